/*
 * Serializable summary of a vol parsed by Gson that resolves the image to show and the display
 * names through fallbacks.
 */
package net.zendebex.LuooFM.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import net.zendebex.LuooFM.LuooApplication;

public class VolContentItem implements Serializable {
    private static final long serialVersionUID = 1L;
    
    @SerializedName("vol_id") private long volId;
    @SerializedName("title") private String title;
    @SerializedName("number") private int number;
    @SerializedName("covers") private Cover covers;
    @SerializedName("imageurl") private String imageUrl;
    @SerializedName("name_en") private String nameEn;
    @SerializedName("name") private String name;

    public VolContentItem() {
    }

    // Falls back to a cover URL, chosen by the app setting, when no image URL is given
    public String getImageUrl() {
        // The setting is read on every call, so a change takes effect the next time this runs;
        // with imageUrl empty and covers null, imageUrl itself is returned, which may be empty or
        // null.
        if (LuooApplication.getInstance().getSetting().useAlternateCover()) {
            if (TextUtils.isEmpty(imageUrl) && covers != null) {
                return covers.getAlternateCoverUrl();
            }
        } else {
            if (TextUtils.isEmpty(imageUrl) && covers != null) {
                return covers.getCoverUrl();
            }
        }
        return imageUrl;
    }


    public String getDisplayName() {
        // Prefers name and falls back to title when name is null or empty.
        return TextUtils.isEmpty(name) ? title : name;
    }

    public String getDisplayNameEn() {
        // Falls back to name, not title, so with nameEn and name both empty the result is name as
        // given.
        return TextUtils.isEmpty(nameEn) ? name : nameEn;
    }

    public int getNumber() {

        return number;
    }

    public Cover getCovers() {
        return covers;
    }

    public String getTitle() {
        return title;
    }

    public long getVolId() {
        return volId;
    }

    public long getId() {
        return volId;
    }
}
