/*
 * Shows the full-screen player for the MusicPlayer queue: a looping pager of song pages, title and
 * artist labels, a seek bar with time labels, and buttons for play/pause, play mode, share, queue
 * list and a Xiami badge. onCreate sets window transitions, binds views and calls setupContent.
 * setupContent settles the song list (saved state first, then the player queue, then a built-in
 * default), fills the views and subscribes to page swipes so that each settled page starts that
 * song in MusicPlayer. Player callbacks and onResume go through refreshPlayerBar, which re-reads
 * the current index from MusicPlayer and resyncs labels, seek bar and pager. The songs list and
 * songCount are shared by these paths, and songCount must be set before the first page change is
 * handled.
 */
package net.zendebex.LuooFM.activity.player;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.LoopViewPager;
import android.text.TextUtils;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.adapter.PlayerNewPagerAdapter;
import net.zendebex.LuooFM.entity.Cover;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.SongUrl;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.rx.view.RxViewPagerV4;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.DrawableUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.ScreenUtils;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.SongUtils;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.utils.XiamiUtils;
import net.zendebex.LuooFM.widget.DepthPageTransformer;
import net.zendebex.LuooFM.widget.ScrollingTextView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Overrides BaseActivity's onSongChanged, onPlayerPause, onPlayerStart and onPlayerProgress hooks,
 * reads its resumed flag, and passes pager events through its bindToLifecycle.
 */
public class PlayerViewNewActivity extends BaseActivity {

