/*
 * Shows recommended songs one at a time in a pager that the user swipes to move to the previous or
 * next song. The pager reports a very large page count and starts in the middle. Each selected
 * page is handed the id of the neighbouring song, taken from the current song's cached detail.
 * Details arrive through onDetailLoaded, which fills a cache keyed by recommend id, records the
 * first and last ids and sets which swipe directions are allowed. The favourite, comment and share
 * bar always acts on the detail cached under currentId.
 */
package net.zendebex.LuooFM.activity.single;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.common.CommentsNewActivity;
import net.zendebex.LuooFM.entity.RecommendDetailEntity;
import net.zendebex.LuooFM.entity.RecommendListEntity;
import net.zendebex.LuooFM.event.FavSingleChangEvent;
import net.zendebex.LuooFM.fragment.SingleItemNewFragment;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.SongUtils;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.widget.ControlViewPager;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.TouchControlLayout;

public class SingleSongActivity extends BaseFragmentActivity {

    @Bind(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @Bind(R.id.bottom_bar)
    LinearLayout bottomBar;
    @Bind(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @Bind(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @Bind(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @Bind(R.id.top_bar)
    Toolbar topBar;
    @Bind(R.id.tv_fav)
    TextView tvFav;

    @Bind(R.id.tv_thx)
    TextView tvThx;

    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.ll_fav)
    LinearLayout llFav;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.ib_fav)
    ImageButton ibFav;
    @Bind(R.id.ll_null)
    LinearLayout llNull;
    @Bind(R.id.ll_thx)
    LinearLayout llThx;
    @Bind(R.id.ll_share)
    LinearLayout llShare;
    @Bind(R.id.touch_control_layout)
    TouchControlLayout touchControlLayout;

    /**
     * Detail of the song shown last; onPageSelected refreshes it from the cache before deciding
     * which way to move.
     */
    private RecommendDetailEntity detail;
    /**
     * Cache of loaded details keyed by recommend id. It is what currentDetail and the neighbour
     * lookups read, so a song can be shown before its detail arrives, but the bar stays inactive
     * until it is cached.
     */
    private LongSparseArray<RecommendDetailEntity> detailCache = new LongSparseArray<>();


    /**
     * The id travels as the "songId" extra, which initData reads back with -1 as the default.
     */
    public static void start(Activity activity, long songId) {
        IntentUtil.startActivity(activity, SingleSongActivity.class,
                new KeyValuePair[]{new KeyValuePair("songId", Long.valueOf(songId))}
        );
    }

    @Bind(R.id.vp_single_detail)
    ControlViewPager viewPager;
    private SongPagerAdapter pagerAdapter;

    /**
     * initView must run after ButterKnife.bind because it uses the bound views. initData must come
     * after initView so the pager and bar are ready before the first page is selected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_new_activty);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Wires the bar once; every handler looks up currentDetail at click time, so the handlers
     * ignore clicks until a detail is cached.
     */
    private void initBottomBar() {
        bindWaveView(btTopBarRight2);
        tvTopBarTitle.setText(getString(R.string.recommendation_detail));
        llNull.setVisibility(View.GONE);
        llShare.setVisibility(View.VISIBLE);
        llFav.setOnClickListener(view -> onFavClicked());
        llComment.setOnClickListener(view1 -> {
            RecommendDetailEntity detailEntity = currentDetail();
            if (detailEntity != null) {
                CommentsNewActivity.start(this, detailEntity.getRecommend().getSingleId(), 3);
            }
        });
        // updateFav replaces this listener with one that shares the recommendation, so this
        // version only handles clicks before the first detail is shown.
        llShare.setOnClickListener(view -> {
            RecommendDetailEntity detailEntity = currentDetail();
            if (detailEntity == null) {
                return;
            }
            if (detailEntity.getSingle().getSongUrl().getFullPath() == null) {
                SongUtils.shareSingle(this, detailEntity.getSingle());
            } else {
                ShareSDKDialog.share(detailEntity.getSingle());
            }
        });
    }

    private void initView() {
        initBottomBar();
        viewPager = (ControlViewPager) findViewById(R.id.vp_single_detail);
        setupWindow(true);
    }

    /**
     * Song requested by the caller; -1 when the extra is missing.
     */
    private long initialId = -1;
    /**
     * Ids already seen: the initial one plus each loaded song and its neighbours. A size of 1
     * means nothing has loaded yet, which is how the first selection knows to use initialId.
     */
    private Set<Long> playedIds = new HashSet<>();

    private void initData() {
        initialId = getIntent().getLongExtra("songId", -1);
        playedIds.add(initialId);
        pagerAdapter = new SongPagerAdapter(getSupportFragmentManager());
        btTopBarLeft.setOnClickListener(view -> finish());
        btTopBarRight1.setVisibility(View.INVISIBLE);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ControlViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Load the neighbouring song into the selected page, or snap back when there is none
                if (!playedIds.isEmpty() || (position != centerPosition && detail != null)) {
                    long nextId = -1;
                    detail = detailCache.get(currentId);
                    if (position > centerPosition &&
                            detail != null && detail.getNext() > 0) {
                        nextId = detail.getNext();
                    } else if (position < centerPosition &&
                            detail != null && detail.getPrev() > 0) {
                        nextId = detail.getPrev();
                    } else if (playedIds.size() == 1) {
                        nextId = initialId;
                    }
                    // With no usable id, the pager is returned to the previous centre page,
                    // undoing the swipe.
                    if (nextId <= 0) {
                        viewPager.setCurrentItem(centerPosition);
                    } else {
                        // Returns null when the adapter does not hold a fragment for this page. In
                        // that case the selection is ignored and currentId is not changed.
                        SingleItemNewFragment fragment = (SingleItemNewFragment) pagerAdapter.getFragment(position);
                        if (fragment != null) {
                            Bundle args = new Bundle();
                            args.putLong("songId", nextId);
                            // A cached detail is passed along so the fragment can show it without
                            // loading it again.
                            RecommendDetailEntity temp = detailCache.get(nextId);
                            if (temp != null) {
                                args.putSerializable("songItem", temp);
                            }
                            fragment.setArgs(args);
                            fragment.refresh();
                            currentId = nextId;
                            // The selected page becomes the new reference point, so the next swipe
                            // is judged against it.
                            centerPosition = position;
                            updateFav();
                            // Sliding right is allowed only when the current song is not the first
                            // and has a prev id. Sliding left is allowed only when it is not the
                            // last and has a next id.
                            touchControlLayout.setCanSlideRight(currentId != firstId && currentDetail() != null && currentDetail().getPrev() > 0);
                            touchControlLayout.setCanSlideLeft(currentId == lastId || currentDetail() == null || currentDetail().getNext() <= 0 ? false : true);
                            UmengAgentUtils.onEvent(SingleSongActivity.this, "SongId", "" + nextId, "single_detail_change");
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Posted so the jump runs once the pager is laid out. The null check covers the case where
        // onDestroy has already cleared the field.
        viewPager.post(() -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(pageCount / 2, false);
            }
        });
    }

    /**
     * Resets the icon to normal first, so a song that is not favoured never keeps the selected
     * icon of the previous song.
     */
    private void updateFav() {
        RecommendDetailEntity detailEntity = currentDetail();
        if (detailEntity != null) {
            ibFav.setImageResource(R.drawable.ic_fav_normal);
            // Type 1 maps to source 19 and every other type to 3, the same mapping onFavClicked
            // uses.
            if (UserUtils.isFavored(this, detailEntity.getRecommend().getType() == 1 ? 19 : 3,
                    detailEntity.getRecommend().getSingleId())) {
                ibFav.setImageResource(R.drawable.ic_fav_selected);
            }
            tvFav.setText("" + detailEntity.getFavsCount());
            tvComment.setText("" + detailEntity.getCommentsCount());


            llShare.setOnClickListener(view -> {
                logEvent("VI41", detailEntity.getRecommend().getRecommendId());
                SongUtils.shareRecommend(SingleSongActivity.this, RecommendListEntity.parse(RecommendDetailEntity.parse(detailEntity)));
            });

            logEvent("VI40", detailEntity.getRecommend().getRecommendId());
        }
    }

    /**
     * toggleFavor is inherited. Its callback updates the icon and adjusts the cached count by one.
     * For example, a count of 5 becomes 6 when isFav is true and 4 otherwise.
     */
    void onFavClicked() {
        RecommendDetailEntity detailEntity = currentDetail();
        if (detailEntity != null) {
            int sourceType = detailEntity.getRecommend().getType() == 1 ? 19 : 3;
            toggleFavor(sourceType, detailEntity.getRecommend().getSingleId(), 14, detailEntity.getRecommend().getRecommendId(), (result, isFav) -> {
                int favCount = detailEntity.getFavsCount();
                if (isFav) {
                    ibFav.setImageResource(R.drawable.ic_fav_selected);
                    tvFav.setText("" + (favCount + 1));
                    detailEntity.setFavsCount(++favCount);
                } else {
                    ibFav.setImageResource(R.drawable.ic_fav_normal);
                    tvFav.setText("" + (favCount - 1));
                    detailEntity.setFavsCount(--favCount);
                }
                // Posted after the cached count has changed.
                EventBus.getDefault().post(new FavSingleChangEvent());
            });
        }
    }

    /**
     * Large virtual count so the user can swipe thousands of times in either direction from the
     * middle.
     */
    int pageCount = 20000;
    private int centerPosition = pageCount / 2;

    /**
     * 获取当前页detail实体类
     */
    RecommendDetailEntity currentDetail() {
        // Returns null until the detail for currentId has been cached, which includes while
        // currentId is still -1.
        return detailCache.get(currentId);
    }

    /**
     * currentId is -1 until a page is filled. firstId and lastId stay -1 until a loaded detail
     * reports no prev or no next.
     */
    private long currentId = -1;
    private long lastId = -1;
    private long firstId = -1;

    private class SongPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds only the fragments the adapter currently has, keyed "fragment" plus the position.
         * They are added in getItem and removed in destroyItem.
         */
        private Map<String, Fragment> fragments = new HashMap<>();

        public SongPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getFragment(int position) {
            return fragments.get("fragment" + position);
        }

        /**
         * Each position gets a fresh fragment that knows only its position. onPageSelected later
         * gives it a song id through setArgs.
         */
        @Override
        public Fragment getItem(int position) {
            SingleItemNewFragment fragment = new SingleItemNewFragment(SingleSongActivity.this, position);
            fragments.put("fragment" + position, fragment);
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove("fragment" + position);
            super.destroyItem(container, position, object);
        }
    }


    /**
     * Clearing the cache and adapter after super.onDestroy lets later callbacks find nothing to
     * act on.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        detailCache.clear();
        detailCache = null;
        pagerAdapter = null;
        if (viewPager != null) {
            viewPager = null;
        }
        Logger.a("  onDestroy ");
    }

    /**
     * Caches the result under its recommend id. For the first result, detail is set to it; after
     * that, detail is taken back from the cache for currentId.
     */
    public void onDetailLoaded(RecommendDetailEntity result) {
        detailCache.put(result.getRecommend().getRecommendId(), result);
        if (detail == null) {
            detail = result;
        } else {
            detail = detailCache.get(currentId);
        }
        long id = result.getRecommend().getRecommendId();
        long next = result.getNext();
        long prev = result.getPrev();
        playedIds.add(id);
        // A next id of 0 or less marks the current song as the last one.
        if (next <= 0) {//当前歌曲为最后一首
            lastId = id;
        } else {
            playedIds.add(next);
        }
        if (prev <= 0) {//当前歌曲为第一首
            firstId = id;
        } else {
            playedIds.add(prev);
        }
        // Pager paging limits are set only after some page has a song. The touch layout is updated
        // every time.
        if (currentId > 0) {
            viewPager.setCanPageLeft(currentId != firstId);
            viewPager.setCanPageRight(currentId != lastId);
        }
        touchControlLayout.setCanSlideRight(currentId != firstId && currentDetail() != null && currentDetail().getPrev() > 0);
        touchControlLayout.setCanSlideLeft(currentId == lastId || currentDetail() == null || currentDetail().getNext() <= 0 ? false : true);
        updateFav();
    }

}
