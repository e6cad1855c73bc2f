/*
 * Static helpers shared across the app: input checks and time formatting, storage paths built on
 * one cached root, device and SIM details, push and settings setup from the ACache store, keyboard
 * and lock-screen queries, and in-app link routing. handleUri parses a link and hands its host
 * parts, path id and query map to routeLink, which opens an activity or drives MusicPlayer. Most
 * directory getters build on getStorageRoot, which fills the static storageRoot on its first call
 * and reuses it afterward; getEssayDir and getUserDataDir also create their directory.
 * initAppSettings and buildDeviceInfo read the same APP_LANGUAGE key and treat "1" as English.
 */
package net.zendebex.LuooFM.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.CursorLoader;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.ralviria.media.widget.util.NetworkUtil;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.analytics.AnalyticsConfig;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.LuooApplicationLike;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.activity.ad.ADSpecialWebActivity;
import net.zendebex.LuooFM.activity.essay.EssayDetailsActivity;
import net.zendebex.LuooFM.activity.event.EventPlaceDetailWebActivity;
import net.zendebex.LuooFM.activity.forum.ForumContentDetailActivity;
import net.zendebex.LuooFM.activity.forum.ForumContentListByIdActivity;
import net.zendebex.LuooFM.activity.single.RecommendSongDetailActivity;
import net.zendebex.LuooFM.activity.user.LoginActivity;
import net.zendebex.LuooFM.activity.video.VideoDetailActivity;
import net.zendebex.LuooFM.activity.vol.SpecialTopicDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageListActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageSubscribeActivity;
import net.zendebex.LuooFM.config.Constants;
import net.zendebex.LuooFM.entity.PhoneInfo;
import net.zendebex.LuooFM.entity.Setting;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.enums.WebPassType;
import net.zendebex.LuooFM.media.MusicPlayer;

import okio.ByteString;

public class Utils {

    private static final Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    private static final Pattern nicknamePattern = Pattern.compile("^[A-Za-z0-9\u4e00-\u9fa5._-]{1,14}$");

    /**
     * Allows 1 to 40 characters from letters, digits, the same CJK range and the listed
     * punctuation, where \x22 is the double quote.
     */
    private static final Pattern textPattern = Pattern.compile("^[A-Za-z0-9\u4e00-\u9fa5%&',;=?$\\x22]{1,40}$");

    /**
     * Filled once by getStorageRoot and then returned as is, so a later change in mount state does
     * not move the root for the rest of the process.
     */
    private static String storageRoot;

    public static String formatTwoDigits(int num) {
        // Adds a leading zero only below 10: 7 gives "07", 12 gives "12", 123 keeps all three
        // digits.
        return num < 10 ? "0" + num : num + "";
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 3dp at
        // density 1.5 is 4.5, plus 0.5 is 5.0, giving 5 rather than a truncated 4.
        return (int) (dp * density + 0.5f);
    }

    public static boolean isEmail(String email) {
        // Null or blank input returns false before the regex runs, so no exception reaches the
        // caller.
        return email != null && email.trim().length() != 0 && emailPattern.matcher(email).matches();
    }

    public static boolean isValidNickname(String nickname) {
        return nickname != null && nickname.trim().length() != 0 && nicknamePattern.matcher(nickname).matches();
    }

    /**
     * Accepts an optional leading 0, one of the listed two-digit prefixes, then exactly nine
     * digits; matches() needs the whole string to fit, and a null input throws inside the try,
     * leaving the result false.
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        boolean b = false;

        try {
            // 验证手机号段
            Pattern p = Pattern.compile("0?(13|14|15|17|18)[0-9]{9}"); // 验证手机号
            Matcher m = p.matcher(phoneNumber);
            b = m.matches();
        } catch (Exception e) {
        }

        return b;

    }

    /**
     * 格式化集合、歌曲持续时间
     *
     * @param duration 持续时间秒
     * @return 格式化好的时间字符串
     */
    public static String formatDuration(int duration) {
        String durationFormat = "00:00";
        if (duration > 0) {
            // Minutes are not wrapped at 60: 125 gives "02:05", 3725 gives "62:05"; zero or
            // negative input keeps "00:00".
            int minute = duration / 60;
            String minuteStr = (minute < 10 ? "0" + minute : minute) + ":";

            int second = duration % 60;
            String secondStr = (second < 10 ? "0" + second : second) + "";
            durationFormat = minuteStr + secondStr;
        }

        return durationFormat;
    }

