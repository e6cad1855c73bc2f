/*
 * Paged list of the nested User type with a Pager and the inherited error fields. getUsers and
 * getData return the same list.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

public class UserListEntity extends ErrorResult {

    /**
     * Inside this class, User means the nested UserListEntity.User, not any top-level User type.
     */
    @SerializedName("users")
    private List<User> users;

    @SerializedName("pager")
    private Pager pager;

    public List<User> getUsers() {
        return users;
    }

    public List<User> getData() {
        return users;
    }

    public Pager getPager() {
        return pager;
    }

    public static class User {

        @SerializedName("uid")
        private long uid;

        @SerializedName("name")
        private String name;

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("mood")
        private String mood;

        /**
         * Camel-case key, unlike the "is_followed" key used in RecommendUserEntity.
         */
        @SerializedName("isFollowed")
        private boolean followed;

        public long getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMood() {
            return mood;
        }

        public boolean isFollowed() {
            return followed;
        }

        /**
         * Creates an empty User whose fields stay at their defaults: 0, null and false.
         */
        public User() {
        }

        /**
         * The parameter order is uid, name, mood, avatar, followed, while the fields declare
         * avatar before mood. Callers passing the two trailing Strings must keep mood first.
         */
        public User(long uid, String name, String mood, String avatar, boolean followed) {
            this.uid = uid;
            this.name = name;
            this.mood = mood;
            this.avatar = avatar;
            this.followed = followed;
        }
    }
}
