package net.zendebex.LuooFM.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.forum.ForumCreateContentActivity;
import net.zendebex.LuooFM.entity.ForumSearchSong;
import net.zendebex.LuooFM.entity.UploadMessage;
import net.zendebex.LuooFM.event.AddForumFinishEvent;
import net.zendebex.LuooFM.http.ApiPostServiceV3;

import org.greenrobot.eventbus.EventBus;

public class ForumUtils {

    /**
     * Creates a forum post; blocks, so it runs on a background thread. The picture at imageUri is
     * uploaded first unless imgKey already names an uploaded one. On success the draft's uuid is
     * added to the posted set kept in ACache "forumPostSuccessKey", so the draft is not restored.
     * The outcome is posted as a PostStateEvent (failures titled with the text); a success also as an
     * AddForumFinishEvent, on which the lists sorted by "new" reload.
     */
    public static void postForumContent(String uuid, long userId, String content, int forumId,
                                        String longitude, String latitude, String imageUri,
                                        String imgKey, List<ForumSearchSong> songs) {
        Map<String, Object> body = new HashMap<>();
        body.put("content", content);
        body.put("forum_id", forumId);
        body.put("longitude", longitude);
        body.put("latitude", latitude);
        List<Map<String, Object>> audios = new ArrayList<>();
        for (ForumSearchSong song : songs) {
            Map<String, Object> audio = new HashMap<>();
            audio.put("id", song.getSongId());
            audio.put("type", song.getSongType());
            audios.add(audio);
        }
        body.put("audios", audios);
        try {
            if (TextUtils.isEmpty(imgKey) && !TextUtils.isEmpty(imageUri)) {
                UploadMessage image = new UploadMessage("ForumPost", Uri.parse(imageUri).getPath(), null);
                imgKey = ApiPostServiceV3.uploadFiles(new UploadMessage[]{image}).toBlocking().first().get(0).getImgKey();
                if (TextUtils.isEmpty(imgKey)) {
                    throw new RuntimeException("image upload failed");
                }
            }
            if (!TextUtils.isEmpty(imgKey)) {
                body.put("images", Collections.singletonList(imgKey));
            }
            LuooApplication.getInstance().getApiServiceV3().createPost(body).toBlocking().first();
            ForumCreateContentActivity.postedUuids.add(uuid);
            ACache.get(LuooApplication.getInstance().getApplication())
                    .put("forumPostSuccessKey", new Gson().toJson(ForumCreateContentActivity.postedUuids));
            EventBus.getDefault().post(new ForumCreateContentActivity.PostStateEvent(null, R.string.forum_post_success));
            EventBus.getDefault().post(new AddForumFinishEvent());
        } catch (RuntimeException e) {
            Logger.e(e, "postForumContent");
            EventBus.getDefault().post(new ForumCreateContentActivity.PostStateEvent(content, R.string.forum_post_failed));
        }
    }
}
