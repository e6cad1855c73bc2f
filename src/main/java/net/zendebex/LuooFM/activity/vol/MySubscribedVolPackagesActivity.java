/*
 * Shows the user's subscribed vol packages in a vertical list. onCreate binds the views;
 * isSinWaveEnabled then sets the title, builds the Adapter and resets a cached value.
 * refreshPlayerBar fetches the packages through ApiPostServiceV3, hands a non-empty result to the
 * adapter, and otherwise switches the StatusView to its empty or error state; the StatusView
 * button reruns the same fetch. Each row binds through the nested ViewHolder. Tapping a row's top
 * view opens its package and tapping its bottom view opens the latest vol, and both first clear
 * the row's update count.
 */
package net.zendebex.LuooFM.activity.vol;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.entity.SubscribedVolPackage;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

import rx.functions.Action1;

public class MySubscribedVolPackagesActivity extends BaseActivity {
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.wave_view)
    SinWaveView waveView;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.statusView)
    StatusView statusView;
    /**
     * Per-activity ACache handle, created in onCreate before isSinWaveEnabled writes to it.
     */
    private ACache cache;
    Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribed_vol_packages);
        ButterKnife.bind(this);
        // Must come before isSinWaveEnabled, which writes to cache.
        cache = ACache.get(this);
        setSinWaveView(waveView);
        // Does the list and status setup, and must run before refreshPlayerBar because the fetch
        // callback uses adapter.
        isSinWaveEnabled();
        refreshPlayerBar();
    }

    private void isSinWaveEnabled() {
        tvTopBarTitle.setText(R.string.mine_menu_subscribe);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter(this);
        rvList.setAdapter(adapter);
        // Stores the string 0 under UN_READ_PACKAGES each time this activity is created.
        cache.put("UN_READ_PACKAGES", "0");
        statusView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshPlayerBar();
            }
        });
    }

    /**
     * Both ids route here, but only bt_top_bar_left has a case, and it closes the screen.
     */
    @OnClick({R.id.bt_top_bar_left, R.id.wave_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_top_bar_left:
                finish();
                break;
        }
    }

    /**
     * Fetches the subscribed packages. The transformer from RxSchedulersHelper sets the threads,
     * and both callbacks below update views.
     */
    void refreshPlayerBar() {
        ApiPostServiceV3.getSubscribedVolPackages().compose(RxSchedulersHelper.schedulerTransformer())
                .subscribe(new Action1<List<SubscribedVolPackage>>() {
                    @Override
                    public void call(List<SubscribedVolPackage> packages) {
                        // An empty list shows the empty state and leaves the adapter's current
                        // rows untouched.
                        if(packages.size() > 0) {
                            adapter.setPackages(packages);
                            statusView.hide();
                        }else {
                            statusView.showEmpty();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // handleError comes from BaseActivity. The StatusView button, wired in
                        // isSinWaveEnabled, calls this method again.
                        handleError(throwable);
                        statusView.showError();
                    }
                });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_update_count)
        TextView tvUpdateCount;
        @BindView(R.id.tv_vol_title)
        TextView tvVolTitle;
        @BindView(R.id.tv_fav_comm_count)
        TextView tvFavCommCount;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.top)
        View top;
        @BindView(R.id.bottom)
        View bottom;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields from this row through the holder's
            // binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    static class Adapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Null until the first non-empty setPackages call; getItemCount counts null as zero rows.
         */
        private List<SubscribedVolPackage> packages;
        Context context;

        public Adapter(Context context) {
            this.context = context;
        }

        public void setPackages(List<SubscribedVolPackage> data) {
            // Null or empty data is ignored, so any earlier list stays on screen.
            if (data == null || data.isEmpty()) return;

            packages = data;
            // The list reference is taken as given, and size items are reported as inserted from
            // position 0. For example, 3 packages announce inserts at positions 0, 1 and 2.
            notifyItemRangeInserted(0, packages.size());
        }

        public ViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.subscribed_vol_package_list_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return packages == null ? 0 : packages.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // position runs from 0 to getItemCount() - 1, so packages is non-null whenever this is
            // called.
            final SubscribedVolPackage svp = packages.get(position);
            holder.tvTitle.setText(svp.getName());
            // A count of 0 or less shows an empty string; a count of 3 fills the
            // mine_subscribe_count string with 3.
            holder.tvUpdateCount.setText(svp.getUpdateCount() > 0 ? context.getString(R.string.mine_subscribe_count, svp.getUpdateCount()) : "");
            final SubscribedVolPackage.LastVolEntity vol = svp.getLastVol();
            // Built as "vol." plus the number, a space and the title; number 5 with title Rain
            // gives "vol.5 Rain".
            holder.tvVolTitle.setText("vol." + vol.getNumber() + " " + vol.getTitle());
            holder.tvFavCommCount.setText(context.getResources().getString(R.string.my_subscribed_vol_package_fav_comm_count, vol.getFavsCount(), vol.getCommentsCount()));
            holder.tvTime.setText(DateUtil.formatChineseMonthDay(vol.getCreateTime()));
            ImageLoaderUtils.displayImage(vol.getCovers().getLarge(), holder.ivImg);
            holder.tvDesc.setText(vol.getSummary());

            // Listeners are set on every bind and replace those from the holder's previous row, so
            // each one captures the current svp and holder.
            holder.bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing both the text and the model's count keeps the count from
                    // reappearing when the row is bound again.
                    holder.tvUpdateCount.setText("");
                    svp.setUpdateCount(0);
                    // Casts context to Activity, so the adapter must be built with an Activity, as
                    // isSinWaveEnabled does.
                    VolDetailActivity.start((Activity) context, svp.getLastVol().getVolId());
                }
            });
            holder.top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.tvUpdateCount.setText("");
                    svp.setUpdateCount(0);
                    VolPackageDetailActivity.start((Activity) context, svp.getPackageId());
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }
    }
}
