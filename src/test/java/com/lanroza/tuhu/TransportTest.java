/*
 * Drives the transport-statistics screens in Robolectric against the stub server that AppHost
 * runs, checking what the screens show and how they change the server's records. openMonth
 * restores the stub's point and trip records to their seed, logs in, and walks from the statistics
 * tab's menu to the month screen. openPoints goes one step further, to the point list. The helpers
 * lay views out at a fixed 1080-pixel width so RecyclerView rows and their holders exist. They
 * flatten row texts into pipe-separated strings for contains-checks and pick entries from the
 * newest popup or dialog. Tests add, delete and edit points on the shared server, so each test
 * opens through openMonth, which puts the two record sets back first.
 */
package com.lanroza.tuhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.tuhu.navigation.home.activity.TransportTraceActivity;
import com.lanroza.tuhu.navigation.scene.transportStatistic.activity.MonthYieldActivity;
import com.lanroza.tuhu.navigation.scene.transportStatistic.activity.OutputDetailActivity;
import com.lanroza.tuhu.navigation.scene.transportStatistic.activity.PointManageActivity;
import com.lanroza.tuhu.navigation.scene.transportStatistic.activity.SetLoadingPointActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * Transport statistics from the statistics tab: a day's trips by loading and unloading point, the
 * points' list, and a point's area, vehicles and stay time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransportTest {

    /** Logs in (points and trips back at their seed), taps the statistics tab and its transport entry. */
    @SuppressWarnings("unchecked")
    private static Activity openMonth() throws Exception {
        // The seed JSON is loaded anew on every call, so one test's edits to it cannot reach the
        // next test.
        com.google.gson.JsonObject seed = standin.server.StubServer.loadSeed();
        // Only these two record sets are restored; any other set on the server keeps whatever
        // earlier tests left in it.
        for (String name : new String[]{"yieldPoints", "yieldInfos"}) {
            // The live array is emptied and refilled in place rather than replaced, so whatever
            // the server holds as this set sees the reset.
            com.google.gson.JsonArray records = AppHost.startServer().records(name);
            while (records.size() > 0) {
                records.remove(0);
            }
            // Gson's deepCopy keeps the server's records apart from the seed tree, so later edits
            // to the records leave the seed as loaded.
            records.addAll(seed.getAsJsonArray(name).deepCopy());
        }
        Activity home = AppHost.loginAs("13800000001", "tuhu123456");
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.commonTabLayout)).getChildAt(0)).getChildAt(1).performClick();
        AppHost.idle();
        RecyclerView grid = home.findViewById(R.id.real_time_recycle);
        // The grid has to be laid out first, or findViewHolderForAdapterPosition below finds no
        // holder to click.
        layout(grid);
        // The unchecked cast to the quick adapter is why the method carries @SuppressWarnings.
        com.chad.library.adapter.base.BaseQuickAdapter<com.lanroza.tuhu.http.response.AppMenuAndNumResponse.DataBean.ChildrenBean, ?> menu =
                (com.chad.library.adapter.base.BaseQuickAdapter<com.lanroza.tuhu.http.response.AppMenuAndNumResponse.DataBean.ChildrenBean, ?>) grid.getAdapter();
        // The loop does not stop at the first match: every entry whose app sign is
        // transportStatistic is clicked. If none matches, nothing opens.
        for (int i = 0; i < menu.getItemCount(); i++) {
            if ("transportStatistic".equals(menu.getItem(i).getAppSign())) {
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                AppHost.idle();
            }
        }
        // AppHost.follow is asked for the MonthYieldActivity that the menu click started.
        return AppHost.follow(MonthYieldActivity.class);
    }

    /** Lays out a view the screen has not laid out yet (one laid out keeps its place). */
    private static void layout(View view) {
        // A positive width means the screen has already laid the view out; laying it out again
        // would move it.
        if (view.getWidth() > 0) {
            return;
        }
        // The exact 1080 px width and a height of at most 1800 px decide which rows get holders.
        // Rows that start below 1800 px are not laid out and stay unreachable by position.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * Idling after the click lets posted work and stub-server replies land before the caller
     * asserts.
     */
    private static void click(View view) {
        view.performClick();
        AppHost.idle();
    }

    /** The texts a list's rows show, joined, as a person reads them. */
    private static String texts(View view) {
        // Each TextView adds its text plus "|". A row with two texts, A and B, becomes "A|B|". The
        // assertions include the bar so that a text cannot match as part of a longer one.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        // The walk is depth-first in child order. Views that are neither TextViews nor groups add
        // nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static String rows(Activity activity, int id) {
        // Without layout a RecyclerView has no child rows, and texts would return an empty string.
        layout(activity.findViewById(id));
        return texts(activity.findViewById(id));
    }

    /** Picks an entry of the drop-down list that the last tapped field opened. */
    private static void pick(int position) {
        // The drop-down is taken to be the application's latest popup window, and its content view
        // is the ListView.
        ListView list = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(list);
        // The position is passed as both position and id. getChildAt counts laid-out children, so
        // it matches the adapter position only while the list starts at its top.
        list.performItemClick(list.getChildAt(position), position, position);
        AppHost.idle();
    }

    /** Chooses vehicles in the point screen's multi-select sheet: the rows at these positions. */
    private static void chooseVehicles(Activity point, int... positions) {
        click(point.findViewById(R.id.tv_select_vehicle));
        // The tap on the vehicle field is expected to show the sheet, so the newest dialog is
        // taken to be it.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(com.lanroza.lib_base.R.id.recyclerView);
        layout(list);
        for (int position : positions) {
            // Each listed position is clicked once, in the order given.
            click(list.findViewHolderForAdapterPosition(position).itemView);
        }
        // The selection reaches the point screen only when the sheet's complete button is clicked.
        click(sheet.findViewById(com.lanroza.lib_base.R.id.tv_complete));
    }

    /** The user comes back to a screen below the one that finished. */
    private static void backTo(Activity activity) {
        // Robolectric does not resume the screen below when another finishes. Pausing and then
        // resuming runs the list's resume path, which is what the later row checks depend on.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        AppHost.idle();
    }

    private static Activity openPoints() throws Exception {
        Activity month = openMonth();
        // The month screen's right title button leads to point management.
        click(month.findViewById(com.lanroza.lib_base.R.id.txt_right_title));
        return AppHost.follow(PointManageActivity.class);
    }

    @Test
    public void aDaysTripsByLoadingPointOpenTheirTrace() throws Exception {
        Activity month = openMonth();
        // Tapping today on the month calendar opens that day's output detail.
        AppHost.tapDay(month.findViewById(R.id.calendarView), LocalDate.now());
        Activity detail = AppHost.follow(OutputDetailActivity.class);
        // The title counts the trips that the restored seed holds for today: 2.
        assertEquals("总趟数 2", ((TextView) detail.findViewById(com.lanroza.lib_base.R.id.txt_right_title)).getText().toString());
        AppHost.screenshot(detail, "transport_output_detail");
        String shown = rows(detail, R.id.rv);
        // The plate, loading point, time, unload mark, unloading point, duration and distance each
        // appear as a separate text in the flattened rows.
        assertTrue(shown, shown.contains("沪A12345|") && shown.contains("人民广场装货点|" + LocalDate.now() + " 08:00:00|卸|张江卸货点|") && shown.contains("1小时0分钟|")
                && shown.contains("6.15千米|") && shown.contains("沪B67890|") && shown.contains("静安装货点|"));

        // Only the trips from one loading point
        click(detail.findViewById(R.id.tv_load_point));
        // The loading-point field opens a dialog rather than a popup, hence ShadowDialog.
        android.app.Dialog points = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView list = points.findViewById(com.lanroza.lib_base.R.id.recyclerView);
        layout(list);
        // The first row is the point whose name the field shows next, and the list then keeps only
        // its trips.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("人民广场装货点", ((TextView) detail.findViewById(R.id.tv_load_point)).getText().toString());
        shown = rows(detail, R.id.rv);
        assertTrue(shown, shown.contains("沪A12345|") && !shown.contains("沪B67890|"));

        RecyclerView trips = detail.findViewById(R.id.rv);
        // Tapping the first remaining trip opens its trace screen with the detail panel showing.
        click(trips.findViewHolderForAdapterPosition(0).itemView);
        Activity trace = AppHost.follow(TransportTraceActivity.class);
        assertEquals(View.VISIBLE, trace.findViewById(R.id.ll_detail).getVisibility());

        // The points not had (the server fails on a point it cannot read): the dialog opens empty on both tabs
        com.google.gson.JsonObject unreadable = new com.google.gson.JsonObject();
        unreadable.addProperty("id", "9799");
        unreadable.addProperty("userId", "1001");
        AppHost.startServer().records("yieldPoints").add(unreadable);
        // The month screen is still alive under the trace screen, so its calendar can be tapped
        // again.
        AppHost.tapDay(month.findViewById(R.id.calendarView), LocalDate.now());
        Activity again = AppHost.follow(OutputDetailActivity.class);
        // The bad record is removed right after the detail screen opened and made its request, so
        // only that load saw it.
        AppHost.startServer().records("yieldPoints").remove(unreadable);
        click(again.findViewById(R.id.tv_load_point));
        points = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog's right-hand tab is checked too, so an empty list on both tabs is covered.
        click(points.findViewById(com.lanroza.lib_base.R.id.tv_switch_right));
        assertEquals(0, ((RecyclerView) points.findViewById(com.lanroza.lib_base.R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void pointsListedByStatusAndDeleted() throws Exception {
        Activity list = openPoints();
        AppHost.screenshot(list, "transport_points");
        // By default the list shows only points in normal status, so the closed point is absent
        // here.
        String shown = rows(list, R.id.recyclerView);
        assertTrue(shown, shown.contains("装|人民广场装货点|圆形|正常|") && shown.contains("卸|嘉定卸货点|多边形|正常|") && !shown.contains("松江卸货点"));

        com.flyco.tablayout.CommonTabLayout tabs = list.findViewById(R.id.tabLayout);
        // The second tab lists the closed points.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        assertTrue(rows(list, R.id.recyclerView).contains("松江卸货点|圆形|关闭|"));
        // Back on the first tab, so the delete below acts on the normal-status list.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(0));

        RecyclerView points = list.findViewById(R.id.recyclerView);
        layout(points);
        // Delete is a button inside the first row; its confirmation comes up as a popup window,
        // not a dialog.
        click(points.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete));
        click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.lanroza.lib_base.R.id.tv_confirm));
        shown = rows(list, R.id.recyclerView);
        // The deleted point is gone while another seeded point remains, so only one record was
        // removed.
        assertTrue(shown, !shown.contains("人民广场装货点") && shown.contains("静安装货点"));
    }

    @Test
    public void aPointSavedWithItsAreaVehiclesAndStayTimeIsListed() throws Exception {
        Activity list = openPoints();
        click(list.findViewById(R.id.iv_add_fence));
        Activity point = AppHost.follow(SetLoadingPointActivity.class);
        ((TextView) point.findViewById(R.id.et_search)).setText("31.2, 121.5");
        click(point.findViewById(R.id.tv_search));
        // The point's area is outlined opaque on the map
        java.lang.reflect.Field overlays = com.baidu.mapapi.map.BaiduMap.class.getDeclaredField("overlays"), stroke = com.baidu.mapapi.map.Circle.class.getDeclaredField("stroke");
        overlays.setAccessible(true);
        stroke.setAccessible(true);
        Object area = ((java.util.List<?>) overlays.get(((com.baidu.mapapi.map.MapView) point.findViewById(R.id.mapView)).getMap())).get(0);
        // An alpha of 255 means the outline is drawn fully opaque.
        assertEquals(255, android.graphics.Color.alpha(((com.baidu.mapapi.map.Stroke) stroke.get(area)).color));
        ((TextView) point.findViewById(R.id.et_point_name)).setText("外滩卸货点");
        click(point.findViewById(R.id.tv_type));
        // The second type entry is the unloading type; the saved row shows the unload mark.
        pick(1);
        ((TextView) point.findViewById(R.id.et_stay_time)).setText("20");
        chooseVehicles(point, 0, 1);
        // The add screen lists each plate followed by an ASCII comma, the last one included.
        assertEquals("选择车辆：沪A12345,沪B67890,", ((TextView) point.findViewById(R.id.tv_select_vehicle)).getText().toString());
        AppHost.screenshot(point, "transport_point_add");
        click(point.findViewById(R.id.btn_save));
        // A save that passes its checks finishes the screen.
        assertTrue(point.isFinishing());
        backTo(list);
        // The coordinates come back with six decimals: 31.2 is listed as 31.200000.
        assertTrue(rows(list, R.id.recyclerView).contains("卸|外滩卸货点|圆形|正常|31.200000, 121.500000|"));

        // Editing it opens with what was saved: its stay time and vehicles
        RecyclerView points = list.findViewById(R.id.recyclerView);
        layout(points);
        // The new point is expected as the last row, so its edit button is taken from item count
        // minus one.
        click(points.findViewHolderForAdapterPosition(points.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tv_edit));
        Activity edit = AppHost.follow(SetLoadingPointActivity.class);
        assertEquals("20", ((TextView) edit.findViewById(R.id.et_stay_time)).getText().toString());
        // On editing, the same two plates are shown with full-width commas, not the ASCII commas
        // the add screen shows.
        assertEquals("选择车辆：沪A12345，沪B67890，", ((TextView) edit.findViewById(R.id.tv_select_vehicle)).getText().toString());
        click(edit.findViewById(R.id.tv_status));
        // The second status entry closes the point, so after saving it is listed only on the
        // closed tab.
        pick(1);
        click(edit.findViewById(R.id.btn_save));
        assertTrue(edit.isFinishing());
        backTo(list);
        click(((ViewGroup) ((ViewGroup) list.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(1));
        assertTrue(rows(list, R.id.recyclerView).contains("卸|外滩卸货点|圆形|关闭|"));
    }

    @Test
    public void aPointNeedsAnAddressANameAVehicleAndANameNotTaken() throws Exception {
        Activity list = openPoints();
        click(list.findViewById(R.id.iv_add_fence));
        Activity point = AppHost.follow(SetLoadingPointActivity.class);
        // An empty save fails on the address first. Each later save fails on the next missing item
        // in turn: name, then vehicle.
        click(point.findViewById(R.id.btn_save));
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) point.findViewById(R.id.et_search)).setText("31.2, 121.5");
        click(point.findViewById(R.id.tv_search));
        click(point.findViewById(R.id.btn_save));
        assertEquals("装卸点名称不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) point.findViewById(R.id.et_point_name)).setText("静安装货点");
        click(point.findViewById(R.id.btn_save));
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        chooseVehicles(point, 0);
        click(point.findViewById(R.id.btn_save));
        assertEquals("装卸点名称已存在", ShadowToast.getTextOfLatestToast());
        // None of the failed saves finished the screen.
        assertFalse(point.isFinishing());
    }
}
