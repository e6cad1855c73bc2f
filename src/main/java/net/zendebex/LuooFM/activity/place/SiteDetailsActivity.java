/*
 * Shows the details of one venue whose id arrives in the launching Intent. It fetches the record
 * from the API service, fills the text views, and places a marker with a tap-to-show info window
 * on a Baidu map. When a cached user location exists, it asks RoutePlanSearch for a walking or
 * driving route, and the result callbacks draw that route as an overlay. Control runs onCreate,
 * then initViews (map, touch handling, route search, listeners), then loadSiteDetail, then
 * showSiteDetail, and finally the route callbacks. The loaded record is kept in siteDetail, and
 * the favourite toggle updates it so its counts and user list match what the screen shows.
 */
package net.zendebex.LuooFM.activity.place;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.Unbinder;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.common.CommentsNewActivity;
import net.zendebex.LuooFM.activity.event.EventListActivity;
import net.zendebex.LuooFM.baidu.overlayutil.DrivingRouteOverlay;
import net.zendebex.LuooFM.baidu.overlayutil.WalkingRouteOverlay;
import net.zendebex.LuooFM.entity.FavorResult;
import net.zendebex.LuooFM.entity.SiteDetailEntity;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.listener.OnFavorListener;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.widget.CustomProgressDialog;
import net.zendebex.LuooFM.widget.MyScrollView;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

import rx.functions.Action1;

