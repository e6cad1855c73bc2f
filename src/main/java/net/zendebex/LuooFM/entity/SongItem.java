/*
 * Holds one song as the app's common playable item, filled either by Gson from JSON keys or by
 * static converters from search results, forum audio, stored Song rows and play-log rows, and
 * turned back into a PlayLog by toPlayLog. Several getters derive values lazily: getCover and
 * getSongUrl build objects from the flat image and play-url fields when none was set, getFrom
 * parses the raw from JSON once, and getSourceType and getSourceId fall back to that From when
 * unset. equals and hashCode use songType, appId and the largest of id, songId and singleId. The
 * item is Parcelable, and its Parcel constructor, readFromParcel and writeToParcel must keep one
 * shared field order.
 */
package net.zendebex.LuooFM.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.zendebex.LuooFM.enums.SongType;
import net.zendebex.LuooFM.greendaobean.DownloadDBEntity;
import net.zendebex.LuooFM.greendaobean.PlayLog;
import net.zendebex.LuooFM.greendaobean.Song;
import net.zendebex.LuooFM.interfaces.SongListItemDesc;

/**
 * 单曲实体类
 */
public class SongItem implements Parcelable, SongListItemDesc {

    @SerializedName("album_id")
    private long albumId;
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String songName;
    @SerializedName("artist")
    private String artist;
    @SerializedName("duration")
    private int duration;
    @SerializedName("musician_id")
    private String musicianId;
    @SerializedName("remark")
    private String remark;
    @SerializedName("poster")
    private String poster;
    @SerializedName("public_date")
    private String publicDate;
    @SerializedName("comm")
    private String comm;
    @SerializedName("fav")
    private String fav;
    @SerializedName("prev_id")
    private String prevId;
    @SerializedName("next_id")
    private String nextId;
    @SerializedName("tags")
    private List<Tag> tags;
    @SerializedName("is_first")
    private boolean isFirst;
    @SerializedName("recommend_id")
    private String recommendId;
    /**
     * One of three id fields; getMaxId takes the largest of songId, singleId and id, so whichever
     * one a source filled decides the identity while the others stay 0.
     */
    @SerializedName("single_id")
    private long singleId;
    @SerializedName("song_id")
    private long songId;
    @SerializedName("price")
    private double price;
    @SerializedName("purchased")
    private boolean purchased;
    @SerializedName("downloads")
    private DownloadUrls downloadUrls;
    @SerializedName("covers")
    private Cover cover;
    @SerializedName("album_name")
    private String albumName;
    @SerializedName("indie_name")
    private String indieName;
    @SerializedName("indie_id")
    private long indieId;
    @SerializedName("url")
    private SongUrl songUrl;
    /**
     * Zero or less counts as unset: getSourceId then replaces it with the res id of getFrom() and
     * keeps that value in this field.
     */
    @SerializedName("sourceId")
    private long sourceId;
    /**
     * Same unset rule as sourceId: while it is 0 or less, getSourceType takes the app id from
     * getFrom() and caches it here.
     */
    @SerializedName("sourceType")
    private int sourceType = 0;

    /**
     * Defaults to 3 when the JSON has no app_id; it takes part in equals and hashCode, so the same
     * ids under a different appId are a different item.
     */
    @SerializedName("app_id")
    private int appId = 3;
    /**
     * Has no key annotation; zero or less makes getAppResIdOrDefault fall back to getMaxId.
     */
    private long appResId;
    @SerializedName("source")
    private String source;
    @SerializedName("songType")
    private int songType = 0;
    /**
     * Set only by fromSong, from the download record's directory and file name; otherwise stays
     * null.
     */
    private String localFilePath;
    /**
     * The flat image fields are only read by getCover when no covers object exists, and by the
     * image getters as a fallback.
     */
    @SerializedName("imageurl")
    private String imageUrl;
    @SerializedName("imageurl_low")
    private String imageUrlLow;
    @SerializedName("imageurl_m")
    private String imageUrlM;
    /**
     * Flat url fields copied into a new SongUrl by getSongUrl when no url object was set:
     * playUrlLow becomes the full path and lowQuality the path.
     */
    @SerializedName("playurl_low")
    private String playUrlLow;
    @SerializedName("low_quality")
    private String lowQuality;
    /**
     * Raw from JSON text, either an object or an array; getFrom parses it into fromObj on first
     * use.
     */
    @SerializedName("from")
    private String fromStr;
    /**
     * Parsed or directly set From; once it is non-null, getFrom no longer reads fromStr.
     */
    private From fromObj;
    @SerializedName("status")
    private int status = 1;
    @SerializedName("artistId")
    private long artistId;
    @SerializedName("is_free")
    private int isFree = 0;
    @SerializedName("is_trial")
    private int isTrial = 0;
    private VolPackageInfoEntity volPackageInfo;
    /**
     * 1 = 仅期刊包订阅用户可播放.
     */
    @SerializedName("limit_type")
    private int limitType;
    @SerializedName("extra_time")
    private long extraTime;

