/*
 * Drives the Me tab and the screens it opens in Robolectric. Each test logs in through AppHost,
 * clicks real views, picks up each started activity with AppHost.follow, and checks both what the
 * screen shows and the JSON records of the server reached through AppHost.startServer(). The
 * helpers find rows only among the views a RecyclerView has laid out, read the inner text field of
 * an EditView, and click in the popup shown last. Tests that edit existing server records put the
 * old values back before they end, some in finally blocks, so each test meets the same three
 * vehicles, one group and the same accounts.
 */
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
import com.lanroza.tuhu.common.activity.SearchActivity;
import com.lanroza.tuhu.login.activity.NewUserActivity;
import com.lanroza.tuhu.navigation.mine.activity.AccountMangerActivity;
import com.lanroza.tuhu.navigation.mine.activity.AddOrEditAccountActivity;
import com.lanroza.tuhu.navigation.mine.activity.AddOrEditGroupActivity;
import com.lanroza.tuhu.navigation.mine.activity.AddOrEditParkingAlarmActivity;
import com.lanroza.tuhu.navigation.mine.activity.AddOrEditVehicleActivity;
import com.lanroza.tuhu.navigation.mine.activity.ParkingAlarmListActivity;
import com.lanroza.tuhu.navigation.mine.activity.PersonalInfoActivity;
import com.lanroza.tuhu.navigation.mine.activity.SettingActivity;
import com.lanroza.tuhu.navigation.mine.activity.SettingPermissionActivity;
import com.lanroza.tuhu.navigation.mine.activity.VehicleManagerActivity;
import com.lanroza.tuhu.navigation.mine.setSensor.AddOrEditSensorAlarmActivity;
import com.lanroza.tuhu.navigation.mine.setSensor.SensorAlarmListActivity;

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
        // The tab strip's first child holds one view per tab, so child 3 is the fourth tab, the Me
        // tab; the idle() after the click lets its content load before callers search it.
        CommonTabLayout tabs = main.findViewById(R.id.commonTabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        AppHost.idle();
        return main;
    }

    /** The Me menu row with this title, clicked. */
    private static void clickMenu(Activity main, String title) {
        // Only rows the RecyclerView has laid out are searched, since getChildCount counts
        // attached child views, not adapter items; a title outside them, or a wrong title, ends in
        // the AssertionError naming it.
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

    @Test
    public void meTabShowsProfileAndServerMenu() throws Exception {
        Activity main = openMe();
        assertEquals("车队管理员", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_master).getVisibility());
        RecyclerView menu = main.findViewById(R.id.recycle);
        // The adapter holds nine menu entries, but clickMenu can reach only those already laid
        // out, and the settings row is among them.
        assertEquals(9, menu.getAdapter().getItemCount());
        AppHost.screenshot(main, "mine");
        clickMenu(main, "设置");
        assertNotNull(AppHost.follow(SettingActivity.class));
    }

    /** The server's record of a collection whose key field has this value. */
    private static com.google.gson.JsonObject record(String collection, String key, String value) throws Exception {
        // Scans the collection in order and returns the first record whose key field matches, or
        // null when none does. Every record in the collection must carry the key field, because
        // get returns null for a missing one and getAsString would then throw. The returned object
        // is the one the server serves from, so addProperty or remove on it changes what the app
        // sees, as the spare vehicle added in vehicleBatchSpeedLimitAndUnbind shows.
        for (com.google.gson.JsonElement e : AppHost.startServer().records(collection)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The EditView's text field inside the view with this id. */
    private static android.widget.EditText field(Activity screen, int id) {
        // Each EditView keeps its input under the shared id et_content, so the search starts at
        // the EditView's own id; searching from the activity root would find only the first
        // EditView's field.
        return screen.findViewById(id).findViewById(R.id.et_content);
    }

    @Test
    public void personalInfoShowsProfileSavesCompanyAndLogsOut() throws Exception {
        Activity main = openMe();
        main.findViewById(R.id.layout_edit).performClick();
        AppHost.idle();
        // The three fields are filled from account 1001's server record, the same record whose
        // company name the save below changes.
        Activity info = AppHost.follow(PersonalInfoActivity.class);
        assertEquals("示例物流有限公司", field(info, R.id.etv_company_name).getText().toString());
        assertEquals("13800000001", field(info, R.id.etv_phone_number).getText().toString());
        assertEquals("超级管理员", field(info, R.id.etv_account_group).getText().toString());
        AppHost.screenshot(info, "personal_info");
        // A name of one space draws the empty-name toast, so whitespace alone counts as empty.
        field(info, R.id.etv_company_name).setText(" ");
        info.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        assertEquals("公司名称不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        field(info, R.id.etv_company_name).setText("新城物流");
        // A picture picked for the avatar is uploaded and saved with the profile.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((com.lanroza.tuhu.common.view.EditView) info.findViewById(R.id.etv_avatar)).getRightImageView().performClick();
        AppHost.idle();
        // The named picture is handed back to the screen as the picker's answer; the storage
        // permission grant comes before the click that opens the picker.
        AppHost.picked("avatar.png");
        AppHost.screenshot(info, "personal_info_avatar"); // the first frame starts the picture's fade-in
        // Moving the clock on one second lets the fade-in finish, so the second screenshot under
        // the same name shows the whole picture.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        AppHost.screenshot(info, "personal_info_avatar");
        // Saving sends the new company name together with the uploaded avatar, and the screen
        // finishes once that succeeds.
        info.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        assertTrue(info.isFinishing());
        // The server record now has the new name and a .png avatar path, and the locally stored
        // user info carries the same path, so the save also refreshes the local copy.
        com.google.gson.JsonObject me = record("accounts", "userId", "1001");
        assertEquals("新城物流", me.get("companyName").getAsString());
        assertTrue(me.get("avatar").getAsString().endsWith(".png"));
        assertEquals(me.get("avatar").getAsString(), com.lanroza.tuhu.common.manager.AppDataManager.INSTANCE.getUserInfo().getAvatar());
        // Writing the earlier values straight into the live record undoes the save, so a later
        // login shows the original company name and no avatar again.
        me.addProperty("companyName", "示例物流有限公司");
        me.addProperty("avatar", "");

        // Back on the Me tab, the info screen is opened again. Its logout clears the stored token
        // to the empty string and returns to the login activity.
        main.findViewById(R.id.layout_edit).performClick();
        AppHost.idle();
        AppHost.follow(PersonalInfoActivity.class).findViewById(R.id.tv_login_out).performClick();
        AppHost.idle();
        assertEquals("", com.lanroza.tuhu.common.manager.AppDataManager.INSTANCE.getToken());
        assertNotNull(AppHost.follow(NewUserActivity.class));
    }

    /** The texts of one TextView id over the rows of a list. */
    private static java.util.List<String> column(RecyclerView list, int id) {
        // Collects texts in screen order from laid-out rows only, and skips rows lacking the view,
        // so a list whose off-screen rows aren't laid out yields fewer texts than its adapter
        // holds.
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
        Activity manager = AppHost.follow(VehicleManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.recyclerView_vehicle);
        // The three vehicles appear in server order. Row 0 is vehicle 4001, which the edit below
        // changes and the cleanup at the end restores.
        assertEquals(java.util.Arrays.asList("沪A12345", "沪B67890", "沪C24680"), column(list, R.id.tv_vehicle_manager_licensePlate));
        AppHost.screenshot(manager, "vehicle_manager");

        manager.findViewById(R.id.ll_add_vehicle).performClick();
        AppHost.idle();
        Activity add = AppHost.follow(AddOrEditVehicleActivity.class);
        // Only the GPS number is filled, so saving stops at the missing-plate check.
        field(add, R.id.et_gps_number).setText("868120300000009");
        add.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        assertEquals("请输入车牌号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        field(add, R.id.etv_vehicle_license_number).setText("沪D13579");
        AppHost.screenshot(add, "vehicle_add");
        add.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        assertTrue(add.isFinishing());
        // returnTo brings the manager back, and its list, reloaded, now includes the added plate
        // somewhere among the rows.
        AppHost.returnTo(manager);
        assertTrue(column(list, R.id.tv_vehicle_manager_licensePlate).contains("沪D13579"));

        list.getChildAt(0).findViewById(R.id.linear_content).performClick();
        AppHost.idle();
        Activity edit = AppHost.follow(AddOrEditVehicleActivity.class);
        // Editing row 0 opens the same add/edit screen, filled from vehicle 4001 with its GPS
        // number and driver name.
        assertEquals("868120300000001", field(edit, R.id.et_gps_number).getText().toString());
        assertEquals("新用户", field(edit, R.id.etv_driver_name).getText().toString());
        field(edit, R.id.etv_vehicle_license_number).setText("沪A54321");
        AppHost.screenshot(edit, "vehicle_edit");
        edit.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        AppHost.returnTo(manager);
        assertEquals("沪A54321", column(list, R.id.tv_vehicle_manager_licensePlate).get(0));
        // Cleanup on the live records: vehicle 4001 gets its plate back, and the vehicle added
        // above is found by its plate and removed, leaving the three vehicles other tests expect.
        record("vehicles", "vehicleId", "4001").addProperty("licensePlate", "沪A12345");
        AppHost.startServer().records("vehicles").remove(record("vehicles", "licensePlate", "沪D13579"));
    }

    /** Clicks the view with this id in the popup shown last. */
    private static void clickInPopup(int id) {
        // Robolectric keeps the latest PopupWindow on the application shadow, so this acts on
        // whichever popup opened last. With none shown, or an id the popup lacks, it fails on a
        // null.
        android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        AppHost.idle();
    }

    private static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void groupManagementAddsAndDeletesGroups() throws Exception {
        Activity main = openMe();
        clickMenu(main, "车辆管理");
        Activity manager = AppHost.follow(VehicleManagerActivity.class);
        // tv_right_title sits in the base library's title bar; on this screen it switches to the
        // group page, whose list lives in the same manager activity.
        manager.findViewById(com.lanroza.lib_base.R.id.tv_right_title).performClick();
        AppHost.idle();
        RecyclerView groups = manager.findViewById(R.id.recyclerView);
        assertEquals(java.util.Arrays.asList("市区配送组"), column(groups, R.id.tv_vehicle_group_name));
        // The one group holds all three vehicles, so its count text reads 3.
        assertEquals("车辆数量：3", column(groups, R.id.tv_group_vehicle_number).get(0));
        AppHost.screenshot(manager, "group_manager");

        manager.findViewById(R.id.iv_add_new_group).performClick();
        AppHost.idle();
        Activity add = AppHost.follow(AddOrEditGroupActivity.class);
        add.findViewById(R.id.btn_save_group).performClick();
        AppHost.idle();
        assertEquals("请输入分组名称", toast());
        field(add, R.id.etv_group_name).setText("城郊组");
        AppHost.screenshot(add, "group_add");
        add.findViewById(R.id.btn_save_group).performClick();
        AppHost.idle();
        assertTrue(add.isFinishing());
        AppHost.returnTo(manager);
        // A new group is added after the existing one, so row 1 is the group the edit below opens.
        assertEquals(java.util.Arrays.asList("市区配送组", "城郊组"), column(groups, R.id.tv_vehicle_group_name));

        groups.getChildAt(1).findViewById(R.id.constrainLayout).performClick();
        AppHost.idle();
        Activity edit = AppHost.follow(AddOrEditGroupActivity.class);
        assertEquals("城郊组", field(edit, R.id.etv_group_name).getText().toString());
        field(edit, R.id.etv_group_name).setText("近郊组");
        AppHost.screenshot(edit, "group_edit");
        edit.findViewById(R.id.btn_save_group).performClick();
        AppHost.idle();
        assertTrue(edit.isFinishing());
        AppHost.returnTo(manager);
        assertEquals(java.util.Arrays.asList("市区配送组", "近郊组"), column(groups, R.id.tv_vehicle_group_name));
        // The rename reaches the server: a vehicleGroups record now carries the new name.
        assertNotNull(record("vehicleGroups", "name", "近郊组"));

        // A group that still holds vehicles is kept, with the server's reason.
        groups.getChildAt(0).findViewById(R.id.btn_delete_group).performClick();
        AppHost.idle();
        clickInPopup(R.id.tv_confirm);
        assertEquals("分组下存在车辆，无法删除", toast());
        // Row 1 is the group added above, which holds no vehicles, so its delete succeeds and the
        // list is back to the original group alone with no extra cleanup.
        groups.getChildAt(1).findViewById(R.id.btn_delete_group).performClick();
        AppHost.idle();
        clickInPopup(R.id.tv_confirm);
        assertEquals(java.util.Arrays.asList("市区配送组"), column(groups, R.id.tv_vehicle_group_name));
    }

    @Test
    public void vehicleBatchSpeedLimitAndUnbind() throws Exception {
        // A copy of vehicle 4003 with its own id, IMEI and plate gives the list a fourth row that
        // the unbind step can remove without touching the other three vehicles.
        com.google.gson.JsonObject spare = record("vehicles", "vehicleId", "4003").deepCopy();
        spare.addProperty("vehicleId", "4999");
        spare.addProperty("imei", "868120300000999");
        spare.addProperty("licensePlate", "沪E99999");
        AppHost.startServer().records("vehicles").add(spare);
        // The finally block sets vehicle 4002's speed limit back to 60 and drops the spare record,
        // whether the flow fails midway or the unbind already took it off the list.
        try {
            batchSpeedLimitAndUnbind();
        } finally {
            record("vehicles", "vehicleId", "4002").addProperty("speedLimit", 60);
            AppHost.startServer().records("vehicles").remove(record("vehicles", "vehicleId", "4999"));
        }
    }

    private void batchSpeedLimitAndUnbind() throws Exception {
        Activity main = openMe();
        clickMenu(main, "车辆管理");
        Activity manager = AppHost.follow(VehicleManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.recyclerView_vehicle);

        // ll_edit_vehicle switches the list into selection mode. tv_set_vehicle with nothing
        // selected is refused at once with the empty-selection toast, read without idle().
        manager.findViewById(R.id.ll_edit_vehicle).performClick();
        AppHost.idle();
        manager.findViewById(R.id.tv_set_vehicle).performClick();
        assertEquals("选择车辆不能为空", toast());
        // Row 1 is vehicle 4002, the one whose speed limit the finally block resets.
        list.getChildAt(1).findViewById(R.id.cb_layout).performClick();
        manager.findViewById(R.id.tv_set_vehicle).performClick();
        AppHost.idle();
        // In the settings popup, row 0 opens the group choice and row 1 the speed limit entry.
        RecyclerView settings = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        // A second tap on the chosen group keeps it chosen.
        settings.getChildAt(0).performClick();
        AppHost.idle();
        // The group choice opens in a new popup, so the latest popup is fetched again.
        RecyclerView groups = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        android.widget.CheckBox group = groups.getChildAt(0).findViewById(R.id.cb_select_group);
        group.performClick();
        group.performClick();
        assertTrue(group.isChecked());
        // Cancel leaves without saving a group, and the settings popup is then opened again from
        // tv_set_vehicle.
        clickInPopup(R.id.tv_cancel);
        manager.findViewById(R.id.tv_set_vehicle).performClick();
        AppHost.idle();
        settings = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        settings.getChildAt(1).performClick();
        AppHost.idle();
        // Confirming with an empty speed field draws the missing-speed toast. After 90 is typed,
        // the confirm applies it and row 1's limit text reads 90km/h.
        clickInPopup(R.id.tv_confirm);
        assertEquals("请输入超速值", toast());
        ((android.widget.EditText) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.et_limited_speed)).setText("90");
        clickInPopup(R.id.tv_confirm);
        assertEquals("车辆限速：90km/h", column(list, R.id.tv_vehicle_manager_limited_speed).get(1));

        // Row 3 is the spare vehicle; after its unbind is confirmed, the list shows just the three
        // original plates again.
        list.getChildAt(3).findViewById(R.id.btn_unbind_vehicle).performClick();
        AppHost.idle();
        clickInPopup(R.id.tv_confirm);
        assertEquals("解绑成功", toast());
        assertEquals(java.util.Arrays.asList("沪A12345", "沪B67890", "沪C24680"), column(list, R.id.tv_vehicle_manager_licensePlate));
    }

    @Test
    public void accountManagementListsByRoleAddsAndDeletes() throws Exception {
        Activity main = openMe();
        clickMenu(main, "账号管理");
        Activity accounts = AppHost.follow(AccountMangerActivity.class);
        // The role tabs start on the super-admin tab, which lists only the logged-in account,
        // under the same name the Me tab showed.
        com.google.android.material.tabs.TabLayout roles = accounts.findViewById(R.id.tabLayout_account_role);
        assertEquals("超级管理员", roles.getTabAt(0).getText().toString());
        RecyclerView list = accounts.findViewById(R.id.recyclerView);
        assertEquals(java.util.Arrays.asList("车队管理员"), column(list, R.id.tv_account_name));
        AppHost.screenshot(accounts, "account_manager");

        accounts.findViewById(R.id.iv_add_account).performClick();
        AppHost.idle();
        Activity add = AppHost.follow(AddOrEditAccountActivity.class);
        // Saving the empty form shows the missing-name toast. It is read without idle(), so the
        // check runs within the click itself.
        add.findViewById(R.id.txt_right_title).performClick();
        assertEquals("请输入账户名称", toast());
        // Full-width punctuation stays in the name; an emoji is cut.
        field(add, R.id.etv_account_name).setText("王师傅（一队）");
        assertEquals("王师傅（一队）", field(add, R.id.etv_account_name).getText().toString());
        field(add, R.id.etv_account_name).setText("王师傅😀");
        assertEquals("王师傅", field(add, R.id.etv_account_name).getText().toString());
        field(add, R.id.etv_account_phone).setText("13800000009");
        field(add, R.id.etv_account_login_password).setText("abc123456");
        // The role field opens a dialog of roles; row 2 is the driver role, which appears in the
        // field after the click.
        add.findViewById(R.id.etv_account_permission_manger).performClick();
        AppHost.idle();
        RecyclerView roleChoices = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        roleChoices.getChildAt(2).performClick();
        AppHost.idle();
        assertEquals("驾驶员", field(add, R.id.etv_account_permission_manger).getText().toString());
        AppHost.screenshot(add, "account_add");
        add.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        assertTrue(add.isFinishing());
        AppHost.returnTo(accounts);
        // Under the driver tab, index 2, the new account is listed after the existing driver, so
        // row 1 below is the one just added.
        roles.getTabAt(2).select();
        AppHost.idle();
        assertEquals(java.util.Arrays.asList("新用户", "王师傅"), column(list, R.id.tv_account_name));

        list.getChildAt(1).findViewById(R.id.constrainLayout).performClick();
        AppHost.idle();
        Activity edit = AppHost.follow(AddOrEditAccountActivity.class);
        assertEquals("13800000009", field(edit, R.id.etv_account_phone).getText().toString());
        assertEquals("驾驶员", field(edit, R.id.etv_account_permission_manger).getText().toString());
        field(edit, R.id.etv_account_name).setText("王建国");
        AppHost.screenshot(edit, "account_edit");
        edit.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        assertTrue(edit.isFinishing());
        AppHost.returnTo(accounts);
        assertEquals(java.util.Arrays.asList("新用户", "王建国"), column(list, R.id.tv_account_name));
        // The server record, found by the new phone, holds the edited nickname and the password
        // exactly as typed.
        assertEquals("王建国", record("accounts", "phone", "13800000009").get("nickName").getAsString());
        assertEquals("abc123456", record("accounts", "phone", "13800000009").get("password").getAsString());

        // Deleting row 1 after confirmation removes the account this test added.
        list.getChildAt(1).findViewById(R.id.btn_delete_account).performClick();
        AppHost.idle();
        clickInPopup(R.id.tv_confirm);
        assertEquals("删除成功", toast());
        assertEquals(java.util.Arrays.asList("新用户"), column(list, R.id.tv_account_name));
    }

    /** Me → 设置, on its system tab. */
    private static Activity openSystemSettings(Activity main) {
        // tv_right_title moves SettingActivity from its message page to its system page, and
        // idle() lets that page show before the caller reads it.
        clickMenu(main, "设置");
        Activity settings = AppHost.follow(SettingActivity.class);
        settings.findViewById(com.lanroza.lib_base.R.id.tv_right_title).performClick();
        AppHost.idle();
        return settings;
    }

    /** The row with this text in a list, clicked. */
    private static void clickRow(RecyclerView list, int id, String text) {
        // Works like clickMenu for any list and text view id: laid-out rows without the view are
        // skipped, and no match fails with the text in the message.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                list.getChildAt(i).performClick();
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void settingsMessageSwitchesAndStayAlarms() throws Exception {
        Activity main = openMe();
        clickMenu(main, "设置");
        Activity settings = AppHost.follow(SettingActivity.class);
        RecyclerView switches = settings.findViewById(R.id.recyclerView);
        // The message page lists four alarm switches, and the first, for speeding, starts on.
        assertEquals(java.util.Arrays.asList("超速告警", "停留告警", "温湿度告警", "围栏告警"), column(switches, R.id.tv_switch_name));
        AppHost.screenshot(settings, "settings_messages");
        com.suke.widget.SwitchButton speeding = switches.getChildAt(0).findViewById(R.id.switcher);
        assertTrue(speeding.isChecked());
        // Turning the switch off reaches the server, which then holds status 0 for message 6001;
        // the cleanup at the end removes that state record.
        speeding.setChecked(false);
        AppHost.idle();
        assertEquals(0, record("msgSwitchStates", "msgId", "6001").get("status").getAsInt());

        settings.findViewById(com.lanroza.lib_base.R.id.tv_right_title).performClick();
        AppHost.idle();
        AppHost.screenshot(settings, "settings_system");
        // The system page is the ViewPager's second child view, and its own RecyclerView holds the
        // setting rows that clickRow searches.
        RecyclerView items = (RecyclerView) ((androidx.viewpager.widget.ViewPager) settings.findViewById(R.id.viewpager)).getChildAt(1).findViewById(R.id.recyclerView);
        clickRow(items, R.id.tv_setting_name, "停留告警设置");
        Activity alarms = AppHost.follow(ParkingAlarmListActivity.class);
        RecyclerView list = alarms.findViewById(R.id.recycle);
        // At first only vehicle 4001's plate has a stay alarm config, with an interval of 30; its
        // interval and times are put back at the end.
        assertEquals(java.util.Arrays.asList("沪A12345"), column(list, R.id.tv_license_plate));
        AppHost.screenshot(alarms, "stay_alarms");
        list.getChildAt(0).performClick();
        AppHost.idle();
        Activity edit = AppHost.follow(AddOrEditParkingAlarmActivity.class);
        assertEquals("30", field(edit, R.id.etv_alarm_interval).getText().toString());
        // An interval of 400 is over the allowed 5 to 360, and times of 0 is under 1 to 10. Both
        // toasts come straight from the save click. The interval is valid again (60) when the
        // times check is tried.
        field(edit, R.id.etv_alarm_interval).setText("400");
        edit.findViewById(R.id.txt_right_title).performClick();
        assertEquals("告警间隔超出范围,请选择5~360内数据", toast());
        field(edit, R.id.etv_alarm_interval).setText("60");
        field(edit, R.id.etv_alarm_times).setText("0");
        edit.findViewById(R.id.txt_right_title).performClick();
        assertEquals("停留告警次数超出范围,请选择1~10内数据", toast());
        field(edit, R.id.etv_alarm_times).setText("5");
        AppHost.screenshot(edit, "stay_alarm_edit");
        edit.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        assertTrue(edit.isFinishing());
        AppHost.returnTo(alarms);
        // The saved interval of 60 shows on the list row with the minutes suffix.
        assertEquals("60分钟", ((com.lanroza.lib_base.view.TitleTextView) list.getChildAt(0).findViewById(R.id.ttv_alarm_interval)).getContent());

        alarms.findViewById(R.id.ll_add).performClick();
        AppHost.idle();
        Activity add = AppHost.follow(AddOrEditParkingAlarmActivity.class);
        // The plate dialog offers two vehicles. Row 0 turns out to be 沪B67890, vehicle 4002, as
        // the list after saving and the cleanup show.
        add.findViewById(R.id.etv_license_plate).performClick();
        AppHost.idle();
        android.app.Dialog plates = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView choices = plates.findViewById(R.id.recyclerView);
        assertEquals(2, choices.getAdapter().getItemCount());
        choices.getChildAt(0).performClick();
        plates.findViewById(R.id.tv_complete).performClick();
        AppHost.idle();
        field(add, R.id.etv_alarm_interval).setText("15");
        field(add, R.id.etv_alarm_times).setText("2");
        // With plate, interval and times filled but no on/off state chosen, saving is refused; row
        // 0 of the state dialog then supplies a state.
        add.findViewById(R.id.txt_right_title).performClick();
        assertEquals("请选择告警开启状态", toast());
        add.findViewById(R.id.etv_alarm_status).performClick();
        AppHost.idle();
        ((RecyclerView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        AppHost.idle();
        add.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        assertTrue(add.isFinishing());
        AppHost.returnTo(alarms);
        assertEquals(java.util.Arrays.asList("沪A12345", "沪B67890"), column(list, R.id.tv_license_plate));
        // Cleanup removes the config added for 4002 and the switch state record, and sets 4001's
        // interval and times back to 30 and 3.
        AppHost.startServer().records("parkingAlarmConfigs").remove(record("parkingAlarmConfigs", "vehicleId", "4002"));
        record("parkingAlarmConfigs", "vehicleId", "4001").addProperty("alarmInterval", 30);
        record("parkingAlarmConfigs", "vehicleId", "4001").addProperty("times", 3);
        AppHost.startServer().records("msgSwitchStates").remove(record("msgSwitchStates", "msgId", "6001"));
    }

    @Test
    public void temperatureAlarmEditChecksRanges() throws Exception {
        Activity settings = openSystemSettings(openMe());
        RecyclerView items = (RecyclerView) ((androidx.viewpager.widget.ViewPager) settings.findViewById(R.id.viewpager)).getChildAt(1).findViewById(R.id.recyclerView);
        clickRow(items, R.id.tv_setting_name, "温湿度告警设置");
        Activity alarms = AppHost.follow(SensorAlarmListActivity.class);
        RecyclerView list = alarms.findViewById(R.id.recycle);
        assertEquals(java.util.Arrays.asList("沪B67890"), column(list, R.id.tv_license_plate));
        // The one sensor config belongs to 沪B67890, vehicle 4002, with a temperature range of -18
        // to 8.
        assertEquals("-18 ~ 8℃", column(list, R.id.tv_alarm_temperature).get(0));
        AppHost.screenshot(alarms, "sensor_alarms");
        list.getChildAt(0).performClick();
        AppHost.idle();
        Activity edit = AppHost.follow(AddOrEditSensorAlarmActivity.class);
        // A minimum of 10, above the maximum of 8, is refused at once. -20 passes, and the list
        // row then reads -20 ~ 8℃.
        field(edit, R.id.etv_min_temp).setText("10");
        edit.findViewById(R.id.txt_right_title).performClick();
        assertEquals("最低温度不能高于最高温度", toast());
        field(edit, R.id.etv_min_temp).setText("-20");
        AppHost.screenshot(edit, "sensor_alarm_edit");
        edit.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        AppHost.returnTo(alarms);
        assertEquals("-20 ~ 8℃", column(list, R.id.tv_alarm_temperature).get(0));
        // The minimum goes back to -18 directly on the live record.
        record("sensorAlarmConfigs", "vehicleId", "4002").addProperty("minTemperature", -18);

        alarms.findViewById(R.id.ll_add).performClick();
        AppHost.idle();
        Activity add = AppHost.follow(AddOrEditSensorAlarmActivity.class);
        field(add, R.id.etv_min_temp).setText("2");
        field(add, R.id.etv_max_temp).setText("30");
        field(add, R.id.etv_min_humi).setText("10");
        field(add, R.id.etv_max_humi).setText("90");
        field(add, R.id.etv_alarm_times).setText("3");
        // Every range is filled but no vehicle is chosen, so the save is refused and the screen
        // stays open even after idle().
        add.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        assertEquals("请选择车辆", toast());
        assertTrue(!add.isFinishing());
        add.findViewById(R.id.etv_license_plate).performClick();
        AppHost.idle();
        // Row 1 of this plate dialog becomes 沪C24680, vehicle 4003, whose config the last line
        // removes; tv_complete closes the dialog with that choice.
        android.app.Dialog plates = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((RecyclerView) plates.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        plates.findViewById(R.id.tv_complete).performClick();
        AppHost.idle();
        AppHost.screenshot(add, "sensor_alarm_add");
        add.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        assertTrue(add.isFinishing());
        AppHost.returnTo(alarms);
        assertEquals(java.util.Arrays.asList("沪B67890", "沪C24680"), column(list, R.id.tv_license_plate));
        // The added config is the second row and shows its range, 2 ~ 30℃.
        assertEquals("2 ~ 30℃", column(list, R.id.tv_alarm_temperature).get(1));
        AppHost.screenshot(alarms, "sensor_alarms_added");
        AppHost.startServer().records("sensorAlarmConfigs").remove(record("sensorAlarmConfigs", "vehicleId", "4003"));
    }

    @Test
    public void accountDeletionAfterThreeConfirmationsLogsOut() throws Exception {
        // A copy of account 1003 becomes account 1099, with its own topId, phone and username and
        // without the demo field, so the deletion acts on an account no other test uses. The copy
        // keeps 1003's password for the login below.
        com.google.gson.JsonObject account = record("accounts", "userId", "1003").deepCopy();
        account.addProperty("userId", "1099");
        account.addProperty("topId", "1099");
        account.addProperty("phone", "13800000099");
        account.addProperty("username", "13800000099");
        account.remove("demo");
        AppHost.startServer().records("accounts").add(account);
        Activity main = AppHost.loginAs("13800000099", "demo123456");
        // openMe logs in as 1001, so the Me tab is opened by hand here in the same way.
        CommonTabLayout tabs = main.findViewById(R.id.commonTabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        AppHost.idle();
        Activity settings = openSystemSettings(main);
        RecyclerView items = (RecyclerView) ((androidx.viewpager.widget.ViewPager) settings.findViewById(R.id.viewpager)).getChildAt(1).findViewById(R.id.recyclerView);
        clickRow(items, R.id.tv_setting_name, "账户注销");
        // The popup is kept before the confirms because this same window later shows the success
        // text, while clickInPopup keeps fetching the latest popup.
        android.widget.PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Deletion takes three confirms: after two the record is still on the server, and after
        // the third it is gone. A fourth confirm, on the success message, logs out.
        clickInPopup(R.id.tv_confirm);
        clickInPopup(R.id.tv_confirm);
        assertNotNull(record("accounts", "userId", "1099"));
        clickInPopup(R.id.tv_confirm);
        assertEquals(null, record("accounts", "userId", "1099"));
        assertEquals(settings.getString(R.string.text_delete_account_success),
                ((TextView) pop.getContentView().findViewById(R.id.tv_content)).getText().toString());
        clickInPopup(R.id.tv_confirm);
        // Logout leaves an empty token and the login activity; the app's own delete removed 1099,
        // so nothing is left to clean.
        assertEquals("", com.lanroza.tuhu.common.manager.AppDataManager.INSTANCE.getToken());
        assertNotNull(AppHost.follow(NewUserActivity.class));
    }

    @Test
    public void searchFindsVehiclesKeepsHistoryAndOpensTheChosenOne() throws Exception {
        Activity main = openMe();
        clickMenu(main, "车辆管理");
        Activity manager = AppHost.follow(VehicleManagerActivity.class);
        manager.findViewById(R.id.tv_search).performClick();
        AppHost.idle();
        Activity search = AppHost.follow(SearchActivity.class);
        android.widget.EditText input = search.findViewById(R.id.et_search);
        // The lowercase query still matches 沪B67890, so the search ignores letter case.
        input.setText("沪b");
        search.findViewById(R.id.tv_search).performClick();
        AppHost.idle();
        RecyclerView results = search.findViewById(com.lanroza.lib_base.R.id.recycle_vehicle);
        assertEquals(java.util.Arrays.asList("沪B67890"), column(results, R.id.tv_vehicle_manager_licensePlate));
        AppHost.screenshot(search, "search_results");
        // Emptying the field brings back the record panel, whose history list holds the query as
        // typed, lowercase letter included.
        input.setText("");
        AppHost.idle();
        assertEquals(View.VISIBLE, search.findViewById(com.lanroza.lib_base.R.id.relative_record).getVisibility());
        assertEquals(java.util.Arrays.asList("沪b"), column(search.findViewById(R.id.rv_history), android.R.id.text1));
        AppHost.screenshot(search, "search_history");
        // After the uppercase query is typed, clicking the first result row finishes the search
        // screen and opens that vehicle for editing.
        input.setText("沪B");
        AppHost.idle();
        results.getChildAt(0).findViewById(R.id.linear_content).performClick();
        AppHost.idle();
        assertTrue(search.isFinishing());
        Activity edit = AppHost.follow(AddOrEditVehicleActivity.class);
        assertEquals("沪B67890", field(edit, R.id.etv_vehicle_license_number).getText().toString());
    }

    /** The scan stand-in's result, handed back to the screen that asked for the scan, as the app receives it. */
    private static void scanReturns(Activity main, String text) {
        // The started intent must name ScanKitActivity. The result is then delivered against that
        // same intent, so the Me screen treats it as the answer to its own request.
        main.findViewById(R.id.iv_scan).performClick();
        AppHost.idle();
        Intent scan = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(scan.getComponent().getClassName().endsWith("ScanKitActivity"));
        Shadows.shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", new com.huawei.hms.ml.scan.HmsScan(text)));
        AppHost.idle();
    }

    @Test
    public void scanFromMeTabLogsInTvOrAddsVehicleByImei() throws Exception {
        // Camera permission is granted first, since the scans below use the camera.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity main = openMe();
        // A text starting with LOGINBYTV is taken as a TV login: the rest, a1b2c3, becomes the
        // uniqueCode of a tvLogins record tied to user 1001.
        scanReturns(main, "LOGINBYTVa1b2c3");
        assertEquals("1001", record("tvLogins", "uniqueCode", "a1b2c3").get("userId").getAsString());
        // A plain number is taken as a device IMEI and opens the add-vehicle screen with it as the
        // GPS number.
        scanReturns(main, "868120300000077");
        Activity add = AppHost.follow(AddOrEditVehicleActivity.class);
        assertEquals("868120300000077", field(add, R.id.et_gps_number).getText().toString());
        AppHost.screenshot(add, "scan_add_vehicle");
    }

    @Test
    public void rolePermissionsSwitchOneAndAll() throws Exception {
        Activity main = openMe();
        clickMenu(main, "账号管理");
        Activity accounts = AppHost.follow(AccountMangerActivity.class);
        accounts.findViewById(com.lanroza.lib_base.R.id.tv_right_title).performClick();
        AppHost.idle();
        // After the title bar switches to the role page, the ViewPager's second child is itself
        // the roles RecyclerView, listing three roles.
        RecyclerView roles = (RecyclerView) ((androidx.viewpager.widget.ViewPager) accounts.findViewById(R.id.viewpager)).getChildAt(1);
        assertEquals(java.util.Arrays.asList("超级管理员", "管理员", "驾驶员"), column(roles, R.id.tv_role_name));
        clickRow(roles, R.id.tv_role_name, "驾驶员");
        Activity permissions = AppHost.follow(SettingPermissionActivity.class);
        RecyclerView tree = permissions.findViewById(R.id.recyclerView);
        assertEquals(java.util.Arrays.asList("车辆管理", "账号管理", "指令下发"), column(tree, R.id.tv_name));
        // The third permission row's single switch starts off, and tapping its label text turns it
        // on.
        com.suke.widget.SwitchButton command = tree.getChildAt(2).findViewById(R.id.switcher_single_state);
        assertTrue(!command.isChecked());
        AppHost.screenshot(permissions, "role_permissions");
        tree.getChildAt(2).findViewById(R.id.tv_single_state).performClick();
        AppHost.idle();
        assertTrue(((com.suke.widget.SwitchButton) tree.getChildAt(2).findViewById(R.id.switcher_single_state)).isChecked());

        // Tapping the first row shows its children in place of the top level: the three vehicle
        // permissions.
        tree.getChildAt(0).performClick();
        AppHost.idle();
        assertEquals(java.util.Arrays.asList("添加车辆", "编辑车辆", "解绑车辆"), column(tree, R.id.tv_name));
        // tv_state switches every child off at once: records 5011 to 5013 get state 0 on the
        // server, and the parent's own switch shows off.
        permissions.findViewById(R.id.tv_state).performClick();
        AppHost.idle();
        for (String id : new String[]{"5011", "5012", "5013"}) {
            assertEquals(0, record("permissionStates", "permissionId", id).get("state").getAsInt());
        }
        assertTrue(!((com.suke.widget.SwitchButton) permissions.findViewById(R.id.switcher_state)).isChecked());
        // Cleanup removes the three child state records and puts 5003's state back to 0.
        AppHost.startServer().records("permissionStates").remove(record("permissionStates", "permissionId", "5011"));
        AppHost.startServer().records("permissionStates").remove(record("permissionStates", "permissionId", "5012"));
        AppHost.startServer().records("permissionStates").remove(record("permissionStates", "permissionId", "5013"));
        record("permissionStates", "permissionId", "5003").addProperty("state", 0);
    }

    @Test
    public void mainAccountHandoverNeedsTheSmsCodeAndATarget() throws Exception {
        // A copy of account 1001 becomes 1005, with role 2 and its own phone, so the handover
        // popup offers exactly one target, this copy.
        com.google.gson.JsonObject manager = record("accounts", "userId", "1001").deepCopy();
        manager.addProperty("userId", "1005");
        manager.addProperty("phone", "13800000005");
        manager.addProperty("username", "13800000005");
        manager.addProperty("nickName", "李经理");
        manager.addProperty("roleId", "2");
        AppHost.startServer().records("accounts").add(manager);
        // The finally block undoes the handover: any account whose topId became 1005 gets 1001
        // back, and then 1005 is removed.
        try {
            Activity main = openMe();
            clickMenu(main, "账号管理");
            Activity accounts = AppHost.follow(AccountMangerActivity.class);
            RecyclerView list = accounts.findViewById(R.id.recyclerView);
            list.getChildAt(0).findViewById(R.id.tv_transform_account).performClick();
            AppHost.idle();
            // The first confirm accepts the handover prompt; the popup that follows holds the
            // target list, the code field and the buttons.
            clickInPopup(R.id.tv_confirm);
            android.view.View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            RecyclerView targets = pop.findViewById(R.id.recyclerView);
            assertEquals(java.util.Arrays.asList("李经理"), column(targets, R.id.tv_user_name));
            AppHost.screenshot(accounts, "account_handover");
            // The checks run in order: the SMS code is required first, then a chosen target.
            pop.findViewById(R.id.tv_confirm).performClick();
            assertEquals("验证码不能为空", toast());
            // A code is requested for the logged-in account's phone, then read back from the
            // server and typed in.
            pop.findViewById(R.id.tv_getSmsCode).performClick();
            AppHost.idle();
            ((android.widget.EditText) pop.findViewById(R.id.et_wx_code)).setText(AppHost.startServer().smsCodeOf("13800000001"));
            pop.findViewById(R.id.tv_confirm).performClick();
            assertEquals("请选择被移交的账户", toast());
            targets.getChildAt(0).performClick();
            pop.findViewById(R.id.tv_confirm).performClick();
            AppHost.idle();
            assertEquals("账户移交成功", toast());
            // Account 1001's topId now names 1005, and after the handover the app returns to the
            // login screen.
            assertEquals("1005", record("accounts", "userId", "1001").get("topId").getAsString());
            assertNotNull(AppHost.follow(NewUserActivity.class));
        } finally {
            for (com.google.gson.JsonElement e : AppHost.startServer().records("accounts")) {
                if (e.getAsJsonObject().has("topId") && "1005".equals(e.getAsJsonObject().get("topId").getAsString())) {
                    e.getAsJsonObject().addProperty("topId", "1001");
                }
            }
            AppHost.startServer().records("accounts").remove(record("accounts", "userId", "1005"));
        }
    }

    @Test
    public void addingAPhoneRegisteredElsewhereNeedsItsOwnersSmsCode() throws Exception {
        // The record for the phone entered below belongs to account 1003, whose topId is 1003
        // here. A deep copy keeps its fields for the restore in finally.
        com.google.gson.JsonObject demo = record("accounts", "phone", "13800000003");
        com.google.gson.JsonObject before = demo.deepCopy();
        try {
            Activity main = openMe();
            clickMenu(main, "账号管理");
            Activity accounts = AppHost.follow(AccountMangerActivity.class);
            accounts.findViewById(R.id.iv_add_account).performClick();
            AppHost.idle();
            Activity add = AppHost.follow(AddOrEditAccountActivity.class);
            field(add, R.id.etv_account_name).setText("体验司机");
            field(add, R.id.etv_account_phone).setText("13800000003");
            field(add, R.id.etv_account_login_password).setText("abc123456");
            add.findViewById(R.id.etv_account_permission_manger).performClick();
            AppHost.idle();
            ((RecyclerView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).getChildAt(2).performClick();
            AppHost.idle();
            // Saving a phone that already has an account opens an SMS check dialog instead of
            // finishing.
            add.findViewById(R.id.txt_right_title).performClick();
            AppHost.idle();
            android.app.Dialog check = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(check.isShowing());
            check.findViewById(com.lanroza.lib_base.R.id.tv_getSmsCode).performClick();
            // The wrong code is picked against the real one: 111111 when the server's code is
            // 000000, otherwise 000000, so it can't match. The check fails with a toast, and the
            // record keeps topId 1003.
            AppHost.idle();
            ((TextView) check.findViewById(com.lanroza.lib_base.R.id.etv_smsCode)).setText("000000".equals(AppHost.startServer().smsCodeOf("13800000003")) ? "111111" : "000000");
            check.findViewById(com.lanroza.lib_base.R.id.btn_sendMessage).performClick();
            AppHost.idle();
            assertEquals("验证码错误", toast());
            assertEquals("1003", demo.get("topId").getAsString());
            ((TextView) check.findViewById(com.lanroza.lib_base.R.id.etv_smsCode)).setText(AppHost.startServer().smsCodeOf("13800000003"));
            // With the owner's real code the add finishes, and the existing record moves under
            // 1001 with role 3, the driver role chosen above.
            check.findViewById(com.lanroza.lib_base.R.id.btn_sendMessage).performClick();
            AppHost.idle();
            assertTrue(add.isFinishing());
            assertEquals("1001", demo.get("topId").getAsString());
            assertEquals("3", demo.get("roleId").getAsString());
        } finally {
            // The restore works in place. Keys are removed over a copied key list, so the set
            // isn't changed while being iterated, and the snapshot's values are then added back,
            // restoring the object the server holds.
            for (String key : new java.util.ArrayList<>(demo.keySet())) {
                demo.remove(key);
            }
            for (String key : before.keySet()) {
                demo.add(key, before.get(key));
            }
        }
    }
}
