/*
 * Shows one album's details. It reads the album id from the launching intent and requests the
 * album from the API once in onCreate. When the response arrives, it fills the cover, tag and date
 * line, intro, song list and related-album strip. The play button either hands the album's songs
 * to MusicPlayer as a new playlist or pauses and resumes when the current song already came from
 * this album. onSongChanged redraws the list and play icon from the songItems field, which stays
 * an empty list until the fetch succeeds.
 */
package net.zendebex.LuooFM.activity.musician;

import android.app.Activity;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.common.CommentsNewActivity;
import net.zendebex.LuooFM.adapter.MusicianAlbumAdapter;
import net.zendebex.LuooFM.adapter.SongListNoCoverAdapter;
import net.zendebex.LuooFM.entity.AlbumDetailEntity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.Tag;
import net.zendebex.LuooFM.listener.OnSelectedNetworkListener;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.ViewParamUtils;

public class AlbumDetailActivity extends BaseActivity {

    @BindView(R.id.Linear_above_toHome)
    LinearLayout LinearAboveToHome;
    @BindView(R.id.iv_bar_fav)
    ImageButton ivBarFav;
    @BindView(R.id.iv_bar_share)
    ImageButton ivBarShare;
    @BindView(R.id.tv_bar_comm)
    TextView tvBarComm;
    @BindView(R.id.ll_tool)
    LinearLayout llTool;
    @BindView(R.id.btn_right)
    ImageButton btnRight;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_to_all)
    TextView tvToAll;
    @BindView(R.id.iv_to_all)
    ImageView ivToAll;
    @BindView(R.id.tv_find_title)
    TextView tvFindTitle;
    @BindView(R.id.sv_layout)
    NestedScrollView svLayout;
    @BindView(R.id.vol_det_iv)
    ImageView volDetIv;
    @BindView(R.id.vol_det_play)
    ImageView volDetPlay;
    @BindView(R.id.vol_det_name)
    TextView volDetName;
    @BindView(R.id.vol_det_num)
    TextView volDetNum;
    @BindView(R.id.vol_det_type)
    TextView volDetType;
    @BindView(R.id.vol_det_content)
    TextView volDetContent;
    @BindView(R.id.vol_content_more)
    TextView volContentMore;
    @BindView(R.id.tv_song_num)
    TextView tvSongNum;
    @BindView(R.id.rv_songs_list)
    RecyclerView rvSongsList;
    @BindView(R.id.rv_album_list)
    RecyclerView rvAlbumList;
    @BindView(R.id.ll_album_more)
    LinearLayout llAlbumMore;

    long albumId;

    private MusicianAlbumAdapter albumAdapter;
    private SongListNoCoverAdapter songListAdapter;

    private List<SongItem> songItems = new ArrayList<>();

    /**
     * Stores the id under the "id" key that onCreate reads back with getLongExtra.
     */
    public static void start(Activity activity, long id) {
        IntentUtil.startActivityWithExtras(activity, AlbumDetailActivity.class, new KeyValuePair[]{new KeyValuePair("id", id)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        ButterKnife.bind(this);
        // Falls back to -1 when the extra is absent, and the request below is still sent with that
        // value.
        albumId = getIntent().getLongExtra("id", -1);
        trackEvent("VI33", albumId);
        // Runs before the request so that songListAdapter already exists when showAlbum and
        // onSongChanged use it.
        isSinWaveEnabled();
        initBottomDialog();

    }

    private void isSinWaveEnabled() {
        // Tapping the top-left area finishes the activity.
        LinearAboveToHome.setOnClickListener(view -> finish());
        llTool.setVisibility(View.VISIBLE);
        ivBarFav.setVisibility(View.GONE);
        tvBarComm.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);
        tvToAll.setVisibility(View.GONE);
        ivToAll.setVisibility(View.GONE);
        tvFindTitle.setText(R.string.more_works);

        rvSongsList.setLayoutManager(new LinearLayoutManager(this));
        // Disabled so the list scrolls with the surrounding svLayout instead of on its own.
        rvSongsList.setNestedScrollingEnabled(false);
        // Tapping a song row opens the default song menu rather than starting playback.
        songListAdapter = new SongListNoCoverAdapter(this, songItem -> {
            showDefaultSongMenu(songItem);
        });
        rvSongsList.setAdapter(songListAdapter);
    }

    /**
     * 刷新控制按钮状态
     */
    private void updatePlayButton(List<SongItem> items) {
        // A null list leaves the icon untouched. The pause icon shows only when the current song
        // is in the list and the player is playing; every other case shows the play icon.
        if (items != null) {
            SongItem song = MusicPlayer.getCurrentSong();
            if (song != null && items.contains(song) && MusicPlayer.isPlaying()) {
                volDetPlay.setImageResource(R.drawable.ic_player_pause);
            } else {
                volDetPlay.setImageResource(R.drawable.ic_player_play);
            }
        }
    }

    private void showAlbum(AlbumDetailEntity detailEntity) {
        AlbumDetailEntity.Info info = detailEntity.getInfo();
        // Without info no view is filled, so the page keeps whatever its layout declares.
        if (info == null) return;
        tvBarComm.setText(String.format(getString(R.string.comment_count), info.getCommentCount()));
        tvBarComm.setOnClickListener(view -> {
            // The same 18 is stamped as the source type on each song when the album is queued
            // below.
            CommentsNewActivity.start(this, albumId, 18);
        });
        ivBarShare.setOnClickListener((view) -> {
            trackEvent("VI34", albumId);
            ShareSDKDialog.shareAlbum(detailEntity);
        });

        // Sizes the cover view by the "TYPE_640" layout type before the image is loaded into it.
        volDetIv.setLayoutParams(ViewParamUtils.applyLayoutType(this, volDetIv, "TYPE_640"));
        ImageLoaderUtils.getLoader().displayImage(info.getCovers().getUrl(), R.drawable.default_bg, volDetIv);
        // This icon is replaced by updatePlayButton further down whenever the song list is
        // non-null.
        volDetPlay.setImageResource(R.drawable.video_play_circle_image);
        volDetPlay.setOnClickListener(view -> {
            checkNetwork(new OnSelectedNetworkListener() {
                @Override
                public void onWifiSelected() {
                }

                @Override
                public void onMobileSelected() {
                    SongItem song = MusicPlayer.getCurrentSong();
                    // Chooses by source id: with album 42, a current song whose sourceId is 57 (or
                    // no song at all) makes the album the new playlist, while sourceId 42 toggles
                    // pause and play.
                    if (song == null || albumId != song.getSourceId()) {
                        if (detailEntity.getSongs().size() > 0) {
                            // Tags each song with this album's id and type so that a later tap
                            // matches the sourceId check above.
                            for (SongItem item : detailEntity.getSongs()) {
                                item.setSourceId(albumId);
                                item.setSourceType(18);
                            }
                            // An empty song list skips this block, leaving the player and icon
                            // unchanged.
                            MusicPlayer.setPlayMode(0);
                            MusicPlayer.setPlayList(detailEntity.getSongs());
                            volDetPlay.setImageResource(R.drawable.ic_single_list_pause);
                        }
                    } else {
                        if (MusicPlayer.isPlaying()) {
                            MusicPlayer.pause();
                            volDetPlay.setImageResource(R.drawable.ic_single_list_play);
                        } else {
                            MusicPlayer.play();
                            volDetPlay.setImageResource(R.drawable.ic_single_list_pause);
                        }
                    }
                }
            });
        });

        volDetName.setText(info.getName());
        volDetNum.setText(info.getIndieName());
        // The musician link is attached only for a positive indie id.
        if (info.getIndieId() > 0) {
            volDetNum.setOnClickListener(view -> {
                MusicianDetailActivity.start(this, info.getIndieId());
            });
        }
        List<Tag> tags = info.getTags();
        String tagName = "";
        if (tags != null) {
            // Joins non-empty localized names with a full-width comma, for example "Rock", "" and
            // "Folk" give "Rock，Folk".
            for (Tag tag : tags) {
                String name = tag.getLocalizedName(this);
                if (!TextUtils.isEmpty(name)) {
                    tagName = TextUtils.isEmpty(tagName) ? name : tagName + "，" + name;
                }
            }
            // When tags exist but every name is empty the line becomes empty with no date. A null
            // tag list instead shows "#  " followed by the date.
            tagName = TextUtils.isEmpty(tagName) ? "" : "# " + tagName + "  " + DateUtil.formatChineseMonthDay(info.getPublishTime());
            volDetType.setText(tagName);
        } else {
            volDetType.setText("#  " + DateUtil.formatChineseMonthDay(info.getPublishTime()));
        }

        tvSongNum.setText(String.format(getString(R.string.vol_detail_title_count), "" + detailEntity.getSongs().size()));
        songListAdapter.addSongs(detailEntity.getSongs());
        // Keeps the same list that went to the adapter, so onSongChanged checks the play icon
        // against this album's songs.
        songItems = detailEntity.getSongs();
        updatePlayButton(detailEntity.getSongs());

        // The strip and its adapter are set up only when related albums exist; otherwise
        // albumAdapter stays null.
        if (detailEntity.getAlbums() != null && detailEntity.getAlbums().size() > 0) {
            llAlbumMore.setVisibility(View.VISIBLE);
            rvAlbumList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            albumAdapter = new MusicianAlbumAdapter(this);
            rvAlbumList.setAdapter(albumAdapter);
            albumAdapter.addAlbums(detailEntity.getAlbums());
        }

        volDetContent.setText(net.zendebex.LuooFM.utils.TextUtils.formatText(info.getIntro()));
        // Copies the raw intro, not the formatted text. Returning false leaves the press
        // unconsumed, so the click listener below can still run on release.
        volDetContent.setOnLongClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboardManager.setText(info.getIntro());
            showToastRes(R.string.toast_copy_success);
            return false;
        });
        // Deferred with post until the text is laid out, because getLineCount is 0 before layout.
        volDetContent.post(() -> volContentMore.setVisibility(volDetContent.getLineCount() > 2 ? View.VISIBLE : View.GONE));
        volDetContent.setOnClickListener(view -> {
            refreshPlayerBar();
        });
        volContentMore.setOnClickListener(view -> {
            refreshPlayerBar();
        });
    }

    /**
     * True means the next toggle expands: the first tap sets 300 max lines and hides the "more"
     * label, and the second tap returns to 2 lines.
     */
    private boolean expanded = true;

    final void refreshPlayerBar() {
        // Both the intro text and the "more" label call this, so either one toggles the same
        // state.
        if (!expanded) {
            volDetContent.setMaxLines(2);
            volContentMore.setVisibility(View.VISIBLE);
        } else {
            volDetContent.setMaxLines(300);
            volContentMore.setVisibility(View.GONE);
        }
        expanded = !expanded;
    }

    private void initBottomDialog() {
        // retry(2) resubscribes up to twice after an error, allowing three attempts in total.
        // bindToLifecycle drops the result once the activity's lifecycle ends.
        getApiService().getAlbumDetail(albumId)
                .retry(2L)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(detailEntity -> {
                    // A null entity after unwrapping shows a connection toast, while stream errors
                    // go to handleError.
                    if (detailEntity != null) {
                        showAlbum(detailEntity);
                    } else {
                        showToastRes(R.string.connect_error);
                    }
                }, throwable -> {
                    handleError(throwable);
                });
    }

    @Override
    public void onSongChanged() {
        super.onSongChanged();
        // Redraws every row, then re-evaluates the play icon. Before the fetch, songItems is
        // empty, so the icon falls to play.
        if (songListAdapter != null)
            songListAdapter.notifyDataSetChanged();
        updatePlayButton(songItems);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
