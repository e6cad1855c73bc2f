/*
 * Shows one kind of the signed-in user's favorites (essays, events or sites, picked by the integer
 * type) in a paged list with swipe-to-refresh and load-more. onCreateView inflates and binds the
 * view once, and initRecyclerView builds the one adapter that matches type. loadData then fetches
 * pages through the base class's API service, either from the first page or from the stored
 * nextPage cursor. Each response fills the adapter, saves the pager cursors and turns load-more on
 * or off, while updateCount redraws the header total from the stored user's favorites. Removing a
 * row calls favorTrack, and its callback drops the row and recounts.
 */
package net.zendebex.LuooFM.fragment.user.fav;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.essay.EssayDetailsActivity;
import net.zendebex.LuooFM.activity.event.EventPlaceDetailWebActivity;
import net.zendebex.LuooFM.adapter.EssayAdapter;
import net.zendebex.LuooFM.adapter.EventAdapter;
import net.zendebex.LuooFM.adapter.SiteAdapter;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.EssayItemEntity;
import net.zendebex.LuooFM.entity.EventItemEntity;
import net.zendebex.LuooFM.entity.MyFavoritesBaseEntity;
import net.zendebex.LuooFM.entity.Pager;
import net.zendebex.LuooFM.entity.SiteItemEntity;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.listener.OnFavorListener;
import net.zendebex.LuooFM.listener.OnSelectRemoveListener;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.widget.StatusView;
import net.zendebex.LuooFM.widget.XCustomUltimateRecyclerView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The ValidFragment lint check is switched off for this class, which still keeps the public
 * no-argument constructor below.
 */
@SuppressLint("ValidFragment")
public class MyFavNormalFragment extends BaseFavFragment {


