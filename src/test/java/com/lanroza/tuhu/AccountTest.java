/*
 * Drives the login screen through Robolectric against the server that AppHost starts on
 * SERVER_PORT. Each test checks what an account job leaves behind: the token, user info and demo
 * account held in AppDataManager, the latest toast, and the intents the app queued to start. setUp
 * gives every test a new launcher screen over cleared preferences and restarted Rx schedulers. The
 * helpers type into fields and click, then call AppHost.idle, so main-looper work and answers from
 * other threads are handled before anything is asserted.
 */
package com.lanroza.tuhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanroza.tuhu.common.manager.AppDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StubServer;

/**
 * The account jobs, from the login screen against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    /**
     * The launcher activity of the current test; every field and button is looked up through it,
     * because screens the app asks for are only queued, never started here.
     */
    private Activity login;
    private StubServer server;

    /**
     * setFirstEnter runs after resetAppState, which clears the preferences, and before launch, so
     * the launcher reads the flag as set.
     */
    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppHost.resetAppState();
        AppDataManager.INSTANCE.setFirstEnter(true);
        login = AppHost.launch();
    }

    /**
     * The agreement box is set on every call, so a test can repeat the login with different input
     * on the same screen.
     */
    private void typeAndLogin(String phone, String password, boolean agreed) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(agreed);
        login.findViewById(R.id.btnLogin).performClick();
        AppHost.idle();
    }

    /**
     * Pops one queued start request from Robolectric's application shadow; each call consumes it,
     * and null means the queue is empty.
     */
    private Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void passwordLoginStoresTokenAndOpensHome() {
        typeAndLogin("13800000001", "tuhu123456", true);
        // The bearer prefix shows the server's token was stored; the stored user info must carry
        // the phone that logged in.
        assertTrue(AppDataManager.INSTANCE.getToken().startsWith("bearer "));
        assertEquals("13800000001", AppDataManager.INSTANCE.getUserInfo().getPhone());
        assertEquals("com.lanroza.tuhu.main.MainTuHuActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        typeAndLogin("13800000001", "wrong-password", true);
        // The toast shows the server's own message text; an empty token means getToken found
        // nothing stored after the reset.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppDataManager.INSTANCE.getToken());
        // Drains every queued start request, because the app may queue others; none of them may be
        // the main screen.
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            assertTrue(!started.getComponent().getClassName().endsWith("MainTuHuActivity"));
        }
    }

    @Test
    public void loginNeedsTheAgreementAndAPhoneBeforeAsking() {
        // With the box unchecked the app warns before sending anything; the second try has the box
        // checked but an empty phone.
        typeAndLogin("13800000001", "tuhu123456", false);
        assertEquals(login.getString(R.string.module_login_warm_privacy), ShadowToast.getTextOfLatestToast());
        typeAndLogin("", "tuhu123456", true);
        assertEquals(login.getString(R.string.module_login_input_phone_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("", AppDataManager.INSTANCE.getToken());
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void click(int id) {
        login.findViewById(id).performClick();
        AppHost.idle();
    }

    @Test
    public void smsCodeLoginWithTheIssuedCode() {
        // Taps the title bar's right-hand action, which switches this screen to code login before
        // the phone is typed.
        click(com.lanroza.lib_base.R.id.tv_right_title);
        type(R.id.et_phone, "13800000001");
        click(R.id.tv_send_message);
        assertEquals(login.getString(R.string.module_login_send_message_success), ShadowToast.getTextOfLatestToast());
        TextView send = login.findViewById(R.id.tv_send_message);
        // While the countdown runs, the send button shows a seconds label ending in "s" and stays
        // disabled, so it can't be tapped twice.
        assertTrue(send.getText().toString().endsWith("s"));
        assertTrue(!send.isEnabled());

        // Picks a code that can't match the issued one: if the server issued 000000 it types
        // 111111, otherwise 000000.
        type(R.id.et_code, "000000".equals(server.smsCodeOf("13800000001")) ? "111111" : "000000");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(R.id.btnLogin);
        assertEquals("", AppDataManager.INSTANCE.getToken());

        // The code is read from the server's record, because it is only known once tv_send_message
        // asked for it.
        type(R.id.et_code, server.smsCodeOf("13800000001"));
        click(R.id.btnLogin);
        assertTrue(AppDataManager.INSTANCE.getToken().startsWith("bearer "));
    }

    @Test
    public void anInactiveAccountIsActivatedWithAnSmsCodeThenLogsIn() throws Exception {
        // This account is stored as not activated, so the login answer opens the activation dialog
        // instead of storing a token.
        typeAndLogin("13800000002", "tuhu123456", true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.lanroza.lib_base.R.id.tv_getSmsCode).performClick();
        // Idles so the code request reaches the server before smsCodeOf reads the issued code.
        AppHost.idle();
        ((EditText) dialog.findViewById(com.lanroza.lib_base.R.id.etv_smsCode)).setText(server.smsCodeOf("13800000002"));
        dialog.findViewById(com.lanroza.lib_base.R.id.btn_sendMessage).performClick();
        AppHost.idle();
        assertEquals("激活成功，请登录", ShadowToast.getTextOfLatestToast());
        // A successful activation closes the dialog; the same password then logs in.
        assertTrue(!dialog.isShowing());
        typeAndLogin("13800000002", "tuhu123456", true);
        assertTrue(AppDataManager.INSTANCE.getToken().startsWith("bearer "));
    }

    @Test
    public void demoAccountLogsIn() {
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        // The demo button needs the agreement, checked just above; it logs in with the fixed demo
        // account and stores its number.
        click(R.id.tv_demo);
        assertEquals("13800000003", AppDataManager.INSTANCE.getDemoAccount());
        assertTrue(AppDataManager.INSTANCE.getToken().startsWith("bearer "));
        assertEquals("com.lanroza.tuhu.main.MainTuHuActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        click(R.id.tv_register);
        type(R.id.et_tel, "13900000009");
        click(R.id.tv_send_message);
        type(R.id.et_code, server.smsCodeOf("13900000009"));
        type(R.id.et_password, "secret99");
        // The confirmation differs from the password on purpose, to reach the app's mismatch toast
        // first.
        type(R.id.et_password_confirm, "secret98");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(R.id.btn_confirm);
        assertEquals("两次密码不统一", ShadowToast.getTextOfLatestToast());
        // The confirmation now matches and a company name is filled in; the same form is submitted
        // again.
        type(R.id.et_password_confirm, "secret99");
        type(R.id.et_company_name, "新车队");
        click(R.id.btn_confirm);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        typeAndLogin("13900000009", "secret99", true);
        assertTrue(AppDataManager.INSTANCE.getToken().startsWith("bearer "));
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        click(R.id.tv_forget_password);
        type(R.id.et_phone, "13800000001");
        click(R.id.tv_send_message);
        type(R.id.et_code, server.smsCodeOf("13800000001"));
        type(R.id.et_password, "newpass1");
        type(R.id.et_password_confirm, "newpass1");
        click(R.id.btn_confirm);
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());

        // After the reset the old password is refused, so no token is stored.
        typeAndLogin("13800000001", "tuhu123456", true);
        assertEquals("", AppDataManager.INSTANCE.getToken());
        typeAndLogin("13800000001", "newpass1", true);
        assertTrue(AppDataManager.INSTANCE.getToken().startsWith("bearer "));
        // Writes the original password back into the first record of the server's accounts, so
        // logins with it succeed again after this test.
        server.records("accounts").get(0).getAsJsonObject().addProperty("password", "tuhu123456");
    }

    /** Calls the server through the app's own client off the main thread, as a screen does. */
    private Object userInfo() {
        // Holds either the response or the Throwable the call raised; null means no answer came
        // yet.
        java.util.concurrent.atomic.AtomicReference<Object> result = new java.util.concurrent.atomic.AtomicReference<>();
        // The request blocks with blockingFirst, so it runs on its own thread while this thread
        // keeps turning the main looper with idle.
        new Thread(() -> {
            try {
                result.set(new com.lanroza.tuhu.http.manage.BaseApi().getApiService(com.lanroza.tuhu.http.IApi.class).getUserInfo().blockingFirst());
            } catch (Throwable e) {
                result.set(e);
            }
        }).start();
        // Each idle round sleeps about one real second (20 × 50 ms), so this waits up to about 50
        // seconds, then returns null.
        for (int i = 0; i < 50 && result.get() == null; i++) {
            AppHost.idle();
        }
        return result.get();
    }

    @Test
    public void anExpiredTokenIsRenewedSilentlyWithTheStoredAccount() throws Exception {
        typeAndLogin("13800000001", "tuhu123456", true);
        String first = AppDataManager.INSTANCE.getToken();
        // All tokens the server issued become invalid, including the one just stored.
        server.expireTokens();
        // The request still answers with code 200, because the client logs in again with the
        // stored account; the stored token is then a new one.
        assertEquals(200, ((com.lanroza.tuhu.http.response.UserInfoResponse) userInfo()).getCode());
        assertTrue(AppDataManager.INSTANCE.getToken().startsWith("bearer "));
        assertTrue(!first.equals(AppDataManager.INSTANCE.getToken()));
    }

    @Test
    public void loggedInElsewhereGoesBackToLogin() throws Exception {
        typeAndLogin("13800000001", "tuhu123456", true);
        // Discards the main screen's start request, so the next nextStarted returns the one queued
        // by the forced logout.
        nextStarted();
        // A second password login for the same account, sent as a plain form POST to the token
        // endpoint, takes over the app's session.
        java.net.HttpURLConnection other = (java.net.HttpURLConnection) new java.net.URL(
                "http://127.0.0.1:" + AppHost.SERVER_PORT + "/auth/oauth2/token").openConnection();
        other.setRequestMethod("POST");
        other.setDoOutput(true);
        other.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        other.getOutputStream().write("username=13800000001&password=tuhu123456&grant_type=password".getBytes());
        assertEquals(200, other.getResponseCode());

        // The call fails, so userInfo returns the Throwable, whose text carries the HTTP 424
        // status.
        assertTrue(String.valueOf(userInfo()).contains("HTTP 424"));
        assertEquals("当前账号在其他地方登录！", ShadowToast.getTextOfLatestToast());
        // On that status the app clears the stored token and asks for the login screen.
        assertEquals("", AppDataManager.INSTANCE.getToken());
        assertEquals("com.lanroza.tuhu.login.activity.NewUserActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void weChatLoginSaysWeChatIsNotInstalled() {
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(R.id.weChat_login);
        Intent wx = nextStarted();
        // Skips other start requests queued before the WeChat entry screen.
        while (wx != null && !wx.getComponent().getClassName().endsWith("WXEntryActivity")) {
            wx = nextStarted();
        }
        assertEquals("com.lanroza.tuhu.login.activity.WXEntryActivity", wx.getComponent().getClassName());
        // The entry screen is started by hand; with no WeChat app present it toasts and finishes
        // itself at once.
        Activity screen = AppHost.start(wx);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("未安装微信"));
        assertTrue(screen.isFinishing());
    }
}
