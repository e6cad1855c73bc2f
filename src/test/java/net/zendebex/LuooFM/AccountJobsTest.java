/*
 * Drives the login, registration, password reset, session, profile and linked-account screens
 * under Robolectric against the server AppHarness starts once for the class, then checks results
 * both in the app's saved user and token and in the server's user records. Small helpers type into
 * fields, click views, follow the next started activity and create a logged-in account through the
 * API without any screen. Each test begins logged out, and only passwordLogin subscribes to
 * EventBus to collect LoginEvents in logins.
 */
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
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.rengwuxian.materialedittext.MaterialEditText;

import net.zendebex.LuooFM.activity.common.ChooseAreaActivity;
import net.zendebex.LuooFM.activity.user.BindPhoneEmailActivity;
import net.zendebex.LuooFM.activity.user.FollowActivity;
import net.zendebex.LuooFM.activity.user.LoginActivity;
import net.zendebex.LuooFM.activity.user.MyInfoActivity;
import net.zendebex.LuooFM.activity.user.SocialBindingActivity;
import net.zendebex.LuooFM.entity.OauthEntity;
import net.zendebex.LuooFM.entity.PlatformEntity;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.http.ApiPostServiceV3;
import net.zendebex.LuooFM.utils.UserUtils;
import net.zendebex.LuooFM.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Filled by onLogin only while this instance is registered on EventBus.
     */
    final List<LoginEvent> logins = new ArrayList<>();
    final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        AppHarness.server();
    }

    @Before
    public void loggedOut() {
        // Both are cleared before every test so one test's account never carries into the next.
        UserUtils.clearUser(app);
        UserUtils.clearToken(app);
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        logins.add(event);
    }

    /**
     * Sets the text directly, which still runs the field's text watchers as typing would.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the activity so calls chain: click(click(register, cb_use), bt_next) ticks the terms
     * box, then presses next.
     */
    static Activity click(Activity a, int id) {
        a.findViewById(id).performClick();
        return a;
    }

    static Activity next(Activity from) {
        // Waits up to five seconds for a started intent; getNextStartedActivity then takes it off
        // the queue, and the class LuooStart.classOf picks for it is launched with that intent.
        AppHarness.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 5000);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        return AppHarness.launch(LuooStart.classOf(next), next);
    }

    static LoginActivity login() {
        // The two extras are what passwordLogin expects back in the LoginEvent: type vol and
        // resource id 3.
        return AppHarness.launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("afterLoginType", "vol").putExtra("afterLoginResId", 3L));
    }

    /** A fresh account (the seed users stay as they are), logged in with the server's token. */
    static String newUser(String name) {
        Context app = RuntimeEnvironment.getApplication();
        String account = name + "@example.com";
        // Requests a code of kind unique for the email account, then registers with the code the
        // server recorded and password secret12; the returned token is saved before the current
        // user is fetched and saved.
        ApiPostServiceV3.requestVerifyCode("unique", "email", account).toBlocking().first();
        UserUtils.saveToken(app, ApiPostServiceV3.register(account, "secret12", name,
                AppHarness.server().captcha(account)).toBlocking().first());
        UserUtils.saveUser(LuooApplication.getInstance().getApiServiceV3().getCurrentUser().toBlocking().first(), app);
        return account;
    }

    static String field(String account, String key) {
        JsonElement value = AppHarness.server().user(account).get(key);
        // Null both for a key the server's record lacks and for a JSON null, otherwise the value
        // as a string.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Asks for a captcha on the screen; returns the code the server sent (as its log prints it). */
    static String requestCode(Activity screen, String account) {
        type(screen, R.id.et_account, account);
        click(screen, R.id.bt_request_verify_code);
        // Waits for the server to hold a code for the account, then lets the screen settle 100 ms
        // and checks the button shows the 60-second countdown text.
        assertTrue(AppHarness.waitFor(() -> AppHarness.server().captcha(account) != null, 5000));
        AppHarness.idle(100);
        assertEquals(screen.getString(R.string.timer_verify_code_tip, "60"),
                ((TextView) screen.findViewById(R.id.bt_request_verify_code)).getText().toString());
        return AppHarness.server().captcha(account);
    }

    @Test
    public void passwordLogin() {
        // Registered only for this login; JUnit makes a new instance for each test, so logins
        // starts empty.
        EventBus.getDefault().register(this);
        LoginActivity login = login();
        type(login, R.id.et_account, "alice@example.com");
        type(login, R.id.et_password, "alice123");
        click(login, R.id.btn_login);
        // A finishing login screen is the sign that the server accepted the password.
        assertTrue(AppHarness.waitFor(login::isFinishing, 5000));
        EventBus.getDefault().unregister(this);
        assertTrue(UserUtils.isLogin(login));
        assertEquals("alice", UserUtils.getUser(login).getName());
        assertTrue(logins.stream().anyMatch(e -> "vol".equals(e.getLoginType()) && e.getResId() == 3));
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountMistakesShowTheCodesMessages() {
        LoginActivity login = login();
        assertFalse(login.findViewById(R.id.btn_login).isEnabled()); // an empty form is not sent
        // An address without a domain keeps the button disabled and puts account_tip on the field
        // as its error.
        type(login, R.id.et_account, "alice@");
        type(login, R.id.et_password, "alice123");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        assertEquals(app.getString(R.string.account_tip), ((MaterialEditText) login.findViewById(R.id.et_account)).getError());
        type(login, R.id.et_account, "alice@example.com");
        type(login, R.id.et_password, "");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.et_password, "wrong-pass");
        click(login, R.id.btn_login);
        // The toast shows the server's message text as it is.
        assertTrue(AppHarness.waitFor(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(UserUtils.isLogin(login));

        Activity register = next(click(login, R.id.btn_register));
        type(register, R.id.et_account, "alice@example.com");
        click(register, R.id.bt_request_verify_code);
        // Asking a code for an existing account brings up a dialog instead of sending one.
        assertTrue(AppHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        assertEquals(app.getString(R.string.account_already_exists),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        type(register, R.id.et_account, "zoe@example.com");
        // No code was requested for this address, so 123 must be rejected with verify_code_error.
        type(register, R.id.et_verify_code, "123");
        click(click(register, R.id.cb_use), R.id.bt_next);
        assertTrue(AppHarness.waitFor(() -> app.getString(R.string.verify_code_error).equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void thirdPartyLoginFailsThenRegistersFromPlatformData() {
        LoginActivity login = login();
        click(login, R.id.btn_login_qq);
        AppHarness.idle(100);
        // The first third-party button only reports that the platform is unavailable, through the
        // share_failed message.
        assertEquals(app.getString(R.string.share_failed, "QQ is not available in this build"), ShadowToast.getTextOfLatestToast());

        OauthEntity oauth = new OauthEntity();
        oauth.setType("weibo");
        oauth.setUserId("wb-7001");
        oauth.setToken("wb-token");
        oauth.setUserName("weiboer");
        // The platform login is simulated by handing loginWithOauth a filled entity; here it leads
        // to the registration screen with the platform user name prefilled.
        login.loginWithOauth(oauth);
        Activity register = next(login);
        assertEquals("weiboer", ((TextView) register.findViewById(R.id.et_user_name)).getText().toString());
        click(register, R.id.btn_login);
        assertTrue(AppHarness.waitFor(register::isFinishing, 5000));
        // Registering stores the platform user id under the oauth object of the new server record.
        assertEquals("wb-7001", AppHarness.server().user("weiboer").getAsJsonObject("oauth").get("weibo").getAsString());
        assertTrue(UserUtils.isLogin(register));
    }

    @Test
    public void registerWithCaptcha() {
        Activity register = next(click(login(), R.id.btn_register));
        // The code comes from the server's own record, so no mail is needed.
        type(register, R.id.et_verify_code, requestCode(register, "carol@example.com"));
        click(click(register, R.id.cb_use), R.id.bt_next);
        Activity complete = next(register);
        type(complete, R.id.et_user_name, "carol");
        type(complete, R.id.et_password, "carol123");
        click(complete, R.id.bt_complete);
        assertTrue(AppHarness.waitFor(complete::isFinishing, 5000));
        assertEquals("carol", field("carol@example.com", "name"));
        assertEquals("carol", UserUtils.getUser(complete).getName());
        // Completing registration finishes the earlier registration screen too.
        assertTrue(register.isFinishing());
    }

    @Test
    public void resetPassword() {
        String account = newUser("dave");
        // Only the saved user is cleared; the token saved by newUser stays.
        UserUtils.clearUser(app);
        Activity reset = next(click(login(), R.id.btn_forgot));
        type(reset, R.id.et_verify_code, requestCode(reset, account));
        Activity setNew = next(click(reset, R.id.bt_complete));
        type(setNew, R.id.et_password, "newpass99");
        click(setNew, R.id.bt_complete);
        assertTrue(AppHarness.waitFor(setNew::isFinishing, 5000));
        // The server record keeps the password as sent, which is what the check compares.
        assertEquals("newpass99", field(account, "password"));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void sessionExpiresAfterSevenDays() throws Exception {
        newUser("erin");
        assertTrue(UserUtils.isLogin(app));
        // The cache file for the token is named by the hash of the key token, and its first line
        // holds the expiry time in milliseconds.
        File token = new File(app.getCacheDir(), "ACache/" + "token".hashCode());
        // ISO-8859-1 maps each byte to one char and back, so the rest of the file is written back
        // unchanged.
        String data = new String(Files.readAllBytes(token.toPath()), StandardCharsets.ISO_8859_1);
        int nl = data.indexOf('\n');
        // The expiry must be seven days from now, 604,800,000 ms, within a tolerance of one
        // minute.
        assertEquals(System.currentTimeMillis() + 7 * 86400_000L, Long.parseLong(data.substring(0, nl)), 60_000);
        // Setting the expiry to 1 ms after the epoch makes the session expired without touching
        // the token itself.
        Files.write(token.toPath(), ("1" + data.substring(nl)).getBytes(StandardCharsets.ISO_8859_1));
        assertFalse(UserUtils.isLogin(app));
        FollowActivity screen = AppHarness.launch(FollowActivity.class, new Intent());
        // A screen that needs an account refuses and starts the login screen.
        assertFalse(screen.ensureLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logout() {
        newUser("frank");
        MyInfoActivity info = AppHarness.launch(MyInfoActivity.class, new Intent());
        click(info, R.id.ll_logout);
        // Pressing btn_right in the dialog that ll_logout opened completes the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(info.isFinishing());
        assertFalse(UserUtils.isLogin(app));
        assertNull(UserUtils.getToken(app));
    }

    @Test
    public void editProfile() throws Exception {
        String account = newUser("gina");
        MyInfoActivity info = AppHarness.launch(MyInfoActivity.class, new Intent());
        Activity modify = next(click(info, R.id.ll_sign));
        type(modify, R.id.et_modify, "new sign");
        click(modify, R.id.tv_bop_bar_right);
        // The sign entered on the modify screen is saved as the user's mood.
        assertTrue(AppHarness.waitFor(() -> "new sign".equals(UserUtils.getUser(app).getMood()), 5000));

        Intent chooseArea = shadowOf(click(info, R.id.ll_city)).getNextStartedActivity();
        ChooseAreaActivity area = AppHarness.launch(ChooseAreaActivity.class, chooseArea);
        ListView list = area.findViewById(R.id.lv_area);
        // 34 top-level areas are listed; clicking the first one replaces the list with its cities,
        // and the first city is clicked in turn.
        assertEquals(34, list.getCount());
        String province = (String) list.getItemAtPosition(0);
        list.performItemClick(null, 0, 0);
        String city = (String) list.getItemAtPosition(0);
        list.performItemClick(null, 0, 0);
        // Robolectric does not deliver activity results by itself, so the chooser's result intent
        // is handed to the profile screen by hand.
        shadowOf(info).receiveResult(chooseArea, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        assertTrue(AppHarness.waitFor(() -> city.equals(field(account, "city")), 5000));
        assertEquals(province, field(account, "province"));
        // The screen shows province and city joined by one space.
        assertTrue(AppHarness.waitFor(() -> (province + " " + city).equals(
                ((TextView) info.findViewById(R.id.tv_city)).getText().toString()), 2000));

        // the host's part: a storage root for the photo, storage permissions granted
        Field root = Utils.class.getDeclaredField("storageRoot");
        root.setAccessible(true);
        // The old root is kept so it can be put back once the photo part is done.
        Object oldRoot = root.get(null);
        root.set(null, Files.createTempDirectory("sd").toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(info, R.id.ll_avatar);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content)).performItemClick(null, 1, 1);
        AppHarness.idle(100);
        Intent pick = shadowOf(info).getNextStartedActivity();
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        // The crop step is simulated by copying the photo to the output uri the crop intent
        // carries before returning OK.
        Files.copy(photo.toPath(), new File(((Uri) crop.getParcelableExtra("com.yalantis.ucrop.OutputUri")).getPath()).toPath());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload is done once the server's avatar value contains /files/.
        assertTrue(AppHarness.waitFor(() -> String.valueOf(field(account, "avatar")).contains("/files/"), 5000));
        root.set(null, oldRoot);
    }

    @Test
    public void linkedAccounts() {
        String account = newUser("hank");
        // The platform is bound through the API directly, not through a screen.
        ApiPostServiceV3.bindPlatform(new PlatformEntity("hank", "weibo", "tok", "wb-9009", null)).toBlocking().first();
        SocialBindingActivity binding = AppHarness.launch(SocialBindingActivity.class, new Intent());
        RecyclerView rows = binding.findViewById(R.id.rv_platform);
        // Waits until the dumped rows contain the account.
        assertTrue(AppHarness.waitFor(() -> AppHarness.dump(rows).contains(account), 5000));

        Activity bind = AppHarness.launch(BindPhoneEmailActivity.class,
                new Intent(app, BindPhoneEmailActivity.class).putExtra("type", "phone"));
        type(bind, R.id.et_verify_code, requestCode(bind, "13900000009"));
        click(bind, R.id.bt_bind);
        assertTrue(AppHarness.waitFor(bind::isFinishing, 5000));
        assertEquals("13900000009", field(account, "mobile"));
        // Binding the phone updates the server record, the listed rows and the saved user.
        assertTrue(AppHarness.waitFor(() -> AppHarness.dump(rows).contains("13900000009"), 2000));
        assertEquals("13900000009", UserUtils.getUser(app).getMobile());

        String weibo = app.getString(new PlatformEntity("weibo").getDescRes());
        // Scrolling to the last row lays out the platform rows before the children are searched by
        // their description text.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppHarness.idle(100);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (weibo.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_desc)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        // Confirming the dialog unbinds, so the server record loses its weibo key.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.waitFor(() -> !AppHarness.server().user(account).getAsJsonObject("oauth").has("weibo"), 5000));
    }

    @Test
    public void followOfficialAccounts() {
        FollowActivity follow = AppHarness.launch(FollowActivity.class, new Intent());
        click(follow, R.id.ll_weibo);
        AppHarness.idle(100);
        click(follow, R.id.ll_wechat);
        AppHarness.idle(100);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // After both taps the clipboard holds the expected account name and the latest toast is
        // toast_copy_success.
        assertEquals("示例音乐", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.toast_copy_success), ShadowToast.getTextOfLatestToast());
    }
}
