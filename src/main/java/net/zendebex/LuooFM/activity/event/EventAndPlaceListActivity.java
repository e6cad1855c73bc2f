/*
 * Shows two web pages, an event list and a house list, as WebViewFragment instances in one
 * container and switches between them with two tabs. onCreate creates the lists, and
 * isSinWaveEnabled creates or restores the fragments, adds the tabs and calls addFragments.
 * addFragments attaches each fragment that is not yet added, under its tag, and then shows index
 * 0. A tab selection calls showFragment with the tab position, so the order of the tabs, of
 * fragments and of tabTitles must match. onDestroy detaches the fragments again.
 */
package net.zendebex.LuooFM.activity.event;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.fragment.WebViewFragment;
import net.zendebex.LuooFM.utils.TabSetUtil;
import net.zendebex.LuooFM.widget.SinWaveView;

public class EventAndPlaceListActivity extends BaseActivity {

    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.top_bar)
    Toolbar topBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    private WebViewFragment eventFragment;
    private WebViewFragment houseFragment;
    /**
     * Index 0 is the event page and index 1 the house page; tab position i and showFragment(i)
     * both rely on this order.
     */
    private List<WebViewFragment> fragments;
    private List<String> tabTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_event_site);
        ButterKnife.bind(this);

        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        // Must run after both lists exist, because it fills fragments and tabTitles.
        isSinWaveEnabled();
    }

    private void isSinWaveEnabled() {
        btTopBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setSinWaveView(btTopBarRight2);
        // After the activity is recreated, the fragment manager can still hold fragments under
        // these tags, the same strings put into tabTitles. They are reused so that no second copy
        // is added to the container.
        Fragment restoredEvent = getSupportFragmentManager().findFragmentByTag("events");
        Fragment restoredHouse = getSupportFragmentManager().findFragmentByTag("places");
        eventFragment = restoredEvent instanceof WebViewFragment
                ? (WebViewFragment) restoredEvent : WebViewFragment.newInstance("event");
        houseFragment = restoredHouse instanceof WebViewFragment
                ? (WebViewFragment) restoredHouse : WebViewFragment.newInstance("house");
        // Restored and new fragments go into the list the same way, so later code does not need to
        // know which case applied.
        fragments.add(eventFragment);
        fragments.add(houseFragment);

        TabLayout.Tab event = tabLayout.newTab();
        TabLayout.Tab live_house = tabLayout.newTab();
        event.setText(R.string.nearby_event_title);
        live_house.setText(R.string.nearby_site_title);
        tabLayout.addTab(event);
        tabLayout.addTab(live_house);

        // tabTitles must line up with fragments index by index. addFragments uses tabTitles.get(i)
        // as the tag, so having fewer titles than fragments throws
        // IndexOutOfBoundsException.
        tabTitles.clear();
        tabTitles.add("events");
        tabTitles.add("places");

        addFragments(fragments);

        TabSetUtil.applyTabTextStyle(this, tabLayout, new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 selects the event page and position 1 the house page. Reselecting the
                // current tab does nothing.
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (fragments != null) {
            // commitAllowingStateLoss is used because state may already be saved by the time
            // onDestroy runs, and a plain commit throws in that case.
            for (Fragment fragment : fragments) {
                if (fragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction()
                            .remove(fragment)
                            .commitAllowingStateLoss();
                }
            }
        }
        super.onDestroy();
    }

    private void addFragments(List<WebViewFragment> fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        for (int i = 0; i < fragments.size(); i++) {
            // Restored fragments are already added and are skipped. Only new ones are added, each
            // tagged with tabTitles.get(i) so that the next recreation can find it.
            if (!fragments.get(i).isAdded()) {
                transaction.add(R.id.fragment_content, fragments.get(i), tabTitles.get(i));
            }
        }

        transaction.commit();
        // Shows the event page to match the first tab; the house page is hidden and its WebView
        // paused.
        showFragment(0);
    }

    /**
     * Uses one transaction per fragment. For example, index 1 hides and pauses the event page (i =
     * 0) and shows and resumes the house page (i = 1). An index outside 0..1 hides and pauses both
     * pages.
     */
    private void showFragment(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            WebViewFragment fragment = fragments.get(i);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            if (index == i) {
                transaction.show(fragment);
                fragment.resumeWebView();
            } else {
                transaction.hide(fragment);
                fragment.pauseWebView();
            }

            transaction.commit();
        }
    }

}
