/*
 * Shows one essay, taking its id from the launching intent. `onCreate` hands that id to
 * `isSinWaveEnabled`, which sets up views and listeners and then calls `initBottomDialog` to
 * request the essay detail. A successful response fills `essayDetail`, `essayItem` and the
 * recommend list, then calls `refreshPlayerBar` to load the web page with its songs and fill in
 * the counts and author. The favourite, comment and share taps do nothing until that response has
 * set the entity fields. The nested adapter and holder render related essays, and tapping one
 * launches this same activity for that essay's id.
 */
package net.zendebex.LuooFM.activity.essay;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.activity.common.CommentsNewActivity;
import net.zendebex.LuooFM.entity.AuthorEntity;
import net.zendebex.LuooFM.entity.EssayDetailEntity;
import net.zendebex.LuooFM.entity.EssayItemEntity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.ViewParamUtils;
import net.zendebex.LuooFM.widget.CircleImageView;
import net.zendebex.LuooFM.widget.CustomProgressDialog;
import net.zendebex.LuooFM.widget.LuooWebView;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

/**
 * Essay Detail
 */

@SuppressLint("SetJavaScriptEnabled")
public class EssayDetailsActivity extends BaseActivity {

    /**
     * Null until the first successful detail response; every click handler that uses these fields
     * checks for null first.
     */
    EssayItemEntity essayItem;
    EssayDetailEntity essayDetail;

