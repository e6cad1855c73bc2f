/*
 * A Java-serializable item whose getter and setter pairs each read or replace exactly one field,
 * with no derivation, validation or defaults beyond the language's own. Fields of many shapes sit
 * side by side, so an instance may leave many of them unset: String and Object fields then read
 * null and int fields read 0. Unlike the response wrappers here, it does not extend BaseEntity,
 * and FindRandomEntity holds it in a list.
 */
package net.zendebex.LuooFM.entity;

import java.io.Serializable;

public class FindRandomItem implements Serializable
{
    /**
     * The id is held fixed so that Java serialization treats streams written before a field change
     * as compatible. On reading, fields absent from the stream get default values and stream
     * fields unknown here are skipped, instead of the read failing with InvalidClassException over
     * a computed id mismatch.
     */
    private static final long serialVersionUID = 1L;
    private String ad_id;
    private String cover_url;
    private String title;
    private String type;
    private String value;
    /**
     * Kept as a String, unlike the int counters fav, comm and play_count, so callers that need a
     * number must parse it and handle null or non-numeric text.
     */
    private String view_count;
    /**
     * Declared as Object so it can hold any shape, and readers must check its runtime type before
     * casting. For Java serialization, the value stored here must itself be Serializable, or
     * writeObject throws NotSerializableException.
     */
    private Object tags;
    private String app_id;
    private String essay_id;
    private String essay_url;
    /**
     * This is a primitive int, so a missing duration cannot be told apart from a zero one; both
     * read 0.
     */
    private int duration;
    private String imageurl_m;
    /**
     * playurl_low and playurl are separate fields, and neither getter falls back to the other when
     * its own field is null.
     */
    private String playurl_low;
    private String playurl;
    private String album;
    private String artist;
    private String subscribe;
    private String musician_id;
    private String remark;
    private String poster;
    /**
     * Held as raw text, with no date parsing or format check.
     */
    private String public_date;
    /**
     * high_quality and low_quality are plain Strings stored independently; nothing in this class
     * chooses between them or checks their content.
     */
    private String high_quality;
    private String low_quality;
    /**
     * Defaults to 0, and no constant in this class fixes which values are allowed.
     */
    private int down_state;
    /**
     * This is the only capitalised field name; setVolId shows why its case matters.
     */
    private String VolId;
    private String id;
    /**
     * imageurl, imageurl_low and imageurl_m are independent, and none of their getters falls back
     * to another.
     */
    private String imageurl;
    private String imageurl_low;
    /**
     * name and name_en, like content and content_en, are stored apart; no getter here picks one by
     * locale or falls back when the other is null.
     */
    private String name;
    private String name_en;
    private String content;
    private String content_en;
    private String time;
    /**
     * Typed as String while tags is Object, so the two fields may hold different shapes.
     */
    private String tags_en;
    private int number;
    /**
     * Stored as an int rather than a boolean, so tests compare numbers, and an unset value reads
     * as 0.
     */
    private int is_special;
    private int fav;
    private int comm;
    private int play_count;
    private String brand_url;
    /**
     * Typed as Object like tags, so it carries the same runtime-type check before casting and the
     * same Serializable condition.
     */
    private Object ctags;
    private String brand_icon;
    private String type_name;
    /**
     * has_comment and has_music are Strings despite their names, so checks compare text rather
     * than a boolean, and null means unset.
     */
    private String has_comment;
    private String has_music;
    private String forum_name;

    public String getForum_name()
    {
        return forum_name;
    }

    public void setForum_name(String forum_name)
    {
        this.forum_name = forum_name;
    }

    public String getHas_comment()
    {
        return has_comment;
    }

    public void setHas_comment(String has_comment)
    {
        this.has_comment = has_comment;
    }

    public String getHas_music()
    {
        return has_music;
    }

    public void setHas_music(String has_music)
    {
        this.has_music = has_music;
    }

    public String getType_name()
    {
        return type_name;
    }

    public void setType_name(String type_name)
    {
        this.type_name = type_name;
    }

    public String getAd_id()
    {
        return ad_id;
    }

    public void setAd_id(String ad_id)
    {
        this.ad_id = ad_id;
    }

    public String getCover_url()
    {
        return cover_url;
    }

