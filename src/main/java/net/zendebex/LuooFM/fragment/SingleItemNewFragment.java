/*
 * Shows one recommended song in a page: cover, title, artist, description, tag line and a play
 * button. The host passes a Bundle through setBundle before calling refresh. refresh either takes
 * a serialized RecommendDetailEntity from that bundle or loads one by songId, and bindDetail then
 * fills the views. Player callbacks and togglePlay call isPlayerReady. It highlights the page in
 * red with a pause icon only while the player is playing and musicianId, the max id last taken
 * from the player, equals the entry's song max id. initViews runs from onCreateView and must come
 * before any method that touches the views.
 */
package net.zendebex.LuooFM.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.common.ZoomImageActivity;
import net.zendebex.LuooFM.activity.musician.MusicianDetailActivity;
import net.zendebex.LuooFM.activity.single.RecommendSongDetailActivity;
import net.zendebex.LuooFM.entity.RecommendDetailEntity;
import net.zendebex.LuooFM.entity.RecommendListEntity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.Tag;
import net.zendebex.LuooFM.listener.OnSelectedNetworkListener;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.widget.GuideDialog;
import net.zendebex.LuooFM.widget.StatusView;

public class SingleItemNewFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void onPlayerStart() {
        super.onPlayerStart();
        SongItem item = MusicPlayer.getCurrentSong();

