/*
 * Screen that lists all tag classifications in a vertical RecyclerView. onCreate binds views, then
 * isSinWaveEnabled sets up the list, padding and top bar. After recording an event, onCreate calls
 * refreshPlayerBar, which loads tags from the API and falls back to a cached response on error.
 * The result fills TagsAdapter, with the entity's extra tag added after the server's tags. The
 * status view's retry button reruns the same load, and the subscription is tied to the activity
 * lifecycle.
 */
package net.zendebex.LuooFM.activity.vol;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.adapter.TagsAdapter;
import net.zendebex.LuooFM.entity.Tag;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

public class VolNewTagsActivity extends BaseActivity {
    TagsAdapter adapter;
    @BindView(R.id.rv_special)
    RecyclerView rvTags;
    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.top_bar)
    Toolbar topBar;

    /**
     * Opens this screen through IntentUtil; no extras are passed to it.
     */
    public static void start(Activity activity) {
        IntentUtil.startActivityWithExtras(activity, VolNewTagsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vol_tags);
        // Must follow setContentView so the bound views exist; every @BindView field is null
        // before this call.
        ButterKnife.bind(this);
        // Despite its name, this sets up the list and the top bar, and must run before
        // refreshPlayerBar because the subscriber relies on adapter, rvTags and statusView.
        isSinWaveEnabled();
        trackEvent("SJ006");
        refreshPlayerBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void isSinWaveEnabled() {
        tvTopBarTitle.setText(R.string.all_taps_classify);
        rvTags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new TagsAdapter(this);
        rvTags.setAdapter(adapter);
        // Bottom padding equal to the play bar height, together with clipToPadding false, lets the
        // last rows scroll up above the space reserved for the play bar instead of being cut off
        // at the padding edge.
        rvTags.setPadding(getResources().getDimensionPixelSize(R.dimen.view_padding), 0,
                getResources().getDimensionPixelSize(R.dimen.view_padding),
                getResources().getDimensionPixelSize(R.dimen.play_bar_height));
        rvTags.setClipToPadding(false);
        // INVISIBLE rather than GONE keeps the button's space, so the top bar layout does not
        // shift.
        btTopBarRight1.setVisibility(View.INVISIBLE);
        setSinWaveView(btTopBarRight2);
        btTopBarLeft.setOnClickListener(view -> finish());
        // Retry puts the status view back into its loading state and repeats the whole request
        // chain, cache fallback included.
        statusView.setOnButtonClickListener(view -> {
            statusView.showLoading();
            refreshPlayerBar();
        });
    }

    final void refreshPlayerBar() {
        // The first argument is a Cache-Control value; max-age=0 asks for a fresh response, while
        // the fallback's only-if-cached with max-stale=86400 (one day in seconds) serves only a
        // stored copy.
        getApiService()
                .getTags("public,max-age=0", "all", 0L)
                // on failure fall back to a cached response up to one day old
                .onErrorResumeNext(throwable -> getApiService()
                        .getTags("public, only-if-cached, max-stale=86400", "all", 0L))
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(entity -> {
                    // A null entity shows a toast but still reaches the completion callback, which
                    // hides the status view and leaves the list unchanged.
                    if (entity != null) {
                        // The adapter normally already exists from isSinWaveEnabled; this
                        // recreates it if it has been cleared.
                        if (adapter == null) {
                            adapter = new TagsAdapter(this);
                            rvTags.setAdapter(adapter);
                        }
                        List<Tag> tags = entity.getTags();
                        if (tags != null) {
                            // Mutates the returned list by adding the extra tag last, so it shows
                            // after all server tags.
                            tags.add(entity.getExtraTag());
                            adapter.setTags(tags);
                        } else {
                            // With no tag list, the adapter is cleared to an empty list before the
                            // toast, so stale rows from an earlier load do not remain.
                            adapter.setTags(new ArrayList<>());
                            showToastRes(R.string.connect_error);
                        }
                    } else {
                        showToastRes(R.string.connect_error);
                    }
                }, e -> {
                    // Only an error leaves the status view on its error state with the retry
                    // button, because the completion callback that hides it does not run after an
                    // error.
                    statusView.showError();
                    handleError(e);
                }, () -> {
                    statusView.hide();
                });
    }
}
