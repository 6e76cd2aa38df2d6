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

    /** The screens this test started, to bring one back to the front. */
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> CONTROLLERS = new java.util.HashMap<>();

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
                try {
                    org.robolectric.android.controller.ActivityController<? extends Activity> controller = org.robolectric.Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                    CONTROLLERS.put(controller.get(), controller);
                    AppHost.idle();
                    return controller.get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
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

    /** The screen comes back to the front, as after the screen it opened closes. */
    private static void returnTo(Activity screen) {
        CONTROLLERS.get(screen).pause().resume();
        AppHost.idle();
    }

    /** The texts of one TextView id over the rows of a list. */
    private static java.util.List<String> column(RecyclerView list, int id) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void vehicleManagementListsAddsAndEditsVehicles() throws Exception {
        Activity main = openMe();
        clickMenu(main, "车辆管理");
        Activity manager = follow("VehicleManagerActivity");
        RecyclerView list = manager.findViewById(R.id.recyclerView_vehicle);
        assertEquals(java.util.Arrays.asList("沪A12345", "沪B67890", "沪C24680"), column(list, R.id.tv_vehicle_manager_licensePlate));
        AppHost.screenshot(manager, "vehicle_manager");

        manager.findViewById(R.id.ll_add_vehicle).performClick();
        AppHost.idle();
        Activity add = follow("AddOrEditVehicleActivity");
        field(add, R.id.et_gps_number).setText("868120300000009");
        add.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        assertEquals("请输入车牌号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        field(add, R.id.etv_vehicle_license_number).setText("沪D13579");
        AppHost.screenshot(add, "vehicle_add");
        add.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        assertTrue(add.isFinishing());
        returnTo(manager);
        assertTrue(column(list, R.id.tv_vehicle_manager_licensePlate).contains("沪D13579"));

        list.getChildAt(0).findViewById(R.id.linear_content).performClick();
        AppHost.idle();
        Activity edit = follow("AddOrEditVehicleActivity");
        assertEquals("868120300000001", field(edit, R.id.et_gps_number).getText().toString());
        field(edit, R.id.etv_vehicle_license_number).setText("沪A54321");
        AppHost.screenshot(edit, "vehicle_edit");
        edit.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        returnTo(manager);
        assertEquals("沪A54321", column(list, R.id.tv_vehicle_manager_licensePlate).get(0));
        record("vehicles", "vehicleId", "4001").addProperty("licensePlate", "沪A12345");
        AppHost.startServer().records("vehicles").remove(record("vehicles", "licensePlate", "沪D13579"));
    }
}
