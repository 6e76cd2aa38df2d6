/*
 * Checks what launching the app does for each stored state. With nothing stored, it opens the
 * login screen and shows the permission explanation dialog on the first launch only. With a stored
 * token, the launcher finishes and hands over to the main activity.
 */
package com.lanroza.tuhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.login.activity.NewUserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so that a first-start flag or token left by one test doesn't
        // decide which path the next launch takes.
        AppHost.startServer();
        AppHost.resetAppState();
    }

    @Test
    public void firstStartExplainsPermissionsOnceThenShowsLogin() throws Exception {
        Activity activity = AppHost.launch();
        assertTrue(activity instanceof NewUserActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        assertEquals(6, list.getAdapter().getItemCount());
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        // After agreeing, the dialog is gone and the manager reports the first-start flag as true;
        // the relaunch below then shows no dialog.
        assertTrue(AppDataManager.INSTANCE.isFirstEnter());

        for (int id : new int[]{R.id.et_phone, R.id.et_password, R.id.btnLogin, R.id.cb_agreement, R.id.tv_register}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        AppHost.screenshot(activity, "login");

        // Clearing Robolectric's record of dialogs first means a null latest dialog after the
        // second launch proves that launch showed none, rather than finding the earlier dialog.
        ShadowDialog.reset();
        AppHost.launch();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void storedTokenOpensHome() {
        AppDataManager.INSTANCE.setToken("bearer abc");
        Activity launcher = AppHost.launch();
        // A stored token makes the launcher finish itself at once; the next started intent names
        // the main activity.
        assertTrue(launcher.isFinishing());
        assertEquals("com.lanroza.tuhu.main.MainTuHuActivity",
                org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