public class SiteDetailsActivity extends BaseActivity implements View.OnClickListener,
        OnGetRoutePlanResultListener {

    /**
     * Holds the ButterKnife binding made in onCreate, released last in onDestroy.
     */
    private Unbinder unbinder;

    @BindView(R.id.top_bar)
    Toolbar topBar;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.b_map_View)
    MapView bmapView;
    @BindView(R.id.site_title)
    TextView siteTitle;
    @BindView(R.id.site_address)
    TextView siteAddress;
    @BindView(R.id.ib_fav)
    ImageButton ibFav;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_icon)
    TextView tvIcon;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.ll_thx)
    LinearLayout llThx;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.ll_site)
    LinearLayout llSite;
    @BindView(R.id.tv_thx)
    TextView tvThx;
    @BindView(R.id.ll_intro)
    LinearLayout llIntro;
    @BindView(R.id.ll_fav)
    LinearLayout llFav;
    @BindView(R.id.tv_fav)
    TextView tvFav;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.my_scrollView)
    MyScrollView myScrollView;
    @BindView(R.id.rl_event)
    RelativeLayout rlEvent;
    @BindView(R.id.statusView)
    StatusView statusView;

    /**
     * 百度地图
     */
    BaiduMap baiduMap = null;
    /**
     * 地点详情
     */
    SiteDetailEntity siteDetail = null;
    /**
     * 路线搜索
     */
    RoutePlanSearch routePlanSearch = null;
    /**
     * Disk cache read in showSiteDetail for the last known user location; set in onCreate before
     * any load can reach it.
     */
    private ACache cache;
    /**
     * 地址ID
     */
    private long siteId;

    /**
     * Packs siteId under the key "siteId", which onCreate reads back with getLongExtra.
     */
    public static void start(Activity activity, long siteId) {
        IntentUtil.startActivity(activity, SiteDetailsActivity.class,
                new KeyValuePair[]{new KeyValuePair("siteId", siteId)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.site_detail_activity);
        unbinder = ButterKnife.bind(this);
        cache = ACache.get(this);
        // Falls back to -1 when the extra is absent; the favourite branch of onClick only acts for
        // ids above 0.
        siteId = getIntent().getLongExtra("siteId", -1);
        trackEvent("VI47", siteId);
        // initViews must run before loadSiteDetail, because showSiteDetail uses baiduMap and
        // routePlanSearch, which are created there.
        initViews();
        loadSiteDetail();
    }

    private void initViews() {
        tvTopBarTitle.setText(getString(R.string.site_detail_title));
        btTopBarRight1.setVisibility(View.INVISIBLE);
        llNull.setVisibility(View.GONE);
        llThx.setVisibility(View.GONE);
        llShare.setVisibility(View.VISIBLE);

        bmapView.showZoomControls(false);
        baiduMap = bmapView.getMap();
        //普通地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Registering this activity routes every search result to the onGet...RouteResult
        // callbacks below.
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);

        // A touch that starts on the map turns off the scroll view's interception, so dragging
        // pans the map instead of scrolling the page; returning false lets the event continue to
        // the map.
        bmapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                myScrollView.setIntercept(false);
                return false;
            }
        });

        // A touch on the scroll view itself restores interception, so normal page scrolling
        // resumes after a map drag.
        myScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                myScrollView.setIntercept(true);
                return false;
            }
        });
        //缩放地图到指定级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
        // Only the zoom level is fixed here; the site's coordinates are not known until the detail
        // response arrives.
        baiduMap.animateMapStatus(msu);

        btTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setSinWaveView(btTopBarRight2);

        // The status view's button retries the whole load after an error.
        statusView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSiteDetail();
            }
        });

        llFav.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llComment.setOnClickListener(this);
    }

    private void showSiteDetail(SiteDetailEntity result) {
        // A null record changes nothing, so the screen keeps whatever state the caller set.
        if (result != null) {
            this.siteDetail = result;
            siteTitle.setText(siteDetail.getHouse().getName());
            siteAddress.setText(siteDetail.getHouse().getAddress());
            // The counts are turned into strings by concatenation, because TextView.setText(int)
            // would treat a bare int as a resource id.
            tvComment.setText(siteDetail.getCommentsCount() + "");
            tvFav.setText(siteDetail.getFavsCount() + "");
            tvIntro.setText(formatIntro(siteDetail.getHouse().getIntroduction()));
            //如果已收藏则标记
            User user = getCurrentUser();
            // The favourite icon is switched to selected only when a user is signed in and their
            // favourites include this house id.
            if (user != null && user.checkSiteFavorite(siteDetail.getHouse().getHouseId())) {
                ibFav.setImageResource(R.drawable.ic_fav_selected);
            }
            tvCount.setText(siteDetail.getEvents() + "");
            // The event row becomes clickable only for a positive count; with 0 events, taps on
            // rlEvent do nothing.
            if (siteDetail.getEvents() > 0) {
                rlEvent.setOnClickListener(this);
            }
            double latitude = siteDetail.getHouse().getLatitude();
            double longitude = siteDetail.getHouse().getLongitude();
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
            LatLng latLng = new LatLng(latitude, longitude);

            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);
            MarkerOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap);
            //在地图上添加Marker,并显示
            baiduMap.addOverlay(option);

            //创建InfoWindow展示的view
            final Button button = new Button(getApplicationContext());
            button.setBackgroundResource(R.drawable.popup);
            button.setText(siteDetail.getHouse().getAddress());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            //定义用于显示该InfoWindow的坐标点
            final LatLng ll = new LatLng(latitude, longitude);
            //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
            final InfoWindow mInfoWindow = new InfoWindow(button, ll, -47);
            // Tapping the marker shows the address bubble, and tapping anywhere on the map hides
            // it. A successful route result later registers the route overlay as the marker click
            // listener.
            baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                public boolean onMarkerClick(Marker marker) {
                    //显示InfoWindow
                    baiduMap.showInfoWindow(mInfoWindow);
                    return false;
                }
            });
            baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                /**
                 * 地图单击事件回调函数
                 *
                 * @param point 点击的地理坐标
                 */
                public void onMapClick(LatLng point) {
                    baiduMap.hideInfoWindow();
                }

                /**
                 * 地图内 Poi 单击事件回调函数
                 *
                 * @param poi 点击的 poi 信息
                 */
                public boolean onMapPoiClick(MapPoi poi) {
                    return false;
                }
            });

            // The location is cached elsewhere as strings under these two keys. Both must be
            // non-empty to plan a route, and a malformed value would make parseDouble throw
            // NumberFormatException.
            String strLatitude = cache.getAsString("LOCATION_LATITUDE");
            String strLongitude = cache.getAsString("LOCATION_LONGITUDE");
            if (!TextUtils.isEmpty(strLatitude) && !TextUtils.isEmpty(strLongitude)) {
                LatLng start = new LatLng(Double.parseDouble(strLatitude), Double.parseDouble(strLongitude));
                LatLng end = new LatLng(latitude, longitude);
                PlanNode stNode = PlanNode.withLocation(start);
                PlanNode enNode = PlanNode.withLocation(end);

                // The straight-line distance in metres picks the search. For example, 3,200 m
                // gives a walking search, 12,000 m gives a driving search, and 60,000 m gives no
                // search, so no route is drawn.
                double distance = DistanceUtil.getDistance(start, end);
                if (distance < 5 * 1000) {//路线小于5公里用步行
                    routePlanSearch.walkingSearch((new WalkingRoutePlanOption())
                            .from(stNode)
                            .to(enNode));
                } else if (distance < 50 * 1000) {
                    routePlanSearch.drivingSearch((new DrivingRoutePlanOption())
                            .from(stNode)
                            .to(enNode));
                }
            }
        }
    }

    /**
     * The request passes through the scheduler transformer, then the result transformer, then the
     * lifecycle binding, so it stops when the activity ends. A null result and an error both end
     * in the status view's error state, from which the retry button calls this method again.
     */
    final void loadSiteDetail() {
        getApiService().getSiteDetail(siteId)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(new Action1<SiteDetailEntity>() {
                    @Override
                    public void call(SiteDetailEntity result) {
                        if (result != null) {
                            showSiteDetail(result);
                            statusView.hide();
                        } else {
                            statusView.showError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        statusView.showError();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The route search is released along with the map view; the view binding is released last,
        // after both.
        routePlanSearch.destroy();
        bmapView.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fav:

                // Requires both a real id and a loaded record; siteDetail stays null until
                // loadSiteDetail succeeds.
                if (siteId > 0 && siteDetail != null) {
                    toggleFavor(12, siteId, -1, 0L, new OnFavorListener<FavorResult>() {
                        @Override
                        public void onFavor(FavorResult result, boolean isAdded) {
                            // The shown count is adjusted locally by one rather than refetched
                            // (for example, 7 becomes 8 when adding and 7 becomes 6 when
                            // removing). The record and its user list are updated alongside, so
                            // the in-memory state matches the screen.
                            if (isAdded) {
                                ibFav.setImageResource(R.drawable.ic_fav_selected);
                                int favsCount = siteDetail.getFavsCount() + 1;
                                tvFav.setText(favsCount + "");
                                siteDetail.setFavsCount(favsCount);
                                updateFavoriteState(true);
                            } else {
                                ibFav.setImageResource(R.drawable.ic_fav_normal);
                                int favsCount = siteDetail.getFavsCount() - 1;
                                tvFav.setText(favsCount + "");
                                siteDetail.setFavsCount(favsCount);
                                updateFavoriteState(false);
                            }
                        }
                    });
                }
                break;
            case R.id.ll_share:
                trackEvent("VI48", siteId);
                // Shares the loaded record as it stands in siteDetail.
                ShareSDKDialog.shareSite(siteDetail);
                break;
            case R.id.ll_comment:
                // Opens the comment list for this site id, with 12 passed as the second argument,
                // the same value given to toggleFavor.
                CommentsNewActivity.start(this, siteId,
                        12);
                break;
            case R.id.rl_event:
                // Reached only after showSiteDetail has attached this listener for a positive
                // event count.
                EventListActivity.start(this, siteId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Any failure shows a toast, and a null result stops here. An ambiguous address returns
        // after fetching suggestions. Any other error falls through, fails the NO_ERROR check, and
        // draws nothing.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, R.string.search_nothing, Toast.LENGTH_SHORT).show();
            if (result == null) {
                return;
            }
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义，通过以下接口获取建议查询信息
            result.getSuggestAddrInfo();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(baiduMap);
            // The overlay becomes the marker click listener, so the earlier info-window listener
            // no longer handles taps.
            baiduMap.setOnMarkerClickListener(overlay);
            // Only the first route line returned by the search is drawn, then the map zooms to fit
            // it.
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // Follows the same order of checks as the driving callback, but reports failure through
        // the base class's showToastRes.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToastRes(R.string.search_nothing);
            if (result == null) {
                return;
            }
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义，通过以下接口获取建议查询信息
            result.getSuggestAddrInfo();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // The walking overlay is drawn, registered for marker taps and zoomed to fit, in the
            // same way as the driving overlay.
            MyWalkingRouteOverlay overlay = new MyWalkingRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * Dialog id 10 produces the custom progress dialog; every other id is handled by the
     * superclass.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 10:
                dialog = CustomProgressDialog.create(this);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    /**
     * 百度地图导航路径图层
     */
    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Replaces the overlay's default start and end markers with this app's drawables.
         */
        @Override
        public BitmapDescriptor getStartIcon() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }
    }

    /**
     * 百度地图导航路径图层
     */

    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Uses the same start and end drawables as the walking overlay.
         */
        @Override
        public BitmapDescriptor getStartIcon() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }
    }

    /**
     * 更新收藏用户信息
     */
    private void updateFavoriteState(boolean isAdded) {
        // On removal, the list is searched for the first entry whose uid matches the stored user,
        // and only that entry is removed; returning at once avoids walking a list whose indices
        // just shifted. A null list or a missing user leaves it unchanged.
        if (!isAdded) {
            User user = UserUtils.getUser(this);
            List<User> users = siteDetail.getUsers();
            if (users == null) {
                return;
            }
            for (int i = 0; i < users.size(); i++) {
                User u = users.get(i);
                if (user != null && u.getUid() == user.getUid()) {
                    users.remove(i);
                    return;
                }
            }
        } else {
            // On addition, the current user is appended, and a new list is created first when the
            // record had none.
            User user = getCurrentUser();
            if (siteDetail.getUsers() == null) {
                List<User> list = new ArrayList<User>();
                list.add(user);
                siteDetail.setUsers(list);
            } else {
                siteDetail.getUsers().add(user);
            }
        }
    }

    /**
     * 格式化简介
     */
    private CharSequence formatIntro(String content) {
        // Html.fromHtml parses the introduction markup, and copying it into a
        // SpannableStringBuilder makes it possible to add spans over the parsed text.
        Spanned s = Html.fromHtml(content);
        SpannableStringBuilder style = new SpannableStringBuilder(s);

        // Every link span found over the full text is given its own click handler.
        URLSpan[] urls = style.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : urls) {
            bindUrlSpan(style, span);
        }
        return style;
    }

    private void bindUrlSpan(SpannableStringBuilder builder,
                             final URLSpan urlSpan) {
        // The new span reuses the link's exact range and flags, so it covers the same characters
        // and behaves the same when the text is edited.
        int spanStart = builder.getSpanStart(urlSpan);
        int spanEnd = builder.getSpanEnd(urlSpan);
        int spanFlags = builder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Tapping the link sends an ACTION_VIEW intent for its URL, which Android hands to
                // whatever app can handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(urlSpan.getURL()));
                startActivity(intent);
            }
        };
        // The ClickableSpan is added alongside the original URLSpan, which stays in place.
        builder.setSpan(clickableSpan, spanStart, spanEnd, spanFlags);
    }
}
