/*
 * Builds the cache page's layout in code: a TabLayout above a ViewPager that fills the rest of the
 * height. The pager shows two child fragments, and the tab titles come from string resources.
 * Because the adapter uses the child fragment manager, the pages live inside this fragment, and
 * setupWithViewPager makes one tab per page from getPageTitle.
 */
package net.zendebex.LuooFM.fragment.download;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.fragment.BaseFragment;
import net.zendebex.LuooFM.utils.TabSetUtil;

/**
 * The "cached" page of the cache screen: cached songs and cached vols in two tabs.
 */
public class MyCachedMainFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabLayout = new TabLayout(getActivity());
        ViewPager pager = new ViewPager(getActivity());
        // FragmentPagerAdapter tags its pages with the pager id, so the pager needs one.
        pager.setId(View.generateViewId());
        root.addView(tabLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A height of 0 with weight 1 makes the pager take all the height left under the tabs.
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        // pages and titles are parallel arrays: index 0 is the songs list and index 1 the vols
        // list. Both must keep the same order and length, or a tab gets the wrong title or an
        // index goes out of range.
        final Fragment[] pages = {new MyCachedAllFragment(), new MyCachedVolFragment()};
        final int[] titles = {R.string.my_cached_tab_songs, R.string.my_cached_tab_vols};
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter calls this only when the child manager holds no fragment for this
                // position, so after a restore the existing page is reused instead of this
                // instance.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        tabLayout.setupWithViewPager(pager);
        // Styling has to follow setupWithViewPager, because the tabs exist only after that call
        // creates them.
        TabSetUtil.applyTabTextStyle(getActivity(), tabLayout);
        return root;
    }
}
