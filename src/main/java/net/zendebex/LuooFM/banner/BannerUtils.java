/*
 * Routes a clicked banner to the screen that matches its numeric type, then reports the click to
 * the server. For most types the banner's link is also the target id, while the web types receive
 * the whole entity.
 */
package net.zendebex.LuooFM.banner;

import android.app.Activity;

import hugo.weaving.DebugLog;

import net.zendebex.LuooFM.activity.ad.ADSpecialWebActivity;
import net.zendebex.LuooFM.activity.essay.EssayDetailsActivity;
import net.zendebex.LuooFM.activity.event.EventPlaceDetailWebActivity;
import net.zendebex.LuooFM.activity.forum.ForumContentListByIdActivity;
import net.zendebex.LuooFM.activity.musician.AlbumDetailActivity;
import net.zendebex.LuooFM.activity.musician.MusicianDetailActivity;
import net.zendebex.LuooFM.activity.single.RecommendSongDetailActivity;
import net.zendebex.LuooFM.activity.video.VideoDetailActivity;
import net.zendebex.LuooFM.activity.vol.SpecialTopicDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageSubscribeActivity;
import net.zendebex.LuooFM.entity.BannerEntity;
import net.zendebex.LuooFM.entity.ForumTopicEntity;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.UserUtils;

public class BannerUtils {

    @DebugLog
    public static void handleBannerClick(BannerEntity entity, Activity activity) {
        int type = entity.getType();
        // Stays 0 when the link is null or not a whole number, and the switch still runs with it;
        // for example, link "42" with type 1 calls VolDetailActivity.start with 42.
        long id = 0;
        try {
            id = Long.parseLong(entity.getLink());
        } catch (Exception ignore) {
        }
        switch (type) {
            case 1:
                VolDetailActivity.start(activity, id);
                break;
            case 2:
                EssayDetailsActivity.launch(activity, id);
                break;
            case 3:
                SpecialTopicDetailActivity.start(activity, id, "vol");
                break;
            case 4:
                SpecialTopicDetailActivity.start(activity, id, "essay");
                break;
            case 5:
                ADSpecialWebActivity.start(activity, entity);
                break;
            // Types 5, 6 and 8 all hand the whole entity to the same web activity, whatever id was
            // parsed.
            case 6:
            case 8:
                ADSpecialWebActivity.start(activity, entity);
                break;
            case 9:
                ForumTopicEntity topicEntity = new ForumTopicEntity();
                // Parsed here without the guard above, so a non-numeric link throws out of the
                // method and the click report below is not sent.
                topicEntity.setId(Integer.parseInt(entity.getLink()));
                topicEntity.setName(entity.getTitle());
                ForumContentListByIdActivity.startByTopic(activity, topicEntity);


                break;
            case 10:
                RecommendSongDetailActivity.start(activity, id);
                break;
            case 11:
                VideoDetailActivity.launch(activity, id);
                break;
            case 12:
                MusicianDetailActivity.start(activity, id);
                break;
            case 13:
                AlbumDetailActivity.start(activity, id);
                break;
            case 14:

                // Picks the detail screen or the subscribe screen by whether the user is in the
                // package with this id.
                if (UserUtils.isInVolPackage(activity, id)) {
                    VolPackageDetailActivity.start(activity, id);
                } else {
                    VolPackageSubscribeActivity.start(activity, id);
                }

                break;
            case 15:
                // Types 15 and 16 open the same web screen and differ only in the fixed number
                // passed as its third argument.
                EventPlaceDetailWebActivity.start(activity, id, 11);
                break;
            case 16:
                EventPlaceDetailWebActivity.start(activity, id, 12);
                break;
            // Unknown types open nothing, but the click is still reported.
            default:
                break;
        }

        //上报广告点击日志，结果与错误均忽略
        ApiPostServiceV3.uploadAdLog(entity.getId())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(result -> {

                }, throwable -> {

                });
    }
}
