/*
 * Holds the logged-in account as parsed by Gson: profile fields, counters, and id sets for likes,
 * favorites and follows. Mutating methods change this in-memory object and then call persist,
 * which writes the whole object through UserUtils only when the stored user has the same uid. The
 * likes, favorites and follows containers are created lazily, so the add, remove and check methods
 * never see a null container object. Identity rests on uid alone through equals and hashCode,
 * which is how persist recognises the stored account. Alias methods at the end delegate to the
 * primary getters and checks.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import hugo.weaving.DebugLog;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.zendebex.LuooFM.LuooApplicationLike;
import net.zendebex.LuooFM.rx.help.ErrorResult;
import net.zendebex.LuooFM.utils.UserUtils;

/**
 * Implements Serializable, so Java serialization writes the whole object, and each nested entity
 * it holds must be serializable too for that to succeed.
 */
public class User extends ErrorResult implements Serializable {
    @SerializedName("uid") private long uid;
    @SerializedName("name") private String name;
    @SerializedName("email") private String email;
    @SerializedName("mobile") private String mobile;
    @SerializedName("join_time") private long joinTime;
    @SerializedName("status") private int status;
    @SerializedName("avatar") private String avatar;
    @SerializedName("mood") private String mood;
    @SerializedName("fans_count") private int fansCount;
    @SerializedName("follow_count") private int followCount;
    @SerializedName("sex") private int sex;
    @SerializedName("birthday") private String birthday;
    @SerializedName("province") private String province;
    @SerializedName("city") private String city;
    @SerializedName("vocation") private String vocation;
    @SerializedName("cache_size") private int cacheSize;
    @SerializedName("is_actived") private boolean actived;
    @SerializedName("is_punched") private boolean punched;
    @SerializedName("had_password") private boolean hadPassword;
    @SerializedName("play_count") private int playCount;
    @SerializedName("comment_count") private int commentCount;
    @SerializedName("songs_count") private int songsCount;
    @SerializedName("vols_count") private int volsCount;
    @SerializedName("signin_count") private int signinCount;
    /**
     * Mapped from the camel-case key isFollowed, unlike the snake-case keys around it.
     */
    @SerializedName("isFollowed") private boolean followed;
    @SerializedName("favorites") private FavoritesEntity favorites;
    @SerializedName("likes") private LikesEntity likes;
    /**
     * Ids of followed users; stays null when the JSON has no follows key, until initFollows runs.
     */
    @SerializedName("follows") private Set<Long> follows;
    @SerializedName("oauthInfo") private OauthInfo oauthInfo;
    @SerializedName("medals") private List<Medal> medals;
    @SerializedName("is_musician") private boolean musician;
    @SerializedName("indie_id") private long indieId;

    public User() {
    }

    public boolean isPunched() {
        return punched;
    }

    /**
     * Like every setter here that calls persist, the save only happens when this object is the
     * stored user; otherwise the change stays in memory.
     */
    public void setPunched(boolean punched) {
        this.punched = punched;
        persist();
    }

    public boolean isHadPassword() {
        return hadPassword;
    }

    public boolean isFollowed() {
        return followed;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
        persist();
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
        persist();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        persist();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        persist();
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        persist();
    }

