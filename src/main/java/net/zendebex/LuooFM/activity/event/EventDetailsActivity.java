/*
 * Loads one event by the id in the "eventId" extra and shows its cover, title, time, site, city
 * and fee. It then loads the page URL from the result into a web view built at run time. A status
 * view covers the content while loading and offers a retry that repeats the same request. The
 * favourite icon starts from the user's stored value and is switched through toggleFavor; sharing
 * works only once the detail has arrived, since it needs the stored result.
 */
package net.zendebex.LuooFM.activity.event;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseActivity;
import net.zendebex.LuooFM.entity.EventDetailEntity;
import net.zendebex.LuooFM.entity.EventItemEntity;
import net.zendebex.LuooFM.entity.FavorResult;
import net.zendebex.LuooFM.listener.OnFavorListener;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.ShareSDKDialog;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.widget.LuooWebView;
import net.zendebex.LuooFM.widget.SinWaveView;
import net.zendebex.LuooFM.widget.StatusView;

/**
 * Native event detail, opened with the event id under "eventId": info rows, the event page in the
 * web area, favourite and share.
 */
public class EventDetailsActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.event_iv)
    ImageView eventIv;
    @BindView(R.id.event_title)
    TextView eventTitle;
    @BindView(R.id.event_time)
    TextView eventTime;
    @BindView(R.id.event_site)
    TextView eventSite;
    @BindView(R.id.event_city)
    TextView eventCity;
    @BindView(R.id.event_fee)
    TextView eventFee;
    @BindView(R.id.ll_site)
    LinearLayout llSite;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.rl_web)
    RelativeLayout rlWeb;
    @BindView(R.id.statusView)
    StatusView statusView;
    @BindView(R.id.ib_fav)
    ImageButton ibFav;
    @BindView(R.id.tv_fav)
    TextView tvFav;
    @BindView(R.id.ll_fav)
    LinearLayout llFav;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tv_thx)
    TextView tvThx;
    @BindView(R.id.ll_thx)
    LinearLayout llThx;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.ll_share)
    LinearLayout llShare;

    /**
     * Released in onDestroy, after the web view is destroyed.
     */
    private Unbinder unbinder;
    /**
     * Created in code rather than bound from the layout, and destroyed in onDestroy.
     */
    private LuooWebView webView;
    /**
     * Null until the first successful load; the share button checks it.
     */
    private EventDetailEntity eventDetail;
    /**
     * -1 when the intent has no "eventId"; the detail request is still made with it, but
     * favouriting needs a positive id.
     */
    private long eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        unbinder = ButterKnife.bind(this);
        eventId = getIntent().getLongExtra("eventId", -1);
        // Logs the view under the key "VI45" together with the event id.
        trackEvent("VI45", eventId);

        tvTopBarTitle.setText(R.string.event_detail_title);
        // The first right-hand button is hidden but keeps its space, since INVISIBLE is used
        // rather than GONE.
        btTopBarRight1.setVisibility(View.INVISIBLE);
        btTopBarLeft.setOnClickListener(v -> finish());
        setSinWaveView(btTopBarRight2);
        // The comment, thanks and empty rows are not used on this screen.
        llComment.setVisibility(View.GONE);
        llThx.setVisibility(View.GONE);
        llNull.setVisibility(View.GONE);
        llFav.setOnClickListener(this);
        llShare.setOnClickListener(this);
        // The status view's button repeats the whole request.
        statusView.setOnButtonClickListener(v -> loadEventDetail());
        // The icon starts from the locally stored favourite state, looked up with the same type
        // value 11 that toggleFavor receives below.
        ibFav.setImageResource(UserUtils.checkUserValue(this, 11, eventId) ? R.drawable.ic_fav_selected : R.drawable.ic_fav_normal);

        webView = new LuooWebView(this);
        // The web view fills the width and takes the height of its content.
        rlWeb.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        loadEventDetail();
    }

    final void loadEventDetail() {
        // The loading state shows until the request ends either way.
        statusView.showLoading();
        getApiService().getEventDetail(eventId)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    // A reply without an event counts as an error, just like a failed request.
                    if (result != null && result.getEvent() != null) {
                        showEventDetail(result);
                        statusView.hide();
                    } else {
                        statusView.showError();
                    }
                }, error -> statusView.showError());
    }

    private void showEventDetail(EventDetailEntity result) {
        // Kept so that sharing can use the whole result.
        eventDetail = result;
        EventItemEntity item = result.getEvent();
        // The cover is loaded only when both the cover and its URL exist; otherwise the image view
        // keeps what it had.
        if (item.getCover() != null && item.getCover().getUrl() != null) {
            ImageLoaderUtils.getLoader().displayImage(item.getCover().getUrl(), eventIv);
        }
        eventTitle.setText(item.getTitle());
        // Each row fills a string resource template with one field of the event.
        eventTime.setText(String.format(getString(R.string.event_time), item.getTime()));
        eventSite.setText(String.format(getString(R.string.event_site), item.getSite()));
        eventCity.setText(String.format(getString(R.string.event_city), item.getCity()));
        eventFee.setText(String.format(getString(R.string.event_fee), item.getFee()));
        tvSite.setText(item.getLivehouseName());
        tvLocation.setText(item.getCityName());
        // Without a URL, the web area stays empty.
        if (result.getUrl() != null) {
            webView.loadUrl(result.getUrl());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fav:
                // Ignored for an id of 0 or below, such as the -1 used when the extra is missing.
                if (eventId > 0) {
                    toggleFavor(11, eventId, 0, 0, new OnFavorListener<FavorResult>() {
                        @Override
                        public void onFavor(FavorResult result, boolean isAdded) {
                            // The icon follows the state reported back after the toggle.
                            ibFav.setImageResource(isAdded ? R.drawable.ic_fav_selected : R.drawable.ic_fav_normal);
                        }
                    });
                }
                break;
            case R.id.ll_share:
                // Taps before the detail has loaded do nothing.
                if (eventDetail != null) {
                    trackEvent("VI46", eventId);
                    ShareSDKDialog.shareEvent(eventDetail);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed before the views are unbound.
        if (webView != null) {
            webView.destroy();
        }
        unbinder.unbind();
    }
}
