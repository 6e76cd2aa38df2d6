/*
 * Robolectric tests drive the messages tab of the home screen against a stub server, checking its
 * category lists, the alarm and system detail screens, the map and vehicle-form intents they ask
 * for, and toasts. setUp refills the server's message and notice collections from the seed, so
 * every test starts from the same data whatever earlier tests deleted or marked read. Tests that
 * need other data edit the server records before openMessagesTab, since the tab loads when it is
 * opened. The small helpers idle the main looper before reading views, and inNewestWindow reaches
 * popups that live outside the activity's view tree.
 */
package com.lanroza.tuhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanroza.lib_base.bean.VehicleDetailInfoBean;
import com.lanroza.lib_base.view.ScrollTextView;
import com.lanroza.tuhu.common.view.EditView;
import com.lanroza.tuhu.navigation.news.activity.NewsInfoAlarmActivity;
import com.lanroza.tuhu.navigation.news.activity.NewsInfoSystemActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import standin.server.StubServer;

/**
 * The messages tab: alarm and system categories, one category's alarms (paging, delete, place on
 * the map) and the system messages that open the vehicle form.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTest {

    /**
     * Stub backend for this test; its collections are JSON arrays the tests edit in place to
     * change what the app receives.
     */
    private StubServer server;
    /**
     * Main screen returned by login; set by openMessagesTab and used by clickTab and the
     * assertions.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // The tests read and delete messages: each starts from the seeded ones.
        for (String collection : new String[]{"vehicleMessages", "notices"}) {
            // The array is emptied and refilled in place rather than replaced, so the server keeps
            // serving from the same object it already holds.
            JsonArray records = server.records(collection);
            while (records.size() > 0) {
                records.remove(0);
            }
            records.addAll(StubServer.loadSeed().getAsJsonArray(collection));
        }
    }

    private void openMessagesTab() throws Exception {
        // Logs in as the seeded account and keeps the main activity it lands on.
        home = AppHost.loginAs("13800000001", "tuhu123456");
        // Position 2 is the messages tab; the tests read its dot with getMsgView(2).
        clickTab(2);
    }

    private void clickTab(int position) {
        // The tab layout's first child holds one view per tab, so clicking child `position`
        // selects that tab.
        CommonTabLayout tabs = home.findViewById(R.id.commonTabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        // Idling lets the selected tab's requests finish and its list bind before anything is
        // asserted.
        AppHost.idle();
    }

    private static RecyclerView list(Activity activity, int id) {
        // Idles first so pending loads have filled the list; the paging test also calls this only
        // for the idle.
        AppHost.idle();
        return activity.findViewById(id);
    }

    private static TextView text(RecyclerView list, int row, int id) {
        // Works only for rows that have a bound view holder; a row not laid out gives null and the
        // call throws.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static int shown(RecyclerView list) {
        // Counts the adapter's data list, not getItemCount, which can include extra rows the
        // adapter adds such as a load-more footer.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static View find(View view, int id) {
        // Depth-first search: a view matches before its children, and the first match in child
        // order wins; null when nothing has the id.
        if (view.getId() == id) {
            return view;
        }
        // The loop never runs for a view that is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view with this id in the newest window (a popup shown over the screen). */
    @SuppressWarnings("unchecked")
    private static View inNewestWindow(int id) throws Exception {
        // WindowManagerGlobal is hidden, so it is reached by reflection; its mViews list holds the
        // root view of each added window in the order added.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        // The last root is the most recent window, such as a confirmation popup over the activity;
        // an empty list would throw here.
        return find(roots.get(roots.size() - 1), id);
    }

    @Test
    public void messagesTabShowsEachCategorysLatestMessageUnreadCountAndNotice() throws Exception {
        openMessagesTab();
        RecyclerView alarms = list(home, R.id.recycle);
        // With the seed, the four alarm categories are: SOS with 2 unread, one with none (badge
        // INVISIBLE, not GONE), one with 22 unread, and one with no messages at all.
        assertEquals(4, alarms.getAdapter().getItemCount());
        assertEquals("SOS报警", text(alarms, 0, R.id.tv_title).getText().toString());
        assertEquals("沪B67890 SOS报警", text(alarms, 0, R.id.tv_subTitle).getText().toString());
        assertEquals("2", text(alarms, 0, R.id.tv_message_number).getText().toString());
        assertEquals(View.INVISIBLE, text(alarms, 1, R.id.tv_message_number).getVisibility());
        assertEquals("22", text(alarms, 2, R.id.tv_message_number).getText().toString());
        assertEquals("暂无消息", text(alarms, 3, R.id.tv_subTitle).getText().toString());
        // The notice bar shows because the seed holds a type "01" notice; the next test removes
        // those and expects GONE.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_scroll).getVisibility());
        assertTrue(((TextView) home.findViewById(R.id.scrollTv)).getText().toString().startsWith("平台将于12月20日"));
        assertEquals(View.VISIBLE, ((CommonTabLayout) home.findViewById(R.id.commonTabLayout)).getMsgView(2).getVisibility());
        // The notice scrolls in from the right without end; Robolectric runs a repeating animation
        // only a few times, so the picture shows it where a phone does once the text has come in.
        Field marquee = ScrollTextView.class.getDeclaredField("animator");
        marquee.setAccessible(true);
        ObjectAnimator animator = (ObjectAnimator) marquee.get(home.findViewById(R.id.scrollTv));
        // A fixed fraction of one pass puts the text at the same place on every run, so the
        // screenshot stays comparable.
        animator.setCurrentFraction(0.4f);
        AppHost.screenshot(home, "news_alarm_categories");

        // The title bar's right text switches the same RecyclerView to the system categories.
        home.findViewById(com.lanroza.lib_base.R.id.tv_right_title).performClick();
        AppHost.idle();
        RecyclerView system = list(home, R.id.recycle);
        assertEquals(2, system.getAdapter().getItemCount());
        assertEquals("设备到期提醒", text(system, 0, R.id.tv_title).getText().toString());
        assertEquals("新设备提醒", text(system, 1, R.id.tv_title).getText().toString());
        assertEquals("1", text(system, 1, R.id.tv_message_number).getText().toString());
        AppHost.screenshot(home, "news_system_categories");
    }

    @Test
    public void readingTheLastUnreadCategoryClearsItsMarkAndTheTabsDotAndShowsThePlace() throws Exception {
        // Everything but the SOS alarms has been read, and there is no notice.
        for (JsonElement e : server.records("vehicleMessages")) {
            JsonObject message = e.getAsJsonObject();
            // Every message except those with msgSign "tuhuSOS" is marked read, leaving unread
            // messages only in the SOS category (row 0).
            message.addProperty("read", !"tuhuSOS".equals(message.get("msgSign").getAsString()));
        }
        // Iterating a deep copy lets records be removed from the live array mid-loop; remove
        // matches by equality, so the copied element removes its original.
        for (JsonElement notice : server.records("notices").deepCopy()) {
            if ("01".equals(notice.getAsJsonObject().get("type").getAsString())) {
                server.records("notices").remove(notice);
            }
        }
        openMessagesTab();
        CommonTabLayout tabs = home.findViewById(R.id.commonTabLayout);
        // The dot still shows because the SOS messages are unread.
        assertEquals(View.VISIBLE, tabs.getMsgView(2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_scroll).getVisibility());

        list(home, R.id.recycle).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity sos = AppHost.follow(NewsInfoAlarmActivity.class);
        RecyclerView rows = list(sos, R.id.recyclerView);
        assertEquals(2, shown(rows));
        assertEquals("沪B67890", text(rows, 0, R.id.tv_news_license_number).getText().toString());
        assertEquals("SOS报警", text(rows, 0, R.id.tv_news_status).getText().toString());
        // The expected time is built from yesterday's date, matching seed times that are set
        // relative to the day of the run.
        assertEquals(LocalDate.now().minusDays(1) + " 18:20:05", text(rows, 0, R.id.tv_news_time).getText().toString());
        AppHost.screenshot(sos, "news_alarm_list");

        // Tapping an alarm row asks for ParkMapActivity with its position as a LatLng extra; the
        // intent is checked and then started for the screenshot.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent place = AppHost.asked(com.lanroza.tuhu.common.activity.ParkMapActivity.class);
        LatLng latLng = place.getParcelableExtra("LatLng");
        assertEquals(31.2021, latLng.latitude, 1e-9);
        assertEquals(121.4512, latLng.longitude, 1e-9);
        AppHost.screenshot(AppHost.start(place), "news_alarm_place");

        // Leaving the tab and returning reloads it, showing the state after the SOS category was
        // opened and read.
        clickTab(0);
        clickTab(2);
        RecyclerView alarms = list(home, R.id.recycle);
        assertEquals(View.INVISIBLE, text(alarms, 0, R.id.tv_message_number).getVisibility());
        // With no unread category left, the tab's dot is GONE.
        assertEquals(View.GONE, tabs.getMsgView(2).getVisibility());
    }

    @Test
    public void alarmListLoadsTheNextPageAndDeletesTheCategory() throws Exception {
        openMessagesTab();
        // Row 2 holds 22 messages; the first page shows 20 of them.
        list(home, R.id.recycle).findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity speeding = AppHost.follow(NewsInfoAlarmActivity.class);
        RecyclerView rows = list(speeding, R.id.recyclerView);
        assertEquals(20, shown(rows));
        // Scrolling to the last adapter item, footer included, makes the list load the next page;
        // after idling 20 + 2 = 22 rows are shown.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        list(speeding, R.id.recyclerView);
        AppHost.idle();
        assertEquals(22, shown(rows));
        AppHost.screenshot(speeding, "news_alarm_paged");

        // The title bar's right image opens a confirmation popup in its own window, which is why
        // inNewestWindow finds its confirm button.
        speeding.findViewById(R.id.right_img).performClick();
        AppHost.idle();
        inNewestWindow(R.id.tv_confirm).performClick();
        AppHost.idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The open screen's list empties after the category is deleted.
        assertEquals(0, shown(rows));

        clickTab(0);
        clickTab(2);
        RecyclerView alarms = list(home, R.id.recycle);
        assertEquals("暂无消息", text(alarms, 2, R.id.tv_subTitle).getText().toString());
        // After reloading the tab, the deleted category reads as empty and its badge is hidden.
        assertEquals(View.INVISIBLE, text(alarms, 2, R.id.tv_message_number).getVisibility());
    }

    @Test
    public void systemMessagesTellExpiryAndANewDeviceOpensTheVehicleFormWithItsImei() throws Exception {
        openMessagesTab();
        home.findViewById(com.lanroza.lib_base.R.id.tv_right_title).performClick();
        AppHost.idle();
        // Row 0 of the system categories opens the expiry messages.
        list(home, R.id.recycle).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity expiry = AppHost.follow(NewsInfoSystemActivity.class);
        RecyclerView rows = list(expiry, R.id.recyclerView);
        assertEquals("沪B67890", text(rows, 0, R.id.tv_news_license_number).getText().toString());
        // Tips depend on how far the expiry lies from today, so only their opening words are
        // checked: one vehicle still to expire, one already expired.
        assertTrue(text(rows, 0, R.id.tv_tip).getText().toString().startsWith("还有"));
        assertEquals("沪C24680", text(rows, 1, R.id.tv_news_license_number).getText().toString());
        assertTrue(text(rows, 1, R.id.tv_tip).getText().toString().startsWith("已到期"));
        AppHost.screenshot(expiry, "news_system_expiry");

        // The home list is still usable because the main activity lives on under the expiry
        // screen.
        list(home, R.id.recycle).findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity newDevice = AppHost.follow(NewsInfoSystemActivity.class);
        list(newDevice, R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.idle();
        // The new-device row asks for the vehicle form with a VehicleDetailInfoBean carrying that
        // device's IMEI and plate.
        Intent form = AppHost.asked(com.lanroza.tuhu.navigation.mine.activity.AddOrEditVehicleActivity.class);
        VehicleDetailInfoBean vehicle = (VehicleDetailInfoBean) form.getSerializableExtra("edit_vehicle_info");
        assertEquals("868120300000001", vehicle.getImei());
        assertEquals("沪A12345", vehicle.getLicensePlate());
        // Starting the form shows the IMEI already filled into the GPS number field.
        Activity vehicleForm = AppHost.start(form);
        assertEquals("868120300000001",
                ((EditView) vehicleForm.findViewById(R.id.et_gps_number)).getEditText().getText().toString());
        AppHost.screenshot(vehicleForm, "news_new_device_vehicle_form");
    }

    @Test
    public void aMessageOfAVehicleNoLongerOnTheAccountShowsTheServersMessage() throws Exception {
        // Points the last seeded message, the one the new-device row opens, at vehicle 4999 so the
        // vehicle lookup on click fails.
        server.records("vehicleMessages").get(server.records("vehicleMessages").size() - 1)
                .getAsJsonObject().addProperty("vehicleId", "4999");
        openMessagesTab();
        home.findViewById(com.lanroza.lib_base.R.id.tv_right_title).performClick();
        AppHost.idle();
        list(home, R.id.recycle).findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity newDevice = AppHost.follow(NewsInfoSystemActivity.class);
        list(newDevice, R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.idle();
        assertEquals("车辆不存在", ShadowToast.getTextOfLatestToast());
        // Drains every activity start the application recorded and checks that none of them is the
        // vehicle form.
        for (Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
             i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            assertFalse(i.getComponent().getClassName().endsWith("AddOrEditVehicleActivity"));
        }
    }
}
