/*
 * Shows one radio channel, or the user's favorites when the channel id is zero or less, and keeps
 * its controls in step with the shared MusicPlayer. onCreate fills playList in one of three ways:
 * it reuses the player's list, fetches the channel's song ids over the API, or builds the list
 * from the logged-in user's favorite sets. getUserFavorites also reruns on each LoginEvent.
 * onCreateView binds the views, sizes the cover, wires the buttons and shows the current song, and
 * the onPlayer callbacks then keep the play icon, remaining time and song info current. Song
 * details change only while the current song's source id equals channelId.
 */
package net.zendebex.LuooFM.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.zendebex.LuooFM.LuooApplicationLike;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.ScreenUtils;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.ScrollingTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 电台
 */
public class RadioFragment extends BaseFragment {

    @BindView(R.id.img_bg)
    ImageView imgBg;

    @BindView(R.id.img_cover)
    ImageView imgCover;

    @BindView(R.id.tv_left_time)
    TextView tvLeftTime;

    @BindView(R.id.tv_song_name)
    ScrollingTextView tvSongName;

    @BindView(R.id.tv_artist)
    ScrollingTextView tvArtist;

    @BindView(R.id.btn_fav)
    ImageView btnFav;

    @BindView(R.id.btn_play)
    ImageView btnPlay;

    @BindView(R.id.btn_next)
    ImageView btnNext;

    @BindView(R.id.btn_share)
    ImageView btnShare;

    @BindView(R.id.bt_login)
    Button btLogin;

    @BindView(R.id.rl_login_view)
    RelativeLayout rlLoginView;

    @BindView(R.id.tv_none_fav_songs_tip)
    TextView tvNoneFavSongsTip;

    /**
     * Read from the "param1" argument. Zero or less selects favorites mode, and it is compared
     * with each song's source id to tell whether the player is on this fragment's list.
     */
    private int channelId;

    /**
     * Shared by all instances and computed once from the screen width, so later views reuse it; 0
     * means not yet measured.
     */
    private static int coverHeight = 0;

    /**
     * Stays null until onCreate or getUserFavorites fills it, and reaches MusicPlayer only through
     * playPlaylist.
     */
    List<SongItem> playList;

    /**
     * Kept so onDestroy can cancel the channel request.
     */
    private Subscription channelSubscription;

