/*
 * Shows the volumes of one package either as a horizontal card strip or as a vertical list, and
 * opens a volume's detail screen when one is tapped. onCreate binds the views, and setupViews
 * reads the package id and filter from the intent; refreshPlayerBar then fetches the package. On
 * success, showPackage builds one VolPagerAdapter shared by both RecyclerViews, of which only one
 * is visible. The radio group switches verticalLayout, the adapter's layout type and the visible
 * list, and remembers the choice in the cache under vol_package_show_type. The filter decides
 * whether trial labels are shown and which detail screen a tap opens.
 */
package net.zendebex.LuooFM.activity.vol;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.player.PlayerViewNewActivity;
import net.zendebex.LuooFM.entity.VolEntity;
import net.zendebex.LuooFM.entity.VolPackageDetailEntity;
import net.zendebex.LuooFM.enums.VolPackageDetailType;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.widget.LabelView;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

/**
 * 专辑包详情页
 */
public class VolPackageDetailActivity extends BaseActivity {

    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.vp_content)
    RecyclerView vpContent;
    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.rg_change_layout)
    RadioGroup rgChangeLayout;
    @BindView(R.id.vp_content_vertical)
    RecyclerView vpContentVertical;
    @BindView(R.id.rl_bottom_bar)
    RelativeLayout rlBottomBar;

    /**
     * Package id from the intent extra "id"; it stays -1 when the extra is absent and is passed to
     * the API and to the subscribe and trial screens.
     */
    private long volId = -1;
    VolPagerAdapter adapter;
    /**
     * Filter sent to the API and the adapter; setupViews overwrites it with the intent extra,
     * which is null when the activity is started without one.
     */
    private String filter = "user";
    /**
     * True when the filter equals "trial", ignoring case; it hides the info button and the bottom
     * bar and forces the horizontal layout.
     */
    boolean trial = false;
    /**
     * True while the vertical list is shown; showPackage reads it to pick the visible list and the
     * adapter's layout type.
     */
    private boolean verticalLayout;

    /**
     * Opens the page with the "user" filter, so every tapped volume goes straight to
     * VolDetailActivity.
     */
    public static void start(Activity activity, long volId) {
        start(activity, volId, "user");
    }

    /**
     * Passes the package id and filter as the "id" and "filter" extras that setupViews reads back.
     */
    public static void start(Activity activity, long volId, @VolPackageDetailType String detailType) {
        IntentUtil.startActivityWithExtras(activity, VolPackageDetailActivity.class,
                new KeyValuePair[]{new KeyValuePair("id", volId),
                        new KeyValuePair("filter", detailType)});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vol_package_detail);
        ButterKnife.bind(this);

        // setupViews must run before refreshPlayerBar because it sets volId and filter, which the
        // request uses.
        setupViews();

        refreshPlayerBar();
    }

    private void setupViews() {
        volId = getIntent().getLongExtra("id", -1);
        filter = getIntent().getStringExtra("filter");
        trial = "trial".equalsIgnoreCase(filter);
        btTopBarRight1.setVisibility(trial ? View.GONE : View.VISIBLE);
        rlBottomBar.setVisibility(trial ? View.GONE : View.VISIBLE);
        // Example: a cached value "1" with filter "user" gives the vertical list; with filter
        // "trial" the cache is ignored and the horizontal strip is used.
        verticalLayout = !trial && "1".equals(getCache().getAsString("vol_package_show_type"));
        // Checked before the listener below is set, so restoring the saved choice neither writes
        // the cache back nor touches the adapter.
        rgChangeLayout.check(verticalLayout ? R.id.rb_vertical : R.id.rb_horizontal);

        btTopBarRight1.setImageResource(R.drawable.ic_vol_package_info);

        setSinWaveView(btTopBarRight2);

        // The status view's button retries the whole package request after an error.
        statusView.setOnButtonClickListener(view -> refreshPlayerBar());

        rgChangeLayout.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_horizontal:
                    verticalLayout = false;
                    // The adapter is null until the first successful load; showPackage then reads
                    // verticalLayout, so a choice made earlier still applies.
                    if (adapter != null) adapter.setLayoutType(0);
                    vpContent.setVisibility(View.VISIBLE);
                    vpContentVertical.setVisibility(View.GONE);
                    getCache().put("vol_package_show_type", "0");
                    break;
                case R.id.rb_vertical:
                    verticalLayout = true;
                    if (adapter != null) adapter.setLayoutType(1);
                    vpContentVertical.setVisibility(View.VISIBLE);
                    vpContent.setVisibility(View.GONE);
                    getCache().put("vol_package_show_type", "1");
                    break;
            }
        });
    }

    /**
     * Loads the package and its volumes for volId and filter. The success handler fills the page
     * and hides the status view; the error handler passes the throwable to handleError and shows
     * the error state with its retry button.
     */
    final void refreshPlayerBar() {
        getApiService().getVolPackageVols(volId, filter)
                .compose(RxResultHelper.resultTransformer())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .subscribe(entity -> {
                    showPackage(entity);
                    statusView.hide();
                }, throwable -> {
                    handleError(throwable);
                    statusView.showError();
                });
    }

    private void showPackage(VolPackageDetailEntity entity) {

        tvTopBarTitle.setText(entity.getPackageInfo().getTitle());
        // Fresh layout managers are created on each call, since every successful load, including a
        // retry, rebuilds both lists.
        vpContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        vpContentVertical.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        vpContent.setVisibility(verticalLayout ? View.GONE : View.VISIBLE);
        vpContentVertical.setVisibility(verticalLayout ? View.VISIBLE : View.GONE);

        // One adapter instance serves both RecyclerViews; its layout type decides which holder
        // kind it creates, matching the list that is visible.
        adapter = new VolPagerAdapter(this, volId, entity.getVols());

        adapter.setFilter(filter);
        // Layout type 0 means horizontal cards and 1 means vertical rows, the same values the
        // radio listener passes.
        adapter.setLayoutType(verticalLayout ? 1 : 0);
        vpContent.setAdapter(adapter);
        vpContentVertical.setAdapter(adapter);
    }

    @OnClick({R.id.bt_top_bar_left, R.id.bt_top_bar_right_2, R.id.bt_top_bar_right_1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_top_bar_left:
                supportFinishAfterTransition();
                break;
            case R.id.bt_top_bar_right_2:
                PlayerViewNewActivity.start(this);
                break;
            case R.id.bt_top_bar_right_1:
                // The info button opens the package subscription screen; it is hidden in trial
                // mode.
                VolPackageSubscribeActivity.start(this, volId);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending image loads for the tag string that onBindViewHolder passes to
        // displayImage, so the two strings must stay equal.
        ImageLoaderUtils.getLoader().cancelTag((Object) "VolPackageDetailActivity");
    }

    /**
     * Renders the package's volumes for either list. Every position has the same view type, taken
     * from layoutType, so all rows of one list share a layout.
     */
    static class VolPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        long volId = -1;
        @VolPackageDetailType
        String filter = "user";
        private int layoutType = 0;
        Activity activity;

        public VolPagerAdapter(Activity activity, long volId, List<VolEntity> vols) {
            this.activity = activity;
            this.volId = volId;
            this.vols = vols;
        }

        List<VolEntity> vols;

        @Override
        public int getItemViewType(int position) {
            return layoutType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder = null;
            // Type 0 inflates the horizontal card and type 1 the vertical row; the holder class
            // chosen here is what onBindViewHolder checks with instanceof.
            switch (viewType) {
                case 0:
                    holder = new ViewHolder(LayoutInflater.from(activity)
                            .inflate(R.layout.vol_package_vol_page_list_item, parent, false));
                    break;
                case 1:
                    holder = new ViewHolderVertical(LayoutInflater.from(activity)
                            .inflate(R.layout.vol_package_vol_page_list_item_vertical, parent, false));
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VolEntity entity = vols.get(position);
            if (holder instanceof ViewHolder) {
                ViewHolder holder2 = (ViewHolder) holder;
                // The horizontal card uses the large cover and the vertical row the small one;
                // both loads carry the activity's tag so onDestroy can cancel them.
                ImageLoaderUtils.getLoader().displayImage(entity.getCover().getLarge(), holder2.ivImg, "VolPackageDetailActivity");
                holder2.tvVolNum.setText("vol." + entity.getVolNumber());
                // Example: 12 favourites and 3 comments give "12收藏 · 3评论".
                holder2.tvCount.setText(String.format("%d收藏 · %d评论", entity.getFavCount(), entity.getCommentCount()));
                holder2.tvTitle.setText(entity.getTitle());
                holder2.tvTime.setText(DateUtil.formatDateSeconds(entity.getDate()));
                holder2.tvDesc.setText(entity.getDescription());
                holder2.labelView.setVisibility("trial".equalsIgnoreCase(filter)
                        ? View.VISIBLE
                        : View.GONE);
            } else if (holder instanceof ViewHolderVertical) {
                ViewHolderVertical vh = (ViewHolderVertical) holder;
                ImageLoaderUtils.getLoader().displayImage(entity.getCover().getSmall(), vh.ivImg, "VolPackageDetailActivity");
                // Example: volume 123 titled "Rain" shows as "vol.123 Rain", since the vertical
                // row has no separate number view.
                vh.tvTitle.setText("vol." + entity.getVolNumber() + " " + entity.getTitle());
                vh.tvCount.setText(String.format("%d收藏 · %d评论", entity.getFavCount(), entity.getCommentCount()));
                vh.labelView.setVisibility("trial".equalsIgnoreCase(filter)
                        ? View.VISIBLE
                        : View.GONE);
            }

            // A new listener is set on each bind so that it captures the entity at this position;
            // a recycled row does not keep an earlier volume's click.
            holder.itemView.setOnClickListener(view -> {
                // The full detail opens for the "user" filter, or when UserUtils reports this
                // volume id as being in the user's packages. Otherwise the trial detail opens with
                // the package id and the SJ034 event is tracked; a null filter also falls through
                // to the UserUtils check.
                if ("user".equalsIgnoreCase(filter)
                        || UserUtils.isInVolPackage(
                                activity, entity.getId())) {
                    VolDetailActivity.start(activity, entity.getId());
                } else {
                    VolPackageTrialDetailActivity.start(activity, entity.getId(), volId);
                    UmengAgentUtils.trackSimpleEvent(activity, "SJ034");
                }

            });
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return vols == null ? 0 : vols.size();
        }

        /**
         * Only stores the type, which getItemViewType then returns for every position.
         */
        public void setLayoutType(int layoutType) {
            this.layoutType = layoutType;
        }

        /**
         * Holder for the horizontal card; ButterKnife.bind fills the nine annotated fields from
         * the inflated row.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_img)
            ImageView ivImg;
            @BindView(R.id.tv_vol_num)
            TextView tvVolNum;
            @BindView(R.id.card_top)
            LinearLayout cardTop;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_count)
            TextView tvCount;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.cv_content)
            CardView cvContent;
            @BindView(R.id.tv_desc)
            TextView tvDesc;
            @BindView(R.id.lv_listening_label)
            LabelView labelView;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holder for the vertical row; ButterKnife.bind fills its four annotated fields from the
         * inflated row.
         */
        class ViewHolderVertical extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_img)
            ImageView ivImg;
            @BindView(R.id.lv_listening_label)
            LabelView labelView;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_count)
            TextView tvCount;

            ViewHolderVertical(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

}
