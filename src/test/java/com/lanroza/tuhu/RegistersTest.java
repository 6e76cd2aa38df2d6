package com.lanroza.tuhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The statistics tab's registers and settings: parking lots, landmarks, expenses, refuels, fences,
 * transport statistics, vehicle use, punch-in and maintenance, each from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistersTest {

    /** Starts the screen of the given class among those the app asked for (polling may start others). */
    private static Activity next(Class<? extends Activity> type) {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return AppHost.start(intent);
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHost.idle();
    }

    /** The texts of the views that a list's rows show, joined, as a person reads them. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static String rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        if (list.getHeight() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        return texts(list);
    }

    /** The user comes back to a screen below the one that finished. */
    private static void backTo(Activity activity) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        AppHost.idle();
    }

    /** A finger's tap at a point of a view. */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
    }

    /** Logs in with this class's collections back at their seeded records (the server outlives a test). */
    private static Activity login(String... collections) throws Exception {
        com.google.gson.JsonObject seed = standin.server.StubServer.loadSeed();
        standin.server.StubServer server = AppHost.startServer();
        for (String name : collections) {
            com.google.gson.JsonArray records = server.records(name);
            while (records.size() > 0) {
                records.remove(0);
            }
            records.addAll(seed.getAsJsonArray(name).deepCopy());
        }
        return AppHost.loginAs("13800000001", "tuhu123456");
    }

    /**
     * From the app's start: logs in (the collections reseeded), taps the statistics tab and in the
     * given grid the menu entry with the appSign.
     */
    @SuppressWarnings("unchecked")
    private static void openMenu(int grid, String appSign, String... collections) throws Exception {
        Activity home = login(collections);
        com.flyco.tablayout.CommonTabLayout tabs = home.findViewById(R.id.commonTabLayout);
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        AppHost.idle();
        RecyclerView list = home.findViewById(grid);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        com.chad.library.adapter.base.BaseQuickAdapter<com.lanroza.tuhu.http.response.AppMenuAndNumResponse.DataBean.ChildrenBean, ?> menu =
                (com.chad.library.adapter.base.BaseQuickAdapter<com.lanroza.tuhu.http.response.AppMenuAndNumResponse.DataBean.ChildrenBean, ?>) list.getAdapter();
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (appSign.equals(menu.getItem(i).getAppSign())) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + appSign);
    }

    @Test
    public void parkingLotsShowVehiclesInsideAndOutsideAndTheirSettingsEditAndAdd() throws Exception {
        openMenu(R.id.real_time_recycle, "stopVehicleSite", "parkingLots");
        Activity parks = next(com.lanroza.tuhu.navigation.scene.stopVehicleSite.ParkListActivity.class);
        assertEquals("场内(1)", ((TextView) parks.findViewById(com.lanroza.lib_base.R.id.tv_left_title)).getText().toString());
        assertEquals("场外(2)", ((TextView) parks.findViewById(com.lanroza.lib_base.R.id.tv_right_title)).getText().toString());
        assertTrue(rows(parks, R.id.recyclerView).contains("人民广场停车场(1)"));
        AppHost.screenshot(parks, "registers_parks_inside");

        click(parks, R.id.tv_setting);
        Activity settings = next(com.lanroza.tuhu.navigation.mine.activity.ParkingSettingActivity.class);
        assertTrue(rows(settings, R.id.recyclerView).contains("浦东仓库停车场"));
        AppHost.screenshot(settings, "registers_parks_settings");

        // Edit the first lot's name.
        RecyclerView lots = settings.findViewById(R.id.recyclerView);
        lots.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.idle();
        Activity edit = next(com.lanroza.tuhu.navigation.mine.activity.AddAndEditParkActivity.class);
        ((EditText) edit.findViewById(R.id.et_park_name)).setText("人民广场一号停车场");
        AppHost.screenshot(edit, "registers_park_edit");
        click(edit, R.id.btn_save);
        assertTrue(edit.isFinishing());
        backTo(settings);
        assertTrue(rows(settings, R.id.recyclerView).contains("人民广场一号停车场"));
    }

    @Test
    public void aNewLotNeedsAPlaceAndANameAndALotSwitchedOffHoldsNoVehicles() throws Exception {
        openMenu(R.id.real_time_recycle, "stopVehicleSite", "parkingLots");
        Activity parks = next(com.lanroza.tuhu.navigation.scene.stopVehicleSite.ParkListActivity.class);
        click(parks, R.id.iv_add_park);
        Activity add = next(com.lanroza.tuhu.navigation.mine.activity.AddAndEditParkActivity.class);
        click(add, R.id.btn_save);
        assertEquals("请输入位置", ShadowToast.getTextOfLatestToast());
        View map = add.findViewById(R.id.bmapView);
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
        assertTrue(((TextView) add.findViewById(R.id.tv_park_address)).getText().toString().startsWith("地址："));
        click(add, R.id.btn_save);
        assertEquals("请输入停车场名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_park_name)).setText("新建停车场");
        AppHost.screenshot(add, "registers_park_add");
        click(add, R.id.btn_save);
        assertTrue(add.isFinishing());

        click(parks, R.id.tv_setting);
        Activity settings = next(com.lanroza.tuhu.navigation.mine.activity.ParkingSettingActivity.class);
        assertTrue(rows(settings, R.id.recyclerView).contains("新建停车场"));
        // Switching the first lot off: its vehicle counts as outside.
        RecyclerView lots = settings.findViewById(R.id.recyclerView);
        lots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state).performClick();
        AppHost.idle();
        assertTrue(!((com.suke.widget.SwitchButton) lots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switcher)).isChecked());
        settings.finish();
        backTo(parks);
        assertEquals("场内(0)", ((TextView) parks.findViewById(com.lanroza.lib_base.R.id.tv_left_title)).getText().toString());
    }

    @Test
    public void landmarksListAddAndEdit() throws Exception {
        openMenu(R.id.real_time_recycle, "landmark", "landmarks", "landmarkLogos");
        Activity list = next(com.lanroza.tuhu.navigation.scene.landmark.activity.LandmarkSettingListActivity.class);
        String shown = rows(list, R.id.recyclerView);
        assertTrue(shown, shown.contains("地标名称：公司总部") && shown.contains("方圆500m"));
        AppHost.screenshot(list, "registers_landmarks");

        click(list, R.id.iv_add_fence);
        Activity add = next(com.lanroza.tuhu.navigation.scene.landmark.activity.SetLandmarkActivity.class);
        View map = add.findViewById(R.id.mapView);
        tap(map, map.getWidth() / 2f, map.getHeight() / 3f);
        click(add, R.id.btn_save);
        assertEquals("地标名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_fence_name)).setText("北京办事处");
        AppHost.screenshot(add, "registers_landmark_add");
        click(add, R.id.btn_save);
        assertTrue(add.isFinishing());
        backTo(list);
        assertTrue(rows(list, R.id.recyclerView).contains("地标名称：北京办事处"));

        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_edit_fence).performClick();
        AppHost.idle();
        Activity edit = next(com.lanroza.tuhu.navigation.scene.landmark.activity.SetLandmarkActivity.class);
        EditText name = edit.findViewById(R.id.et_fence_name);
        assertEquals("浦东仓库", name.getText().toString());
        AppHost.screenshot(edit, "registers_landmark_edit");
        name.setText("浦东一号仓库");
        click(edit, R.id.btn_save);
        backTo(list);
        assertTrue(rows(list, R.id.recyclerView).contains("地标名称：浦东一号仓库"));
    }

    private static void clickRow(Activity activity, int list, int position, int child) {
        View row = ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
        (child == 0 ? row : row.findViewById(child)).performClick();
        AppHost.idle();
    }

    @Test
    public void expensesByVehicleThenOneVehiclesRecordsEditAndDelete() throws Exception {
        openMenu(R.id.manage_recycle, "spendRegister", "expenseRecords", "expenseTypes");
        Activity list = next(com.lanroza.tuhu.navigation.scene.expendRegister.activity.ExpenseHistoryListActivity.class);
        assertEquals("3", ((TextView) list.findViewById(R.id.tv_total_expend_number)).getText().toString());
        String shown = rows(list, R.id.recycle);
        assertTrue(shown, shown.contains("沪A12345|开支2次|¥345|"));
        AppHost.screenshot(list, "registers_expenses");

        clickRow(list, R.id.recycle, 0, 0);
        Activity detail = next(com.lanroza.tuhu.navigation.scene.expendRegister.activity.ExpenseDetailActivity.class);
        shown = rows(detail, R.id.recycle);
        assertTrue(shown, shown.contains("类型：维修费") && shown.contains("备注：沪宁高速"));
        AppHost.screenshot(detail, "registers_expense_detail");

        clickRow(detail, R.id.recycle, 1, 0);
        Activity edit = next(com.lanroza.tuhu.navigation.scene.expendRegister.activity.AddOrEditExpendActivity.class);
        com.lanroza.tuhu.common.view.EditView remark = edit.findViewById(R.id.et_remark);
        remark.getEditText().setText("沪宁高速往返");
        AppHost.screenshot(edit, "registers_expense_edit");
        edit.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        assertTrue(edit.isFinishing());
        backTo(detail);
        assertTrue(rows(detail, R.id.recycle).contains("备注：沪宁高速往返"));

        clickRow(detail, R.id.recycle, 0, R.id.tv_expense_delete);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        shown = rows(detail, R.id.recycle);
        assertTrue(shown, !shown.contains("类型：维修费") && shown.contains("类型：过路费"));
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_total_expend_number)).getText().toString());
    }
}
