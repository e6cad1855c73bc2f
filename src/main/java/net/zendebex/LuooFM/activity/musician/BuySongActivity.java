/*
 * Shows one song's purchase screen and runs ordering and payment for it. launch packs the cover
 * URL, the names, the price and the song id into the intent, and onCreate reads them back and
 * fills the views. The buy button either orders at once for a zero price or opens a payment sheet
 * with two options. requestPayment creates the order on an IO thread and branches on the result on
 * the main thread. Payment outcomes posted as PaymentEvent arrive in onPay, which needs the
 * EventBus registration done in onCreate.
 */
package net.zendebex.LuooFM.activity.musician;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.enums.PayType;
import net.zendebex.LuooFM.event.PaySuccessEvent;
import net.zendebex.LuooFM.event.PaymentEvent;
import net.zendebex.LuooFM.event.ShowDownloadDialogEvent;
import net.zendebex.LuooFM.exception.LuooException;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.utils.ImageLoaderUtils;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.widget.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuySongActivity extends BaseFragmentActivity
{


    @BindView(R.id.iv_song)
    ImageView    ivSong;
    @BindView(R.id.tv_musician_name)
    TextView     tvMusicianName;
    @BindView(R.id.bt_buy)
    Button       btBuy;
    @BindView(R.id.tv_song_name)
    TextView     tvSongName;
    @BindView(R.id.tv_above_title)
    TextView     tvAboveTitle;
    @BindView(R.id.tv_price)
    TextView     tvPrice;
    @BindView(R.id.btn_right)
    Button       btnRight;
    /**
     * Built on the first paid tap and reused afterwards; its dismiss listener is what turns the
     * buy button back on.
     */
    BottomDialog payDialog;
    /**
     * Read from the intent in onCreate, with -1 when the extra is absent; used both in the order
     * request and in the download event.
     */
    long songId;

    /**
     * These five keys must match the ones onCreate reads. A missing price comes back as 0, which
     * would send the buy button down the free-order path.
     */
    public static void launch(Activity activity, String imgUrl, String songName, String musicianName, double price, long songId)
    {
        IntentUtil.startActivityWithExtras(activity, BuySongActivity.class, new KeyValuePair("imgUrl", imgUrl), new KeyValuePair("songName", songName), new KeyValuePair("musicianName", musicianName), new KeyValuePair("price", price), new KeyValuePair("songId", songId));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_song);

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        tvAboveTitle.setText(R.string.buy_song);
        btnRight.setVisibility(View.GONE);

        Intent intent = getIntent();

        String imgUrl = intent.getStringExtra("imgUrl");
        String songName = intent.getStringExtra("songName");
        String musicianName = intent.getStringExtra("musicianName");
        double price = intent.getDoubleExtra("price", 0);
        songId = intent.getLongExtra("songId", -1);

        ImageLoaderUtils.getLoader().loadImage(imgUrl, ivSong);
        tvSongName.setText(songName);
        tvMusicianName.setText(musicianName);
        // The double is concatenated as is, so a price of 5 shows as "￥5.0" and 0 as "￥0.0".
        tvPrice.setText("￥" + price);

        // Exact comparison on the double: only a price of exactly 0 relabels the button.
        if (price == 0)
        {
            btBuy.setText(R.string.commit_buy);
        }

        btBuy.setOnClickListener(v ->
        {
            // Disabled before any request so repeated taps cannot start a second order or stack
            // dialogs; on the paid path the sheet's dismiss listener enables it again.
            btBuy.setEnabled(false);

            // Zero or negative prices skip the sheet and order with pay type 2, the same type as
            // the sheet's first option.
            if (price <= 0)
            {
                //0元直接走获取订单信息流程
                requestPayment(2);
            } else
            {
                if (payDialog == null)
                {
                    payDialog = new BottomDialog(this, new int[]{R.layout.bottom_dialog_item_align_center}, new String[][]{{getString(R.string.thank_wx_pay), getString(R.string.thank_ali_pay), getString(R.string.cancel)}}, (holder, item, position, dialog, parent) ->
                    {

                        // Position 0 (the thank_wx_pay row) orders with type 2 and position 1
                        // (thank_ali_pay) with type 1; the cancel row falls through to dismiss
                        // only.
                        switch (position)
                        {
                            case 0:
                                requestPayment(2);
                                break;
                            case 1:
                                requestPayment(1);
                                break;
                            default:
                                break;
                        }

                        // Dismissing after every choice fires the dismiss listener, so the button
                        // is enabled again whether or not an order was requested.
                        payDialog.dismiss();
                    });
                    payDialog.setOnDismissListener(dialog -> btBuy.setEnabled(true));
                }
                payDialog.show();
            }

        });

    }

    public void requestPayment(@PayType int payType)
    {
        // The request is subscribed on the IO scheduler and delivered on the main thread, so the
        // callbacks below can touch views and show toasts.
        ApiPostServiceV3.createOrder(19, songId, payType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .compose(RxResultHelper.resultTransformer())
                        .subscribe(paymentResult ->
                        {

                            // Status 1 means no further payment step: PaySuccessEvent is broadcast
                            // to other subscribers and this screen exits through onPaySuccess.
                            if (paymentResult.getStatus() == 1)
                            {
                                EventBus.getDefault().post(new PaySuccessEvent());
                                onPaySuccess();
                            } else
                            {
                                // Type 1 hands the order to the Alipay flow; any other type,
                                // including the free-order type 2, goes to handlePaymentResult.
                                if (payType == 1)
                                {
                                    payWithAlipay(paymentResult);
                                } else
                                {
                                    handlePaymentResult(paymentResult);
                                }
                            }

                        }, e ->
                        {

                            // Among LuooException errors only code 60010 is acted on: it shows the
                            // already-bought toast and then takes the same exit as a success.
                            // Other exception types go to the shared handleError.
                            if (e instanceof LuooException)
                            {
                                int errorCode = ((LuooException) e).getErrorCode();

                                if (errorCode == 60010)
                                {
                                    showToastRes(R.string.goods_already_buy);
                                    onPaySuccess();
                                }
                            } else
                            {
                                handleError(e);
                            }


                        });
    }

    /**
     * Bound through ButterKnife to the back layout, so tapping it closes the screen.
     */
    @Override
    @OnClick(R.id.Linear_above_toHome)
    public void finish()
    {
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(PaymentEvent paymentEvent)
    {
        // Removed from the sticky store so the same outcome is not delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(paymentEvent);

        // -2 and -1 only show a toast (cancel, failure), 0 confirms the order with orderId, and
        // any other value is ignored.
        switch (paymentEvent.getPayType())
        {
            case -2:
                showToastRes(R.string.thank_wx_pay_cancel);
                break;
            case -1:
                showToastRes(R.string.thank_wx_pay_false);
                break;
            case 0:
                confirmPaySuccess("", orderId);
                break;
        }
    }

    /**
     * Posts the download event carrying songId before finishing, so its subscriber knows which
     * song to offer.
     */
    @Override
    public void onPaySuccess()
    {
        EventBus.getDefault().post(new ShowDownloadDialogEvent(songId));
        finish();
    }
}
