/*
 * Receives WeChat payment results while showing a thank-you message. Each incoming intent goes to
 * the WeChat API, the first in onCreate and later ones in onNewIntent, and the API calls back
 * onReq or onResp. A pay response is posted as a sticky PaymentEvent carrying the error code and
 * text, and then the activity closes.
 */
package net.zendebex.LuooFM.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.event.PaymentEvent;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private TextView         messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mood_hint_view);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        messageView = (TextView) findViewById(R.id.tv);
        messageView.setText(getResources().getString(R.string.thank_given_thx));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() current for this reused instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.d((Object) ("onPayFinish, errCode = " + resp.errCode + "  " + resp.errStr + "   " + resp.transaction));

        // 5: WeChat pay response
        if (resp.getType() == 5) {
            // Sticky, so a subscriber that registers after this activity finishes still receives
            // the result.
            EventBus.getDefault().postSticky(new PaymentEvent(resp.errCode, resp.errStr));
            finish();
        }

    }
}