    //search搜索歌曲数据转换
    public static SongItem fromSearchItem(SearchItemEntity searchItemEntity) {
        // A search result has one resource id, used both as song id and as source id; sourceType
        // is fixed at 1001 and the From mirrors the search item's app id and res id.
        SongItem songItem = new SongItem();
        songItem.setId(searchItemEntity.getResId());
        songItem.setCover(searchItemEntity.getCovers());
        songItem.setSongName(searchItemEntity.getTitle());
        songItem.setArtist(searchItemEntity.getContent());
        songItem.setSourceType(1001);
        songItem.setAppId(searchItemEntity.getAppId());
        songItem.setSourceId(searchItemEntity.getResId());
        // Any song type other than 1 collapses to 0, e.g. a search type of 2 gives songType 0.
        songItem.setSongType(searchItemEntity.getSongType() == 1 ? 1 : 0);
        From from = new From();
        from.setAppId(searchItemEntity.getAppId());
        from.setResId(searchItemEntity.getResId());
        songItem.setFrom(from);
        return songItem;
    }

    //论坛碎碎念音乐数据转换
    public static SongItem fromForumAudios(ForumAudiosEntity forumAudiosEntity, long forumId) {
        SongItem songItem = new SongItem();
        songItem.setAlbumName(forumAudiosEntity.getAlbumName());
        songItem.setArtist(forumAudiosEntity.getArtist());
        songItem.setId(forumAudiosEntity.getId());
        songItem.setSongName(forumAudiosEntity.getName());
        songItem.setTags(forumAudiosEntity.getTags());
        // Type 0 only sets songType 0; type 1 also sets appId to 0; any other type leaves the
        // defaults, songType 0 and appId 3.
        switch (forumAudiosEntity.getType()) {
            case 0:
                songItem.setSongType(0);
                break;
            case 1:
                songItem.setSongType(1);
                songItem.setAppId(0);
                break;
        }
        // Source type and From app id are both 15 with the forum id as resource, so getSourceType
        // and getSourceId return these without parsing.
        songItem.setSourceType(15);
        songItem.setSourceId(forumId);
        From from = new From();
        from.setAppId(15);
        from.setResId(forumId);
        songItem.setFrom(from);
        return songItem;
    }

