/*
 * Radio channel with an int id and a name in two languages.
 */
package net.zendebex.LuooFM.entity;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * 电台频道.
 */
public class RadioType {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("name_en")
    private String nameEn;

    public int getId() {
        return id;
    }

    /**
     * Returns nameEn when the language of the current configuration locale equals English's
     * language code, and name otherwise. For example, a "zh" locale yields name. nameEn is
     * returned unchanged even when it is null.
     */
    public String getTitle(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage().equals(Locale.ENGLISH.getLanguage()) ? nameEn : name;
    }
}
