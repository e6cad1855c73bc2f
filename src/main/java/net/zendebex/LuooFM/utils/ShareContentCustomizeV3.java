/*
 * Turns a content entity into share text for each platform that a share dialog asks about. Each
 * constructor records one item in a Builder: a type code (1 song, 2 essay, 3 vol, 6 app, 7 event,
 * 8 site, 10 forum post, 11 video, 12 musician, 13 album, 15 image, 16 package, 17 topic, 18
 * custom link), plus a title, content, URL and image. onShare then reads the Builder back through
 * per-platform getters: full text for Weibo and Douban, summary for QQ, and short title or
 * description for WeChat. Those getters trim to length limits, and some of them overwrite Builder
 * fields as they go.
 */
package net.zendebex.LuooFM.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.List;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.AlbumDetailEntity;
import net.zendebex.LuooFM.entity.EssayDetailEntity;
import net.zendebex.LuooFM.entity.EventDetailEntity;
import net.zendebex.LuooFM.entity.ForumPostEntity;
import net.zendebex.LuooFM.entity.MusicianDetailEntity;
import net.zendebex.LuooFM.entity.SiteDetailEntity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.SpecialTopicDetailEntity;
import net.zendebex.LuooFM.entity.VideoDetailEntity;
import net.zendebex.LuooFM.entity.VolDetailItem;
import net.zendebex.LuooFM.entity.VolPackageDetailEntity;

/**
 * 自定义分享内容.
 */
public class ShareContentCustomizeV3 implements ShareContentCustomizeCallback {
    /**
     * Stays null when an entity constructor gets a null entity (or a null inner object), and
     * onShare then shows a load-failure toast instead of sharing.
     */
    public Builder builder;

    /**
     * Type 15 is an image-only share, and onShare passes this value straight to setImagePath, so
     * it is expected to be a local path.
     */
    public ShareContentCustomizeV3(String imagePath) {
        this.builder = new Builder()
                .setType(15)
                .setImageUrl(imagePath)
        ;
    }

    /**
     * Only title and type are set, so content, URL and image keep the Builder's defaults.
     */
    public ShareContentCustomizeV3(int type) {
        this.builder = new Builder()
                .setType(6)
                .setTitle("声谷");
    }

    /**
     * The content falls back to the artist when the remark is empty.
     */
    public ShareContentCustomizeV3(SongItem songItem, int type) {
        if (songItem != null) {
            this.builder = new Builder()
                    .setType(1)
                    .setTitle(songItem.getSongName())
                    .setArtist(songItem.getArtist())
                    .setContent(TextUtils.isEmpty(songItem.getRemark()) ?
                            songItem.getArtist() : songItem.getRemark());
            // 缺少播放地址时先生成并写回
            if (songItem.getSongUrl().getUrl() == null) {
                // Writes a generated URL back into the caller's SongItem, so later users of that
                // item see it too, and the share's music URL is never null from this step.
                songItem.getSongUrl().setUrl(
                        SongUtils.buildSongUrl(LuooApplication.getInstance().getApplication(), songItem));
            }
            // The page URL is the single-song path followed by the item's max id.
            builder.setUrl("http://www.soundvale.example/m/single/" + songItem.getMaxId())
                    .setMusicUrl(songItem.getSongUrl().getUrl())
                    .setImageUrl(songItem.getImageUrl())
            ;
        }
    }

    /**
     * A missing cover becomes "". setImageUrl ignores that, so the default logo stays.
     */
    public ShareContentCustomizeV3(VideoDetailEntity videoDetailEntity, int type) {
        if (videoDetailEntity != null && videoDetailEntity.getVideo() != null)
            this.builder = new Builder()
                    .setType(11)
                    .setTitle(videoDetailEntity.getVideo().getTitle())
                    .setContent(videoDetailEntity.getVideo().getDescription())
                    .setUrl(videoDetailEntity.getUrl())
                    .setImageUrl(videoDetailEntity.getVideo().getCover() == null ?
                            "" : videoDetailEntity.getVideo().getCover().getUrl())
            ;
    }

