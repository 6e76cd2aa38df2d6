/*
 * Drives the statistics tab's register screens end to end under Robolectric with native graphics.
 * Each test logs in against the server that AppHost starts, after its named collections are reset
 * to seeded records. It then opens a menu entry by its appSign, follows each activity that entry
 * starts, and checks shown texts, toasts and server records. The helpers flatten a list's views
 * into one '|'-joined string for contains checks, and lay out lists and popups that have no size
 * yet so their view holders exist. They also tap the buttons of dialogs and popups, calling
 * AppHost.idle after every interaction so queued work and replies land before the next assertion.
 */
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

    /** The first of the seventeen days up to today, which hold the seeded expenses and refuels. */
    private static final java.time.LocalDate LATELY = java.time.LocalDate.now().minusDays(16);

    /**
     * Clicks the view with that id, then lets queued work run, so a started activity, request or
     * toast is in place when the caller checks it.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHost.idle();
    }

    /** The texts of the views that a list's rows show, joined, as a person reads them. */
    private static String texts(View view) {
        // Walks the tree depth first in child order, and each TextView adds its text followed by
        // '|'. A row showing a then b therefore gives "a|b|", which lets tests match whole cells
        // with contains. EditText and Button extend TextView, so their texts count too. Views that
        // are neither a TextView nor a ViewGroup add nothing.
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

    /**
     * A list that was never laid out has height zero and no view holders, so nothing would be
     * read. It is measured exactly 1080 wide and at most 1800 high, then laid out at that size.
     * Rows that fall beyond that height are not bound and are missing from the string.
     */
    private static String rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A list that already has a size is read as it is; only the rows bound at that size
        // appear.
        if (list.getHeight() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        return texts(list);
    }

    /** The user comes back to a screen below the one that finished. */
    private static void backTo(Activity activity) {
        // Runs onPause then onResume on the activity, where a screen can reload its data; idle
        // then applies the reload's replies before the caller reads the rows.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        AppHost.idle();
    }

    /** Taps the positive button of the dialog last shown. */
    private static void confirm() {
        // The latest dialog may be a platform AlertDialog or an AppCompat one. The two types share
        // no getButton, so each is cast to its own type before its positive button is clicked.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        (dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE)).performClick();
        AppHost.idle();
    }

    /** A finger's tap at a point of a view. */
    private static void tap(View view, float x, float y) {
        // Down and up share the down time t, and the up is stamped 50 ms later, a short press. The
        // coordinates are in the view's own frame, not the screen's.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
    }

    /** Logs in with this class's collections back at their seeded records (the server outlives a test). */
    private static Activity login(String... collections) throws Exception {
        // The seed is read first. Each named collection's live array is then emptied and refilled
        // with a deep copy of the seed. Collections that are not named keep whatever earlier tests
        // left on the server.
        com.google.gson.JsonObject seed = standin.server.StubServer.loadSeed();
        standin.server.StubServer server = AppHost.startServer();
        for (String name : collections) {
            com.google.gson.JsonArray records = server.records(name);
            // Removing entries in place keeps the very JsonArray the server holds, so the server
            // sees the refill without being handed a new array.
            while (records.size() > 0) {
                records.remove(0);
            }
            // deepCopy keeps edits that the app makes through the server from reaching back into
            // the seed object.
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
        // The tab layout's first child holds the tab views, and its child at index 1, the second
        // tab, is clicked directly.
        com.flyco.tablayout.CommonTabLayout tabs = home.findViewById(R.id.commonTabLayout);
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        AppHost.idle();
        RecyclerView list = home.findViewById(grid);
        // An unspecified height lets every menu row be laid out and get a view holder; a bounded
        // height could leave entries past it without one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // The grid's adapter holds menu children, each carrying the appSign used to find the
        // entry.
        com.chad.library.adapter.base.BaseQuickAdapter<com.lanroza.tuhu.http.response.AppMenuAndNumResponse.DataBean.ChildrenBean, ?> menu =
                (com.chad.library.adapter.base.BaseQuickAdapter<com.lanroza.tuhu.http.response.AppMenuAndNumResponse.DataBean.ChildrenBean, ?>) list.getAdapter();
        // The first entry whose appSign matches is clicked and the method returns, so any later
        // duplicate is never reached.
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (appSign.equals(menu.getItem(i).getAppSign())) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                AppHost.idle();
                return;
            }
        }
        // A missing entry fails here with its sign, rather than later on a null view.
        throw new AssertionError("no menu entry " + appSign);
    }

    /**
     * Starts from the seeded parkingLots: one vehicle inside and two outside. Choosing the second
     * lot filters the list to it. The test then renames the first lot through the settings screen
     * and checks that the new name is shown.
     */
    @Test
    public void parkingLotsShowVehiclesInsideAndOutsideAndTheirSettingsEditAndAdd() throws Exception {
        openMenu(R.id.real_time_recycle, "stopVehicleSite", "parkingLots");
        Activity parks = AppHost.follow(com.lanroza.tuhu.navigation.scene.stopVehicleSite.ParkListActivity.class);
        // The left and right titles carry their counts in parentheses, read from the seeded lots.
        assertEquals("场内(1)", ((TextView) parks.findViewById(com.lanroza.lib_base.R.id.tv_left_title)).getText().toString());
        assertEquals("场外(2)", ((TextView) parks.findViewById(com.lanroza.lib_base.R.id.tv_right_title)).getText().toString());
        assertTrue(rows(parks, R.id.recyclerView).contains("人民广场停车场(1)"));
        AppHost.screenshot(parks, "registers_parks_inside");
        // The lot picker: the lots in use from the server; the one chosen filters the list.
        click(parks, R.id.tv_park_name);
        // The picker's texts list both lots in order, each as its own cell.
        assertTrue(texts(popup()).contains("人民广场停车场|浦东仓库停车场|"));
        screenshotWithPopup(parks, "registers_parks_choose");
        // Row 1 of the popup list, clicked as a whole (child 0), is the second lot.
        choose(1, 0);
        assertEquals("浦东仓库停车场", ((TextView) parks.findViewById(R.id.tv_park_name)).getText().toString());
        // The chosen lot holds no vehicle inside, so the count drops to zero and the first lot's
        // row is gone.
        assertEquals("场内(0)", ((TextView) parks.findViewById(com.lanroza.lib_base.R.id.tv_left_title)).getText().toString());
        assertTrue(!rows(parks, R.id.recyclerView).contains("人民广场停车场"));

        click(parks, R.id.tv_setting);
        Activity settings = AppHost.follow(com.lanroza.tuhu.navigation.mine.activity.ParkingSettingActivity.class);
        assertTrue(rows(settings, R.id.recyclerView).contains("浦东仓库停车场"));
        AppHost.screenshot(settings, "registers_parks_settings");

        // Edit the first lot's name.
        RecyclerView lots = settings.findViewById(R.id.recyclerView);
        // The whole first row is clicked, which opens the edit screen for that lot.
        lots.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.idle();
        Activity edit = AppHost.follow(com.lanroza.tuhu.navigation.mine.activity.AddAndEditParkActivity.class);
        ((EditText) edit.findViewById(R.id.et_park_name)).setText("人民广场一号停车场");
        AppHost.screenshot(edit, "registers_park_edit");
        click(edit, R.id.btn_save);
        // A save that goes through finishes the edit activity, so isFinishing is the sign of
        // success.
        assertTrue(edit.isFinishing());
        // Resuming the settings screen makes it reload, and the renamed lot then appears in its
        // rows.
        backTo(settings);
        assertTrue(rows(settings, R.id.recyclerView).contains("人民广场一号停车场"));
    }

    @Test
    public void aNewLotNeedsAPlaceAndANameAndALotSwitchedOffHoldsNoVehicles() throws Exception {
        openMenu(R.id.real_time_recycle, "stopVehicleSite", "parkingLots");
        Activity parks = AppHost.follow(com.lanroza.tuhu.navigation.scene.stopVehicleSite.ParkListActivity.class);
        click(parks, R.id.iv_add_park);
        Activity add = AppHost.follow(com.lanroza.tuhu.navigation.mine.activity.AddAndEditParkActivity.class);
        // With nothing entered, the position is checked before the name, so the first toast asks
        // for the position.
        click(add, R.id.btn_save);
        assertEquals("请输入位置", ShadowToast.getTextOfLatestToast());
        View map = add.findViewById(R.id.bmapView);
        // Tapping the map's middle picks a place; the address view then holds text with the
        // address prefix.
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
        assertTrue(((TextView) add.findViewById(R.id.tv_park_address)).getText().toString().startsWith("地址："));
        click(add, R.id.btn_save);
        // With a place set, the save is now refused for the missing name.
        assertEquals("请输入停车场名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_park_name)).setText("新建停车场");
        AppHost.screenshot(add, "registers_park_add");
        click(add, R.id.btn_save);
        assertTrue(add.isFinishing());

        // parks is still the activity under the finished add screen, and its settings button is
        // pressed without resuming it first.
        click(parks, R.id.tv_setting);
        Activity settings = AppHost.follow(com.lanroza.tuhu.navigation.mine.activity.ParkingSettingActivity.class);
        assertTrue(rows(settings, R.id.recyclerView).contains("新建停车场"));
        // Switching the first lot off: its vehicle counts as outside.
        RecyclerView lots = settings.findViewById(R.id.recyclerView);
        // Clicking the state label in the first row toggles that lot. The switch read next comes
        // from the same row and must now be off.
        lots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state).performClick();
        AppHost.idle();
        assertTrue(!((com.suke.widget.SwitchButton) lots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switcher)).isChecked());
        // The settings screen is finished by hand and the list resumed so that it reloads. The
        // switched-off lot's vehicle no longer counts as inside.
        settings.finish();
        backTo(parks);
        assertEquals("场内(0)", ((TextView) parks.findViewById(com.lanroza.lib_base.R.id.tv_left_title)).getText().toString());
    }

    @Test
    public void landmarksListAddEditAndDelete() throws Exception {
        openMenu(R.id.real_time_recycle, "landmark", "landmarks", "landmarkLogos");
        Activity list = AppHost.follow(com.lanroza.tuhu.navigation.scene.landmark.activity.LandmarkSettingListActivity.class);
        String shown = rows(list, R.id.recyclerView);
        // Passing the whole row string as the failure message shows what the list held when the
        // check fails.
        assertTrue(shown, shown.contains("地标名称：公司总部") && shown.contains("方圆500m"));
        AppHost.screenshot(list, "registers_landmarks");

        click(list, R.id.iv_add_fence);
        Activity add = AppHost.follow(com.lanroza.tuhu.navigation.scene.landmark.activity.SetLandmarkActivity.class);
        View map = add.findViewById(R.id.mapView);
        // The map is tapped first to give the landmark a position, so the only thing missing at
        // the first save is the name.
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
        // Row 1, the second landmark, is opened through its edit view. The edit screen comes
        // filled with that landmark's seeded name, which is checked next.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_edit_fence).performClick();
        AppHost.idle();
        Activity edit = AppHost.follow(com.lanroza.tuhu.navigation.scene.landmark.activity.SetLandmarkActivity.class);
        EditText name = edit.findViewById(R.id.et_fence_name);
        assertEquals("浦东仓库", name.getText().toString());
        AppHost.screenshot(edit, "registers_landmark_edit");
        name.setText("浦东一号仓库");
        click(edit, R.id.btn_save);
        backTo(list);
        assertTrue(rows(list, R.id.recyclerView).contains("地标名称：浦东一号仓库"));

        // Delete, confirmed in the app's warning popup.
        clickRow(list, R.id.recyclerView, 0, R.id.tv_delete_landmark);
        // The confirm popup is kept in the list activity's private field mCommonPop, read by
        // reflection so its confirm view can be pressed. getDeclaredField looks only in that exact
        // class, not in its superclasses.
        java.lang.reflect.Field pop = list.getClass().getDeclaredField("mCommonPop");
        pop.setAccessible(true);
        ((com.lanroza.lib_base.dialog.CommonPop) pop.get(list)).findViewById(com.lanroza.lib_base.R.id.tv_confirm).performClick();
        AppHost.idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!rows(list, R.id.recyclerView).contains("地标名称：公司总部"));

        // The other two deleted as well: with none left on the server, none is left on screen.
        for (int i = 0; i < 2; i++) {
            clickRow(list, R.id.recyclerView, 0, R.id.tv_delete_landmark);
            ((com.lanroza.lib_base.dialog.CommonPop) pop.get(list)).findViewById(com.lanroza.lib_base.R.id.tv_confirm).performClick();
            AppHost.idle();
        }
        // startServer is called again only to reach the running server, and its landmarks
        // collection must be empty.
        assertEquals(0, AppHost.startServer().records("landmarks").size());
        shown = rows(list, R.id.recyclerView);
        assertTrue(shown, !shown.contains("地标名称"));
    }

    /** The popup window last shown (the map's vertex editor, the logo picker, the upload popup). */
    private static View popup() {
        // Robolectric's application shadow records the latest PopupWindow shown, and that popup's
        // content view is returned for lookups.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aLandmarkDrawnAsARectangleThenAPolygonKeepsAtLeastThreeCorners() throws Exception {
        // Adds a landmark drawn as a rectangle and reopens it to see the rectangle restored. It
        // then redraws the shape as a polygon and checks that a three-corner polygon refuses
        // losing a vertex but accepts gaining one.
        openMenu(R.id.real_time_recycle, "landmark", "landmarks", "landmarkLogos");
        Activity list = AppHost.follow(com.lanroza.tuhu.navigation.scene.landmark.activity.LandmarkSettingListActivity.class);
        click(list, R.id.iv_add_fence);
        Activity add = AppHost.follow(com.lanroza.tuhu.navigation.scene.landmark.activity.SetLandmarkActivity.class);
        com.baidu.mapapi.map.MapView map = add.findViewById(R.id.mapView);
        tap(map, map.getWidth() / 2f, map.getHeight() / 3f);
        ((android.widget.Spinner) add.findViewById(R.id.sp_shape)).setSelection(2);
        AppHost.idle();
        ((EditText) add.findViewById(R.id.et_fence_name)).setText("物流园区");
        AppHost.screenshot(add, "registers_landmark_rectangle");
        click(add, R.id.btn_save);
        // If the save is refused, the latest toast becomes the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), add.isFinishing());
        backTo(list);
        String shown = rows(list, R.id.recyclerView);
        assertTrue(shown, shown.contains("地标名称：物流园区|矩形|"));

        // Reopened: the rectangle comes back; redrawn as a polygon, a triangle whose corners stay at least three.
        clickRow(list, R.id.recyclerView, 2, R.id.tv_edit_fence);
        Activity edit = AppHost.follow(com.lanroza.tuhu.navigation.scene.landmark.activity.SetLandmarkActivity.class);
        assertEquals("矩形", ((android.widget.Spinner) edit.findViewById(R.id.sp_shape)).getSelectedItem());
        AppHost.screenshot(edit, "registers_landmark_rectangle_edit");
        ((android.widget.Spinner) edit.findViewById(R.id.sp_shape)).setSelection(3);
        AppHost.idle();
        map = edit.findViewById(R.id.mapView);
        // polygonList is read by reflection. The list obtained is the activity's own, so the size
        // checks after the popup presses see vertices added or removed.
        java.lang.reflect.Field corners = edit.getClass().getDeclaredField("polygonList");
        corners.setAccessible(true);
        java.util.List<com.baidu.mapapi.model.LatLng> polygon = (java.util.List<com.baidu.mapapi.model.LatLng>) corners.get(edit);
        assertEquals(3, polygon.size());
        // The first corner's map coordinate is projected to screen pixels, so the tap lands on
        // that vertex and opens its editor popup.
        android.graphics.Point corner = map.getMap().getProjection().toScreenLocation(polygon.get(0));
        tap(map, corner.x, corner.y);
        // Deleting a vertex while only three remain is refused with a toast, and the count stays
        // three.
        popup().findViewById(R.id.iv_delete).performClick();
        assertEquals("多边形顶点个数不能少于3", ShadowToast.getTextOfLatestToast());
        tap(map, corner.x, corner.y);
        // The add control on that same vertex raises the count from three to four.
        popup().findViewById(R.id.iv_add).performClick();
        AppHost.idle();
        assertEquals(4, polygon.size());
        AppHost.screenshot(edit, "registers_landmark_polygon");
        click(edit, R.id.btn_save);
        backTo(list);
        assertTrue(rows(list, R.id.recyclerView).contains("地标名称：物流园区|多边形|"));
    }

    /** Saves the screen with the popup last shown over its foot, as the user sees them. */
    private static void screenshotWithPopup(Activity activity, String name) throws Exception {
        screenshotWith(activity, popup(), name);
    }

    /** Saves the screen with a popup's or dialog's view over its foot. */
    private static void screenshotWith(Activity activity, View pop, String name) throws Exception {
        // The window's decor view is drawn into a full-size ARGB bitmap. The popup is measured
        // exactly to the screen's width and at most its height, laid out at the top-left, and
        // drawn over the dimmed screen.
        View root = activity.getWindow().getDecorView();
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(screen));
        pop.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.AT_MOST));
        pop.layout(0, 0, screen.getWidth(), pop.getMeasuredHeight());
        android.graphics.Canvas canvas = new android.graphics.Canvas(screen);
        // Colour 0x66000000 is black at alpha 0x66 of 0xFF, about 40 percent, dimming the screen
        // under the popup.
        canvas.drawColor(0x66000000);
        // The popup is shifted down so its bottom meets the screen's bottom; a 1920-pixel screen
        // with a 600-pixel popup shifts it by 1320.
        canvas.translate(0, screen.getHeight() - pop.getMeasuredHeight());
        pop.draw(canvas);
        // The value AppHost.screenshot returns names the file the composite is written to. PNG is
        // lossless, so the quality argument of 100 has no effect.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(AppHost.screenshot(activity, name))) {
            screen.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps a row of the list in the popup last shown, or a view of the row. */
    private static void choose(int position, int child) {
        // Looks up the list in the latest popup, lays it out 1080 wide and at most 1800 high so
        // holders exist, and clicks the row at that position. A child of 0 clicks the row itself;
        // any other id clicks that view inside the row.
        RecyclerView rows = popup().findViewById(R.id.recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        (child == 0 ? row : row.findViewById(child)).performClick();
        AppHost.idle();
    }

    @Test
    public void aLandmarksOwnLogoIsUploadedChosenAndDeleted() throws Exception {
        openMenu(R.id.real_time_recycle, "landmark", "landmarks", "landmarkLogos");
        // Storage writing is granted before the picture is picked, so the upload flow is not held
        // up by a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity list = AppHost.follow(com.lanroza.tuhu.navigation.scene.landmark.activity.LandmarkSettingListActivity.class);
        clickRow(list, R.id.recyclerView, 0, R.id.tv_edit_fence);
        Activity edit = AppHost.follow(com.lanroza.tuhu.navigation.scene.landmark.activity.SetLandmarkActivity.class);
        click(edit, R.id.iv_logo);
        assertTrue(texts(popup()).contains("默认地标|"));
        // ll_right switches the picker to its other side, and choosing that side's row 0 opens the
        // upload popup taken next.
        popup().findViewById(R.id.ll_right).performClick();
        choose(0, 0);

        // The upload popup: a name and a picture are both needed.
        View upload = popup();
        upload.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.et)).setText("仓库");
        upload.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // Tapping the image view asks for a picture, and AppHost.picked answers that request with
        // the named file.
        upload.findViewById(R.id.iv).performClick();
        AppHost.idle();
        AppHost.picked("warehouse.png");
        screenshotWithPopup(edit, "registers_landmark_logo_upload");
        upload.findViewById(R.id.tv_sure).performClick();
        AppHost.idle();

        // The picker comes back on the own logos, the new one among them; chosen, it is the landmark's.
        assertTrue(texts(popup()).contains("|仓库|"));
        screenshotWithPopup(edit, "registers_landmark_logos");
        choose(1, 0);
        click(edit, R.id.btn_save);
        assertTrue(edit.isFinishing());
        // Index 1 of landmarkLogos is the uploaded logo, the same one picked as row 1 above. Its
        // id must now be the first landmark's typeId.
        com.google.gson.JsonObject logo = AppHost.startServer().records("landmarkLogos").get(1).getAsJsonObject();
        assertEquals(logo.get("id"), AppHost.startServer().records("landmarks").get(0).getAsJsonObject().get("typeId"));

        backTo(list);
        clickRow(list, R.id.recyclerView, 0, R.id.tv_edit_fence);
        edit = AppHost.follow(com.lanroza.tuhu.navigation.scene.landmark.activity.SetLandmarkActivity.class);
        click(edit, R.id.iv_logo);
        popup().findViewById(R.id.ll_right).performClick();
        // tv_extra in row 1 is the control that removes that logo; afterwards the picker's texts
        // no longer hold its name.
        choose(1, R.id.tv_extra);
        assertTrue(!texts(popup()).contains("仓库"));
    }

    /**
     * Clicks a row, or a view in it, of a list that is already laid out. Unlike choose and pick,
     * this method does not measure the list, so the holder at that position must already exist.
     */
    private static void clickRow(Activity activity, int list, int position, int child) {
        View row = ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
        (child == 0 ? row : row.findViewById(child)).performClick();
        AppHost.idle();
    }

    @Test
    public void expensesByVehicleThenOneVehiclesRecordsEditAndDelete() throws Exception {
        // Lists expenses by vehicle over the seeded days, then opens one vehicle's records. One
        // record there is edited and another deleted, and the totals follow.
        openMenu(R.id.manage_recycle, "spendRegister", "expenseRecords", "expenseTypes");
        Activity list = AppHost.follow(com.lanroza.tuhu.navigation.scene.expendRegister.activity.ExpenseHistoryListActivity.class);
        // The range from LATELY through today covers the seeded expenses, and the total then reads
        // three records.
        AppHost.pickRange(list.findViewById(R.id.time_select), LATELY, java.time.LocalDate.now());
        assertEquals("3", ((TextView) list.findViewById(R.id.tv_total_expend_number)).getText().toString());
        String shown = rows(list, R.id.recycle);
        // One row per vehicle shows its plate, how many expenses it has and their sum.
        assertTrue(shown, shown.contains("沪A12345|开支2次|¥345|"));
        AppHost.screenshot(list, "registers_expenses");

        clickRow(list, R.id.recycle, 0, 0);
        Activity detail = AppHost.follow(com.lanroza.tuhu.navigation.scene.expendRegister.activity.ExpenseDetailActivity.class);
        shown = rows(detail, R.id.recycle);
        assertTrue(shown, shown.contains("类型：维修费") && shown.contains("备注：沪宁高速"));
        AppHost.screenshot(detail, "registers_expense_detail");

        // Row 1 is edited here, while row 0, a different record, is the one deleted later.
        clickRow(detail, R.id.recycle, 1, 0);
        Activity edit = AppHost.follow(com.lanroza.tuhu.navigation.scene.expendRegister.activity.AddOrEditExpendActivity.class);
        com.lanroza.tuhu.common.view.EditView remark = edit.findViewById(R.id.et_remark);
        remark.getEditText().setText("沪宁高速往返");
        AppHost.screenshot(edit, "registers_expense_edit");
        // The save control is the title bar's right text, not a button.
        edit.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        assertTrue(edit.isFinishing());
        backTo(detail);
        assertTrue(rows(detail, R.id.recycle).contains("备注：沪宁高速往返"));

        // The delete needs the dialog's confirmation. Afterwards only the record with the other
        // type is left, and the total reads one.
        clickRow(detail, R.id.recycle, 0, R.id.tv_expense_delete);
        confirm();
        shown = rows(detail, R.id.recycle);
        assertTrue(shown, !shown.contains("类型：维修费") && shown.contains("类型：过路费"));
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_total_expend_number)).getText().toString());
    }

    @Test
    public void refuelsByVehicleThenOneVehiclesRecordsEditAndDelete() throws Exception {
        // Same flow as the expenses test, for refuels. The vehicle row's litres are the sum of its
        // records: 40.0 + 8.5 = 48.5 over two refuels.
        openMenu(R.id.manage_recycle, "addOilRegister", "refuelRecords");
        Activity history = AppHost.follow(com.lanroza.tuhu.navigation.scene.addOilRegister.activity.VehicleGasUpHistoryActivity.class);
        AppHost.pickRange(history.findViewById(R.id.time_select), LATELY, java.time.LocalDate.now());
        assertEquals("3", ((TextView) history.findViewById(R.id.tv_total_gas_number)).getText().toString());
        String shown = rows(history, R.id.recycle);
        assertTrue(shown, shown.contains("沪A12345|加油2次|48.5升|¥378.3|"));
        AppHost.screenshot(history, "registers_refuels");

        clickRow(history, R.id.recycle, 0, 0);
        Activity detail = AppHost.follow(com.lanroza.tuhu.navigation.scene.addOilRegister.activity.GasUpDetailActivity.class);
        shown = rows(detail, R.id.recycle);
        assertTrue(shown, shown.contains("40.0升") && shown.contains("8.5升"));
        AppHost.screenshot(detail, "registers_refuel_detail");

        clickRow(detail, R.id.recycle, 1, 0);
        Activity edit = AppHost.follow(com.lanroza.tuhu.navigation.scene.addOilRegister.activity.GasUpRegisterActivity.class);
        com.lanroza.tuhu.common.view.EditView litres = edit.findViewById(R.id.etv_gas_liter);
        // EditView.getText returns the field's current text, the stored 40.0 of that record.
        assertEquals("40.0", litres.getText());
        litres.getEditText().setText("42");
        AppHost.screenshot(edit, "registers_refuel_edit");
        click(edit, R.id.btn_save);
        assertTrue(edit.isFinishing());
        backTo(detail);
        // The saved 42 is shown as "42" with its unit, without a decimal part.
        assertTrue(rows(detail, R.id.recycle).contains("42升"));

        clickRow(detail, R.id.recycle, 0, R.id.tv_gas_delete);
        confirm();
        // With one record deleted after confirmation, the total reads one.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_total_gas_number)).getText().toString());
    }

    @Test
    public void aRefuelLeftWithoutItsDateIsNotSentThenIsAddedAndListed() throws Exception {
        openMenu(R.id.manage_recycle, "addOilRegister", "refuelRecords");
        Activity history = AppHost.follow(com.lanroza.tuhu.navigation.scene.addOilRegister.activity.VehicleGasUpHistoryActivity.class);
        AppHost.pickRange(history.findViewById(R.id.time_select), LATELY, java.time.LocalDate.now());
        history.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        Activity add = AppHost.follow(com.lanroza.tuhu.navigation.scene.addOilRegister.activity.GasUpRegisterActivity.class);
        ((com.lanroza.tuhu.common.view.EditView) add.findViewById(R.id.etv_gas_up_date)).setCenterText("");
        click(add, R.id.btn_save);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        // The refused save keeps the add screen open.
        assertTrue(!add.isFinishing());

        click(add, R.id.etv_gas_up_date);
        // The date field opens a dialog, and confirming it sets a date before the other fields are
        // filled.
        confirm();
        click(add, R.id.et_gas_type);
        // The pickers use the library's list id: row 0 for the fuel type, then row 2 for the plate
        // and row 0 for the driver.
        pick(com.lanroza.lib_base.R.id.recyclerView, 0);
        click(add, R.id.etv_license);
        pick(com.lanroza.lib_base.R.id.recyclerView, 2);
        click(add, R.id.etv_driver);
        pick(com.lanroza.lib_base.R.id.recyclerView, 0);
        ((com.lanroza.tuhu.common.view.EditView) add.findViewById(R.id.etv_gas_liter)).getEditText().setText("30");
        ((com.lanroza.tuhu.common.view.EditView) add.findViewById(R.id.etv_gas_amount)).getEditText().setText("234");
        AppHost.screenshot(add, "registers_refuel_add");
        click(add, R.id.btn_save);
        // If the save is refused, its toast becomes the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), add.isFinishing());
        backTo(history);
        // Three seeded refuels plus the new one make four.
        assertEquals("4", ((TextView) history.findViewById(R.id.tv_total_gas_number)).getText().toString());
        String shown = rows(history, R.id.recycle);
        assertTrue(shown, shown.contains("沪C24680|加油1次|30升|¥234|"));
        // The record sent is the fourth in refuelRecords (index 3), and it carries the fuel type
        // picked from row 0.
        assertEquals("92#汽油", AppHost.startServer().records("refuelRecords").get(3).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void maintenanceRemindersByMileageAndHoursMarkMaintainedAndSetTheCycle() throws Exception {
        // Lists the mileage reminders, marks the overdue vehicle as maintained, and sets its
        // cycle. It checks the interval derived from the distance and cycle fields, then switches
        // to the hour-based list.
        openMenu(R.id.manage_recycle, "maintenanceReminder", "maintenanceReminders");
        Activity list = AppHost.follow(com.lanroza.tuhu.navigation.scene.maintenanceReminder.activity.MaintenanceActivity.class);
        String shown = rows(list, R.id.recyclerView);
        // Remaining mileage goes negative once a vehicle is past its cycle: the second vehicle
        // shows -300 and is not marked maintained.
        assertTrue(shown, shown.contains("沪A12345|保养周期：5000公里|离保养里程：800公里|总里程：52300公里|已保养|")
                && shown.contains("沪B67890|保养周期：5000公里|离保养里程：-300公里|总里程：88000公里|未保养|"));
        AppHost.screenshot(list, "registers_maintenance");

        clickRow(list, R.id.recyclerView, 1, 0);
        Activity set = AppHost.follow(com.lanroza.tuhu.navigation.scene.maintenanceReminder.activity.SetMaintenanceActivity.class);
        // Marking maintained gives a success toast, and the distance field then holds 5000, the
        // cycle length.
        click(set, R.id.btn_maintenance);
        assertEquals("保养成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5000", ((com.lanroza.tuhu.common.view.EditView) set.findViewById(R.id.etv_circle_distance_mileage)).getText());
        AppHost.screenshot(set, "registers_maintenance_set");
        ((com.lanroza.tuhu.common.view.EditView) set.findViewById(R.id.etv_maintenance_circle)).setCenterText("");
        click(set, R.id.btn_maintenance_save);
        assertEquals("保养周期不能为空", ShadowToast.getTextOfLatestToast());
        // With the interval and the cycle mileage cleared, a distance typed has nothing to compute from;
        // the cycle mileage typed then gives the interval as their sum.
        com.lanroza.tuhu.common.view.EditView interval = set.findViewById(R.id.etv_maintenance_circle);
        com.lanroza.tuhu.common.view.EditView cycle = set.findViewById(R.id.etv_circle_mileage);
        com.lanroza.tuhu.common.view.EditView distance = set.findViewById(R.id.etv_circle_distance_mileage);
        // Each field gets focus before its text is set, as it would when typed. The cycle field is
        // emptied first, so the distance alone leaves the interval blank.
        cycle.getEditText().requestFocus();
        cycle.getEditText().setText("");
        distance.getEditText().requestFocus();
        distance.getEditText().setText("3000");
        AppHost.idle();
        assertEquals("", interval.getText());
        cycle.getEditText().requestFocus();
        cycle.getEditText().setText("0");
        // Interval = distance 3000 + cycle 0 = 3000.
        assertEquals("3000", interval.getText());
        // The interval is then set to 8000 and saved, and the list shows 8000 both as the cycle
        // and as the mileage left.
        interval.setCenterText("8000");
        click(set, R.id.btn_maintenance_save);
        assertTrue(set.isFinishing());
        backTo(list);
        assertTrue(rows(list, R.id.recyclerView).contains("沪B67890|保养周期：8000公里|离保养里程：8000公里|"));

        // The right title switches the list to hour-based reminders, which show cycle, time left
        // and total hours.
        list.findViewById(com.lanroza.lib_base.R.id.tv_right_title).performClick();
        AppHost.idle();
        assertTrue(rows(list, R.id.recyclerView).contains("沪C24680|保养周期：250小时|离保养时长：150小时|总时长：1200小时|"));
    }

    /** The phone's position: location allowed (the app's own explanation accepted) and a GPS fix at the given place. */
    private static void locatedAt(double lat, double lng) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted, and SpUtils stores true under the permission
        // names the app checks.
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        com.lanroza.lib_base.utils.SpUtils.getInstance().put(android.Manifest.permission.ACCESS_FINE_LOCATION, true);
        com.lanroza.lib_base.utils.SpUtils.getInstance().put(android.Manifest.permission.ACCESS_WIFI_STATE, true);
        android.location.LocationManager manager = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // The GPS provider is enabled and a fix stamped with the current time is simulated, so the
        // app finds a position there.
        Shadows.shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).simulateLocation(fix);
    }

    @Test
    public void driverSignsInAndOutWithPlaceVehicleAndRemark() throws Exception {
        openMenu(R.id.manage_recycle, "clock", "clockRecords");
        // The position is set before the punch screen opens. The address then begins with the
        // latitude: 31.2304 starts with 31.23.
        locatedAt(31.2304, 121.4737);
        Activity punch = AppHost.follow(com.lanroza.tuhu.navigation.scene.clock.activity.PunchInActivity.class);
        TextView button = punch.findViewById(R.id.tv_punch_in);
        assertEquals("签到", button.getText().toString());
        assertEquals("沪A12345", ((TextView) punch.findViewById(R.id.tv_punch_license)).getText().toString());
        String place = ((TextView) punch.findViewById(R.id.tv_punch_address)).getText().toString();
        assertTrue(place, place.startsWith("位置  31.23"));

        ((EditText) punch.findViewById(R.id.et_remark)).setText("出车送货");
        // The punch control is the layout around the button text. A dialog confirms the punch, and
        // the text then changes to the other action.
        click(punch, R.id.ll_punch_in);
        confirm();
        assertEquals("签退", button.getText().toString());
        String shown = rows(punch, R.id.recyclerView);
        // The place, taken from the address minus its prefix, must appear as a whole cell in the
        // record rows, next to the remark.
        assertTrue(shown, shown.contains("|" + place.substring("位置  ".length()) + "|") && shown.contains("出车送货|"));
        AppHost.screenshot(punch, "registers_punch_in");

        click(punch, R.id.ll_punch_in);
        confirm();
        assertEquals("签到", button.getText().toString());
        assertTrue(rows(punch, R.id.recyclerView).contains("签退|"));

        // The month's punches: the seeded days and today; today's shifts, the seeded one and this one.
        punch.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        Activity month = AppHost.follow(com.lanroza.tuhu.navigation.scene.clock.activity.PunchInDetailActivity.class);
        // The expected day count comes from the server: the first ten characters of each
        // clockTime, the date, are kept when they start with the current YearMonth text. Distinct
        // days are then counted.
        long days = java.util.stream.StreamSupport.stream(AppHost.startServer().records("clockRecords").spliterator(), false)
                .map(r -> r.getAsJsonObject().get("clockTime").getAsString().substring(0, 10))
                .filter(day -> day.startsWith(java.time.YearMonth.now().toString())).distinct().count();
        assertEquals("本月打卡" + days + "天", ((TextView) month.findViewById(R.id.tv_clockDays)).getText().toString());
        RecyclerView shifts = month.findViewById(R.id.recyclerView);
        // Today has two shifts, the seeded one and the one just punched.
        assertEquals(2, shifts.getAdapter().getItemCount());
        AppHost.screenshot(month, "registers_punch_month");
    }

    @Test
    public void oneShiftsTripsFromTheMonthsPunches() throws Exception {
        openMenu(R.id.manage_recycle, "clock", "clockRecords");
        Activity punch = AppHost.follow(com.lanroza.tuhu.navigation.scene.clock.activity.PunchInActivity.class);
        punch.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        Activity month = AppHost.follow(com.lanroza.tuhu.navigation.scene.clock.activity.PunchInDetailActivity.class);
        // the shift sixteen days ago, in its month: the calendar turned back to it
        java.time.LocalDate day = LATELY;
        // The calendar is paged from the current month to LATELY's month before the day is tapped,
        // since LATELY may fall in an earlier month.
        AppHost.turnMonths(month.getWindow().getDecorView(), java.time.YearMonth.now(), java.time.YearMonth.from(day));
        AppHost.tapDay(month.findViewById(R.id.calendarView), day);
        String shown = rows(month, R.id.recyclerView);
        // The shift's mileage is the sum of its two trips: 18.6 + 19.2 = 37.8 km.
        assertTrue(shown, shown.contains("37.8千米") && shown.contains("2次"));
        clickRow(month, R.id.recyclerView, 0, R.id.tv_detail);

        Activity trips = AppHost.follow(com.lanroza.tuhu.navigation.scene.clock.activity.PunchInMoreActivity.class);
        // The three summary texts are joined with '|': ignition count, total duration and total
        // mileage.
        assertEquals("2次|10小时50分|37.8千米", ((TextView) trips.findViewById(R.id.tv_ignition_num)).getText() + "|"
                + ((TextView) trips.findViewById(R.id.tv_ignition_time)).getText() + "|" + ((TextView) trips.findViewById(R.id.tv_total_mileage)).getText());
        shown = rows(trips, R.id.recycle);
        assertTrue(shown, shown.contains("沪A12345|0小时45分|") && shown.contains(day + " 08:05:00|") && shown.contains("里程：18.6千米|")
                && shown.contains(day + " 17:30:00|") && shown.contains("里程：19.2千米|"));
        AppHost.screenshot(trips, "registers_punch_trips");
        // A trip's track: the trace screen asked for that trip's time.
        clickRow(trips, R.id.recycle, 1, 0);
        // AppHost.asked gives the intent that started the trace screen, and its extras carry that
        // trip's start and end times.
        Intent trace = AppHost.asked(com.lanroza.tuhu.navigation.home.activity.trace.ShowVehicleTraceActivity.class);
        assertEquals(day + " 17:30:00|" + day + " 18:20:00", trace.getStringExtra("START_TIME") + "|" + trace.getStringExtra("END_TIME"));
    }

    /** Taps a row of a list in the dialog last shown (a picker). */
    private static void pick(int list, int position) {
        // Uses the latest dialog shown.
        pick(org.robolectric.shadows.ShadowDialog.getLatestDialog(), list, position);
    }

    /**
     * Finds the list by id among the dialog's views and lays it out 1080 wide and at most 1800
     * high so holders exist. It then clicks the whole row at that position.
     */
    private static void pick(android.app.Dialog dialog, int list, int position) {
        RecyclerView rows = dialog.findViewById(list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.idle();
    }

    @Test
    public void anExpenseIsAddedWithDateTypeVehicleDriverAndAmount() throws Exception {
        openMenu(R.id.manage_recycle, "spendRegister", "expenseRecords", "expenseTypes");
        Activity list = AppHost.follow(com.lanroza.tuhu.navigation.scene.expendRegister.activity.ExpenseHistoryListActivity.class);
        click(list, R.id.tv_add);
        Activity add = AppHost.follow(com.lanroza.tuhu.navigation.scene.expendRegister.activity.AddOrEditExpendActivity.class);
        // Saving before anything is chosen is refused first for the missing date.
        add.findViewById(R.id.txt_right_title).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());

        click(add, R.id.et_date_picker);
        confirm();
        click(add, R.id.et_vehicle_type);
        // The type dialog's second list holds the types of a kind, and its row 1 is picked.
        pick(R.id.secondRecyclerview, 1);
        click(add, R.id.et_license_plate);
        pick(com.lanroza.lib_base.R.id.recyclerView, 2);
        click(add, R.id.et_driver);
        // The driver picker's list uses the app's own recyclerView id, while the plate picker uses
        // the library's.
        pick(R.id.recyclerView, 0);
        ((com.lanroza.tuhu.common.view.EditView) add.findViewById(R.id.et_mount)).getEditText().setText("1");
        ((com.lanroza.tuhu.common.view.EditView) add.findViewById(R.id.et_amount)).getEditText().setText("260");
        AppHost.screenshot(add, "registers_expense_add");
        add.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), add.isFinishing());
        backTo(list);
        String shown = rows(list, R.id.recycle);
        // The new expense is the only one for that plate, so its row reads one expense of 260.
        assertTrue(shown, shown.contains("沪C24680|开支1次|¥260|"));
    }

    @Test
    public void anOwnExpenseTypeWithItsUnitIsAddedThenPicked() throws Exception {
        openMenu(R.id.manage_recycle, "spendRegister", "expenseRecords", "expenseTypes");
        Activity list = AppHost.follow(com.lanroza.tuhu.navigation.scene.expendRegister.activity.ExpenseHistoryListActivity.class);
        click(list, R.id.tv_add);
        Activity add = AppHost.follow(com.lanroza.tuhu.navigation.scene.expendRegister.activity.AddOrEditExpendActivity.class);
        click(add, R.id.et_vehicle_type);
        android.app.Dialog types = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The last row of the types list opens a form for a new type, which then becomes the
        // latest dialog.
        pick(types, R.id.secondRecyclerview, ((RecyclerView) types.findViewById(R.id.secondRecyclerview)).getAdapter().getItemCount() - 1);

        android.app.Dialog form = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_sure).performClick();
        assertEquals("收支名称不能为空", ShadowToast.getTextOfLatestToast());
        ((com.lanroza.tuhu.common.view.EditView) form.findViewById(R.id.etv_child_name)).getEditText().setText("洗车费");
        // A lone decimal point is no price: refused, the form stays and nothing is added.
        ((com.lanroza.tuhu.common.view.EditView) form.findViewById(R.id.etv_unit_price)).getEditText().setText(".");
        form.findViewById(R.id.btn_sure).performClick();
        AppHost.idle();
        assertEquals("单价格式不正确", ShadowToast.getTextOfLatestToast());
        // The refused form stays shown, and the server still holds its five seeded types.
        assertTrue(form.isShowing());
        assertEquals(5, AppHost.startServer().records("expenseTypes").size());
        ((com.lanroza.tuhu.common.view.EditView) form.findViewById(R.id.etv_unit_price)).getEditText().setText("30");
        ((android.widget.Spinner) form.findViewById(R.id.spinner_unit)).setSelection(1);
        AppHost.idle();
        screenshotWith(add, form.getWindow().getDecorView(), "registers_expense_type_add");
        form.findViewById(R.id.btn_sure).performClick();
        AppHost.idle();
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
        // The new type is the sixth record (index 5). It holds the name, parentId 8001, the unit,
        // and the price 30 parsed to 30.0.
        com.google.gson.JsonObject type = AppHost.startServer().records("expenseTypes").get(5).getAsJsonObject();
        assertEquals("洗车费|8001|元|30.0", type.get("expenseType").getAsString() + "|" + type.get("parentId").getAsString() + "|"
                + type.get("unit").getAsString() + "|" + type.get("unitPrice").getAsString());

        // The kind's types listed again, the new one among them; picked, it is the register's type.
        String shown = texts(types.findViewById(R.id.secondRecyclerview));
        assertTrue(shown, shown.contains("过路费|维修费|洗车费|"));
        pick(types, R.id.secondRecyclerview, 2);
        assertEquals("洗车费", ((com.lanroza.tuhu.common.view.EditView) add.findViewById(R.id.et_vehicle_type)).getText());
        AppHost.screenshot(add, "registers_expense_type_picked");
    }

    @Test
    public void aRecordsReceiptIsShownWithTheRecord() throws Exception {
        openMenu(R.id.manage_recycle, "spendRegister", "expenseRecords", "expenseTypes");
        Activity list = AppHost.follow(com.lanroza.tuhu.navigation.scene.expendRegister.activity.ExpenseHistoryListActivity.class);
        AppHost.pickRange(list.findViewById(R.id.time_select), LATELY, java.time.LocalDate.now());
        clickRow(list, R.id.recycle, 0, 0);
        Activity detail = AppHost.follow(com.lanroza.tuhu.navigation.scene.expendRegister.activity.ExpenseDetailActivity.class);
        assertTrue(rows(detail, R.id.recycle).contains("类型：维修费"));
        // Row 0's preview view opens the preview screen, which lists one document for that record.
        clickRow(detail, R.id.recycle, 0, R.id.tv_preview);
        Activity preview = AppHost.follow(com.lanroza.tuhu.common.activity.PreviewActivity.class);
        RecyclerView receipts = preview.findViewById(R.id.rv_document);
        assertEquals(1, receipts.getAdapter().getItemCount());
        // Half a second of real time lets work on other threads finish, and idle then applies it,
        // so the screenshot shows the loaded receipt.
        Thread.sleep(500);
        AppHost.idle();
        AppHost.screenshot(preview, "registers_expense_receipt");
    }

    @Test
    public void fencesListAndDelete() throws Exception {
        openMenu(R.id.real_time_recycle, "fence", "vehicleFences");
        Activity list = AppHost.follow(com.lanroza.tuhu.navigation.scene.fence.activity.FenceSettingListActivity.class);
        String shown = rows(list, R.id.recyclerView);
        assertTrue(shown, shown.contains("围栏名称：浦东仓库|圆形|") && shown.contains("方圆1500m|"));
        AppHost.screenshot(list, "registers_fences");

        // The delete is confirmed through the activity's mCommonPop field, read by reflection as
        // in the landmarks test.
        clickRow(list, R.id.recyclerView, 0, R.id.tv_delete_fence);
        java.lang.reflect.Field pop = list.getClass().getDeclaredField("mCommonPop");
        pop.setAccessible(true);
        ((com.lanroza.lib_base.dialog.CommonPop) pop.get(list)).findViewById(com.lanroza.lib_base.R.id.tv_confirm).performClick();
        AppHost.idle();
        shown = rows(list, R.id.recyclerView);
        // The first fence is gone and the other remains.
        assertTrue(shown, !shown.contains("浦东仓库") && shown.contains("嘉定工厂"));
    }

    @Test
    public void transportTripsOfTheMonthFromLoadingToUnloadingPoints() throws Exception {
        openMenu(R.id.real_time_recycle, "transportStatistic", "yieldPoints");
        Activity month = AppHost.follow(com.lanroza.tuhu.navigation.scene.transportStatistic.activity.MonthYieldActivity.class);
        // the trips that the stand-in holds in this month
        long trips = java.util.stream.StreamSupport.stream(AppHost.startServer().records("yieldInfos").spliterator(), false)
                .filter(t -> t.getAsJsonObject().get("loadTime").getAsString().startsWith(java.time.YearMonth.now().toString())).count();
        // The month's total shows that count as plain digits.
        assertEquals(String.valueOf(trips), ((TextView) month.findViewById(R.id.tv_sum)).getText().toString());
        AppHost.screenshot(month, "registers_transport_month");
    }
}
