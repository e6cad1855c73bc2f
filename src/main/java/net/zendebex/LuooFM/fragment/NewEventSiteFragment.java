/*
 * Hosts a two-tab pager, nearby events and nearby sites, under a toolbar, and keeps both tabs in
 * step with the chosen city. onCreate reads cached coordinates and registers with EventBus. The
 * first onCreateView inflates and binds the layout and builds both child fragments and the
 * adapter. It then loads the event banner header, and once that request finishes or fails, the
 * site banner header. City changes arrive as CityChangeEvent posts on the main thread, or come
 * from the cached location. They are pushed to both child fragments, and the city label in each
 * banner header is updated.
 */
package net.zendebex.LuooFM.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.common.ChooseCityActivity;
import net.zendebex.LuooFM.banner.ViewAdBanner2;
import net.zendebex.LuooFM.entity.EventCity;
import net.zendebex.LuooFM.event.CityChangeEvent;
import net.zendebex.LuooFM.fragment.event.EventFragment;
import net.zendebex.LuooFM.fragment.place.SiteFragment;
import net.zendebex.LuooFM.listener.IFragmentCallListener;
import net.zendebex.LuooFM.listener.OnDoubleClickListener;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.service.LuooCloudService;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.TabSetUtil;
import net.zendebex.LuooFM.widget.SinWaveView;

public class NewEventSiteFragment extends BaseFragment implements IFragmentCallListener, OnDoubleClickListener {

    @BindView(R.id.bt_top_bar_left)
    ImageButton      btTopBarLeft;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView      btTopBarRight2;
    @BindView(R.id.top_bar)
    Toolbar          topBar;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout        tabLayout;
    /**
     * Kept across view destruction so the same inflated layout and child fragments are reused when
     * the view is recreated.
     */
    private View rootView;

    private FragmentActivity activity;
    /**
     * Read once from ACache in onCreate and may be null if no location was cached.
     */
    private String longitude;
    private String latitude;

    private ACache cache;
    /**
     * Filled by the MainFragmentAdapter constructor; index 0 is the event tab and index 1 the site
     * tab, matching titleIds.
     */
    private ArrayList<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;
    EventFragment eventFragment;
    private SiteFragment siteFragment;
    /**
     * Set by setCity when a city is known; initSiteBanner uses it to label both banner headers.
     */
    private EventCity currentCity;
    View eventBannerView;
    private View siteBannerView;
    ConvenientBanner eventBanner;
    private ConvenientBanner siteBanner;
    ViewAdBanner2 adBanner;

    private TextView       eventCityText;
    private TextView       siteCityText;
    private LinearLayout   eventCityLayout;
    private LinearLayout   siteCityLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        cache = ACache.get(activity);
        fragments = new ArrayList<>();

        longitude = cache.getAsString("LOCATION_LONGITUDE");
        latitude = cache.getAsString("LOCATION_LATITUDE");


