/*
 * Shows one vol of a vol package in trial mode and lets the user buy the whole package. onCreate
 * takes the vol and package IDs from intent extras, or from a serialized VolDetailItem, and hosts
 * a VolDetailFragment in trial mode. bindPackageInfo stores the package info that the subscribe
 * click later reads for its name, price and dates. A subscribe click checks login, shows a pay
 * dialog, and creates an order in requestSubscribe; each success path ends in onPaySuccess, which
 * opens the package detail screen and finishes. The EventBus handlers for payment and login
 * results are live only between register in onCreate and unregister in onDestroy.
 */
package net.zendebex.LuooFM.activity.vol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hugo.weaving.DebugLog;

import java.io.Serializable;
import java.util.List;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.base.AlertDialogActivity;
import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.common.CommentsNewActivity;
import net.zendebex.LuooFM.entity.PaymentResult;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.SubscribedVolPackage;
import net.zendebex.LuooFM.entity.VolDetailItem;
import net.zendebex.LuooFM.entity.VolPackageInfoEntity;
import net.zendebex.LuooFM.enums.PayType;
import net.zendebex.LuooFM.event.BuyVolPackageEvent;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.event.PaySuccessEvent;
import net.zendebex.LuooFM.event.PaymentEvent;
import net.zendebex.LuooFM.exception.LuooException;
import net.zendebex.LuooFM.fragment.vol.VolDetailFragment;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.listener.OnSelectedPayStyleListener;
import net.zendebex.LuooFM.media.MusicPlayer;
import net.zendebex.LuooFM.payali.PayUtil;
import net.zendebex.LuooFM.rx.help.RxResultHelper;
import net.zendebex.LuooFM.rx.help.RxSchedulersHelper;
import net.zendebex.LuooFM.utils.DateUtil;
import net.zendebex.LuooFM.utils.IntentUtil;
import net.zendebex.LuooFM.utils.KeyValuePair;
import net.zendebex.LuooFM.utils.UmengAgentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