    public long getJoinTime() {
        return joinTime;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getVocation() {
        return vocation;
    }

    public int getPlayCount() {
        return playCount;
    }

    public String getMood() {
        return mood;
    }

    public List<Medal> getMedals() {
        return medals;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
        persist();
    }

    public int getFollowCount() {
        return followCount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        persist();
    }

    public boolean isMusician() {
        return musician;
    }

    public long getIndieId() {
        return indieId;
    }


    /**
     * Creates an empty FavoritesEntity on first use, so callers never receive null even when the
     * JSON had no favorites key.
     */
    public FavoritesEntity getFavorites() {
        initFavorites();
        return favorites;
    }

    public LikesEntity getLikes() {
        initLikes();
        return likes;
    }

    /**
     * Public so callers can force creation before touching likes; a second call does nothing.
     */
    public void initLikes() {
        if (likes == null) {
            likes = new LikesEntity();
        }
    }

    public void initFavorites() {
        if (favorites == null) {
            favorites = new FavoritesEntity();
        }
    }

    /**
     * Adds each id to the set the likes entity returns from getComments; an id already present
     * stays once, since it is a Set. persist runs even when ids is empty or nothing changed.
     */
    public void addLikedSongs(long... ids) {
        Set<Long> idSet = getLikes().getComments();
        for (long id : ids) {
            idSet.add(id);
        }
        persist();
    }

    /**
     * The contains check only skips a remove that would do nothing; persist still runs once after
     * the loop, however many ids were removed.
     */
    public void removeLikedSongs(long... ids) {
        Set<Long> idSet = getLikes().getComments();
        for (long id : ids) {
            if (idSet.contains(id)) {
                idSet.remove(id);
            }
        }
        persist();
    }

    public boolean isLikedSong(long id) {
        return getLikes().getComments().contains(id);
    }

    /**
     * Same pattern as addLikedSongs, on the set from getForumContents.
     */
    public void addLikedVols(long... ids) {
        Set<Long> idSet = getLikes().getForumContents();
        for (long id : ids) {
            idSet.add(id);
        }
        persist();
    }

    public void removeLikedVols(long... ids) {
        Set<Long> idSet = getLikes().getForumContents();
        for (long id : ids) {
            if (idSet.contains(id)) {
                idSet.remove(id);
            }
        }
        persist();
    }

    public boolean isLikedVol(long id) {
        return getLikes().getForumContents().contains(id);
    }

    /**
     * Vols go into the favorites entity's getEssays set; each favorite kind below uses its own
     * set, so pairing a kind with the wrong getter reads the wrong ids.
     */
    public void addFavoriteVols(long... ids) {
        Set<Long> idSet = getFavorites().getEssays();
        for (long id : ids) {
            idSet.add(id);
        }
        persist();
    }

    public void removeFavoriteVols(long... ids) {
        Set<Long> idSet = getFavorites().getEssays();
        for (long id : ids) {
            if (idSet.contains(id)) {
                idSet.remove(id);
            }
        }
        persist();
    }

    public boolean isFavoriteVol(long id) {
        return getFavorites().getEssays().contains(id);
    }

    /**
     * Favorite songs use the set from getEvents.
     */
    public void addFavoriteSongs(long... ids) {
        Set<Long> idSet = getFavorites().getEvents();
        for (long id : ids) {
            idSet.add(id);
        }
        persist();
    }

    public void removeFavoriteSongs(long... ids) {
        Set<Long> idSet = getFavorites().getEvents();
        for (long id : ids) {
            if (idSet.contains(id)) {
                idSet.remove(id);
            }
        }
        persist();
    }

    public boolean isFavoriteSong(long id) {
        return getFavorites().getEvents().contains(id);
    }

    /**
     * Favorite artists use the set from getForums.
     */
    public void addFavoriteArtists(long... ids) {
        Set<Long> idSet = getFavorites().getForums();
        for (long id : ids) {
            idSet.add(id);
        }
        persist();
    }

    public void removeFavoriteArtists(long... ids) {
        Set<Long> idSet = getFavorites().getForums();
        for (long id : ids) {
            if (idSet.contains(id)) {
                idSet.remove(id);
            }
        }
        persist();
    }

    public boolean isFavoriteArtist(long id) {
        return getFavorites().getForums().contains(id);
    }

    /**
     * Favorite tags use the set from getSites.
     */
    public void addFavoriteTags(long... ids) {
        Set<Long> idSet = getFavorites().getSites();
        for (long id : ids) {
            idSet.add(id);
        }
        persist();
    }

    public void removeFavoriteTags(long... ids) {
        Set<Long> idSet = getFavorites().getSites();
        for (long id : ids) {
            if (idSet.contains(id)) {
                idSet.remove(id);
            }
        }
        persist();
    }

    public boolean isFavoriteTag(long id) {
        return getFavorites().getSites().contains(id);
    }

    /**
     * Favorite albums use the set from getSingle, while favorite singles below use getMisc.
     */
    public void addFavoriteAlbums(long... ids) {
        Set<Long> idSet = getFavorites().getSingle();
        for (long id : ids) {
            idSet.add(id);
        }
        persist();
    }

    public void removeFavoriteAlbums(long... ids) {
        Set<Long> idSet = getFavorites().getSingle();
        for (long id : ids) {
            if (idSet.contains(id)) {
                idSet.remove(id);
            }
        }
        persist();
    }

    public boolean isFavoriteAlbum(long id) {
        return getFavorites().getSingle().contains(id);
    }

    public void addFavoriteSingles(long... ids) {
        Set<Long> idSet = getFavorites().getMisc();
        for (long id : ids) {
            idSet.add(id);
        }
        persist();
    }

    public void removeFavoriteSingles(long... ids) {
        Set<Long> idSet = getFavorites().getMisc();
        for (long id : ids) {
            if (idSet.contains(id)) {
                idSet.remove(id);
            }
        }
        persist();
    }

    public boolean isFavoriteSingle(long id) {
        return getFavorites().getMisc().contains(id);
    }

    /**
     * Favorite comments use the set from getVols; hasType1Id and isFavVol read this same set.
     */
    public void addFavoriteComments(long... ids) {
        Set<Long> idSet = getFavorites().getVols();
        for (long id : ids) {
            idSet.add(id);
        }
        persist();
    }


    public void removeFavoriteComments(long... ids) {
        Set<Long> idSet = getFavorites().getVols();
        for (long id : ids) {
            if (idSet.contains(id)) {
                idSet.remove(id);
            }
        }
        persist();
    }

    public boolean isFavoriteComment(long id) {
        return getFavorites().getVols().contains(id);
    }

    /**
     * followCount rises only for ids not already followed: with follows {5} and followCount 1,
     * addFollows(5, 7) adds only 7 and sets followCount to 2. A duplicate id within one call
     * counts once, because the second sees the first already in the set.
     */
    public void addFollows(long... ids) {
        Set<Long> idSet = getFollows();
        for (long id : ids) {
            if (!idSet.contains(id)) {
                idSet.add(id);
                followCount++;
            }
        }
        persist();
    }

    /**
     * followCount falls only for ids that were present and never goes below zero, so a count lower
     * than the set size stops at 0 instead of turning negative.
     */
    public void removeFollows(long... ids) {
        Set<Long> idSet = getFollows();
        for (long id : ids) {
            if (idSet.contains(id)) {
                idSet.remove(id);
                if (followCount > 0) {
                    followCount--;
                }
            }
        }
        persist();
    }

    /**
     * Takes another user's uid and looks it up in the follows set; it is not compared with this
     * user's own uid.
     */
    public boolean isFollowing(long uid) {
        return getFollows().contains(uid);
    }

    /**
     * Lazily creates an empty HashSet, so the follow methods can add to it without a null check.
     */
    public Set<Long> getFollows() {
        initFollows();
        return follows;
    }

    public void initFollows() {
        if (follows == null) {
            follows = new HashSet<>();
        }
    }

    @Override
    public String toString() {
        return "User{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", joinTime=" + joinTime +
                ", status=" + status +
                ", avatar='" + avatar + '\'' +
                ", mood='" + mood + '\'' +
                ", fansCount=" + fansCount +
                ", followCount=" + followCount +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", vocation='" + vocation + '\'' +
                ", cacheSize=" + cacheSize +
                ", isActived=" + actived +
                ", isPunched=" + punched +
                ", hadPassword=" + hadPassword +
                ", playCount=" + playCount +
                ", commentCount=" + commentCount +
                ", songsCount=" + songsCount +
                ", volsCount=" + volsCount +
                ", signinCount=" + signinCount +
                ", isFollowed=" + followed +
                ", favorites=" + favorites +
                ", likes=" + likes +
                ", follows=" + follows +
                ", oauthInfo=" + oauthInfo +
                ", medals=" + medals +
                ", isMusician=" + musician +
                '}';
    }

    /**
     * Two users are equal when their uids match, whatever their other fields hold; persist relies
     * on this to spot the stored account.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        User user = (User) o;

        return uid == user.uid;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits by XOR of its high and low halves, the same result as
        // Long.hashCode, which keeps it consistent with equals.
        return (int) (uid ^ (uid >>> 32));
    }

    // Saves this user when it is the currently stored one
    @DebugLog
    private void persist() {
        // Calls getUser on each persist, so every persisting setter also reads the stored user; a
        // null result means no user is stored and nothing is saved.
        User user = UserUtils.getUser(LuooApplicationLike.getInstance().getApplication());
        if (user != null && user.equals(this)) {
            // Saves this whole object, so the stored copy takes every field as it is now.
            UserUtils.saveUser(this, LuooApplicationLike.getInstance().getApplication());
        }
    }

    // Type 1 is the app id keyed "1" in favorites.
    public boolean hasType1Id(long id) {
        return isFavoriteComment(id);
    }

    /**
     * Answers from the same likes set as isLikedSong.
     */
    public boolean hasVotedComment(long id) {
        return isLikedSong(id);
    }

    /**
     * Same result as isLikedVol.
     */
    public boolean checkForumContentLike(long id) {
        return isLikedVol(id);
    }

    /**
     * Same result as isFavoriteTag.
     */
    public boolean checkSiteFavorite(long id) {
        return isFavoriteTag(id);
    }

    public boolean checkFollow(long uid) {
        return isFollowing(uid);
    }

    public boolean hasPassword() {
        return hadPassword;
    }

    /**
     * getUserId and getId both return uid.
     */
    public long getUserId() {
        return uid;
    }

    public long getId() {
        return uid;
    }

    public String getNickname() {
        return name;
    }

    public void setNickname(String value) {
        this.name = value;
    }

    public boolean isFavVol(long id) {
        return hasType1Id(id);
    }
}
