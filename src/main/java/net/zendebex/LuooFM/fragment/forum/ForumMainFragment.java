/*
 * Runs the forum screen: a three-page ViewPager of ForumFragment lists (follow, hot, new) linked
 * to a TabLayout, plus buttons to add followers and create posts. The inflated root view and the
 * page list are built once and reused when the view is recreated. Login state decides the current
 * page. The pager starts on page 1, onResume and logout events move off page 0 when logged out,
 * and selecting page 0 while logged out opens login. EventBus delivers double-click, language and
 * logout events on the main thread.
 */
package net.zendebex.LuooFM.fragment.forum;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.forum.ForumAddFollowerActivity;
import net.zendebex.LuooFM.activity.forum.ForumCreateContentActivity;
import net.zendebex.LuooFM.activity.user.LoginActivity;
import net.zendebex.LuooFM.event.LanguageChangeEvent;
import net.zendebex.LuooFM.event.LogoutEvent;
import net.zendebex.LuooFM.fragment.BaseFragment;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.TabSetUtil;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.utils.WeakHandler;
import net.zendebex.LuooFM.widget.SinWaveView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zhy.com.highlight.HighLight;

/**
 * 论坛主界面
 */
public class ForumMainFragment extends BaseFragment {

    private TabLayout tabLayout;
    ViewPager viewPager;

    @BindView(R.id.iv_add_user)
    ImageView ivAddUser;
    private ImageView addForumButton;

    /**
     * Shared with FragmentAdapter and kept across view recreations; index i is pager position i
     * and titleResIds[i].
     */
    List<ForumFragment> fragments;

