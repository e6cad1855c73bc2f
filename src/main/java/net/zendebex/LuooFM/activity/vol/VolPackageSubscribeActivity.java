/*
 * Shows a vol package's sales page and drives its purchase. onCreate registers with EventBus and
 * reads the intent extras, then loadDetail fetches the package and bindDetail fills the header,
 * the power slots, the author, vol and comment lists and the subscribe bar. bindDetail also stores
 * info, price, volId and detail, which the click handler, subscribe and onPaySuccess read later. A
 * subscribe tap checks login, opens the pay dialog, and the chosen pay style calls subscribe,
 * which creates a payment and either finishes at once or hands it on. PaymentEvent and login
 * events arriving over EventBus then confirm the purchase, re-enable the button or replay the tap.
 */
package net.zendebex.LuooFM.activity.vol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle.android.ActivityEvent;

import hugo.weaving.DebugLog;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.AlertDialogActivity;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.common.CollectionCommentActivity;
import net.zendebex.LuooFM.activity.player.PlayerViewNewActivity;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.entity.CommentEntity;
import net.zendebex.LuooFM.entity.PaymentResult;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.SubscribedVolPackage;
import net.zendebex.LuooFM.entity.VolEntity;
import net.zendebex.LuooFM.entity.VolPackageDetailEntity;
import net.zendebex.LuooFM.entity.VolPackageInfoEntity;
import net.zendebex.LuooFM.enums.PayType;
import net.zendebex.LuooFM.event.BuyVolPackageEvent;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.event.LogoutEvent;
import net.zendebex.LuooFM.event.PaySuccessEvent;
import net.zendebex.LuooFM.event.PaymentEvent;
import net.zendebex.LuooFM.exception.LuooException;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.listener.OnSelectedPayStyleListener;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.payali.PayUtil;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.utils.DrawableUtils;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.ScreenUtils;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.TextUtils;
import net.zendebex.LuooFM.utils.UmengAgentUtils;
import net.zendebex.LuooFM.utils.Utils;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.SinWaveView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

/**
 * vol包订阅页面
 */
