/*
 * Maps the package detail response: the package info, its authors, a power section of text and
 * images, the vols, a first batch of comments with two counts, and a page url. Gson fills every
 * field from the key in its annotation. The nested classes are plain holders for the authors and
 * the power block.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

import java.util.List;

/**
 * 期刊包详情.
 */
public class VolPackageDetailEntity extends ErrorResult {

    @SerializedName("package")
    private VolPackageInfoEntity info;

    @SerializedName("authors")
    private List<AuthorEntity> authors;

    @SerializedName("power")
    private PowerEntity power;

    @SerializedName("vols")
    private List<VolEntity> vols;

    @SerializedName("comments")
    private List<CommentEntity> comments;

    /**
     * Read from "comments_count", a key separate from "total_comments"; nothing here relates the
     * two values.
     */
    @SerializedName("comments_count")
    private int commentCount;

    @SerializedName("total_comments")
    private int totalComments;

    @SerializedName("url")
    private String url;

    public VolPackageInfoEntity getInfo() {
        return info;
    }

    /**
     * Returns the same object as getInfo; both read the "package" field.
     */
    public VolPackageInfoEntity getPackageInfo() {
        return info;
    }

    public List<AuthorEntity> getAuthors() {
        return authors;
    }

    public PowerEntity getPower() {
        return power;
    }

    public List<VolEntity> getVols() {
        return vols;
    }

    public List<CommentEntity> getComments() {
        return comments;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getTotalComments() {
        return totalComments;
    }

    public String getUrl() {
        return url;
    }

    /**
     * One author of the package, with an avatar image, a name and a description.
     */
    public static class AuthorEntity {

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("name")
        private String name;

        @SerializedName("desc")
        private String desc;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Holds a description text plus a list of captioned images.
     */
    public static class PowerEntity {

        @SerializedName("desc")
        private String desc;

        @SerializedName("images")
        private List<ImagesEntity> images;

        public String getDesc() {
            return desc;
        }

        public List<ImagesEntity> getImages() {
            return images;
        }

        /**
         * One image of the power section together with its caption.
         */
        public static class ImagesEntity {

            @SerializedName("image_url")
            private String imageUrl;

            @SerializedName("text")
            private String text;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getText() {
                return text;
            }
        }
    }
}