    public void setCover_url(String cover_url)
    {
        this.cover_url = cover_url;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getView_count()
    {
        return view_count;
    }

    public void setView_count(String view_count)
    {
        this.view_count = view_count;
    }

    public Object getTags()
    {
        return tags;
    }

    public void setTags(Object tags)
    {
        this.tags = tags;
    }

    public String getApp_id()
    {
        return app_id;
    }

    public void setApp_id(String app_id)
    {
        this.app_id = app_id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getEssay_id()
    {
        return essay_id;
    }

    public void setEssay_id(String essay_id)
    {
        this.essay_id = essay_id;
    }

    public String getEssay_url()
    {
        return essay_url;
    }

    public void setEssay_url(String essay_url)
    {
        this.essay_url = essay_url;
    }

    public int getDuration()
    {
        return duration;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public String getImageurl_m()
    {
        return imageurl_m;
    }

    public void setImageurl_m(String imageurl_m)
    {
        this.imageurl_m = imageurl_m;
    }

    public String getPlayurl_low()
    {
        return playurl_low;
    }

    public void setPlayurl_low(String playurl_low)
    {
        this.playurl_low = playurl_low;
    }

    public String getPlayurl()
    {
        return playurl;
    }

    public void setPlayurl(String playurl)
    {
        this.playurl = playurl;
    }

    public String getAlbum()
    {
        return album;
    }

    public void setAlbum(String album)
    {
        this.album = album;
    }

    public String getArtist()
    {
        return artist;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public String getSubscribe()
    {
        return subscribe;
    }

    public void setSubscribe(String subscribe)
    {
        this.subscribe = subscribe;
    }

    public String getMusician_id()
    {
        return musician_id;
    }

    public void setMusician_id(String musician_id)
    {
        this.musician_id = musician_id;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getPoster()
    {
        return poster;
    }

    public void setPoster(String poster)
    {
        this.poster = poster;
    }

    public String getPublic_date()
    {
        return public_date;
    }

    public void setPublic_date(String public_date)
    {
        this.public_date = public_date;
    }

    public String getHigh_quality()
    {
        return high_quality;
    }

    public void setHigh_quality(String high_quality)
    {
        this.high_quality = high_quality;
    }

    public String getLow_quality()
    {
        return low_quality;
    }

    public void setLow_quality(String low_quality)
    {
        this.low_quality = low_quality;
    }

    /**
     * 下载状态
     */
    public int getDown_state()
    {
        return down_state;
    }

    public void setDown_state(int down_state)
    {
        this.down_state = down_state;
    }

    public String getVolId()
    {
        return VolId;
    }

    /**
     * The parameter differs from the field VolId only in case, which is why no this. is needed. If
     * the field were renamed volId, this line would assign the parameter to itself and leave the
     * field null.
     */
    public void setVolId(String volId)
    {
        VolId = volId;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getImageurl()
    {
        return imageurl;
    }

    public void setImageurl(String imageurl)
    {
        this.imageurl = imageurl;
    }

    public String getImageurl_low()
    {
        return imageurl_low;
    }

    public void setImageurl_low(String imageurl_low)
    {
        this.imageurl_low = imageurl_low;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName_en()
    {
        return name_en;
    }

    public void setName_en(String name_en)
    {
        this.name_en = name_en;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getContent_en()
    {
        return content_en;
    }

    public void setContent_en(String content_en)
    {
        this.content_en = content_en;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public String getTags_en()
    {
        return tags_en;
    }

    public void setTags_en(String tags_en)
    {
        this.tags_en = tags_en;
    }

    public int getNumber()
    {
        return number;
    }

    public void setNumber(int number)
    {
        this.number = number;
    }

    public int getIs_special()
    {
        return is_special;
    }

    public void setIs_special(int is_special)
    {
        this.is_special = is_special;
    }

    public int getFav()
    {
        return fav;
    }

    public void setFav(int fav)
    {
        this.fav = fav;
    }

    public int getComm()
    {
        return comm;
    }

    public void setComm(int comm)
    {
        this.comm = comm;
    }

    public int getPlay_count()
    {
        return play_count;
    }

    public void setPlay_count(int play_count)
    {
        this.play_count = play_count;
    }

    public String getBrand_url()
    {
        return brand_url;
    }

    public void setBrand_url(String brand_url)
    {
        this.brand_url = brand_url;
    }

    public String getBrand_icon()
    {
        return brand_icon;
    }

    public void setBrand_icon(String brand_icon)
    {
        this.brand_icon = brand_icon;
    }

    public Object getCtags()
    {
        return ctags;
    }

    public void setCtags(Object ctags)
    {
        this.ctags = ctags;
    }
}
