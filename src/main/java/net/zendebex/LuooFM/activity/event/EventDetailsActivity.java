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

    ImageButton btTopBarLeft;
    TextView tvTopBarTitle;
    SinWaveView btTopBarRight2;
    ImageButton btTopBarRight1;
    Toolbar topBar;
    ImageView eventIv;
    TextView eventTitle;
    TextView eventTime;
    TextView eventSite;
    TextView eventCity;
    TextView eventFee;
    LinearLayout llSite;
    TextView tvSite;
    TextView tvLocation;
    RelativeLayout rlLocation;
    LinearLayout llDetail;
    TextView tvDetail;
    RelativeLayout rlWeb;
    StatusView statusView;
    ImageButton ibFav;
    TextView tvFav;
    LinearLayout llFav;
    TextView tvComment;
    LinearLayout llComment;
    TextView tvThx;
    LinearLayout llThx;
    LinearLayout llNull;
    LinearLayout llShare;

    private Unbinder unbinder;
    private LuooWebView webView;
    private EventDetailEntity eventDetail;
    private long eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        unbinder = ButterKnife.bind(this);
        eventId = getIntent().getLongExtra("eventId", -1);
        trackEvent("VI45", eventId);

        tvTopBarTitle.setText(R.string.event_detail_title);
        btTopBarRight1.setVisibility(View.INVISIBLE);
        btTopBarLeft.setOnClickListener(v -> finish());
        setSinWaveView(btTopBarRight2);
        llComment.setVisibility(View.GONE);
        llThx.setVisibility(View.GONE);
        llNull.setVisibility(View.GONE);
        llFav.setOnClickListener(this);
        llShare.setOnClickListener(this);
        statusView.setOnButtonClickListener(v -> loadEventDetail());
        ibFav.setImageResource(UserUtils.checkUserValue(this, 11, eventId) ? R.drawable.ic_fav_selected : R.drawable.ic_fav_normal);

        webView = new LuooWebView(this);
        rlWeb.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        loadEventDetail();
    }

    final void loadEventDetail() {
        statusView.showLoading();
        getApiService().getEventDetail(eventId)
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(RxResultHelper.resultTransformer())
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result != null && result.getEvent() != null) {
                        showEventDetail(result);
                        statusView.hide();
                    } else {
                        statusView.showError();
                    }
                }, error -> statusView.showError());
    }

    private void showEventDetail(EventDetailEntity result) {
        eventDetail = result;
        EventItemEntity item = result.getEvent();
        if (item.getCover() != null && item.getCover().getUrl() != null) {
            ImageLoaderUtils.getLoader().displayImage(item.getCover().getUrl(), eventIv);
        }
        eventTitle.setText(item.getTitle());
        eventTime.setText(String.format(getString(R.string.event_time), item.getTime()));
        eventSite.setText(String.format(getString(R.string.event_site), item.getSite()));
        eventCity.setText(String.format(getString(R.string.event_city), item.getCity()));
        eventFee.setText(String.format(getString(R.string.event_fee), item.getFee()));
        tvSite.setText(item.getLivehouseName());
        tvLocation.setText(item.getCityName());
        if (result.getUrl() != null) {
            webView.loadUrl(result.getUrl());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fav:
                if (eventId > 0) {
                    toggleFavor(11, eventId, 0, 0, new OnFavorListener<FavorResult>() {
                        @Override
                        public void onFavor(FavorResult result, boolean isAdded) {
                            ibFav.setImageResource(isAdded ? R.drawable.ic_fav_selected : R.drawable.ic_fav_normal);
                        }
                    });
                }
                break;
            case R.id.ll_share:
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
        if (webView != null) {
            webView.destroy();
        }
        unbinder.unbind();
    }
}
