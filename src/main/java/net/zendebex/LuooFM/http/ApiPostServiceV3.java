/*
 * Wraps the write endpoints of ApiServiceV3 as static methods. Each turns its arguments into a
 * request body map or path values and returns the service's Observable or Call unchanged. init
 * must store the service first, since every other public method goes through the shared static
 * field. Most bodies are built by params or objects, which drop null values. uploadFiles adds a
 * two-step upload per file, and getSubscribedVolPackages also records package ids per user in the
 * disk cache; several methods only forward to another one under a second name.
 */
package net.zendebex.LuooFM.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.entity.AddXiamiResStatusEntity;
import net.zendebex.LuooFM.entity.CommentEntity;
import net.zendebex.LuooFM.entity.DeleteResult;
import net.zendebex.LuooFM.entity.DownloadCachedLog;
import net.zendebex.LuooFM.entity.FavorCancelResult;
import net.zendebex.LuooFM.entity.FavorResult;
import net.zendebex.LuooFM.entity.FeedbackResult;
import net.zendebex.LuooFM.entity.ModifyResultEntity;
import net.zendebex.LuooFM.entity.MoodEntity;
import net.zendebex.LuooFM.entity.OrderStatusEntity;
import net.zendebex.LuooFM.entity.PatchResultEntity;
import net.zendebex.LuooFM.entity.PaymentResult;
import net.zendebex.LuooFM.entity.PlatformEntity;
import net.zendebex.LuooFM.entity.PostFollowEntity;
import net.zendebex.LuooFM.entity.Push;
import net.zendebex.LuooFM.entity.ReportResult;
import net.zendebex.LuooFM.entity.ResetPasswordEntity;
import net.zendebex.LuooFM.entity.SendMailResult;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.StartResult;
import net.zendebex.LuooFM.entity.SubscribedVolPackage;
import net.zendebex.LuooFM.entity.UploadAdLogResult;
import net.zendebex.LuooFM.entity.UploadDownloadCachedLogResult;
import net.zendebex.LuooFM.entity.UploadInfo;
import net.zendebex.LuooFM.entity.UploadLogResultEntity;
import net.zendebex.LuooFM.entity.UploadMessage;
import net.zendebex.LuooFM.entity.UploadResult;
import net.zendebex.LuooFM.entity.VerifyCodeEntity;
import net.zendebex.LuooFM.utils.ACache;
import net.zendebex.LuooFM.utils.UserUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Call;
import rx.Observable;

/**
 * The API's write calls: each builds the JSON body of its {@link ApiServiceV3} endpoint.
 */
public class ApiPostServiceV3 {
    /**
     * Null until init runs; calling any endpoint before that throws a NullPointerException.
     */
    private static ApiServiceV3 api;

    public static void init(ApiServiceV3 apiService) {
        api = apiService;
    }

