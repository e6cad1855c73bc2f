/*
 * Shows volumes one at a time in a swipeable pager, with a bottom bar for favouriting, comments,
 * thanks and sharing. The pager has 200 pages, or one when the intent type is "vol", and starts in
 * the middle. Each swipe asks the cached item of the current volume for its next or previous id,
 * hands that id to the fragment on the new page and makes that page the new center. Loaded items
 * are cached in volItems by vol id and feed the bottom bar and the slide limits of the touch
 * layout. onCreate must bind views and find the pager and touch layout before the pager is set up.
 */
package net.zendebex.LuooFM.activity.vol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import hugo.weaving.DebugLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.common.CommentsNewActivity;
import net.zendebex.LuooFM.activity.common.ThankGivenActivity;
import net.zendebex.LuooFM.entity.FavorCancelResult;
import net.zendebex.LuooFM.entity.FavorResult;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.entity.VolDetailItem;
import net.zendebex.LuooFM.event.PaySuccessEvent;
import net.zendebex.LuooFM.fragment.vol.VolDetailFragment;
import net.zendebex.LuooFM.listener.OnFavorListener;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.widget.ControlViewPager;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.TouchControlLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VolDetailActivity extends BaseFragmentActivity {

    /**
     * The large count lets the user swipe through many volumes either way from the middle; it is
     * reset to 1 for a single-volume view before the adapter is created.
     */
    int pageCount = 200;
    @BindView(R.id.ib_fav)
    ImageButton ibFav;
    VolPagerAdapter pagerAdapter;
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
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.statusView)
    StatusView statusView;
    TouchControlLayout touchLayout;
    ControlViewPager viewPager;
    VolDetailItem currentItem;
    /**
     * Cache of loaded volume items keyed by vol id, read by getCurrentItem, the bottom bar and the
     * favourite callback.
     */
    Map<Long, VolDetailItem> volItems = new HashMap<>();
    /**
     * Page index of the shown volume. It is computed once from the initial 200, so it stays 100
     * even when pageCount drops to 1; after each accepted swipe it moves to the selected position.
     */
    int centerPosition = pageCount / 2;
    /**
     * Id of the shown volume; it stays -1 until the first page selection assigns one.
     */
    long currentVolId = -1;
    long initialVolId = -1;
    /**
     * Ids seen so far: the initial id, plus each loaded item's own id and its next and previous
     * ids when they are positive.
     */
    Set<Long> loadedVolIds = new HashSet<>();
    /**
     * Ids of the volumes whose previous or next id was not positive; they block sliding past
     * either end.
     */
    long firstVolId = -1, lastVolId = -1;
    private Toast toast;
    ControlViewPager.OnPageChangeListener pageListener;
    private int thanksCount;
    String volType;
    String fromSource;

    /**
     * Opens the screen for one volume by passing its id as the long extra volId.
     */
    public static void start(Activity activity, long volId) {
        IntentUtil.startActivityWithExtras(activity, VolDetailActivity.class,
                new KeyValuePair[]{new KeyValuePair("volId", volId)});
    }

    /**
     * Looks up the touch layout and pager, which initBottomDialog needs, then attaches the player
     * bar and records the open event.
     */
    private void refreshPlayerBar() {
        touchLayout = (TouchControlLayout) findViewById(R.id.touch_control_layout);
        viewPager = (ControlViewPager) findViewById(R.id.vp_vol_detail);
        bindPlayerBar();
        setAutoShowPlayerBar(true);
        trackEvent("vol_detail_open");
    }

    /**
     * Reads the intent, seeds the cache, and wires the pager, the page listener, the slide
     * callback and the initial page.
     */
    private void initBottomDialog() {

        Intent intent = getIntent();
        long intialId = intent.getLongExtra("volId", -1);
        initialVolId = intialId;
        volType =intent.getStringExtra("type");
        fromSource = intent.getStringExtra("from");
        Logger.d("from  "+ fromSource);
        if ("vol".equals(volType)) {
            // 只展示一期期刊
            pageCount = 1;
        }
        // A missing long extra yields -1. The id may then come as a string extra under the same
        // key, parsed with Long.parseLong.
        if (intialId < 0) {
            String volId = getIntent().getStringExtra("volId");
            if (!TextUtils.isEmpty(volId)) {
                initialVolId = Long.parseLong(volId);
            }
        }
        // Seeding with the initial id makes the first selection fall into the size-one branch of
        // onPageSelected.
        loadedVolIds.add(initialVolId);
        Serializable serializable = getIntent().getSerializableExtra("volItem");
        if (serializable != null) {
            volItems.put(initialVolId, (VolDetailItem) serializable);
        }

        // 初始化viewpager
        pagerAdapter = new VolPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        pageListener = new ControlViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            @DebugLog
            public void onPageSelected(final int position) {
                // The selection is ignored only when no id has been recorded and the page is the
                // center or nothing is cached.
                if (loadedVolIds.isEmpty() &&
                        (position == centerPosition || currentItem == null))
                    return;
                // 根据相邻volId加载volid
                long volId = -1;
                // Picks the volume for the new page: right of center takes the current item's next
                // id, and left takes its previous id. With no cached item and only the initial id
                // recorded, the initial volume is used. Example: center 100 and next id 42, so
                // selecting 101 loads vol 42 and 101 becomes the center.
                currentItem = volItems.get(currentVolId);
                if (position > centerPosition && currentItem != null) {
                    volId = currentItem.getNextVolId();
                } else if (position < centerPosition && currentItem != null) {
                    volId = currentItem.getPreVolId();
                } else if (loadedVolIds.size() == 1) {
                    volId = initialVolId;
                }
                // No neighbour in that direction (id 0 or -1) snaps the pager back to the page of
                // the current volume.
                if (volId <= 0) {
                    viewPager.setCurrentItem(centerPosition);
                    return;
                }

                // 加载上一页/下一页
                final VolDetailFragment fragment = (VolDetailFragment) pagerAdapter
                        .getFragment(position);
                // The adapter may not have created a fragment for this position yet; loading is
                // shown and no state changes.
                if (fragment == null) {
                    statusView.showLoading();
                    return;
                }
                Bundle args = new Bundle();
                args.putLong("volId", volId);
                VolDetailItem item = volItems.get(volId);
                if (item != null) {
                    args.putSerializable("volItem", item);
                }
                Logger.d("from2  "+ fromSource);
                // The source extra goes into the arguments only when the intent supplied it.
                if(!TextUtils.isEmpty(fromSource)) {
                    args.putString("from",fromSource);
                }
                fragment.setArgs(args);
                fragment.loadVolData();
                // The current id and center are updated only once the load has started, so the
                // next swipe is measured from this page.
                currentVolId = volId;
                centerPosition = position;
                // The status view's retry button reloads this page's fragment.
                statusView.setOnButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.loadVolData();
                    }
                });

                isSinWaveEnabled();
                // Right slides are tied to the previous id and are blocked when the current volume
                // is the first known one, has no previous id or is not cached. Left slides do the
                // same with the next id and the last volume.
                touchLayout.setCanSlideRight(
                        currentVolId != firstVolId && getCurrentItem() != null && getCurrentItem()
                                .getPreVolId() != 0);
                touchLayout.setCanSlideLeft(
                        currentVolId != lastVolId && getCurrentItem() != null && getCurrentItem()
                                .getNextVolId() != 0);
                UmengAgentUtils.trackEvent(VolDetailActivity.this, "左右切换期刊", "左右切换期刊", "vol_detail_switch_vol");

            }
        };
        viewPager.addOnPageChangeListener(pageListener);

        touchLayout.setCallBack(new TouchControlLayout.OnStopCallBack() {

            @Override
            public void onSlideLeftStop() {
            }

            @Override
            public void onSlideRightStop() {
                // Once something is cached, a blocked right slide shows a hint. One Toast is
                // created lazily and reused on later slides.
                if (volItems == null || volItems.isEmpty())
                    return;
                if (toast == null) {
                    toast = Toast.makeText(VolDetailActivity.this,
                            R.string.vol_detail_slide_pager_tip, Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    toast.show();
                }
            }

        });

        // Runs after the pager is laid out. In single-volume mode pageCount is 1 while
        // centerPosition is still 100, so page 0 is selected by hand; it goes down the size-one
        // branch and loads the initial volume, since setCurrentItem(0) would not change the page.
        // Otherwise setCurrentItem(100) selects the middle page, and the listener loads the
        // initial volume.
        viewPager.post(new Runnable() {

            @Override
            public void run() {
                Logger.d("voldetailActivity viewPager post");
                if("vol".equals(volType)) {
                    pageListener.onPageSelected(0);
                }
                if (viewPager != null) {
                    viewPager.setCurrentItem(pageCount / 2, false);
                }
            }
        });
    }

    /**
     * Routes the four bottom-bar rows. Comment and thanks open only when a current item is cached,
     * and 1 is passed as the resource type.
     */
    @OnClick({R.id.ll_comment, R.id.ll_fav, R.id.ll_thx, R.id.ll_share})
    public void onClick(View v) {
        VolDetailItem volItem;
        switch (v.getId()) {
            case R.id.ll_fav:
                toggleFav();
                break;
            case R.id.ll_comment:
                volItem = getCurrentItem();
                if (volItem != null) {
                    CommentsNewActivity.start(this, volItem.getVol().getId(), 1);
                }
                break;
            case R.id.ll_thx:
                volItem = getCurrentItem();
                if (volItem != null) {
                    ThankGivenActivity.launch(this, volItem.getVol().getId(), 1, thanksCount);
                }
                break;
            case R.id.ll_share:
                ShareSDKDialog.shareVolItem(getCurrentItem());
                break;
        }
    }

    /**
     * Refreshes the bottom bar from the current item: the favourite icon follows the user's
     * favourites, the three counts are shown, the thanks row is visible only when thankEnabled is
     * 1, and the status view is hidden. Does nothing while no item is cached.
     */
    @DebugLog
    public void isSinWaveEnabled() {
        VolDetailItem volItem = getCurrentItem();

        if (volItem != null) {
            boolean isSinWaveEnabled = volItem.getVol().getThankEnabled() == 1;
            User user = getCurrentUser();
            // Kept in a field so the thanks screen gets the same count.
            thanksCount = (int) volItem.getThanksCount();
            ibFav.setImageResource(R.drawable.ic_fav_normal);
            if (user != null && user.isFavVol(volItem.getVol().getId()))
                ibFav.setImageResource(R.drawable.ic_fav_selected);
            tvFav.setText(volItem.getFavCount() + "");
            tvComment.setText(volItem.getCommentCount() + "");
            tvThx.setText(thanksCount + "");
            llThx.setVisibility(isSinWaveEnabled ? View.VISIBLE : View.GONE);
            llShare.setVisibility(View.VISIBLE);
            llNull.setVisibility(View.GONE);
            statusView.hide();
        }
    }

    /**
     * Toggles the favourite state of the shown volume and needs a cached item with a positive vol
     * id. The callback changes the count of the item with the returned id by one, so a count of 7
     * becomes 8 on FavorResult and 6 on FavorCancelResult, and it updates the icon and label to
     * match.
     */
    private void toggleFav() {
        VolDetailItem volItem = getCurrentItem();
        if (volItem != null && volItem.getVol() != null && volItem.getVol().getId() > 0) {
            toggleFavor(1, volItem.getVol().getId(), 0, 0, new OnFavorListener() {
                @Override
                public void onFavor(Object result, boolean isFav) {
                    if (result instanceof FavorResult) {
                        long id = ((FavorResult) result).getResId();
                        VolDetailItem item = volItems.get(id);
                        long favCount = item.getFavCount();
                        tvFav.setText((favCount + 1) + "");
                        ibFav.setImageResource(R.drawable.ic_fav_selected);
                        item.setFavCount( (int)favCount + 1);
                        Map<String, String> eventValue = new HashMap<>();
                        eventValue.put("volId", id + "");
                        MobclickAgent.onEvent(VolDetailActivity.this, "fav_vol", eventValue);
                    } else if (result instanceof FavorCancelResult) {
                        // A cancel result carries a list of ids; only the first is applied.
                        long id = ((FavorCancelResult) result).getResIds().get(0);
                        VolDetailItem item = volItems.get(id);
                        long favCount = item.getFavCount();
                        ibFav.setImageResource(R.drawable.ic_fav_normal);
                        tvFav.setText((favCount - 1) + "");
                        item.setFavCount( (int)favCount - 1);

                    }
                }
            });
        }
    }

    /**
     * Returns null while the current id has no cached item, including before the first selection,
     * when the id is -1.
     */
    final VolDetailItem getCurrentItem() {
        VolDetailItem volItem = volItems.get(currentVolId);
        return volItem == null ? null : volItem;
    }

    /**
     * Order matters: views are bound before use, and refreshPlayerBar finds the pager and touch
     * layout before initBottomDialog wires them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vol_detail_new);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        enableSinWave();
        refreshPlayerBar();
        initBottomDialog();
    }

    @Override
    protected void applyStatusBarColor() {
        initStatusBarHeight();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops the cache and adapter references on teardown; onSaveInstanceState checks volItems
        // for null.
        volItems.clear();
        volItems = null;
        pagerAdapter = null;
        if (viewPager != null) {
            viewPager = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PaySuccess(PaySuccessEvent paySuccessEvent) {
        tvThx.setText("");
    }

    /**
     * Keeps the fragment of each position so the activity can fetch it by index; entries leave the
     * map in destroyItem.
     */
    class VolPagerAdapter extends FragmentStatePagerAdapter {

        private SparseArray<VolDetailFragment> fragments = new SparseArray<>();

        public VolPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // A cached fragment for this position reloads its data before it is returned. A new
            // one gets its arguments later, from onPageSelected.
            VolDetailFragment fragment = fragments.get(position);
            if (fragment == null) {
                fragment = new VolDetailFragment();
                fragments.put(position, fragment);
                Logger.d("volDetailActivity fragment null " + position);
            } else {
                Logger.d("volDetailActivity fragment not null " + position);
                fragment.loadVolData();
            }
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        /**
         * Reads the activity's pageCount, so setting it to 1 before setAdapter gives a one-page
         * pager.
         */
        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove(position);
            Logger.d("VolPagerAdapter  destroyItem");
            super.destroyItem(container, position, object);
        }

    }

    /**
     * Takes a loaded volume item and caches it by vol id. It records the item's own and neighbour
     * ids and marks the item as first or last when the previous or next id is not positive. Then
     * it recomputes the slide limits and the bottom bar. Example: vol 5 with next id 6 and
     * previous id 0 adds 5 and 6 and sets firstVolId to 5.
     */
    public void onVolItemLoaded(VolDetailItem item) {
        volItems.put(item.getVol().getId(), item);
        // The first loaded item becomes current; later items re-read the entry for currentVolId,
        // which may still be null.
        if (currentItem == null) {
            currentItem = item;
        } else {
            currentItem = volItems.get(currentVolId);
        }
        long volId = item.getVol().getId();
        long nextId = item.getNextVolId();
        long preId = item.getPreVolId();
        loadedVolIds.add(volId);
        if (nextId <= 0) {
            lastVolId = volId;
        } else {
            loadedVolIds.add(nextId);
        }
        if (preId <= 0) {
            firstVolId = volId;
        } else {
            loadedVolIds.add(preId);
        }
        // 如果期刊已经是最后一期。向左滑将会有提示
        touchLayout.setCanSlideRight(
                currentVolId != firstVolId && getCurrentItem() != null && getCurrentItem().getPreVolId() != 0);
        touchLayout.setCanSlideLeft(
                currentVolId != lastVolId && getCurrentItem() != null && getCurrentItem().getNextVolId() != 0);
        isSinWaveEnabled();
    }

    /**
     * Writes the current vol id and its cached item into a new bundle passed to the superclass.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Bundle bundle = new Bundle();
        bundle.putLong("volId", currentVolId);
        if (volItems != null) {
            VolDetailItem volItem = volItems.get(currentVolId);
            if (volItem != null) {
                bundle.putSerializable("volItem", volItem);
            }
        }
        super.onSaveInstanceState(bundle);
    }
}