public class VolPackageSubscribeActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    ImageButton btBack;
    @BindView(R.id.iv_share)
    ImageButton ivShare;

    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.iv_img)
    ImageView ivImg;
    /**
     * The wave view is recoloured by the scroll listener, and tapping it opens the player screen.
     */
    @BindView(R.id.iv_player)
    SinWaveView ivPlayer;

    /**
     * The listening row is shown only when the package has trial items, and tapping its text opens
     * the detail page in "trial" mode.
     */
    @BindView(R.id.ll_listening)
    LinearLayout llListening;
    @BindView(R.id.tv_listening)
    TextView tvListening;
    /**
     * The subscribe bar is hidden once the package is subscribed. Its text carries the formatted
     * price, and performClick on it is how the purchase is replayed after login, after an activity
     * result or when showBuyDialog is set.
     */
    @BindView(R.id.ll_subscribe)
    LinearLayout llSubscribe;
    @BindView(R.id.tv_subscribe)
    TextView tvSubscribe;

    /**
     * Three fixed slots for power images and captions, which bindPower fills by index in list
     * order.
     */
    @BindView(R.id.iv_power_1)
    ImageView ivPower1;
    @BindView(R.id.iv_power_2)
    ImageView ivPower2;
    @BindView(R.id.iv_power_3)
    ImageView ivPower3;
    @BindView(R.id.tv_power_1)
    TextView tvPower1;
    @BindView(R.id.tv_power_2)
    TextView tvPower2;
    @BindView(R.id.tv_power_3)
    TextView tvPower3;
    @BindView(R.id.tv_power_desc)
    TextView tvPowerDesc;

    /**
     * rvAuthors gets its layout manager in setupViews and its adapter in bindAuthors.
     */
    @BindView(R.id.rv_authors)
    RecyclerView rvAuthors;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.rv_vol_package)
    RecyclerView rvVolPackage;

    /**
     * The comment count and list are hidden when the package has no comments.
     */
    @BindView(R.id.tv_comments_count)
    TextView tvCommentsCount;
    @BindView(R.id.tv_comments_more)
    TextView tvCommentsMore;
    @BindView(R.id.rv_comments)
    RecyclerView rvComments;

    /**
     * Kept so onPayFailed can dismiss the open pay dialog and drop the reference.
     */
    Dialog payDialog;
    /**
     * Read from the "id" extra in loadDetail, defaulting to -1. It is used for the comments page,
     * the detail page, BuyVolPackageEvent and the subscribed-package check after login.
     */
    long packageId;
    /**
     * Stays -1 until bindDetail copies the package price, and the subscribe tap opens the pay
     * dialog only when price >= 0.
     */
    private float price = -1;
    /**
     * Set from info.getId() in bindDetail and sent to createPayment by subscribe.
     */
    private long volId = -1;
    /**
     * As an ARGB int, -1 is 0xFFFFFFFF, opaque white, which is the initial tint of the back and
     * share icons. The scroll listener uses its own local tintColor and does not change this
     * field.
     */
    private int tintColor = -1;
    VolPackageInfoEntity info;
    /**
     * Read from the "showBuyDialog" extra. When true, bindDetail clicks subscribe as soon as the
     * data is in.
     */
    private boolean showBuyDialog;
    /**
     * Built in setupViews, added in onStart and removed in onStop, so it reacts to scrolling only
     * while the activity is visible.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener;
    /**
     * The whole response, which the tv_listening tap checks for null before it uses it.
     */
    private VolPackageDetailEntity detail;

    /**
     * Passes only "id", so showBuyDialog reads as false and no pay dialog opens on load.
     */
    public static void start(Activity from, long id) {
        IntentUtil.startActivityWithExtras(from, VolPackageSubscribeActivity.class, new KeyValuePair("id", id));
    }

    public static void startWithBuyDialog(Activity from, long id, boolean showBuyDialog) {
        IntentUtil.startActivityWithExtras(from, VolPackageSubscribeActivity.class,
                new KeyValuePair("id", id),
                new KeyValuePair("showBuyDialog", showBuyDialog));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vol_package_subcribe);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        // Must be read before loadDetail, because bindDetail checks it when the response arrives.
        showBuyDialog = getIntent().getBooleanExtra("showBuyDialog", false);
        // Runs after ButterKnife.bind because setupViews uses the bound views.
        setupViews();
        loadDetail();
    }

    private void setupViews() {
        ivPlayer.setColor(getResources().getColor(R.color.white));
        setSinWaveView(ivPlayer);

        // With a positive status bar height, the toolbar gets a top margin of that height so it
        // sits below the status bar.
        if (statusBarHeight > 0) {
            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            lp.topMargin = ScreenUtils.getStatusBarHeight(this);
            toolbar.setLayoutParams(lp);
        }

        DrawableUtils.tint(ivShare, tintColor);
        DrawableUtils.tint(btBack, tintColor);
        btBack.setOnClickListener(view -> finish());

        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        // The app bar is two thirds as tall as the screen is wide. For example, a 1080 px wide
        // screen gives 720 px.
        int appBarHeight = (int) (ScreenUtils.getScreenWidth(this) / 1.5);
        lp.height = appBarHeight;
        appBar.setLayoutParams(lp);

        toolbarLayout.setExpandedTitleColor(Color.WHITE);
        toolbar.setTitleTextAppearance(this, R.style.ToolbarTitle);
        toolbarLayout.setCollapsedTitleTypeface(Typeface.DEFAULT);

        // This is the scroll distance at which the bar counts as collapsed. For example, 720 − 72
        // (status bar) − 144 (48 dp at density 3) = 504 px.
        int maxOffset = appBarHeight - (statusBarHeight > 0 ? ScreenUtils.getStatusBarHeight(this) : 0) - Utils.dpToPx(this, 48.0F);
        offsetListener = (appBarLayout, i) -> {
            // i is zero when expanded and grows negative as the bar scrolls up. For example, i =
            // −252 with maxOffset 504 gives offset 0.5, so v = 127 and the icons turn mid grey,
            // reaching black at full collapse.
            float offset = Math.abs((float) i / maxOffset);
            if (offset > 1) {
                offset = 1;
            }

            int v = (int) (255 * (1 - offset));
            int tintColor = Color.rgb(v, v, v);
            DrawableUtils.tint(btBack, tintColor);
            DrawableUtils.tint(ivShare, tintColor);
            ivPlayer.setColor(tintColor);

            // At full collapse applyStatusBarColor runs, and in this class it only re-reads the
            // status bar height.
            if (offset == 1) {
                applyStatusBarColor();
            }
        };

        rvAuthors.setLayoutManager(new LinearLayoutManager(VolPackageSubscribeActivity.this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        appBar.addOnOffsetChangedListener(offsetListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        appBar.removeOnOffsetChangedListener(offsetListener);
    }

    private void loadDetail() {
        // A missing extra leaves packageId at -1, which is still sent to the request.
        packageId = getIntent().getLongExtra("id", -1);
        // resultTransformer unwraps the response into the detail entity, and schedulerTransformer
        // sets the threads. Success goes to bindDetail and any error to handleError.
        getApiService()
                .getVolPackageDetail(packageId)
                .compose(RxResultHelper.resultTransformer())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .subscribe(results -> {
                    bindDetail(results);
                }, throwable -> {
                    handleError(throwable);
                });
    }

    private void bindDetail(VolPackageDetailEntity results) {
        // A null result leaves every view in its layout state and price at -1, so the subscribe
        // tap never opens a dialog.
        if (results != null) {
            info = results.getInfo();
            detail = results;

            UmengAgentUtils.trackEvent(VolPackageSubscribeActivity.this, "vol_package_name",
                    info.getName(), "SJ011");

            // price and volId are copied here for the later pay flow. volId holds the package
            // info's id, not a single vol's.
            price = info.getPrice();
            volId = info.getId();
            ImageLoaderUtils.getLoader().loadImage(info.getCover().getUrl(), ivImg, "VolPackageSubscribeActivity");

            // The share button is wired only once data exists. Its callback records the package
            // name and the chosen platform's name.
            ivShare.setOnClickListener(v -> ShareSDKDialog.shareVolPackage(results, (platform, shareParams) -> {
                UmengAgentUtils.trackEventWithPairs(VolPackageSubscribeActivity.this, "SJ014",
                        "vol_package_name", info.getName(),
                        "share_via", platform.getName());
            }));


            tvDesc.setText(info.getDesc());
            tvRule.setText(info.getRule());

            bindPower(results.getPower());
            bindAuthors(results.getAuthors());
            toolbarLayout.setTitle(results.getInfo().getName());

            // The local price string shadows the float field, so this.price supplies the number.
            // Only an unsubscribed package shows the bar with its price text.
            if (!results.getInfo().isSubscribed()) {
                String price = getString(R.string.vol_package_subscribe_price, this.price, info.getPriceUnit());
                // 格式化标准价格
                if (price.contains(".00")) {
                    // Whole prices lose their decimals. For example, a formatted "30.00" becomes
                    // "30", while "30.50" stays as it is.
                    price = price.replace(".00", "");
                }

                tvSubscribe.setText(price);
                llSubscribe.setVisibility(View.VISIBLE);
            } else {
                llSubscribe.setVisibility(View.GONE);
            }

            // Nested scrolling is turned off so the list scrolls with the surrounding
            // NestedScrollView instead of scrolling on its own.
            rvVolPackage.setNestedScrollingEnabled(false);
            LinearLayoutManager lm = new LinearLayoutManager(this);
            lm.setSmoothScrollbarEnabled(true);
            lm.setAutoMeasureEnabled(true);
            rvVolPackage.setHasFixedSize(true);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            rvVolPackage.setLayoutManager(lm);

            rvVolPackage.setLayoutManager(new LinearLayoutManager(this));
            VolPackageAdapter adapter = new VolPackageAdapter(this, results.getVols());
            rvVolPackage.setAdapter(adapter);

            // With a count of zero or less, the count and the list are hidden. tvCommentsMore
            // keeps its layout visibility because this branch does not touch it.
            if (results.getCommentCount() <= 0) {
                // 没有评论
                tvCommentsCount.setVisibility(View.GONE);
                rvComments.setVisibility(View.GONE);
            } else {
                tvCommentsCount.setText(getString(R.string.vol_package_comments_count, results.getCommentCount()));

                rvComments.setNestedScrollingEnabled(false);
                LinearLayoutManager lm2 = new LinearLayoutManager(this);
                lm.setSmoothScrollbarEnabled(true);
                lm.setAutoMeasureEnabled(true);
                rvComments.setHasFixedSize(true);
                lm.setOrientation(LinearLayoutManager.VERTICAL);
                rvComments.setLayoutManager(lm2);

                rvComments.setLayoutManager(new LinearLayoutManager(this));
                CommentAdapter adapter2 = new CommentAdapter(this, results.getComments());
                rvComments.setAdapter(adapter2);

                // The more link appears only above three total comments. For example, with 5 it
                // opens CollectionCommentActivity for this packageId.
                if (results.getTotalComments() > 3) {
                    tvCommentsMore.setVisibility(View.VISIBLE);
                    tvCommentsMore.setOnClickListener(v2 -> {
                        CollectionCommentActivity.start(this, packageId);
                    });
                }
            }

            llListening.setVisibility(info.getTrialCount() > 0 ? View.VISIBLE : View.GONE);

            // Posting defers the click until after this binding finishes, so the handler sees info
            // and price already set.
            if (showBuyDialog) {
                tvSubscribe.post(() -> {
                    tvSubscribe.performClick();
                });
            }
        }
    }

    private void bindAuthors(List<VolPackageDetailEntity.AuthorEntity> authors) {
        AuthorsAdapter adapter = new AuthorsAdapter(this, authors);
        rvAuthors.setAdapter(adapter);
        // Posting requestLayout makes the list lay out again after the new adapter is attached.
        rvAuthors.post(() -> rvAuthors.requestLayout());
    }

    private void bindPower(VolPackageDetailEntity.PowerEntity power) {
        ImageView[] iv = {ivPower1, ivPower2, ivPower3};
        TextView[] tv = {tvPower1, tvPower2, tvPower3};
        // A null power leaves all three slots and the description unchanged.
        if (power == null) {
            return;
        }

        List<VolPackageDetailEntity.PowerEntity.ImagesEntity> images = power.getImages();
        int count = images.size();
        // Image i goes to slot i, so the list must hold no more than the three slots. Slots with
        // no image keep their layout defaults.
        for (int i = 0; i < count; i++) {
            VolPackageDetailEntity.PowerEntity.ImagesEntity image = images.get(i);
            ImageLoaderUtils.getLoader().loadImage(image.getImageUrl(), iv[i], "VolPackageSubscribeActivity");
            tv[i].setText(image.getText());
        }

        tvPowerDesc.setText(power.getDesc());
    }

    static class AuthorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        AuthorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the author list as given. A null list yields zero rows.
     */
    public static class AuthorsAdapter extends RecyclerView.Adapter {
        Context context;
        List<VolPackageDetailEntity.AuthorEntity> authors;

        public AuthorsAdapter(Context context, List<VolPackageDetailEntity.AuthorEntity> authors) {
            this.context = context;
            this.authors = authors;
        }

        public AuthorViewHolder createAuthorHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.subscribe_authors_item, parent, false);
            return new AuthorViewHolder(rootView);
        }

        public void bindAuthor(AuthorViewHolder holder, int position) {
            VolPackageDetailEntity.AuthorEntity author = authors.get(position);
            holder.tvName.setText(author.getName());
            // The description goes through TextUtils.formatText before display, and the avatar
            // shows user_icon until its image loads.
            holder.tvDesc.setText(TextUtils.formatText(author.getDesc()));
            ImageLoaderUtils.getLoader().loadImageWithPlaceholder(author.getAvatar(), R.drawable.user_icon, holder.ivAvatar, "VolPackageSubscribeActivity");
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createAuthorHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindAuthor((AuthorViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return authors == null ? 0 : authors.size();
        }
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comm_iv)
        CircleImageView commIv;
        @BindView(R.id.comm_name)
        TextView commName;
        @BindView(R.id.comm_more)
        ImageView commMore;
        @BindView(R.id.tv_sub_time)
        TextView tvSubTime;
        @BindView(R.id.ll_top)
        LinearLayout llTop;
        @BindView(R.id.comm_content)
        TextView commContent;
        @BindView(R.id.comm_time)
        TextView commTime;
        @BindView(R.id.comm_count)
        TextView commCount;
        @BindView(R.id.comm_tool)
        Button commTool;
        @BindView(R.id.ll_center)
        LinearLayout llCenter;
        @BindView(R.id.arrow)
        ImageView arrow;
        @BindView(R.id.ll_bottom)
        LinearLayout llBottom;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class CommentAdapter extends RecyclerView.Adapter {
        Activity activity;
        List<CommentEntity> comments;

        public CommentAdapter(Activity activity, List<CommentEntity> comments) {
            this.activity = activity;
            this.comments = comments;
        }

        /**
         * The more, tool, arrow and bottom views are hidden once, at creation. bindComment never
         * shows them, so recycled holders keep them hidden.
         */
        public CommentViewHolder createCommentHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(activity).inflate(R.layout.vol_package_subscribe_comments_item, parent, false);
            CommentViewHolder holder = new CommentViewHolder(rootView);
            holder.commMore.setVisibility(View.INVISIBLE);
            holder.commTool.setVisibility(View.INVISIBLE);
            holder.arrow.setVisibility(View.GONE);
            holder.llBottom.setVisibility(View.GONE);
            return holder;
        }

        public void bindComment(CommentViewHolder holder, int position) {
            CommentEntity com = comments.get(position);

            // A null entry returns before any view is set, so a recycled holder keeps what it
            // showed last.
            if (com == null) {
                return;
            }

            // The user is checked when the tap happens, and a comment without a user ignores taps.
            holder.commIv.setOnClickListener(v -> {
                if (com.getUser() != null) {
                    PersonActivity.start(activity, com.getUser().getId());
                }
            });

            if (com.getUser() != null) {
                holder.commName.setText(com.getUser().getName());
                // An empty avatar URL, or a missing user, clears the image and shows user_icon as
                // the background instead.
                if (!android.text.TextUtils.isEmpty(com.getUser().getAvatar())) {
                    ImageLoaderUtils.getLoader().loadImageWithPlaceholder(
                            com.getUser().getAvatar(), R.drawable.user_icon,
                            holder.commIv, "CommentNewActivity");
                } else {
                    holder.commIv.setImageDrawable(null);
                    holder.commIv.setBackgroundResource(R.drawable.user_icon);
                }
            } else {
                holder.commName.setText("");
                holder.commIv.setImageDrawable(null);
                holder.commIv.setBackgroundResource(R.drawable.user_icon);
            }

            holder.commContent.setText(com.getContent());

            // The creation time is turned into a string because formatRelativeTimestamp takes one.
            holder.tvSubTime.setText(
                    DateUtil.formatRelativeTimestamp("" + com.getCreateTime())
            );

            // The "from" line appears only when the comment has a source, and is cleared
            // otherwise, so recycled rows do not keep old text.
            if (com.getSource() != null) {
                holder.commTime.setText(
                        String.format(activity.getString(R.string.vol_package_comments_from), com.getSource().getName())
                );
            } else {
                holder.commTime.setText("");
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCommentHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindComment((CommentViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return comments == null ? 0 : comments.size();
        }
    }

    @OnClick({2131689823, 2131689745, 2131689841, 2131689840})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_player:
                IntentUtil.startActivity(this, PlayerViewNewActivity.class);
                break;
            case R.id.tv_listening:
                // Does nothing until bindDetail has stored detail.
                if (detail != null) {
                    UmengAgentUtils.trackEvent(VolPackageSubscribeActivity.this,
                            "vol_package_name", detail.getInfo().getName(), "SJ033");
                    VolPackageDetailActivity.start(VolPackageSubscribeActivity.this, packageId, "trial");
                }
                break;
            case R.id.tv_subscribe:
                // When the user is not logged in, this returns before tracking. onUserLogin checks
                // for the same "buyVolPackage" tag to replay this tap after login.
                if (!ensureLoggedIn("buyVolPackage", -1L)) {
                    return;
                }

                UmengAgentUtils.trackEvent(VolPackageSubscribeActivity.this, "vol_package_name",
                        info.getName(), "SJ012");

                // price is only >= 0 after bindDetail, so an early tap opens no dialog.
                if (price >= 0) {
                    // The dialog title shows the package's start and end dates, formatted from
                    // seconds, and its name.
                    String title = getString(R.string.subscribe_pay_money_title, DateUtil.formatDateSeconds(info.getStartTime()),
                            DateUtil.formatDateSeconds(info.getEndTime()), info.getName());
                    payDialog = PayUtil.showPayDialogWithTitle(this, price, "buy_vol_package",
                            title,
                            new OnSelectedPayStyleListener() {
                                // totalFee is ignored. The pay type alone decides the path: 1 here
                                // leads subscribe to payWithAlipay, and 2 below leads to
                                // handlePaymentResult.
                                @Override
                                public void onPayStyleSelected(float totalFee) {
                                    subscribe(1, volId);
                                }

                                @Override
                                public void onPayStyleChanged(float totalFee) {
                                    subscribe(2, volId);
                                }
                            });
                }
                break;
            default:
                break;
        }

    }

    /**
     * 订阅合辑包
     */
    public void subscribe(@PayType final int subscribeType, long volId) {
        // Disabling the button blocks a second payment while this one is in progress. It is turned
        // back on by the error path, onPayFailed, or a cancelled or failed PaymentEvent.
        tvSubscribe.setEnabled(false);
        // The progress dialog is shown on subscribe and dismissed on terminate, covering success
        // and error alike. resultTransformer unwraps the response to a PaymentResult.
        ApiPostServiceV3
                .createPayment(23, volId, subscribeType)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showDefaultProgress)
                .doOnTerminate(this::dismissProgress)
                .compose(RxResultHelper.resultTransformer())
                .subscribe(payResults -> {
                    PaymentResult result = payResults;
                    // Status 1 counts as already paid, so no payment step follows and the page
                    // goes straight to the success path.
                    if (result.getStatus() == 1) {
                        EventBus.getDefault().post(new PaySuccessEvent());
                        onPaySuccess();
                    } else {
                        if (subscribeType == 1) {
                            payWithAlipay(result);
                        } else {
                            handlePaymentResult(result);
                        }
                    }
                }, throwable -> {
                    // Re-enabling is posted to the view because results are observed on an io
                    // thread.
                    tvSubscribe.post(() -> {
                        tvSubscribe.setEnabled(true);
                    });
                    if (throwable instanceof LuooException) {
                        final int errorCode = ((LuooException) throwable).getErrorCode();
                        // Only code 60010 is handled: it shows the already-bought toast and
                        // carries on as a success. Other LuooException codes leave the button
                        // enabled and show nothing.
                        if (errorCode == 60010) {
                            showToastRes(R.string.goods_already_buy);
                            onPaySuccess();
                        }
                    } else {
                        handleError(throwable);
                    }
                });
    }

    @Override
    public void onPaySuccess() {
        // Records the package name and price for tracking, then tells listeners through
        // BuyVolPackageEvent and opens the detail page.
        UmengAgentUtils.trackEventWithPairs(VolPackageSubscribeActivity.this,
                "SJ013",
                "vol_package_name", info.getName(),
                "vol_package_subscribe_fee", "" + info.getPrice());
        showToastRes(R.string.subscribe_success);
        EventBus.getDefault().post(new BuyVolPackageEvent(packageId));
        VolPackageDetailActivity.start(this, packageId);

        SongItem song = MusicPlayer.getCurrentSong();
        // If the current song belongs to this package, the player is sent playSongById(-1L) before
        // the page closes.
        if (song != null && song.getVolPackageInfo() != null &&
                song.getVolPackageInfo().getId() == packageId) {
            MusicPlayer.playSongById(-1L);
        }

        finish();
    }

    @Override
    public void onPayFailed() {
        // Clears the state of a purchase in progress. The dialog reference is dropped so a later
        // tap builds a new one, progress is hidden and subscribe is enabled again.
        getWeakHandler().post(() -> {
            if (payDialog != null) {
                payDialog.dismiss();
                payDialog = null;
            }
            dismissProgress();
            tvSubscribe.setEnabled(true);
        });
    }

    @Override
    protected void applyStatusBarColor() {
        // Here this only re-reads the status bar height, and the scroll listener calls it at full
        // collapse.
        initStatusBarHeight();
    }

    @Override
    protected void onDestroy() {
        // Cancels image loads tagged with this class name, which covers the header, power, author
        // and vol images. Comment avatars use another tag, so this does not cancel them.
        ImageLoaderUtils.getLoader().cancelByTag("VolPackageSubscribeActivity");
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(PaymentEvent event) {
        // Removing the sticky event stops it from being delivered again to later subscribers.
        EventBus.getDefault().removeStickyEvent(event);
        switch (event.getPayType()) {
            // −2 (cancelled) and −1 (failed) show a toast and re-enable subscribe, 0 confirms the
            // payment, and any other value is ignored.
            case -2:
                showToastRes(R.string.thank_wx_pay_cancel);
                tvSubscribe.setEnabled(true);
                break;
            case -1:
                showToastRes(R.string.thank_wx_pay_false);
                tvSubscribe.setEnabled(true);
                break;
            case 0:
                confirmPaySuccess("", orderId);
                break;
            default:
                break;
        }
    }

    @DebugLog
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(LoginEvent event) {
        // Fetches the user's subscribed packages, and bindUntilEvent drops the result if the
        // activity is destroyed first. Errors are ignored.
        ApiPostServiceV3.getSubscribedVolPackages()
                .compose(RxResultHelper.resultTransformer())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(result -> {
                    List<SubscribedVolPackage> subscribedVols = result;
                    if (subscribedVols != null && !subscribedVols.isEmpty()) {
                        for (SubscribedVolPackage svp : subscribedVols) {
                            // If this package is already owned, the page switches to the detail
                            // page and closes, skipping the replay below.
                            if (packageId == svp.getPackageId()) {
                                VolPackageDetailActivity.start(this, packageId);
                                finish();
                                return;
                            }
                        }
                    }

                    // The purchase is replayed only for a login started by the subscribe tap, and
                    // only while the activity is resumed.
                    if ("buyVolPackage".equalsIgnoreCase(event.getLoginType())) {
                        if (resumed) {
                            // 恢复订阅
                            tvSubscribe.post(() -> {
                                tvSubscribe.performClick();
                            });
                        }
                    }
                }, throwable -> {

                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogout(LogoutEvent event) {
        // After logout the subscribe bar is shown again, even for a package that was subscribed.
        llSubscribe.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayerCompleted(SongItem song, boolean isByUser) {
        // Acts only on user-triggered completions and only while resumed.
        if (!isByUser) {
            return;
        }

        if (!resumed) {
            return;
        }

        // The flag is true when the song has no package, has package id -1, or belongs to this
        // package. For example, a song from package 7 viewed on page 7 passes true, and on page 8
        // passes false.
        AlertDialogActivity.startForResult(this, song, song.getVolPackageInfo() == null ||
                song.getVolPackageInfo().getId() == -1 ||
                song.getVolPackageInfo().getId() == packageId);
    }

    @DebugLog
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10000 with RESULT_OK replays the subscribe tap, and every other result goes to
        // the base class.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            tvSubscribe.performClick();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    static class VolPackageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_time)
        TextView tvTime;

        VolPackageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class VolPackageAdapter extends RecyclerView.Adapter {

        Context context;
        List<VolEntity> volumes;

        /**
         * Holds the vol list as given. A null list yields zero rows.
         */
        public VolPackageAdapter(Activity context, List<VolEntity> volumes) {
            this.context = context;
            this.volumes = volumes;
        }

        public VolPackageViewHolder createVolHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.vol_package_list_item, parent, false);
            return new VolPackageViewHolder(rootView);
        }

        public void bindVol(VolPackageViewHolder holder, int position) {
            VolEntity vol = volumes.get(position);
            // The title is "vol." plus the number and the raw title. For example, number 12 with
            // "Spring" gives "vol.12 Spring".
            holder.tvTitle.setText("vol." + vol.getNumber() + " " + vol.getRawTitle());
            holder.tvDesc.setText(vol.getSummary());
            // The creation time is in seconds and is shown relative to now.
            holder.tvTime.setText(DateUtil.formatRelativeSeconds(vol.getCreateTime()));
            ImageLoaderUtils.getLoader().loadImage(vol.getCoverImage().getUrl(), holder.ivImg, "VolPackageSubscribeActivity");
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createVolHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindVol((VolPackageViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return volumes == null ? 0 : volumes.size();
        }
    }
}
