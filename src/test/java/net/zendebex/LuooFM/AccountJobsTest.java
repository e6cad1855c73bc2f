package net.zendebex.LuooFM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.google.gson.JsonElement;

import net.zendebex.LuooFM.activity.base.BaseFragmentActivity;
import net.zendebex.LuooFM.activity.common.ChooseAreaActivity;
import net.zendebex.LuooFM.activity.user.FollowActivity;
import net.zendebex.LuooFM.activity.user.LoginActivity;
import net.zendebex.LuooFM.activity.user.MyInfoActivity;
import net.zendebex.LuooFM.activity.user.SocialBindingActivity;
import net.zendebex.LuooFM.entity.OauthEntity;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.http.Token;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import luooserver.LuooServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    static LuooServer server;
    final List<LoginEvent> logins = new ArrayList<>();
    final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        server = AppHarness.server();
    }

    @Before
    public void loggedOut() {
        UserUtils.clearUser(app);
        UserUtils.clearToken(app);
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        logins.add(event);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static Activity next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        return AppHarness.launch(LuooStart.classOf(next), next);
    }

    static LoginActivity login() {
        return AppHarness.launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("afterLoginType", "vol").putExtra("afterLoginResId", 3L));
    }

    /** A fresh account (so the seed users stay as they are), logged in with the server's token. */
    static String newUser(String name) {
        Context app = RuntimeEnvironment.getApplication();
        String account = name + "@example.com";
        ApiPostServiceV3.requestVerifyCode("unique", "email", account).toBlocking().first();
        Token token = ApiPostServiceV3.register(account, "secret12", name, AppHarness.server().captcha(account)).toBlocking().first();
        UserUtils.saveToken(app, token);
        UserUtils.saveUser(LuooApplication.getInstance().getApiServiceV3().getCurrentUser().toBlocking().first(), app);
        return account;
    }

    private String requestCode(Activity screen, String account) {
        type(screen, R.id.et_account, account);
        screen.findViewById(R.id.bt_request_verify_code).performClick();
        assertTrue(AppHarness.waitFor(() -> server.captcha(account) != null, 5000));
        AppHarness.idle(100);
        assertEquals(screen.getString(R.string.timer_verify_code_tip, "60"), ((TextView) screen.findViewById(R.id.bt_request_verify_code)).getText().toString());
        return server.captcha(account);
    }

    @Test
    public void passwordLogin() {
        EventBus.getDefault().register(this);
        try {
            LoginActivity login = login();
            type(login, R.id.et_account, "alice@example.com");
            type(login, R.id.et_password, "alice123");
            login.findViewById(R.id.btn_login).performClick();
            assertTrue(AppHarness.waitFor(login::isFinishing, 5000));
            assertEquals("alice", UserUtils.getUser(login).getName());
            assertTrue(UserUtils.isLogin(login));
            assertEquals(1, logins.size());
            assertEquals(3, logins.get(0).getResId());
            assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void loginMistakesShowTheCodesMessages() {
        LoginActivity login = login();
        type(login, R.id.et_account, "alice@");
        type(login, R.id.et_password, "alice123");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        assertEquals(app.getString(R.string.account_tip), ((com.rengwuxian.materialedittext.MaterialEditText)
                login.findViewById(R.id.et_account)).getError());
        type(login, R.id.et_account, "alice@example.com");
        type(login, R.id.et_password, "");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.et_password, "wrong-pass");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppHarness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtils.isLogin(login));
    }

    @Test
    public void thirdPartyLoginFailsThenRegistersFromPlatformData() {
        LoginActivity login = login();
        login.findViewById(R.id.btn_login_qq).performClick();
        AppHarness.idle(100);
        assertEquals(app.getString(R.string.share_failed, "QQ is not available in this build"), ShadowToast.getTextOfLatestToast());

        OauthEntity oauth = new OauthEntity();
        oauth.setType("weibo");
        oauth.setUserId("wb-7001");
        oauth.setToken("wb-token");
        oauth.setUserName("weiboer");
        login.loginWithOauth(oauth);
        assertTrue(AppHarness.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 5000));
        Activity register = next(login);
        assertEquals("weiboer", ((TextView) register.findViewById(R.id.et_user_name)).getText().toString());
        register.findViewById(R.id.btn_login).performClick();
        assertTrue(AppHarness.waitFor(register::isFinishing, 5000));
        assertEquals("wb-7001", server.user("weiboer").getAsJsonObject("oauth").get("weibo").getAsString());
        assertTrue(UserUtils.isLogin(register));
    }

    @Test
    public void registerWithCaptcha() {
        Activity register = next(clicked(login(), R.id.btn_register));
        String code = requestCode(register, "carol@example.com");
        type(register, R.id.et_verify_code, code);
        register.findViewById(R.id.cb_use).performClick();
        register.findViewById(R.id.bt_next).performClick();
        AppHarness.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null, 5000);
        Activity complete = next(register);
        type(complete, R.id.et_user_name, "carol");
        type(complete, R.id.et_password, "carol123");
        complete.findViewById(R.id.bt_complete).performClick();
        assertTrue(AppHarness.waitFor(complete::isFinishing, 5000));
        assertEquals("carol", server.user("carol@example.com").get("name").getAsString());
        assertEquals("carol", UserUtils.getUser(complete).getName());
        assertTrue(register.isFinishing());
    }

    @Test
    public void resetPassword() {
        String account = newUser("dave");
        UserUtils.clearUser(app);
        Activity reset = next(clicked(login(), R.id.btn_forgot));
        String code = requestCode(reset, account);
        type(reset, R.id.et_verify_code, code);
        reset.findViewById(R.id.bt_complete).performClick();
        AppHarness.waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null, 5000);
        Activity setNew = next(reset);
        type(setNew, R.id.et_password, "newpass99");
        setNew.findViewById(R.id.bt_complete).performClick();
        assertTrue(AppHarness.waitFor(setNew::isFinishing, 5000));
        assertEquals("newpass99", server.user(account).get("password").getAsString());
        assertTrue(reset.isFinishing());
    }

    @Test
    public void sessionExpiresAfterSevenDays() throws Exception {
        newUser("erin");
        assertTrue(UserUtils.isLogin(app));
        File token = new File(app.getCacheDir(), "ACache/" + "token".hashCode());
        byte[] data = Files.readAllBytes(token.toPath());
        String header = new String(data, 0, 13, StandardCharsets.US_ASCII);
        assertEquals(System.currentTimeMillis() + 7 * 86400_000L, Long.parseLong(header), 60_000);
        Files.write(token.toPath(), ("1" + new String(data, 13, data.length - 13, StandardCharsets.ISO_8859_1))
                .getBytes(StandardCharsets.ISO_8859_1));
        assertFalse(UserUtils.isLogin(app));
        BaseFragmentActivity screen = AppHarness.launch(FollowActivity.class, new Intent());
        assertFalse(screen.ensureLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logout() {
        newUser("frank");
        MyInfoActivity info = AppHarness.launch(MyInfoActivity.class, new Intent());
        info.findViewById(R.id.ll_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(info.isFinishing());
        assertFalse(UserUtils.isLogin(app));
        assertNull(UserUtils.getToken(app));
    }

    @Test
    public void editProfile() throws Exception {
        String account = newUser("gina");
        MyInfoActivity info = AppHarness.launch(MyInfoActivity.class, new Intent());
        Activity modify = next(clicked(info, R.id.ll_sign));
        type(modify, R.id.et_modify, "new sign");
        modify.findViewById(R.id.tv_bop_bar_right).performClick();
        assertTrue(AppHarness.waitFor(() -> "new sign".equals(UserUtils.getUser(app).getMood()), 5000));

        Intent chooseArea = shadowOf(clicked(info, R.id.ll_city)).getNextStartedActivity();
        ChooseAreaActivity area = AppHarness.launch(ChooseAreaActivity.class, chooseArea);
        ListView list = area.findViewById(R.id.lv_area);
        String province = (String) list.getItemAtPosition(0);
        list.performItemClick(null, 0, 0);
        String city = (String) list.getItemAtPosition(0);
        list.performItemClick(null, 0, 0);
        shadowOf(info).receiveResult(chooseArea, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        assertTrue(AppHarness.waitFor(() -> city.equals(field(account, "city")), 5000));
        assertEquals(province, field(account, "province"));
        AppHarness.idle(300);
        assertEquals(province + " " + city, ((TextView) info.findViewById(R.id.tv_city)).getText().toString());

        Robolectric.setupContentProvider(MediaStore.class, "media");
        Field root = Utils.class.getDeclaredField("storageRoot");
        root.setAccessible(true);
        Object oldRoot = root.get(null);
        root.set(null, Files.createTempDirectory("sd").toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.ll_avatar).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content)).performItemClick(null, 1, 1);
        AppHarness.idle(100);
        Intent pick = shadowOf(info).getNextStartedActivity();
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        Files.copy(photo.toPath(), new File(((Uri) crop.getParcelableExtra("com.yalantis.ucrop.OutputUri")).getPath()).toPath());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(AppHarness.waitFor(() -> String.valueOf(field(account, "avatar")).contains("/files/"), 5000));
        root.set(null, oldRoot);
    }

    @Test
    public void linkedAccounts() {
        String account = newUser("hank");
        SocialBindingActivity binding = AppHarness.launch(SocialBindingActivity.class, new Intent());
        RecyclerView rows = binding.findViewById(R.id.rv_platform);
        assertTrue(AppHarness.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0, 5000));
        assertTrue(AppHarness.dump(rows).contains(account));

        Intent bindPhone = new Intent(app, net.zendebex.LuooFM.activity.user.BindPhoneEmailActivity.class).putExtra("type", "phone");
        Activity bind = AppHarness.launch(net.zendebex.LuooFM.activity.user.BindPhoneEmailActivity.class, bindPhone);
        String code = requestCode(bind, "13900000009");
        type(bind, R.id.et_verify_code, code);
        bind.findViewById(R.id.bt_bind).performClick();
        assertTrue(AppHarness.waitFor(bind::isFinishing, 5000));
        AppHarness.idle(200);
        assertEquals("13900000009", server.user(account).get("mobile").getAsString());
        assertEquals("13900000009", UserUtils.getUser(app).getMobile());
        assertTrue(AppHarness.dump(rows).contains("13900000009"));
    }

    @Test
    public void followOfficialAccounts() {
        FollowActivity follow = AppHarness.launch(FollowActivity.class, new Intent());
        follow.findViewById(R.id.ll_weibo).performClick();
        AppHarness.idle(100);
        follow.findViewById(R.id.ll_wechat).performClick();
        AppHarness.idle(100);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("示例音乐", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.toast_copy_success), ShadowToast.getTextOfLatestToast());
    }

    /** The host's media store (Robolectric's refuses the _data column the screen writes). */
    public static class MediaStore extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return Uri.withAppendedPath(u, "1"); }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    static String field(String account, String key) {
        JsonElement value = AppHarness.server().user(account).get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static Activity clicked(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return screen;
    }
}
