/*
 * Shows recommended songs one at a time in a pager of 20000 pages that starts in the middle, so
 * the user can swipe toward the next or the previous song from any point. Each page's fragment is
 * given a song id and, when one is cached, its detail entity. onEntityLoaded caches each loaded
 * detail, records which song ids are known and marks the ends of the chain where no next or
 * previous id exists. onPageSelected reads the cached entity of the current song to choose the id
 * for the newly selected page, and snaps back when there is none. The bottom bar's favourite
 * count, comment count and share action follow whichever entity currentSongId points to.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;

import hugo.weaving.DebugLog;

import java.io.Serializable;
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
import net.zendebex.LuooFM.listener.OnFavorListener;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.SongUtils;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.widget.ControlViewPager;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.TouchControlLayout;

import org.greenrobot.eventbus.EventBus;

public class RecommendSongDetailActivity extends BaseFragmentActivity {
    @BindView(R.id.vp_single_detail)
    ControlViewPager viewPager;
    @BindView(R.id.touch_control_layout)
    TouchControlLayout touchControlLayout;
    @BindView(R.id.ib_fav)
    ImageButton ibFav;
    @BindView(R.id.tv_fav)
    TextView tvFav;
    @BindView(R.id.ll_fav)
    LinearLayout llFav;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tv_thx)
    TextView tvThx;
    @BindView(R.id.ll_thx)
    LinearLayout llThx;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.top_bar)
    Toolbar topBar;

    /**
     * Detail entities keyed by song id; the pager, favourite state and share action all read from
     * here, so a song's controls stay unset until its entity is cached.
     */
    private LongSparseArray<RecommendDetailEntity> entityCache = new LongSparseArray<>();
    private SongPagerAdapter pagerAdapter;
    private RecommendDetailEntity currentEntity;

    /**
     * The page count is finite: starting at 10000 leaves about 10000 swipes in each direction
     * before the pager runs out of pages.
     */
    int pageCount = 20000;
    /**
     * Position of the page showing currentSongId; a newly selected page above it takes the next
     * song and one below it takes the previous song, and it moves to each page that is filled.
     */
    private int centerPosition = pageCount / 2;

    private long currentSongId = -1;//当前展示歌曲的ID

    private long initialSongId = -1;//是从哪个开始播放的
    /**
     * Holds the starting id plus every song, next and previous id reported to onEntityLoaded;
     * while it has only one entry, onPageSelected falls back to the starting song.
     */
    private Set<Long> loadedSongIds = new HashSet<>();//已经抓取的集合

    /**
     * Song id whose entity has no previous id, and below it the one with no next id;
     * onEntityLoaded sets both, and both limit sliding.
     */
    private long lastSongId = -1;
    private long firstSongId = -1;

    /**
     * Passes only the song id; a caller may also put a detail entity under "songItem", which
     * initBottomDialog seeds into the cache.
     */
    public static void start(Activity activity, long songId) {
        IntentUtil.startActivityWithExtras(activity, RecommendSongDetailActivity.class,
                new KeyValuePair[]{new KeyValuePair("songId", songId)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_new_activty);
        // Views are bound before refreshPlayerBar and initBottomDialog run, because both use the
        // bound fields at once.
        ButterKnife.bind(this);
        refreshPlayerBar();
        initBottomDialog();
    }

    /**
     * The click handlers look up the current entity at click time, so they act on the song shown
     * when tapped and do nothing before its entity is cached.
     */
    private void isSinWaveEnabled() {
        setSinWaveView(btTopBarRight2);
        tvTopBarTitle.setText(getString(R.string.recommendation_detail));
        llNull.setVisibility(View.GONE);
        llShare.setVisibility(View.VISIBLE);

        llFav.setOnClickListener((view) -> toggleFavor());
        llComment.setOnClickListener((view) -> {
            if (getCurrentEntity() != null) {
                CommentsNewActivity.start(this, getCurrentEntity().getRecommend().getId(), 3);
            }
        });

        llShare.setOnClickListener((view) -> {
            if (getCurrentEntity() == null) {
                return;
            }
            if (getCurrentEntity().getSongItem().getImageUrl() == null) {
                //没有歌手头像的就调默认分享
                SongUtils.shareSong(this, getCurrentEntity().getSongItem());
            } else {
                //有歌手头像的就用分享对话框
                ShareSDKDialog.shareSong(getCurrentEntity().getSongItem());
            }
        });
    }

    @DebugLog
    private void refreshPlayerBar() {
        isSinWaveEnabled();
        viewPager = (ControlViewPager) this.findViewById(R.id.vp_single_detail);
        setAutoShowPlayerBar(true);
    }

    @DebugLog
    private void initBottomDialog() {
        // A missing extra gives -1; onPageSelected then finds no id above zero and keeps the pager
        // on the middle page.
        initialSongId = getIntent().getLongExtra("songId", -1);
        loadedSongIds.add(initialSongId);
        Serializable serializable = getIntent().getSerializableExtra("songItem");
        if (serializable != null) {
            RecommendDetailEntity entity = (RecommendDetailEntity) serializable;
            entityCache.put(initialSongId, entity);
        }
        pagerAdapter = new SongPagerAdapter(getSupportFragmentManager());
        btTopBarLeft.setOnClickListener((v) -> finish());
        btTopBarRight1.setVisibility(View.INVISIBLE);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ControlViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (loadedSongIds.isEmpty() && (position == centerPosition || currentEntity == null)) {
                    return;
                }

                // Example: when the posted jump selects page 10000 while currentSongId is still
                // -1, no entity is found, the position equals centerPosition and only the starting
                // id is known, so the starting id is used; a later swipe from 10000 to 10001 takes
                // the cached entity's next id.
                long songId = -1;
                currentEntity = entityCache.get(currentSongId);
                if (position > centerPosition && currentEntity != null && currentEntity.getNextSongId() > 0) {
                    songId = currentEntity.getNextSongId();//下一个的songId
                } else if (position < centerPosition && currentEntity != null && currentEntity.getPrevSongId() > 0) {
                    songId = currentEntity.getPrevSongId();//前一个的
                } else if (loadedSongIds.size() == 1) {
                    songId = initialSongId;//刚进入时,只加载了一个,那么滑动的时候用这个
                }

                // No neighbour is known yet, either because the entity has not loaded or the chain
                // ends here; going back to the page that already shows the current song keeps the
                // pager off an unfilled page.
                if (songId <= 0) {
                    viewPager.setCurrentItem(centerPosition);
                    return;
                }

                // The adapter keeps a fragment only while the page exists; if none is found,
                // nothing changes and currentSongId stays on the old song.
                SingleItemNewFragment fragment = pagerAdapter.getFragmentAt(position);
                if (fragment != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("songId", songId);

                    RecommendDetailEntity entity = entityCache.get(songId);
                    if (entity != null) {
                        bundle.putSerializable("songItem", entity);
                    }
                    fragment.setBundle(bundle);
                    fragment.refresh();//刷新歌曲
                    // currentSongId and centerPosition move only after the fragment has its new
                    // song, so the next swipe is measured from this page.
                    currentSongId = songId;
                    centerPosition = position;

                    //收藏颜色,该收藏的上收藏
                    refreshFavorState();

                    //判断是否可以继续滑
                    touchControlLayout.setCanSlideRight(currentSongId != lastSongId &&
                            getCurrentEntity() != null && getCurrentEntity().getPrevSongId() > 0);
                    // A known next id allows a left slide and a known previous id a right slide,
                    // matching higher positions for the next song and lower ones for the previous.
                    touchControlLayout.setCanSlideLeft(currentSongId != firstSongId &&
                            getCurrentEntity() != null && getCurrentEntity().getNextSongId() > 0);
                    UmengAgentUtils.trackEvent(RecommendSongDetailActivity.this, "SongId",
                            "" + currentSongId, "single_detail_change");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Posted so the jump to the middle runs after onCreate returns; the null check covers an
        // activity already destroyed by then.
        viewPager.post(() -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(pageCount / 2, false);
            }
        });
    }

    /**
     * The icon is reset to normal before the stored favourite is checked, so a song that is not a
     * favourite never keeps the previous song's selected icon; object type 19 for recommend type
     * 1, else 3, is the same mapping toggleFavor uses.
     */
    private void refreshFavorState() {
        RecommendDetailEntity entity = getCurrentEntity();
        if (entity != null) {
            ibFav.setImageResource(R.drawable.ic_fav_normal);
            if (UserUtils.checkUserValue(this, entity.getRecommend().getType() == 1 ? 19 : 3,
                    entity.getRecommend().getId())) {
                ibFav.setImageResource(R.drawable.ic_fav_selected);
            }
            tvFav.setText(entity.getFavCount() + "");
            tvComment.setText(entity.getCommentCount() + "");

            // Replaces the share handler set in isSinWaveEnabled; once an entity has been shown,
            // sharing records an event and shares a song item converted from that entity.
            llShare.setOnClickListener((v) -> {
                trackEvent("VI41", entity.getRecommend().getSongId());
                SongUtils.shareSong(this, RecommendListEntity.toSongItem(RecommendDetailEntity.toListItem(entity)));
            });

            trackEvent("VI40", entity.getRecommend().getSongId());
        }
    }

    /**
     * The callback works on the entity captured here, not on the one shown when the result comes
     * back.
     */
    final void toggleFavor() {
        RecommendDetailEntity entity = getCurrentEntity();
        if (entity != null) {
            int objType = entity.getRecommend().getType() == 1 ? 19 : 3;
            toggleFavor(objType, entity.getRecommend().getId(),
                    14, entity.getRecommend().getSongId(), new OnFavorListener() {

                        @Override
                        public void onFavor(Object obj, boolean success) {
                            // Success raises the count by one and failure lowers it by one, e.g. 5
                            // becomes 6 or 4. The views change only if that song is still shown,
                            // but the entity's count is updated in both cases so it is right when
                            // the user swipes back.
                            int count = entity.getFavCount();
                            boolean shown = entity.getRecommend().getSongId() == currentSongId;
                            if (success) {
                                if (shown) {
                                    ibFav.setImageResource(R.drawable.ic_fav_selected);
                                    tvFav.setText((count + 1) + "");
                                }
                                count++;
                                entity.setFavCount(count);
                            } else {
                                if (shown) {
                                    ibFav.setImageResource(R.drawable.ic_fav_normal);
                                    tvFav.setText((count - 1) + "");
                                }
                                count--;
                                entity.setFavCount(count);
                            }
                            EventBus.getDefault().post(new FavSingleChangEvent());
                        }
                    });
        }
    }

    /**
     * Null until the entity for currentSongId has been cached, including before the first page is
     * selected.
     */
    final RecommendDetailEntity getCurrentEntity() {
        return entityCache.get(currentSongId);
    }


    /**
     * Page fragments are cached under "fragment" + position so onPageSelected can reach the
     * fragment at a given position.
     */
    class SongPagerAdapter extends FragmentStatePagerAdapter {
        private Map<String, SingleItemNewFragment> fragmentCache = new HashMap<>();

        public SongPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public SingleItemNewFragment getFragmentAt(int position) {
            return fragmentCache.get("fragment" + position);
        }

        @Override
        public Fragment getItem(int position) {

            // A position already cached gets its existing fragment refreshed instead of a new one.
            SingleItemNewFragment fragment = fragmentCache.get("fragment" + position);
            if (fragment == null) {
                fragment = new SingleItemNewFragment(RecommendSongDetailActivity.this, position);
                fragment.setArguments(new Bundle());
                fragmentCache.put("fragment" + position, fragment);
            } else {
                fragment.refresh();
            }
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container,
                                   int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        //删除超出的范围
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Dropping the entry makes getFragmentAt return null for pages the pager has
            // destroyed.
            fragmentCache.remove("fragment" + position);
            super.destroyItem(container, position, object);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        entityCache.clear();
        entityCache = null;
        pagerAdapter = null;
        if (viewPager != null) {
            viewPager = null;
        }
        Logger.d("  onDestroy ");
    }

    /**
     * Called with each loaded detail; the entity is cached under its song id before currentEntity
     * is chosen, so the lookup below can find it.
     */
    public void onEntityLoaded(RecommendDetailEntity entity) {
        entityCache.put(entity.getRecommend().getSongId(), entity);
        if (currentEntity == null) {
            currentEntity = entity;
        } else {
            currentEntity = entityCache.get(currentSongId);
        }
        long songId = entity.getRecommend().getSongId();
        long nextSongId = entity.getNextSongId();
        // This local holds the previous id and shadows the field, which is why the field is
        // reached through this.
        long lastSongId = entity.getPrevSongId();

        loadedSongIds.add(songId);

        // Example: an entity for song 7 with next id 0 and previous id 5 makes 7 the firstSongId
        // and adds 5 to the known ids.
        if (nextSongId <= 0) {
            this.firstSongId = songId;
        } else {
            loadedSongIds.add(nextSongId);
        }

        if (lastSongId <= 0) {
            this.lastSongId = songId;
        } else {
            loadedSongIds.add(lastSongId);
        }

        // Paging limits are set only once a song is shown; while currentSongId is -1 they stay as
        // they were.
        if (currentSongId > 0) {
            viewPager.setCanPageLeft(currentSongId != this.lastSongId);
            viewPager.setCanPageRight(currentSongId != this.firstSongId);
        }

        //判断是否可以继续滑
        touchControlLayout.setCanSlideRight(currentSongId != this.lastSongId &&
                getCurrentEntity() != null && getCurrentEntity().getPrevSongId() > 0);
        touchControlLayout.setCanSlideLeft(currentSongId != firstSongId &&
                getCurrentEntity() != null && getCurrentEntity().getNextSongId() > 0);

        refreshFavorState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //状态写入新的Bundle,不写入outState
        Bundle newBundle = new Bundle();
        newBundle.putLong("songId", currentSongId);
        // entityCache is null after onDestroy, hence the check.
        if (entityCache != null) {
            RecommendDetailEntity entity = entityCache.get(currentSongId);
            if (entity != null) {
                newBundle.putSerializable("songItem", entity);
            }
        }
        super.onSaveInstanceState(newBundle);
    }
}
