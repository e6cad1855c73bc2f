package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import com.ralviria.media.widget.model.MediaPlayerVideoQuality;

import net.zendebex.LuooFM.activity.video.VideoDetailActivity;
import net.zendebex.LuooFM.activity.video.VideoListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import luooserver.LuooServer;

@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    static LuooServer server;

    @BeforeClass
    public static void startServer() {
        server = AppHarness.server();
    }

    static String get(String path) throws Exception {
        try (InputStream in = new URL(AppHarness.server().baseUrl() + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void videoListShowsTypesAndVideosAndOpensOne() {
        VideoListActivity list = EssayJobsTest.open(a -> a.startActivity(new Intent(a, VideoListActivity.class)));
        assertTrue(AppHarness.waitFor(() -> EssayJobsTest.shows(list, "Video 4"), 5000));
        RecyclerView types = list.findViewById(R.id.rv_type);
        assertEquals(3, types.getAdapter().getItemCount());
        ((View) list.findViewById(R.id.tv_title).getParent()).performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getLongExtra("videoId", -1));
    }

    @Test
    public void videoDetailAsksOffWifiThenPlaysCountsAndSwitchesQuality() throws Exception {
        VideoDetailActivity detail = EssayJobsTest.open(a -> VideoDetailActivity.launch(a, 3));
        assertTrue(AppHarness.waitFor(() -> EssayJobsTest.shows(detail, "Filmed live."), 5000));
        detail.findViewById(R.id.img_play).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.idle(100);
        VideoView video = findVideo(detail.findViewById(R.id.video_player_view));
        ShadowVideoView player = Shadows.shadowOf(video);
        assertEquals(server.baseUrl() + "/video/3-480.mp4", player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertTrue(AppHarness.waitFor(() -> {
            try {
                return get("/v1/videos/3").contains("\"play_count\":1");
            } catch (Exception e) {
                return false;
            }
        }, 5000));
        video.seekTo(5000);
        detail.onQualityChanged(MediaPlayerVideoQuality.HD);
        assertEquals(server.baseUrl() + "/video/3-720.mp4", player.getVideoPath());
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(5000, video.getCurrentPosition());
    }

    static VideoView findVideo(View view) {
        if (view instanceof VideoView) return (VideoView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                VideoView v = findVideo(g.getChildAt(i));
                if (v != null) return v;
            }
        }
        return null;
    }
}