    /**
     * 格式化集合、歌曲持续时间
     *
     * @param duration 持续时间毫秒
     * @return 格式化好的时间字符串
     */
    public static String formatDurationMillis(int duration) {
        // Integer division drops the remainder, so 59999 ms becomes 59 s and formats as "00:59".
        duration /= 1000;
        return formatDuration(duration);
    }

    public static String getStorageRoot() {
        // Only the first call touches Environment; it uses external storage when it is mounted and
        // the download cache directory otherwise.
        if (!TextUtils.isEmpty(storageRoot)) {
            return storageRoot;
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {
                storageRoot = Environment.getDownloadCacheDirectory().getAbsolutePath();
            }

            return storageRoot;
        }
    }

    /**
     * 获取音频缓存目录
     *
     * @return 文件路径
     */
    @Nullable
    public static String getCacheDir() {
        return getStorageRoot() != null ? getStorageRoot().concat(Constants.DirPath.mp3CacheDir) : null;
    }

    /**
     * 获取图片缓存目录
     *
     * @return 文件路径
     */
    @Nullable
    public static String getImageDir() {
        return getStorageRoot() != null ? getStorageRoot().concat(Constants.DirPath.imgCacheDir) : null;
    }

    /**
     * 获取数据库目录
     *
     * @return 文件路径
     */
    @Nullable
    public static String getTempDir() {
        // Resolves the dbDir subpath under the storage root, as the javadoc says, not a separate
        // temporary folder.
        return getStorageRoot() != null ? getStorageRoot().concat(Constants.DirPath.dbDir) : null;
    }

    public static String getUserDirPath() {
        // Passes the current user's id as the essay id, so a logged-in user gets the download dir
        // plus "/<uid>", an id of 0 or less gets the bare download dir, and the directory is
        // created as a side effect.
        return getEssayDir(UserUtils.getUserId(LuooApplicationLike.getInstance().getApplication()));
    }