        // Only a current song with source type 3 updates the remembered id and recolours the page;
        // other source types leave both the id and the views unchanged.
        if (3 == item.getSourceType()) {
            musicianId = item.getMaxId();
            isPlayerReady();
        }
    }


    @Override
    public void onPlayerPause() {
        super.onPlayerPause();
        // No id update is needed on pause: isPlayerReady sees isPlaying false and restores the
        // normal colours and play icon.
        isPlayerReady();
    }

    private View rootView;

    private ImageView arrowView;
    private ImageView playView;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout moreLayout;
    private TextView contentView;
    private TextView startingView;
    private TextView tagView;
    private List<Tag> tags;
    /**
     * Used only to tag the root view, e.g. index 2 tags it "tag2".
     */
    private int index;
    private long songId;
    /**
     * Max id of the song last reported by the player, 0 until first set; compared with detail's
     * song max id to decide the highlight.
     */
    private long musicianId;
    private ScrollView scrollView;
    /**
     * Supplied by setBundle; refresh reads "songId" and "songItem" from it without a null check,
     * so setBundle must be called before refresh.
     */
    private Bundle bundle;
    /**
     * Stays set across refreshes; refresh loads from the network only while this is null.
     */
    RecommendDetailEntity detail;
    StatusView statusView;
    Activity activity;

    /**
     * A fragment recreated by the system goes through the no-arg constructor instead, so index is
     * then 0 and activity is filled in by onCreateView.
     */
    @SuppressLint("ValidFragment")
    public SingleItemNewFragment(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * The fragment is not attached yet during construction, so getActivity() returns null here;
     * onCreateView repeats the fallback once it is attached.
     */
    public SingleItemNewFragment() {
        if (activity == null) {
            activity = getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        // Not attached to container, because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.single_song_item, container, false);
        rootView.setTag("tag" + index);
        if (activity == null) {
            activity = getActivity();
        }
        enablePlayerReceiver();
        initViews();
        return rootView;
    }


    private void initViews() {
        arrowView = (ImageView) rootView.findViewById(R.id.iv_arrow);
        arrowView.setLayoutParams(ViewParamUtils.applyLayoutType(getActivity(), arrowView, "TYPE_452_40"));
        playView = (ImageView) rootView.findViewById(R.id.iv_play);
        moreLayout = (LinearLayout) rootView.findViewById(R.id.ll_more);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        subtitleView = ((TextView) rootView.findViewById(R.id.tv_subtitle));
        contentView = ((TextView) rootView.findViewById(R.id.tv_content));
        contentView.getPaint().setAntiAlias(true);
        startingView = (TextView) rootView.findViewById(R.id.tv_starting);
        tagView = (TextView) rootView.findViewById(R.id.tv_tag);
        scrollView = ((ScrollView) rootView.findViewById(R.id.scrollView));
        statusView = (StatusView) rootView.findViewById(R.id.statusView);
        // If a song is already loaded, its id is remembered now, so a later bindDetail can
        // highlight this page without waiting for a player callback.
        SongItem item = MusicPlayer.getCurrentSong();
        if (item != null) {
            musicianId = item.getMaxId();
            isPlayerReady();
        }
        // The status view's retry button shows the loading state and repeats refresh with the same
        // bundle.
        statusView.setOnButtonClickListener(view -> {
            statusView.showLoading();
            refresh();
        });
    }

    /**
     * Does nothing while detail is null. Its play-state colouring duplicates isPlayerReady, so the
     * two must be kept in step.
     */
    final void bindDetail() {
        if (detail != null) {
            ImageLoaderUtils.getInstance().displayImage(detail.getRecommend().getCover().getThumbUrl(), arrowView);
            if (detail.getSong().getMaxId() == musicianId && MusicPlayer.isPlaying()) {
                playView.setImageResource(R.drawable.video_pause);
                titleView.setTextColor(getResources().getColor(R.color.color_dd5862));
                subtitleView.setTextColor(getResources().getColor(R.color.color_dd5862));
            } else {
                titleView.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                subtitleView.setTextColor(getResources().getColor(R.color.color_7b7b7b));
                playView.setImageResource(R.drawable.ic_player_play);
            }
            titleView.setText(detail.getRecommend().getTitle());
            subtitleView.setText(detail.getSong().getArtist());
            // A positive musician id turns the subtitle blue and links it to the musician page;
            // this overrides the red or grey chosen above until isPlayerReady recolours it.
            if (detail.getRecommend().getMusicianId() > 0) {
                subtitleView.setTextColor(activity.getResources().getColor(R.color.blue_500));
                subtitleView.setOnClickListener(view -> MusicianDetailActivity.start(activity, detail.getRecommend().getMusicianId()));
            }
            contentView.setText(detail.getRecommend().getContent());
            startingView.setVisibility(detail.getRecommend().isStarting() ? View.VISIBLE : View.GONE);
            tags = detail.getTags();
            // Non-empty localized names are joined with a full-width comma, e.g. "Folk", "" and
            // "Rock" give "# Folk，Rock"; when no name is non-empty, or tags is null, the tag text
            // is cleared.
            String tagStr = "";
            if (tags != null) {
                for (Tag tag : tags) {
                    if (!TextUtils.isEmpty(tag.getLocalizedName(activity))) {
                        tagStr = TextUtils.isEmpty(tagStr) ? tag.getLocalizedName(activity) : tagStr + "，" + tag.getLocalizedName(activity);
                    }
                }

                tagView.setText(TextUtils.isEmpty(tagStr) ? "" : "# " + tagStr);
            } else {
                tagView.setText("");
            }
            // togglePlay runs only from onMobileSelected; the onWifiSelected callback is empty, so
            // that choice leaves playback unchanged.
            moreLayout.setOnClickListener(v -> {
                playSongWithNetworkCheck(RecommendListEntity.toSongList(RecommendDetailEntity.toListEntity(detail)), new OnSelectedNetworkListener() {
                    @Override
                    public void onMobileSelected() {
                        togglePlay(detail);
                    }

                    @Override
                    public void onWifiSelected() {

                    }
                });
            });

            statusView.hide();
            // Show the swipe guide until it has been marked as seen
            if (TextUtils.isEmpty(ACache.get(activity).getAsString("guide_single"))) {
                GuideDialog guideDialog = new GuideDialog(getActivity(), R.style.guide_dialog, R.layout.guide_slide_single, null);
                guideDialog.show();
            }
        }
    }

    /**
     * If this entry is the remembered song, it pauses or resumes it, and only a resume is logged.
     * Otherwise it sets play mode 2, starts a one-song list built from the entry and logs the play
     * event. In both cases the highlight is then recomputed.
     */
    private void togglePlay(RecommendDetailEntity songItem) {
        if (songItem.getSong().getMaxId() == musicianId) {
            if (MusicPlayer.isPlaying()) {
                MusicPlayer.pause();
            } else {
                MusicPlayer.play();
                Map<String, String> map1 = new HashMap<>();
                map1.put("Musician_id", String.valueOf(songItem.getSong().getMaxId()));
                String eventId = "single_detail_play";
                MobclickAgent.onEvent(activity, eventId, map1);
            }
        } else {
            MusicPlayer.setPlayMode(2);
            MusicPlayer.playSong(RecommendListEntity.toSongList(RecommendDetailEntity.toListEntity(songItem)), true);
            Map<String, String> map = new HashMap<>();
            map.put("Musician_id", String.valueOf(songItem.getSong().getMaxId()));
            String eventId = "single_detail_play";
            MobclickAgent.onEvent(activity, eventId, map);
        }
        isPlayerReady();
    }

    /**
     * Only recolours views, and only when detail is set; it returns no value and never changes
     * playback.
     */
    private void isPlayerReady() {
        if (detail != null) {
            if (detail.getSong().getMaxId() == musicianId && MusicPlayer.isPlaying()) {
                titleView.setTextColor(getResources().getColor(R.color.color_dd5862));
                subtitleView.setTextColor(getResources().getColor(R.color.color_dd5862));
                playView.setImageResource(R.drawable.video_pause);
            } else {
                titleView.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                subtitleView.setTextColor(getResources().getColor(R.color.color_7b7b7b));
                playView.setImageResource(R.drawable.ic_player_play);
            }
        }
    }


    public void refresh() {
        Bundle bundle = getBundle();
        // -1 means the bundle has no songId, and then refresh does nothing; e.g. songId 42 with no
        // "songItem" and no earlier detail leads to loadDetail(42).
        long songId = bundle.getLong("songId", -1);
        Logger.d("singleItemNewFragment refresh " + songId);
        if (songId != -1) {
            this.songId = songId;
            Serializable serializable = bundle.getSerializable("songItem");
            if (serializable != null) {
                detail = (RecommendDetailEntity) serializable;
            }
            Logger.d("http____songid==" + this.songId, new Object[0]);
            if (detail == null) {
                loadDetail(this.songId);
            } else {
                bindDetail();
            }
        }
    }

    /**
     * The request passes through RxSchedulersHelper, RxResultHelper and bindToLifecycle. A result
     * with a cover is applied only while the fragment is added, and the host must be a
     * RecommendSongDetailActivity. A null result or missing cover shows the failure toast. A valid
     * result arriving after detach is dropped without a message.
     */
    private void loadDetail(long songId) {
        getApiService().getRecommendDetail(songId + "")
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(recommendDetail -> {
                    if (recommendDetail != null && recommendDetail.getRecommend().getCover() != null && isAdded()) {
                        detail = recommendDetail;
                        bindDetail();
                        ((RecommendSongDetailActivity) activity).onEntityLoaded(detail);

                    } else if (recommendDetail == null || recommendDetail.getRecommend().getCover() == null) {
                        showToastRes(R.string.toast_loading_fail);
                    }
                }, throwable -> {
                    // Shows the cause's message when one is present, otherwise the throwable's own
                    // message.
                    showToast(throwable.getCause() != null ? throwable.getCause().getMessage() : throwable.getMessage());
                });
    }

    @Override
    public void onClick(View v) {
        // Only the cover image id is handled; it opens the zoom screen with the full cover URL and
        // needs detail to be loaded.
        switch (v.getId()) {
            case R.id.vol_det_iv:
                IntentUtil.startActivityWithExtra(getActivity(), ZoomImageActivity.class, "url", detail.getRecommend().getCover().getUrl());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaches the kept rootView from its parent before the superclass tears down the view, so
        // the view held in the field no longer has a parent.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroyView();
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Must be called before refresh, which reads songId and songItem from this bundle.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
