/*
 * Shows a musician's statistics as four swipeable tabs under a title bar with a back button.
 * onCreate builds the tab title array, then setupViewPager attaches an adapter holding four
 * fragments, each given one type string; setupWithViewPager takes the tab labels from the adapter.
 * Titles and fragments are paired by index, so the order of tabTitles and of the adapter
 * constructor must stay in step.
 */
package net.zendebex.LuooFM.activity.musician;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.player.PlayerViewNewActivity;
import net.zendebex.LuooFM.fragment.musician.MusicianDataFragment;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.TabSetUtil;
import net.zendebex.LuooFM.widget.CustomProgressDialog;

public class MusicianDataActivity extends BaseFragmentActivity implements View.OnClickListener
{


    /**
     * One type string per tab, handed to each MusicianDataFragment in the same order as tabTitles:
     * income, play, purchase, donate.
     */
    private static String typeIncome = "income";
    private static String typePlay = "play";
    private static String typePurchase = "purchase";
    private static String typeDonate = "donate";
    private LinearLayout toHomeLayout;
    private TextView titleView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private DisplayMetrics displayMetrics;
    private String[] tabTitles;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout must contain the back layout, tv_above_title, tl_tab and fav_pager ids looked
        // up below.
        setContentView(R.layout.my_fav_activity);
        //返回按钮
        toHomeLayout = (LinearLayout) findViewById(R.id.Linear_above_toHome);
        toHomeLayout.setOnClickListener(this);

        //标题
        titleView = (TextView) findViewById(R.id.tv_above_title);
        titleView.setText(getString(R.string.musician_data_statistics));
        titleView.setVisibility(View.VISIBLE);

        tabLayout = (TabLayout) findViewById(R.id.tl_tab);
        displayMetrics = this.getResources().getDisplayMetrics();
        // Built before the ViewPager is set up, because the adapter's getCount and getPageTitle
        // read this array.
        tabTitles = new String[]{getString(R.string.musician_data_income), getString(R.string.musician_data_play), getString(R.string.musician_data_buy), getString(R.string.musician_data_admire)};

        viewPager = (ViewPager) findViewById(R.id.fav_pager);
        initViews();
    }

    private void initViews()
    {
        setupViewPager();
    }

    private void setupViewPager()
    {
        MusicianDataAdapter adapter = new MusicianDataAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Runs after setupWithViewPager so the tabs to be styled already exist; both sizes are the
        // same 14 dimen, so only the colour changes between selected and unselected tabs.
        TabSetUtil.applyTabTextStyle(this, tabLayout, R.dimen.tab_layout_text_size_14, R.dimen.tab_layout_text_size_14, R.color.black, R.color.tab_red);
    }

    /**
     * All four fragments are created in the constructor and kept in a list, so getItem hands back
     * the same instance for a position instead of building a new one.
     */
    class MusicianDataAdapter extends FragmentPagerAdapter
    {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        public MusicianDataAdapter(FragmentManager fm)
        {
            super(fm);

            fragments.add(new MusicianDataFragment(typeIncome));
            fragments.add(new MusicianDataFragment(typePlay));
            fragments.add(new MusicianDataFragment(typePurchase));
            fragments.add(new MusicianDataFragment(typeDonate));
        }

        @Override
        public int getCount()
        {
            // The count comes from the titles, not the list; with four of each they agree, but
            // adding a tab means changing both.
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // The modulo keeps the index in range, so a position of 5 would map to title 1;
            // toUpperCase leaves scripts without case unchanged.
            return tabTitles[position % tabTitles.length].toUpperCase();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // The back layout is the only view given this listener in onCreate.
            case R.id.Linear_above_toHome:
                this.finish();
                break;
            case R.id.btn_right:
                IntentUtil.startActivity(this, PlayerViewNewActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish()
    {
        super.finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }


    /**
     * Dialog id 1 gives the app's progress dialog; any other id defers to the framework's default.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog d;
        switch (id)
        {
            case 1:
                d = CustomProgressDialog.create(this);
                break;
            default:
                d = super.onCreateDialog(id);
        }
        return d;
    }

}
