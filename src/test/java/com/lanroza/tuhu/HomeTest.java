package com.lanroza.tuhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.main.MainTuHuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The main screen after a password login: the home tab with the account's vehicles from the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    @Test
    public void loginOpensHomeWithTheAccountsVehicles() throws Exception {
        AppHost.startServer();
        AppHost.resetAppState();
        AppDataManager.INSTANCE.setFirstEnter(true);
        Activity login = AppHost.launch();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("tuhu123456");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        AppHost.idle();

        Activity home = AppHost.followNext();
        assertTrue(home instanceof MainTuHuActivity);
        AppHost.idle();
        CommonTabLayout states = home.findViewById(R.id.tabLayout1);
        assertEquals("全部(3)", states.getTitleView(0).getText().toString());
        assertEquals("在线(2)", states.getTitleView(1).getText().toString());
        assertEquals("离线(1)", states.getTitleView(2).getText().toString());
        RecyclerView vehicles = home.findViewById(R.id.cars_recycle);
        assertEquals(3, vehicles.getAdapter().getItemCount());
        AppHost.screenshot(home, "home");
    }
}
