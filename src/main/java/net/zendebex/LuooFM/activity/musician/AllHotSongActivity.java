/*
 * Shows two HotSongFragment pages, built with "purchased" and "played", in a ViewPager and keeps a
 * two-button RadioGroup on the same page. Checking a button calls selectPage, and a page change
 * checks the matching button through radioButtonIds, so each control moves the other. The activity
 * also takes a sticky ShowDownloadDialogEvent from EventBus and passes a pending download id to
 * downloadSongById once.
 */
package net.zendebex.LuooFM.activity.musician;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.event.ShowDownloadDialogEvent;
import net.zendebex.LuooFM.fragment.HotSongFragment;
import net.zendebex.LuooFM.widget.MRadioButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllHotSongActivity extends BaseActivity {
    @BindView(R.id.rb_buy)
    MRadioButton rbBuy;
    @BindView(R.id.rb_play)
    MRadioButton rbPlay;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.top_bar)
    Toolbar topBar;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Index i holds the button for page i. This order must match the fragments list and the switch
     * in setupViews, with rb_buy as page 0 and rb_play as page 1.
     */
    private int[] radioButtonIds = new int[]{R.id.rb_buy, R.id.rb_play};

    private HotSongFragment purchasedFragment;
    private HotSongFragment playedFragment;
    private FragmentPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_recommend);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        setupViews();
    }

    private void setupViews() {
        // The fragments must exist before MainFragmentAdapter is built, because its constructor
        // adds them to fragments. Reversing these steps would put two nulls in the list.
        purchasedFragment = new HotSongFragment("purchased");
        playedFragment = new HotSongFragment("played");
        ivBack.setOnClickListener(view -> finish());
        pagerAdapter = new MainFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new MyPageChangeListener());

        // The round trip ends on its own. A swipe to page 1 makes onPageSelected check rb_play,
        // this listener then calls selectPage(1) on the page already shown, and nothing further
        // changes.
        rgType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_buy:
                    selectPage(0);
                    break;
                case R.id.rb_play:
                    selectPage(1);
                    break;
                default:
                    break;
            }
        });
    }

    class MainFragmentAdapter extends FragmentPagerAdapter {

        public MainFragmentAdapter(FragmentManager fm) {
            super(fm);
            // Each instance appends to the activity's shared list, so a second adapter would
            // produce four pages.
            fragments.add(purchasedFragment);
            fragments.add(playedFragment);
        }

        @Override
        public Fragment getItem(int position) {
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
    }

    private void selectPage(int position) {
        // Skips the call while the pager field is null.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            rgType.check(radioButtonIds[position]);
        }
    }

    /**
     * Because the event is sticky, one posted before the register call in onCreate is still
     * delivered then. Priority 2 runs this ahead of lower-priority subscribers.
     */
    @Subscribe(priority = 2, sticky = true, threadMode = ThreadMode.MAIN)
    public void onShowDownloadDialog(ShowDownloadDialogEvent event) {
        long downloadId = event.getDownloadId();
        // Only a positive id counts as pending. Setting it to -1 marks the sticky event as used,
        // so a later delivery of that same event is skipped.
        if (downloadId > 0) {
            downloadSongById(downloadId);
            event.setDownloadId(-1L);
        }
    }

}