    /**
     * Copies a stored Song row; getAppId() is unboxed with intValue(), so a Song whose app id is
     * null throws NullPointerException here.
     */
    public static SongItem fromSong(Song song) {
        SongItem songItem = new SongItem();
        songItem.setAlbumId(song.getAlbumId());
        songItem.setAlbumName(song.getAlbumName());
        songItem.setArtist(song.getArtist());
        songItem.setId(song.getSongId());
        songItem.setAppId(song.getAppId().intValue());
        songItem.setSongName(song.getName());
        // On a fresh item getCover() builds a Cover from the still-null image fields, so every
        // cover value ends up coming from the Song.
        songItem.getCover().setOrigin(song.getCoverOrigin());
        songItem.getCover().setLarge(song.getCoverLarge());
        songItem.getCover().setLargeLow(song.getCoverLargeLow());
        songItem.getCover().setSmall(song.getCoverSmall());
        // getSongUrl() likewise creates an empty SongUrl on this first call, which is then filled
        // from the Song.
        songItem.getSongUrl().setFullPath(song.getUrlFull());
        songItem.getSongUrl().setPath(song.getUrlPath());
        songItem.setSongType(song.getSongType());
        songItem.setSourceType(song.getSourceType());
        songItem.setSourceId(song.getSourceId());
        songItem.setPurchased(song.getPurchased());
        songItem.setIndieId(song.getIndieId());
        // The From is built from the Song's source type and source id, not from its app id.
        From from = new From();
        from.setAppId(song.getSourceType());
        from.setResId(song.getSourceId());
        songItem.setFrom(from);
        // A download record adds a local file path and, only when the Song had no full url,
        // supplies its own url as the play url.
        DownloadDBEntity dbEntity = song.getDownloadInfo();
        if (dbEntity != null) {
            String saveDirPath = dbEntity.getSaveDirPath();
            String fileName = dbEntity.getFileName();
            // Both parts must be non-empty; e.g. directory /a/b and file c.mp3 give /a/b/c.mp3.
            if (!TextUtils.isEmpty(saveDirPath) && !TextUtils.isEmpty(fileName)) {
                songItem.setLocalFilePath(saveDirPath + "/" + fileName);
            }
            if (TextUtils.isEmpty(songItem.getSongUrl().getFullPath())) {
                String playUrl = dbEntity.getUrl();
                songItem.getSongUrl().setFullPath(playUrl);
            }
        }
        return songItem;
    }

    /**
     * Rebuilds an item from a play-log row; the log's song id goes into id, so getMaxId returns it
     * while songId and singleId stay 0.
     */
    public static SongItem fromPlayLog(PlayLog playLog) {
        SongItem songItem = new SongItem();
        songItem.setId(playLog.getSongId());
        songItem.setSongName(playLog.getName());
        songItem.setAlbumId(playLog.getAlbumId());
        songItem.setAlbumName(playLog.getAlbumName());
        songItem.setArtist(playLog.getArtist());
        songItem.setArtistId(playLog.getArtistId());
        // getSongType() is unboxed with intValue(), so a log row with a null song type throws
        // here.
        songItem.setSongType(playLog.getSongType().intValue());
        Cover cover = new Cover();
        cover.setLarge(playLog.getCoverLarge());
        cover.setLargeLow(playLog.getCoverLargeLow());
        cover.setOrigin(playLog.getCoverOrigin());
        cover.setSmall(playLog.getCoverSmall());
        songItem.setCover(cover);
        From from = new From();
        from.setAppId(playLog.getFromAppId());
        from.setResId(playLog.getFromResId());
        songItem.setFrom(from);
        songItem.setSourceId(playLog.getFromResId());
        songItem.setSourceType(playLog.getFromAppId());
        // Stores the update time divided by 100; e.g. 123456 ms becomes 1234, and toPlayLog turns
        // that back into 123400, dropping the last two digits.
        songItem.setExtraTime(playLog.getUpdateDate().getTime() / 100);
        return songItem;
    }

    /**
     * Flattens the item into a PlayLog for the given user; the log id joins the user id and
     * getMaxId as text, e.g. user 42 and song 1001 give "421001".
     */
    public static PlayLog toPlayLog(long userId, SongItem songItem) {
        PlayLog playLog = new PlayLog();
        playLog.setLogId(userId + "" + songItem.getMaxId());
        playLog.setUserId(userId);
        playLog.setSongId(songItem.getMaxId());
        playLog.setAlbumId(songItem.getAlbumId());
        playLog.setAlbumName(songItem.getAlbumName());
        playLog.setArtistId(songItem.getArtistId());
        playLog.setArtist(songItem.getArtist());
        // getCover() builds a Cover from the flat image fields when none exists, so items that
        // only had imageurl values still get their covers copied.
        Cover cover = songItem.getCover();
        if (cover != null) {
            playLog.setCoverLarge(cover.getLarge());
            playLog.setCoverLargeLow(cover.getLargeLow());
            playLog.setCoverOrigin(cover.getOrigin());
            playLog.setCoverSmall(cover.getSmall());
        }
        playLog.setName(songItem.getSongName());
        playLog.setSongType(songItem.getSongType());
        // getSourceType and getSourceId may resolve their values from the parsed From and cache
        // them on this item as a side effect.
        playLog.setFromAppId(songItem.getSourceType());
        playLog.setFromResId(songItem.getSourceId());
        // Multiplies back by 100 to restore milliseconds; an item whose extraTime was never set
        // gets new Date(0).
        playLog.setUpdateDate(new Date(songItem.getExtraTime() * 100));
        return playLog;
    }