    /**
     * 获取下载目录，目录不存在时创建
     *
     * @return 文件路径
     */
    @Nullable
    public static String getEssayDir(long essayId) {
        String essayDirPath = null;
        if (getStorageRoot() != null) {
            if (getStorageRoot() != null) {
                // A positive id adds its own folder: id 42 gives root + downloadDir + "/42".
                if (essayId > 0) {
                    essayDirPath = getStorageRoot().concat(Constants.DirPath.downloadDir + "/" + essayId);
                } else {
                    essayDirPath = getStorageRoot().concat(Constants.DirPath.downloadDir);
                }
            }

            if (!TextUtils.isEmpty(essayDirPath)) {
                File dir = new File(essayDirPath);
                // mkdirs also creates missing parents; its result is not checked, so the path is
                // returned even when creation fails.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }

        return essayDirPath;
    }

    public static String getDataDir() {
        return getStorageRoot() != null ? getStorageRoot().concat(Constants.DirPath.cacheDir) : null;
    }

    public static String getWebCacheDir() {
        // The web cache is a "webCache" folder inside cacheDir.
        return getStorageRoot() != null ? getStorageRoot().concat(Constants.DirPath.cacheDir + "/webCache") : null;
    }

    public static String getUserDataDir() {
        // Same layout as getEssayDir but under cacheDir: a positive user id gets its own
        // subfolder, otherwise the shared cacheDir is used, and the folder is created when absent.
        String userDataDir = null;
        long userId = UserUtils.getUserId(LuooApplication.getInstance().getApplication());
        if (getStorageRoot() != null) {
            if (userId > 0) {
                userDataDir = getStorageRoot().concat(Constants.DirPath.cacheDir + "/" + userId);
            } else {
                userDataDir = getStorageRoot().concat(Constants.DirPath.cacheDir);
            }
        }

        if (!TextUtils.isEmpty(userDataDir)) {
            File dir = new File(userDataDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        return userDataDir;

    }

    /**
     * Builds one bracketed, comma-separated line with model, OS release, screen pixels, system
     * language, app language, network kind, channel and app version.
     */
    public static String buildDeviceInfo(Activity activity) {
        PackageInfo pkg = null;

        // If getPackageInfo throws, deviceInfo stays "[" and pkg stays null, so the method returns
        // just "[]".
        String deviceInfo = "[";
        try {
            ACache aCache = ACache.get(activity);
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            pkg = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // APP_LANGUAGE "1" reports English and any other or missing value reports Simplified
            // Chinese; TYPE_MOBILE_OR_NONE reports mobile data and every other type reports wifi.
            deviceInfo = "[" + "手机:" +
                    Build.MODEL + // 手机型号
                    "," + "系统:" +
                    Build.VERSION.RELEASE + // 系统版本
                    "," + "分辨率(w*h):" +
                    dm.widthPixels + // 手机分辨率
                    "*" +
                    dm.heightPixels +
                    "," + "系统语言:" +
                    Locale.getDefault().getLanguage() +
                    "," +
                    "app语言:" +
                    (("1".equals(aCache.getAsString("APP_LANGUAGE"))) ? "English" : "简体中文") +
                    "," +
                    "网络:" +
                    (NetworkUtil.getNetworkType(activity) == NetworkUtil.TYPE_MOBILE_OR_NONE ? "数据网络" : "wifi") +
                    "," +
                    "渠道：" +
                    AnalyticsConfig.getChannel(activity);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (pkg != null) {
            // Appended outside the try, so the version appears only when the package lookup
            // succeeded.
            deviceInfo += ",app版本" + ":" + pkg.versionName;
        }

        return deviceInfo + "]";
    }

    /**
     * 保存bitmap为图片
     *
     * @param filePath 保存路径
     * @param fileName 文件名
     * @param bm       位图
     */
    public static void saveBitmap(String filePath, String fileName, Bitmap bm) {
        // filePath and fileName are joined with no separator, so filePath must end with one; the
        // old file is removed first so createFile starts empty, and any failure is only printed,
        // never reported to the caller.
        try {
            // 创建文件夹
            ensureDir(filePath);
            // 删除已存在的文件
            deleteRecursively(filePath + fileName);

            File file = createFile(filePath + fileName);
            OutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                if (bm.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    out.flush();
                }
            } finally {
                // The finally block closes the stream even when compress throws.
                out.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mkdirs result is ignored; the File is returned whether or not the directory now exists.
     */
    public static File ensureDir(String dir) throws IOException {
        File f = new File(dir);
        f.mkdirs();
        return f;
    }

    public static void deleteRecursively(String path) {
        File f = new File(path);
        deleteRecursively(f);
    }

    /**
     * Depth first: every child is removed before the closing delete, so a directory is empty when
     * its own delete runs; for a plain file that closing delete finds it already gone.
     */
    private static void deleteRecursively(File f) {
        if (f.exists()) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                File[] files = f.listFiles();
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
            f.delete();
        }
    }

    public static File createFile(String fileName) throws IOException {
        File f = new File(fileName);
        // createNewFile returns false without error when the file exists; the same File is
        // returned either way.
        f.createNewFile();
        return f;
    }

    public static String getTimestampString() {
        // Uses underscores and hyphens so the text can serve in file names; "SS" prints
        // milliseconds with at least two digits, e.g. 7 ms as "07" and 123 ms as "123".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SS");
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());

        return sdf.format(timestamp);
    }

    public static void showToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int id) {
        // The int overload takes a string resource id, not text.
        Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化推送
     *
     * @param user
     */
    public static void initPush(User user) {

        // Sets up JPush for the whole app: init failures are swallowed, only the 3 newest
        // notifications are kept, and the custom builder is installed before alias and tags are
        // set.
        Application application = LuooApplication.getInstance().getApplication();

        JPushInterface.setDebugMode(false);
        try {
            JPushInterface.init(application);
        } catch (Exception e) {
        }
        JPushInterface.setLatestNotificationNumber(application, 3);
        setPushNotificationBuilder(application);
        if (user != null) {
            Set<String> tagSet = new LinkedHashSet<>();
            tagSet.add("product");
            // A stopped push service is resumed before the uid alias and the "product" tag are
            // sent; a null user sends null alias and tags instead.
            if (JPushInterface.isPushStopped(application)) {
                JPushInterface.resumePush(application);
            }
            JPushInterface.setAliasAndTags(application, user.getUid() + "", tagSet, null);
        } else {
            JPushInterface.setAliasAndTags(application, null, null, null);
        }
    }

    /**
     * 初始化所有设置项
     *
     * @param context
     */
    public static void initAppSettings(Context context) {
        ACache aCache = ACache.get(context);
        Setting setting = LuooApplication.getInstance().getSetting();
        // Only the exact string "true" enables quality; a missing key leaves it off.
        setting.setQuality("true".equals(aCache.getAsString("SET_QUALITY")));
        // 播放模式
        String playMode = aCache.getAsString("PLAYER_MODE");
        if (!TextUtils.isEmpty(playMode)) {
            // A stored PLAYER_MODE that is not an integer throws NumberFormatException out of this
            // method, since nothing catches it here.
            int mode = Integer.parseInt(playMode);
            MusicPlayer.setPlayMode(mode);
        }
        // 语言
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        String language = aCache.getAsString("APP_LANGUAGE");
        int locale = 0;
        if ("1".equals(language)) {
            configuration.locale = Locale.ENGLISH;
            locale = 1;
        } else {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        }
        // Applies the locale to this context's resources and records 1 for English or 0 for
        // Simplified Chinese in the shared Setting.
        resources.updateConfiguration(configuration, dm);
        setting.setLocale(locale);

        Logger.d("---------+------initLuoo");
    }

    /**
     * 通知栏自定义布局
     *
     * @param context
     */
    private static void setPushNotificationBuilder(Context context) {
        try {
            // Only API 21 and above get the custom layout and icons; older versions keep JPush's
            // default builder, and any failure here is logged and ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(context, R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);
                builder.statusBarDrawable = R.drawable.ic_noticification;
                builder.layoutIconDrawable = R.drawable.ic_notification_new;
                JPushInterface.setDefaultPushNotificationBuilder(builder);
            }
        } catch (Exception e) {
            Logger.d("setDefaultPushNotificationBuilder" + e.toString());
        }

    }

    /**
     * 隐藏软键盘
     *
     * @param view
     * @param context
     */
    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view is skipped because there is no window token to hide the keyboard from.
        if (imm.isActive() && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 隐藏键盘
        }
    }

    /**
     * 显示软键盘
     *
     * @param view
     * @param context
     */
    public static void showKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 显示输入法
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        // 显示或者隐藏输入法
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    public static boolean checkWeChatInstalled(Context context, IWXAPI mWXApi) {
        // Support needs both the app to be installed and its API to be supported; when either
        // fails a toast is shown with the application context and false is returned.
        boolean isPaySupported = mWXApi.isWXAppInstalled() && mWXApi.isWXAppSupportAPI();

        if (!isPaySupported) {
            Logger.d("~微信客户端未安装，请确认");
            Toast.makeText(context.getApplicationContext(), R.string.thank_make_sure_wx_on, Toast.LENGTH_SHORT).show();
        }

        return isPaySupported;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the system has no such dimen, and getDimensionPixelSize(0)
        // then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    @DebugLog
    public static String getProcessName(Context context, int pid) {
        // Scans the running processes in order and returns the first name whose pid matches, or
        // null when the list is null or no entry matches.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static boolean isTouchOutsideEditText(Activity activity, View v, MotionEvent event) {
        // Views other than EditText always count as inside; for an EditText the touch is outside
        // unless its raw point lies strictly right of the view's left edge, left of the window
        // width, and strictly between its top and bottom.
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight();

            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            int windowWidth = wm.getDefaultDisplay().getWidth();

            return !(event.getRawX() > left
                    && event.getRawX() < windowWidth
                    && event.getRawY() > top
                    && event.getRawY() < bottom);
        }
        return false;
    }

    @DebugLog
    public static void handleUri(Activity activity, String uriString, List<SongItem> songItems) {
        String[] link;
        String id = null;
        if (!TextUtils.isEmpty(uriString)) {
            // Uri decodes each part on its own, so an escaped value keeps its separators.
            String finalUri = uriString;
            Uri uri = Uri.parse(finalUri);

            String host = uri.getHost();
            String scheme = uri.getScheme();
            // if the url is a webpage then open the web page
            if (!TextUtils.isEmpty(scheme) && ("http".startsWith(scheme) || "https".startsWith(scheme))) {
                //use in-apps web
                ADSpecialWebActivity.startWithTitle(activity, null, finalUri);
            } else if (!TextUtils.isEmpty(host)) {
                link = host.split("\\|");
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
                    id = path.substring(1);
                }
                // Only the luoo scheme is routed; other non-web schemes with a host are ignored.
                if ("luoo".equals(scheme)) {
                    Map<String, String> queries = new HashMap<>();
                    Set<String> params = uri.getQueryParameterNames();
                    if (params != null && !params.isEmpty()) {
                        for (String param : params) {
                            // getQueryParameter returns the first value, so a repeated query name
                            // keeps only its first occurrence.
                            queries.put(param, uri.getQueryParameter(param));
                        }
                    }
                    routeLink(activity, link[0], link.length > 1 ? link[1] : null, id, songItems, queries);
                }
            }
        }
    }

    @DebugLog
    public static void routeLink(Activity activity, @WebPassType String pass, @WebPassType String passType, String id, List<SongItem> songItems, Map<String, String> queries) {
        if (!TextUtils.isEmpty(pass)) {
            // resId stays -1 when id is empty or not all digits; a digit string too long for a
            // long throws NumberFormatException, which is not caught.
            long resId = -1;
            if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {
                resId = Long.parseLong(id);
            }

            switch (pass) {
                case "vol":
                    VolDetailActivity.start(activity, resId);
                    break;
                case "voltopic":
                    SpecialTopicDetailActivity.start(activity, resId, "vol");
                    break;
                case "volpackage":
                    //如果包含相应的专辑
                    if (UserUtils.isInVolPackage(activity, resId)) {
                        VolPackageDetailActivity.start(activity, resId);
                    } else {
                        VolPackageSubscribeActivity.start(activity, resId);
                    }
                    break;
                case "volpackages":
                    //专辑列表
                    VolPackageListActivity.start(activity);
                    break;
                case "forum":
                    ForumContentListByIdActivity.startByForumId(activity, resId);
                    break;
                case "post":
                    ForumContentDetailActivity.start(activity, resId);
                    break;
                case "essay":
                    EssayDetailsActivity.launch(activity, resId);
                    break;
                case "essaytopic":
                    SpecialTopicDetailActivity.start(activity, resId, "essay");
                    break;
                case "recommend":
                    RecommendSongDetailActivity.start(activity, resId);
                    break;
                case "single":
                    RecommendSongDetailActivity.start(activity, resId);
                    break;
                case "video":
                    VideoDetailActivity.launch(activity, resId);
                    break;
                case "event":
                    EventPlaceDetailWebActivity.start(activity, resId, 11);
                    break;
                case "livehouse":
                    //livehouse
                    EventPlaceDetailWebActivity.start(activity, resId, 12);
                    break;
                case "web":
                    //outside web
                    if (!TextUtils.isEmpty(id)) {
                        ADSpecialWebActivity.startWithTitle(activity, "", id);
                    }
                    break;
                case "login":
                    // The optional second host part is passed through to LoginActivity along with
                    // resId.
                    LoginActivity.start(activity, passType, resId);
                    break;
                case "song":
                    if (songItems != null) {
                        // queries is read without a null check; handleUri always supplies a map. A
                        // missing, non-numeric or out-of-range index does nothing.
                        String index = queries.get("index");
                        int i = -1;
                        if (index != null && TextUtils.isDigitsOnly(index)) {
                            i = Integer.parseInt(index);
                        }
                        if (i >= 0 && i < songItems.size()) {
                            SongItem currentSong = MusicPlayer.getCurrentSong();
                            SongItem requestSong = songItems.get(i);
                            List<SongItem> playList = MusicPlayer.getPlayList();
                            // Same size and containsAll count as the same playlist, order ignored:
                            // with 5 items and index 2 it plays index 2 in place, or toggles
                            // play/pause when a song is current and the requested one is
                            // restricted; otherwise the list is replaced and starts at index 2.
                            if (playList != null && playList.size() == songItems.size() && songItems.containsAll(playList)) {
                                if (currentSong != null && SongUtils.isRestricted(requestSong)) {
                                    MusicPlayer.togglePlayPause();
                                } else {
                                    MusicPlayer.playAtIndex(i);
                                }
                            } else {
                                MusicPlayer.setPlayList(songItems, i);
                            }
                        }
                    }
                    break;

                case "share":
                    if (queries != null) {
                        Object t_title = queries.get("title");
                        Object t_link = queries.get("link");
                        Object t_content = queries.get("content");
                        Object t_img = queries.get("img");
                        Object t_song = queries.get("song");

                        // Missing share fields become empty strings before being passed on.
                        String title = t_title == null ? "" : (String) t_title;
                        String link = t_link == null ? "" : (String) t_link;
                        String content = t_content == null ? "" : (String) t_content;
                        String img = t_img == null ? "" : (String) t_img;
                        String song = t_song == null ? "" : (String) t_song;
                        ShareSDKDialog.shareCustom(link, img, title, content, song);
                    }
                    break;
                // "index" and any unknown route do nothing.
                case "index":
                default:
                    break;
            }
        }
    }

    public static boolean isKeyguardSecure(Context context) {
        KeyguardManager kgm = (KeyguardManager) context.getSystemService(
                Context.KEYGUARD_SERVICE);
        return kgm.isKeyguardSecure();
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean screenOn = powerManager.isScreenOn();
        return screenOn;
    }

    public static boolean isKeyguardRestricted(Context context) {
        KeyguardManager kgm = (KeyguardManager) context.getSystemService(
                Context.KEYGUARD_SERVICE);
        return kgm.inKeyguardRestrictedInputMode();
    }

    public static boolean isDeviceLocked(Context context) {
        boolean isLocked = false;
        boolean isKeyGuardSecure = isKeyguardSecure(context);
        boolean isScreenOn = isScreenOn(context);
        boolean isKeyGuardRestricted = isKeyguardRestricted(context);
        // With a secure lock the device counts as locked only when the screen is on and input is
        // restricted; without one, the screen being on alone is returned as locked.
        if (isKeyGuardSecure) {

            if (isScreenOn && isKeyGuardRestricted)
                isLocked = true;
            else
                isLocked = false;

        } else {
            // 无安全锁屏时返回屏幕是否亮着
            isLocked = isScreenOn;
        }

        return isLocked;
    }


    public static String getAppLinkUrl(Context context, long resId, int thirdPartId) {

        String appLinkUrl = "";
        // Looks up a template stored under "luoo_app_id_<thirdPartId>" and fills "{res_id}":
        // template "item/{res_id}" with resId 7 gives "item/7"; thirdPartId 0 or less returns "".
        if (thirdPartId > 0) {
            ACache aCache = ACache.get(context);
            appLinkUrl = aCache.getAsString("luoo_app_id_" + thirdPartId);
            if (!TextUtils.isEmpty(appLinkUrl)) {
                appLinkUrl = appLinkUrl.replace("{res_id}", resId + "");
            }
        }
        return appLinkUrl;
    }

    @DebugLog
    public static Uri resolveFileUri(Context context, Uri uri) {
        Uri result = uri;

        if (uri != null && uri.toString().contains("content://")) {
            String[] proj = {MediaStore.Images.Media.DATA};
            CursorLoader loader = new CursorLoader(context, uri, proj, null, null, null);
            Cursor cursor = loader.loadInBackground();
            if (cursor != null) {
                try {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst()) {
                        String filePath = cursor.getString(column_index);
                        if (!TextUtils.isEmpty(filePath)) {
                            result = Uri.parse(filePath);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }

        return result;
    }

    @DebugLog
    public static String decodeByKey(String content, String key) {
        // Empty content or key returns null; otherwise each Base64-decoded byte has the byte of
        // MD5.md5(key) at position i mod key length subtracted, so the key bytes repeat across the
        // input, and the result is read with the default charset.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(key)) {
            return null;
        }
        ByteString buff = ByteString.decodeBase64(content);
        byte[] keys = MD5.md5(key).getBytes();
        byte[] newb = new byte[buff.size()];
        for (int i = 0; i < buff.size(); i++) {
            newb[i] = (byte) (buff.getByte(i) - keys[i % keys.length]);
        }
        return new String(newb);
    }


    @DebugLog
    public static PhoneInfo getPhoneInfo(Context context) {
        PhoneInfo phoneInfo = null;
        try {
            // Known SIM operator codes map to 1 to 4 and any other code to -1; without
            // READ_PHONE_STATE it returns null, and any exception, including a null operator code
            // reaching the string switch, also leaves null.
            int operator = 1;
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // 没有读取手机状态的权限
                return null;
            }
            String operatorCode = telManager.getSimOperator();
            String masterNumber = telManager.getSubscriberId();
            String masterName = telManager.getSimOperatorName();
            switch (operatorCode) {
                case "46000":
                case "46002":
                case "46007":
                    break;
                case "46001":
                case "46006":
                    operator = 2;
                    break;
                case "46003":
                case "46005":
                case "46011":
                    operator = 3;
                    break;
                case "46020":
                    operator = 4;
                    break;
                default:
                    operator = -1;
                    break;
            }
            String phoneNumber = telManager.getLine1Number();
            phoneInfo = new PhoneInfo(operator, masterName, operatorCode, phoneNumber, masterNumber);
        } catch (Exception e) {
        }
        return phoneInfo;
    }
}
