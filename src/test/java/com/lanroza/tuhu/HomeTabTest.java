/*
 * Drives the app's main screen and its home tab under Robolectric with native graphics. Each test
 * logs in through AppHost, then checks the dialogs, popups, tabs, vehicle list, map and started
 * activities that result. Tests seed extra records into the shared StubServer through addRecord or
 * addVehicle, and the @After method takes each of those records out again. Tests that change a
 * seeded record in place restore it in their own finally block. Because started intents and shown
 * dialogs pile up across steps, tests drain the intent queue or reset the dialog list before the
 * step they check. Popups are found by reflection into the BasePopupWindow queue and laid out by
 * hand before their lists are read or saved as PNGs.
 */
package com.lanroza.tuhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.main.MainTuHuActivity;
import com.lanroza.tuhu.main.fragment.MineFragment;
import com.lanroza.tuhu.main.fragment.NewHomeFragment;
import com.lanroza.tuhu.main.fragment.NewsFragment;
import com.lanroza.tuhu.main.fragment.SceneFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import standin.server.StubServer;

/**
 * The main screen (tabs, update/notice/renewal dialogs, push consent, push routes) and the home tab's
 * jobs: vehicles by group, state and search, the vehicle card, device detail, sharing the location,
 * navigation to a vehicle; against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabTest {

    /** Records a test adds to the shared server, taken out again after it. */
    private final List<JsonElement[]> added = new ArrayList<>();

    /**
     * Runs after every test, even a failed one, and removes each pair that addRecord stored:
     * element 0 holds the collection name and element 1 the JsonElement that was added. Records
     * changed in place are not covered here, so those tests must put their fields back themselves.
     */
    @After
    public void removeAdded() throws Exception {
        StubServer server = AppHost.startServer();
        for (JsonElement[] record : added) {
            server.records(record[0].getAsString()).remove(record[1]);
        }
    }

    /**
     * Parses first, so a malformed string throws before anything reaches the server. The parsed
     * element is then both added to the collection and remembered under its collection name, which
     * is what removeAdded needs to take it out again.
     */
    private void addRecord(String collection, String json) throws Exception {
        JsonElement record = com.google.gson.JsonParser.parseString(json);
        AppHost.startServer().records(collection).add(record);
        added.add(new JsonElement[]{new com.google.gson.JsonPrimitive(collection), record});
    }

    /** A copy of the first seeded vehicle under another id, plate, group and state, added to the server. */
    private void addVehicle(String id, String group, String plate, int state) throws Exception {
        // deepCopy keeps the seeded first vehicle unchanged; only the copy gets the new id, plate,
        // group and state and is added as a new record.
        JsonObject v = AppHost.startServer().records("vehicles").get(0).getAsJsonObject().deepCopy();
        v.addProperty("vehicleId", id);
        // The IMEI is a fixed prefix plus the id, so each copy gets its own: id 4099 gives
        // 86812030004099.
        v.addProperty("imei", "8681203000" + id);
        v.addProperty("groupId", group);
        v.addProperty("licensePlate", plate);
        v.addProperty("vehicleTravelState", state);
        v.addProperty("latitude", 31.1);
        addRecord("vehicles", v.toString());
    }

    // ---- main screen ----

    @Test
    public void mainScreenSwitchesBetweenItsFourTabs() throws Exception {
        // loginAs returns the Activity that ends up shown, and the cast holds only if login lands
        // on MainTuHuActivity.
        MainTuHuActivity main = (MainTuHuActivity) AppHost.loginAs("13800000001", "tuhu123456");
        CommonTabLayout tabs = main.findViewById(R.id.commonTabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("首页", tabs.getTitleView(0).getText().toString());
        // Indexed by tab position, so shown[i] is the fragment class expected after tapping tab i.
        Class<?>[] shown = {NewHomeFragment.class, SceneFragment.class, NewsFragment.class, MineFragment.class};
        // Starting at 1 makes the first tap a real change away from the home tab, and ending at 0
        // leaves the home tab showing for the screenshot.
        for (int i : new int[]{1, 2, 3, 0}) {
            clickTab(tabs.getTitleView(i));
            assertEquals(i, tabs.getCurrentTab());
            // visibleTab gives null when no fragment is visible, which isInstance rejects, so a
            // blank tab fails here.
            assertTrue(shown[i].isInstance(visibleTab(main)));
        }
        AppHost.screenshot(main, "main_tabs");
    }

    @Test
    public void optionalUpdateShowsItsDialogThenTheNoticeAndRenewalReminder() throws Exception {
        // force false makes the update optional, so its dialog must keep the close icon and the
        // don't-notify box.
        addRecord("versions", "{\"versionCode\": 99999, \"force\": false, \"downloadLink\": \"http://127.0.0.1/app.apk\", \"content\": \"轨迹回放更流畅；修复已知问题\"}");
        addRecord("notices", "{\"type\": \"00\", \"text\": \"系统将于今晚22:00维护\"}");
        // The expected text is built from today's date plus 14 days, so the comparison below holds
        // on whatever day the test runs.
        String renewal = "沪C24680 服务将于" + LocalDate.now().plusDays(14) + "到期";
        addRecord("notices", "{\"type\": \"02\", \"text\": \"" + renewal + "\"}");
        Activity main = AppHost.loginAs("13800000001", "tuhu123456");
        // getShownDialogs lists every dialog shown so far; dialogWith then picks only those still
        // showing.
        List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        View update = dialogWith(dialogs, R.id.btn_upgrade);
        // The content is split at the full-width semicolon and each part ends with a newline: a；b
        // is shown as a\nb\n.
        assertEquals("轨迹回放更流畅\n修复已知问题\n", text(update, R.id.tv_description));
        assertEquals(View.VISIBLE, update.findViewById(R.id.iv_close).getVisibility());
        assertEquals(View.VISIBLE, update.findViewById(R.id.cb_not_notify).getVisibility());
        shot(update, "update_dialog");
        View notice = dialogWith(dialogs, "通知");
        assertEquals("系统将于今晚22:00维护", text(notice, R.id.tv_description));
        View renew = dialogWith(dialogs, "提醒");
        assertEquals(renewal, text(renew, R.id.tv_description));
        shot(renew, "renewal_dialog");
        // The update may wait: the home tab still loads the vehicles.
        assertEquals("全部(3)", ((CommonTabLayout) main.findViewById(R.id.tabLayout1)).getTitleView(0).getText().toString());
        // Updating looks for an app store; none is installed, so the store's web page opens.
        drainStarted();
        update.findViewById(R.id.btn_upgrade).performClick();
        AppHost.idle();
        // The first intent queued after the drain; null here would make the next line throw.
        Intent store = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("http://a.app.qq.com/"));
        // "Not again for 7 days" on the notice: the next start shows the reminder but not the notice.
        ((CheckBox) notice.findViewById(R.id.rb_not_notify)).setChecked(true);
        // Forgets the dialogs from the first start, so the lookups below see only what the
        // restarted app shows.
        org.robolectric.shadows.ShadowDialog.reset();
        AppHost.launch();
        AppHost.follow(MainTuHuActivity.class);
        // The notice stays away after the restart because of the checkbox set on the old dialog,
        // while the renewal reminder still shows.
        assertNull(dialogWith(org.robolectric.shadows.ShadowDialog.getShownDialogs(), "通知"));
        assertTrue(dialogWith(org.robolectric.shadows.ShadowDialog.getShownDialogs(), "提醒") != null);
    }

    @Test
    public void forcedUpdateCannotBeClosedAndHoldsTheHomeTab() throws Exception {
        // force true: the dialog must hide close and don't-notify.
        addRecord("versions", "{\"versionCode\": 99999, \"force\": true, \"downloadLink\": \"http://127.0.0.1/app.apk\", \"content\": \"必须更新\"}");
        addRecord("notices", "{\"type\": \"00\", \"text\": \"不应显示\"}");
        MainTuHuActivity main = (MainTuHuActivity) AppHost.loginAs("13800000001", "tuhu123456");
        // The try lets the finally release the home tab even when an assertion below fails.
        try {
            List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            View update = dialogWith(dialogs, R.id.btn_upgrade);
            assertEquals(View.GONE, update.findViewById(R.id.iv_close).getVisibility());
            assertEquals(View.GONE, update.findViewById(R.id.cb_not_notify).getVisibility());
            // While a forced update is pending, the notice record added above is never shown.
            assertNull(dialogWith(dialogs, "通知"));
            // 全部(0): the home tab lists no vehicles while the forced update holds it, although the
            // optional-update test sees three.
            assertEquals("全部(0)", ((CommonTabLayout) main.findViewById(R.id.tabLayout1)).getTitleView(0).getText().toString());
            shot(update, "forced_update_dialog");
        } finally {
            // The home tab's waiting thread ends once the check counts as finished.
            java.lang.reflect.Field finish = MainTuHuActivity.class.getDeclaredField("updateCheckFinish");
            finish.setAccessible(true);
            ((java.util.concurrent.atomic.AtomicBoolean) finish.get(main)).set(true);
        }
    }

    @Test
    public void pushConsentIsAskedOnceAndTheChoiceIsKept() throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are reported as switched off through the NotificationManager shadow, the
        // condition under which login asks for push consent.
        Shadows.shadowOf(nm).setNotificationsEnabled(false);
        AppHost.loginAs("13800000001", "tuhu123456");
        // The consent dialog is the showing one that holds tv_confirm.
        View push = dialogWith(org.robolectric.shadows.ShadowDialog.getShownDialogs(), R.id.tv_confirm);
        shot(push, "push_dialog");
        push.findViewById(R.id.tv_cancel).performClick();
        // Cancel stores reject in the shared AppDataManager, and the next start reads it to skip
        // the question.
        assertEquals("reject", AppDataManager.INSTANCE.getPushMsg());
        org.robolectric.shadows.ShadowDialog.reset();
        AppHost.launch();
        AppHost.follow(MainTuHuActivity.class);
        assertNull(dialogWith(org.robolectric.shadows.ShadowDialog.getShownDialogs(), R.id.tv_confirm));
        // Clearing the stored choice makes the next start ask again.
        AppDataManager.INSTANCE.setPushMsg("");
        AppHost.launch();
        AppHost.follow(MainTuHuActivity.class);
        dialogWith(org.robolectric.shadows.ShadowDialog.getShownDialogs(), R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        // The test leaves agree stored in AppDataManager for whatever runs next.
        assertEquals("agree", AppDataManager.INSTANCE.getPushMsg());
    }

    @Test
    public void pushExtrasOpenTheirScreenOrTab() throws Exception {
        Activity main = AppHost.loginAs("13800000001", "tuhu123456");
        // Empties the queue so each started() call below sees only intents the push routes start.
        drainStarted();
        AppHost.start(new Intent(main, MainTuHuActivity.class).putExtra("type", "feedBack"));
        // started pops intents until one whose explicit component class name ends with the suffix,
        // so intents queued after the match stay for later calls.
        assertTrue(started("FeedbackHistoryActivity"));
        AppHost.start(new Intent(main, MainTuHuActivity.class).putExtra("type", "useVehicleApply"));
        assertTrue(started("VehicleApplyAndApprovalActivity"));
        MainTuHuActivity alarm = (MainTuHuActivity) AppHost.start(new Intent(main, MainTuHuActivity.class).putExtra("type", "alarm"));
        // The alarm route starts no screen; it selects tab 2, the news tab, in the
        // MainTuHuActivity that AppHost.start returns.
        assertEquals(2, ((CommonTabLayout) alarm.findViewById(R.id.commonTabLayout)).getCurrentTab());
        assertTrue(visibleTab(alarm) instanceof NewsFragment);
        // the flag is read when the main screen is created: a push opened at the app's next start
        AppHost.launch();
        // After a fresh launch the flag extra is read while the new main screen is created; msg !=
        // alarm shows that a new instance handled it.
        MainTuHuActivity msg = (MainTuHuActivity) AppHost.start(new Intent(main, MainTuHuActivity.class).putExtra("flag", "msg"));
        assertTrue(msg != alarm);
        assertTrue(visibleTab(msg) instanceof NewsFragment);
    }

    // ---- home tab ----

    @Test
    public void homeTabFiltersByStateGroupAndSearch() throws Exception {
        // A second group for user 1001, id 3002, which becomes the picker's third entry.
        addRecord("vehicleGroups", "{\"id\": \"3002\", \"userId\": \"1001\", \"name\": \"郊区组\"}");
        // A fourth vehicle, in group 3002 with travel state 0, on top of the three seeded ones.
        addVehicle("4099", "3002", "沪D99999", 0);
        Activity main = AppHost.loginAs("13800000001", "tuhu123456");
        CommonTabLayout states = main.findViewById(R.id.tabLayout1);
        RecyclerView list = main.findViewById(R.id.cars_recycle);
        assertEquals(4, list.getAdapter().getItemCount());
        // State tab 2 leaves only 沪C24680, while tab 1 holds the new state-0 copy together with
        // 沪A12345 and 沪B67890.
        clickTab(states.getTitleView(2));
        assertEquals(List.of("沪C24680"), plates(list));
        clickTab(states.getTitleView(1));
        assertEquals(List.of("沪A12345", "沪B67890", "沪D99999"), plates(list));
        // Back to tab 0 so the group check below starts from the whole list.
        clickTab(states.getTitleView(0));

        // Tapping the group name opens a BasePopupWindow that lists the groups.
        main.findViewById(R.id.group_name).performClick();
        AppHost.idle();
        View picker = window(R.id.recycle);
        RecyclerView groups = picker.findViewById(R.id.recycle);
        // The popup has no size until layout runs, and its RecyclerView makes view holders only
        // during layout; without this, findViewHolderForAdapterPosition returns null.
        layout(picker);
        assertEquals(3, groups.getAdapter().getItemCount());
        shot(picker, "home_group_picker");
        // Position 2 is the group added above; choosing it narrows both the list and the counts in
        // the state tabs.
        groups.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppHost.idle();
        assertEquals("郊区组", text(main.getWindow().getDecorView(), R.id.group_name));
        assertEquals(List.of("沪D99999"), plates(list));
        // 全部(1): the state tabs count only the chosen group's vehicles.
        assertEquals("全部(1)", states.getTitleView(0).getText().toString());

        main.findViewById(R.id.group_name).performClick();
        AppHost.idle();
        layout(window(R.id.recycle));
        ((RecyclerView) window(R.id.recycle).findViewById(R.id.recycle)).findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.idle();
        // select_list_tv switches the home tab to the list, and tv_search then opens the search
        // field.
        main.findViewById(R.id.select_list_tv).performClick();
        main.findViewById(R.id.tv_search).performClick();
        ((EditText) main.findViewById(R.id.et_search)).setText("b678");
        AppHost.idle();
        // A lowercase fragment, b678, still finds 沪B67890, so plate matching ignores case.
        assertEquals(List.of("沪B67890"), plates(list));
        ((EditText) main.findViewById(R.id.et_search)).setText("868120300000003");
        AppHost.idle();
        // The full IMEI 868120300000003 finds 沪C24680, so search covers IMEIs as well as plates.
        assertEquals(List.of("沪C24680"), plates(list));
        AppHost.screenshot(main, "home_list_search");
    }

    @Test
    public void mapControlsSwitchLayerTrafficFullScreenAndRefresh() throws Exception {
        Activity main = AppHost.loginAs("13800000001", "tuhu123456");
        BaiduMap map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
        // The tv_ views switch a layer on and the matching iv_ views switch it off, as the
        // assertions before and after the iv_ clicks show.
        main.findViewById(R.id.tv_layer_switch).performClick();
        main.findViewById(R.id.tv_traffic).performClick();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertTrue(map.isTrafficEnabled());
        AppHost.idle();
        AppHost.screenshot(main, "home_satellite_traffic");
        main.findViewById(R.id.iv_layer_switch).performClick();
        main.findViewById(R.id.iv_traffic).performClick();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
        assertFalse(map.isTrafficEnabled());

        // The landmarks' switch draws the user's landmarks on the map, and takes them off again.
        main.findViewById(R.id.tv_show_landmark).performClick();
        AppHost.idle();
        // containsAll lets the user have further landmarks besides these two.
        assertTrue(landmarkNames(main).containsAll(List.of("公司总部", "浦东仓库")));
        AppHost.screenshot(main, "home_landmarks");
        main.findViewById(R.id.iv_show_landmark).performClick();
        // landmarkNames reads the fragment's overlay list, so empty means the overlays were
        // removed from that list, not only hidden.
        assertTrue(landmarkNames(main).isEmpty());

        // A tap on the map hides the bars (full screen); a second brings them back.
        View tabs = main.findViewById(R.id.commonTabLayout);
        tapMap(main);
        assertEquals(View.GONE, tabs.getVisibility());
        tapMap(main);
        assertEquals(View.VISIBLE, tabs.getVisibility());

        // A vehicle the server adds shows after a refresh.
        addVehicle("4098", "3001", "沪E88888", 1);
        main.findViewById(R.id.iv_refresh).performClick();
        AppHost.idle();
        // 全部(4): the refresh reloaded the list from the server and picked up the new record.
        assertEquals("全部(4)", ((CommonTabLayout) main.findViewById(R.id.tabLayout1)).getTitleView(0).getText().toString());

        // My location: after the permission explanation and the grant, the map moves to the phone's place.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A GPS fix at 30.25, 120.16, stamped with the current time, is handed to the
        // LocationManager shadow before the button asks for a location.
        android.location.LocationManager lm = (android.location.LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.16);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf(lm).simulateLocation(here);
        main.findViewById(R.id.tv_location).performClick();
        AppHost.idle();
        // The explanation dialog may or may not appear; grantLocation answers it only when it
        // shows.
        grantLocation();
        // The map's centre must land within 0.02 degrees of the simulated fix on each axis.
        assertEquals(30.25, map.getMapStatus().target.latitude, 0.02);
        assertEquals(120.16, map.getMapStatus().target.longitude, 0.02);
        AppHost.screenshot(main, "home_my_location");
    }

    /** The names on the landmarks that the home tab has on its map. */
    private static List<String> landmarkNames(Activity main) throws Exception {
        // landmarkOverlayList is private to NewHomeFragment, so it is read by reflection from each
        // NewHomeFragment instance the activity holds.
        java.lang.reflect.Field drawn = NewHomeFragment.class.getDeclaredField("landmarkOverlayList");
        drawn.setAccessible(true);
        List<String> names = new ArrayList<>();
        for (Object fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewHomeFragment) {
                for (Object overlay : (List<?>) drawn.get(fragment)) {
                    // Overlays without extra info carry no vehicle entity and are skipped.
                    android.os.Bundle extra = ((com.baidu.mapapi.map.Overlay) overlay).getExtraInfo();
                    if (extra != null) {
                        // Each landmark overlay keeps its HomeVehicleEntity under the
                        // vehicleEntity key, and that entity's landmark name is collected.
                        names.add(((com.lanroza.tuhu.navigation.home.bean.HomeVehicleEntity) extra.getSerializable("vehicleEntity")).getLandMarkName());
                    }
                }
            }
        }
        return names;
    }

    /** A finger's tap on an empty part of the map. */
    private static void tapMap(Activity main) {
        View map = main.findViewById(R.id.bmapView);
        // Down and up share the down time t, and the up comes 50 ms later, so the pair reads as a
        // short tap. The point is half the width across and 62 percent of the height down: a 1080
        // by 1920 view is tapped at 540, 1190.4.
        long t = android.os.SystemClock.uptimeMillis();
        float x = map.getWidth() * 0.5f, y = map.getHeight() * 0.62f;
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
    }

    @Test
    public void vehicleCardShowsTheServersReadingsAndOpensDeviceDetail() throws Exception {
        Activity main = AppHost.loginAs("13800000001", "tuhu123456");
        View card = openCard(main, "沪A12345");
        assertEquals("沪A12345", text(card, R.id.tv_license_number));
        assertEquals("行驶", text(card, R.id.tv_offline_time));
        assertEquals("42km/h", text(card, R.id.tv_speed));
        assertEquals("日里程：37km", text(card, R.id.tv_daily_mile));
        assertEquals("ACC开启", text(card, R.id.tv_vehicle_status));
        assertEquals("GPS强", text(card, R.id.tv_gps));
        assertEquals("86%", text(card, R.id.tv_electricity));
        // The address field shows raw coordinates, so only the 31.x, 121.y pattern is matched, not
        // the exact digits.
        assertTrue(text(card, R.id.tv_address).matches("31\\.\\d+, 121\\.\\d+"));
        // No weather service answers here: the weather pill stays hidden and its forecast is not offered.
        assertEquals(View.GONE, card.findViewById(R.id.ll_weather).getVisibility());
        AppHost.screenshot(main, "home_vehicle_card");

        // Clears earlier intents before the detail tap opens the next screen.
        drainStarted();
        card.findViewById(R.id.tv_vehicle_detail).performClick();
        AppHost.idle();
        Activity detail = AppHost.followNext();
        assertEquals("VehicleDetailActivity", detail.getClass().getSimpleName());
        // Detail fields are compound views; centerText reads the et_content inside each one.
        assertEquals("868120300000001", centerText(detail, R.id.ev_imei));
        assertEquals("89860400000000000001", centerText(detail, R.id.ev_iccid));
        // The device expiry is 14 days out from today.
        assertEquals(LocalDate.now().plusDays(14).toString(), centerText(detail, R.id.ev_expired_date));
        assertEquals("ACC开启", centerText(detail, R.id.ev_engine));
        assertEquals("充电中", centerText(detail, R.id.ev_power_state));
        AppHost.screenshot(detail, "vehicle_detail");
    }

    @Test
    public void cardAvatarGivesTheVehicleADriverFromTheCompany() throws Exception {
        Activity main = AppHost.loginAs("13800000001", "tuhu123456");
        View card = openCard(main, "沪A12345");
        assertEquals("司机", text(card, R.id.tv_driver_name));
        // The live server record of the first vehicle, the one on the card; the app's driver
        // choice is read back from it.
        JsonObject vehicle = AppHost.startServer().records("vehicles").get(0).getAsJsonObject();
        try {
            card.findViewById(R.id.iv_avatar).performClick();
            AppHost.idle();
            View drivers = window(R.id.recyclerView);
            RecyclerView list = drivers.findViewById(R.id.recyclerView);
            layout(drivers);
            // Position 1 of the driver picker shows the second account as name(phone).
            assertEquals("新用户(13800000002)", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv));
            shot(drivers, "home_driver_picker");
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            AppHost.idle();
            assertEquals("新用户", text(card, R.id.tv_driver_name));
            // driverId 1002 is checked on the server record itself, so the app must have sent the
            // assignment and not only updated the card.
            assertEquals("1002", vehicle.get("driverId").getAsString());
            // The driver now on the card: a tap shows the driver's details.
            card.findViewById(R.id.iv_avatar).performClick();
            AppHost.idle();
            // With a driver set, a second avatar tap opens a different popup, found by its
            // tv_dail_phone view, that shows the driver's phone number.
            assertEquals("13800000002", text(window(R.id.tv_dail_phone), R.id.tv_phone_number));
        } finally {
            // Taking driverId off again keeps later tests from finding this test's driver on the
            // record, even if an assertion above failed.
            vehicle.remove("driverId");
        }
    }

    @Test
    public void sharingAVehicleTheServerNoLongerHasShowsTheServersMessage() throws Exception {
        Activity main = AppHost.loginAs("13800000001", "tuhu123456");
        View card = openCard(main, "沪B67890");
        StubServer server = AppHost.startServer();
        // The vehicle passes to another account meanwhile.
        JsonObject moved = server.records("vehicles").get(1).getAsJsonObject();
        moved.addProperty("userId", "1003");
        try {
            card.findViewById(R.id.iv_share).performClick();
            AppHost.idle();
            View share = window(R.id.btn_confirm_share);
            ((CheckBox) share.findViewById(R.id.cb_agree)).setChecked(true);
            share.findViewById(R.id.btn_confirm_share).performClick();
            AppHost.idle();
            assertEquals("车辆不存在", ShadowToast.getTextOfLatestToast());
            // The refused request stores no share; the count of 0 assumes the collection starts
            // empty.
            assertEquals(0, server.records("vehicleShares").size());
        } finally {
            // Puts the owner back to 1001 whether or not the assertions passed.
            moved.addProperty("userId", "1001");
        }
    }

    @Test
    public void sharingAVehicleSignsALinkTheServerKeeps() throws Exception {
        Activity main = AppHost.loginAs("13800000001", "tuhu123456");
        View card = openCard(main, "沪B67890");
        StubServer server = AppHost.startServer();
        // The count before sharing gives the index the new share will take.
        int before = server.records("vehicleShares").size();
        card.findViewById(R.id.iv_share).performClick();
        AppHost.idle();
        View share = window(R.id.btn_confirm_share);
        View confirm = share.findViewById(R.id.btn_confirm_share);
        // Confirm stays disabled until the agreement box is ticked.
        assertFalse(confirm.isEnabled());
        ((CheckBox) share.findViewById(R.id.cb_agree)).setChecked(true);
        assertTrue(confirm.isEnabled());
        share.findViewById(R.id.rb2).performClick();
        shot(share, "share_dialog");
        // Taken just before confirming, so the expiry below is measured from a moment no later
        // than the request.
        long now = System.currentTimeMillis();
        confirm.performClick();
        AppHost.idle();
        assertEquals(before + 1, server.records("vehicleShares").size());
        JsonObject kept = server.records("vehicleShares").get(before).getAsJsonObject();
        // Removed at once rather than through removeAdded, so later tests find the original count.
        server.records("vehicleShares").remove(before);
        assertEquals("868120300000002", kept.get("imei").getAsString());
        // Whole minutes from now to the expiry, rounded down: an expiry 7,200,000 ms after now
        // gives 120. The option picked with rb2 must therefore land between 111 and 120 minutes.
        long minutes = (kept.get("expireTime").getAsLong() - now) / 60000;
        assertTrue(minutes > 110 && minutes <= 120);

        // After the share is stored, a second popup offers the platforms to send the link to.
        View platforms = window(R.id.weixin);
        shot(platforms, "share_platforms");
        platforms.findViewById(R.id.weixin).performClick();
        AppHost.idle();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigationToAVehicleSaysWhenNoMapAppIsInstalled() throws Exception {
        Activity main = AppHost.loginAs("13800000001", "tuhu123456");
        View card = openCard(main, "沪C24680");
        // Permissions are granted before the tap, so at most the explanation dialog stands in the
        // way.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        card.findViewById(R.id.tv_navigation).performClick();
        AppHost.idle();
        grantLocation();
        View popup = window(R.id.cancel_tv);
        layout(popup);
        assertEquals("导航到沪C24680", text(popup, R.id.tv_title));
        RecyclerView apps = popup.findViewById(R.id.recycle);
        // The popup offers three navigation apps.
        assertEquals(3, apps.getAdapter().getItemCount());
        shot(popup, "navigation_popup");
        // Clears old intents so the check at the end sees only what choosing an app starts.
        drainStarted();
        // Position 1 is the app that the expected toast names; no such app is installed here.
        apps.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.idle();
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
        // started("Activity") would match any explicit intent whose component class name ends in
        // Activity; none must have been started.
        assertFalse(started("Activity"));
    }

    // ---- helpers ----

    /** Taps the vehicle's row in the list; answers the card that opens on the map. */
    private static View openCard(Activity main, String plate) {
        // select_list_tv switches to the list first, because rows can only be tapped there.
        main.findViewById(R.id.select_list_tv).performClick();
        AppHost.idle();
        tapRow(main, plate);
        AppHost.idle();
        // The card is looked up in the activity after the tap, without checking that it became
        // visible.
        return main.findViewById(R.id.vehicleDetailView);
    }

    private static void tapRow(Activity main, String plate) {
        RecyclerView list = main.findViewById(R.id.cars_recycle);
        // A plate that is not listed gives index -1 and no view holder, so the click throws; rows
        // must already be laid out for the same reason.
        list.findViewHolderForAdapterPosition(plates(list).indexOf(plate)).itemView.performClick();
    }

    /** Taps the tab whose title is given, as a finger does. */
    private static void clickTab(TextView title) {
        // CommonTabLayout puts the click listener on a parent of the title, so the walk climbs to
        // the first ancestor that has one.
        View tab = title;
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        AppHost.idle();
    }

    /** The location permission's explanation, if this run of the app asks for it, answered with yes. */
    private static void grantLocation() {
        // Null when no AlertDialog has been shown, and then nothing is clicked.
        AlertDialog explain = ShadowAlertDialog.getLatestAlertDialog();
        if (explain != null && explain.isShowing()) {
            explain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppHost.idle();
        }
    }

    /**
     * Returns the first visible fragment in the manager's order, or null when none is visible.
     */
    private static androidx.fragment.app.Fragment visibleTab(FragmentActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private static List<String> plates(RecyclerView list) {
        List<String> plates = new ArrayList<>();
        // The list's adapter must be a BaseQuickAdapter whose data are HomeVehicleEntity items;
        // plates come back in adapter order.
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        for (Object o : adapter.getData()) {
            plates.add(((com.lanroza.tuhu.navigation.home.bean.HomeVehicleEntity) o).getLicensePlate());
        }
        return plates;
    }

    private static String text(View root, int id) {
        // Throws if the view is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String centerText(Activity activity, int id) {
        // The id names a compound view; its et_content child holds the shown value.
        return ((TextView) activity.findViewById(id).findViewById(R.id.et_content)).getText().toString();
    }

    /**
     * Returns the decor view of the first showing dialog that contains the id, or null, which
     * tests use for assertNull.
     */
    private static View dialogWith(List<android.app.Dialog> dialogs, int id) {
        for (android.app.Dialog d : dialogs) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }

    /**
     * Matches a dialog by the exact text of its tv_title; dialogs without a TextView title are
     * passed over.
     */
    private static View dialogWith(List<android.app.Dialog> dialogs, String title) {
        for (android.app.Dialog d : dialogs) {
            View t = d.findViewById(R.id.tv_title);
            if (d.isShowing() && t instanceof TextView && title.equals(((TextView) t).getText().toString())) {
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }

    /** The content of the showing popup (BasePopupWindow) that holds a view with this id. */
    @SuppressWarnings("unchecked")
    private static View window(int id) throws Exception {
        // Reads the razerdp.basepopup internals by reflection: a static sQueueMap of popup lists,
        // and for each entry its mPopupHelper and that helper's mPopupWindow.
        Class<?> queue = Class.forName("razerdp.basepopup.WindowManagerProxy$PopupWindowQueueManager");
        java.lang.reflect.Field map = queue.getDeclaredField("sQueueMap");
        map.setAccessible(true);
        Class<?> proxy = Class.forName("razerdp.basepopup.WindowManagerProxy");
        java.lang.reflect.Field helper = proxy.getDeclaredField("mPopupHelper");
        helper.setAccessible(true);
        java.lang.reflect.Field popup = Class.forName("razerdp.basepopup.BasePopupHelper").getDeclaredField("mPopupWindow");
        popup.setAccessible(true);
        // sQueueMap is static, so it is read with a null receiver.
        for (List<Object> shown : ((java.util.Map<String, List<Object>>) map.get(null)).values()) {
            // Each list is walked from its end, so a later entry is tried before an earlier one
            // that holds the same id.
            for (int i = shown.size() - 1; i >= 0; i--) {
                razerdp.basepopup.BasePopupWindow w = (razerdp.basepopup.BasePopupWindow) popup.get(helper.get(shown.get(i)));
                if (w != null && w.isShowing() && w.getContentView().findViewById(id) != null) {
                    return w.getContentView();
                }
            }
        }
        // Only if no popup holds the id are the showing dialogs searched.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d.getWindow().getDecorView();
            }
        }
        // Fails the test instead of returning null, so callers can use the result directly.
        throw new AssertionError("no popup or dialog shows view " + id);
    }

    private static void drainStarted() {
        // Pops every queued started intent, so later reads see only intents started after this
        // call.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // earlier screens
        }
    }

    private static boolean started(String suffix) {
        // Each intent read here is taken off the queue, matched or not.
        for (Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
             i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private static void layout(View root) {
        // Views that already have a width are left alone, so a window laid out by the system keeps
        // its own size.
        if (root.getWidth() == 0) {
            // Measures at exactly 1080 wide with height capped at 1920, then places the view at
            // the origin with its measured size.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
    }

    /** Saves a window (dialog or popup) as target/screens/name.png. */
    private static void shot(View root, String name) throws Exception {
        layout(root);
        // Math.max keeps each side at least 1, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // The opaque grey fill shows under any transparent part of the window.
        bitmap.eraseColor(0xFF888888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs creates target/screens when it
        // is missing.
        java.io.File file = new java.io.File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
