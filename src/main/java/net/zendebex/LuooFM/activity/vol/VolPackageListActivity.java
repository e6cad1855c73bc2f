/*
 * Builds a screen with an ad banner, a two-tab pager of web-view fragments and a custom top bar.
 * onCreate binds views, registers with EventBus and calls refreshPlayerBar, which sets up the top
 * bar, loads user packages through onUserLogin, adds a page listener, links the tabs to the pager
 * and then calls initBottomDialog to fetch the banner and install the adapter. The second tab
 * needs a login: selecting it while logged out opens LoginActivity, and onResume falls back to the
 * first tab if the user returns still logged out. A LoginEvent on EventBus reloads user packages
 * and asks each non-null fragment to refresh.
 */
package net.zendebex.LuooFM.activity.vol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.entity.BannerEntity;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.user.LoginActivity;
import net.zendebex.LuooFM.banner.ViewAdBanner2;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.fragment.vol.VolPackageListWebViewFragment;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.TabSetUtil;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.widget.SinWaveView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class VolPackageListActivity extends BaseActivity {

    @BindView(R.id.cb_banner)
    ConvenientBanner  cbBanner;
    @BindView(R.id.tl_tab)
    TabLayout         tlTab;
    @BindView(R.id.vp_vol_package_list)
    ViewPager         vpVolPackageList;

    @BindView(R.id.bt_top_bar_left)
    ImageButton       btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView          tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton       btTopBarRight1;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView       btTopBarRight2;
    @BindView(R.id.top_bar)
    Toolbar           topBar;

    /**
     * Built once in initBottomDialog and shared with the adapter, onUserLogin and onDestroy; index
     * 0 is the "all" fragment and index 1 the "user" fragment, matching titleIds in
     * FragmentAdapter.
     */
    List<VolPackageListWebViewFragment> fragments;
    private FragmentAdapter             adapter;
    ViewAdBanner2 banner;

    /**
     * Last page picked by the user; it stays -1 until the first onPageSelected, so onResume does
     * nothing before any tab change.
     */
    private int selectedPage = -1;

    /**
     * Launches this screen from the given activity through IntentUtil.
     */
    public static void start(Activity activity) {
        IntentUtil.startActivityWithExtras(activity, VolPackageListActivity.class);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vol_package_list);
        // Must run before refreshPlayerBar, which reads every bound view field.
        ButterKnife.bind(this);
        // Registration lets onUserLogin receive LoginEvent posts on the main thread.
        EventBus.getDefault().register(this);
        refreshPlayerBar();
    }

    private void refreshPlayerBar() {
        btTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btTopBarRight1.setVisibility(View.GONE);
        setSinWaveView(btTopBarRight2);
        tvTopBarTitle.setText(R.string.package_vol);
        // Called directly with a null event to load the user's packages once at startup; the event
        // argument is never read.
        onUserLogin(null);

        vpVolPackageList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored so onResume can tell whether the user left from the second tab.
                selectedPage = position;
                // the purchased tab needs a logged-in user
                if (position == 1 && !UserUtils.isLogin(VolPackageListActivity.this)) {
                    Intent intent = new Intent(VolPackageListActivity.this, LoginActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task instead
                    // of stacking a new copy on each tab switch.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // Tab labels come from FragmentAdapter.getPageTitle once the adapter is set in
        // initBottomDialog.
        tlTab.setupWithViewPager(vpVolPackageList);
        initBottomDialog();

    }

    private void initBottomDialog() {
        // Starts the banner request here; it finishes asynchronously, so the pager below is set up
        // without waiting for it.
        isSinWaveEnabled();

        // The null check keeps the same fragment instances if this method runs again.
        if (fragments == null) {
            fragments = new ArrayList<>();
            VolPackageListWebViewFragment fragment1 = VolPackageListWebViewFragment.newInstance("all");
            fragments.add(fragment1);
            VolPackageListWebViewFragment fragment2 = VolPackageListWebViewFragment.newInstance("user");
            fragments.add(fragment2);
        }

        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        vpVolPackageList.setAdapter(adapter);
        TabSetUtil.applyTabTextStyle(this, tlTab, R.dimen.tab_layout_text_size_14, R.dimen.tab_layout_text_size_14, R.color.black, R.color.tab_red);

    }

    /**
     * Requests the "vol_package_banner" list with max-age=0 so a fresh copy is fetched; on any
     * error it retries with only-if-cached and max-stale=86400, taking a cached answer up to 86400
     * seconds (one day) old. A non-empty result is shown in cbBanner; an empty result or a second
     * failure hides it.
     */
    public void isSinWaveEnabled() {
        getApiService().getBanners("public,max-age=0", "vol_package_banner")
                .onErrorResumeNext(new Func1<Throwable, Observable<List<BannerEntity>>>() {
                    @Override
                    public Observable<List<BannerEntity>> call(Throwable throwable) {
                        // fall back to the cached banner
                        return getApiService().getBanners("public, only-if-cached, max-stale=86400", "vol_package_banner");
                    }
                })
                .compose(bindToLifecycle())
                .compose(RxResultHelper.resultTransformer())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .subscribe(new Action1<List>() {
                    @Override
                    public void call(List list) {
                        // A null or empty list hides the banner, so no blank carousel is left on
                        // screen.
                        if (list != null && !list.isEmpty()) {
                            banner = new ViewAdBanner2(VolPackageListActivity.this, list);
                            banner.bind(cbBanner);
                        } else {
                            cbBanner.setVisibility(View.GONE);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached only when the cached retry also fails.
                        cbBanner.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Pages come straight from the shared list; a title is looked up by the same position in
     * titleIds, so the list must not hold more entries than titleIds (two).
     */
    class FragmentAdapter extends FragmentStatePagerAdapter {

        List<VolPackageListWebViewFragment> fragments;
        int[] titleIds = new int[]{R.string.all, R.string.purchased};

        public FragmentAdapter(FragmentManager fm, List<VolPackageListWebViewFragment> list) {
            super(fm);
            fragments = list;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gives R.string.all and position 1 gives R.string.purchased.
            return getString(titleIds[position]);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches each added fragment; commitAllowingStateLoss is needed because onDestroy can
        // run after the state is saved, where a plain commit would throw IllegalStateException.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the user who picked the second tab, went to LoginActivity and came back without
        // logging in: the pager moves back to tab 0.
        if (selectedPage == 1 && !UserUtils.isLogin(this)) {
            vpVolPackageList.setCurrentItem(0);
        }
    }

    /**
     * Runs on the main thread for EventBus posts and also once from refreshPlayerBar. When the
     * package request succeeds, the returned list is not read; each non-null fragment gets
     * onLoginEvent(null) so it reloads. Failures are swallowed, so fragments are not refreshed
     * then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(LoginEvent event) {
        ApiPostServiceV3
                .loadUserPackages()
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(bindToLifecycle())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(new Action1<List>() {
                    @Override
                    public void call(List list) {
                        if (fragments != null) {
                            for (VolPackageListWebViewFragment fragment : fragments) {
                                if (fragment != null) {
                                    fragment.onLoginEvent(null);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