    /**
     * The title joins the number and title, e.g. number 900 and title "Night" give "vol900 Night".
     */
    public ShareContentCustomizeV3(VolDetailItem volDetailItem, int type) {
        if (volDetailItem != null && volDetailItem.getVol() != null)
            this.builder = new Builder()
                    .setType(3)
                    .setTitle("vol" + volDetailItem.getVol().getNumber() + " " + volDetailItem.getVol().getTitle())
                    .setContent(volDetailItem.getVol().getDescription())
                    .setUrl(volDetailItem.getUrl())
                    .setImageUrl(volDetailItem.getVol().getCover() == null ?
                            "" : volDetailItem.getVol().getCover().getUrl())
            ;
    }

    public ShareContentCustomizeV3(EssayDetailEntity essayDetailEntity, int type) {
        if (essayDetailEntity != null && essayDetailEntity.getEssay() != null)
            this.builder = new Builder()
                    .setType(2)
                    .setTitle(essayDetailEntity.getEssay().getTitle())
                    .setContent(essayDetailEntity.getEssay().getDescription())
                    .setUrl(essayDetailEntity.getUrl())
                    .setImageUrl(essayDetailEntity.getEssay().getCover() == null ?
                            "" : essayDetailEntity.getEssay().getCover().getUrl());
    }

    /**
     * The content is the event time followed by the location inside corner brackets.
     */
    public ShareContentCustomizeV3(EventDetailEntity eventDetailEntity, int type) {
        if (eventDetailEntity != null && eventDetailEntity.getEvent() != null)
            this.builder = new Builder()
                    .setType(7)
                    .setTitle(eventDetailEntity.getEvent().getTitle())
                    .setContent(eventDetailEntity.getEvent().getTime() + "在「" + eventDetailEntity.getEvent().getLocation() + "」")
                    .setUrl(eventDetailEntity.getUrl())
                    .setImageUrl(eventDetailEntity.getEvent().getCover() == null ?
                            "" : eventDetailEntity.getEvent().getCover().getUrl())
            ;
    }

    public ShareContentCustomizeV3(SiteDetailEntity siteDetailEntity, int type) {
        if (siteDetailEntity != null && siteDetailEntity.getSite() != null)
            this.builder = new Builder()
                    .setType(8)
                    .setTitle(siteDetailEntity.getSite().getTitle())
                    .setContent(siteDetailEntity.getSite().getDescription())
                    .setUrl(siteDetailEntity.getUrl())
                    .setImageUrl(siteDetailEntity.getSite().getCover() == null ?
                            "" : siteDetailEntity.getSite().getCover().getUrl());
    }

    /**
     * Only the post itself is null-checked, and getAuthor() is dereferenced directly.
     */
    public ShareContentCustomizeV3(ForumPostEntity forumPostEntity, int type) {
        if (forumPostEntity != null) {
            this.builder = new Builder()
                    .setType(10)
                    .setTitle("分享【" + forumPostEntity.getAuthor().getName() + "】的声谷社区")
                    .setContent(forumPostEntity.getContent())
                    .setUrl(forumPostEntity.getUrl());

            // Only the first image is used, and with no images the default logo URL remains.
            List<String> images = forumPostEntity.getImages();
            if (null != images && !images.isEmpty())
                builder.setImageUrl(images.get(0));
        }
    }

    /**
     * No content is set, so the default content and description are kept.
     */
    public ShareContentCustomizeV3(MusicianDetailEntity musicianEntity, int type) {
        if (musicianEntity != null && musicianEntity.getMusician() != null)
            this.builder = new Builder()
                    .setType(12)
                    .setTitle("分享{" + musicianEntity.getMusician().getName() + "}的音乐人主页")
                    .setUrl(musicianEntity.getUrl())
                    .setImageUrl(musicianEntity.getMusician().getAvatar() == null ?
                            "" : musicianEntity.getMusician().getAvatar().getUrl());
    }

