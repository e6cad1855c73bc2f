/*
 * Gathers global constants: a release flag, a signing key read from a system property, and storage
 * paths built under a root chosen by that flag. It also declares nested holder classes with no
 * members and two mutable static slots for config values. The JSON object of extra request headers
 * lives here too.
 */
package net.zendebex.LuooFM.config;

import org.json.JSONObject;

public class Constants {
    /**
     * "release".startsWith("release") is true, so isRelease is true, and so is isProduceBuildType,
     * which copies it.
     */
    public static boolean isRelease = "release".startsWith("release");

    public static boolean isProduceBuildType = isRelease;

    /** Key appended to the signed text of API requests; the system property "luoo.sign.key" sets it. */
    public static final String SIGN_KEY = System.getProperty("luoo.sign.key", "");

    /**
     * 数据保存路径
     */
    public final static class DirPath {
        /**
         * With isRelease true the root is "/LuooFM", so mp3CacheDir becomes "/LuooFM/cache/mp3".
         * The paths are built once, when DirPath is first initialised.
         */
        public final static String rootDir = isRelease ? "/LuooFM" : "/LuooFMTest";
        public final static String cacheDir = rootDir + "/cache";
        public final static String imgCacheDir = rootDir + "/cache/imgs";
        public final static String mp3CacheDir = rootDir + "/cache/mp3";
        public final static String downloadDir = rootDir + "/data/download";
        public final static String dataDir = rootDir + "/data";
        public final static String dbDir = rootDir + "/data/db";
        /**
         * These are aliases of imgCacheDir and dataDir, so they hold the same strings.
         */
        public final static String IMAGE_CACHE_PATH = imgCacheDir;
        public final static String DATA_PATH = dataDir;
    }

    /**
     * 资讯未读消息类型
     */
    public final static class UnReadType {
    }

    /**
     * PreferecesKey
     */
    public final static class PreferencesType {
    }

    /**
     * 别名
     */
    public final static class LuooJPushKey {
    }

    /**
     * 别值
     */
    public final static class LuooJPushValue {
    }

    /**
     * 分享方式
     */
    public final static class ShareType {
    }

    /**
     * 广告类型
     */
    public final static class LuooADType {
    }

    /**
     * 活动论坛列表排序
     */
    public final static class FORUM_LIST_SORT {
    }

    /**
     * TAB, VolSort and the other nested classes declare no members.
     */
    public final static class TAB {
    }

    public final static class VolSort {
    }

    /**
     * 收藏来源
     */
    public final static class FavSourceType {
    }

    public final static class WebSourceType {
    }

    public final static class XiaMiConfig {
    }

    public static final class GuideType {
    }

    /**
     * 新闻资讯内容类型
     */
    public final static class DBContentType {
    }

    public final static class webUrl {
    }

    public final static class From {
    }

    public final static class Broadcast {

    }

    /**
     * Both stay null until some code assigns them.
     */
    public static String configValueC;
    public static String configValueD;
    /** Extra request headers (HideActivity's editor, kept in ACache "ExtensionHeadKey"). */
    public static JSONObject EXTRA_HEADERS;

}