        // Registration starts in onCreate and is renewed in onCreateView when the view is rebuilt.
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First creation inflates and initialises everything. Later calls reuse rootView but
        // detach it from its old parent, since a view that still has a parent cannot be added to a
        // new container.
        if (rootView == null) {
            inflater = inflater.cloneInContext(activity);
            rootView = inflater.inflate(R.layout.fragment_event_site, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            this.initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // onCreate has already registered, so the guard prevents a second register call, which
        // EventBus rejects. After onDestroyView has unregistered, this registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initViews() {
        btTopBarLeft.setOnClickListener(v -> getActivity().finish());

        attachSinWaveView(btTopBarRight2);

        mViewPager.setOffscreenPageLimit(1);
        LuooApplication application = LuooApplication.getInstance();
        EventCity localCity = application.getLocalCity();
        // A non-zero city id filters both tabs to that city; a missing local city or id 0 falls
        // back to mode "all" with id 0.
        if (localCity != null) {
            if (localCity.getCityId() != 0) {
                eventFragment = new EventFragment("city", localCity.getCityId());
                siteFragment = new SiteFragment("" + longitude, "" + latitude, 0, localCity.getCityId());
            } else {
                eventFragment = new EventFragment("all", 0l);
                siteFragment = new SiteFragment("" + longitude, "" + latitude, 0l, 0l);
            }
        } else {
            eventFragment = new EventFragment("all", 0l);
            siteFragment = new SiteFragment("" + longitude, "" + latitude, 0l, 0l);
        }
        // The adapter constructor appends eventFragment and siteFragment to fragments, so both
        // must be created before this line.
        pagerAdapter = new MainFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(mViewPager);
        TabSetUtil.applyTabTextStyle(getActivity(),tabLayout);
        // Called with null to take the cached-location path. The banner text views do not exist
        // yet, so only the fragments are notified here; labels are filled later by initSiteBanner.
        setCity(null);
        initEventBanner();
    }

    @Override
    public void notifyCityChanged(int position, Object childObj) {
        EventCity eventCity = (EventCity) childObj;
        eventFragment.onCityChanged(eventCity, null, null);
        siteFragment.onCityChanged(eventCity, null, null);

    }

    /**
     * Builds the event tab's header, with a city chooser and a banner, then requests
     * "event_banner" ads. The site header is built only after this request ends.
     */
    public void initEventBanner() {
        eventBannerView = LayoutInflater.from(getActivity()).inflate(R.layout.ad_event_site_banner, null);
        eventCityText = (TextView) eventBannerView.findViewById(R.id.tv_city);
        eventCityLayout = (LinearLayout) eventBannerView.findViewById(R.id.ll_city);
        eventCityLayout.setOnClickListener(v -> {
            IntentUtil.startActivity(getActivity(),ChooseCityActivity.class);
        });
        eventBanner = (ConvenientBanner) eventBannerView.findViewById(R.id.convenientBanner);

        // The first request asks for a fresh response with max-age=0. On any error it retries from
        // the HTTP cache only, accepting entries up to 86400 seconds (one day) stale.
        getApiService().getBanners("public,max-age=0", "event_banner")
                .onErrorResumeNext(throwable ->
                        getApiService().getBanners("public, only-if-cached, max-stale=86400", "event_banner")
                )
                .compose(RxResultHelper.resultTransformer())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .subscribe(adList -> {
                    // Each callback returns early once the fragment is detached from its activity,
                    // so no views are touched after that.
                    if (getActivity() == null) return;
                    // A null or empty list hides the banner area; the header is still attached on
                    // completion.
                    if (adList != null && adList.size() > 0) {
                        eventBanner.setVisibility(View.VISIBLE);
                        adBanner = new ViewAdBanner2(getActivity(), adList);
                        adBanner.bind(eventBanner);
                    } else {
                        eventBanner.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    // On failure the banner stays hidden, but both headers are still attached so
                    // the city chooser remains reachable.
                    if (getActivity() == null) return;
                    eventBanner.setVisibility(View.GONE);
                    if(eventFragment != null) {
                        eventFragment.attachHeader(eventBannerView);
                    }
                    initSiteBanner();
                }, () -> {
                    if (getActivity() == null) return;
                    initSiteBanner();
                    if(eventFragment != null) {
                        eventFragment.attachHeader(eventBannerView);
                    }

                });
    }

    /**
     * Runs after initEventBanner has set eventCityText, so labelling both headers here cannot hit
     * a null view.
     */
    public void initSiteBanner() {
        siteBannerView = LayoutInflater.from(getActivity()).inflate(R.layout.ad_event_site_banner, null);
        siteCityText = (TextView) siteBannerView.findViewById(R.id.tv_city);
        siteCityLayout = (LinearLayout) siteBannerView.findViewById(R.id.ll_city);
        siteCityLayout.setOnClickListener(v -> {
            IntentUtil.startActivity(getActivity(), ChooseCityActivity.class);
        });
        siteBanner = (ConvenientBanner) siteBannerView.findViewById(R.id.convenientBanner);
        if (siteFragment != null) {
            siteFragment.attachHeader(siteBannerView);
        }
        // Without a current city, both labels keep their layout defaults.
        if(currentCity != null) {
            siteCityText.setText(currentCity.getCityName());
            eventCityText.setText(currentCity.getCityName());

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCity(CityChangeEvent cityChangeEvent) {
        //从本地缓存中时间演出站点值
        EventCity currentCity = null;
        // The cached-city path and the event path store the field this.currentCity. The
        // fallback relabels the headers through the local variable.
        if (cityChangeEvent != null && cityChangeEvent.getCity() != null) {
            // Event path: stores the city, pushes it to both tabs, then falls through to relabel
            // the headers.
            currentCity = cityChangeEvent.getCity();
            this.currentCity = currentCity;
            notifyCityChanged(0, cityChangeEvent.getCity());
        } else {
            // A cached city name with no resolved local city starts LuooCloudService with action
            // "get_location" and returns, waiting for a later CityChangeEvent. With a local city,
            // both tabs are notified and the method returns without relabelling.
            String city = cache.getAsString("LOCATION_CITY");
            if (city != null) {
                EventCity eventCity = LuooApplication.getInstance().getLocalCity();
                if (eventCity == null) {
                    Intent intent = new Intent(getActivity(), LuooCloudService.class);
                    intent.setAction("get_location");
                    getActivity().startService(intent);
                    return;
                }
                notifyCityChanged(0, eventCity);
                this.currentCity = eventCity;
                return;
            } else {
                // No cached city: a placeholder city named "全国" / "All" is built. It is used only
                // for the header labels below and is not stored in the field.
                currentCity = new EventCity();
                if (TextUtils.isEmpty(city)) {
                    currentCity.setCityName("全国");
                    currentCity.setCityNameEn("All");
                } else {
                    currentCity.setCityName(city);
                    currentCity.setCityNameEn(city);

                }
            }
        }
        //刷新列表中的site
        if (siteCityText != null) {
            siteCityText.setText(currentCity.getCityName());
        }

        if (eventCityText != null) {
            eventCityText.setText(currentCity.getCityName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView; events posted while the view is gone are
        // not delivered.
        EventBus.getDefault().unregister(this);
    }

    /*--------------------------内部类------------------------------------*/
    class MainFragmentAdapter extends FragmentPagerAdapter {

        //标题
        private int[] titleIds = new int[]{
                R.string.nearby_event_title, R.string.nearby_site_title,
        };

        /**
         * Appends to the outer fragments list on each construction; initViews creates the adapter
         * only once per rootView, so the list holds exactly two entries.
         */
        public MainFragmentAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(eventFragment);
            fragments.add(siteFragment);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instances; FragmentPagerAdapter calls this only when the child
            // manager has no fragment for the position yet.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titleIds must stay in the same order and length as fragments, or a position would
            // get the wrong title or go out of bounds.
            return getString(titleIds[position]);
        }
    }
}