    public long getExtraTime() {
        return extraTime;
    }

    public void setExtraTime(long extraTime) {
        this.extraTime = extraTime;
    }

    public VolPackageInfoEntity getVolPackageInfo() {
        return volPackageInfo;
    }

    public void setVolPackageInfo(VolPackageInfoEntity volPackageInfo) {
        this.volPackageInfo = volPackageInfo;
    }

    public long getArtistId() {
        return artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Parses fromStr only while fromObj is null, so a From set through setFrom, or parsed once, is
     * returned without reparsing.
     */
    public From getFrom() {
        //fromStr 可能是 json 对象,也可能是 json 数组(取首条),从中读取 app_id 和 res_id
        if (fromObj == null && !TextUtils.isEmpty(fromStr)) {
            // Any failure inside the try, including bad JSON, is swallowed: fromObj stays null,
            // the method returns null, and the next call tries to parse again.
            try {
                JSONObject jo = null;
                // A leading [ after trimming means an array and only its first element is read;
                // e.g. [{"app_id":1,"res_id":9},{...}] gives app id 1 and res id 9.
                if (fromStr.trim().startsWith("[")) {
                    JSONArray ja = JSONArray.parseArray(fromStr);
                    if (ja != null && !ja.isEmpty()) {
                        // The cast assumes the first element is a JSON object; any other element
                        // throws ClassCastException, which the catch absorbs.
                        jo = (JSONObject) ja.get(0);
                    }
                } else {
                    jo = JSON.parseObject(fromStr);
                }
                // If the array was empty, jo is still null and this throws into the catch; a
                // missing key reads as 0.
                int appId = jo.getIntValue("app_id");
                long resId = jo.getLongValue("res_id");
                fromObj = new From();
                fromObj.setAppId(appId);
                fromObj.setResId(resId);
            } catch (Exception e) {
            }
        }
        return fromObj;
    }

    public void setFrom(From from) {
        this.fromObj = from;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getIndieId() {
        return indieId;
    }

    public void setIndieId(long indieId) {
        this.indieId = indieId;
    }

    public String getIndieName() {
        return indieName;
    }

    public void setIndieName(String indieName) {
        this.indieName = indieName;
    }

    /**
     * Creates the SongUrl on the first call when none was parsed or set, mapping playUrlLow to the
     * full path and lowQuality to the path; later changes to those two fields are not reflected.
     */
    public SongUrl getSongUrl() {
        if (songUrl == null) {
            songUrl = new SongUrl();
            songUrl.setFullPath(playUrlLow);
            songUrl.setPath(lowQuality);
        }
        return songUrl;
    }

    public void setSongUrl(SongUrl songUrl) {
        this.songUrl = songUrl;
    }

    public double getPrice() {
        return price;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    /**
     * Builds a Cover on the first call when none exists: small from imageUrlLow, large and
     * large-low both from imageUrl, origin from imageUrlM. The instance is kept, so callers such
     * as fromSong can fill it in place.
     */
    public Cover getCover() {
        if (cover == null) {
            cover = new Cover();
            cover.setSmall(imageUrlLow);
            cover.setLarge(imageUrl);
            cover.setLargeLow(imageUrl);
            cover.setOrigin(imageUrlM);
        }
        return cover;
    }

    public void setCover(Cover cover) {
        this.cover = cover;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    /**
     * 未设置 appResId 时返回 songId、singleId、id 中的最大值
     */
    public long getAppResIdOrDefault() {
        // e.g. appResId 0 with id 7 and songId 12 returns 12; appResId 30 returns 30 whatever the
        // ids are.
        return appResId <= 0 ? getMaxId() : appResId;
    }

    public void setAppResId(long appResId) {
        this.appResId = appResId;
    }

    @SongType
    public int getSongType() {
        return songType;
    }

    public void setSongType(@SongType int songType) {
        this.songType = songType;
    }

    /**
     * Values of 0 or less count as unset and are replaced by the From's app id, which is cached in
     * the field; with no From the stored value is returned as is.
     */
    public int getSourceType() {
        if (sourceType <= 0 && getFrom() != null) {
            sourceType = getFrom().getAppId();
        }
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Same fallback as getSourceType, using the From's res id.
     */
    public long getSourceId() {
        if (sourceId <= 0 && getFrom() != null) {
            sourceId = getFrom().getResId();
        }
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setSingleId(long singleId) {
        this.singleId = singleId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    /**
     * 获取 songId、singleId、id 中的最大值
     */
    public long getMaxId() {
        // e.g. songId 0, singleId 8 and id 5 give 8; all three at 0 give 0.
        return Math.max(Math.max(songId, singleId), id);
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public DownloadUrls getDownloadUrls() {
        return downloadUrls;
    }

    /**
     * Compares only songType, appId and getMaxId, so the same song reached from two different
     * sources is equal, while the same ids under another appId are not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SongItem songItem = (SongItem) o;
        return songType == songItem.songType && appId == songItem.appId && getMaxId() == songItem.getMaxId();

    }

    /**
     * Uses the same three values as equals so equal items hash alike; the id part folds the long's
     * high and low halves as Long.hashCode does. Changing id, songId, singleId, appId or songType
     * while the item is a key in a hash set or map makes it unfindable.
     */
    @Override
    public int hashCode() {
        long maxId = getMaxId();
        int idHash = (int) (maxId ^ (maxId >>> 32));
        int result = idHash;
        result = 31 * result + songType;
        result = 31 * result + appId;
        return result;
    }

    /**
     * Leaves the field defaults in place (appId 3, status 1, songType and sourceType 0); the
     * static converters start from here.
     */
    public SongItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * of the three parcel methods without the others shifts every later value.
     */
    protected SongItem(Parcel in) {
        this.id = in.readLong();
        this.songName = in.readString();
        this.artist = in.readString();
        this.duration = in.readInt();
        this.musicianId = in.readString();
        this.remark = in.readString();
        this.poster = in.readString();
        this.publicDate = in.readString();
        this.comm = in.readString();
        this.fav = in.readString();
        this.prevId = in.readString();
        this.nextId = in.readString();
        // readList appends into this fresh list, so a tags list written as null comes back empty
        // rather than null.
        this.tags = new ArrayList<>();
        in.readList(tags, Tag.class.getClassLoader());
        this.isFirst = in.readByte() != 0;
        this.recommendId = in.readString();
        this.singleId = in.readLong();
        this.songId = in.readLong();
        this.price = in.readDouble();
        this.purchased = in.readByte() != 0;
        this.downloadUrls = in.readParcelable(DownloadUrls.class.getClassLoader());
        this.cover = in.readParcelable(Cover.class.getClassLoader());
        this.albumName = in.readString();
        this.albumId = in.readLong();
        this.indieName = in.readString();
        this.indieId = in.readLong();
        this.songUrl = in.readParcelable(SongUrl.class.getClassLoader());
        this.sourceType = in.readInt();
        this.sourceId = in.readLong();
        this.appId = in.readInt();
        this.appResId = in.readLong();
        this.source = in.readString();
        this.songType = in.readInt();
        this.localFilePath = in.readString();
        this.imageUrl = in.readString();
        this.imageUrlLow = in.readString();
        this.imageUrlM = in.readString();
        this.playUrlLow = in.readString();
        this.lowQuality = in.readString();
        this.fromStr = in.readString();
        this.fromObj = in.readParcelable(From.class.getClassLoader());
        this.status = in.readInt();
        this.artistId = in.readLong();
        this.isFree = in.readInt();
        this.isTrial = in.readInt();
        this.volPackageInfo = in.readParcelable(VolPackageInfoEntity.class.getClassLoader());
        this.limitType = in.readInt();
        this.extraTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getIsTrial() {
        return isTrial;
    }


    /**
     * This order is the format shared with the Parcel constructor and readFromParcel; nested
     * objects go through writeParcelable, so each of them must itself be Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.songName);
        dest.writeString(this.artist);
        dest.writeInt(this.duration);
        dest.writeString(this.musicianId);
        dest.writeString(this.remark);
        dest.writeString(this.poster);
        dest.writeString(this.publicDate);
        dest.writeString(this.comm);
        dest.writeString(this.fav);
        dest.writeString(this.prevId);
        dest.writeString(this.nextId);
        dest.writeList(this.tags);
        dest.writeByte(this.isFirst ? (byte) 1 : (byte) 0);
        dest.writeString(this.recommendId);
        dest.writeLong(this.singleId);
        dest.writeLong(this.songId);
        dest.writeDouble(this.price);
        dest.writeByte(this.purchased ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.downloadUrls, flags);
        dest.writeParcelable(this.cover, flags);
        dest.writeString(this.albumName);
        dest.writeLong(this.albumId);
        dest.writeString(this.indieName);
        dest.writeLong(this.indieId);
        dest.writeParcelable(this.songUrl, flags);
        dest.writeInt(this.sourceType);
        dest.writeLong(this.sourceId);
        dest.writeInt(this.appId);
        dest.writeLong(this.appResId);
        dest.writeString(this.source);
        dest.writeInt(this.songType);
        dest.writeString(this.localFilePath);
        dest.writeString(this.imageUrl);
        dest.writeString(this.imageUrlLow);
        dest.writeString(this.imageUrlM);
        dest.writeString(this.playUrlLow);
        dest.writeString(this.lowQuality);
        dest.writeString(this.fromStr);
        dest.writeParcelable(this.fromObj, flags);
        dest.writeInt(this.status);
        dest.writeLong(this.artistId);
        dest.writeInt(this.isFree);
        dest.writeInt(this.isTrial);
        dest.writeParcelable(this.volPackageInfo, flags);
        dest.writeInt(this.limitType);
        dest.writeLong(this.extraTime);
    }

    /**
     * Required by Parcelable; delegates to the Parcel constructor.
     */
    public static final Creator<SongItem> CREATOR = new Creator<SongItem>() {
        public SongItem createFromParcel(Parcel source) {return new SongItem(source);}

        public SongItem[] newArray(int size) {return new SongItem[size];}
    };

    /**
     * Overwrites this instance in place using the same field order as the Parcel constructor; keep
     * both in step with writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.id = in.readLong();
        this.songName = in.readString();
        this.artist = in.readString();
        this.duration = in.readInt();
        this.musicianId = in.readString();
        this.remark = in.readString();
        this.poster = in.readString();
        this.publicDate = in.readString();
        this.comm = in.readString();
        this.fav = in.readString();
        this.prevId = in.readString();
        this.nextId = in.readString();
        this.tags = new ArrayList<>();
        in.readList(tags, Tag.class.getClassLoader());
        this.isFirst = in.readByte() != 0;
        this.recommendId = in.readString();
        this.singleId = in.readLong();
        this.songId = in.readLong();
        this.price = in.readDouble();
        this.purchased = in.readByte() != 0;
        this.downloadUrls = in.readParcelable(DownloadUrls.class.getClassLoader());
        this.cover = in.readParcelable(Cover.class.getClassLoader());
        this.albumName = in.readString();
        this.albumId = in.readLong();
        this.indieName = in.readString();
        this.indieId = in.readLong();
        this.songUrl = in.readParcelable(SongUrl.class.getClassLoader());
        this.sourceType = in.readInt();
        this.sourceId = in.readLong();
        this.appId = in.readInt();
        this.appResId = in.readLong();
        this.source = in.readString();
        this.songType = in.readInt();
        this.localFilePath = in.readString();
        this.imageUrl = in.readString();
        this.imageUrlLow = in.readString();
        this.imageUrlM = in.readString();
        this.playUrlLow = in.readString();
        this.lowQuality = in.readString();
        this.fromStr = in.readString();
        this.fromObj = in.readParcelable(From.class.getClassLoader());
        this.status = in.readInt();
        this.artistId = in.readLong();
        this.isFree = in.readInt();
        this.isTrial = in.readInt();
        this.volPackageInfo = in.readParcelable(VolPackageInfoEntity.class.getClassLoader());
        this.limitType = in.readInt();
        this.extraTime = in.readLong();
    }

    /**
     * For list display the title is the song name and the content line is the artist.
     */
    @Override
    public String getSongTitle() {
        return songName;
    }

    @Override
    public String getSongContent() {
        return artist;
    }

    /**
     * Reads the cover field directly rather than through getCover(), so it creates nothing: with
     * no cover yet it returns imageUrl, otherwise the cover's large image.
     */
    public String getImageUrl() {
        return cover != null ? cover.getLarge() : imageUrl;
    }

    /**
     * Same rule for the small image; with no cover the fallback is the imageUrl field.
     */
    @Override
    public String getSongSmallImgUrl() {
        return cover != null ? cover.getSmall() : imageUrl;
    }

    /**
     * Prints the stored fields directly, so lazily built cover, songUrl and fromObj can still show
     * null, and sourceType and sourceId show their unresolved values.
     */
    @Override
    public String toString() {
        return "SongItem{" +
                "albumId=" + albumId +
                ", id=" + id +
                ", name='" + songName + '\'' +
                ", artist='" + artist + '\'' +
                ", duration=" + duration +
                ", musician_id='" + musicianId + '\'' +
                ", remark='" + remark + '\'' +
                ", poster='" + poster + '\'' +
                ", public_date='" + publicDate + '\'' +
                ", comm='" + comm + '\'' +
                ", fav='" + fav + '\'' +
                ", prev_id='" + prevId + '\'' +
                ", next_id='" + nextId + '\'' +
                ", tags=" + tags +
                ", is_first=" + isFirst +
                ", recommend_id='" + recommendId + '\'' +
                ", singleId=" + singleId +
                ", songId=" + songId +
                ", price=" + price +
                ", purchased=" + purchased +
                ", downloadUrls=" + downloadUrls +
                ", covers=" + cover +
                ", albumName='" + albumName + '\'' +
                ", indieName='" + indieName + '\'' +
                ", indieId=" + indieId +
                ", songUrl=" + songUrl +
                ", sourceType=" + sourceType +
                ", sourceId=" + sourceId +
                ", appId=" + appId +
                ", appResId=" + appResId +
                ", source='" + source + '\'' +
                ", songType=" + songType +
                ", localFilePath='" + localFilePath + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageUrlLow='" + imageUrlLow + '\'' +
                ", imageUrlM='" + imageUrlM + '\'' +
                ", playUrlLow='" + playUrlLow + '\'' +
                ", lowQuality='" + lowQuality + '\'' +
                ", fromStr='" + fromStr + '\'' +
                ", fromObj=" + fromObj +
                ", status=" + status +
                '}';
    }

    /**
     * Returns getMaxId(), not the raw id field, so an item whose songId is the largest reports
     * that value.
     */
    public long getId() {
        return getMaxId();
    }

    /**
     * Same value as getExtraTime, in the 100 ms units used by the play-log conversion.
     */
    public long getPlayTime() {
        return extraTime;
    }

    /**
     * Alternate name for fromForumAudios with the same result.
     */
    public static SongItem parse(ForumAudiosEntity forumAudiosEntity, long forumId) {
        return fromForumAudios(forumAudiosEntity, forumId);
    }

    public void setArtistName(String value) {
        this.artist = value;
    }

    /**
     * Goes through getCover(), so it may build the cover from the flat image fields; setCovers
     * replaces the field directly.
     */
    public Cover getCovers() {
        return getCover();
    }

    public void setCovers(Cover value) {
        this.cover = value;
    }

    public String getName() {
        return songName;
    }

    public void setName(String value) {
        this.songName = value;
    }

    /**
     * Writes appId, which changes equals and hashCode.
     */
    public void setItemType(int value) {
        this.appId = value;
    }

    /**
     * Sets only the id field; getMaxId and getId can still return a larger songId or singleId.
     */
    public void setItemId(long itemId) {
        setId(itemId);
    }

    public int getLimitType() {
        return limitType;
    }

    public VolPackageInfoEntity getVolPackage() {
        return volPackageInfo;
    }
}
