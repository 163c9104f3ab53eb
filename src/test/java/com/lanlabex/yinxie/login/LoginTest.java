/*
 * Covers the account screens reached from the main screen's my tab: logging in, registering,
 * resetting a forgotten password, the validation toasts on each, and the captcha round trip. The
 * shared helpers loginScreen, type, click and logIn open the screen, fill its input rows and
 * submit, so a changed view id breaks every test that uses them. Captcha codes are read from log
 * lines that the register screen writes. Server answers decide both the screen the app lands on
 * and the preferences checked afterwards. New accounts get a nanoTime suffix so that repeated runs
 * against the same server do not clash on registration.
 */
package com.lanlabex.yinxie.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.MainActivity;
import com.lanlabex.yinxie.activity.collection.ExamVideoCollectActivity;
import com.lanlabex.yinxie.activity.login.ForgetPasswordActivity;
import com.lanlabex.yinxie.activity.login.LoginActivity;
import com.lanlabex.yinxie.activity.login.RegisterActivity;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/** Log in, register, reset a forgotten password. */
public class LoginTest extends AppTestBase {
    /**
     * Log tag used when a captcha image url arrives; each finished fetch adds one entry, so the
     * count tells how many fetches have completed.
     */
    private static final String CAPTCHA_LOG = "requestGraphicVerify--success-->IMAGE_URL";

