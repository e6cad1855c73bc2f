/*
 * Loads the list of radio channels from the API service and shows them as tabs over a ViewPager,
 * one RadioFragment per channel type. The network call runs on an IO thread, and the result is
 * handled on the main thread. The result callback builds the adapter, links the tabs and picks a
 * start page: either the tab of the radio now playing, or the second tab, whose playlist then
 * starts after a one-second delay. Selecting a page starts that fragment's playlist. onDestroy
 * cancels the subscription.
 */
package net.zendebex.LuooFM.activity.common;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.entity.RadioType;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.fragment.RadioFragment;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.TabSetUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RadioActivity extends BaseFragmentActivity {

    @BindView(R.id.tl_radio_type)
    TabLayout tlRadioType;
    @BindView(R.id.top_bar)
    Toolbar topBar;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Stays null until the channel list arrives, because it is created only in the success
     * callback.
     */
    RadioPagerAdapter pagerAdapter;

    /**
     * Kept so that onDestroy can unsubscribe and stop the callback from touching the views
     * afterwards.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        ButterKnife.bind(this);

        // retry(3L) resubscribes up to three more times on error before handleError gets the
        // throwable.
        subscription = getApiService().getRadioChannels()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retry(3L)
                .compose(RxResultHelper.resultTransformer())
                .subscribe(radioTypes -> {
                    // The start page defaults to the second tab when no matching radio type is
                    // found.
                    int position = 1;
                    tlRadioType.setTabMode(TabLayout.MODE_SCROLLABLE);
                    pagerAdapter = new RadioPagerAdapter(getSupportFragmentManager(), this);
                    vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            // getItem returns the cached fragment, so this reaches the same
                            // instance the pager shows.
                            Fragment f = pagerAdapter.getItem(position);
                            if (f != null && f.isAdded()) {
                                ((RadioFragment) f).playPlaylist();
                            }
                        }
                    });

                    vpContent.setAdapter(pagerAdapter);
                    tlRadioType.setupWithViewPager(vpContent);
                    TabSetUtil.applyTabTextStyle(this, tlRadioType);
                    // Using the full size as the limit keeps every page alive, so isAdded stays
                    // true for visited pages.
                    vpContent.setOffscreenPageLimit(radioTypes.size());

                    // The list is filled after setAdapter; notifyDataSetChanged then creates the
                    // tabs. An empty or null list leaves the count at 0.
                    pagerAdapter.setRadioTypes(radioTypes);

                    SongItem songItem = MusicPlayer.getCurrentSong();
                    // Source type 1003 is checked both here and below, so a paused radio song
                    // still selects its own tab.
                    if (MusicPlayer.isPlaying() || (songItem != null && songItem.getSourceType() == 1003)) {

                        // open the tab of the radio type now playing, else the second tab
                        if (songItem != null && songItem.getSourceType() == 1003
                                && songItem.getSourceId() <= 1000L) {
                            // Ids above 1000 come from the random offset in getItem and are
                            // skipped by the check above. For example, with ids [0, 5, 7] and
                            // source id 7, position becomes 2. With no match, position stays 1.
                            for (int i = 0; i < radioTypes.size(); i++) {
                                if (radioTypes.get(i).getId() == songItem.getSourceId()) {
                                    position = i;
                                    break;
                                }
                            }
                        }

                        vpContent.setCurrentItem(position);

                    } else {
                        vpContent.setCurrentItem(1);
                        // The delay gives the second fragment time to be added. If it is not yet
                        // added after 1000 ms, nothing plays.
                        vpContent.postDelayed(() -> {
                            Fragment f = pagerAdapter.getItem(1);
                            if (f != null && f.isAdded()) {
                                ((RadioFragment) f).playPlaylist();
                            }
                        }, 1000);
                    }
                }, throwable -> handleError(throwable));
    }

    /**
     * Caches one RadioFragment per position in a map keyed by the position as a string. Repeated
     * getItem calls therefore return the same instance, which the page listener and the delayed
     * play rely on.
     */
    class RadioPagerAdapter extends FragmentPagerAdapter {

        List<RadioType> radioTypes = new ArrayList<>();
        private Map<String, RadioFragment> fragments = new HashMap<>();
        private Context context;

        public RadioPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        public void setRadioTypes(List<RadioType> radioTypes) {
            // A null or empty list is ignored and the previous list is kept.
            if (radioTypes == null || radioTypes.isEmpty()) {
                return;
            }
            this.radioTypes.clear();
            this.radioTypes.addAll(radioTypes);
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return radioTypes.get(position).getTitle(context);
        }

        @Override
        public int getCount() {
            return radioTypes.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments.get(position + "") == null) {
                int radioTypeId = radioTypes.get(position).getId();
                // id 0 stands for a random radio type from the third one on, offset by 1000
                if (radioTypeId == 0) {
                    // nextInt(size - 2) + 2 picks an index from 2 to size - 1. With 5 types,
                    // nextInt(3) gives 0 to 2, so the index is 2 to 4, and an id of 7 there
                    // becomes 1007. This needs at least three types, because nextInt rejects a
                    // bound of zero or less.
                    radioTypeId = radioTypes.get(new Random().nextInt(radioTypes.size() - 2) + 2).getId()
                            + 1000;
                }
                fragments.put(position + "", RadioFragment.newInstance(radioTypeId));
            }
            return fragments.get(position + "");
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing comes before super.onDestroy so that no result arrives for views being
        // torn down.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Bound to the back icon through the generated binding, which calls this method on click.
     */
    @OnClick(R.id.iv_back)
    @Override
    public void finish() {
        super.finish();
    }
}
