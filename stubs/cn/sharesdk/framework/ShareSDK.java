// Stand-in for ShareSDK's entry point: hands out the platforms the app names, one instance each.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new LinkedHashMap<>();

    static {
        for (Platform p : new Platform[]{new SinaWeibo(), new QQ(), new QZone(), new Wechat(), new WechatMoments(), new Douban()}) {
            PLATFORMS.put(p.getName(), p);
        }
    }

    /**
     * Does nothing in this stub, whereas ShareSDK initialises the SDK here.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return PLATFORMS.get(name);
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    public static Platform[] getPlatformList() {
        return PLATFORMS.values().toArray(new Platform[0]);
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