    /** The login screen as the main screen's "my" tab opens it when no one is logged in. */
    static Activity loginScreen() {
        // With no token stored, tapping the my tab starts the login screen instead of showing the
        // tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_my_rb).performClick();
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /**
     * Each input row is a compound view whose EditText has the id input, so the row is found first
     * and then the field inside it.
     */
    static void type(Activity a, int menuInputId, String text) {
        ((EditText) a.findViewById(menuInputId).findViewById(R.id.input)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The validation loops below tap the same button several times in a row and depend on this
        // idle between taps.
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce reset
    }

    /** Types account and password, taps 登录 and returns the screen the app lands on. */
    static Activity logIn(Activity login, String account, String password) {
        type(login, R.id.account_view, account);
        type(login, R.id.password_view, password);
        click(login, R.id.login);
        // Login is answered asynchronously, so the test waits until a successor screen has been
        // started before it checks that the login screen finished.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(login.isFinishing());
        return next(login);
    }

    private static String pref(String key) {
        return (String) SharedPreferencesUtils.get(AppApplication.mContext, key, "");
    }

    private static List<ShadowLog.LogItem> captchas() {
        return ShadowLog.getLogsForTag(CAPTCHA_LOG);
    }

    private static String captchaCode() {
        // The newest log entry holds the latest image url, and the code is whatever follows
        // "code=": for a message ending in code=ab12, the index of "code=" plus 5 gives "ab12".
        String url = captchas().get(captchas().size() - 1).msg;
        return url.substring(url.indexOf("code=") + 5);
    }

    @Test
    public void logInStoresSessionAndLandsByRole() throws Exception {
        // Seeding a stored password checks that a login removes any password kept from before.
        SharedPreferencesUtils.put(AppApplication.mContext, "password", "123456"); // as an earlier login kept it
        Activity home = logIn(loginScreen(), "collector1", "123456");
        assertTrue(home instanceof ExamVideoCollectActivity);
        String token = pref("token");
        assertEquals("ROLE_COLLECTION", pref("role"));
        assertEquals("collector1", pref("account"));
        assertEquals("", pref("password")); // the password is not kept, and the one kept before is gone
        // The token must also go into OkGo's common headers as Access-Token, and the server must
        // still accept it through checkToken.
        assertEquals(token, OkGo.getInstance().getCommonHeaders().headersMap.get("Access-Token"));
        assertTrue(api("/api/user/checkToken", "1", "", "token", token).getBoolean("success"));
    }

    @Test
    public void logInErrors() {
        Activity login = loginScreen();
        // Empty fields are checked in order, account before password, each with its own toast and
        // no request sent.
        click(login, R.id.login);
        assertEquals("请输入账号", lastToast());
        type(login, R.id.account_view, "student2");
        click(login, R.id.login);
        assertEquals("请输入密码", lastToast());
        type(login, R.id.password_view, "654321");
        click(login, R.id.login);
        // A wrong password only brings the server's error toast; the screen stays open and no
        // token is written.
        waitFor(() -> "账号或密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        assertEquals("", pref("token"));
    }

    @Test
    public void registerThenLogIn() throws Exception {
        Activity login = loginScreen();
        click(login, R.id.register);
        Activity register = next(login);
        assertTrue(register instanceof RegisterActivity);
        // Opening the register screen fetches one captcha and tapping the image fetches another,
        // so the log count goes from 1 to 2.
        waitFor(() -> captchas().size() == 1);
        ImageView image = register.findViewById(R.id.code_im);
        waitFor(() -> image.getDrawable() != null);
        click(register, R.id.code_im); // a tap renews the image
        waitFor(() -> captchas().size() == 2);

        String account = "reg" + System.nanoTime();
        Object[][] steps = { // the toast 注册 shows, then what the user fills in
                {"请输入账号", R.id.account_view, account},
                {"请输入密码", R.id.password_view, "pw1234"},
                {"请再次输入密码", R.id.password_confirm_view, "pw12345"},
                {"两次密码输入不一致", R.id.password_confirm_view, "pw1234"},
                {"请输入您的身份证号", R.id.identity_view, "320102200001011111"},
                {"请输入您的邮箱", R.id.email_view, "me@mail"},
                {"请输入正确的邮箱格式", R.id.email_view, "me@mail.example"},
                {"请输入验证码", R.id.verification_view, "abcd"}};
        // Each pass taps register with the form as filled so far, expects the toast for the first
        // missing or invalid field, then fills that field; the mismatched confirm and the email
        // without a dot each take one extra pass before the right value is typed.
        for (Object[] step : steps) {
            click(register, R.id.register);
            assertEquals(step[0], lastToast());
            type(register, (int) step[1], (String) step[2]);
        }
        click(register, R.id.register); // with the wrong captcha "abcd"
        // The server rejects the wrong captcha and the screen fetches a new image, producing the
        // third log entry whose code is typed next.
        waitFor(() -> "验证码错误".equals(lastToast()) && captchas().size() == 3);
        assertFalse(register.isFinishing());

        // captchaCode reads the newest entry, so it has to run only after the third fetch has
        // finished.
        type(register, R.id.verification_view, captchaCode());
        click(register, R.id.register);
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertTrue(register.isFinishing());
        Activity again = next(register);
        assertTrue(again instanceof LoginActivity);
        assertTrue(logIn(again, account, "pw1234") instanceof MainActivity);
        // A newly registered account lands on the main screen with the role ROLE_NORMAL.
        assertEquals("ROLE_NORMAL", pref("role"));
    }

    @Test
    public void resetPasswordThenLogIn() throws Exception {
        String account = "rst" + System.nanoTime();
        // The account is registered directly through the API, using the code from the captcha url
        // the server returns, so this test does not go through the register screen.
        String captcha = api("/api/app/getAndroidVerify", "1", "").getString("result");
        api("/api/app/register", "1", "", "account", account, "password", "old123", "cardCode", "320102200202022222",
                "email", "r@mail.example", "verifyCode", captcha.substring(captcha.indexOf("code=") + 5));
        Activity login = loginScreen();
        click(login, R.id.forget_password);
        Activity reset = next(login);
        assertTrue(reset instanceof ForgetPasswordActivity);
        Object[][] steps = {
                {"请输入账号", R.id.account_view, account},
                {"请输入您的身份证号", R.id.identity_view, "320102200202022222"},
                {"请输入新密码", R.id.new_password_view, "new456"}};
        // The same walk as in registration: submit names the first empty field until the account,
        // id number and new password are all filled.
        for (Object[] step : steps) {
            click(reset, R.id.submit);
            assertEquals(step[0], lastToast());
            type(reset, (int) step[1], (String) step[2]);
        }
        click(reset, R.id.submit);
        waitFor(() -> "密码重置成功".equals(lastToast()));
        // After the success toast no screen has been started yet; idling 1000 ms lets the reset
        // screen finish and open the login screen.
        assertNull(shadowOf(reset).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(reset.isFinishing());
        Activity again = next(reset);
        assertTrue(again instanceof LoginActivity);
        // the reset keeps no password, so none is filled in
        assertEquals("", ((EditText) again.findViewById(R.id.password_view).findViewById(R.id.input)).getText().toString());
        assertTrue(logIn(again, account, "new456") instanceof MainActivity);
    }
}
