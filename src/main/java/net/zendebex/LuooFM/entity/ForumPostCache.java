/*
 * A post kept on the device, holding its text, image URL and key and the chosen songs, keyed by
 * uuid. The class is Serializable, so the ForumSearchSong objects in songs must be serializable
 * too when the object is written. All fields are set once in the constructor and then only read.
 */
package net.zendebex.LuooFM.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 未发送成功的帖子 (本地缓存).
 */
public class ForumPostCache implements Serializable {

    private String uuid;

    private long userId;

    private String content;

    private String imgUrl;

    private String imgKey;

    private ArrayList<ForumSearchSong> songs;

    public String getUuid() {
        return uuid;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgKey() {
        return imgKey;
    }

    public ArrayList<ForumSearchSong> getSongs() {
        return songs;
    }

    /**
     * Stores the given list as it is, with no copy, so later changes to that list show here.
     */
    public ForumPostCache(String uuid, long userId, String content, String imgUrl, String imgKey, ArrayList<ForumSearchSong> songs) {
        this.uuid = uuid;
        this.userId = userId;
        this.content = content;
        this.imgUrl = imgUrl;
        this.imgKey = imgKey;
        this.songs = songs;
    }
}
