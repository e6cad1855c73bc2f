/*
 * Hosts a search screen with a keyword box over eight tabbed result pages, one SearchFragment per
 * type string in searchTypes. onCreate binds the views, then setupViews builds the fragments,
 * pager and listeners. performSearch reads the box, runs the search on the selected page and hands
 * the keyword to the others. A page that only got the keyword is asked to search again when its
 * tab is chosen. The keyword is kept across state restore, and the pager is rebuilt over the same
 * fragment list.
 */
package net.zendebex.LuooFM.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.fragment.search.SearchFragment;
import net.zendebex.LuooFM.utils.TabSetUtil;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.Utils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchNewActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    AutoCompleteTextView etSearch;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Order sets page order: each type string becomes one fragment, and titleResIds in the adapter
     * are looked up by the same position.
     */
    private String[] searchTypes = {"vol",
            "vol_single", "song_recommend",
            "essay", "video",
            "event", "livehouse", "user",};
    /**
     * Last submitted text, set by performSearch and restored from saved state; read when a tab is
     * selected.
     */
    private String keyword;
    /**
     * Built once in setupViews; the pager adapter and the tab listener both index this list by
     * position.
     */
    private List<SearchFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);
        ButterKnife.bind(this);

        setupViews();
    }

    private void setupViews() {

        fragments = new ArrayList<>();
        for (String type : searchTypes) {
            fragments.add(SearchFragment.newInstance(type));
        }
        // With eight types this keeps up to five pages on each side of the current one alive, so
        // pages already loaded are not recreated on swipes.
        viewPager.setOffscreenPageLimit(fragments.size() - 3);
        viewPager.setAdapter(new SearchPagerAdapter(this, getSupportFragmentManager(),
                fragments));
        tabLayout.setupWithViewPager(viewPager);

        TabSetUtil.applyTabTextStyle(this, tabLayout, R.dimen.tab_layout_text_size_14, R
                .dimen.tab_layout_text_size_14, R.color.black, R.color.tab_red);

        // throttleFirst passes the first tap, then drops further taps for one second, so quick
        // repeat taps start only one search.
        RxView.clicks(tvSearch)
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(aVoid -> performSearch());

        ivBack.setOnClickListener(v -> finish());

        imgClear.setOnClickListener(v -> etSearch.setText(""));

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
            }
            // Returning false leaves the action unconsumed, so the default IME handling still runs
            // after the search.
            return false;
        });

        // Shows the clear icon only while the box holds text.
        Action1<CharSequence> setAction0 = sequence -> {
            if (sequence.length() > 0) {
                imgClear.setVisibility(View.VISIBLE);
            } else {
                imgClear.setVisibility(View.GONE);
            }
        };
        // textChanges also emits the current text on subscribe, so the clear icon starts hidden
        // when the box is empty.
        RxTextView.textChanges(etSearch).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(setAction0, throwable -> {
                });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab position indexes the fragment list directly, because
                // setupWithViewPager built the tabs from the same adapter order.
                SearchFragment searchFragment = fragments.get
                        (tabLayout.getSelectedTabPosition());
                if (searchFragment != null) {
                    searchFragment.searchIfChanged(keyword);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Reads the box and, if it is non-empty, logs an event and starts the search. Otherwise it
     * shows a hint toast, and no fragment is touched.
     */
    final void performSearch() {

        // The tab strip is made visible on every call, even when the keyword turns out empty.
        tabLayout.setVisibility(View.VISIBLE);

        keyword = etSearch.getText().toString();

        if (!TextUtils.isEmpty(keyword)) {
            UmengAgentUtils.trackEvent(this, "搜索", keyword, "search_search");

            // Only the page under the selected tab searches now; every other page just stores the
            // keyword through setKeyword. Example: with tab 2 selected, fragment 2 calls
            // search(keyword, true) and the other seven only receive the keyword.
            for (SearchFragment fragment : fragments) {
                SearchFragment currentFragment = fragments.get(tabLayout
                        .getSelectedTabPosition());
                if (currentFragment != null) {
                    if (currentFragment == fragment) {
                        currentFragment.search(keyword, true);
                    } else {
                        fragment.setKeyword(keyword);
                    }
                } else {
                    fragment.search(keyword, true);
                }
            }

            // The keyboard is hidden only after a non-empty search.
            Utils.hideKeyboard(etSearch, this);
        } else {
            showToastRes(R.string.search_hint_word);
        }

    }

    /**
     * Serves the shared fragment list as pages; titles come from titleResIds at the same position.
     */
    static class SearchPagerAdapter extends FragmentPagerAdapter {

        private Context context;
        private List<SearchFragment> fragments;

        private int[] titleResIds = {
                R.string.search_title_vol,
                R.string.search_title_vol_package_song,
                R.string.search_title_single,
                R.string.search_title_essay,
                R.string.search_title_video,
                R.string.search_title_event,
                R.string.search_title_livehouse,
                R.string.search_title_user
        };

        public SearchPagerAdapter(Context context, FragmentManager fm, List<SearchFragment>
                fragments) {
            super(fm);
            this.fragments = fragments;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(titleResIds[position]);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under "keyword" and read back in onRestoreInstanceState.
        outState.putString("keyword", keyword);
        super.onSaveInstanceState(outState);


    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            keyword = savedInstanceState.getString("keyword");
        }

        // Runs after onCreate, so the list holds the new instances. Fragments restored by the
        // manager are removed one transaction at a time. commitAllowingStateLoss lets those
        // commits go through here. A new adapter then serves the fresh list.
        if (fragments != null && !fragments.isEmpty()) {
            List<Fragment> oldFragments = getSupportFragmentManager().getFragments();
            if (oldFragments != null) {
                for (Fragment oldFragment : oldFragments) {
                    getSupportFragmentManager().beginTransaction().remove(oldFragment)
                            .commitAllowingStateLoss();
                }
            }

            viewPager.setAdapter(new SearchPagerAdapter(this, getSupportFragmentManager(),
                    fragments));

            // Restored keyword is only handed to each page, not searched; the search runs when a
            // tab is selected.
            if (!TextUtils.isEmpty(keyword)) {
                for (SearchFragment fragment : fragments) {
                    fragment.setKeyword(keyword);
                }
            }

        }

    }

    /**
     * Shows the tab strip without running a search.
     */
    public void showTabLayout() {
        tabLayout.setVisibility(View.VISIBLE);
    }
}
