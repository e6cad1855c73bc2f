/*
 * Shows the user's cache on two pager tabs, downloaded and downloading. A MyTask run builds the
 * tab names and the matching type keys, then hands them to CachePageAdapter, while the StatusView
 * shows loading. The status view's button cancels any running task and starts a fresh one, and
 * onDestroy also cancels the task. On the first creation in a process, a count saved in ACache
 * under a per-user key is shown once in a dialog, and the cache entry is then removed.
 */
package net.zendebex.LuooFM.activity.download;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.adapter.CachePageAdapter;
import net.zendebex.LuooFM.config.Configs;
import net.zendebex.LuooFM.entity.CategorysEntity;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.DrawableUtils;
import net.zendebex.LuooFM.utils.TabSetUtil;
import net.zendebex.LuooFM.widget.CustomProgressDialog;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCacheActivity extends BaseFragmentActivity {

    /**
     * Static, so it stays false for every later instance until the process ends, which limits the
     * cached-count dialog to one showing.
     */
    private static boolean firstLaunch = true;

    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.fav_pager)
    ViewPager mViewPager;
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;

    private CachePageAdapter pagerAdapter;
    private List<Object> cacheTypes;
    MyTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_cache_activity);
        ButterKnife.bind(this);

        // The previous task is cancelled and replaced, because an AsyncTask instance can be
        // executed only once.
        statusView.setOnButtonClickListener(v -> {
            if (task != null)
            {
                task.cancel(true);
                task = null;
            }
            task = new MyTask();
            task.execute();
        });

        setSinWaveView(btTopBarRight2);
        btTopBarLeft.setOnClickListener(v -> finish());
        DrawableUtils.tint(btTopBarLeft, Color.BLACK);


        pagerAdapter = new CachePageAdapter(getSupportFragmentManager());

        // With two tabs, a limit of one keeps both pages alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(mViewPager);

        TabSetUtil.applyTabTextStyle(this, tabLayout);

        // The first load runs here, after pagerAdapter exists, because onPreExecute clears it.
        task = new MyTask();
        task.execute();

        if (firstLaunch)
        {
            firstLaunch = false;

            ACache cache = ACache.get(this);
            JSONObject jsonObject = cache.getAsJSONObject("cached_move_to_caching_count");

            if (jsonObject != null)
            {
                int cnt = 0;
                try
                {
                    // The JSON key is the base name plus the user id. If that key is absent, the
                    // JSONException leaves cnt at 0 and no dialog is shown.
                    cnt = jsonObject.getInt("cached_move_to_caching_count" + getCurrentUserId());
                } catch (JSONException e)
                {
                }

                if (cnt > 0)
                {
                    showAlertDialog("", getString(R.string.cached_move_to_caching, cnt));
                }
            }
            // The entry is removed whether or not it held a count, so the message does not appear
            // again in a later process.
            cache.remove("cached_move_to_caching_count");
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so showResult does not
        // run against the destroyed views.
        if (task != null)
        {
            task.cancel(true);
            task = null;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id)
        {
            // Dialog id 1 maps to the app's progress dialog; other ids fall back to the base
            // class.
            case 1:
                dialog = CustomProgressDialog.create(this);
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }


    /**
     * A raw AsyncTask. onPreExecute resets the UI on the main thread, doInBackground builds the
     * page data, and onPostExecute passes it to showResult on the main thread.
     */
    public class MyTask extends AsyncTask {

        private boolean enabled = Configs.debugFlagOff;

        @Override
        protected Object doInBackground(Object[] params) {
            return buildPageData(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((Map<String, Object>) result);
        }

        @Override
        protected void onPreExecute() {
            // The pager is hidden and emptied before loading, so old pages are not shown while the
            // new data is built.
            statusView.showLoading();
            mViewPager.setVisibility(View.GONE);
            mViewPager.removeAllViews();

            pagerAdapter.clearPages();
            super.onPreExecute();
        }

        /**
         * The two lists run in parallel: index 0 pairs the downloaded tab with "cached", and index
         * 1 pairs the downloading tab with "caching". This also replaces the activity's cacheTypes
         * field, from the background thread.
         */
        protected Map<String, Object> buildPageData(Object... params) {
            List<CategorysEntity> categorysEntities = new ArrayList<>();
            Map<String, Object> pageDateMap = new HashMap();

            CategorysEntity myDownloadCategories = new CategorysEntity();
            myDownloadCategories.setName(getString(R.string.my_cache_download));
            categorysEntities.add(myDownloadCategories);

            CategorysEntity myCacheCategories = new CategorysEntity();
            myCacheCategories.setName(getString(R.string.my_cache_downloading));
            categorysEntities.add(myCacheCategories);

            pageDateMap.put("tabs", categorysEntities);

            cacheTypes = new ArrayList<>();
            cacheTypes.add("cached");
            cacheTypes.add("caching");

            pageDateMap.put("list", cacheTypes);

            return pageDateMap;
        }

        protected void showResult(Map<String, Object> result) {
            super.onPostExecute(result);
            pagerAdapter.clearPages();
            mViewPager.removeAllViews();

            statusView.hide();

            // A null or empty map shows the error view. Otherwise the tab names and type keys go
            // to the adapter together.
            if (result == null || result.isEmpty())
            {
                statusView.showError();
            } else
            {
                pagerAdapter.loadCategories((List) result.get("tabs"), (List) result.get("list"));
            }

            // In either case the pager is shown again and reset to the first tab.
            mViewPager.setVisibility(View.VISIBLE);
            pagerAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(0);
        }
    }
}
