/*
 * Robolectric tests for the video list, the video detail screen and video search, run against the
 * shared local server. They open screens through AppHarness.open or launch, drive taps and
 * scrolls, and verify through started intents, the VideoView shadow's path and state, and raw
 * server JSON read by get. Setup also runs PlaybackJobsTest's server start, because one detail
 * test plays an album with PlaybackJobsTest's player helpers to check that a video pauses the
 * music.
 */
package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.VideoView;
import android.support.design.widget.TabLayout;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import net.zendebex.LuooFM.activity.common.CommentsNewActivity;
import net.zendebex.LuooFM.activity.musician.MusicianDetailActivity;
import net.zendebex.LuooFM.activity.search.SearchNewActivity;
import net.zendebex.LuooFM.activity.video.VideoDetailActivity;
import net.zendebex.LuooFM.activity.video.VideoListActivity;
import net.zendebex.LuooFM.media.MusicPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import luooserver.LuooServer;

@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    /**
     * Set once in startServer; its baseUrl forms the expected video file paths.
     */
    static LuooServer server;

    @BeforeClass
    public static void startServer() {
        server = AppHarness.server();
        // The playback setup is needed for the album played in
        // videoDetailOpensCommentsShareAndMusician.
        PlaybackJobsTest.startServer();
    }

    /**
     * Reads the whole response as one token: the "\A" delimiter matches only at the start of
     * input. An empty body makes next() throw, which the polling caller treats as not ready yet.
     * The stream closes through try-with-resources.
     */
    static String get(String path) throws Exception {
        try (InputStream in = new URL(AppHarness.server().baseUrl() + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The type strip, the header hiding on scroll, paging, a type filtering the list, all types again, and a video opened. */
    @Test
    public void videoListShowsTypesAndVideosAndOpensOne() {
        VideoListActivity list = AppHarness.open(a -> a.startActivity(new Intent(a, VideoListActivity.class)));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(list, "Video 4"), 5000));
        RecyclerView types = list.findViewById(R.id.rv_type);
        // The type strip holds three entries.
        assertEquals(3, types.getAdapter().getItemCount());
        RecyclerView videos = list.findViewById(R.id.ultimate_list);
        // firstPage counts every adapter position, including the header and footer, while held
        // counts only the data rows.
        int firstPage = videos.getAdapter().getItemCount();
        int held = ((UltimateViewAdapter) videos.getAdapter()).getAdapterItemCount();
        // A one-element array lets the anonymous observer record the first page insert; -1 means
        // none seen yet.
        int[] inserted = {-1};
        videos.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (itemCount > 1 && inserted[0] < 0) inserted[0] = positionStart; // the next page, not the load-more footer
            }
        });
        // Scrolling to the last position triggers loading more.
        videos.scrollToPosition(firstPage - 1);
        assertTrue(AppHarness.waitFor(() -> {
            // Each poll moves the simulated time on through VolJobsTest.later, so that the paging
            // request and its posts run.
            VolJobsTest.later();
            return inserted[0] >= 0;
        }, 10000));
        // The next page's rows follow the header and the rows held.
        assertEquals(held + 1, inserted[0]);
        videos.scrollToPosition(0);
        AppHarness.idle(100);
        videos.scrollBy(0, 200);
        AppHarness.idle(100);
        // Scrolling the videos down by 200 pixels must shift the type strip upward, out of view.
        assertTrue(types.getTranslationY() < 0);
        // Brings the third type entry on screen before it is tapped by its text.
        types.scrollToPosition(2);
        AppHarness.idle(100);
        VolJobsTest.tap(list, "MV");
        // The MV filter keeps Video 3 and drops Video 4.
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(list, "Video 3") && !AppHarness.shows(list, "Video 4"), 5000));
        // Scrolls the strip back by its whole current offset so the first entry is reachable
        // again.
        types.scrollBy(-types.computeHorizontalScrollOffset(), 0);
        VolJobsTest.tap(list, "全部");
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(list, "Video 4"), 5000));
        ((View) list.findViewById(R.id.tv_title).getParent()).performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getLongExtra("videoId", -1));
    }

    /** The Wi-Fi prompt, the server's video played and counted, quality switched from the player's popup at the same position, paused from its controls. */
    @Test
    public void videoDetailAsksOffWifiThenPlaysCountsAndSwitchesQuality() throws Exception {
        {
            VideoDetailActivity detail = AppHarness.open(a -> VideoDetailActivity.launch(a, 3));
            assertTrue(AppHarness.waitFor(() -> AppHarness.shows(detail, "Filmed live."), 5000));
            // Playing off Wi-Fi first raises an AlertDialog; pressing its negative button is what
            // lets playback go on here.
            detail.findViewById(R.id.img_play).performClick();
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            AppHarness.idle(100);
            VideoView video = findVideo(detail.findViewById(R.id.video_player_view));
            ShadowVideoView player = Shadows.shadowOf(video);
            // Playback starts at the 480 quality file for video 3.
            assertEquals(server.baseUrl() + "/video/3-480.mp4", player.getVideoPath());
            assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
            // Polls the server's video record until the play is counted once; a failed request
            // counts as not yet.
            assertTrue(AppHarness.waitFor(() -> {
                try {
                    return get("/v1/videos/3").contains("\"play_count\":1");
                } catch (Exception e) {
                    return false;
                }
            }, 5000));
            // Seeks before the switch so that the new source can be checked for resuming at 5000
            // ms.
            video.seekTo(5000);
            VolJobsTest.tap(detail, "SD");
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView qualities = popup.getContentView().findViewById(R.id.quality_list_view);
            // Entry 1 of the quality popup selects the 720 file.
            qualities.performItemClick(qualities.getAdapter().getView(1, null, qualities), 1, 1);
            assertEquals(server.baseUrl() + "/video/3-720.mp4", player.getVideoPath());
            // The shadow never prepares media by itself, so the prepared callback is fired by
            // hand; the player then restores the saved position.
            player.getOnPreparedListener().onPrepared(null);
            assertEquals(5000, video.getCurrentPosition());
            // The player view's third child holds the controls; its first child toggles pause.
            ViewGroup controls = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.video_player_view)).getChildAt(2);
            controls.getChildAt(0).performClick();
            assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        }
    }

    /** The video's comments, its share (the stand-in cancels), its musician; playing it pauses the music. */
    @Test
    public void videoDetailOpensCommentsShareAndMusician() {
        VideoDetailActivity detail = AppHarness.open(a -> VideoDetailActivity.launch(a, 3));
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(detail, "Filmed live."), 5000));
        detail.findViewById(R.id.ll_comment).performClick();
        Intent comments = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentsNewActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(3, comments.getLongExtra("id", -1));
        // 21 is the comment-screen tag this test expects for a video's comments.
        assertEquals(21, comments.getIntExtra("tag", -1));
        detail.findViewById(R.id.tv_name).performClick();
        Intent musician = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(MusicianDetailActivity.class.getName(), musician.getComponent().getClassName());
        assertEquals(2, musician.getLongExtra("id", -1));
        ShadowToast.reset();
        detail.findViewById(R.id.ll_share).performClick();
        assertTrue(AppHarness.waitFor(() -> AppHarness.shareCancelled(detail), 5000));
        // The player is bound and an album is started so that pressing video play can be seen to
        // pause the music; the finally block stops the player for later tests.
        PlaybackJobsTest.bindPlayer();
        try {
            PlaybackJobsTest.playAlbum();
            detail.findViewById(R.id.img_play).performClick();
            assertTrue(AppHarness.waitFor(() -> !MusicPlayer.isPlaying(), 5000));
        } finally {
            PlaybackJobsTest.stopPlayer();
        }
    }

    /** Search's video tab opens the video it found. */
    @Test
    public void searchOpensVideo() {
        SearchNewActivity screen = AppHarness.launch(SearchNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchNewActivity.class));
        SearchJobsTest.search(screen, R.id.et_search, "Video 2");
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(4).select();
        RecyclerView found = SearchJobsTest.results(screen, "video");
        assertTrue(AppHarness.waitFor(() -> AppHarness.dump(found).contains("Video 2"), 5000));
        SearchJobsTest.row(found, "Video 2").performClick();
        Intent open = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getLongExtra("videoId", -1));
    }

    /**
     * Depth-first search for the first VideoView inside the player view; it returns null if none
     * is found.
     */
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
