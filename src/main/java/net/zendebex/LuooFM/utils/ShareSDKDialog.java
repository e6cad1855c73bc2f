/*
 * Opens the one-key share dialog for each kind of content. Each method wraps its entity in a
 * ShareContentCustomizeV3 that fills platform parameters when a platform is chosen. All dialogs
 * share one static result listener. It posts message codes 1 (cancel), 2 (success) and 3 (error)
 * to a static handler, which shows the matching toast. Every dialog is shown on the application
 * context returned by context().
 */
package net.zendebex.LuooFM.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.orhanobut.logger.Logger;

import hugo.weaving.DebugLog;

import java.util.HashMap;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.ADDetailEntity;
import net.zendebex.LuooFM.entity.AlbumDetailEntity;
import net.zendebex.LuooFM.entity.BannerEntity;
import net.zendebex.LuooFM.entity.EssayDetailEntity;
import net.zendebex.LuooFM.entity.EventDetailEntity;
import net.zendebex.LuooFM.entity.ForumPostDetailEntity;
import net.zendebex.LuooFM.entity.ForumPostEntity;
import net.zendebex.LuooFM.entity.MusicianDetailEntity;
import net.zendebex.LuooFM.entity.SiteDetailEntity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.SpecialTopicDetailEntity;
import net.zendebex.LuooFM.entity.VideoDetailEntity;
import net.zendebex.LuooFM.entity.VolDetailItem;
import net.zendebex.LuooFM.entity.VolPackageDetailEntity;

/**
 * 分享弹出层.
 */
public class ShareSDKDialog {

    public static Context context() {
        return LuooApplication.getInstance().getApplication();
    }

    /**
     * Maps each message code from the listener to its toast. Codes other than 1, 2 and 3 are
     * ignored.
     */
    private static WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //取消
                    Toast.makeText(context(), context().getString(R.string.share_cancle),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // 成功
                    Toast.makeText(context(), context().getString(R.string.share_success),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    //失败
                    Toast.makeText(context(), context().getString(R.string.share_fault),
                            Toast.LENGTH_SHORT).show();
                    break;
            }

            // Returning false lets the handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * One instance serves every dialog here except when shareVolPackage's caller supplies its own
     * content callback, and even then this listener still receives the results.
     */
    private static PlatformActionListener callback = new PlatformActionListener() {
        @Override
        public void onCancel(Platform platform, int i) {
            handler.sendEmptyMessage(1);
            Logger.d("onCancel");
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
            handler.sendEmptyMessage(2);
            // Only completed shares are reported, with the platform name as the share_via value.
            UmengAgentUtils.trackEventWithPairs(context(), "SJ030", new String[]{"share_via", platform.getName()});
            Logger.d("onComplete" + stringObjectHashMap.toString());
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            throwable.printStackTrace();
            handler.sendEmptyMessage(3);
            Logger.d("onError");
            Logger.d(throwable.toString());
        }
    };

    /**
     * 分享单曲.
     */
    public static void shareSong(SongItem songItem) {
        OnekeyShare oks = new OnekeyShare();
        // The type argument mirrors the type the constructor sets for this entity.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeV3(songItem, 1));
        oks.setCallback(callback);
        // Most methods here pass true. shareText, shareSpecialTopic and shareVolPackage pass
        // false.
        oks.setSilent(true);
        oks.show(context());
    }

    /**
     * 随想.
     */
    public static void shareEssay(EssayDetailEntity essayDetailEntity) {
        OnekeyShare oks = new OnekeyShare();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeV3(essayDetailEntity, 2));
        oks.setCallback(callback);
        oks.setSilent(true);
        oks.show(context());
    }