    /**
     * Reads alternating key and value arguments and leaves out pairs whose value is null, and a
     * trailing key without a value is ignored. E.g. params("a","1","b",null,"c") gives {a=1}: i=0
     * stores a, i=2 skips b, and i=4 stops because 5 is not below 5. A repeated key keeps its
     * later non-null value.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return map;
    }

    /**
     * Same pairing as params, but values keep their types, so numbers and lists reach the request
     * body unconverted; every key argument must be a String or the cast throws ClassCastException.
     */
    private static Map<String, Object> objects(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put((String) keyValues[i], keyValues[i + 1]);
            }
        }
        return map;
    }

    // Div: account

    public static Observable<VerifyCodeEntity> requestVerifyCode(String scene, String type, String account) {
        return api.requestCaptcha(params("scene", scene, "type", type, "account", account));
    }

    public static Observable<VerifyCodeEntity> sendVerifyCode(String scene, String type, String account) {
        return requestVerifyCode(scene, type, account);
    }

    public static Observable<Token> login(String account, String password) {
        return api.issueTokenForLogin(params("account", account, "password", password));
    }

    public static Observable<Token> oauthLogin(String type, String platform, String token, String userId) {
        // The third-party user id goes out under the key "tuid", as in platformRegister and
        // bindPlatform.
        return api.issueToken(params("type", type, "platform", platform, "token", token, "tuid", userId));
    }

    public static Observable<Token> register(String account, String password, String name, String verifyCode) {
        return api.registerAccount(params("account", account, "password", password, "name", name, "code", verifyCode));
    }

    public static Observable<Token> platformRegister(String name, String platform, String openId, String nickname,
                                                     String accessToken, String avatar) {
        return api.registerUser(params("name", name, "platform", platform, "tuid", openId, "nickname", nickname,
                "token", accessToken, "avatar", avatar));
    }

    public static Observable<PlatformEntity> bindPlatform(PlatformEntity entity) {
        // bindPlatform and bindAccount hit the same endpoint; which fields are present (token and
        // tuid here, password and code there) is what differs, since null ones are dropped.
        return api.bindOauth(params("site", entity.getSite(), "token", entity.getToken(), "tuid", entity.getTuid(),
                "name", entity.getName(), "url", entity.getUrl()));
    }

    public static Observable<PlatformEntity> bindAccount(String site, String token, String password, String code) {
        return api.bindOauth(params("site", site, "token", token, "password", password, "code", code));
    }

    public static Observable<ModifyResultEntity> modifyUserInfo(String[] keys, String[] values) {
        Map<String, String> map = new HashMap<>();
        // Pairs keys and values by index up to the shorter array and, unlike params, keeps null
        // values; e.g. keys {a,b,c} with values {1,2} sends {a=1, b=2}.
        for (int i = 0; i < keys.length && i < values.length; i++) {
            map.put(keys[i], values[i]);
        }
        return api.modifyUser(map);
    }

    public static Observable<ModifyResultEntity> modifyUser(String[] keys, String[] values) {
        return modifyUserInfo(keys, values);
    }

    public static Observable<ResetPasswordEntity> resetPassword(String account, String password, String code) {
        return api.resetPassword(params("account", account, "password", password, "code", code));
    }

    public static Observable<Push> updatePush(String comment, String atMe, String praise, String chat, String follow) {
        return api.updateOptions(params("comment", comment, "at_me", atMe, "praise", praise, "chat", chat,
                "follow", follow));
    }

    // Div: uploads

    /** Asks the server where to upload each file, uploads it there and returns the stored keys. */
    public static Observable<List<UploadResult>> uploadFiles(UploadMessage[] messages) {
        // concatMap runs one upload chain at a time and keeps the input order. toList then emits a
        // single list once every file is done, and an error from createUploader ends the whole
        // stream without a list.
        return Observable.from(messages)
                .concatMap(message -> api.createUploader(message.getRule())
                        .map(info -> new UploadResult(info, upload(info, message.getContent()), message.getContent())))
                .toList();
    }

    public static Observable<List<UploadResult>> uploadImages(List<UploadMessage> messages) {
        // Same as uploadFiles for a list, keeping the list's order.
        return uploadFiles(messages.toArray(new UploadMessage[0]));
    }

    private static String upload(UploadInfo info, String path) {
        File file = new File(path);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Extra form fields from the upload info are sent first, each value turned into text with
        // String.valueOf.
        if (info.getBody() != null) {
            for (Map.Entry<String, Object> field : info.getBody().entrySet()) {
                body.addFormDataPart(field.getKey(), String.valueOf(field.getValue()));
            }
        }
        // The file goes under the field name the server chose, as octet-stream bytes with its own
        // file name.
        body.addFormDataPart(info.getName(), file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request request = new Request.Builder().url(info.getUrl())
                .method(TextUtils.isEmpty(info.getMethod()) ? "POST" : info.getMethod(), body.build())
                .build();
        OkHttpClient client = LuooApplication.getInstance().getNormalOkHttpClient3();
        // try-with-resources closes the response; any failure, from the network to a non-JSON
        // body, makes the result null instead of an error, as does a missing response key.
        try (Response response = client.newCall(request).execute()) {
            Map<?, ?> result = new Gson().fromJson(response.body().string(), Map.class);
            Object key = result == null ? null : result.get(info.getResponseKey());
            return key == null ? null : key.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The last two arguments are given as null by every caller and not sent. */
    public static Observable<FeedbackResult> postFeedback(String content, String contact, String images,
                                                          String unused1, String unused2) {
        return api.submitFeedback(objects("content", content, "contact", contact, "images", images));
    }

    // Div: social

    public static Observable<SendMailResult> sendMail(long uid, long toUid, String content) {
        // objects keeps uid and toUid as numbers in the body instead of strings.
        return api.sendMail(objects("uid", uid, "to_uid", toUid, "content", content));
    }

    public static Observable<MoodEntity> postMood(String content) {
        return api.createMood(params("content", content));
    }

    public static Observable<CommentEntity> addComment(int appId, long resId, String content, String commentId) {
        // params only takes strings, so the numeric ids are turned into text by concatenation,
        // e.g. appId 3 becomes "3"; a null commentId is left out.
        return api.addComment(params("app_id", "" + appId, "res_id", "" + resId, "content", content,
                "comment_id", commentId));
    }

    public static Observable<CommentEntity> postComment(int appId, long resId, String content, String commentId) {
        return addComment(appId, resId, content, commentId);
    }

    public static Observable<DeleteResult> deleteSong(long commentId) {
        return api.deleteComment(commentId);
    }

    public static Observable<FavorResult> addFavorite(int appId, String resId, int fromAppId, long fromResId) {
        return api.addFavorite(params("app_id", "" + appId, "res_id", resId, "from_app_id", "" + fromAppId,
                "from_res_id", "" + fromResId));
    }

    public static Observable<FavorCancelResult> cancelFavorites(int appId, String resIds) {
        return api.deleteFavorite(appId, resIds);
    }

    public static Observable<StartResult> star(int appId, long resId) {
        // Adding a like sends a body, while deleteLike takes the ids directly.
        return api.addLike(params("app_id", "" + appId, "res_id", "" + resId));
    }

    public static Observable<StartResult> unstar(int appId, long resId) {
        return api.deleteLike(appId, resId);
    }

    public static Observable<PostFollowEntity> follow(long uid) {
        return api.followUser(uid);
    }

    public static Observable<PostFollowEntity> unfollow(long uid) {
        return api.unfollowUser(uid);
    }

    public static Observable<ReportResult> postReport(int appId, long resId, String reason) {
        return api.reportContent(objects("app_id", appId, "res_id", resId, "reason", reason));
    }

    public static Observable<AddXiamiResStatusEntity> addXiamiResource(String songId, String name, String albumName,
                                                                       String artist, String cover, String url) {
        return api.addXiamiRes(objects("song_id", songId, "name", name, "album_name", albumName, "artist", artist,
                "cover", cover, "url", url));
    }

    // Div: orders

    public static Observable<PaymentResult> createOrder(int appId, long resId, int payType) {
        return api.createOrder(objects("app_id", appId, "res_id", resId, "pay_type", payType));
    }

    public static Observable<PaymentResult> createPayment(int appId, long resId, int payType) {
        return createOrder(appId, resId, payType);
    }

    public static Observable<PaymentResult> rate(int appId, long resId, String amount, int payType) {
        // amount is sent as the given text while the ids stay numeric.
        return api.donate(objects("app_id", appId, "res_id", resId, "amount", amount, "pay_type", payType));
    }

    public static Observable<OrderStatusEntity> confirmOrder(int orderId) {
        return api.updateOrderStatus(orderId);
    }

    // Div: vol packages

    /**
     * The user's subscribed packages; their ids are kept in ACache "volPackageKey" (user id → package
     * ids), which {@link UserUtils#isInVolPackage} reads.
     */
    public static Observable<List<SubscribedVolPackage>> getSubscribedVolPackages() {
        // doOnNext caches the ids as a side effect and passes the list on unchanged to
        // subscribers.
        return api.getSubscribedVolPackages().doOnNext(packages -> {
            Context context = LuooApplication.getInstance().getApplication();
            long uid = UserUtils.getUserId(context);
            // Nothing is cached for a user id of 0 or less or for a null list.
            if (uid <= 0 || packages == null) {
                return;
            }
            ACache cache = ACache.get(context);
            Object cached = cache.getAsObject("volPackageKey");
            @SuppressWarnings("unchecked")
            HashMap<Long, HashSet<Long>> map = cached instanceof HashMap
                    ? (HashMap<Long, HashSet<Long>>) cached : new HashMap<>();
            HashSet<Long> ids = new HashSet<>();
            for (SubscribedVolPackage item : packages) {
                ids.add(item.getPackageId());
            }
            // Replaces this user's set entirely, so packages no longer returned are dropped; an
            // empty list stores an empty set.
            map.put(uid, ids);
            // The whole map is written back as one serialized object with no expiry.
            cache.put("volPackageKey", map);
        });
    }

    public static Observable<List<SubscribedVolPackage>> loadUserPackages() {
        return getSubscribedVolPackages();
    }

    public static Observable<List<SubscribedVolPackage>> getVolPackages() {
        return getSubscribedVolPackages();
    }

    public static Observable<List<SubscribedVolPackage>> fetchVolPacks() {
        return getSubscribedVolPackages();
    }

    /** After a login: refreshes the user's vol packages. */
    public static Observable<List<SubscribedVolPackage>> requestAfterLogin() {
        return getSubscribedVolPackages();
    }

    // Div: logs

    public static Observable<UploadDownloadCachedLogResult> uploadDownloadCachedLogs(DownloadCachedLog[] logs) {
        // The array is sent as a list under "logs".
        return api.uploadCacheLog(objects("logs", Arrays.asList(logs)));
    }

    public static Observable<UploadLogResultEntity> uploadPlayLog(int appId, long resId, int fromAppId, long fromResId) {
        return api.uploadPlayLog(objects("app_id", appId, "res_id", resId, "from_app_id", fromAppId,
                "from_res_id", fromResId));
    }

    public static Observable<UploadAdLogResult> uploadAdLog(long adId) {
        return api.uploadBannerHitLog(objects("ad_id", adId));
    }

    public static Observable<PatchResultEntity> addVideoPlayCount(long videoId) {
        return api.updateVideoPlayCount(videoId);
    }

    // Div: songs

    /** App id 19 (musician songs) reads the musician song, any other the music song. */
    public static Call<SongItem> getSongDetailCall(int appId, long songId) {
        return appId == 19 ? api.getMusicianSongCall(songId) : api.getSongCall(songId);
    }
}