    /**
     * Stores the channel id under "param1", the key onCreate reads back.
     */
    public static RadioFragment newInstance(int channelId) {
        RadioFragment fragment = new RadioFragment();
        Bundle args = new Bundle();
        args.putInt("param1", channelId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Each id becomes a SongItem whose id and app resource id are both that id, with this
     * channelId as source id, source type 1003 and the given app id. Items follow the set's
     * iteration order, and an empty set gives an empty list.
     */
    private List<SongItem> buildSongList(Set<Long> volumes, int appId) {
        List<SongItem> songItems = new ArrayList<>();
        for (long volume : volumes) {
            SongItem item = new SongItem();
            item.setId(volume);
            item.setSongType(0);
            item.setSourceId(channelId);
            item.setSourceType(1003);
            item.setAppId(appId);
            item.setAppResId(volume);
            songItems.add(item);
        }
        return songItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // 电台频道
            channelId = getArguments().getInt("param1");
            if (channelId > 0) {
                // If the player is already on this channel (source type 1003 and the same source
                // id), its list is reused instead of fetching again.
                SongItem currentSong = MusicPlayer.getCurrentSong();
                if (currentSong != null
                        && currentSong.getSourceType() == 1003
                        && currentSong.getSourceId() == channelId) {
                    playList = MusicPlayer.getPlayList();
                } else {
                    // The request sends channelId % 1000, so channel 2005 asks for 5. A failing
                    // request is retried up to three times before showError runs, and an empty
                    // result leaves playList null.
                    channelSubscription = getApiService().getChannelSongIds(channelId % 1000)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .retry(3L)
                            .compose(RxResultHelper.resultTransformer())
                            .subscribe(volumes -> {
                                        if (!volumes.isEmpty()) {
                                            playList = buildSongList(volumes, 3);
                                        }
                                    }, throwable -> showError(throwable)
                            );
                }
                // 我喜欢
            } else if (isLoggedIn()) {
                // Called directly with a null event before any view is bound, which the isAdded
                // and null checks in getUserFavorites allow for.
                getUserFavorites(null);
            }
        }
    }

    /**
     * Called from EventBus on the main thread when a LoginEvent is posted. onCreate also calls
     * it directly with a null event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserFavorites(LoginEvent event) {
        // The null check covers calls made before onCreateView has bound the views.
        if (isAdded() && rlLoginView != null) rlLoginView.setVisibility(View.GONE);
        // Channel fragments ignore the event; only favorites mode rebuilds its list.
        if (channelId <= 0) {
            User currentUser = getCurrentUser();

            Set<Long> favIssues = currentUser.getFavorites().getFavIssues();
            Set<Long> favJingXuan = currentUser.getFavorites().getFavJingXuan();

            // Rebuilt from scratch on each call so a repeated login event doesn't duplicate songs;
            // issue favorites (app id 3) come before the others (app id 19).
            playList = new ArrayList<>();
            if (favIssues != null) playList.addAll(buildSongList(favIssues, 3));
            if (favJingXuan != null) playList.addAll(buildSongList(favJingXuan, 19));

            if (isAdded() && tvNoneFavSongsTip != null) {
                if (playList.isEmpty()) {
                    tvNoneFavSongsTip.setVisibility(View.VISIBLE);
                } else {
                    tvNoneFavSongsTip.setVisibility(View.GONE);
                }
            }

            // The list goes to the player only while the fragment is attached.
            if (isAdded()) playPlaylist();
        }
    }

    public void playPlaylist() {
        // A null or empty list is skipped, so the player keeps whatever it already had.
        if (playList != null && !playList.isEmpty()) {
            MusicPlayer.setPlayList(playList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio, container, false);
        // Binding must come before any field use below, and registering lets getUserFavorites
        // receive LoginEvent.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        // The cover height is set to the screen width, so a 1080 px wide screen gives a 1080 px
        // tall cover.
        if (coverHeight <= 0) {
            coverHeight = ScreenUtils.getScreenWidth(LuooApplicationLike.getInstance().getApplication());
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgCover.getLayoutParams();
        params.height = coverHeight;
        imgCover.setLayoutParams(params);

        btnFav.setOnClickListener(v -> {
            SongItem currentSong = MusicPlayer.getCurrentSong();
            if (currentSong != null) {
                // The icon follows the callback's success flag: selected on success, normal
                // otherwise.
                favorSong(currentSong, (aBoolean, success) -> {
                    if (success) {
                        btnFav.setImageResource(R.drawable.ic_fav_selected);
                    } else {
                        btnFav.setImageResource(R.drawable.ic_fav_normal);
                    }
                });
            }
        });

        btnNext.setOnClickListener(v -> MusicPlayer.next());
        btnPlay.setOnClickListener(v -> MusicPlayer.togglePlayPause());
        btnShare.setOnClickListener(v -> {
            SongItem currentSong = MusicPlayer.getCurrentSong();
            if (currentSong != null) {
                ShareSDKDialog.shareSong(currentSong);
            }
        });
        btLogin.setOnClickListener(v -> gotoLogin());

        // Channel pages never show the login prompt; favorites mode shows it until the user is
        // logged in.
        if (channelId > 0) {
            rlLoginView.setVisibility(View.GONE);
        } else {
            rlLoginView.setVisibility(isLoggedIn() ? View.GONE : View.VISIBLE);
        }
        SongItem currentSong = MusicPlayer.getCurrentSong();
        if (currentSong != null) {
            loadBackground(currentSong);
            // Title, artist and favorite state are shown only when the playing song belongs to
            // this channel, while the play icon below follows the player in either case.
            if (currentSong.getSourceId() == channelId) {
                loadBackground(currentSong);
                tvArtist.setText(currentSong.getArtist());
                tvSongName.setText(currentSong.getSongName());
                if (UserUtils.checkUserValue(getContext(), currentSong.getAppId(), currentSong.getMaxId())) {
                    btnFav.setImageResource(R.drawable.ic_fav_selected);
                } else {
                    btnFav.setImageResource(R.drawable.ic_fav_normal);
                }
            }
            // ensure button show in correct status
            if (MusicPlayer.isPlaying()) {
                btnPlay.setImageResource(R.drawable.ic_player_pause);
            } else {
                btnPlay.setImageResource(R.drawable.ic_player_play);
            }
        }

        return view;
    }

    @Override
    public void onPlayerProgress(int duration, int pos) {
        super.onPlayerProgress(duration, pos);
        SongItem currentSong = MusicPlayer.getCurrentSong();
        if (currentSong != null && currentSong.getSourceId() == channelId) {
            // Remaining time is duration minus position, so 240000 and 60000 give 180000 ms. It
            // updates only for this channel's song.
            tvLeftTime.setText(Utils.formatDurationMillis(duration - pos));
        }
    }

    @Override
    public void onPlayerPrepare() {
        super.onPlayerPrepare();
        // The pause icon appears as soon as the player prepares, before start is reported.
        btnPlay.setImageResource(R.drawable.ic_player_pause);
    }

    @Override
    public void onPlayerStart() {
        super.onPlayerStart();
        btnPlay.setImageResource(R.drawable.ic_player_pause);
    }

    @Override
    public void onPlayerPause() {
        super.onPlayerPause();
        btnPlay.setImageResource(R.drawable.ic_player_play);
    }

    @Override
    public void onSongChanged() {
        super.onSongChanged();
        SongItem currentSong = MusicPlayer.getCurrentSong();
        // Same check as in onCreateView: only songs from this channel refresh the background,
        // title, artist and favorite icon.
        if (currentSong != null && currentSong.getSourceId() == channelId) {
            loadBackground(currentSong);
            tvArtist.setText(currentSong.getArtist());
            tvSongName.setText(currentSong.getSongName());
            if (UserUtils.checkUserValue(getContext(), currentSong.getAppId(), currentSong.getMaxId())) {
                btnFav.setImageResource(R.drawable.ic_fav_selected);
            } else {
                btnFav.setImageResource(R.drawable.ic_fav_normal);
            }
        }
    }

    protected void loadBackground(SongItem item) {
        if (item != null) {
            String url = item.getCover().getUrl();
            getActivity();
            // Loads the cover URL into the background view with a placeholder, tagged
            // "RadioFragment" so onDestroyView can cancel it.
            ImageLoaderUtils.getLoader().loadImage(url, imgBg,
                    R.drawable.player_image_bg, 1, 40.0F, "RadioFragment");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every pending load with this tag, which all instances share.
        ImageLoaderUtils.getLoader().cancelByTag((Object) "RadioFragment");
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops the request's callback from writing playList after the fragment is
        // destroyed.
        if (channelSubscription != null) {
            channelSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
