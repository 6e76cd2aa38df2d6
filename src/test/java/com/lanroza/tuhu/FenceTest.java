/*
 * Tests the fence screens reached from the statistics tab through Robolectric. Each test logs in
 * with the server's fences reseeded, opens the fence list from the tab's menu grid, and drives the
 * fence editor with its vehicle, alarm-period and area pickers. It then checks both the rows the
 * list shows after it resumes and the record the server kept. AppHost.follow starts the screens
 * the app asks for, and the period screen's result is handed back by hand. RecyclerViews are
 * measured and laid out first, so their view holders exist before a row is clicked.
 */
package com.lanroza.tuhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanroza.tuhu.navigation.scene.fence.activity.ClockPeriodActivity;
import com.lanroza.tuhu.navigation.scene.fence.activity.FenceSettingListActivity;
import com.lanroza.tuhu.navigation.scene.fence.activity.SetFenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StubServer;

/** The statistics tab's fences: create one from the list or edit one, on the map, with its vehicles and alarm periods. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FenceTest {

    /** Logs in (fences reseeded), opens the statistics tab's "fence" entry: answers the fence list. */
    @SuppressWarnings("unchecked")
    private static Activity openList() throws Exception {
        // Empties the live fence array in place and refills it, so the server reads the seeded
        // fences from the same array it returns.
        StubServer server = AppHost.startServer();
        JsonArray fences = server.records("vehicleFences");
        while (fences.size() > 0) {
            fences.remove(0);
        }
        // deepCopy keeps the loaded seed's objects out of the live records, so a test's edits
        // never reach the seed.
        fences.addAll(StubServer.loadSeed().getAsJsonArray("vehicleFences").deepCopy());
        Activity home = AppHost.loginAs("13800000001", "tuhu123456");
        // The tab layout's first child holds the tab buttons; the test taps the second one, the
        // statistics tab.
        com.flyco.tablayout.CommonTabLayout tabs = home.findViewById(R.id.commonTabLayout);
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        AppHost.idle();
        RecyclerView grid = home.findViewById(R.id.real_time_recycle);
        // Measured with an unspecified height, so every menu entry gets a laid-out view holder
        // before one is clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        com.chad.library.adapter.base.BaseQuickAdapter<com.lanroza.tuhu.http.response.AppMenuAndNumResponse.DataBean.ChildrenBean, ?> menu =
                (com.chad.library.adapter.base.BaseQuickAdapter<com.lanroza.tuhu.http.response.AppMenuAndNumResponse.DataBean.ChildrenBean, ?>) grid.getAdapter();
        // Looks for the entry by its appSign "fence" rather than by position; the click only
        // queues the list screen, which follow then starts.
        for (int i = 0; i < menu.getItemCount(); i++) {
            if ("fence".equals(menu.getItem(i).getAppSign())) {
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                AppHost.idle();
                return AppHost.follow(FenceSettingListActivity.class);
            }
        }
        throw new AssertionError("no menu entry fence");
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHost.idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts a view shows, joined, as a person reads them. */
    private static String texts(View view) {
        // Walks the views depth first and adds each TextView's text followed by "|". A row with a
        // name label and a shape label reads "围栏名称：X|圆形|", which the asserts match.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Falls back to a 1080 px width when the root is not laid out yet. The height is capped at
        // 1800 px, so only rows within that height get view holders.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, width, list.getMeasuredHeight());
        return list;
    }

    /** The list's rows after the user comes back to it from the fence screen. */
    private static String rowsOnReturn(Activity list) {
        // Pausing and resuming runs the list's resume code as when the user returns; the idle lets
        // any request it sends come back before the rows are read.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        AppHost.idle();
        return texts(laidOut(list.getWindow().getDecorView(), R.id.recyclerView));
    }

    /** Opens the vehicle picker, ticks the rows at these positions and taps done. */
    private static void pickVehicles(Activity fence, int... positions) {
        click(fence, R.id.tv_select_vehicle);
        // The vehicle sheet is the latest dialog; its list is laid out from the dialog's root, so
        // rows exist to tick.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        RecyclerView vehicles = laidOut(sheet.getRootView(), R.id.recyclerview);
        // Each click ticks the row at that adapter position; a position outside the laid-out rows
        // has no view holder.
        for (int p : positions) {
            vehicles.findViewHolderForAdapterPosition(p).itemView.performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete).performClick();
        AppHost.idle();
    }

    /** The server's fence of this name. */
    private static JsonObject saved(String name) throws Exception {
        // Reaches the server through AppHost.startServer and returns the first fence whose name
        // matches exactly; it fails the test when none does.
        for (JsonElement e : AppHost.startServer().records("vehicleFences")) {
            if (e.getAsJsonObject().get("vehicleFenceName").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("not saved: " + name);
    }

    @Test
    public void addACircleFenceWithAVehicleAndAnAlarmPeriodFromTheList() throws Exception {
        Activity list = openList();
        click(list, R.id.iv_add_fence);
        Activity fence = AppHost.follow(SetFenceActivity.class);
        ((EditText) fence.findViewById(R.id.et_fence_name)).setText("虹桥站");
        // Ticking row 1 puts that vehicle's plate into the selector's label.
        pickVehicles(fence, 1);
        assertEquals("选择车辆：沪B67890", text(fence, R.id.tv_select_vehicle));
        click(fence, R.id.tv_set_clock);
        Activity periods = AppHost.follow(ClockPeriodActivity.class);
        ((TextView) periods.findViewById(R.id.set_1)).setText("00:00 ~ 23:59");
        ((TextView) periods.findViewById(R.id.set_2)).setText("08:00 ~ 12:00");
        periods.findViewById(R.id.save).performClick();
        assertEquals("各个时间段不能有重叠部分,请检查所设时间段", ShadowToast.getTextOfLatestToast());
        ((TextView) periods.findViewById(R.id.set_2)).setText("");
        ((TextView) periods.findViewById(R.id.set_1)).setText("08:00 ~ 18:00");
        AppHost.screenshot(periods, "fence_periods");
        periods.findViewById(R.id.save).performClick();
        // Hands the period screen's result code and intent to the fence screen by hand, as the
        // system would when the period screen closes.
        Shadows.shadowOf(fence).receiveResult(new Intent(fence, ClockPeriodActivity.class), Shadows.shadowOf(periods).getResultCode(), Shadows.shadowOf(periods).getResultIntent());
        AppHost.screenshot(fence, "fence_add");
        click(fence, R.id.btn_save);
        assertEquals("围栏设置成功", ShadowToast.getTextOfLatestToast());
        String shown = rowsOnReturn(list);
        // With no radius change the new circle fence shows the 200m label.
        assertTrue(shown, shown.contains("围栏名称：虹桥站|圆形|") && shown.contains("方圆200m|"));
        // The period typed as 08:00 is saved with seconds, as 08:00:00.
        assertEquals("08:00:00", saved("虹桥站").getAsJsonArray("timePeriodList").get(0).getAsJsonObject().get("startTime").getAsString());
        AppHost.screenshot(list, "fence_list_added");
    }

    @Test
    public void editAFenceFromTheList() throws Exception {
        Activity list = openList();
        // saved with an empty period list, it opens with the whole day
        saved("浦东仓库").add("timePeriodList", new JsonArray());
        // Reloads the list so it shows the changed record; row 0 is then the fence edited below.
        rowsOnReturn(list);
        laidOut(list.getWindow().getDecorView(), R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit_fence).performClick();
        AppHost.idle();
        Activity fence = AppHost.follow(SetFenceActivity.class);
        EditText name = fence.findViewById(R.id.et_fence_name);
        assertEquals("浦东仓库", name.getText().toString());
        assertEquals("选择车辆：沪A12345,沪C24680", text(fence, R.id.tv_select_vehicle));
        assertEquals("围栏告警时间段：00:00 ~ 23:59", text(fence, R.id.tv_set_clock));
        AppHost.screenshot(fence, "fence_edit");
        name.setText("浦东一号仓库");
        ((android.widget.SeekBar) fence.findViewById(R.id.seekBar)).setProgress(100);
        click(fence, R.id.btn_save);
        String shown = rowsOnReturn(list);
        assertTrue(shown, shown.contains("围栏名称：浦东一号仓库|圆形|") && shown.contains("方圆2000m|") && !shown.contains("浦东仓库"));
    }

    @Test
    public void aPolygonFenceKeepsItsCorners() throws Exception {
        Activity list = openList();
        click(list, R.id.iv_add_fence);
        Activity fence = AppHost.follow(SetFenceActivity.class);
        ((Spinner) fence.findViewById(R.id.sp_fence_type)).setSelection(1);
        AppHost.idle();
        ((EditText) fence.findViewById(R.id.et_fence_name)).setText("外高桥码头");
        pickVehicles(fence, 0, 2);
        AppHost.screenshot(fence, "fence_polygon");
        click(fence, R.id.btn_save);
        String shown = rowsOnReturn(list);
        assertTrue(shown, shown.contains("围栏名称：外高桥码头|多边形|"));
        // The corners are stored as a JSON string in paths; the three corners the editor saves are
        // parsed back to count them.
        assertEquals(3, new org.json.JSONArray(saved("外高桥码头").get("paths").getAsString()).length());
        assertEquals(2, saved("外高桥码头").getAsJsonArray("vehicleIds").size());
        // reopened from the list, it is the same polygon
        laidOut(list.getWindow().getDecorView(), R.id.recyclerView).findViewHolderForAdapterPosition(2).itemView.performClick();
        AppHost.idle();
        Activity again = AppHost.follow(SetFenceActivity.class);
        assertEquals("多边形", ((Spinner) again.findViewById(R.id.sp_fence_type)).getSelectedItem());
        // polygonList is private, so reflection reads the corners the reopened screen rebuilt from
        // the saved paths.
        java.lang.reflect.Field corners = SetFenceActivity.class.getDeclaredField("polygonList");
        corners.setAccessible(true);
        assertEquals(3, ((java.util.List<?>) corners.get(again)).size());
    }

    @Test
    public void aFenceNeedsANameOfItsOwnAVehicleAndForADistrictAnArea() throws Exception {
        Activity list = openList();
        click(list, R.id.iv_add_fence);
        Activity fence = AppHost.follow(SetFenceActivity.class);
        // Checks run in a fixed order: the name is checked first, then the vehicle.
        click(fence, R.id.btn_save);
        assertEquals("请输入围栏名称", ShadowToast.getTextOfLatestToast());
        ((EditText) fence.findViewById(R.id.et_fence_name)).setText("浦东仓库");
        click(fence, R.id.btn_save);
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        pickVehicles(fence, 0);
        // the server refuses a name another fence has
        click(fence, R.id.btn_save);
        assertEquals("围栏名称已存在", ShadowToast.getTextOfLatestToast());
        ((EditText) fence.findViewById(R.id.et_fence_name)).setText("黄浦区");
        ((Spinner) fence.findViewById(R.id.sp_fence_type)).setSelection(2);
        AppHost.idle();
        click(fence, R.id.btn_save);
        assertEquals("请选择行政区域", ShadowToast.getTextOfLatestToast());
        // the area picker: province, city, district
        click(fence, R.id.tv_fence_address);
        android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (String area : new String[]{"上海市", "市辖区", "黄浦区"}) {
            // The picker's list is laid out again on each level, because every tap replaces its
            // rows with the next level's.
            RecyclerView areas = laidOut(popup.getContentView(), R.id.rv_choose_area);
            for (int i = 0; i < areas.getAdapter().getItemCount(); i++) {
                View row = areas.findViewHolderForAdapterPosition(i).itemView;
                // Rows are matched by their text, and the loop stops at the first match.
                if (((TextView) row).getText().toString().equals(area)) {
                    row.performClick();
                    break;
                }
            }
            AppHost.idle();
        }
        assertEquals("地理位置：上海市市辖区黄浦区", text(fence, R.id.tv_fence_address));
        // the map's district search draws no outline here (no boundary server): it says so
        assertEquals("当前行政区域不支持", ShadowToast.getTextOfLatestToast());
        AppHost.screenshot(fence, "fence_district");
        click(fence, R.id.btn_save);
        assertTrue(rowsOnReturn(list).contains("围栏名称：黄浦区|行政区域|"));
        // The saved fence keeps the district's adcode, not only its name.
        assertEquals("310101", saved("黄浦区").get("adcode").getAsString());
        // reopened from the list, it is the same area
        laidOut(list.getWindow().getDecorView(), R.id.recyclerView).findViewHolderForAdapterPosition(2).itemView.performClick();
        AppHost.idle();
        Activity again = AppHost.follow(SetFenceActivity.class);
        assertEquals("行政区域", ((Spinner) again.findViewById(R.id.sp_fence_type)).getSelectedItem());
        assertEquals("地理位置：上海市市辖区黄浦区", text(again, R.id.tv_fence_address));
    }
}
