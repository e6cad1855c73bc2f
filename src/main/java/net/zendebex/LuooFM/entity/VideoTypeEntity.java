/*
 * Describes one video category whose display name depends on the device language: an English
 * locale gets the alias and any other language gets the name. It has setters as well as getters,
 * so instances can be built in code as well as by Gson.
 */
package net.zendebex.LuooFM.entity;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class VideoTypeEntity {

    @SerializedName("type_id")
    private int typeId;

    @SerializedName("type_name")
    private String name;

    @SerializedName("alias")
    private String alias;

    @SerializedName("cover")
    private String cover;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Compares only the language part of the current resources locale with "en". For example,
     * en_US returns alias, while zh_CN and fr_FR return name; if the chosen field was never set,
     * the result is null.
     */
    public String getTypeName(Context context) {
        return Locale.ENGLISH.getLanguage().equals(context.getResources().getConfiguration().locale.getLanguage()) ? alias : name;
    }
}
