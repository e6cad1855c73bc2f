/*
 * Handles JPush broadcasts by first flattening the push extras into a string map, then acting on a
 * tag field and the intent action. The tag comes from the payload's "message" entry, stored as
 * keyTag. A "volPack" tag starts a background fetch whatever the action is. Received notifications
 * or messages are re-sent as app broadcasts chosen by the tag, while an opened notification starts
 * MainFragmentActivity with the extras and clears that notification. Registration and rich-push
 * callbacks are accepted but do nothing.
 */
package net.zendebex.LuooFM.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;

import hugo.weaving.DebugLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.zendebex.LuooFM.activity.MainFragmentActivity;
import net.zendebex.LuooFM.http.ApiPostServiceV3;

import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

public class LuooJPushReceiver extends BroadcastReceiver {

    @Override
    @DebugLog
    public void onReceive(Context context, Intent intent) {
        Map<String, String> extras = parseExtras(intent.getExtras());
        Logger.d("action: " + intent.getAction());
        Logger.d(extras.toString());
        String tag = extras.get("keyTag");
        // Matched case-insensitively and before the action is checked, so this fetch runs for any
        // action carrying the tag; results and errors are both discarded.
        if ("volPack".equalsIgnoreCase(tag)) {
            ApiPostServiceV3.fetchVolPacks().observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                    .subscribe((s) -> {}, (e) -> {});
        }
        if("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())
                || "cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // The emptiness check also guards against a null tag, which would make the switch on
            // the string throw. The switch is case-sensitive, and unmatched tags do nothing.
            if(!TextUtils.isEmpty(tag)){
                switch (tag) {
                    case"mail":
                        Intent intentPro = new Intent("net.zendebex.LUOOFM_RECEIVER_MESSAGE");
                        // A "mail" push forwards every parsed extra, including keyTag and
                        // notification_id, while "remind" and "notify" send intents with no
                        // extras.
                        for (String key : extras.keySet()) {
                            intentPro.putExtra(key, extras.get(key));
                        }
                        context.sendBroadcast(intentPro);
                        break;
                    case "remind":
                        context.sendBroadcast(new Intent("net.zendebex.LUOOFM_RECEIVER_REMIND"));
                        break;
                    case "notify":
                        context.sendBroadcast(new Intent("net.zendebex.LUOOFM_RECEIVER_NOTIFY"));
                        break;
                }
            }
        } else if("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Intent intentPro = new Intent(context, MainFragmentActivity.class);
            for (String key : extras.keySet()) {
                intentPro.putExtra(key, extras.get(key));
            }
            // Needed because the activity is started from a receiver's context rather than from an
            // activity.
            intentPro.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentPro);

            // The opened notification is expected to carry its id, which parseExtras stored as
            // decimal text and which is parsed back here.
            JPushInterface.clearNotificationById(context, Integer.parseInt(extras.get("notification_id")));
        } else if("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

        }
    }

    // 将推送的 extra 数据解析为 Map
    private static Map<String, String> parseExtras(Bundle bundle) {
        Map<String, String> extras = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // The JPush custom extra is a JSON object; each of its keys becomes a map entry. A
                // malformed JSON string is logged, and the entries already added are kept.
                if(key.equals("cn.jpush.android.EXTRA")) {
                    String json = bundle.getString(key);
                    try {
                        JSONObject jo = new JSONObject(json);
                        Iterator<String> it = jo.keys();
                        if (it != null) {
                            while (it.hasNext()) {
                                String myKey = it.next();
                                // For example, {"message":"mail","id":"7"} becomes keyTag=mail and
                                // id=7, so the tag always lives under one fixed key.
                                if("message".equalsIgnoreCase(myKey)) {
                                    extras.put("keyTag", jo.getString(myKey));
                                } else {
                                    extras.put(myKey, jo.getString(myKey));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                    // Stored as text so the map stays String-to-String, e.g. the int 12 becomes
                    // "12".
                    extras.put("notification_id", bundle.getInt(key)+"");
                }
            }
        }

        return extras;
    }
}