    /**
     * The album name is wrapped in braces after a fixed prefix, and the cover comes from
     * getCovers().
     */
    public ShareContentCustomizeV3(AlbumDetailEntity albumDetailItem, int type) {
        if (albumDetailItem != null && albumDetailItem.getInfo() != null)
            this.builder = new Builder()
                    .setType(13)
                    .setTitle("分享专辑：{" + albumDetailItem.getInfo().getName() + "}")
                    .setContent(albumDetailItem.getInfo().getIntro())
                    .setUrl(albumDetailItem.getUrl())
                    .setImageUrl(albumDetailItem.getInfo().getCovers() == null ?
                            "" : albumDetailItem.getInfo().getCovers().getUrl())
            ;
    }

    /**
     * The title is the package title after a fixed subscription prefix.
     */
    public ShareContentCustomizeV3(VolPackageDetailEntity volPackageDetailEntity, int type) {
        if (volPackageDetailEntity != null && volPackageDetailEntity.getPackageInfo() != null)
            this.builder = new Builder()
                    .setType(16)
                    .setTitle("声谷专属订阅：" + volPackageDetailEntity.getPackageInfo().getTitle())
                    .setContent(volPackageDetailEntity.getPackageInfo().getDescription())
                    .setUrl(volPackageDetailEntity.getUrl())
                    .setImageUrl(volPackageDetailEntity.getPackageInfo().getCover() == null ?
                            "" : volPackageDetailEntity.getPackageInfo().getCover().getUrl())
            ;
    }

    /**
     * Topic title, description and cover are copied as they are.
     */
    public ShareContentCustomizeV3(SpecialTopicDetailEntity specialTopicEntity, int type) {
        if (specialTopicEntity != null && specialTopicEntity.getTopic() != null)
            this.builder = new Builder()
                    .setType(17)
                    .setTitle(specialTopicEntity.getTopic().getTitle())
                    .setContent(specialTopicEntity.getTopic().getDescription())
                    .setUrl(specialTopicEntity.getUrl())
                    .setImageUrl(specialTopicEntity.getTopic().getCover() == null ?
                            "" : specialTopicEntity.getTopic().getCover().getUrl())
            ;
    }

    /**
     * Builds a type 18 share from raw strings, with fixed content text. An empty title, URL or
     * image leaves the defaults in place.
     */
    public ShareContentCustomizeV3(String url, String imagePath, String title, String shareType,
                                   String musicUrl) {
        this.builder = new Builder()
                .setType(18)
                .setTitle(title)
                .setContent("来自 声谷分享链接")
                .setMusicUrl(musicUrl)
                .setUrl(url)
                .setImageUrl(imagePath)
        ;
    }

