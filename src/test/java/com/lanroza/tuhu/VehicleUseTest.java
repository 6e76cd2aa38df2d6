/*
 * Robolectric tests drive the vehicle-use screens end to end. Each test logs in with the
 * vehicleApplies records on the server reset to their seed, opens the two-tab screen from the home
 * menu, then clicks views, picks dates in dialogs and checks toasts, row texts, detail fields and
 * records stored on the server. Shared helpers do the lookups: texts flattens a view tree into
 * text, row lays out a list and finds a bound row by its text, page and pageView reach a
 * fragment's list, and popup and pickYear work the newest popup window and date picker. Every
 * click idles the main looper through AppHost, so the work a click queues, including the server's
 * answer, has run before the next step reads the screen. The tests share one server, so open or
 * loginAs must run before any other step.
 */
package com.lanroza.tuhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroza.lib_base.view.CustomTitleView;
import com.lanroza.tuhu.common.view.EditView;
import com.lanroza.tuhu.navigation.scene.useVehicle.activity.ApplyVehicleActivity;
import com.lanroza.tuhu.navigation.scene.useVehicle.activity.ApprovalActivity;
import com.lanroza.tuhu.navigation.scene.useVehicle.activity.VehicleApplyAndApprovalActivity;
import com.lanroza.tuhu.navigation.scene.useVehicle.activity.VehicleApplyDetailActivity;
import com.lanroza.tuhu.navigation.scene.useVehicle.fragment.VehicleApplyFragment;
import com.lanroza.tuhu.navigation.scene.useVehicle.fragment.VehicleApprovalFragment;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Vehicle use from the statistics tab: applying for a vehicle, the examiner's approval or refusal,
 * the detail with its log, returning the vehicle and asking for a delay.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleUseTest {

    /** This year: the pickers below turn to years counted from it. */
    private static final int YEAR = LocalDate.now().getYear();

    /**
     * The click alone only queues work; idling afterwards lets handlers, requests and list updates
     * finish before the caller asserts.
     */
    private static void click(View view) {
        view.performClick();
        AppHost.idle();
    }

    /**
     * Walks the tree depth first and appends each TextView's text, EditText included, followed by
     * '|'; other leaf views add nothing. A row whose children read a and b gives "a|b|", so
     * contains() can match text inside any single view of the row.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * A RecyclerView binds holders only during layout. A list that already has a height is
     * measured and laid out again at its own bounds, so adapter changes since the last frame get
     * bound. A list that was never laid out gets 1080 wide and at most 1800 high, and rows below
     * that height stay unbound.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        if (list.getHeight() > 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            return list;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The row of a list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Positions with no bound holder return null and are skipped, so a row outside the
        // laid-out height is reported as missing.
        laidOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        // The message carries every visible text of the list, so a failing lookup shows what the
        // list held instead.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The list of a page (approvals or applications) of the two-tab screen. */
    private static RecyclerView page(Activity screen, Class<? extends Fragment> type) {
        // The fragments share the layout id recycle from lib_base, which is why the fragment class
        // picks the page.
        return laidOut(pageView(screen, type).findViewById(com.lanroza.lib_base.R.id.recycle));
    }

    private static View pageView(Activity screen, Class<? extends Fragment> type) {
        // The first fragment of the requested class wins. A fragment whose view is not created yet
        // returns null from getView.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static View popup() {
        // Robolectric reports only the most recent popup window, so this must be called right
        // after the click that opens the wanted popup.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks a time in the date picker that shows: now, moved to the given year. */
    private static void pickYear(int year) {
        // getShownDialogs also lists dialogs that were shown earlier and since dismissed, so
        // isShowing picks the one that is open now.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CardDatePickerDialog && d.isShowing()) {
                // The first NumberPicker found in the dialog is used as the year column; the other
                // columns keep their current values.
                NumberPicker picker = AppHost.numberPickers(d.getWindow().getDecorView()).get(0);
                int old = picker.getValue();
                // NumberPicker.setValue does not notify its listener, so the listener is called by
                // hand below. Without that call the dialog would keep the old year.
                picker.setValue(year);
                Shadows.shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, year);
                // The positive button confirms the choice and hands the picked time to the field
                // that opened the dialog.
                click(((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE));
                return;
            }
        }
        throw new AssertionError("no date picker");
    }

    /** Logs in with the applications back at their seeded records, opens the menu entry: the two-tab screen. */
    @SuppressWarnings("unchecked")
    private static Activity open() throws Exception {
        // The seed is read on each call, and a deep copy of it is added below, so later edits to
        // server records never change the seed itself.
        com.google.gson.JsonArray seed = standin.server.StubServer.loadSeed().getAsJsonArray("vehicleApplies");
        com.google.gson.JsonArray records = AppHost.startServer().records("vehicleApplies");
        // The array is emptied in place rather than replaced, because the server answers from this
        // same array object. Later tests also edit its elements directly and expect the app to see
        // the change.
        while (records.size() > 0) {
            records.remove(0);
        }
        records.addAll(seed.deepCopy());
        // Logs in with the seeded administrator account used by every test in this class.
        Activity home = AppHost.loginAs("13800000001", "tuhu123456");
        com.flyco.tablayout.CommonTabLayout tabs = home.findViewById(R.id.commonTabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        AppHost.idle();
        RecyclerView grid = home.findViewById(R.id.manage_recycle);
        // An unspecified height lets the grid grow to fit all entries, so every menu item has a
        // bound holder for the click below.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        BaseQuickAdapter<com.lanroza.tuhu.http.response.AppMenuAndNumResponse.DataBean.ChildrenBean, ?> menu =
                (BaseQuickAdapter<com.lanroza.tuhu.http.response.AppMenuAndNumResponse.DataBean.ChildrenBean, ?>) grid.getAdapter();
        for (int i = 0; i < menu.getItemCount(); i++) {
            // The entry is found by its app sign rather than its position, so the order of menu
            // data does not matter.
            if ("useVehicleApply".equals(menu.getItem(i).getAppSign())) {
                click(grid.findViewHolderForAdapterPosition(i).itemView);
                // follow returns the activity of the given class started by the click.
                return AppHost.follow(VehicleApplyAndApprovalActivity.class);
            }
        }
        throw new AssertionError("no menu entry useVehicleApply");
    }

    /** The two-tab screen on its applications page. */
    private static Activity openApplications() throws Exception {
        Activity screen = open();
        // The right title switches the two-tab screen to the applications page.
        click(screen.findViewById(com.lanroza.lib_base.R.id.tv_right_title));
        return screen;
    }

    /** The user comes back to a screen below the one that finished (its pages resume with it, as in performResume). */
    private static void backTo(Activity activity) throws Exception {
        // Pause and resume go through Instrumentation so the activity lifecycle state stays
        // consistent.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        // onPostResume is protected, so it is reached by reflection. FragmentActivity resumes its
        // fragments there, and that resume is what makes the pages reload their lists.
        java.lang.reflect.Method postResume = Activity.class.getDeclaredMethod("onPostResume");
        postResume.setAccessible(true);
        postResume.invoke(activity);
        AppHost.idle();
    }

    private static String toast() {
        // Only the latest toast is kept, so each check reads the toast raised by the step just
        // before it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Fills an application: the purpose, four to five years on, not self-driven, to the examiner named. */
    private static void fill(Activity apply, String purpose, String examiner) {
        ((EditView) apply.findViewById(R.id.etv_apply_purpose)).getEditText().setText(purpose);
        // A use time four years on with a return five years on keeps the return after the use and
        // both in the future.
        click(apply.findViewById(R.id.etv_use_time));
        pickYear(YEAR + 4);
        click(apply.findViewById(R.id.etv_pre_return_time));
        pickYear(YEAR + 5);
        click(apply.findViewById(R.id.etv_self_drive));
        // Self-drive and examiner are chosen from popup lists by row text, so the examiner must
        // appear in the server's list of examiners.
        click(row(popup().findViewById(com.lanroza.lib_base.R.id.recyclerView), "否"));
        click(apply.findViewById(R.id.etv_auditor));
        click(row(popup().findViewById(com.lanroza.lib_base.R.id.recyclerView), examiner));
    }

    @Test
    public void approvalsAndApplicationsListTheSeededRecordsByTab() throws Exception {
        // The screen opens on the approvals page, which lists applications sent to the logged-in
        // examiner.
        Activity screen = open();
        String approvals = texts(page(screen, VehicleApprovalFragment.class));
        assertTrue(approvals, approvals.contains("申请用途：客户拜访") && approvals.contains("申请人：新用户") && approvals.contains("待确认还车"));
        assertFalse(approvals.contains("送货到浦东仓库"));
        AppHost.screenshot(screen, "use_approvals");
        // The 已完成 tab holds only the finished one.
        com.google.android.material.tabs.TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // Selecting the tab fires its listener, and the page reloads with that tab's status
        // filter.
        tabs.getTabAt(4).select();
        AppHost.idle();
        approvals = texts(page(screen, VehicleApprovalFragment.class));
        assertTrue(approvals, approvals.contains("年检") && !approvals.contains("客户拜访"));

        // Switching pages keeps both fragments, so the approvals list above and the applications
        // list here are read from their own fragments.
        click(screen.findViewById(com.lanroza.lib_base.R.id.tv_right_title));
        String applies = texts(page(screen, VehicleApplyFragment.class));
        assertTrue(applies, applies.contains("车牌号：沪A12345") && applies.contains("申请用途：私事") && applies.contains("未通过"));
        assertFalse(applies.contains("客户拜访"));
        AppHost.screenshot(screen, "use_applications");

        // Searching the applications by plate; a found row opens its detail.
        click(screen.findViewById(R.id.tv_search));
        // The search screen filters applications by the typed text once the looper is idle.
        Activity search = AppHost.follow(com.lanroza.tuhu.common.activity.SearchActivity.class);
        ((EditText) search.findViewById(com.lanroza.lib_base.R.id.et_search)).setText("沪A");
        AppHost.idle();
        RecyclerView found = laidOut(search.findViewById(com.lanroza.lib_base.R.id.recycle_vehicle));
        // Exactly one seeded application has a plate starting with 沪A.
        assertEquals(1, found.getAdapter().getItemCount());
        AppHost.screenshot(search, "use_search");
        click(row(found, "送货到浦东仓库"));
        Activity detail = AppHost.follow(VehicleApplyDetailActivity.class);
        // The detail label and the plate are joined with two spaces.
        assertEquals("车牌号  沪A12345", ((TextView) detail.findViewById(R.id.tv_license_number)).getText().toString());
    }

    @Test
    public void applyForAVehicleWithAPhotoShowsInMyApplications() throws Exception {
        Activity screen = openApplications();
        // The add button lives on the applications page's fragment view, not on the activity's
        // layout.
        click(pageView(screen, VehicleApplyFragment.class).findViewById(R.id.iv_add_apply_vehicle));
        Activity apply = AppHost.follow(ApplyVehicleActivity.class);
        fill(apply, "接送客户", "新用户");
        ((EditView) apply.findViewById(R.id.etv_destination)).getEditText().setText("虹桥机场");
        // The photo: the picture selector's result as the app receives it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(((EditView) apply.findViewById(R.id.etv_photo)).getRightImageView());
        // AppHost delivers the named picture as the selector's result to the form.
        AppHost.picked("use_photo.png");
        // These checks confirm that the popup and dialog choices made by fill reached the form
        // fields.
        assertEquals("新用户", ((EditView) apply.findViewById(R.id.etv_auditor)).getText());
        assertEquals("否", ((EditView) apply.findViewById(R.id.etv_self_drive)).getText());
        assertTrue(((EditView) apply.findViewById(R.id.etv_use_time)).getText().startsWith((YEAR + 4) + "-"));
        AppHost.screenshot(apply, "use_apply_form");

        click(apply.findViewById(R.id.btn_apply));
        assertEquals("申请成功", toast());
        // A successful apply finishes the form, so the test returns to the screen underneath.
        assertTrue(apply.isFinishing());
        backTo(screen);
        View added = row(page(screen, VehicleApplyFragment.class), "接送客户");
        assertTrue(texts(added).contains("审批中") && texts(added).contains("审批人：新用户"));
        // The record at index 5 is read as the one just stored; its uploaded image url keeps the
        // extension of the picked png.
        com.google.gson.JsonObject stored = AppHost.startServer().records("vehicleApplies").get(5).getAsJsonObject();
        assertTrue(stored.get("useVehicleImgUrl").getAsString().endsWith(".png"));
        AppHost.screenshot(screen, "use_applications_added");
    }

    @Test
    public void approveAnApplicationAssignsAFreePlateAndTheDriver() throws Exception {
        Activity screen = open();
        // On a pending approval row, btn_apply_return opens the approval form.
        click(row(page(screen, VehicleApprovalFragment.class), "客户拜访").findViewById(R.id.btn_apply_return));
        Activity approval = AppHost.follow(ApprovalActivity.class);
        assertEquals("新用户", ((EditView) approval.findViewById(R.id.etv_self_drive)).getText());
        // The expected use time is tomorrow at 09:00:00, computed at run time from the local date.
        assertEquals(LocalDate.now().plusDays(1) + " 09:00:00", ((EditView) approval.findViewById(R.id.etv_use_time)).getText());
        click(approval.findViewById(R.id.btn_approval));
        // Approving without a plate is refused with a toast and the form stays open.
        assertEquals("请选择车牌号", toast());
        click(approval.findViewById(R.id.etv_license));
        RecyclerView plates = ShadowDialog.getLatestDialog().findViewById(com.lanroza.lib_base.R.id.recyclerView);
        // The plate dialog shows each plate with its state in brackets; the chosen one fills the
        // field without that suffix.
        assertTrue(texts(laidOut(plates)).contains("沪A12345(正在使用)"));
        click(row(plates, "沪C24680(未被使用)"));
        assertEquals("沪C24680", ((EditView) approval.findViewById(R.id.etv_license)).getText());
        AppHost.screenshot(approval, "use_approval_form");

        click(approval.findViewById(R.id.btn_approval));
        // Approval finishes the form; backTo then reloads the approvals page so the row shows its
        // new status.
        assertTrue(approval.isFinishing());
        backTo(screen);
        String passed = texts(row(page(screen, VehicleApprovalFragment.class), "客户拜访"));
        assertTrue(passed, passed.contains("已通过") && passed.contains("车牌号：沪C24680"));
    }

    @Test
    public void detailShowsTheApplicationAndItsLog() throws Exception {
        Activity screen = openApplications();
        click(row(page(screen, VehicleApplyFragment.class), "私事"));
        Activity detail = AppHost.follow(VehicleApplyDetailActivity.class);
        assertEquals("车队管理员的用车申请", ((TextView) detail.findViewById(R.id.tv_apply_driver)).getText().toString());
        assertEquals("未通过", ((TextView) detail.findViewById(R.id.tv_apply_status)).getText().toString());
        assertEquals("拒绝申请理由  公车不可私用", ((TextView) detail.findViewById(R.id.tv_refuse_reason)).getText().toString());
        assertEquals("备注  暂无", ((TextView) detail.findViewById(R.id.tv_remark)).getText().toString());
        // A height above zero shows that the step view was laid out with the log entries.
        assertTrue(detail.findViewById(R.id.stepView).getHeight() > 0);
        AppHost.screenshot(detail, "use_detail");
    }

    @Test
    public void returnAVehicleAndTheExaminerConfirmsAReturn() throws Exception {
        Activity screen = openApplications();
        // On the applications page, btn_apply_return asks to return the vehicle after a confirm
        // popup.
        click(row(page(screen, VehicleApplyFragment.class), "送货到浦东仓库").findViewById(R.id.btn_apply_return));
        click(popup().findViewById(R.id.tv_confirm));
        assertEquals("申请还车成功", toast());
        assertTrue(texts(row(page(screen, VehicleApplyFragment.class), "送货到浦东仓库")).contains("待确认还车"));

        // The left title switches back to the approvals page, where the examiner confirms returns.
        click(screen.findViewById(com.lanroza.lib_base.R.id.tv_left_title));
        View returned = row(page(screen, VehicleApprovalFragment.class), "仓库盘点");
        // For a row waiting on a return, the approvals button reads 确认还车.
        assertEquals("确认还车", ((TextView) returned.findViewById(R.id.btn_apply_return)).getText().toString());
        click(returned.findViewById(R.id.btn_apply_return));
        click(popup().findViewById(R.id.tv_confirm));
        assertEquals("确认还车成功", toast());
        assertTrue(texts(row(page(screen, VehicleApprovalFragment.class), "仓库盘点")).contains("已完成"));
    }

    @Test
    public void aDelayMustBeLaterThanThePlannedReturn() throws Exception {
        Activity screen = openApplications();
        // the return is planned for two hours from now, so that a delay picked now comes before it
        AppHost.startServer().records("vehicleApplies").get(0).getAsJsonObject().addProperty("expectReturnCarDate",
                LocalDateTime.now().plusHours(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        click(row(page(screen, VehicleApplyFragment.class), "送货到浦东仓库").findViewById(R.id.btn_delay_return));
        View pop = popup();
        click(pop.findViewById(R.id.tv_selected_time));
        // A time six years back comes before the planned return, so confirming is refused and the
        // same popup stays open for the next pick.
        pickYear(YEAR - 6);
        click(pop.findViewById(R.id.tv_confirm));
        assertEquals("延期时间需晚于预计归还时间", toast());
        click(pop.findViewById(R.id.tv_selected_time));
        pickYear(YEAR + 1);
        // The picked time is written into tv_selected_time in yyyy-… form, starting with the
        // chosen year.
        assertTrue(((EditText) pop.findViewById(R.id.tv_selected_time)).getText().toString().startsWith((YEAR + 1) + "-"));
        click(pop.findViewById(R.id.tv_confirm));
        assertEquals("申请延期成功", toast());
        String row = texts(row(page(screen, VehicleApplyFragment.class), "送货到浦东仓库"));
        assertTrue(row, row.contains("延期审批中"));
    }

    /**
     * The administrator files an application to himself, passes it and asks for a delay: answers
     * the approvals page with its row, waiting for his answer to the delay.
     */
    private static View delayAskedOfMyself(Activity screen) throws Exception {
        // The administrator names himself as examiner, so the same login can approve the
        // application and answer the delay.
        click(screen.findViewById(com.lanroza.lib_base.R.id.tv_right_title));
        click(pageView(screen, VehicleApplyFragment.class).findViewById(R.id.iv_add_apply_vehicle));
        Activity apply = AppHost.follow(ApplyVehicleActivity.class);
        fill(apply, "夜间配送", "车队管理员");
        click(apply.findViewById(R.id.btn_apply));
        backTo(screen);
        click(screen.findViewById(com.lanroza.lib_base.R.id.tv_left_title));
        click(row(page(screen, VehicleApprovalFragment.class), "夜间配送").findViewById(R.id.btn_apply_return));
        Activity approval = AppHost.follow(ApprovalActivity.class);
        click(approval.findViewById(R.id.etv_license));
        // The plate 沪C24680 is free in the seed, so the approval can be given with it.
        click(row(ShadowDialog.getLatestDialog().findViewById(com.lanroza.lib_base.R.id.recyclerView), "沪C24680"));
        click(approval.findViewById(R.id.btn_approval));
        backTo(screen);

        click(screen.findViewById(com.lanroza.lib_base.R.id.tv_right_title));
        click(row(page(screen, VehicleApplyFragment.class), "夜间配送").findViewById(R.id.btn_delay_return));
        click(popup().findViewById(R.id.tv_selected_time));
        // Six years on lies after the planned return of five years on, so the delay request is
        // accepted.
        pickYear(YEAR + 6);
        click(popup().findViewById(R.id.tv_confirm));
        click(screen.findViewById(com.lanroza.lib_base.R.id.tv_left_title));
        View asked = row(page(screen, VehicleApprovalFragment.class), "夜间配送");
        assertTrue(texts(asked).contains("延期审批中"));
        return asked;
    }

    @Test
    public void theExaminerGrantsADelayOfAnApplicationHePassed() throws Exception {
        Activity screen = open();
        View asked = delayAskedOfMyself(screen);
        // For a row waiting on a delay answer, btn_apply_return grants it at once, with no confirm
        // popup.
        assertEquals("确认延期", ((TextView) asked.findViewById(R.id.btn_apply_return)).getText().toString());
        click(asked.findViewById(R.id.btn_apply_return));
        assertEquals("确认延期成功", toast());
        click(row(page(screen, VehicleApprovalFragment.class), "夜间配送"));
        Activity detail = AppHost.follow(VehicleApplyDetailActivity.class);
        assertEquals("已延期", ((TextView) detail.findViewById(R.id.tv_apply_status)).getText().toString());
        // The return time on the detail moves to the granted delay's year.
        assertTrue(((TextView) detail.findViewById(R.id.tv_return_vehicle_time)).getText().toString().contains((YEAR + 6) + "-"));
        AppHost.screenshot(detail, "use_detail_delayed");
    }

    @Test
    public void aRefusedDelayLeavesTheReturnOnTheDetail() throws Exception {
        Activity screen = open();
        View asked = delayAskedOfMyself(screen);
        // On the same row btn_delay_return refuses the delay, and it asks for confirmation in a
        // popup.
        assertEquals("拒绝延期", ((TextView) asked.findViewById(R.id.btn_delay_return)).getText().toString());
        click(asked.findViewById(R.id.btn_delay_return));
        click(popup().findViewById(R.id.tv_confirm));
        assertEquals("已拒绝延期", toast());
        click(screen.findViewById(com.lanroza.lib_base.R.id.tv_right_title));
        click(row(page(screen, VehicleApplyFragment.class), "夜间配送"));
        Activity detail = AppHost.follow(VehicleApplyDetailActivity.class);
        assertEquals("延期未通过", ((TextView) detail.findViewById(R.id.tv_apply_status)).getText().toString());
        AppHost.screenshot(detail, "use_detail_delay_refused");
        // Returned from another phone while the detail is open: the server's refusal is shown.
        com.google.gson.JsonObject applied = null;
        // Finds the record whose purpose matches; only this test's application has that purpose.
        for (com.google.gson.JsonElement a : AppHost.startServer().records("vehicleApplies")) {
            if ("夜间配送".equals(a.getAsJsonObject().get("applyPurpose").getAsString())) {
                applied = a.getAsJsonObject();
            }
        }
        // The original status is kept so it can be restored after the server is made to refuse.
        com.google.gson.JsonElement status = applied.get("status");
        // The status is changed on the server only, while the open detail still shows the old
        // state, so the refusal must come from the server's answer.
        applied.addProperty("status", 7);
        click(detail.findViewById(R.id.btn_apply_return));
        click(popup().findViewById(R.id.tv_confirm));
        assertEquals("当前状态不能申请还车", toast());
        // Putting the saved element back restores the state in which a return is allowed.
        applied.add("status", status);
        click(detail.findViewById(R.id.btn_apply_return));
        click(popup().findViewById(R.id.tv_confirm));
        assertEquals("申请还车成功", toast());
        assertEquals("待确认还车", ((TextView) detail.findViewById(R.id.tv_apply_status)).getText().toString());
        // After the return is asked, the detail hides its return button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_apply_return).getVisibility());
    }

    @Test
    public void anApplicationNeedsItsFieldsAndAReturnAfterTheUse() throws Exception {
        Activity screen = openApplications();
        click(pageView(screen, VehicleApplyFragment.class).findViewById(R.id.iv_add_apply_vehicle));
        Activity apply = AppHost.follow(ApplyVehicleActivity.class);
        // The checks run in a fixed order, purpose, use time, return after use, then self-drive,
        // and each stops the apply with its own toast.
        click(apply.findViewById(R.id.btn_apply));
        assertEquals("申请用途不能为空", toast());
        ((EditView) apply.findViewById(R.id.etv_apply_purpose)).getEditText().setText("接送客户");
        click(apply.findViewById(R.id.btn_apply));
        assertEquals("用车时间不能为空", toast());
        click(apply.findViewById(R.id.etv_use_time));
        pickYear(YEAR + 4);
        click(apply.findViewById(R.id.etv_pre_return_time));
        // A planned return one year before the use time is refused when applying, not when
        // picking.
        pickYear(YEAR + 3);
        click(apply.findViewById(R.id.btn_apply));
        assertEquals("预计归还时间不能小于用车时间", toast());
        click(apply.findViewById(R.id.etv_pre_return_time));
        pickYear(YEAR + 5);
        click(apply.findViewById(R.id.btn_apply));
        assertEquals("是否自驾不能为空", toast());
        // A failed check leaves the form open.
        assertFalse(apply.isFinishing());
    }

    @Test
    public void aRefusalNeedsAReasonThatTheDetailShows() throws Exception {
        Activity screen = open();
        // On a pending approval row, btn_delay_return opens the refusal popup with a text input.
        click(row(page(screen, VehicleApprovalFragment.class), "客户拜访").findViewById(R.id.btn_delay_return));
        View pop = popup();
        // Confirming with an empty reason is refused and the popup stays, so the same popup view
        // is used again.
        click(pop.findViewById(R.id.confirm_tv));
        assertEquals("请输入拒绝理由", toast());
        ((EditText) pop.findViewById(R.id.input_et)).setText("车辆不足");
        click(pop.findViewById(R.id.confirm_tv));
        assertEquals("已拒绝用车", toast());
        click(row(page(screen, VehicleApprovalFragment.class), "客户拜访"));
        Activity detail = AppHost.follow(VehicleApplyDetailActivity.class);
        assertEquals("拒绝申请理由  车辆不足", ((TextView) detail.findViewById(R.id.tv_refuse_reason)).getText().toString());
        assertEquals("未通过", ((TextView) detail.findViewById(R.id.tv_apply_status)).getText().toString());
    }

    @Test
    public void aVehicleUseNoticeOpensTheApplications() throws Exception {
        Activity home = AppHost.loginAs("13800000001", "tuhu123456");
        // The intent carries the same type extra as a menu sign and is delivered to the running
        // home activity, as a tapped notice would be.
        Intent notice = new Intent(home, home.getClass()).putExtra("type", "useVehicleApply");
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, notice);
        AppHost.idle();
        Activity screen = AppHost.follow(VehicleApplyAndApprovalActivity.class);
        // The screen opened by the notice is the two-tab screen, and its left title reads 用车审批.
        assertEquals("用车审批", ((TextView) screen.findViewById(com.lanroza.lib_base.R.id.tv_left_title)).getText().toString());
    }
}
