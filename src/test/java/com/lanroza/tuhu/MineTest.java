package com.lanroza.tuhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Me tab and the screens it opens, from a password login against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest {

    /** Logs in and opens the Me tab; answers the main activity. */
    private static Activity openMe() throws Exception {
        Activity main = AppHost.loginAs("13800000001", "tuhu123456");
        CommonTabLayout tabs = main.findViewById(R.id.commonTabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        AppHost.idle();
        return main;
    }

    /** The Me menu row with this title, clicked. */
    private static void clickMenu(Activity main, String title) {
        RecyclerView menu = main.findViewById(R.id.recycle);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.my_info_tv)).getText().toString())) {
                row.performClick();
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no menu row " + title);
    }

    /** Starts the started activity of this class among those the app asked for (older ones skipped). */
    private static Activity follow(String simpleName) {
        for (Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null;
                next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().endsWith("." + simpleName)) {
                return AppHost.start(next);
            }
        }
        throw new AssertionError("not started: " + simpleName);
    }

    @Test
    public void meTabShowsProfileAndServerMenu() throws Exception {
        Activity main = openMe();
        assertEquals("车队管理员", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_master).getVisibility());
        RecyclerView menu = main.findViewById(R.id.recycle);
        assertEquals(9, menu.getAdapter().getItemCount());
        AppHost.screenshot(main, "mine");
        clickMenu(main, "设置");
        assertNotNull(follow("SettingActivity"));
    }

    /** The server's record of a collection whose key field has this value. */
    private static com.google.gson.JsonObject record(String collection, String key, String value) throws Exception {
        for (com.google.gson.JsonElement e : AppHost.startServer().records(collection)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The EditView's text field inside the view with this id. */
    private static android.widget.EditText field(Activity screen, int id) {
        return screen.findViewById(id).findViewById(R.id.et_content);
    }

    @Test
    public void personalInfoShowsProfileAndSavesCompany() throws Exception {
        Activity main = openMe();
        main.findViewById(R.id.layout_edit).performClick();
        AppHost.idle();
        Activity info = follow("PersonalInfoActivity");
        assertEquals("示例物流有限公司", field(info, R.id.etv_company_name).getText().toString());
        assertEquals("13800000001", field(info, R.id.etv_phone_number).getText().toString());
        assertEquals("超级管理员", field(info, R.id.etv_account_group).getText().toString());
        AppHost.screenshot(info, "personal_info");
        field(info, R.id.etv_company_name).setText(" ");
        info.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        assertEquals("公司名称不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        field(info, R.id.etv_company_name).setText("新城物流");
        info.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        assertTrue(info.isFinishing());
        com.google.gson.JsonObject me = record("accounts", "userId", "1001");
        assertEquals("新城物流", me.get("companyName").getAsString());
        me.addProperty("companyName", "示例物流有限公司");
    }
}
