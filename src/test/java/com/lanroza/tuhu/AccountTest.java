package com.lanroza.tuhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanroza.tuhu.common.manager.AppDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs, from the login screen against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    private Activity login;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        AppHost.resetAppState();
        AppDataManager.INSTANCE.setFirstEnter(true);
        login = AppHost.launch();
    }

    private void typeAndLogin(String phone, String password, boolean agreed) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(agreed);
        login.findViewById(R.id.btnLogin).performClick();
        AppHost.idle();
    }

    private Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void passwordLoginStoresTokenAndOpensHome() {
        typeAndLogin("13800000001", "tuhu123456", true);
        assertTrue(AppDataManager.INSTANCE.getToken().startsWith("bearer "));
        assertEquals("13800000001", AppDataManager.INSTANCE.getUserInfo().getPhone());
        assertEquals("com.lanroza.tuhu.main.MainTuHuActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        typeAndLogin("13800000001", "wrong-password", true);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppDataManager.INSTANCE.getToken());
        assertNull(nextStarted());
    }

    @Test
    public void loginNeedsTheAgreementAndAPhoneBeforeAsking() {
        typeAndLogin("13800000001", "tuhu123456", false);
        assertEquals(login.getString(R.string.module_login_warm_privacy), ShadowToast.getTextOfLatestToast());
        typeAndLogin("", "tuhu123456", true);
        assertEquals(login.getString(R.string.module_login_input_phone_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("", AppDataManager.INSTANCE.getToken());
    }
}
