/*
 * Maps keys such as vol_id and title_en onto camel-case fields through Gson's @SerializedName, and
 * picks a display title by the device language. When no Cover is set, getCovers creates an empty
 * one and keeps it, so it never returns null. The class does not extend BaseEntity.
 */
package net.zendebex.LuooFM.entity;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class MyFavoritesVolEntity {

    @SerializedName("covers")
    private Cover covers;
    @SerializedName("vol_id")
    private long volId;
    @SerializedName("number")
    private int number;
    @SerializedName("title")
    private String title;
    @SerializedName("title_en")
    private String titleEn;

    public Cover getCovers() {
        // The Cover is filled lazily, so after setCovers(null) the next getCovers call installs a
        // fresh empty Cover again.
        if (null == covers) {
            this.covers = new Cover();
        }
        return covers;
    }

    public void setCovers(Cover covers) {
        this.covers = covers;
    }

    public long getVolId() {
        return volId;
    }

    public void setVolId(long volId) {
        this.volId = volId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    /**
     * Only the language is compared with Locale.ENGLISH, so a locale such as en_US also gets the
     * English title, and the English title may itself be null.
     */
    public String getTitle(Context context) {
        // context must be non-null. With an fr_FR locale, the language "fr" differs from "en", so
        // isEn is false and the plain title is returned.
        boolean isEn = context.getResources().getConfiguration().locale
                    .getLanguage().equals(Locale.ENGLISH.getLanguage());
        if (isEn) {
            return getTitleEn();
        }
        return getTitle();
    }
}