    private SinWaveView sinWaveView;
    /**
     * Cached layout that onCreateView returns again when the fragment's view is recreated.
     */
    private View rootView;
    private WeakHandler handler;

    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_forum_main, container, false);
            ButterKnife.bind(this, rootView);
        } else {
            // 复用已有视图前先从原父布局移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A View can have only one parent, so adding the cached view while it is still in its
            // old container would throw IllegalStateException.
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Stored so onDestroyView can unbind, which sets ivAddUser to null.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler = new WeakHandler();
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        addForumButton = (ImageView) view.findViewById(R.id.img_add_forum);
        sinWaveView = (SinWaveView) view.findViewById(R.id.iv_player);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // onStart repeats this call with the same view.
        attachSinWaveView(sinWaveView);
        ivAddUser.setOnClickListener((v) -> {
            ForumAddFollowerActivity.start(getActivity());
            recordEvent("SJ042");
        });
        addForumButton.setOnClickListener(v -> {
            // Creating a post needs a logged-in user; otherwise gotoLogin is called instead.
            if (UserUtils.isLogin(getActivity())) {
                IntentUtil.startActivityWithExtras(getActivity(), ForumCreateContentActivity.class);
            } else {
                gotoLogin();
            }
        });
        // Sets the adapter before setupWithViewPager, so the tab layout builds its tabs from the
        // adapter's page titles.
        isPlayerReady();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the follow feed. SINGLE_TOP with CLEAR_TOP reuses a LoginActivity
                // already in the task instead of stacking another one.
                if (position == 0 && !UserUtils.isLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With three pages, a limit of 2 keeps every page's fragment alive from any position.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // Moves to page 1 (hot) with a smooth scroll; fragments and viewPager are both set by this
        // point.
        registerPlayerReceiver();
        EventBus.getDefault().register(this);
    }

    /**
     * 动态加载界面
     */
    private void isPlayerReady() {
        // Built only once. The order follow, hot, new must match titleResIds, and a new adapter
        // wraps the same instances on each view creation.
        if (fragments == null) {
            fragments = new ArrayList<>();
            ForumFragment ffF = ForumFragment.newInstanceWithFilter("follow");
            fragments.add(ffF);
            ForumFragment fht = ForumFragment.newInstance("hot", "all");
            fragments.add(fht);
            ForumFragment fnt = ForumFragment.newInstance("new", "all");
            fragments.add(fnt);
        }
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments));
        TabSetUtil.applyTabTextStyle(getActivity(), tabLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: resuming on page 0 while logged out moves to page 1. onPageSelected(1) then
        // does not open login.
        if (!isLoggedIn() && viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(null);
        if (fragments != null) {
            // The same ForumFragment instances are reused by the next adapter, so they are removed
            // from the child manager here. commitAllowingStateLoss lets the commit run even after
            // the state has been saved.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : fragments
                    ) {
                if (fragment.isAdded()) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
        }
        // Calling unbind a second time throws IllegalStateException.
        unbinder.unbind();
    }

    public void scrollCurrentToTop() {
        int currentItem = viewPager.getCurrentItem();
        if (fragments != null) {
            // Skips positions past the end of the list.
            if (currentItem < fragments.size()) {
                ForumFragment ff = fragments.get(currentItem);
                ff.scrollToTop();
            }
        }
    }

    public void refreshCurrentFragment() {
        int currentItem = viewPager.getCurrentItem();
        if (fragments != null) {
            if (currentItem < fragments.size()) {
                ForumFragment ff = fragments.get(currentItem);
                // Only the visible page is reset; the other pages keep their data.
                ff.resetAndReload();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDC(Intent intent) {//双击事件
        // The event is an Intent carrying "recipient" and "action" extras. It acts only when both
        // match this fragment and "doubleClick".
        String cls = intent.getStringExtra("recipient");
        if (cls.equals("ForumMainFragment") && intent.getStringExtra("action")
                .equals("doubleClick")) {
            scrollCurrentToTop();
        }
    }

    /**
     * 跳转到第二个fragment
     */
    public void registerPlayerReceiver() {
        // Guards against calls made before the pages or the pager exist.
        if (fragments != null && viewPager != null) {
            viewPager.setCurrentItem(1, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changLanguage(LanguageChangeEvent event) {
        // On a language change only the current page reloads.
        refreshCurrentFragment();
    }

    /**
     * 退出登录后离开关注页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWhenLogout(LogoutEvent event) {
        // A logout while the follow page is showing moves to page 1.
        if (viewPager.getCurrentItem() == 0) {
            registerPlayerReceiver();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        attachSinWaveView(sinWaveView);
    }

    @DebugLog
    public void unregisterPlayerReceiver() {
        // The guide shows only while this cache key is empty. Clicking the guide stores "true", so
        // it is not shown again. It is posted 800 ms later on ivAddUser's queue.
        if (TextUtils.isEmpty(getAppCache().getAsString("guide_forum_search_user"))) {
            ivAddUser.postDelayed(() -> new HighLight(getActivity())
                    .anchor(getActivity().findViewById(R.id.rl_container))
                    .verticalOffset(10)
                    .intercept(false)
                    .addHighLight(R.id.iv_add_user, R.layout.tip_forum_search,
                            (float offsetX, float offsetY, RectF r, HighLight.MarginInfo marginInfo) -> {
                                // Places the tip 20 dp from the left, with its top at the vertical
                                // centre of the highlighted rect r.
                                marginInfo.leftMargin = Utils.dpToPx(getActivity(), 20.0F);
                                marginInfo.topMargin = r.centerY();
                            }).autoRemove(true)
                    .setClickCallback(() -> {
                        getAppCache().put("guide_forum_search_user", "true");
                    })
                    .show(), 800L);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time show/hide makes this fragment visible again.
        if (!hidden) {
            unregisterPlayerReceiver();
        }
    }

    class FragmentAdapter extends FragmentPagerAdapter {

        /**
         * getPageTitle indexes this array by position, so it must have one title per page in the
         * list (three here).
         */
        int[] titleResIds = new int[]{R.string.forum_tip_focus, R.string.forum_tip_hot, R.string.forum_tip_new};
        List<ForumFragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<ForumFragment> item) {
            super(fm);
            fragments = item;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            // Reports 0 pages when no list is given.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titleResIds[position]);
        }
    }

}
