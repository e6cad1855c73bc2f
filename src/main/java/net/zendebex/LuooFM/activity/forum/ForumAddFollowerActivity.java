/*
 * Shows a pull-to-refresh list of recommended users below a header that holds a search bar and a
 * label for the recommendations. onCreate binds the views and then calls isSinWaveEnabled, which
 * sets up the top bar, the header, the adapter and the refresh handler, and loads the first data.
 * refreshPlayerBar fetches page 1 of recommended users off the main thread, fills the adapter and
 * ends the refresh animation. It runs once at setup and again on each pull.
 */
package net.zendebex.LuooFM.activity.forum;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.adapter.RecommendAdapter;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.UltimateRecyclerViewUtils;
import net.zendebex.LuooFM.widget.SinWaveView;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ForumAddFollowerActivity extends BaseFragmentActivity {
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.rv_recommend)
    CustomUltimateRecyclerview rvRecommend;

    RecommendAdapter adapter;

    View searchBarView;
    View headerView;
    View recommendUserView;

    public static void start(Activity activity) {
        IntentUtil.startActivityWithExtras(activity, ForumAddFollowerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_add_follower);

        ButterKnife.bind(this);

        // This must run after ButterKnife.bind, because it reads every bound field.
        isSinWaveEnabled();
    }

    private void isSinWaveEnabled() {
        setSinWaveView(btTopBarRight2);
        tvTopBarTitle.setText(R.string.forum_add_follower);
        btTopBarLeft.setOnClickListener(view -> finish());
        btTopBarRight1.setVisibility(View.GONE);

        // Passing rvRecommend with attach=false lets the inflater apply the list's layout params
        // without adding the view. The list adds it itself through setNormalHeader.
        headerView = LayoutInflater.from(this).inflate(R.layout.forum_add_follower_head, rvRecommend, false);
        searchBarView = headerView.findViewById(R.id.search_bar);
        searchBarView.setOnClickListener(view -> SearchUserActivity.launch(this));
        recommendUserView = headerView.findViewById(R.id.tv_recommendation_user);
        rvRecommend.setNormalHeader(headerView);

        // The adapter starts with null data. It shows content only after setData is called with a
        // successful result.
        adapter = new RecommendAdapter(this, null);
        rvRecommend.setLayoutManager(new LinearLayoutManager(this));
        rvRecommend.setAdapter(adapter);
        rvRecommend.setRefreshing(false);
        rvRecommend.setCustomSwipeToRefresh();
        UltimateRecyclerViewUtils.attachHeader(rvRecommend.mPtrFrameLayout, this);
        rvRecommend.disableLoadmore();
        // Replacing the handler makes every pull gesture run the same request as the first load.
        rvRecommend.mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshPlayerBar();
            }
        });

        refreshPlayerBar();
    }

    /**
     * Page 1 is first requested with Cache-Control "public,max-age=0", which asks for a fresh
     * response. On any error the same page is requested again with only-if-cached and
     * max-stale=86400, which accepts a cached copy up to one day (86400 seconds) stale. The
     * results are delivered on the main thread because the callbacks touch views.
     */
    private void refreshPlayerBar() {
        // On failure, fall back to the cached response
        getApiService().getRecommendedUsers("public,max-age=0", 1)
                .onErrorResumeNext(throwable -> getApiService().getRecommendedUsers("public, only-if-cached, max-stale=86400", 1))
                .compose(RxResultHelper.resultTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recommendUsers -> {
                    // A null or empty list hides the label with INVISIBLE, which keeps its space,
                    // and leaves the adapter's previous data in place.
                    if (recommendUsers != null && !recommendUsers.isEmpty()) {
                        adapter.setData(recommendUsers);
                        rvRecommend.mPtrFrameLayout.refreshComplete();
                        recommendUserView.setVisibility(View.VISIBLE);
                    } else {
                        recommendUserView.setVisibility(View.INVISIBLE);
                    }
                }, throwable -> {
                    handleError(throwable);
                    // The null check on rvRecommend keeps the error path from throwing while it
                    // ends the refresh animation.
                    if (rvRecommend != null) {
                        rvRecommend.mPtrFrameLayout.refreshComplete();
                    }
                }, () -> {
                    // The completion callback also ends the refresh. This covers the empty-result
                    // branch, which does not call refreshComplete itself.
                    rvRecommend.mPtrFrameLayout.refreshComplete();
                });
    }
}