    /**
     * Fills paramsToShare for one platform. The steps run in order: client check, then builder and
     * image-only handling, then image choice, then per-platform text, then the music URL.
     */
    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // A missing QQ or WeChat client only produces a toast and returns, leaving paramsToShare
        // unfilled. Other platforms continue without an installed client.
        if (!platform.isClientValid()) {
            String platfromName = platform.getName();
            if (QQ.NAME.equals(platfromName)
                    || Wechat.NAME.equals(platfromName)
                    || WechatMoments.NAME.equals(platfromName)) {
                Toast.makeText(LuooApplication.getInstance().getApplication(),
                        LuooApplication.getInstance().getApplication().getString(R.string.share_uninstall_tip,
                        getUninstallTip(platfromName, LuooApplication.getInstance().getApplication())),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The builder is null when the constructor's input was null.
        if (builder == null) {
            Toast.makeText(LuooApplication.getInstance().getApplication(),
                    LuooApplication.getInstance().getApplication().getString(R.string.toast_loading_fail),
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (15 == builder.getType()) {
            // An image share sets only the type and the image path, then skips every text field.
            paramsToShare.setShareType(Platform.SHARE_IMAGE);
            paramsToShare.setImagePath(builder.getImageUrl());
            return;
        }

        // Set only for forum posts (type 10) on WeChat or Moments. It forces the logo instead of
        // the post image.
        boolean urlForSinaWeixin = false;
        if (10 == builder.getType()
                && (Wechat.NAME.equals(platform.getName())
                || WechatMoments.NAME.equals(platform.getName()))) {
            urlForSinaWeixin = true;
        }
        // An empty image also falls back to the logo. This keeps getImageUrl non-null for the
        // startsWith checks below.
        if (TextUtils.isEmpty(builder.getImageUrl()) || urlForSinaWeixin) {
            builder.setImageUrl("http://www.soundvale.example/static/img/logo_75.jpg");
        }

        // Values starting with "file" or "/" are treated as local files and everything else as a
        // URL, e.g. "/sdcard/a.jpg" goes to setImagePath.
        if (builder.getImageUrl().startsWith("file") || builder.getImageUrl().startsWith("/")) {
            paramsToShare.setImagePath(builder.getImageUrl());
        } else {
            paramsToShare.setImageUrl(builder.getImageUrl());
        }

        // Weibo gets only the length-limited full text, which already contains the URL.
        if (SinaWeibo.NAME.equals(platform.getName())) {
            paramsToShare.setText(builder.getFullText());

        } else if (QQ.NAME.equals(platform.getName())) {
            // QQ gets a summary of at most 40 characters, and the title links to the item URL.
            paramsToShare.setText(builder.getSummary());
            paramsToShare.setTitle(builder.getTitle());
            paramsToShare.setTitleUrl(builder.getUrl());
            paramsToShare.setSiteUrl(builder.getUrl());

        } else if (Douban.NAME.equals(platform.getName())) {
            paramsToShare.setText(builder.getFullText());

        } else if (Wechat.NAME.equals(platform.getName())) {
            // WeChat chat uses the full title and the untrimmed description.
            paramsToShare.setTitle(builder.getTitle());
            paramsToShare.setText(builder.getDescription());
            paramsToShare.setUrl(builder.getUrl());

            // A non-empty music URL makes this a music share, otherwise a webpage share.
            int shareType = TextUtils.isEmpty(builder.getMusicUrl()) ?
                    Platform.SHARE_WEBPAGE : Platform.SHARE_MUSIC;
            paramsToShare.setShareType(shareType);

        } else if (WechatMoments.NAME.equals(platform.getName())) {
            // Moments shows only a title, so it uses the 30-character short title.
            paramsToShare.setTitle(builder.getShortTitle());
            paramsToShare.setText(builder.getDescription());
            paramsToShare.setUrl(builder.getUrl());

            int shareType = !TextUtils.isEmpty(builder.getMusicUrl()) ? Platform.SHARE_MUSIC :
                    Platform.SHARE_WEBPAGE;
            paramsToShare.setShareType(shareType);

        } else if (QZone.NAME.equals(platform.getName())) {
            // QZone uses the title both as the title and as the site name.
            paramsToShare.setTitle(builder.getTitle());
            paramsToShare.setTitleUrl(builder.getUrl());

            paramsToShare.setText(builder.getDescription());
            paramsToShare.setSite(builder.getTitle());
            paramsToShare.setSiteUrl(builder.getUrl());

        } else {
            // Any platform not listed gets the full text.
            paramsToShare.setText(builder.getFullText());
        }

        // Applied after the platform branch for every platform that got this far. An empty value
        // is skipped.
        if (!TextUtils.isEmpty(builder.getMusicUrl()))
            paramsToShare.setMusicUrl(builder.getMusicUrl());
    }

    /**
     * 设置未安装应用提示文字
     */
    private String getUninstallTip(String platform, Context context) {
        // Maps QQ, WeChat and Moments to their display strings, and both WeChat targets share one
        // string. Any other name is returned unchanged.
        if (QQ.NAME.equals(platform)) {
            platform = context.getResources().getString(R.string.share_uninstall_tip_qq);
        } else if (Wechat.NAME.equals(platform)) {
            platform = context.getResources().getString(R.string.share_uninstall_tip_wechat);
        } else if (WechatMoments.NAME.equals(platform)) {
            platform = context.getResources().getString(R.string.share_uninstall_tip_wechat);
        }
        return platform;
    }

    /**
     * Holds the share fields with defaults, so each unset field falls back to app-level text, URL
     * or logo. The setters for content, URL, title, artist, image and description ignore empty
     * input.
     */
    static class Builder {

        // 分享类型
        private int type;
        /**
         * Set by truncateContent. A negative value is the number of characters by which the full
         * text exceeds maxLength.
         */
        private int overflow;
        /**
         * The full-text budget used by truncateContent.
         */
        private int maxLength = 140;
        /**
         * The limit used by getSummary, not by the title.
         */
        private int maxTitleLength = 40;
        /**
         * The limit used by getShortTitle.
         */
        private int maxShortLength = 30;

        /**
         * Appended to most full texts and counted in the length budget.
         */
        private String suffix = " (分享自@声谷)";

        private String artist = "";
        private String content = "如果你想听一些不一样的音乐、想遇到一些不一样的人，在声谷，你的这个梦想会成真!";
        private String url = "http://www.soundvale.example/app";
        private String title = "声谷";
        /**
         * Field initializers run in order, so this starts as the default title.
         */
        private String shortTitle = title;
        private String musicUrl = "";
        /**
         * Starts as the default content. Types that getFullText has no case for keep whatever
         * value this field holds.
         */
        private String fullText = content;
        private String summary = content;
        /**
         * Also written directly by onShare when the image is empty or the post is shared to
         * WeChat.
         */
        private String imageUrl = "http://www.soundvale.example/static/img/logo_75.jpg";
        private String description = content;

        public int getType() {
            return type;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        // 截取长度
        public String truncateContent() {
            // Counts the fixed punctuation as 10 characters and the suffix as 9. E.g. title 10,
            // content 120, URL 30 gives 140-10-120-30-9-10 = -39.
            overflow = maxLength - title.length() - content.length()
                    - url.length() - suffix.length()
                    - " 分享的{}《：》-".length();

            // With the numbers above, 117 >= 39, so content is cut to 120-39-3 = 78 characters
            // plus "...", 81 in all, which removes exactly 39.
            if (overflow < 0 && content.length() - "...".length() >= -overflow) {
                content = content.substring(0, content.length() + overflow - "...".length()) + "...";
            } else if (content.length() - "...".length() < -overflow) {
                // Content that cannot absorb the overflow plus the ellipsis is dropped, e.g. 20
                // characters against an overflow of -39. The field itself is overwritten, so later
                // reads of content, including getShortTitle and a second getFullText, see the
                // shortened text.
                content = "";
            }
            return content;
        }

        public Builder setContent(String content) {
            // Non-empty content also becomes the description that WeChat, Moments, QZone and QQ
            // read.
            if (!TextUtils.isEmpty(content)) {
                this.content = content;
                setDescription(content);
            }
            return this;
        }

        public String getUrl() {
            return url;
        }

        public Builder setUrl(String url) {
            if (!TextUtils.isEmpty(url)) {
                // Removes every "is_app=1" and then one trailing "?", e.g. "…/vol?is_app=1"
                // becomes "…/vol".
                this.url = url.replaceAll("is_app=1", "");
                if (this.url.endsWith("?")) {
                    this.url = this.url.substring(0, this.url.length() - 1);
                }
            }
            return this;
        }

        public String getTitle() {
            return title;
        }

        public Builder setTitle(String title) {
            // An empty title keeps the previous value, so the default title survives null input.
            if (!TextUtils.isEmpty(title)) {
                this.title = title;
            }
            return this;
        }

        public Builder setArtist(String artist) {
            if (!TextUtils.isEmpty(artist)) {
                this.artist = artist;
            }
            return this;
        }

        public String getShortTitle() {
            // Rebuilds the short title on each call from type, title, artist and content. Types
            // without a case use the bare title.
            if (getTitle() != null) {
                switch (type) {
                    case 1:
                        shortTitle = title + "-" + artist;
                        break;
                    case 2:
                        shortTitle = "《" + title + "》" + content;
                        break;
                    case 6:
                        shortTitle = "「声谷 - 我们记录独立音乐」给你有质感的声音！";
                        break;
                    case 11:
                        shortTitle = title + "-" + content;
                        break;
                    case 13:
                        shortTitle = title + "-{" + artist + "}";
                        break;
                    default:
                        shortTitle = title;
                        break;
                }


                // Long results are cut to 27 characters plus "...", e.g. a 20-character title and
                // a 15-character artist join to 36 and are cut to 30.
                if (shortTitle.length() > maxShortLength) {
                    shortTitle = shortTitle.substring(0, maxShortLength - "...".length()) + "...";
                }
            }
            return shortTitle;
        }

        /**
         * An empty value keeps the previous image. This is why the constructors pass "" for a
         * missing cover.
         */
        public Builder setImageUrl(String url) {
            if (!TextUtils.isEmpty(url)) {
                this.imageUrl = url;
            }
            return this;
        }

        public String getFullText() {
            // Truncates content first, so the length budget applies before the type-specific
            // template wraps it.
            content = truncateContent();
            switch (type) {
                case 1:
                case 2:
                case 3:
                case 5:
                case 16:
                case 17:
                    fullText = "《" + title + "》" + content + " " + url + suffix;
                    break;
                case 8:
                    fullText = "【" + title + "】" + content + " " + url + suffix;
                    break;
                case 10:
                    fullText = content + " " + url + suffix;
                    break;
                case 11:
                    fullText = "分享{" + content + "}的《" + title + "》 " + url + suffix;
                    break;
                case 7:
                    fullText = "【" + title + "】" + content + " " + url + suffix;
                    break;
                case 12:
                    fullText = title + content + " " + url + suffix;
                    break;
                case 6:
                    // The app share ignores title and content, uses fixed text plus the URL, and
                    // has no suffix.
                    fullText = "如果你想听一些不一样的音乐、想遇到一些不一样的人，在声谷，你的这个梦想会成真! 声谷App下载" + url;
                    break;
                case 13:
                    fullText = title + "-{" + content + "} " + url + suffix;
                    break;
                case 18:
                    fullText = "《" + title + "》 " + url + suffix;
                    break;
                // Unlisted types, including 15, return the previous fullText, which is the default
                // content unless an earlier call replaced it.
                default:
                    break;
            }

            return fullText;
        }

        public Builder setMusicUrl(String musicUrl) {
            // Unlike the other setters it stores null or empty as given, and onShare tests it with
            // TextUtils.isEmpty.
            this.musicUrl = musicUrl;
            return this;
        }

        public String getSummary() {
            // The description is shortened to 37 characters plus "..." when it exceeds 40. Shorter
            // ones are returned whole.
            if (getDescription() != null) {
                summary = getDescription();
                if (maxTitleLength < getDescription().length()) {
                    summary = getDescription().substring(0, maxTitleLength - "...".length()) + "...";
                }
            }
            return summary;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getMusicUrl() {
            return musicUrl;
        }

        public String getDescription() {
            return description;
        }

        public Builder setDescription(String description) {
            if (!TextUtils.isEmpty(description)) {
                this.description = description;
            }
            return this;
        }


    }
}
