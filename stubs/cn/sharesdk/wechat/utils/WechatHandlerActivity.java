// Stand-in for ShareSDK's WechatHandlerActivity: WeChat is not present, so no request arrives; the activity just closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** WeChat asks this app for a message. */
    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }

    /** WeChat shows a message of this app. */
    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }
}