public class VolPackageTrialDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_comment)
    TextView tvComment;

    @BindView(R.id.tv_subscribe)
    TextView tvSubscribe;

    VolDetailFragment detailFragment;

    private VolPackageInfoEntity packageInfo;


    private Dialog payDialog;
    /**
     * Both IDs are -1 when the extra is missing, and a negative vol ID makes onCreate close the
     * screen.
     */
    long volId;
    long volPackageId;
    private VolDetailItem volItem;

    /**
     * Only the two IDs are passed here, so a screen started this way has no volItem extra.
     */
    public static void start(Activity activity, long volId, long volPackageId) {
        IntentUtil.startActivityWithExtras(activity, VolPackageTrialDetailActivity.class,
                new KeyValuePair("volId", volId),
                new KeyValuePair("volPackageId", volPackageId));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vol_package_test);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        volId = getIntent().getLongExtra("volId", -1L);
        volPackageId = getIntent().getLongExtra("volPackageId", -1L);

        // When a VolDetailItem extra is present, its vol ID replaces the extra. Its package ID
        // replaces the extra only if the item has a package.
        Serializable item = getIntent().getSerializableExtra("volItem");
        if (item != null) {
            volItem = (VolDetailItem) item;
            volId = volItem.getVol().getId();
            VolPackageInfoEntity packageInfo = volItem.getVolPackage();
            if (packageInfo != null) volPackageId = packageInfo.getId();
        }


        // With no usable vol ID the screen shows a "resource does not exist" toast and finishes
        // without adding the fragment.
        if (volId < 0) {
            showToast("资源不存在");
            finish();
        } else {
            detailFragment = new VolDetailFragment();
            detailFragment.setTrialMode(true);
            Bundle args = new Bundle();
            args.putLong("volId", volId);
            args.putLong("volPackageId", volPackageId);
            args.putString("from", "trial");
            if (volItem != null) {
                args.putSerializable("volItem", volItem);
            }
            // The fragment gets its arguments and starts loading before the transaction is
            // committed, so loading is not tied to the fragment being attached.
            detailFragment.setArgs(args);
            detailFragment.loadVolData();

            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, detailFragment).commit();

            enableSinWave();

        }
    }

    @OnClick({R.id.tv_subscribe, R.id.ll_comment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_subscribe:
                // The "buyVolPackage" action is checked again in onUserLogin, so a login started
                // here can go on with the purchase.
                if (ensureLoggedIn("buyVolPackage", -1L)) {
                    UmengAgentUtils.trackEvent(VolPackageTrialDetailActivity.this,
                            "vol_package_name", packageInfo.getName(), "SJ035");
                    float price = packageInfo.getPrice();
                    // A negative price shows no dialog, so the click does nothing further.
                    if (price >= 0) {
                        payDialog = PayUtil.showPayDialogWithTitle(VolPackageTrialDetailActivity.this, price, "buy_vol_package",
                                getString(R.string.subscribe_pay_money_title,
                                        DateUtil.formatDateSeconds(packageInfo.getStartTime()),
                                        DateUtil.formatDateSeconds(packageInfo.getEndTime()),
                                        packageInfo.getName()), new OnSelectedPayStyleListener() {
                                    @Override
                                    public void onPayStyleSelected(float price) {
                                        // Choosing a pay style orders with pay type 1, and
                                        // changing it orders with type 2; requestSubscribe sends
                                        // type 1 to the Alipay path.
                                        requestSubscribe(1, volPackageId);
                                    }

                                    @Override
                                    public void onPayStyleChanged(float price) {
                                        requestSubscribe(2, volPackageId);
                                    }
                                });
                    }
                }
                break;

            case R.id.ll_comment:
                CommentsNewActivity.startTrial(this, volId, 1, true);
                break;
        }
    }

    public void bindPackageInfo(VolPackageInfoEntity packageInfo, long commentCount) {
        this.packageInfo = packageInfo;
        String price = getString(R.string.vol_package_subscribe_price, packageInfo.getPrice(), packageInfo.getPriceUnit());
        // Every ".00" in the formatted text is removed, so a whole price such as 12.00 shows as 12
        // while 12.50 stays as it is.
        if (price.contains(".00")) {
            price = price.replace(".00", "");
        }
        tvSubscribe.setText(price);
        tvComment.setText(commentCount + "");

    }

    public void requestSubscribe(@PayType final int payType, final long volId) {
        // The button stays disabled while the order runs. It is enabled again on an order error,
        // on a cancelled or failed payment event, or in onPayFailed.
        tvSubscribe.setEnabled(false);
        // The parameter named volId receives volPackageId from the dialog listeners, so the order
        // is created for the package with the fixed order type 23.
        ApiPostServiceV3.createOrder(23, volId, payType)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> showDefaultProgress())
                .doOnTerminate(() -> dismissProgress())
                .compose(RxResultHelper.resultTransformer())
                .subscribe(result -> {
                    PaymentResult paymentResult = (PaymentResult) result;
                    // Status 1 counts as already paid and skips the payment step. Any other status
                    // goes on by pay type: type 1 to Alipay, all others to handlePaymentResult.
                    if (paymentResult.getStatus() == 1) {
                        EventBus.getDefault().post(new PaySuccessEvent());
                        onPaySuccess();
                    } else if (payType == 1)
                        payWithAlipay(paymentResult);
                    else
                        handlePaymentResult(paymentResult);

                }, throwable -> {
                    tvSubscribe.setEnabled(true);
                    // A LuooException with a code other than 60010 shows no message and only
                    // re-enables the button. Non-Luoo errors go to handleError.
                    if (throwable instanceof LuooException) {
                        // 60010: the goods have already been bought
                        if (((LuooException) throwable).getErrorCode() == 60010) {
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
        // This is reached from a paid order, a 60010 already-bought error, or a payment
        // confirmation. It reads packageInfo for tracking, so bindPackageInfo must already have
        // run.
        UmengAgentUtils.trackEventWithPairs(VolPackageTrialDetailActivity.this, "SJ036",
                "vol_package_name", packageInfo.getName(),
                "vol_package_subscribe_fee", packageInfo.getPrice() + "");
        showToastRes(R.string.subscribe_success);
        // The event carries the package ID so other listeners can react to the purchase before
        // this screen closes.
        EventBus.getDefault().post(new BuyVolPackageEvent(volPackageId));

        VolPackageDetailActivity.start(this, volPackageId);

        // Only the last song of the play list is checked. If it belongs to the purchased package,
        // playSongById is called with -1.
        List<SongItem> songList = MusicPlayer.getPlayList();
        if (songList != null && !songList.isEmpty()) {
            SongItem songItem = songList.get(songList.size() - 1);
            if (songItem != null && songItem.getVolPackage() != null && songItem.getVolPackage().getId() == volPackageId) {
                MusicPlayer.playSongById(-1L);
            }
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(PaymentEvent paymentEvent) {
        // Removing the sticky event stops it from being delivered again to a later subscriber.
        EventBus.getDefault().removeStickyEvent(paymentEvent);
        // Code -2 is a cancel and -1 a failure; both show a toast and re-enable the button. Code 0
        // confirms the payment, and any other code is ignored with the button left disabled.
        switch (paymentEvent.getErrCode()) {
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
        }
    }

    @Override
    public void onPayFailed() {
        // The dialog is dismissed and cleared so a later subscribe click builds a fresh one.
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
        tvSubscribe.setEnabled(true);
    }

    @DebugLog
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(LoginEvent event) {
        // The action match ignores case.
        final boolean isBuyVolPackage = "buyVolPackage".equalsIgnoreCase(event.getAction());
        ApiPostServiceV3.getSubscribedVolPackages()
                .compose(RxResultHelper.resultTransformer())
                .compose(RxSchedulersHelper.schedulerTransformer())
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    if (result != null && !result.isEmpty()) {
                        for (SubscribedVolPackage volPackage : result) {
                            // If the logged-in user already subscribes to this package, the screen
                            // jumps to the package detail instead of going on with the purchase.
                            if (volPackageId == volPackage.getVolPackageId()) {
                                finish();
                                VolPackageDetailActivity.start(this, volPackageId);
                                return;
                            }
                        }
                    }
                    // 登录成功后点击继续购买
                    if (isBuyVolPackage)
                        tvSubscribe.postDelayed(() -> {
                            // After the 500 ms delay the click is replayed only if the screen is
                            // still resumed, so a backgrounded screen does not start a payment.
                            if (resumed)
                                tvSubscribe.performClick();
                        }, 500);
                }, throwable -> {
                });
    }

    @Override
    public void onPlayerCompleted(SongItem audio, boolean newPlay) {
        // The last argument is true when the song has no package, has package ID -1, or belongs to
        // this package.
        if (newPlay && resumed)
            AlertDialogActivity.startForResult(this, audio, (audio.getVolPackage() == null || audio.getVolPackage().getId() == -1 || audio.getVolPackage().getId() == volPackageId));
    }

    @DebugLog
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK for request code 10000 replays the subscribe click, and every other result
        // goes to the superclass.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            tvSubscribe.performClick();
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // This matches the register call in onCreate, so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
