/*
 * Describes a linked third-party or contact account, keyed by its site string and filled by Gson.
 * Three static tables, filled once when the class loads, map that site to an icon, a display-name
 * resource and a sort rank. Equality, hashing and ordering look only at the site, so two entries
 * for the same site with different tokens are equal. Sorting a list of them follows the rank
 * table. copyFrom overwrites every field with those of another entity.
 */
package net.zendebex.LuooFM.entity;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.enums.PlatformType;
import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * 第三方平台
 * ================================================
 */
public class PlatformEntity extends ErrorResult implements Comparable{

    /**
     * Maps a site key to its drawable; a lookup for any site outside these six keys returns null.
     */
    private static Map<String, Integer> platformIcons = new HashMap();
    static {
        platformIcons.put("douban", R.drawable.user_info_douban);
        platformIcons.put("qq", R.drawable.user_info_qq);
        platformIcons.put("weibo", R.drawable.user_info_weibo);
        platformIcons.put("weixin", R.drawable.user_info_weixin);
        platformIcons.put("phone", R.drawable.user_info_phone);
        platformIcons.put("email", R.drawable.user_info_mail);
    }

    private static Map<String, Integer> platformNames = new HashMap();
    static {
        platformNames.put("douban", R.string.platform_douban);
        platformNames.put("qq", R.string.platform_QQ);
        platformNames.put("weibo", R.string.platform_weibo);
        platformNames.put("weixin", R.string.platform_weichat);
        platformNames.put("phone", R.string.platform_phone);
        platformNames.put("email", R.string.platform_email);
    }

    /**
     * A lower rank sorts first: phone 1, email 2, weixin 3, qq 4, and weibo and douban both 5, so
     * those two compare as equal to each other.
     */
    private static Map<String, Integer> platformOrders = new HashMap();
    static {
        platformOrders.put("phone", 1);
        platformOrders.put("email", 2);
        platformOrders.put("weixin", 3);
        platformOrders.put("qq", 4);
        platformOrders.put("weibo", 5);
        platformOrders.put("douban", 5);
    }

    @SerializedName("name")
    private String name;

    @SerializedName("site")
    @PlatformType
    private String site;

    @SerializedName("token")
    private String token;

    @SerializedName("tuid")
    private String tuid;

    @SerializedName("url")
    private String url;


    public PlatformEntity(){}


    public PlatformEntity(String site,String name){
        this.site=site;
        this.name=name;
    }


    public PlatformEntity(String name, String site, String token, String tuid, String url) {
        this.name = name;
        this.site = site;
        this.token = token;
        this.tuid = tuid;
        this.url = url;
    }

    public PlatformEntity(@PlatformType String site) {
        this.site = site;
    }

    /**
     * Returns the rank from the order table, or -1 when the site is missing from it or is null, so
     * such entries sort before phone.
     */
    public int getSortOrder() {
        Integer value = platformOrders.get(site);
        return value == null ? -1 : value;
    }

    /**
     * The map value is unboxed to int, so site must be one of the six table keys; any other site,
     * null included, makes the unboxing throw NullPointerException. getNameRes below has the same
     * rule.
     */
    public int getIconRes() {
        return platformIcons.get(site);
    }

    public int getNameRes() {
        return platformNames.get(site);
    }

    @PlatformType
    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTuid() {
        return tuid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Copies all five fields from da, site included, so this entity equals da afterwards; da must
     * be non-null.
     */
    public void copyFrom(PlatformEntity da) {
        setTuid(da.getTuid());
        setToken(da.getToken());
        setUrl(da.getUrl());
        setSite(da.getSite());
        setName(da.getName());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlatformEntity that = (PlatformEntity) o;

        // Only site decides equality, and two null sites count as equal; this matches hashCode,
        // which also hashes site alone.
        return site != null ? site.equals(that.site) : that.site == null;

    }

    @Override
    public int hashCode() {
        return site != null ? site.hashCode() : 0;
    }

    @Override
    public String toString() {
        return super.toString() + "   PlatformEntity{" +
                "name='" + name + '\'' +
                ", site='" + site + '\'' +
                ", token='" + token + '\'' +
                ", tuid='" + tuid + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public int compareTo(@NonNull Object another) {
        // The difference of the ranks is negative when this entry sorts first, e.g. phone (1)
        // against qq (4) gives -3. Ranks lie between -1 and 5, so the subtraction cannot overflow.
        // The argument must be a PlatformEntity or the cast throws ClassCastException.
        return getSortOrder() - ((PlatformEntity) another).getSortOrder();
    }

    /**
     * The description resource is the same as the name resource, so the same site rule applies.
     */
    public int getDescRes() {
        return getNameRes();
    }

    public void setPlatform(PlatformEntity platform) {
        copyFrom(platform);
    }
}
