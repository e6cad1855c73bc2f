/*
 * Shows one musician's profile: the cover, name, tags, intro, hot songs, supporters, albums and
 * videos. The profile is fetched by the id passed to start. onCreate binds the views and registers
 * for EventBus, then calls setupViews to build the adapters and listeners, and only then
 * loadDetail. A successful load hands the entity to showDetail, which fills every section and
 * calls setupTopBar to install the scroll-driven top bar fade. The supports field links
 * showSupports with PaySuccess, so a payment made on this screen adds the current user to the
 * supporter grid without a reload.
 */
package net.zendebex.LuooFM.activity.musician;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.common.ThankGivenActivity;
import net.zendebex.LuooFM.adapter.MusicianAlbumAdapter;
import net.zendebex.LuooFM.adapter.MusicianVideoAdapter;
import net.zendebex.LuooFM.adapter.SongListAdapter;
import net.zendebex.LuooFM.adapter.UserListNewAdapter;
import net.zendebex.LuooFM.downloadmanager.DownloadListener;
import net.zendebex.LuooFM.downloadmanager.DownloadTask;
import net.zendebex.LuooFM.entity.MusicianDetailEntity;
import net.zendebex.LuooFM.entity.MusicianInfoEntity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.Tag;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.event.PaySuccessEvent;
import net.zendebex.LuooFM.exception.LuooException;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.StatusBarUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.widget.StatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicianDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.album_more) View albumMore;

    @BindView(R.id.tv_thx_num) TextView tvThxNum;

    @BindView(R.id.ll_album_more) LinearLayout llAlbumMore;

    @BindView(R.id.tv_det_name) TextView tvDetName;

    @BindView(R.id.statusView) StatusView statusView;

    @BindView(R.id.vol_content_more) TextView volContentMore;

    @BindView(R.id.rl_top_bar) RelativeLayout rlTopBar;

    @BindView(R.id.vol_det_type) TextView volDetType;

    @BindView(R.id.ll_no_user) LinearLayout llNoUser;

    @BindView(R.id.mv_more) View mvMore;

    @BindView(R.id.vol_det_content) TextView volDetContent;

    @BindView(R.id.ll_user) LinearLayout llUser;

    @BindView(R.id.ll_mv_more) LinearLayout llMvMore;

    @BindView(R.id.song_more) View songMore;

    @BindView(R.id.iv_back) ImageView ivBack;

    @BindView(R.id.rv_songs_list) RecyclerView rvSongsList;

    @BindView(R.id.iv_share) ImageView ivShare;

    @BindView(R.id.top_bar_bg) ImageView topBarBg;

    @BindView(R.id.tv_above_title) TextView tvAboveTitle;

    @BindView(R.id.sv_layout) NestedScrollView svLayout;

    @BindView(R.id.status_bar_bg) ImageView statusBarBg;

    @BindView(R.id.rv_album_list) RecyclerView rvAlbumList;

    @BindView(R.id.rv_mv_list) RecyclerView rvMvList;

    @BindView(R.id.iv_thx_user) ImageView ivThxUser;

    @BindView(R.id.iv_det_cover) ImageView ivDetCover;

    @BindView(R.id.userGridView) GridView userGridView;

    /**
     * True while the intro is in its short form; initBottomDialog reads it to choose the next
     * state and then flips it.
     */
    private boolean            contentCollapsed = true;
    /**
     * Holds the value setStatusBarLightMode last returned; the code only tests whether it is
     * positive, both here and when setupViews sizes statusBarBg.
     */
    private int                statusBarHeight3 = 0;
    private SongListAdapter    songAdapter;
    private TextView           hotSongTitle;
    private TextView           videoTitle;
    private TextView           albumTitle;
    private TextView           videoMoreAll;
    private TextView           albumMoreAll;
    private ImageView          albumMoreIcon;
    private ImageView          videoMoreIcon;
    private MusicianAlbumAdapter albumAdapter;
    private MusicianVideoAdapter videoAdapter;
    /**
     * Stays -1 when the intent has no "id" extra, and in that case onCreate skips setup and
     * loading.
     */
    long                       musicianId;
    /**
     * Null until showDetail runs; it is then used as the artist name on every song and passed to
     * ThankGivenActivity.
     */
    String                     musicianName;
    private UserListNewAdapter userAdapter;
    /**
     * Set only when showSupports receives a non-empty supporter list; PaySuccess uses null here to
     * mean no supporters are shown yet.
     */
    private MusicianDetailEntity.Supports supports;

    /**
     * Stores the id under "id" as a Long, matching the getLongExtra read in onCreate.
     */
    public static void start(Activity context, long id) {
        IntentUtil.startActivityWithExtras(context, MusicianDetailActivity.class,
                new KeyValuePair[]{new KeyValuePair("id", Long.valueOf(id))});
    }


    @Override
    protected void applyStatusBarColor() {
        // Switches to a light status bar; only a positive result enables the translucent status
        // bar below.
        statusBarHeight3 = StatusBarUtils.setStatusBarLightMode(this);

        if (statusBarHeight3 > 0) {
            StatusBarUtils.setStatusBarMode(this, statusBarHeight3);
            StatusBarUtils.setTranslucentStatus(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musician_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // -1 is the sentinel for a missing extra, so an id of -1 itself would also be treated as
        // absent.
        musicianId = getIntent().getLongExtra("id", -1L);
        if (musicianId != -1L) {
            trackEvent("VI31", musicianId);
            setupViews();
            loadDetail();
        }
    }

    private void setupViews() {
        ivBack.setOnClickListener(v -> finish());
        hotSongTitle = (TextView) songMore.findViewById(R.id.tv_find_title);
        albumTitle = (TextView) albumMore.findViewById(R.id.tv_find_title);
        albumMoreAll = (TextView) albumMore.findViewById(R.id.tv_to_all);
        videoTitle = (TextView) mvMore.findViewById(R.id.tv_find_title);
        videoMoreAll = (TextView) mvMore.findViewById(R.id.tv_to_all);
        albumMoreIcon = (ImageView) albumMore.findViewById(R.id.iv_to_all);
        videoMoreIcon = (ImageView) mvMore.findViewById(R.id.iv_to_all);

        // The album and video headers keep only their titles, with no "see all" link or icon,
        // because those sections have no listing screen to open.
        videoMoreAll.setVisibility(View.GONE);
        albumMoreAll.setVisibility(View.GONE);
        videoMoreIcon.setVisibility(View.GONE);
        albumMoreIcon.setVisibility(View.GONE);

        // Must follow the findViewById lookups above, because it writes into the TextViews they
        // returned.
        setupTitles();

        rvSongsList.setLayoutManager(new LinearLayoutManager(this));
        // Scrolling is left to the outer NestedScrollView, so the song list lays out at full
        // height inside the page.
        rvSongsList.setNestedScrollingEnabled(false);
        songAdapter = new SongListAdapter(this, item -> showDefaultSongMenu(item), "musician");
        rvSongsList.setAdapter(songAdapter);

        // When a download task is removed, the song rows are redrawn so their download state stays
        // current; onDestroy removes the listener registered under this activity.
        getDownloadManager().registerListener(this, new DownloadListener() {
            @Override
            public void onRemoved(final DownloadTask task) {
                songAdapter.notifyDataSetChanged();
            }
        });

        userAdapter = new UserListNewAdapter(this);
        userGridView.setAdapter(userAdapter);

        // The status view's button simply repeats the whole fetch.
        statusView.setOnButtonClickListener(v -> loadDetail());

        // Sizes the fading strip to the real status bar height, so the top bar background covers
        // exactly the area under the translucent status bar.
        if (statusBarHeight3 > 0) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
            int statusBarHeight = config.getStatusBarHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBarBg.getLayoutParams();
            params.height = statusBarHeight;
            statusBarBg.setLayoutParams(params);
        }
        setAutoShowPlayerBar(true);
        bindPlayerBar();
    }

    private void setupTitles() {
        hotSongTitle.setText(R.string.musician_hot_song);
        videoTitle.setText(R.string.musician_recommend_video);
        albumTitle.setText(R.string.more_works);
    }

    /**
     * A null entity is ignored; otherwise getInfo() and its cover are used without null checks.
     */
    private void showDetail(final MusicianDetailEntity detailEntity) {
        if (detailEntity != null) {
            MusicianInfoEntity musicianInfo = detailEntity.getInfo();

            // The cover's size comes from the "TYPE_640" layout type before the image loads, so
            // the scroll math in setupTopBar sees a fixed height.
            ivDetCover.setLayoutParams(ViewParamUtils
                    .applyLayoutType(this, ivDetCover, "TYPE_640"));
            ImageLoaderUtils.getLoader()
                    .displayImage(musicianInfo.getCover().getUrl(), R.drawable.default_bg, ivDetCover);

            musicianName = musicianInfo.getName();
            tvDetName.setText(musicianName);
            List<Tag> tags = musicianInfo.getTags();
            // Joins non-empty tag names with a full-width comma; for example "Rock", "" and "Pop"
            // give "# Rock，Pop", and with no names the text is blank rather than a lone "#".
            String volDetTypeText = "";
            if (tags != null) {
                for (Tag tag : tags) {
                    String name = tag.getDisplayName(this);
                    if (!TextUtils.isEmpty(name))
                        if (!TextUtils.isEmpty(volDetTypeText))
                            volDetTypeText += "，" + name;
                        else
                            volDetTypeText = name;
                }
                volDetType.setText(TextUtils.isEmpty(volDetTypeText) ? "" : "# " + volDetTypeText);
            } else {
                volDetType.setText("");
            }

            // Tapping the hot song header opens the full song list for this musician.
            songMore.setOnClickListener(v -> {
                MusicianSongActivity.start(this, musicianId, detailEntity.getInfo()
                        .getName());
            });

            volDetContent.setText(net.zendebex.LuooFM.utils.TextUtils.formatText(musicianInfo.getIntro()));
            // Copies the raw intro, not the formatted text, to the clipboard. Returning false
            // leaves the long press unconsumed, so the touch can still reach the click listener
            // below.
            volDetContent.setOnLongClickListener(v -> {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);//获取文本控制实例
                cmb.setText(detailEntity.getInfo()
                        .getIntro());
                showToastRes(R.string.toast_copy_success);
                return false;
            });

            // Each song gets the musician's name as its artist before being added to the adapter.
            if (detailEntity.getSongs() != null) {
                for (SongItem songItem : detailEntity.getSongs()) {
                    songItem.setArtistName(musicianName);
                }
                songAdapter.appendSongs(detailEntity.getSongs());
            }

            //更多
            volDetContent.post(() -> volContentMore.setVisibility(volDetContent.getLineCount() > 2 ? View.VISIBLE : View.GONE));
            // Both the intro and the "more" label toggle its length. The label first appears,
            // after layout, only when the intro runs past two lines.
            volDetContent.setOnClickListener(v -> {
                initBottomDialog();
            });
            volContentMore.setOnClickListener(v -> {
                initBottomDialog();
            });

            // The top bar stays hidden until data arrives, and setupTopBar then starts its title
            // and backgrounds fully transparent.
            rlTopBar.setVisibility(View.VISIBLE);
            setupTopBar(detailEntity);

            showSupports(detailEntity.getSupports());

            // An album list that is null or empty hides the whole album block; otherwise a fresh
            // horizontal adapter is built for it.
            if (detailEntity.getAlbums() != null && detailEntity.getAlbums()
                    .size() > 0) {
                rvAlbumList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                albumAdapter = new MusicianAlbumAdapter(this);
                rvAlbumList.setAdapter(albumAdapter);
                albumAdapter.addAlbums(detailEntity.getAlbums());
            } else {
                llAlbumMore.setVisibility(View.GONE);
            }

            if (detailEntity.getVideos() != null && detailEntity.getVideos()
                    .size() > 0) {
                rvMvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                videoAdapter = new MusicianVideoAdapter(this);
                rvMvList.setAdapter(videoAdapter);
                videoAdapter.appendVideos(detailEntity.getVideos());
            } else {
                llMvMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows one of two panels: with supporters, a grid and a count that open ThankGivenActivity
     * with that count; otherwise an empty-state panel that opens it with a count of 0. Both panels
     * require login.
     */
    private void showSupports(MusicianDetailEntity.Supports supports) {
        if (supports != null && supports.getSupporters() != null && supports.getSupporters()
                .size() > 0) {
            this.supports = supports;
            llNoUser.setVisibility(View.GONE);
            llUser.setVisibility(View.VISIBLE);

            llUser.setOnClickListener(v -> {
                if (ensureLoggedIn()) {
                    ThankGivenActivity.launchWithName(this, musicianId, 17, supports.getCount(), musicianName);
                }
            });

            // Puts the count before the localized label, for example 12 followed by the
            // R.string.support text.
            tvThxNum.setText(supports.getCount() + getString(R.string.support));

            userAdapter.addSupporters(supports.getSupporters());
        } else {
            llNoUser.setVisibility(View.VISIBLE);
            llNoUser.setOnClickListener(v -> {
                if (ensureLoggedIn()) {
                    ThankGivenActivity.launchWithName(this, musicianId, 17, 0, musicianName);
                }
            });
            llUser.setVisibility(View.GONE);
        }
    }


    // Toggles the description between two lines and its full length.
    final void initBottomDialog() {

        // Expanding sets a cap of 300 lines instead of removing the limit, so only a longer intro
        // would still be cut off.
        if (!contentCollapsed) {
            volDetContent.setMaxLines(2);
            volContentMore.setVisibility(View.VISIBLE);
        } else {
            volDetContent.setMaxLines(300);
            volContentMore.setVisibility(View.GONE);
        }

        contentCollapsed = !contentCollapsed;
    }

    /**
     * Sets up sharing and the scroll-linked fade of the title, top bar background and status bar
     * strip, all of which start at alpha 0.
     */
    private void setupTopBar(final MusicianDetailEntity detailEntity) {
        MusicianInfoEntity musicianInfo = detailEntity.getInfo();
        ivShare.setOnClickListener(v -> {
            trackEvent("VI32", musicianId);
            ShareSDKDialog.shareMusician(detailEntity);
        });
        tvAboveTitle.setText(musicianInfo.getName());
        tvAboveTitle.setAlpha(0f);
        topBarBg.setAlpha(0f);
        statusBarBg.setAlpha(0f);
        // Fades the top bar in while the last 50dp of the cover scroll out of view.
        svLayout.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Before layout the cover height is 0, so scroll events are ignored until it is
            // measured.
            if (ivDetCover == null || ivDetCover.getHeight() <= 0) {
                return;
            }
            int height = ivDetCover.getHeight();
            int topHeight = Utils.dpToPx(MusicianDetailActivity.this, 50.0F);
            // The fade zone is the last 50dp of the cover. For example, a 600px cover at density 3
            // gives topHeight 150 and destination 450, so scrollY 525 gives alpha (525-450)/150 =
            // 0.5.
            int destination = ivDetCover.getHeight() - Utils.dpToPx(MusicianDetailActivity.this, 50.0F);

            if (scrollY < height && scrollY > destination) {
                if (scrollY - destination <= topHeight) {
                    float alpha = (scrollY - destination * 1f) / (topHeight * 1f);
                    Logger.d((Object) ("alpha  " + alpha));
                    topBarBg.setAlpha(alpha);
                    statusBarBg.setAlpha(alpha);
                    tvAboveTitle.setAlpha(alpha);
                } else {
                    super.applyStatusBarColor();
                    topBarBg.setAlpha(1f);
                    statusBarBg.setAlpha(1f);
                    tvAboveTitle.setAlpha(1f);
                }
            } else if (scrollY >= height) {
                super.applyStatusBarColor();
                topBarBg.setAlpha(1f);
                statusBarBg.setAlpha(1f);
                tvAboveTitle.setAlpha(1f);
            } else {
                // Above the fade zone, this class's override runs again, which also refreshes
                // statusBarHeight3, and the bar stays transparent.
                applyStatusBarColor();
                statusBarBg.setAlpha(0f);
                topBarBg.setAlpha(0f);
                tvAboveTitle.setAlpha(0f);
            }
            // Back and share stay fully opaque in every scroll state.
            ivBack.setAlpha(1f);
            ivShare.setAlpha(1f);
        });
    }

    /**
     * Sends the id as a string and resubscribes up to two more times on error. bindToLifecycle
     * ties the request to this activity's lifecycle. A null result is skipped, and completion
     * hides the status view.
     */
    final void loadDetail() {
        getApiService().getMusicianDetail(musicianId + "")
                .retry(2L)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(data -> {
                    if (data != null) {
                        Logger.d((Object) data.toString());
                        showDetail(data);
                    }
                }, error -> {
                    // Only a LuooException has its message shown to the user; every error still
                    // switches the status view to its error state, which offers the reload button.
                    if (error instanceof LuooException) {
                        showLongToast(error.getMessage());
                    }
                    statusView.showError();
                }, () -> statusView.hide());
    }

    /**
     * Runs on the main thread after a payment. It builds a supporter from the logged-in user and
     * does nothing if no user is logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PaySuccess(PaySuccessEvent event) {
        User user = getCurrentUser();
        if (user != null) {
            MusicianDetailEntity.Supporter supporter = new MusicianDetailEntity.Supporter();
            supporter.setAvatar(user.getAvatar());
            supporter.setUserId(user.getUserId());

            // With no supporters shown yet, a new Supports holding just this user is passed to
            // showSupports, which then stores it in the field.
            if (supports == null) {
                supports = new MusicianDetailEntity.Supports();
                supports.getSupporters()
                        .add(supporter);
                showSupports(supports);
            } else {
                if (userAdapter != null) {
                    userAdapter.toggleSupporter(supporter);
                }
                // The shown count is the stored count plus one, followed by a fixed "支持" label
                // rather than R.string.support. The stored count itself is not changed.
                tvThxNum.setText(supports.getCount() + 1 + "支持");
            }
        }
    }

    /**
     * Redraws the song rows so they reflect the new current song; the adapter is null when
     * setupViews never ran.
     */
    @Override
    public void onSongChanged() {
        super.onSongChanged();
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the download listener added in setupViews before the base class tears down the
        // activity.
        getDownloadManager().unregisterListener(this);
        super.onDestroy();
    }

}
