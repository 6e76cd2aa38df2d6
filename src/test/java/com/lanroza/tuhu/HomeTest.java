/*
 * Logs in with a password through AppHost and checks the main screen it lands on: the state tabs'
 * titles carry vehicle counts, the vehicle list has one row per vehicle, and the screen is saved
 * as the "home" screenshot.
 */
package com.lanroza.tuhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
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
        Activity home = AppHost.loginAs("13800000001", "tuhu123456");
        assertTrue(home instanceof MainTuHuActivity);
        CommonTabLayout states = home.findViewById(R.id.tabLayout1);
        // The three titles must agree with each other: all (3) equals online (2) plus offline (1),
        // and the list below holds those same three vehicles.
        assertEquals("全部(3)", states.getTitleView(0).getText().toString());
        assertEquals("在线(2)", states.getTitleView(1).getText().toString());
        assertEquals("离线(1)", states.getTitleView(2).getText().toString());
        RecyclerView vehicles = home.findViewById(R.id.cars_recycle);
        assertEquals(3, vehicles.getAdapter().getItemCount());
        AppHost.screenshot(home, "home");
    }
}