    @BindView(R.id.bt_top_bar_close)
    ImageButton btTopBarClose;
    @BindView(R.id.tv_top_bar_title)
    ScrollingTextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_share)
    ImageButton btTopBarShare;
    @BindView(R.id.tv_artist_name)
    TextView tvArtistName;
    @BindView(R.id.vp_content)
    LoopViewPager vpContent;
    @BindView(R.id.tv_cur_time)
    TextView tvCurTime;
    @BindView(R.id.progressBar)
    SeekBar progressBar;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.btn_player_mode)
    ImageView btnPlayerMode;
    @BindView(R.id.btn_play)
    ImageView btnPlay;
    @BindView(R.id.btn_play_list)
    ImageView btnPlayList;
    @BindView(R.id.tv_xiami_logo)
    ImageView ivXiamiLogo;

    PlayerNewPagerAdapter pagerAdapter;
    /**
     * Song list backing the pager. refreshPlayerBar indexes it directly with MusicPlayer's current
     * index, so it has to stay in the player's queue order.
     */
    ArrayList<SongItem> songs;

    /**
     * Holds the last chosen play mode as a string under PLAYER_MODE, read and written by the
     * play-mode click.
     */
    private ACache cache;

    /**
     * Icon per play-mode index 0..2. The order must line up with modeValues, since one index picks
     * both the icon and the player mode.
     */
    public static final int[] modeIcons = new int[]{
            R.drawable.ic_player_mode_repeat,
            R.drawable.ic_player_mode_shuff,
            R.drawable.ic_player_mode_repeat_one};

    /**
     * Mode sent to MusicPlayer.setPlayMode for each icon index; here the index equals the value,
     * so index 2 sets mode 2.
     */
    public static final int[] modeValues = new int[]{0, 1, 2};

    /**
     * Passes no song data; the screen reads everything it shows from MusicPlayer.
     */
    public static void start(Activity activity) {
        IntentUtil.startActivityWithExtras(activity, PlayerViewNewActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //初始化过渡动画
        if (Build.VERSION.SDK_INT >= 21) {
            // Window features must be requested before setContentView adds content, so this block
            // has to stay above it; Explode is used for enter, exit and reenter.
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setAllowEnterTransitionOverlap(true);
            getWindow().setAllowReturnTransitionOverlap(true);
            getWindow().setEnterTransition(new Explode());
            getWindow().setExitTransition(new Explode());
            getWindow().setReenterTransition(new Explode());
        }

        setContentView(R.layout.activity_player_view_new);
        // Binding must follow setContentView so the annotated views exist; it fills the @BindView
        // fields and wires onClick.
        ButterKnife.bind(this);
        enableSinWave();

        // Has to be set before any play-mode click, which reads this cache.
        cache = ACache.get(this);


        setupContent(savedInstanceState);
    }

    private void setupContent(Bundle savedInstanceState) {
        DrawableUtils.tint(btTopBarClose, Color.BLACK);
        DrawableUtils.tint(btTopBarShare, Color.BLACK);

        //尝试从保存的实例里获取队列
        if (savedInstanceState != null) {
            // The key "songs" matches the one written in onSaveInstanceState.
            ArrayList<SongItem> savedSongs
                    = savedInstanceState.getParcelableArrayList("songs");
            if (savedSongs != null) {
                songs = savedSongs;
            }
        }

        //如果队列为空，则尝试获取播放器的播放队列，如果再为空，则创建默认歌曲
        SongItem mCurSong = null;
        if (songs == null) {
            // The cast expects the player's queue as an ArrayList; a null or empty result falls
            // through to the default song below.
            songs = (ArrayList<SongItem>) MusicPlayer.getPlayList();
        }
        // A missing or empty queue is replaced by a one-song queue that is also added to the
        // player. After this, songs is never empty and songCount is at least 1.
        if (songs == null || songs.isEmpty()) {
            songs = new ArrayList<>();
            mCurSong = createDefaultSong();
            songs.add(mCurSong);
            MusicPlayer.addSong(mCurSong);
        } else {
            // This can still be null, which the check just below handles.
            mCurSong = MusicPlayer.getCurrentSong();
        }
        if (mCurSong == null) {
            // This fallback only feeds the labels and times; unlike the branch above, it is not
            // added to songs or to the player.
            mCurSong = createDefaultSong();
        }
        // songCount is the modulus for page positions in the pager subscriber and in
        // refreshPlayerBar, so it must be set before that subscription is made.
        songCount = songs.size();
        //试听歌曲：播放队列的最后一首，并把播放模式按钮置灰
        if (SongUtils.isRestricted(mCurSong)) {
            // A restricted current song switches playback to the last queue entry, chosen by its
            // getMaxId value, and greys the mode button.
            MusicPlayer.playSongById(songs.get(songCount - 1).getMaxId());
            updatePlayerModeTint(mCurSong);
        }

        Logger.d("播放器歌曲总数:" + songCount);

        tvArtistName.setText(mCurSong.getArtist());
        tvTopBarTitle.setText(mCurSong.getSongName());
        tvTopBarTitle.setupMarquee();

        //注意：在设置适配器之前，先设置页面切换动画
        vpContent.setPageTransformer(true, new DepthPageTransformer());
        pagerAdapter = new PlayerNewPagerAdapter(this, songs);
        vpContent.setAdapter(pagerAdapter);
        //设置页面间隔
        vpContent.setPageMargin(Utils.dpToPx(this, 10));
        // Keeps one page on each side of the current one built.
        vpContent.setOffscreenPageLimit(1);

        int totalDuration = mCurSong.getDuration();
        tvTotalTime.setText(Utils.formatDurationMillis(totalDuration));


        int curDur = MusicPlayer.getCurrentPosition();
        tvCurTime.setText(Utils.formatDurationMillis(curDur));
        // The seek bar max is not set here; refreshPlayerBar, posted below, sets it from the song
        // duration.
        progressBar.setProgress(curDur);

        //监听viewPager页码变化
        RxViewPagerV4.pageChanges(vpContent)
                .throttleLast(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aInt -> {
                    // throttleLast passes on only the last page settled in each one-second window,
                    // so quick swipes across several pages start only the final one.
                    Logger.d("playerView  pager changed");
                    SongItem songItem = pagerAdapter.getSong(aInt);
                    if (songItem != null) {
                        tvArtistName.setText(songItem.getArtist());
                        tvTopBarTitle.setText(songItem.getSongName());
                        tvTopBarTitle.setupMarquee();
                        // Shows the play icon for the new page; onPlayerStart or the next progress
                        // tick switches it back to pause once the song plays.
                        btnPlay.setImageResource(R.drawable.ic_player_play);
                        //设置分享是否允许分享按钮
                        if(songItem.getSongType() != 1){
                            DrawableUtils.tint(btTopBarShare, Color.BLACK);
                        }else{
                            DrawableUtils.tint(btTopBarShare, Color.GRAY);
                        }
                    }

                    // Runs even when the adapter returns no song. The modulo keeps the index
                    // within the queue: with 5 songs, position 7 plays index 2.
                    MusicPlayer.playAtIndex(aInt % songCount);
                }, throwable -> {
                });

        int mode = MusicPlayer.getPlayMode();
        // The % 3 keeps any player mode inside the three icons; mode 4 would show icon 1.
        btnPlayerMode.setImageResource(modeIcons[mode % 3]);

        //监听进度条变化
        progressBar.setOnSeekBarChangeListener(seekBarListener);

        //根据播放状态设置播放按钮
        if (MusicPlayer.isPlaying()) {
            // When not playing, the icon is left alone until refreshPlayerBar sets it.
            btnPlay.setImageResource(R.drawable.ic_player_pause);
        }

        // Posted so it runs after the pager is attached. It jumps to the player's current index,
        // stretches the pager to screen height plus 20 dp, then resyncs the whole bar.
        vpContent.post(() -> {
            vpContent.setCurrentItem(MusicPlayer.getCurrentIndex());
            //计算高度
            int screenHeight = ScreenUtils.getScreenHeight(PlayerViewNewActivity.this);
            int height = screenHeight + Utils.dpToPx(PlayerViewNewActivity.this, 20);
            RelativeLayout.LayoutParams layoutParams
                    = (RelativeLayout.LayoutParams) vpContent.getLayoutParams();
            layoutParams.height = height;
            vpContent.setLayoutParams(layoutParams);
            refreshPlayerBar();
        });

        //虾米歌曲显示虾米标志
        if (mCurSong.getSongType() == 1) {
            ivXiamiLogo.setVisibility(View.VISIBLE);
        } else {
            ivXiamiLogo.setVisibility(View.GONE);
        }

    }

    //创建默认歌曲
    @NonNull
    private SongItem createDefaultSong() {
        // Builds a fixed song with cover and stream URLs. It is used when the player has no queue
        // or no current song. Its duration of 217 goes through the same formatter as player
        // durations.
        SongItem mCurSong;
        mCurSong = new SongItem();
        mCurSong.setSingleId(1116);
        mCurSong.setSongId(1116);
        mCurSong.setSongName("季节");
        mCurSong.setSongType(0);
        mCurSong.setAlbumName("季节");
        mCurSong.setAlbumId(1048);
        mCurSong.setArtist("林远");
        mCurSong.setArtistId(24);

        Cover cover = new Cover();
        cover.setOrigin("http://images.example/pics/albums/1048/cover.png");
        cover.setLarge("http://images.example/pics/albums/1048/cover.png?imageView2/1/w/580/h/580");
        cover.setLargeLow("http://images.example/pics/albums/1048/cover.png?imageView2/1/w/580/h/580/q/50");
        cover.setSmall("http://images.example/pics/albums/1048/cover.png?imageView2/1/w/220/h/220");
        mCurSong.setCover(cover);


        SongUrl songUrl = new SongUrl();
        songUrl.setFullPath("http://media.example/low/music/radio100/14.mp3");
        songUrl.setPath("/low/music/radio100/14.mp3");
        mCurSong.setSongUrl(songUrl);
        mCurSong.setSourceType(1);
        mCurSong.setSourceId(410);
        mCurSong.setDuration(217);
        return mCurSong;
    }

    //设置播放模式按钮颜色，试听歌曲设为灰色
    private void updatePlayerModeTint(SongItem mCurSong) {
        // Restricted songs get gray and every other song black, so calling this on each song
        // change keeps the button in step.
        if (SongUtils.isRestricted(mCurSong)) {
            DrawableUtils.tint(btnPlayerMode, this.getResources().getColor(R.color.gray));
        } else {
            DrawableUtils.tint(btnPlayerMode, this.getResources().getColor(R.color.black));
        }
    }

    @OnClick({R.id.bt_top_bar_close, R.id.bt_top_bar_share, R.id.btn_player_mode,
            R.id.btn_play, R.id.btn_play_list, R.id.tv_xiami_logo})
    public void onClick(View v) {
        // Each case is reached through the binding's debounced listeners and is chosen by the
        // clicked view's id.
        switch (v.getId()) {
            case R.id.bt_top_bar_close:
                finish();
                break;

            case R.id.tv_xiami_logo:
                XiamiUtils.openDownloadPage(this);
                break;

            case R.id.bt_top_bar_share:
                SongItem mCurSong = MusicPlayer.getCurrentSong();
                // A null current song and type-1 songs both get the not-allowed toast instead of
                // the share dialog.
                if(mCurSong == null || mCurSong.getSongType() == 1){
                    showToastRes(R.string.share_song_not_allow);
                }else{
                    ShareSDKDialog.shareSong(mCurSong);
                }
                break;

            case R.id.btn_player_mode:
                // Restricted songs keep their mode; the click returns before the cache or the
                // player is touched.
                if (SongUtils.isRestricted(MusicPlayer.getCurrentSong())) {
                    showToastRes(R.string.trial_song_can_not_change_play_mode);
                    return;
                }
                String modeStr = cache.getAsString("PLAYER_MODE");
                int playerMode = 0;
                if (!TextUtils.isEmpty(modeStr)) playerMode = Integer.parseInt(modeStr);
                // The next mode is the cached index plus one, wrapped by the icon count: a stored
                // 2 becomes 0, and an absent value becomes 1.
                playerMode++;
                playerMode = playerMode % modeIcons.length;
                btnPlayerMode.setImageResource(modeIcons[playerMode]);
                // Stored as text so the next click reads it back with getAsString.
                cache.put("PLAYER_MODE", playerMode + "");

                // The player gets the modeValues entry at the same index, keeping the icon and the
                // player mode in step.
                MusicPlayer.setPlayMode(modeValues[playerMode]);
                UmengAgentUtils.trackEventWithPairs(this, "player_type_change", "player_type_change");
                break;

            case R.id.btn_play:
                // The icon is not changed here; it follows from the onPlayerStart and
                // onPlayerPause callbacks.
                MusicPlayer.togglePlayPause();
                break;

            case R.id.btn_play_list:
                startActivity(new Intent(this, PlayerSongListActivity.class));
                // Replaces the default window animation with a fade for the queue screen.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    /**
     * Queue length used as the modulus for pager positions. It stays 0 until setupContent sets it,
     * and refreshPlayerBar skips the pager resync while it is 0.
     */
    int songCount = 0;

    @Override
    public void onSongChanged() {
        super.onSongChanged();
        // Skipped while resumed is false; onResume calls refreshPlayerBar anyway, so a change made
        // in the background is picked up on return.
        if (resumed)
            refreshPlayerBar();
    }

    final void refreshPlayerBar() {
        // Emits the player's current index and waits briefly. Then, on the schedulers from
        // schedulerTransformer, it looks that index up in songs and rewrites every part of the
        // bar. Errors go to the empty handler.
        Observable.create(subscriber -> {
            subscriber.onNext(MusicPlayer.getCurrentIndex());
        })
                .delay(500, TimeUnit.MICROSECONDS)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .subscribe(integer -> {
                    SongItem mCurSong = null;
                    // The player index is used directly on songs, so this relies on songs matching
                    // the player's queue in order and size.
                    mCurSong = songs.get((int) integer);
                    if (mCurSong != null) {
                        //试听歌曲下，播放模式按钮置灰
                        updatePlayerModeTint(mCurSong);

                        tvTotalTime.setText(Utils.formatDurationMillis(mCurSong.getDuration()));
                        int curDur = MusicPlayer.getCurrentPosition();
                        tvCurTime.setText(Utils.formatDurationMillis(curDur));
                        progressBar.setProgress(curDur);
                        // Max is one above the duration: a duration of 217 gives 218.
                        progressBar.setMax(mCurSong.getDuration() + 1);

                        tvTopBarTitle.setText(mCurSong.getSongName());
                        tvTopBarTitle.setupMarquee();
                        tvArtistName.setText(mCurSong.getArtist());

                        if (MusicPlayer.isPlaying()) {
                            btnPlay.setImageResource(R.drawable.ic_player_pause);
                        } else {
                            btnPlay.setImageResource(R.drawable.ic_player_play);
                        }

                        if (mCurSong.getSongType() == 1) {
                            ivXiamiLogo.setVisibility(View.VISIBLE);
                        } else {
                            ivXiamiLogo.setVisibility(View.GONE);
                        }
                        //滚动viewpager到正确位置
                        int currentItem = vpContent.getCurrentItem();
                        // Resyncs the pager only when its position, reduced modulo songCount,
                        // differs from the player's index. With 4 songs, page 5 maps to 1, so a
                        // player index of 3 moves the pager to 2 and then to 3.
                        if (songCount > 0 && (int) integer != currentItem % songCount) {
                            vpContent.setCurrentItem((int) integer - 1);
                            vpContent.setCurrentItem((int) integer);
                        }
                    }

                }, throwable -> {
                });
    }

    @Override
    public void onPlayerProgress(int duration, int currentPosition) {
        // The time label reads the player directly, while the bar uses the callback's position.
        // Each tick also shows the pause icon.
        int curPosition = MusicPlayer.getCurrentPosition();
        tvCurTime.setText(Utils.formatDurationMillis(curPosition));
        progressBar.setProgress(currentPosition);
        tvTotalTime.setText(Utils.formatDurationMillis(duration));
        progressBar.setMax(duration + 1);

        btnPlay.setImageResource(R.drawable.ic_player_pause);
    }

    @Override
    public void onPlayerPause() {
        super.onPlayerPause();
        // Keeps the play button in step with pauses started anywhere, including togglePlayPause.
        btnPlay.setImageResource(R.drawable.ic_player_play);
    }

    @Override
    public void onPlayerStart() {
        super.onPlayerStart();
        btnPlay.setImageResource(R.drawable.ic_player_pause);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resyncs on every return, covering song changes that onSongChanged skipped while not
        // resumed.
        refreshPlayerBar();
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener
            = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Runs for user drags and for setProgress calls alike, so the time label follows both.
            tvCurTime.setText(Utils.formatDurationMillis(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A seek is sent only while playing. Releasing the thumb while paused leaves the
            // player's position unchanged, and the label shows the dragged time until the next
            // refresh.
            if (MusicPlayer.isPlaying()) MusicPlayer.seekTo(seekBar.getProgress());
        }
    };


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the list only when it has songs; setupContent reads it back under the same key
        // before it asks MusicPlayer.
        if (songs != null && !songs.isEmpty()) {
            if (outState == null) outState = new Bundle();
            outState.putParcelableArrayList("songs", songs);
        }
        super.onSaveInstanceState(outState);
    }
}
