/*
 * Shows the user's favourites as six tab pages in a pager, under a top bar whose left button
 * closes the screen. onCreate builds the bar and the titles, then an inner adapter whose
 * constructor creates one fragment per page and stores each in an activity field. instantiateItem
 * later swaps those fields for the instances the fragment manager actually attaches. refreshFav
 * reads the same fields to reload only the page that matches a FavChangeEvent's fav type, so
 * tabTitles, the adapter's list and the position switch must keep the same order.
 */
package net.zendebex.LuooFM.activity.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.player.PlayerViewNewActivity;
import net.zendebex.LuooFM.event.FavChangeEvent;
import net.zendebex.LuooFM.fragment.forum.ForumFragment;
import net.zendebex.LuooFM.fragment.user.fav.MyFavNormalFragment;
import net.zendebex.LuooFM.fragment.user.fav.MyFavSongFragment;
import net.zendebex.LuooFM.fragment.user.fav.MyFavVolFragment;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.TabSetUtil;
import net.zendebex.LuooFM.widget.NoScrollViewPager;
import net.zendebex.LuooFM.widget.SinWaveView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFavActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;

    @BindView(R.id.fav_pager)
    NoScrollViewPager      favPager;
    @BindView(R.id.tl_tab)
    TabLayout              tlTab;
    /**
     * Holds six titles, and its length is also the page count, so it must match the number of
     * fragments the adapter adds.
     */
    private String[]       tabTitles;
    /**
     * These six fields start as the adapter's fresh instances and are replaced by the attached
     * ones in instantiateItem; refreshFav reads them and skips any that are still null.
     */
    private MyFavSongFragment songFragment;
    private MyFavVolFragment     volFragment;
    private MyFavNormalFragment  essayFragment;
    private MyFavNormalFragment  eventFragment;
    private MyFavNormalFragment  siteFragment;
    private ForumFragment        forumFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because requesting a window feature after content
        // is set makes the framework throw.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_fav_activity);
        // Binding needs the inflated layout, so it follows setContentView; the returned unbinder
        // is not kept.
        ButterKnife.bind(this);
        // Registration happens before the adapter creates the fragments, so an event delivered
        // this early finds the fields null, which refreshFav tolerates.
        EventBus.getDefault().register(this);

        tvTopBarTitle.setText(getString(R.string.button_fav));
        btTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // INVISIBLE rather than GONE keeps the button's space in the bar.
        btTopBarRight1.setVisibility(View.INVISIBLE);
        setSinWaveView(btTopBarRight2);

        tabTitles = new String[]{getString(R.string.my_fav_list_vol), getString(R.string.my_fav_list_music),
            getString(R.string.my_fav_list_essay), getString(R.string.nearby_event_title),
            getString(R.string.nearby_site_title), getString(R.string.dynamic_content)};
        GoogleMusicAdapter adapter = new GoogleMusicAdapter(getSupportFragmentManager());

        favPager.setAdapter(adapter);
        // A limit of 7 exceeds the six pages, so moving between tabs never tears down a page's
        // view.
        favPager.setOffscreenPageLimit(7);
        tlTab.setupWithViewPager(favPager);
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (getString(R.string.dynamic_content).equals(tab.getText())) {
                    trackEvent("SJ040");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        TabSetUtil.applyTabTextStyle(this, tlTab, R.dimen.tab_layout_text_size_15, R.dimen.tab_layout_text_size_15,
            R.color.black, R.color.tab_red);
    }

    @Override
    @Deprecated
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Linear_above_toHome:
                finish();
                break;
            case R.id.btn_right:
                IntentUtil.startActivityWithExtras(this,
                    PlayerViewNewActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Page order is fixed: 0 vol, 1 song, 2 essay, 3 event, 4 site, 5 forum, matching tabTitles
     * and the casts in instantiateItem.
     */
    class GoogleMusicAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragments = new ArrayList<>();

        public GoogleMusicAdapter(FragmentManager fm) {
            super(fm);
            volFragment = new MyFavVolFragment();
            songFragment = new MyFavSongFragment();
            // The codes given to newInstance (2, 11, 12) are the same fav types that refreshFav
            // routes to these fragments.
            essayFragment = MyFavNormalFragment.newInstance(2);
            eventFragment = MyFavNormalFragment.newInstance(11);
            siteFragment = MyFavNormalFragment.newInstance(12);
            forumFragment = ForumFragment.newInstance("all", "faved");

            fragments.add(volFragment);
            fragments.add(songFragment);
            fragments.add(essayFragment);
            fragments.add(eventFragment);
            fragments.add(siteFragment);
            fragments.add(forumFragment);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the array; with six titles, position 7 would give
            // title 1. Titles are shown upper-cased.
            return tabTitles[position % tabTitles.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a configuration change the fragment manager may return an existing fragment
            // found by tag instead of calling getItem, so this object can differ from the one
            // built in the constructor.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Writing it back keeps the list and typed fields pointing at the attached fragment,
            // so refreshFav reloads the page on screen rather than a detached copy.
            fragments.set(position, fragment);
            // Each cast assumes the constructor's page order; reordering pages without updating
            // these cases causes a ClassCastException. Positions beyond 5 change no field.
            switch (position) {
                case 0:
                    volFragment = (MyFavVolFragment) fragment;
                    break;
                case 1:
                    songFragment = (MyFavSongFragment) fragment;
                    break;
                case 2:
                    essayFragment = (MyFavNormalFragment) fragment;
                    break;
                case 3:
                    eventFragment = (MyFavNormalFragment) fragment;
                    break;
                case 4:
                    siteFragment = (MyFavNormalFragment) fragment;
                    break;
                case 5:
                    forumFragment = (ForumFragment) fragment;
                    break;
            }
            return fragment;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFav(FavChangeEvent favChangeEvent) {
        if (favChangeEvent != null) {
            switch (favChangeEvent.getFavType()) {
                case 2:
                    if (essayFragment != null)
                        essayFragment.onRefresh();
                    break;
                case 11:
                    if (eventFragment != null)
                        eventFragment.onRefresh();
                    break;
                case 3:
                    if (songFragment != null)
                        songFragment.onRefresh();
                    break;
                case 12:
                    if (siteFragment != null)
                        siteFragment.onRefresh();
                    break;
                case 1:
                    if (volFragment != null)
                        volFragment.loadData(true);
                    break;
                case 16:
                    if (forumFragment != null)
                        forumFragment.resetAndReload();
                    break;
            }
        }
    }
}
