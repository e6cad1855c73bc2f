// Stand-in for ShareSDK's WechatHandlerActivity: hands a request WeChat sends (get/show message, app-extension payload) to the subclass, then closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            WXMediaMessage message = new WXMediaMessage();
            if (extras.containsKey("ext_info")) {
                WXAppExtendObject object = new WXAppExtendObject();
                object.extInfo = extras.getString("ext_info");
                message.mediaObject = object;
            }
            int command = extras.getInt("command");
            if (command == 3) {
                onGetMessageFromWXReq(message);
            } else if (command == 4) {
                onShowMessageFromWXReq(message);
            }
        }
        finish();
    }

    /** WeChat asks this app for a message. */
    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }

    /** WeChat shows a message of this app. */
    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }
}