    @BindView(R.id.rv_content_main)
    XCustomUltimateRecyclerView rvContent;
    /**
     * Holds the ButterKnife binding for the views. It is replaced on every onCreateView and
     * released in onDestroyView.
     */
    Unbinder unbinder6;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.top_bar)
    ConstraintLayout topBar;
    @BindView(R.id.tv_dispose)
    TextView tvDispose;
    /**
     * Only the adapter matching type is ever created. The others stay null, and only the load
     * method for the same type touches its adapter.
     */
    EventAdapter eventAdapter;
    SiteAdapter siteAdapter;


    private ACache cache;
    private String longitude;// 用户当前位置
    private String latitude;
    private User user;
    EssayAdapter essayAdapter;

    /**
     * Selects the favorites kind: 2 for essays, 11 for events and 12 for sites. Any other value
     * sets no adapter and makes loadData do nothing.
     */
    int type;
    private View rootView;
    public Activity activity;
    /**
     * Paging cursors from the last successful response, with nextPage sent as the cursor of the
     * following request. currentPage still null means no page has loaded since the last refresh,
     * and the error handlers test for that.
     */
    String nextPage = null, currentPage = null;

    public MyFavNormalFragment() {
    }

    /**
     * The type is stored in a field through setType. It must be set before the view is created,
     * because setupAdapter and loadData both read it.
     */
    public static MyFavNormalFragment newInstance(int type) {
        MyFavNormalFragment fragment = new MyFavNormalFragment();
        fragment.setType(type);
        return fragment;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Base-class hook, used here only to start a full reload from the first page.
     */
    @Override
    void registerPlayerReceiver() {

        loadData(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The cache must exist before setupAdapter runs, since the sites branch reads the saved
        // location from it.
        cache = ACache.get(activity);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept across view destruction, so the list, adapter and loaded rows
        // survive when the fragment returns. initRecyclerView runs only on the first inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_fav, container, false);
            unbinder6 = ButterKnife.bind(this, rootView);
            initRecyclerView();
        } else {
            // 复用缓存的 rootView，先把它从旧的父布局中移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // onDestroyView 中已解绑，重新绑定控件
            unbinder6 = ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    private void initRecyclerView() {


        // The footer is inflated with rvContent as parent only to get layout params; the false
        // flag leaves attaching it to setLoadMoreView.
        rvContent.setLoadMoreView(LayoutInflater.from(activity).inflate(R.layout.button_rotate_loading, rvContent, false));
        // The status view's button retries with a full reload from the first page.
        statusView.setOnButtonClickListener(v -> loadData(true));

        tvDispose.setVisibility(View.INVISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);

        setupAdapter();

        rvContent.setCustomSwipeToRefresh();
        rvContent.enableDefaultSwipeRefresh(false);
        // The load-more callback ignores its position arguments and simply requests the page at
        // nextPage.
        rvContent.setOnLoadMoreListener((itemsCount, maxLastVisiblePosition) -> loadData(false));

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image requests tagged with the type as a string, for example "11" for events,
                // are paused while the list moves and resumed once it settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoaderUtils.getLoader().resumeTag((Object) (type + ""));
                } else {
                    ImageLoaderUtils.getLoader().pauseTag(type + "");
                }
            }
        });
    }

    /**
     * Builds the adapter for the current type and attaches it to the list. Each branch wires taps
     * to a detail screen and removal to favorTrack.
     */
    private void setupAdapter() {
        switch (type) {
            case 2:
                essayAdapter = new EssayAdapter(activity, new OnSelectRemoveListener() {
                    @Override
                    public void onSelect(int position, Object obj) {
                        if (obj instanceof EssayItemEntity) {
                            EssayDetailsActivity.launch(activity, ((EssayItemEntity) obj).getId());
                        }
                    }

                    @Override
                    public void onRemove(int position, Object obj) {
                        if (obj instanceof EssayItemEntity) {

                            // Removal first asks favorTrack to change the favorite. The row at the
                            // captured position is removed and the header recounted only inside
                            // its listener, and isFavor is not checked there.
                            favorTrack(type, ((EssayItemEntity) obj).getId(), type, ((EssayItemEntity) obj).getId(), new OnFavorListener() {
                                @Override
                                public void onFavor(Object obj, boolean isFavor) {
                                    essayAdapter.removeItem(position);
                                    updateCount();
                                }
                            });

                        }
                    }
                });
                rvContent.setAdapter(essayAdapter);
                break;
            case 11:
                eventAdapter = new EventAdapter(activity, new OnSelectRemoveListener() {
                    @Override
                    public void onSelect(int position, Object obj) {
                        if (obj instanceof EventItemEntity) {
                            // Events and sites open the same web detail screen, told apart by the
                            // type code passed as the third argument.
                            EventPlaceDetailWebActivity.start(activity, ((EventItemEntity) obj).getId(), 11);
                        }
                    }

                    @Override
                    public void onRemove(int position, Object obj) {
                        if (obj instanceof EventItemEntity) {

                            favorTrack(type, ((EventItemEntity) obj).getId(), type, ((EventItemEntity) obj).getId(), new OnFavorListener() {
                                @Override
                                public void onFavor(Object obj, boolean isFavor) {
                                    eventAdapter.removeItem(position);
                                    updateCount();

                                }
                            });

                        }
                    }
                });
                rvContent.setAdapter(eventAdapter);
                break;
            case 12:
                // The saved coordinates are read once here and sent with every sites request made
                // while this view lives.
                latitude = cache.getAsString("LOCATION_LATITUDE");
                longitude = cache.getAsString("LOCATION_LONGITUDE");
                siteAdapter = new SiteAdapter(activity, new OnSelectRemoveListener() {
                    @Override
                    public void onSelect(int position, Object obj) {
                        if (obj instanceof SiteItemEntity) {
                            EventPlaceDetailWebActivity.start(activity, ((SiteItemEntity) obj).getId(), 12);
                        }
                    }

                    @Override
                    public void onRemove(int position, Object obj) {
                        if (obj instanceof SiteItemEntity) {
                            favorTrack(type, ((SiteItemEntity) obj).getId(), type, ((SiteItemEntity) obj).getId(), new OnFavorListener() {
                                @Override
                                public void onFavor(Object obj, boolean isFavor) {
                                    siteAdapter.removeItem(position);
                                    updateCount();
                                }
                            });

                        }
                    }
                });
                rvContent.setAdapter(siteAdapter);
                break;
        }
    }


    /**
     * Takes the header total from the favorites lists of the user stored by UserUtils, not from
     * the adapter's item count. For example, three saved essays give "3篇", while events and sites
     * use the "个" unit.
     */
    final void updateCount() {
        user = UserUtils.getUser(activity);
        String value = "";
        int count = 0;
        // With no stored user, the header and status view are left as they are.
        if (user != null) {
            switch (type) {
                case 2:

                    if (user.getFavorites() != null && user.getFavorites().getEssays() != null) {
                        count = user.getFavorites().getEssays().size();
                    }
                    value = count + "篇";


                    break;
                case 11:
                    if (user.getFavorites() != null && user.getFavorites().getEvents() != null) {
                        count = user.getFavorites().getEvents().size();
                    }
                    value = count + "个";
                    break;
                case 12:
                    if (user.getFavorites() != null && user.getFavorites().getSites() != null) {
                        count = user.getFavorites().getSites().size();
                    }
                    value = count + "个";
                    break;
            }

            // A zero count hides the header and shows the empty state, even if the adapter still
            // holds rows.
            if (count > 0) {
                topBar.setVisibility(View.VISIBLE);
                tvNum.setText(value);
                statusView.hide();
            } else {
                statusView.showEmpty();
                topBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A swipe refresh always restarts from the first page.
        super.onRefresh();

        loadData(true);
    }

    public void loadData(final boolean isRefresh) {

        // A refresh clears both cursors, so the request asks for the first page and a failure
        // shows the full error view.
        if (isRefresh) {
            nextPage = null;
            currentPage = null;
        }

        switch (type) {
            case 2:
                loadEssays(isRefresh);
                break;
            case 11:
                loadEvents(isRefresh);
                break;

            case 12:

                loadSites(isRefresh);
                break;
        }

    }

    private void loadEssays(final boolean isRefresh) {
        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // handlers can update views directly.
        getApiService().getEssayFavorites(Configs.pageLimit, null, nextPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(object -> {
                    // The unwrapped result is cast to MyFavoritesBaseEntity, and its list is read
                    // as essay items.
                    MyFavoritesBaseEntity favoritesBaseEntity = (MyFavoritesBaseEntity) object;
                    List<EssayItemEntity> list = favoritesBaseEntity.getList();
                    if (list != null && list.size() != 0) {


                        // A refresh replaces every row, while a later page is appended after the
                        // existing ones.
                        if (isRefresh) {
                            essayAdapter.replaceItems(list);
                        } else {
                            essayAdapter.addItems(list);
                        }
                        updateCount();
                        Pager pager = favoritesBaseEntity.getPager();
                        if (pager != null) {
                            currentPage = pager.getCurrent();
                            nextPage = pager.getNext();
                            // A null or empty next cursor marks the last page and switches
                            // load-more off. A non-empty one switches it back on, for example
                            // after a refresh.
                            if (nextPage == null || TextUtils.isEmpty(nextPage)) {
                                rvContent.disableLoadmore();
                            } else {
                                rvContent.reenableLoadmore();
                            }
                        } else {
                            rvContent.disableLoadmore();
                        }
                        statusView.hide();
                    } else {
                        // An empty first page shows the empty state. An empty later page leaves
                        // the rows and load-more as they are, apart from the recount.
                        if (isRefresh) {
                            statusView.showEmpty();
                        }
                        updateCount();
                    }
                }, throwable -> {
                    // Every failure is reported through showError. The full error view appears
                    // only when no page has loaded since the last refresh, so a failed later page
                    // keeps the rows already shown.
                    showError(throwable);
                    if (currentPage == null) {
                        statusView.showError();
                    }
                }, () -> {
                });
    }

    private void loadSites(final boolean isRefresh) {
        // Follows the same flow as loadEssays, but also sends the latitude and longitude read in
        // setupAdapter.
        getApiService().getSiteFavorites(Configs.pageLimit, latitude, longitude, null, nextPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(object -> {
                    MyFavoritesBaseEntity favoritesBaseEntity = (MyFavoritesBaseEntity) object;
                    List<SiteItemEntity> list = favoritesBaseEntity.getList();
                    if (list != null && list.size() != 0) {


                        if (isRefresh) {
                            // On a refresh the sites adapter is refilled through setItems, and
                            // later pages go through addItems.
                            siteAdapter.setItems(list);
                        } else {
                            siteAdapter.addItems(list);
                        }
                        updateCount();
                        Pager pager = favoritesBaseEntity.getPager();
                        if (pager != null) {
                            currentPage = pager.getCurrent();
                            nextPage = pager.getNext();
                            if (nextPage == null || TextUtils.isEmpty(nextPage)) {
                                rvContent.disableLoadmore();
                            } else {
                                rvContent.reenableLoadmore();
                            }
                        } else {
                            rvContent.disableLoadmore();
                        }
                        statusView.hide();
                    } else {
                        if (isRefresh) {
                            statusView.showEmpty();
                        }
                        updateCount();
                    }
                }, throwable -> {
                    showError(throwable);
                    if (currentPage == null) {
                        statusView.showError();
                    }
                }, () -> {
                });
    }

    private void loadEvents(final boolean isRefresh) {
        // Follows the same flow as loadEssays for event favorites, with no location sent.
        getApiService().getEventFavorites(Configs.pageLimit, null, nextPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(object -> {
                    MyFavoritesBaseEntity favoritesBaseEntity = (MyFavoritesBaseEntity) object;
                    List<EventItemEntity> list = favoritesBaseEntity.getList();
                    if (list != null && list.size() != 0) {


                        if (isRefresh) {
                            // On a refresh the events adapter is refilled through setItems, and
                            // later pages go through addItems.
                            eventAdapter.setItems(list);
                        } else {
                            eventAdapter.addItems(list);
                        }
                        updateCount();
                        Pager pager = favoritesBaseEntity.getPager();
                        if (pager != null) {
                            currentPage = pager.getCurrent();
                            nextPage = pager.getNext();
                            if (nextPage == null || TextUtils.isEmpty(nextPage)) {
                                rvContent.disableLoadmore();
                            } else {
                                rvContent.reenableLoadmore();
                            }
                        } else {
                            rvContent.disableLoadmore();
                        }
                        statusView.hide();
                    } else {
                        if (isRefresh) {
                            statusView.showEmpty();
                        }
                        updateCount();
                    }
                }, throwable -> {
                    showError(throwable);
                    if (currentPage == null) {
                        statusView.showError();
                    }
                }, () -> {
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings. rootView itself is kept and bound again in the next
        // onCreateView.
        unbinder6.unbind();
    }
}