    /**
     * 期刊.
     */
    public static void shareVolItem(VolDetailItem volDetailItem) {
        OnekeyShare oks = new OnekeyShare();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeV3(volDetailItem, 3));
        oks.setCallback(callback);
        oks.setSilent(true);
        oks.show(context());
    }

    /**
     * 推荐APP.
     */
    public static void shareApp() {
        OnekeyShare oks = new OnekeyShare();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeV3(6));
        oks.setCallback(callback);
        oks.setSilent(true);
        oks.show(context());
    }

    /**
     * 活动.
     */
    public static void shareEvent(EventDetailEntity eventDetailEntity) {
        OnekeyShare oks = new OnekeyShare();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeV3(eventDetailEntity, 7));
        oks.setCallback(callback);
        oks.setSilent(true);
        oks.show(context());
    }

    /**
     * 站点.
     */
    public static void shareSite(SiteDetailEntity siteDetailEntity) {
        OnekeyShare oks = new OnekeyShare();
        // This is the only method here that calls disableSSOWhenAuthorize before showing the
        // dialog.
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeV3(siteDetailEntity, 8));
        oks.setCallback(callback);
        oks.setSilent(true);
        oks.show(context());
    }

    /**
     * 社区帖子.
     */
    public static void shareForumPost(ForumPostEntity forumPostEntity) {
        OnekeyShare oks = new OnekeyShare();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeV3(forumPostEntity, 10));
        oks.setCallback(callback);
        oks.setSilent(true);
        oks.show(context());
    }

    /**
     * 社区帖子.
     */
    public static void shareForumPostDetail(ForumPostDetailEntity postDetailEntity) {
        OnekeyShare oks = new OnekeyShare();
        // The detail is converted to a ForumPostEntity. The forum-post constructor sets type 10
        // itself, so this share builds the same content as shareForumPost.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeV3(ForumPostEntity.fromDetail(postDetailEntity),
                14));
        oks.setCallback(callback);
        oks.setSilent(true);
        oks.show(context());
    }

    /**
     * 视频.
     */
    public static void shareVideo(VideoDetailEntity videoDetailEntity) {
        OnekeyShare oks = new OnekeyShare();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeV3(videoDetailEntity, 11));
        oks.setCallback(callback);
        oks.setSilent(true);
        oks.show(context());
    }

    /**
     * 音乐人.
     */
    public static void shareMusician(MusicianDetailEntity musicianEntity) {
        OnekeyShare oks = new OnekeyShare();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeV3(musicianEntity, 12));
        oks.setCallback(callback);
        oks.setSilent(true);
        oks.show(context());
    }

    /**
     * 专辑.
     */
    public static void shareAlbum(AlbumDetailEntity albumDetailEntity) {
        OnekeyShare oks = new OnekeyShare();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeV3(albumDetailEntity, 13));
        oks.setCallback(callback);
        oks.setSilent(true);
        oks.show(context());
    }

    /**
     * 图文.
     */
    public static void shareText(String imagePath) {
        OnekeyShare oks = new OnekeyShare();
        // The image path becomes a type 15 image-only share, so no text or link is sent.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeV3(imagePath));
        oks.setCallback(callback);
        oks.setSilent(false);
        oks.show(context());
    }

    /**
     * 专题.
     */
    public static void shareSpecialTopic(SpecialTopicDetailEntity topicDetailEntity) {
        OnekeyShare oks = new OnekeyShare();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeV3(topicDetailEntity, 17));
        oks.setCallback(callback);
        oks.setSilent(false);
        oks.show(context());
    }

    /**
     * 专属订阅.
     */
    public static void shareVolPackage(VolPackageDetailEntity volPackageDetailEntity, ShareContentCustomizeCallback callback) {
        OnekeyShare oks = new OnekeyShare();
        ShareContentCustomizeV3 content = new ShareContentCustomizeV3(volPackageDetailEntity, 16);
        // Fills the parameters from the package first, so the caller's callback runs second and
        // can override any of them.
        oks.setShareContentCustomizeCallback((platform, params) -> {
            content.onShare(platform, params);
            if (callback != null) callback.onShare(platform, params);
        });
        // Qualified because the parameter named callback hides the static listener.
        oks.setCallback(ShareSDKDialog.callback);
        oks.setSilent(false);
        oks.show(context());
    }

    /**
     * 自定义链接.
     */
    @DebugLog
    public static void shareCustom(String url, String imagePath, String title, String shareType, String musicUrl) {
        OnekeyShare oks = new OnekeyShare();
        // The shareType argument is passed to the constructor unchanged.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeV3(url, imagePath, title, shareType, musicUrl));
        oks.setCallback(callback);
        oks.setSilent(true);
        oks.show(context());
    }

    /**
     * An ad page: the detail's page URL once loaded, else the banner's link.
     */
    public static void share(BannerEntity banner, ADDetailEntity adDetail) {
        // A banner is always required, because its cover and title are used even when the detail
        // supplies the URL.
        String url = adDetail != null && adDetail.getData() != null && adDetail.getData().getInfo() != null
                ? adDetail.getData().getInfo().getUrl() : banner.getUrl();
        // The music URL is empty, so WeChat and Moments share this as a webpage.
        shareCustom(url, banner.getCover().getLarge(), banner.getTitle(), "", "");
    }

}
