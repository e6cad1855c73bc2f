/*
 * Shows the now-playing screen: a looping horizontal pager of songs, title and artist labels,
 * elapsed and total time with a seek bar, and buttons for close, share, play mode, play/pause, the
 * play list and the logo link. onCreate sets up window transitions, binds the views and calls
 * initPlayer. initPlayer loads MusicPlayer's song list, or a single built-in song when that list
 * is empty, configures the pager with scroll-driven scaling and sends page selections to
 * MusicPlayer.playAt. subscribePosition runs on resume, and on service readiness while active, to
 * resync the pager and labels with MusicPlayer's current index. Playback callbacks from the base
 * activity update the progress bar and the play/pause icon.
 */
package net.zendebex.LuooFM.activity.player;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.transition.Explode;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.adapter.LoopViewPagerAdapter;
import net.zendebex.LuooFM.adapter.PlayerNewPagerAdapter_old;
import net.zendebex.LuooFM.entity.Cover;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.SongUrl;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.rx.view.RxViewPager;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.DrawableUtils;
import net.zendebex.LuooFM.utils.ScreenUtils;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.utils.XiamiUtils;
import net.zendebex.LuooFM.widget.LuooLoopRecyclerViewPager;
import net.zendebex.LuooFM.widget.ScrollingTextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PlayerViewNewActivity_old extends BaseActivity {

    @Bind(R.id.bt_top_bar_close)
    ImageButton btTopBarClose;
    @Bind(R.id.tv_top_bar_title)
    ScrollingTextView tvTopBarTitle;
    @Bind(R.id.bt_top_bar_share)
    ImageButton btTopBarShare;
    @Bind(R.id.tv_artist_name)
    TextView tvArtistName;
    @Bind(R.id.vp_content)
    LuooLoopRecyclerViewPager vpContent;
    @Bind(R.id.tv_cur_time)
    TextView tvCurTime;
    @Bind(R.id.progressBar)
    SeekBar progressBar;
    @Bind(R.id.tv_total_time)
    TextView tvTotalTime;
    @Bind(R.id.btn_player_mode)
    ImageView btnPlayerMode;
    @Bind(R.id.btn_play)
    ImageView btnPlay;
    @Bind(R.id.btn_play_list)
    ImageView btnPlayList;
    @Bind(R.id.tv_xiami_logo)
    ImageView ivXiamiLogo;

    /**
     * songList and songCount are set in initPlayer and read later by the page handler and by
     * subscribePosition, so initPlayer must run before either of them.
     */
    List<SongItem> songList;
    PlayerNewPagerAdapter_old pagerAdapter;
    private ACache cache;

    /**
     * Updates the elapsed label on every progress change, including changes made from code. It
     * seeks only when the touch ends and MusicPlayer reports that it is playing; while paused,
     * dragging moves the bar but not playback.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            tvCurTime.setText(Utils.formatPlayTime(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (MusicPlayer.isPlaying())
                MusicPlayer.seekTo(seekBar.getProgress());
        }
    };

    /**
     * Indexed by play mode. onClick cycles 0, 1, 2, 0 using modulo modeIcons.length, and
     * initPlayer uses mode % 3, so this array and modeValues must keep three entries in matching
     * order.
     */
    public static final int[] modeIcons = {
            R.drawable.ic_player_mode_repeat,
            R.drawable.ic_player_mode_shuff,
            R.drawable.ic_player_mode_repeat_one
    };

    /**
     * Maps the cycled icon index to the value passed to MusicPlayer.setPlayMode; here each value
     * equals its index.
     */
    public static final int[] modeValues = {
            0,
            1,
            2
    };
    /**
     * Divisor that maps looping pager positions back to list indexes; subscribePosition skips that
     * mapping while it is 0.
     */
    int songCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this block comes
        // first; these transition APIs exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(android.view.Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setAllowEnterTransitionOverlap(true);
            getWindow().setAllowReturnTransitionOverlap(true);
            getWindow().setEnterTransition(new Explode());
            getWindow().setExitTransition(new Explode());
            getWindow().setReenterTransition(new Explode());
        }
        setContentView(R.layout.activity_player_view_new);
        // Binding has to follow setContentView so the required views exist; a missing id fails
        // here.
        ButterKnife.bind(this);
        initBaseViews();

        // The cache stores the PLAYER_MODE value that onClick reads and writes.
        cache = ACache.get(this);
        initPlayer();
    }

    private void initPlayer() {

        DrawableUtils.setTint(btTopBarClose, Color.BLACK);
        DrawableUtils.setTint(btTopBarShare, Color.BLACK);

        songList = MusicPlayer.getSongList();
        SongItem currentSong;
        // With no list from MusicPlayer, one hard-coded song is built, added and made current, so
        // the rest of setup always has a non-null currentSong and a songCount of at least 1.
        if (songList == null || songList.isEmpty()) {
            songList = new ArrayList<>();
            currentSong = new SongItem();
            currentSong.setSingleId(1116L);
            currentSong.setSongId(1116L);
            currentSong.setName("季节");
            currentSong.setSongType(0);
            currentSong.setAlbumName("季节");
            currentSong.setAlbumId(1048L);
            currentSong.setArtist("彭为");
            currentSong.setArtistId(24L);
            Cover cover = new Cover();
            cover.setOrigin("http://images.example/pics/albums/1048/cover.png");
            cover.setLarge("http://images.example/pics/albums/1048/cover.png?imageView2/1/w/580/h/580");
            cover.setLargeLow("http://images.example/pics/albums/1048/cover.png?imageView2/1/w/580/h/580/q/50");
            cover.setSmall("http://images.example/pics/albums/1048/cover.png?imageView2/1/w/220/h/220");
            currentSong.setCovers(cover);

            SongUrl songUrl = new SongUrl();
            songUrl.setFullPath("http://mp3-cdn.example/low/music/radio100/14.mp3");
            songUrl.setPath("/low/music/radio100/14.mp3");
            currentSong.setSongUrl(songUrl);
            currentSong.setSourceType(1);
            currentSong.setSourceId(410L);
            currentSong.setDuration(217);

            songList.add(currentSong);
            MusicPlayer.setCurrentSong(currentSong);
        } else {
            currentSong = MusicPlayer.getCurrentSong();
        }

        songCount = songList.size();
        Logger.d("播放器歌曲总数:" + songCount);
        tvArtistName.setText(currentSong.getArtist());
        tvTopBarTitle.setText(currentSong.getName());
        tvTopBarTitle.init();

        pagerAdapter = new PlayerNewPagerAdapter_old(this, songList);

        vpContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The pager's adapter wraps pagerAdapter in a LoopViewPagerAdapter; wherever a list index
        // is needed, pager positions are reduced with % songCount.
        vpContent.setAdapter(new LoopViewPagerAdapter(vpContent, pagerAdapter));
        vpContent.setTriggerOffset(0.5f);
        vpContent.setFlingFactor(0.1f);
        vpContent.setSinglePageFling(true);
        vpContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int childCount = vpContent.getChildCount();
                // Child 0's width is used for every child, so this needs at least one attached
                // child and pages of equal width.
                int width = vpContent.getChildAt(0).getWidth();
                //padding = 设置此父类中child的左右间距 可为负数
                int padding = (vpContent.getWidth() - width) / 2;

                for (int i = 0; i < childCount; i++) {
                    View v = recyclerView.getChildAt(i);
                    //往左 从 padding 到 -(v.getWidth()-padding) 的过程中，由大到小
                    if (v.getLeft() <= padding) {
                        // Example: a 1080-wide pager with 900-wide children gives padding 90. A
                        // child at left -360 takes this branch with rate (90+360)/900 = 0.5, so
                        // its scale is 0.95, and a child at -810 or further left is scaled to 0.9.
                        // On the right, left 540 gives rate (990-540)/900 = 0.5, so scale 0.95,
                        // and left 990 or more gives 0.9. The centred child therefore stays full
                        // size.
                        float rate;
                        if (v.getLeft() >= padding - v.getWidth()) {
                            rate = (padding - v.getLeft()) * 1f / v.getWidth();
                        } else {
                            rate = 1;
                        }
                        v.setScaleY(1 - rate * 0.1f);
                        v.setScaleX(1 - rate * 0.1f);
                    } else {
                        float rate;
                        if (v.getLeft() <= recyclerView.getWidth() - padding) {
                            rate = (recyclerView.getWidth() - padding - v.getLeft()) * 1f / v.getWidth();
                        } else {
                            rate = 0;
                        }
                        v.setScaleY(0.9f + rate * 0.1f);
                        v.setScaleX(0.9f + rate * 0.1f);
                    }
                }
            }
        });

        vpContent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only the first three children get fixed scales after a layout: with three or
                // more, the middle one is full size and its neighbours 0.9; with fewer, only child
                // 1 is shrunk.
                if (vpContent.getChildCount() < 3) {
                    if (vpContent.getChildAt(1) != null) {
                        View v1 = vpContent.getChildAt(1);
                        v1.setScaleY(0.9f);
                        v1.setScaleX(0.9f);
                    }
                } else {
                    if (vpContent.getChildAt(0) != null) {
                        View v0 = vpContent.getChildAt(0);
                        v0.setScaleY(0.9f);
                        v0.setScaleX(0.9f);
                    }
                    if (vpContent.getChildAt(1) != null) {
                        View v1 = vpContent.getChildAt(1);
                        v1.setScaleY(1f);
                        v1.setScaleX(1f);
                    }
                    if (vpContent.getChildAt(2) != null) {
                        View v2 = vpContent.getChildAt(2);
                        v2.setScaleY(0.9f);
                        v2.setScaleX(0.9f);
                    }
                }

            }
        });

        // Initial labels use formatTime, while seekBarListener and updateProgress use
        // formatPlayTime.
        tvTotalTime.setText(Utils.formatTime(currentSong.getDuration()));
        int position = MusicPlayer.getCurrentPosition();
        tvCurTime.setText(Utils.formatTime(position));
        progressBar.setProgress(position);


        RxViewPager.pageSelections(vpContent)
                .e(1, TimeUnit.SECONDS)
                .a(AndroidSchedulers.mainThread())
                .a(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        Logger.d("playerView  pager changed");
                        try {
                            Integer currentIndex = integer;
                            SongItem currentSong = pagerAdapter.getSong(currentIndex);
                            tvArtistName.setText(currentSong.getArtist());
                            tvTopBarTitle.setText(currentSong.getName());
                            tvTopBarTitle.init();
                            btnPlay.setImageResource(R.drawable.ic_player_play);
                            // Maps the looping pager position to a list index; for example, with 3
                            // songs, position 7 plays index 1. Any exception in this handler is
                            // caught and logged here.
                            MusicPlayer.playAt(currentIndex % songCount);
                        } catch (Exception e) {
                            Logger.e(e, "playerView pager change failed");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable, "playerView pager selections failed");
                    }
                });
        // The icon comes from MusicPlayer's mode, while onClick cycles from the cached PLAYER_MODE
        // value; % 3 keeps the index inside modeIcons.
        int mode = MusicPlayer.getPlayMode();
        btnPlayerMode.setImageResource(modeIcons[mode % 3]);
        // The listener is attached after the setProgress call above, so that initial value does
        // not rewrite tvCurTime through onProgressChanged.
        progressBar.setOnSeekBarChangeListener(seekBarListener);
        if (MusicPlayer.isPlaying()) {
            btnPlay.setImageResource(R.drawable.ic_player_pause);
        }

        // Posted to the view's queue, so it runs after this setup returns. It jumps to
        // MusicPlayer's current index and makes the pager 20dp taller than the screen.
        vpContent.post(new Runnable() {
            @Override
            public void run() {
                vpContent.scrollToPosition(MusicPlayer.getCurrentIndex());
                int screenHeight = ScreenUtils.getScreenHeight(PlayerViewNewActivity_old.this);
                int height = Utils.dpToPx(PlayerViewNewActivity_old.this, 20f) + screenHeight;
                // The cast requires the pager's parent in activity_player_view_new to be a
                // RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vpContent.getLayoutParams();
                layoutParams.height = height;
                vpContent.setLayoutParams(layoutParams);

            }
        });

        // songType 1 shows the logo link and any other value hides it; subscribePosition repeats
        // this check whenever the song changes.
        if (currentSong.getSongType() == 1) {
            ivXiamiLogo.setVisibility(View.VISIBLE);
        } else {
            ivXiamiLogo.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.bt_top_bar_close, R.id.tv_xiami_logo,
            R.id.bt_top_bar_share,
            R.id.btn_player_mode, R.id.btn_play, R.id.btn_play_list
    })
    public void onClick(View view) {
        // One handler serves all six bound views and picks its action by id; any other id matches
        // no case and does nothing.
        switch (view.getId()) {
            case R.id.bt_top_bar_close:
                finish();
                break;
            case R.id.tv_xiami_logo:
                XiamiUtils.openXiami(this);
                break;
            case R.id.bt_top_bar_share:
                ShareSDKDialog.share(MusicPlayer.getCurrentSong());
                break;
            case R.id.btn_player_mode:
                String playModeStr = cache.getAsString("PLAYER_MODE");
                // A missing or empty PLAYER_MODE counts as 0, and a non-numeric value makes
                // parseInt throw. For example, a stored "2" becomes 3 % 3 = 0, which shows the
                // first icon and calls setPlayMode(0).
                int currentPlayMode = !TextUtils.isEmpty(playModeStr) ? Integer.parseInt(playModeStr) : 0;
                currentPlayMode++;
                currentPlayMode = currentPlayMode % modeIcons.length;
                btnPlayerMode.setImageResource(modeIcons[currentPlayMode]);
                // Saved as a string so the next click continues the cycle from this value.
                cache.put("PLAYER_MODE", currentPlayMode + "");
                MusicPlayer.setPlayMode(modeValues[currentPlayMode]);
                UmengAgentUtils.onEvent(this, "player_type_change", new String[]{"player_type_change"});
                break;
            case R.id.btn_play:
                // This case leaves btnPlay unchanged; onPlaybackStarted, onPlaybackPaused and
                // updateProgress set the icon.
                MusicPlayer.togglePlay();
                break;
            case R.id.btn_play_list:
                startActivity(new Intent(this, PlayerSongListActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

        }
    }

    @Override
    public void onMusicServiceReady() {
        super.onMusicServiceReady();
        // Runs only while isActive is true; onResume also calls subscribePosition, so both paths
        // can trigger a resync.
        if (isActive) {
            subscribePosition();
        }
    }

    /**
     * Reads MusicPlayer's current index and uses it directly as an index into songList, so
     * songList.get throws for any index outside the list. The second Action1 has an empty body.
     */
    private void subscribePosition() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(MusicPlayer.getCurrentIndex());
            }
        })
                .a(RxSchedulersHelper.applySchedulers())
                .a(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        SongItem currentSong = songList.get(integer);

                        if (currentSong != null) {
                            // Example: with 4 songs, pager position 9 maps to 9 % 4 = 1. If the
                            // player index is 1, nothing scrolls; if it is 3, the pager jumps to
                            // position 3.
                            int position = vpContent.getCurrentPosition();
                            if (songCount > 0) {
                                int curPositon = position % songCount;
                                if (integer != curPositon) {
                                    vpContent.scrollToPosition(integer);
                                }
                            }
                            tvCurTime.setText(Utils.formatTime(0));
                            tvTotalTime.setText(Utils.formatTime(currentSong.getDuration()));
                            progressBar.setProgress(0);
                            // The bar restarts at 0 with a max of duration + 1, the same bound
                            // updateProgress uses.
                            progressBar.setMax(currentSong.getDuration() + 1);
                            progressBar.setSecondaryProgress(0);
                            tvTopBarTitle.setText(currentSong.getName());
                            tvTopBarTitle.init();
                            tvArtistName.setText(currentSong.getArtist());

                            if (MusicPlayer.isPlaying()) {
                                btnPlay.setImageResource(R.drawable.ic_player_pause);
                            } else {
                                btnPlay.setImageResource(R.drawable.ic_player_play);
                            }
                            if (currentSong.getSongType() == 1) {
                                ivXiamiLogo.setVisibility(View.VISIBLE);
                            } else {
                                ivXiamiLogo.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void updateProgress(int duration, int currentPosition) {
        // The elapsed label reads MusicPlayer.getCurrentPosition(), while the bar uses the
        // currentPosition argument. Every call shows the pause icon.
        tvCurTime.setText(Utils.formatPlayTime(MusicPlayer.getCurrentPosition()));
        progressBar.setProgress(currentPosition);
        tvTotalTime.setText(Utils.formatPlayTime(duration));
        progressBar.setMax(duration + 1);
        btnPlay.setImageResource(R.drawable.ic_player_pause);
    }

    @Override
    public void onPlaybackPaused() {
        super.onPlaybackPaused();
        // Paused shows the play icon, and onPlaybackStarted below shows the pause icon; both call
        // super first.
        btnPlay.setImageResource(R.drawable.ic_player_play);
    }

    @Override
    public void onPlaybackStarted() {
        super.onPlaybackStarted();
        btnPlay.setImageResource(R.drawable.ic_player_pause);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from PlayerSongListActivity resyncs the pager and
        // labels with MusicPlayer's current song.
        subscribePosition();
    }
}