    /**
     * Holds -1 when the intent carried no id; the retry button checks for that value.
     */
    long essayId;
    private List<SongItem> songs;
    @BindView(R.id.wb_essay)
    LuooWebView webView;
    @BindView(R.id.img_author)
    CircleImageView imgAuthor;
    @BindView(R.id.bt_top_bar_right_2)
    SinWaveView btTopBarRight2;
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;
    @BindView(R.id.top_bar)
    Toolbar topBar;
    @BindView(R.id.bt_top_bar_right_1)
    ImageButton btTopBarRight1;
    @BindView(R.id.bt_top_bar_left)
    ImageButton btTopBarLeft;
    @BindView(R.id.statusView)
    StatusView statusView;

    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_author_sign)
    TextView tvAuthorSign;
    @BindView(R.id.ll_author)
    LinearLayout llAuthor;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.rv_recommend_essay_list)
    RecyclerView rvRecommend;

    @BindView(R.id.tv_thx)
    TextView tvThx;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ib_fav)
    ImageButton ibFav;
    @BindView(R.id.tv_fav)
    TextView tvFav;

    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_thx)
    LinearLayout llThx;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_fav)
    LinearLayout llFav;


    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.content)
    LinearLayout content;

    /**
     * Stores the id under the "essayID" key, which `onCreate` reads back, so the two key strings
     * must stay identical.
     */
    public static void launch(Activity activity, long essayId) {
        IntentUtil.startActivityWithExtras(activity, EssayDetailsActivity.class,
                new KeyValuePair<>("essayID", essayId));

    }

    private int state = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.essay_detail_activity);
        ButterKnife.bind(this);
        // -1 means no essay id was passed in
        essayId = getIntent().getLongExtra("essayID", -1);
        // With no id, only a toast appears: no listeners are wired and no request is sent.
        if (essayId == -1) {
            showToast("数据出错");
        } else {
            isSinWaveEnabled();
            setAutoShowPlayerBar(false);
        }
    }


    /**
     * Prepares the bottom bar, title, favourite icon, web view and recommend list, and wires every
     * tap handler. It then sends the first detail request, so it must run after
     * `ButterKnife.bind`.
     */
    private void isSinWaveEnabled() {
        llShare.setVisibility(View.VISIBLE);
        llNull.setVisibility(View.GONE);
        bottomBar.setBackgroundColor(getResources().getColor(R.color.white));
        // A marquee TextView scrolls only while it has focus, hence the two focusable calls after
        // it.
        tvTopBarTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvTopBarTitle.setFocusable(true);
        tvTopBarTitle.setFocusableInTouchMode(true);

        User user = getCurrentUser();
        // Marks the favourite early from the locally known user, using the intent id, before any
        // network data has arrived.
        if (user != null && user.isFavoriteVol(essayId)) {
            ibFav.setImageResource(R.drawable.ic_fav_selected);
        }

        webView.disableLongClick();
        webView.setOnLoadListener(new LuooWebView.OnLoadListener() {
            @Override
            public void onContentReady() {

            }

            @Override
            public void onPageFinished() {
                // The status view is hidden only once the page finishes loading; a load error
                // leaves it as it was.
                statusView.hide();
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadError(String description, int errorCode) {
            }

        });

        llRecommend = (LinearLayout) findViewById(R.id.ll_recommend);
        rvRecommend = (RecyclerView) findViewById(R.id.rv_recommend_essay_list);
        rvRecommend.setLayoutManager(new LinearLayoutManager(this));
        rvRecommend.addItemDecoration
                (new DividerItemDecoration(EssayDetailsActivity.this, DividerItemDecoration.VERTICAL_LIST));

        initBottomDialog();
        // The status view's button repeats the same detail request after a failure.
        statusView.setOnButtonClickListener(view -> {
            if (essayId == -1)
                return;
            initBottomDialog();
        });

        // Ignored until both entities are loaded. The callback's second argument is the new
        // favourite state, and the shown count moves by one locally instead of being fetched
        // again, so 10 becomes 11 on favouriting and goes back to 10 on unfavouriting.
        llFav.setOnClickListener(view -> {
            if (essayItem != null && essayDetail != null) {
                toggleFavor(2, essayItem.getId(), 0, 0, (aBoolean, isFav) -> {
                    if (isFav) {
                        ibFav.setImageResource(R.drawable.ic_fav_selected);
                        essayDetail.setFavsCount(essayDetail.getFavsCount() + 1);
                        tvFav.setText("" + essayDetail.getFavsCount());
                    } else {
                        ibFav.setImageResource(R.drawable.ic_fav_normal);
                        essayDetail.setFavsCount(essayDetail.getFavsCount() - 1);
                        tvFav.setText("" + essayDetail.getFavsCount());
                    }
                });
            }
        });

        webView.setOpenNewActivity(true);
        // INVISIBLE keeps the button's space in the toolbar, so the wave view beside it does not
        // shift.
        btTopBarRight1.setVisibility(View.INVISIBLE);
        setSinWaveView(btTopBarRight2);
        btTopBarLeft.setOnClickListener(view -> finish());
        llComment.setOnClickListener(view -> {
            if (essayItem != null) {
                CommentsNewActivity.start(this, essayItem.getId(), 2);
            }
        });
        llShare.setOnClickListener(view -> {
            if (essayItem != null && essayDetail != null) {
                trackEvent("VI42", essayItem.getId());
                ShareSDKDialog.shareEssay(essayDetail);
            }
        });
    }

    /* 刷新head、webview */
    final void refreshPlayerBar() {
        // Runs only from the response callback, right after both fields are assigned. It returns
        // early when the response had no essay, which leaves the page unloaded and the status view
        // showing.
        if (essayItem == null)
            return;

        tvTopBarTitle.setText(essayItem.getTitle());
        // The songs are handed to the web view before `loadUrl`, so they are already set when the
        // page starts loading.
        songs = essayDetail.getSingles();
        webView.setSongs(songs);
        webView.loadUrl(essayItem.getUrl());


        tvComment.setText(essayDetail.getCommentsCount() + "");
        tvFav.setText(essayDetail.getFavsCount() + "");

        User user = getCurrentUser();
        // The icon is only ever switched to the selected state here; it is never reset to normal.
        if (user != null && user.isFavoriteVol(essayItem.getId())) {
            ibFav.setImageResource(R.drawable.ic_fav_selected);
        }

        AuthorEntity author = essayDetail.getAuthor();

        if (author != null) {
            ImageLoaderUtils.getLoader()
                    .displayImageWithTag(author.getAvatar(),
                            R.drawable.user_icon, imgAuthor, "EssayAuthorActivity");
            tvAuthorName.setText(author.getName());
            String sign = author.getSign();
            // An empty or null signature leaves whatever text the layout already holds.
            if (!TextUtils.isEmpty(sign)) {
                tvAuthorSign.setText(sign);
            }
            llAuthor.setVisibility(View.VISIBLE);

            // Taps on the name and the signature are forwarded to the avatar, so all three open
            // the author page for the same id.
            imgAuthor.setOnClickListener(view -> EssayAuthorActivity.start(this, author.getId()));
            tvAuthorSign.setOnClickListener(view -> imgAuthor.performClick());
            tvAuthorName.setOnClickListener(view -> imgAuthor.performClick());
        }
    }

    /**
     * Asks for fresh data with `max-age=0`. If that fails, it asks for a cached copy up to 86400
     * seconds stale. Results arrive through the shared result and scheduler transformers and are
     * dropped once the activity's lifecycle ends. The retry button calls this again, and each
     * success replaces the stored entities.
     */
    final void initBottomDialog() {
        // fresh request first, a cache-only request as the alternative
        getApiService().getEssayDetail(essayId, "public,max-age=0")
                .onErrorResumeNext(getApiService().getEssayDetail(essayId, "public, only-if-cached, max-stale=86400"))
                .compose(RxResultHelper.resultTransformer())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(bindToLifecycle())
                .subscribe(newResult -> {
                    // A null result changes nothing, so the status view stays as it was.
                    if (newResult == null) return;
                    essayDetail = newResult;
                    essayItem = newResult.getEssay();
                    if (newResult.getRelation() != null) {
                        // Each successful load builds a new adapter; the section becomes visible
                        // whenever the relation list is non-null, even if it is empty.
                        RecommendListAdapter adapter = new RecommendListAdapter(newResult.getRelation());
                        rvRecommend.setAdapter(adapter);
                        llRecommend.setVisibility(View.VISIBLE);
                    }

                    // Called last, because `refreshPlayerBar` reads both fields just assigned.
                    refreshPlayerBar();
                }, error -> {
                    // Reached only when both the fresh and the cached request have failed;
                    // `showError` displays the view whose button retries.
                    error.printStackTrace();
                    statusView.showError();
                });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after `destroy` makes the null check in `onResume` skip a destroyed
        // view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            // Dialog id 1 gets the custom progress dialog; any other id falls through to the
            // superclass.
            case 1:
                dialog = CustomProgressDialog.create(this);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    public void onPlayerStart() {
        super.onPlayerStart();
    }

    @Override
    public void onPlayerPause() {
        super.onPlayerPause();
    }

    /**
     * Its three fields are filled by the generated `_ViewBinding` class when `ButterKnife.bind`
     * runs in the constructor.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.find_essay1_cover)
        ImageView img;
        @BindView(R.id.find_essay1_name)
        TextView tvTitle;
        @BindView(R.id.find_essay1_detail)
        TextView tvContent;

        RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class RecommendListAdapter extends RecyclerView.Adapter<RecommendViewHolder> {

        private List<EssayItemEntity> items;

        public RecommendListAdapter(List<EssayItemEntity> items) {
            this.items = items;
        }

        @Override
        public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(EssayDetailsActivity.this).inflate(R.layout.essay_simple_item,
                    parent, false);
            RecommendViewHolder viewHolder = new RecommendViewHolder(view);
            // The cover's size is set once per created holder, not on each bind, using the named
            // layout type.
            viewHolder.img.setLayoutParams(ViewParamUtils.applyLayoutType(EssayDetailsActivity.this, viewHolder
                    .img, "TYPE_140_30"));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecommendViewHolder holder, int position) {
            EssayItemEntity item = items.get(position);
            ImageLoaderUtils.getLoader().displayImage(item.getCover().getUrl(),
                    holder.img);
            holder.tvContent.setText(item.getSummary());
            holder.tvTitle.setText(item.getTitle());
            // The listener is replaced on every bind, so a recycled row always opens the item it
            // currently shows, as a new instance of this activity.
            holder.itemView.setOnClickListener(view -> {
                EssayDetailsActivity.launch(EssayDetailsActivity.this, item.getId());
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows as zero rows instead of failing.
            return items == null ? 0 : items.size();
        }
    }
}
