/*
 * Wraps MobclickAgent.onEvent for analytics events. The attribute map is built from one key-value
 * pair, from an "ID" pair, or from a flat list of alternating keys and values.
 */
package net.zendebex.LuooFM.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import net.zendebex.LuooFM.config.UmengEven;

public class UmengAgentUtils {

    public static void trackEvent(Context context, String keyId, String valueId, @UmengEven String id) {
        Map<String, String> map = new HashMap<>();
        map.put(keyId, valueId);
        MobclickAgent.onEvent(context, id, map);
    }

    public static void trackIdEvent(Context context, String valueId, String id) {
        trackEvent(context, "ID", valueId, id);
    }

    /**
     * The long is sent as a decimal string, so 123 becomes ID=123.
     */
    public static void trackEventWithId(Context context, long valueId, String id) {
        trackIdEvent(context, "" + valueId, id);
    }

    public static void trackSimpleEvent(Context context, String id) {
        MobclickAgent.onEvent(context, id);
    }

    public static void trackEventWithPairs(Context context, String id, String... data) {
        Map<String, String> map = new HashMap<>();
        // Pairs data[0] with data[1], data[2] with data[3], and so on. With an odd count the last
        // item is dropped, so five strings give two pairs. A repeated key keeps the later value.
        for (int i = 0; i < data.length / 2; i++) {
            map.put(data[i * 2], data[i * 2 + 1]);
        }
        MobclickAgent.onEvent(context, id, map);
    }
}
