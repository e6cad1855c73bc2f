package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * Carries only a url string besides whatever ErrorResult holds.
 */
public class VolPackageListEntity extends ErrorResult {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
