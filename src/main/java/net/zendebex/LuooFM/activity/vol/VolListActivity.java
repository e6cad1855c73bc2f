/*
 * Shows a paged vertical list of volumes with a horizontal tag strip above it, both fetched
 * through the API service. onCreate turns the launch extras into filter fields, starts the tag
 * request in loadTags, and then wires the views in initBottomDialog, which starts the first volume
 * request. Tag taps and the sort popup change the shared query fields filterVol, tagId, typeId and
 * sortType, then call loadVols(true). The tag response and the first volume page can arrive in
 * either order: firstLoad makes whichever comes second build the tag gallery, and headerPending
 * does the same for attaching the banner as a parallax header.
 */
package net.zendebex.LuooFM.activity.vol;

import android.animation.Animator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.adapter.TypeAdapter;
import net.zendebex.LuooFM.adapter.VolListAdapter;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.entity.Tag;
import net.zendebex.LuooFM.entity.TagListEntity;
import net.zendebex.LuooFM.entity.VolEntity;
import net.zendebex.LuooFM.entity.VolListEntity;
import net.zendebex.LuooFM.enums.FilterType;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.utils.ViewUtils;
import net.zendebex.LuooFM.widget.PopupWindowUtil;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.TopPopupWindowUtilAllVol;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class VolListActivity extends BaseFragmentActivity {

    @BindView(R.id.rv_content_main)
    XCustomUltimateRecyclerView rvContentMain;

    @BindView(R.id.galleryScroll)
    RecyclerView galleryScroll;

    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;

    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;

    @BindView(R.id.ll_top)
    LinearLayout llTop;

    @BindView(R.id.statusView)
    StatusView statusView;

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;

    View bannerView;

    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    String filterType;

    String filterVol;

    String tagName;

    /**
     * True until the first non-empty volume page has been shown; while true, loadTags leaves
     * building the gallery to loadVols and the retry button also reloads tags.
     */
    boolean firstLoad = true;

    /**
     * Cleared once bannerView is attached as the parallax header, which needs both bannerView and
     * volAdapter, so whichever of showRecommendBanner or the first volume page comes second does
     * it.
     */
    boolean headerPending = true;

    TypeAdapter tagAdapter;

    VolListAdapter volAdapter;

    List<VolEntity> volEntities = new ArrayList<>();

    List<Tag> tags = new ArrayList<>();

    /**
     * A null pagerCursor makes the next getVols call fetch the first page; after a response it
     * holds the server's cursor, and null there means no further page.
     */
    String pagerStart, pagerCursor;

    /**
     * Only a value above zero is sent as the tag query value; 0 and the -1 set for the all tag
     * both send null.
     */
    long tagId = 0;

    /**
     * One of "new", "fav", "comment" or "old", sent unchanged to getVols.
     */
    String sortType = "new";

    int pageSize = Configs.pageLimit;

    long typeId = 0;

    private View recommendView;

    private ImageView recommendImageView, moreVolView, noMoreView;

    private TextView recommendTitleView, recommendDescView;

    /**
     * Together with savedFilterType, the id and filterVol this screen was launched with, restored
     * when the all tag is picked under the "son" filter.
     */
    long savedFilterId;

    String savedFilterType;

    /**
     * Default selection handed to tagAdapter.setTagsWithDefault, taken from the first volume's
     * cover image URL.
     */
    private String selectedTag = null;

    public static void start(Activity activity) {
        IntentUtil.startActivityWithExtras(activity, VolListActivity.class);
    }

    /**
     * The four extras are read back in onCreate; the id is read only when vol is "tag" or "type".
     */
    public static void startWithFilter(Activity activity, @FilterType String type, @FilterType String vol, long id, String tagName) {
        IntentUtil.startActivityWithExtras(activity,
                VolListActivity.class,
                new KeyValuePair[]{
                        new KeyValuePair("filterType", type),
                        new KeyValuePair("filterVol", vol),
                        new KeyValuePair("id", id),
                        new KeyValuePair("tagName", tagName)});
    }

    /**
     * Positions 1 to 4 map to new, fav, comment and old. Picking the sort already in use, or any
     * other position, keeps sortType but still reloads the first page.
     */
    private PopupWindowUtil.IPopupWindowCallListener sortListener = new PopupWindowUtil.IPopupWindowCallListener() {
        @Override
        public void onItemSelected(int position) {
            trackEvent("SJ007");
            if (position == 2 && !"fav".equals(sortType)) {
                sortType = "fav";
            } else if (position == 3 && !"comment".equals(sortType)) {
                sortType = "comment";
            } else if (position == 1 && !"new".equals(sortType)) {
                sortType = "new";
            } else if (position == 4 && !"old".equals(sortType)) {
                sortType = "old";
            }
            // A previous last page may have disabled load more, so it is switched back on before
            // the list restarts from page one.
            rvContentMain.reenableLoadmore();
            statusView.showLoading();
            loadVols(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vol_list_new_activity);
        ButterKnife.bind(this);


        filterType = getIntent().getStringExtra("filterType");

        filterVol = getIntent().getStringExtra("filterVol");

        tagName = getIntent().getStringExtra("tagName");

        // Without extras the screen shows the style filter over all volumes; loadVols then sends
        // type "0" because typeId stays 0.
        if (filterType == null) {
            filterType = "style";
            filterVol = "all";
        } else {
            // Example: startWithFilter(activity, "son", "tag", 12, name) gives tagId 12,
            // savedFilterId 12 and savedFilterType "tag".
            if (filterVol.equals("tag")) {
                tagId = getIntent().getLongExtra("id", 0);

                //如果来自分类里的子分类，需要保存当前值，以免 点击分类内的其他分类后无法复原
                savedFilterId = tagId;
                savedFilterType = filterVol;
            }
            if (filterVol.equals("type")) {
                typeId = getIntent().getLongExtra("id", 0);
                //如果来自分类里的子分类，需要保存当前值，以免 点击分类内的其他分类后无法复原
                savedFilterId = typeId;
                savedFilterType = filterVol;

            }
        }
        // Both calls start network requests whose results may arrive in either order; firstLoad
        // and headerPending sort that out.
        loadTags();
        initBottomDialog();

    }

    private void initBottomDialog() {
        // The launch tag name is the title when given, otherwise the generic volume title.
        tvTopBarTitle.setText(tagName == null ? getString(R.string.volume) : tagName);
        tagAdapter = new TypeAdapter(VolListActivity.this, false, R.layout.vol_type_list_item);

        LinearLayoutManager layoutManagerTag = new LinearLayoutManager(this);
        layoutManagerTag.setOrientation(LinearLayoutManager.HORIZONTAL);
        galleryScroll.setLayoutManager(layoutManagerTag);
        galleryScroll.setAdapter(tagAdapter);
        setSinWaveView(btTopBarRight2);
        tagAdapter.setOnItemSelectedListener(new TypeAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, Tag tag) {
                if (tag == null) {
                    return;
                }

                // -100 is the id createMoreTag gives the trailing entry, so tapping it opens
                // VolNewTagsActivity instead of filtering this list.
                if (tag.getTagId() == -100) {
                    //检测其它分类
                    IntentUtil.startActivityWithExtras(VolListActivity.this, VolNewTagsActivity.class);
                    return;
                }

                // The tag is routed through the scheduler transformer before the views and query
                // fields are updated; errors are dropped silently.
                Observable.just(tag).compose(RxSchedulersHelper.schedulerTransformer()).subscribe(new Action1<Tag>() {
                    @Override
                    public void call(Tag tag) {
                        tvTopBarTitle.setText(tag.getTagId() > 0 || tag.getTypeId() > 0 ? tag.getLocalizedName(VolListActivity.this) : getString(R.string.volume));
                        // tagId is set before the branches below, which rely on it to tell a tag
                        // entry from the all entry.
                        tagId = tag.getTagId();
                        // A tag with children opens a new instance of this screen filtered as
                        // "son" and leaves the current list and query as they are.
                        if (!TextUtils.isEmpty(tag.getChildrenId())) {
                            // 如果遇到父分类flag
                            if (tag.getTypeId() > 0) {
                                startWithFilter(VolListActivity.this, "son", "type", tag.getTypeId(), tag.getName());
                            } else if (tag.getTagId() > 0) {
                                startWithFilter(VolListActivity.this, "son", "tag", tag.getTagId(), tag.getName());
                            }
                        } else {
                            // Type wins over tag, then tag over all. Example: a tag with typeId 0
                            // and tagId 7 gives filterVol "tag" and typeId 0, so loadVols sends
                            // tag "7".
                            if (tag.getTypeId() > 0) {
                                filterVol = "type";
                                typeId = tag.getTypeId();
                                tagId = 0L;
                            } else if (tagId > 0) {
                                filterVol = "tag";
                                typeId = 0L;
                            } else {
                                filterVol = "all";
                                // -1 is not above zero, so loadVols sends no tag value.
                                tagId = -1L;

                                //在分类启动本页面时，点击全部应恢复
                                if ("son".equals(filterType)) {

                                    // Under "son" the all entry restores the launch title,
                                    // filterVol and id instead of showing every volume.
                                    tvTopBarTitle.setText(tagName);
                                    filterVol = savedFilterType;
                                    tagId = savedFilterId;
                                }

                            }
                            // Every filter change restarts at the newest sort.
                            sortType = "new";
                            loadVols(true);
                        }
                        // Runs for both branches above, including when another screen was opened.
                        hideRecommendBanner(true);
                        rvContentMain.reenableLoadmore();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvContentMain.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The rotating loading view appears while the next page loads; swipe to refresh is turned
        // off, so reloads come only from tags, sort and retry.
        rvContentMain.setLoadMoreView(LayoutInflater.from(VolListActivity.this).inflate(R.layout.button_rotate_loading, rvContentMain, false));
        rvContentMain.enableDefaultSwipeRefresh(false);
        rvContentMain.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsBeforeMore, int maxLastVisiblePosition) {
                // Appends the page after pagerCursor.
                loadVols(false);
            }
        });

        statusView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button reloads the volumes, and the tags too while no volume page has
                // loaded yet.
                if (firstLoad) {
                    loadTags();
                }
                // Retry always restarts the volume list from its first page.
                loadVols(true);
            }
        });

        // First volume request; onCreate has already started the tag request.
        loadVols(true);
    }


    /**
     * With refresh true the cursor is cleared and the result replaces the list; with false it is
     * appended after the current cursor.
     */
    private void loadVols(final boolean refresh) {
        if (refresh) {
            pagerCursor = null;
        }
        // Only index 0 of either array is sent; index 1 is always null.
        final String[] tuple;
        if (tagId > 0) {
            tuple = new String[]{tagId + "", null};
        } else {
            tuple = new String[]{null, null};
        }
        final String[] tuple2;
        if (typeId > 0) {
            tuple2 = new String[]{typeId + "", null};
        } else {
            tuple2 = new String[]{null, null};
        }

        // Under the style filter a missing type becomes "0". Example: a default launch sends tag
        // null and type "0" with sort "new".
        if ("style".equals(filterType) && tuple2[0] == null) {
            tuple2[0] = "0";
            tuple2[1] = null;
        }

        // The first request asks for a fresh response (max-age=0) and is retried up to three
        // times. If it still fails, the same query is sent again, accepting only a cached copy up
        // to 86400 seconds (one day) old. The retry and the cached fallback sit before the
        // scheduler and result transformers, so the cached response passes through them too.
        getApiService().getVols("public,max-age=0", filterVol, sortType, tuple[0], tuple2[0], pageSize, null, pagerCursor, null)
                .retry(3L)
                .onErrorResumeNext(new Func1<Throwable, Observable<VolListEntity>>() {
                    @Override
                    public Observable<VolListEntity> call(Throwable throwable) {
                        return getApiService().getVols("public, only-if-cached, max-stale=86400", filterVol, sortType, tuple[0], tuple2[0], pageSize, null, pagerCursor, null);
                    }
                })
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Action1<VolListEntity>() {
                    @Override
                    public void call(VolListEntity response) {
                        // 有结果返回
                        if (response.getVols() != null && response.getVols().size() != 0) {
                            // 更新界面
                            if (volAdapter == null) {
                                volAdapter = new VolListAdapter(VolListActivity.this, 1);
                                rvContentMain.setAdapter(volAdapter);
                                if (bannerView != null) {
                                    rvContentMain.setParallaxHeader(bannerView);
                                    headerPending = false;
                                }
                            }
                            // volEntities holds only the most recent page, not the whole list.
                            volEntities = response.getVols();
                            if (refresh) {
                                volAdapter.clearVols();
                                volAdapter.setVols(volEntities);
                                rvContentMain.scrollVerticallyToPosition(0);
                                // loadTags leaves the strip INVISIBLE after an error, so a later
                                // successful refresh brings it back with the slide animation.
                                if (null != galleryScroll && galleryScroll.getVisibility() == View.INVISIBLE) {
                                    fadeInView(galleryScroll);
                                }
                            } else {
                                volAdapter.appendVols(volEntities);
                            }
                            if (firstLoad) {
                                // If tags are still empty here, setupTagGallery returns at once,
                                // and loadTags builds the gallery later because firstLoad is now
                                // false.
                                setupTagGallery(tags);
                                firstLoad = false;
                            }
                            Pager pager = response.getPager();
                            if (pager != null) {
                                pagerStart = pager.getStart();

                                pagerCursor = pager.getCursor();
                                // 判断是否还有更多内容
                                if (pagerCursor == null) {
                                    rvContentMain.disableLoadmore();
                                } else {
                                    rvContentMain.reenableLoadmore();
                                }
                            } else {
                                // No pager means no way to ask for a next page.
                                rvContentMain.disableLoadmore();
                            }
                            statusView.hide();
                        } else {
                            if (refresh) {
                                // The empty view is pushed down by the banner's height so it sits
                                // below the header.
                                statusView.showEmpty();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    statusView.setPaddingRelative(0, ViewUtils.getViewHeight(bannerView), 0, 0);
                                } else {
                                    statusView.setPadding(0, ViewUtils.getViewHeight(bannerView), 0, 0);
                                }
                            }
                            if (refresh && volAdapter != null) {
                                // An empty refresh also clears stale rows; an empty appended page
                                // only stops load more.
                                volAdapter.clearVols();
                            }
                            rvContentMain.disableLoadmore();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A null cursor means a first page was being fetched, so the full error
                        // view with its retry button is shown; otherwise existing rows stay and
                        // only a toast appears.
                        if (pagerCursor == null) {
                            statusView.showError();
                        } else {
                            Utils.showToast(VolListActivity.this, throwable.getMessage());
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });

    }

    @OnClick(R.id.ll_top)
    public void onClick() {
        // The popup receives the current sortType to mark the active choice.
        new TopPopupWindowUtilAllVol<>(this, sortListener).showPopup(llTop, sortType, null);
    }

    @OnClick(R.id.bt_top_bar_left)
    public void onClickBack() {
        finish();
    }

    /**
     * load tags
     */
    final void loadTags() {
        // 子分类没有标签id时不加载标签
        if (filterType.equals("son") && tagId == 0L) {
            // Under "son" with no tag id, for instance when launched with a type filter, the strip
            // is hidden and no tag request is made.
            galleryScroll.setVisibility(View.GONE);
        } else {

            // Same pattern as getVols: a fresh response retried three times, then a cached copy up
            // to one day old.
            getApiService().getTags("public,max-age=0", filterType, tagId)
                    .retry(3L)
                    .onErrorResumeNext(new Func1<Throwable, Observable<TagListEntity>>() {
                        @Override
                        public Observable<TagListEntity> call(Throwable throwable) {
                            return getApiService().getTags("public, only-if-cached, max-stale=86400", filterType, tagId);
                        }
                    })
                    .compose(RxSchedulersHelper.schedulerTransformer())
                    .compose(RxResultHelper.resultTransformer())
                    .compose(bindToLifecycle())
                    .subscribe(new Action1<TagListEntity>() {
                        @Override
                        public void call(TagListEntity response) {
                            if (response == null || null == response.getTags() || response.getTags().size() <= 0) {
                                // No tags hides the strip entirely; the volume list still loads.
                                galleryScroll.setVisibility(View.GONE);

                            } else {
                                // Tags replace the contents of the shared list that setupTagGallery
                                // later receives.
                                tags.clear();
                                tags.addAll(response.getTags());
                                // The first volume page came first: build the gallery now.
                                if (!firstLoad) setupTagGallery(tags);

                                // Until the banner is attached, each successful tag load inflates
                                // a fresh bannerView.
                                showRecommendBanner();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // INVISIBLE rather than GONE, which is the state the next refreshed
                            // volume page checks before fading the strip in.
                            galleryScroll.setVisibility(View.INVISIBLE);
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Does nothing for an empty list. Builds the adapter if missing, picks the default selection,
     * appends the More entry and shows the strip.
     */
    private void setupTagGallery(List<Tag> tags) {
        if (null == tags || tags.size() == 0) {
            return;
        }
        if (null == tagAdapter) {
            tagAdapter = new TypeAdapter(this, false, R.layout.vol_type_list_item);
            galleryScroll.setAdapter(tagAdapter);
        }
        if (volAdapter != null && null != volAdapter.getVolList()) {
            // Uses the first row of the volume adapter's list as the default selection.
            selectedTag = volAdapter.getVolList().get(0).getCoverImage().getUrl();
        }
        // 添加END锚点
        if (!filterType.equals("son")) {
            // The entry is added to the shared tags list itself, so it stays there until the next
            // tag response clears the list.
            tags.add(createMoreTag());
        }

        tagAdapter.setTagsWithDefault(tags, selectedTag);
        tagAdapter.setShowSelected(true);
        tagAdapter.notifyDataSetChanged();
        galleryScroll.setVisibility(View.VISIBLE);
    }

    @DebugLog
    public Tag createMoreTag() {
        // Both ids are -100 so the tap listener can recognise this entry whichever id it checks;
        // the alias is "More".
        Tag moreTag = new Tag();
        moreTag.setName("\u66f4\u591a");
        moreTag.setAlias("More");
        moreTag.setTypeId(-100L);
        moreTag.setTagId(-100L);
        return moreTag;
    }

    /**
     * 在没转为整个列表滚动模式之前，将Banner作为Header View
     */
    final void showRecommendBanner() {

        // Returns once the banner is attached, or when the list view is not bound.
        if (null == rvContentMain || !headerPending) return;

        bannerView = LayoutInflater.from(this).inflate(R.layout.banner_recommend_bg, null);
        recommendView = bannerView.findViewById(R.id.v_recommend);
        recommendImageView = (ImageView) recommendView.findViewById(R.id.iv_vol);
        recommendTitleView = (TextView) recommendView.findViewById(R.id.tv_title);
        recommendDescView = (TextView) recommendView.findViewById(R.id.tv_desc);
        noMoreView = (ImageView) recommendView.findViewById(R.id.iv_no_more);
        moreVolView = (ImageView) recommendView.findViewById(R.id.iv_more_vol);
        noMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRecommendBanner(false);
            }
        });
        moreVolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The recommendation panel is hidden at once; bannerView still acts as the header, and its
        // height is used to pad the empty view.
        hideRecommendBanner(true);
        if (volAdapter != null) {
            // Attaches only if the first volume page has already created the adapter; otherwise
            // loadVols attaches it.
            rvContentMain.setParallaxHeader(bannerView);
            headerPending = false;
        }
    }

    private void hideRecommendBanner(boolean hide) {
        // The argument is ignored: the recommendation panel is always set to GONE.
        recommendView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void fadeInView(final View view) {
        // Slides the view back to translationY 0 over 300 ms with the shared interpolator.
        ViewPropertyAnimator animator = view.animate()
                .translationY(0)
                .setInterpolator(interpolator)
                .setDuration(300);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator a) {
                // The view becomes visible as the slide begins, so it is never visible at its old
                // offset before moving.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator a) {
            }

            @Override
            public void onAnimationCancel(Animator a) {
            }

            @Override
            public void onAnimationRepeat(Animator a) {
            }
        });
        animator.start();
    }
}
