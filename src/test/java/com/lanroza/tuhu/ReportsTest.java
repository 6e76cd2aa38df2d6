/*
 * Robolectric tests that log in, open the statistics tab and drive the report screens it leads to
 * through taps, pickers, dialogs and popups, checking row counts and texts. Each test starts from
 * statisticsTab, which leaves the home activity on that tab; tapMenu finds a grid entry by its
 * appSign, and AppHost.follow or AppHost.asked then gives the screen or the Intent that the tap
 * started. Rows are read through laidOut, which lays a RecyclerView out so view holders exist for
 * the positions asked for, and count reads BaseQuickAdapter data so empty views and footers are
 * not counted. Times are chosen with pickTime and filterTime, and expected dates are computed from
 * LocalDate.now(), so they follow the day the test runs.
 */
package com.lanroza.tuhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.lanroza.tuhu.http.response.AppMenuAndNumResponse;
import com.lanroza.tuhu.navigation.scene.accReport.AccReportActivity;
import com.lanroza.tuhu.navigation.scene.attendance.activity.AttendanceActivity;
import com.lanroza.tuhu.navigation.scene.attendance.activity.AttendanceDetailAccActivity;
import com.lanroza.tuhu.navigation.scene.attendance.activity.AttendanceDetailMileageActivity;
import com.lanroza.tuhu.navigation.scene.parkOrIdleStatistics.ParkOrIdleSpeedActivity;
import com.lanroza.tuhu.navigation.scene.speedingStatistics.SpeedingRecordActivity;
import com.lanroza.tuhu.navigation.scene.sensorReport.SensorActivity;
import com.lanroza.tuhu.navigation.scene.sensorReport.SensorDetailActivity;
import com.lanroza.tuhu.navigation.scene.clockReport.activity.ClockInDetailActivity;
import com.lanroza.tuhu.navigation.scene.clockReport.activity.ClockInReportActivity;
import com.lanroza.tuhu.navigation.scene.clockReport.activity.ClockInTraceActivity;
import com.lanroza.tuhu.navigation.scene.historyData.activity.AddValueHistoryDataActivity;
import com.lanroza.tuhu.navigation.scene.historyData.activity.ParkingRecordStorageActivity;
import com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.activity.FenceMapActivity;
import com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.activity.FenceReportActivity;
import com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.activity.FenceReportDetailActivity;
import com.lanroza.tuhu.navigation.home.activity.trace.ShowVehicleTraceActivity;
import com.lanroza.tuhu.navigation.scene.mileageStatistics.activity.MileageActivity;
import com.lanroza.tuhu.navigation.scene.mileageStatistics.activity.MileageDetailActivity;
import com.lanroza.tuhu.navigation.scene.oilConsumption.activity.AverageGasConsumptionActivity;
import com.lanroza.tuhu.navigation.scene.oilConsumption.activity.AverageGasConsumptionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * The statistics tab (the server's menu for the selected group) and the report screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportsTest {

    /** Logs in and taps the "统计" tab. */
    private static Activity statisticsTab() throws Exception {
        // Every test runs from this logged-in home activity, so anything set up here holds for
        // each screen that is opened later.
        Activity home = AppHost.loginAs("13800000001", "tuhu123456");
        // The tab layout's first child holds the tab views in order, so its child at index 1 is
        // the second tab.
        CommonTabLayout tabs = home.findViewById(R.id.commonTabLayout);
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // Letting pending work run makes the tab's grids fill from the menu response before the
        // caller reads them.
        AppHost.idle();
        return home;
    }

    /** Taps the menu entry with the given appSign in one of the tab's grids. */
    @SuppressWarnings("unchecked")
    private static void tapMenu(Activity home, int grid, String appSign) {
        // The grid may never have been laid out under Robolectric, and then it has no view holders
        // for its positions.
        RecyclerView list = home.findViewById(grid);
        // An exact width with an unspecified height lets the grid take the height its entries
        // need, so the entry that gets tapped has a bound view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // The cast assumes each grid's adapter holds the menu's children beans, because getItem(i)
        // must give the bean whose appSign is compared.
        BaseQuickAdapter<AppMenuAndNumResponse.DataBean.ChildrenBean, ?> adapter = (BaseQuickAdapter<AppMenuAndNumResponse.DataBean.ChildrenBean, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Entries are matched by appSign rather than by position, so the test still finds an
            // entry if the server orders the menu differently.
            if (appSign.equals(adapter.getItem(i).getAppSign())) {
                // The click goes to the bound row view, which is where the adapter's click
                // handling is attached.
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                AppHost.idle();
                return;
            }
        }
        // Reaching the end of the loop means no entry carried that appSign, so the test fails with
        // the sign in its message.
        throw new AssertionError("no menu entry " + appSign);
    }

    /** The rows a list shows (without its empty view or load-more footer). */
    private static int count(Activity screen, int list) {
        // The list is looked up on the given screen by id and its adapter is read as it is right
        // now, so the caller has to idle first if data is still loading.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(list)).getAdapter();
        // getItemCount of a BaseQuickAdapter also counts its empty view, headers and load-more
        // footer, so the data list size is used instead; any other adapter falls back to
        // getItemCount.
        return adapter instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) adapter).getData().size() : adapter.getItemCount();
    }

    @Test
    public void statisticsTabShowsTheServersMenuAndOpensItsScreens() throws Exception {
        Activity home = statisticsTab();
        // Each of the tab's three grids is checked against the number of menu children the server
        // returns for it.
        assertEquals(7, count(home, R.id.real_time_recycle));
        assertEquals(5, count(home, R.id.manage_recycle));
        assertEquals(9, count(home, R.id.report_recycle));
        AppHost.screenshot(home, "statistics_tab");
        tapMenu(home, R.id.report_recycle, "accReport");
        // With no group picked, the accumulated report is started with group id "1" under the
        // GROUP_ID key.
        assertEquals("1", AppHost.asked(AccReportActivity.class).getStringExtra("GROUP_ID"));
        tapMenu(home, R.id.real_time_recycle, "vehicleDepartureRate");
        // Only the start of the activity is checked here, not its extras.
        assertNotNull(AppHost.asked(MileageActivity.class));
        tapMenu(home, R.id.report_recycle, "fenceTimesStatistics");
        // The fence report reads its group from a lower-case "groupId" key, unlike the other
        // screens' GROUP_ID.
        assertEquals("1", AppHost.asked(FenceReportActivity.class).getStringExtra("groupId"));
    }

    @Test
    public void aGroupPickedInTheTabIsTheGroupItsScreensReport() throws Exception {
        Activity home = statisticsTab();
        // Tapping the group label opens a popup window rather than a dialog, which is why the list
        // is read through the application's latest popup.
        home.findViewById(R.id.tv_group).performClick();
        AppHost.idle();
        RecyclerView groups = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recycle);
        // The popup offers exactly two groups, and position 1 is the second one.
        assertEquals(2, groups.getAdapter().getItemCount());
        groups.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.idle();
        // Picking a group replaces the label's text with that group's name.
        assertEquals("市区配送组", ((TextView) home.findViewById(R.id.tv_group)).getText().toString());
        tapMenu(home, R.id.report_recycle, "mileageStatistics");
        // The report opened after the pick carries the picked group's id, which shows that the tab
        // passes its current group on to the screens it opens.
        assertEquals("3001", AppHost.asked(MileageActivity.class).getStringExtra("GROUP_ID"));
    }

    private static String text(Activity screen, int id) {
        // The view with this id is assumed to be a TextView; its current text is read as a String.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A list laid out with its rows as the next frame would show them. */
    static RecyclerView laidOut(Activity screen, int list) {
        // Each call lays the list out again, so rows added by the last load are bound before they
        // are read.
        RecyclerView rows = screen.findViewById(list);
        // A list that has not been laid out yet has width zero, so a phone-sized 1080 by 1920
        // window is used instead.
        int width = rows.getWidth() > 0 ? rows.getWidth() : 1080;
        int height = rows.getHeight() > 0 ? rows.getHeight() : 1920;
        // Exact specs in both directions make the list fill that window and bind as many rows as
        // fit in it.
        rows.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // The list keeps its current left and top, so only its size changes.
        rows.layout(rows.getLeft(), rows.getTop(), rows.getLeft() + width, rows.getTop() + height);
        return rows;
    }

    /** Taps row i of a list on a screen. */
    private static void tapRow(Activity screen, int list, int i) {
        // The position has to be among the rows bound by laidOut, or there is no view holder to
        // click.
        laidOut(screen, list).findViewHolderForAdapterPosition(i).itemView.performClick();
        AppHost.idle();
    }

    /** The text of a view in row i of a list. */
    private static String rowText(Activity screen, int list, int i, int id) {
        RecyclerView rows = laidOut(screen, list);
        // The text is read from the bound row view by id, the same view a user would see in that
        // row.
        return ((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void mileageShowsEachVehiclesMonthAndItsDaysOpenTheTrack() throws Exception {
        Activity home = statisticsTab();
        tapMenu(home, R.id.report_recycle, "mileageStatistics");
        Activity mileage = AppHost.follow(MileageActivity.class);
        // the month of the vehicle's two trips sixteen days ago, picked in the toolbar
        LocalDate day = LocalDate.now().minusDays(16);
        // Passing the start of the day sets the hour, minute and second columns to zero on any
        // picker that has them.
        pickTime(mileage.findViewById(com.lanroza.lib_base.R.id.txt_right_title), day.atStartOfDay());
        // what the stand-in holds of the trips in that month: the vehicles out, the first one's kilometres by day
        java.util.Set<String> out = new java.util.HashSet<>();
        java.util.TreeMap<LocalDate, Double> perDay = new java.util.TreeMap<>();
        // The expected figures are derived from the records the server holds, so they follow its
        // data rather than fixed numbers.
        for (com.google.gson.JsonElement e : AppHost.startServer().records("vehicleTrips")) {
            com.google.gson.JsonObject trip = e.getAsJsonObject();
            // The first ten characters of startTime are its yyyy-MM-dd part, which LocalDate.parse
            // reads.
            LocalDate on = LocalDate.parse(trip.get("startTime").getAsString().substring(0, 10));
            // Comparing the first days of the months matches both the year and the month of the
            // picked day.
            if (on.withDayOfMonth(1).equals(day.withDayOfMonth(1))) {
                out.add(trip.get("vehicleId").getAsString());
                if (trip.get("vehicleId").getAsString().equals("4001")) {
                    // merge adds up trips that start on the same day, so two trips sixteen days
                    // ago become one day with their summed mileage.
                    perDay.merge(on, trip.get("mileage").getAsDouble(), Double::sum);
                }
            }
        }
        // The total for the first vehicle is the sum of its daily mileages over the month.
        double total = perDay.values().stream().mapToDouble(Double::doubleValue).sum();
        assertEquals(3, count(mileage, R.id.recycle));
        // The headline figure is the number of distinct vehicles that have a trip in the month,
        // and the set removes duplicates.
        assertEquals(String.valueOf(out.size()), text(mileage, R.id.tv_total_occupancy));
        assertEquals("沪A12345", rowText(mileage, R.id.recycle, 0, R.id.tv_mileage_license));
        // The first row's day count is the number of distinct days with trips, which is perDay's
        // size.
        assertEquals(String.valueOf(perDay.size()), rowText(mileage, R.id.recycle, 0, R.id.tv_actual_occupancy));
        // Locale.ROOT keeps the decimal point a dot whatever the default locale is, so the
        // expected text matches the row's "%.1f" format.
        assertEquals(String.format(java.util.Locale.ROOT, "%.1f", total), rowText(mileage, R.id.recycle, 0, R.id.tv_mileage));
        AppHost.screenshot(mileage, "mileage");
        ((TextView) mileage.findViewById(R.id.et_search)).setText("B6");
        // Setting the search text filters the rows on the spot, without any idle, down to the one
        // plate that contains it.
        assertEquals(1, count(mileage, R.id.recycle));
        assertEquals("沪B67890", rowText(mileage, R.id.recycle, 0, R.id.tv_mileage_license));
        ((TextView) mileage.findViewById(R.id.et_search)).setText("");
        tapRow(mileage, R.id.recycle, 0);
        Activity days = AppHost.follow(MileageDetailActivity.class);
        // The detail screen has one row for each day that has trips, in the same order as perDay.
        assertEquals(perDay.size(), count(days, R.id.recycle));
        // headMap(day) holds the days before the picked one, so its size is that day's row index;
        // with trips on two earlier days of the month the row is 2.
        int row = perDay.headMap(day).size();
        assertEquals(day.toString(), rowText(days, R.id.recycle, row, R.id.time_tv));
        assertEquals("37.8", rowText(days, R.id.recycle, row, R.id.distance_tv));
        AppHost.screenshot(days, "mileage_days");
        tapRow(days, R.id.recycle, row);
        // Tapping a day opens the track for that vehicle over that whole day.
        Intent track = AppHost.asked(ShowVehicleTraceActivity.class);
        assertEquals("4001", track.getStringExtra("VEHICLE_ID"));
        assertEquals(day + " 00:00:00", track.getStringExtra("START_TIME"));
        assertEquals(day + " 23:59:59", track.getStringExtra("END_TIME"));
    }

    @Test
    public void averageFuelListsEachVehicleAndARowOpensItsRefuels() throws Exception {
        Activity home = statisticsTab();
        tapMenu(home, R.id.real_time_recycle, "oilConsumption");
        Activity fuel = AppHost.follow(AverageGasConsumptionActivity.class);
        assertEquals(3, count(fuel, R.id.recycle));
        assertEquals("3", text(fuel, R.id.tv_total_vehicle));
        // The headline maximum equals the consumption shown for the vehicle in row 2.
        assertEquals("40.96", text(fuel, R.id.tv_max_gas_consumption));
        assertEquals("沪A12345", rowText(fuel, R.id.recycle, 2, R.id.tv_time_title));
        assertEquals("40.96升/百公里", rowText(fuel, R.id.recycle, 2, R.id.tv_fuel_consumption));
        assertEquals("118.40千米", rowText(fuel, R.id.recycle, 2, R.id.tv_mileage));
        assertEquals("2次", rowText(fuel, R.id.recycle, 2, R.id.tv_gas_num));
        AppHost.screenshot(fuel, "average_fuel");
        // Row 2 has refuels, so tapping it opens the detail screen instead of showing a toast.
        tapRow(fuel, R.id.recycle, 2);
        Activity refuels = AppHost.follow(AverageGasConsumptionDetailActivity.class);
        assertEquals(2, count(refuels, R.id.recycle));
        // The totals are the sums over the two refuel rows listed on the detail screen.
        assertEquals("48.5", text(refuels, R.id.tv_total_liter));
        assertEquals("378.30", text(refuels, R.id.tv_total_amount));
        assertEquals("加油时间：" + LocalDate.now().minusDays(16) + " 12:10:00", rowText(refuels, R.id.recycle, 0, R.id.tv_add_gas_time));
        AppHost.screenshot(refuels, "average_fuel_refuels");

        // A page that fails to load is asked for again by the next load-more.
        com.google.gson.JsonArray records = AppHost.startServer().records("refuelRecords");
        // The second refuel record is the template for the copies, so they belong to the same
        // vehicle and day as it does.
        com.google.gson.JsonObject second = records.get(1).getAsJsonObject();
        java.util.List<com.google.gson.JsonObject> added = new java.util.ArrayList<>();
        for (int i = 0; i < 10; i++) {
            com.google.gson.JsonObject copy = second.deepCopy();
            // Each copy gets its own id, from 6900 to 6909, so the copies are told apart and the
            // original records are left alone.
            copy.addProperty("id", "690" + i);
            added.add(copy);
        }
        // the last of the twelve, alone on page 2 with one copy, is one the app cannot read
        added.get(9).addProperty("recordDate", second.get("recordDate").getAsString().substring(0, 10) + " 23:59:00");
        // An object where a string is expected is what makes this record unreadable, so loading
        // the page that holds it fails.
        added.get(9).add("billImgUrl", new com.google.gson.JsonObject());
        added.forEach(records::add);
        try {
            // Row 2 is tapped again so a new detail screen loads with the twelve records.
            tapRow(fuel, R.id.recycle, 2);
            Activity more = AppHost.follow(AverageGasConsumptionDetailActivity.class);
            // Only ten of the twelve records show, so the first page holds ten.
            assertEquals(10, count(more, R.id.recycle));
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) more.findViewById(R.id.recycle)).getAdapter();
            // Forcing load-more asks for the second page, and since that page fails, nothing is
            // added.
            adapter.getLoadMoreModule().loadMoreToLoading();
            AppHost.idle();
            // The count stays at ten after the failed page, with no partial rows and no skip past
            // the page.
            assertEquals(10, count(more, R.id.recycle));
            // added.get(9) is the very object placed in records, so setting an empty string makes
            // that record readable in place.
            added.get(9).addProperty("billImgUrl", "");
            adapter.getLoadMoreModule().loadMoreToLoading();
            AppHost.idle();
            // Twelve rows after the second attempt shows that the failed page was asked for again
            // rather than skipped.
            assertEquals(12, count(more, R.id.recycle));
        } finally {
            // Removing the copies in finally restores the server's array even when an assertion
            // above fails, so other tests see the original records.
            added.forEach(records::remove);
        }
    }

    @Test
    public void averageFuelPerHourTabAndAVehicleWithoutRefuels() throws Exception {
        Activity home = statisticsTab();
        tapMenu(home, R.id.real_time_recycle, "oilConsumption");
        Activity fuel = AppHost.follow(AverageGasConsumptionActivity.class);
        // The vehicle with no refuels sorts first on the default tab.
        assertEquals("沪C24680", rowText(fuel, R.id.recycle, 0, R.id.tv_time_title));
        tapRow(fuel, R.id.recycle, 0);
        // A vehicle with zero refuels only shows a toast instead of opening the detail screen.
        assertEquals("加油次数为0，无法查看详情", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((com.google.android.material.tabs.TabLayout) fuel.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppHost.idle();
        assertEquals("沪B67890", rowText(fuel, R.id.recycle, 1, R.id.tv_time_title));
        assertEquals("6.86升/时", rowText(fuel, R.id.recycle, 1, R.id.tv_fuel_consumption));
        assertEquals("8.82升/时", rowText(fuel, R.id.recycle, 2, R.id.tv_fuel_consumption));
    }

    /** Saves a dialog's window as a PNG under target/screens. */
    private static void screenshot(android.app.Dialog dialog, String name) throws Exception {
        // The decor view holds the whole dialog window, title and buttons included.
        View root = dialog.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a zero width or height, so a window that was never laid
        // out still gives a one-pixel image.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The target/screens directory has to exist already, because FileOutputStream does not
        // create parent directories.
        java.io.File file = new java.io.File("target/screens/" + name + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on it.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void accReportTotalsEachVehicleAndShowsItsDailyChart() throws Exception {
        Activity home = statisticsTab();
        tapMenu(home, R.id.report_recycle, "accReport");
        Activity acc = AppHost.follow(AccReportActivity.class);
        // the seventeen days up to today, which hold the seeded trips but the oldest
        AppHost.pickRange(acc.findViewById(com.lanroza.lib_base.R.id.txt_right_title), LocalDate.now().minusDays(16), LocalDate.now());
        assertEquals(3, count(acc, R.id.recycle));
        assertEquals("沪A12345", rowText(acc, R.id.recycle, 0, R.id.tv_license));
        assertEquals("点火时长：4.00小时", rowText(acc, R.id.recycle, 0, R.id.tv_ignition_duration));
        assertEquals("工作时长：12.67小时", rowText(acc, R.id.recycle, 0, R.id.tv_work_duration));
        AppHost.screenshot(acc, "acc_report");
        // The click goes to the ignition-duration view inside row 0, not to the row itself, and it
        // opens a dialog with the daily chart.
        laidOut(acc, R.id.recycle).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_ignition_duration).performClick();
        AppHost.idle();
        android.app.Dialog daily = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.github.mikephil.charting.charts.BarChart chart = daily.findViewById(R.id.barChat);
        // There is one entry per day of the seventeen-day range, days without trips included.
        assertEquals(17, chart.getData().getDataSets().get(0).getEntryCount());
        // Entry 0 is the first day of the range, and the comparison allows a tolerance of 0.001
        // for float rounding.
        assertEquals(1.58f, chart.getData().getDataSets().get(0).getEntryForIndex(0).getY(), 0.001);
        screenshot(daily, "acc_daily");
    }

    @Test
    public void attendanceOfTheDayOpensAVehiclesTripsAndItsDayChart() throws Exception {
        Activity home = statisticsTab();
        tapMenu(home, R.id.real_time_recycle, "outVehicle");
        Activity attendance = AppHost.follow(AttendanceActivity.class);
        assertEquals(2, count(attendance, R.id.recycle));
        assertEquals("3", text(attendance, R.id.tv_total_vehicle));
        // This fits the two listed vehicles out of three, two thirds rounded to 67.
        assertEquals("67%", text(attendance, R.id.tv_occupancy_rate));
        assertEquals("沪A12345", rowText(attendance, R.id.recycle, 0, R.id.tv_license_number));
        assertEquals("总里程数：17.9千米", rowText(attendance, R.id.recycle, 0, R.id.tv_total_mileage));
        AppHost.screenshot(attendance, "attendance");
        tapRow(attendance, R.id.recycle, 0);
        Activity trips = AppHost.follow(AttendanceDetailMileageActivity.class);
        assertEquals(1, count(trips, R.id.recycle));
        assertEquals("1次", text(trips, R.id.tv_ignition_num));
        assertEquals("17.9千米", text(trips, R.id.tv_total_mileage));
        // The trip list opens for today, so the single trip starts on today's date.
        assertEquals(LocalDate.now() + " 07:30:00", rowText(trips, R.id.recycle, 0, R.id.tv_start_time));
        AppHost.screenshot(trips, "attendance_trips");
        tapRow(trips, R.id.recycle, 0);
        // The track opened from a trip ends at that trip's end time.
        assertEquals(LocalDate.now() + " 08:15:00", AppHost.asked(ShowVehicleTraceActivity.class).getStringExtra("END_TIME"));
        // The switch icon leaves the list for the chart view of the same vehicle and day.
        trips.findViewById(R.id.iv_switch_ui).performClick();
        AppHost.idle();
        Activity chart = AppHost.follow(AttendanceDetailAccActivity.class);
        assertEquals(1, count(chart, R.id.recyclerView));
        assertEquals("当日总里程：17.9km", text(chart, R.id.tv_total_mileage));
        AppHost.screenshot(chart, "attendance_day_chart");
        // The month before: the list opens for its last day, the day shown
        AppHost.turnMonths(chart.getWindow().getDecorView(), java.time.YearMonth.now(), java.time.YearMonth.now().minusMonths(1));
        chart.findViewById(R.id.iv_switch_list).performClick();
        AppHost.idle();
        // For example, going back from a March gives the last day of February as the list's date.
        assertEquals(java.time.YearMonth.now().minusMonths(1).atEndOfMonth().toString(), AppHost.asked(AttendanceDetailMileageActivity.class).getStringExtra("OUT_OF_DATE"));
    }

    @Test
    public void parkingAndIdleReportsListTheirOwnStops() throws Exception {
        Activity home = statisticsTab();
        tapMenu(home, R.id.report_recycle, "parkingStatistics");
        Activity parking = AppHost.follow(ParkOrIdleSpeedActivity.class);
        assertEquals(3, count(parking, R.id.recycle));
        assertEquals("沪A12345", rowText(parking, R.id.recycle, 0, R.id.tv_license_plate));
        assertEquals("上海市浦东新区世纪大道100号", rowText(parking, R.id.recycle, 0, R.id.tv_park_address));
        // The duration is printed in hours and minutes even when it is under an hour.
        assertEquals("0小时15分", rowText(parking, R.id.recycle, 0, R.id.tv_park_total_time));
        AppHost.screenshot(parking, "parking_report");
        tapRow(parking, R.id.recycle, 0);
        // Tapping a stop opens a map and passes it the stop's address as an extra.
        Intent map = AppHost.asked(com.lanroza.tuhu.common.activity.ParkMapActivity.class);
        assertEquals("上海市浦东新区世纪大道100号", map.getStringExtra("address"));
        // The home activity is still alive, so a second menu entry is tapped on it and opens the
        // same activity class for idle stops.
        tapMenu(home, R.id.report_recycle, "idleSpeedStatistics");
        Activity idle = AppHost.follow(ParkOrIdleSpeedActivity.class);
        // The idle report lists only idle stops, not the parking stops seen above.
        assertEquals(1, count(idle, R.id.recycle));
        assertEquals("上海市黄浦区南京东路1号", rowText(idle, R.id.recycle, 0, R.id.tv_park_address));
        AppHost.screenshot(idle, "idle_report");
    }

    /** Taps a time field, turns the picker that opens to the time, column by column, and chooses it. */
    private static void pickTime(View field, LocalDateTime time) {
        // The click on the field opens an AlertDialog, which is taken as the latest dialog.
        field.performClick();
        AppHost.idle();
        android.app.AlertDialog picker = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The values follow the picker's column order from year down to second, and the loop only
        // reads as many as there are columns.
        int[] values = {time.getYear(), time.getMonthValue(), time.getDayOfMonth(), time.getHour(), time.getMinute(), time.getSecond()};
        java.util.List<android.widget.NumberPicker> pickers = AppHost.numberPickers(picker.getWindow().getDecorView());
        for (int i = 0; i < pickers.size(); i++) {
            android.widget.NumberPicker column = pickers.get(i);
            // The old value is kept so the listener gets the same old and new values that a user's
            // scroll would give it.
            int old = column.getValue();
            // NumberPicker.setValue does not call the value-change listener, so the next line
            // calls it by hand to keep the dialog's own state in step.
            column.setValue(values[i]);
            Shadows.shadowOf(column).getOnValueChangeListener().onValueChange(column, old, values[i]);
        }
        // The positive button commits the picked time to the field.
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /** Opens a report's time filter, picks its start and end, and confirms. */
    private static void filterTime(Activity report, LocalDateTime start, LocalDateTime end) {
        // The time label opens a popup window, and the start and end fields live in that popup's
        // content view.
        report.findViewById(R.id.tv_time_select).performClick();
        AppHost.idle();
        View filter = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The start is picked before the end, each through its own dialog on the same popup.
        pickTime(filter.findViewById(R.id.tv_start_date), start);
        pickTime(filter.findViewById(R.id.tv_end_date), end);
        // The stops are only reloaded after the confirm button is tapped.
        filter.findViewById(R.id.tv_sure).performClick();
        AppHost.idle();
    }

    @Test
    public void theParkingReportsTimeFilterListsJustThatRangesStops() throws Exception {
        Activity home = statisticsTab();
        tapMenu(home, R.id.report_recycle, "parkingStatistics");
        Activity parking = AppHost.follow(ParkOrIdleSpeedActivity.class);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        filterTime(parking, yesterday.atStartOfDay(), yesterday.atTime(23, 59, 59));
        // The label shows the picked start and end on two lines.
        assertEquals(yesterday + " 00:00:00\n" + yesterday + " 23:59:59", text(parking, R.id.tv_time_select));
        assertEquals(2, count(parking, R.id.recycle));
        assertEquals("沪C24680", rowText(parking, R.id.recycle, 0, R.id.tv_license_plate));
        assertEquals("沪B67890", rowText(parking, R.id.recycle, 1, R.id.tv_license_plate));
        AppHost.screenshot(parking, "parking_report_range");
        // From three days ago to two days ago holds no stops, so the list ends up empty.
        filterTime(parking, yesterday.minusDays(2).atStartOfDay(), yesterday.minusDays(1).atTime(23, 59, 59));
        assertEquals(0, count(parking, R.id.recycle));
    }

    @Test
    public void speedingRecordsOpenTheirStretchOfTrack() throws Exception {
        Activity home = statisticsTab();
        tapMenu(home, R.id.report_recycle, "speedingStatistics");
        Activity speeding = AppHost.follow(SpeedingRecordActivity.class);
        // Both speeding records are listed, and the first is checked.
        assertEquals(2, count(speeding, R.id.recycle));
        assertEquals("沪A12345", rowText(speeding, R.id.recycle, 0, R.id.tv_license_plate));
        assertEquals("里程：9.8千米", rowText(speeding, R.id.recycle, 0, R.id.tv_mileage));
        AppHost.screenshot(speeding, "speeding_report");
        tapRow(speeding, R.id.recycle, 0);
        Intent track = AppHost.asked(ShowVehicleTraceActivity.class);
        // The track opens at the start of the speeding stretch, not at the start of the day.
        assertEquals(LocalDate.now().minusDays(2) + " 09:20:00", track.getStringExtra("START_TIME"));
        // TYPE defaults to 0 when the extra is missing, so reading 1 shows that the screen set it.
        assertEquals(1, track.getIntExtra("TYPE", 0));
    }

    @Test
    public void temperatureReportShowsEachVehiclesLatestAndOneVehiclesRecords() throws Exception {
        Activity home = statisticsTab();
        tapMenu(home, R.id.report_recycle, "sensorStatistics");
        Activity sensors = AppHost.follow(SensorActivity.class);
        // The list holds one latest reading per vehicle that has a sensor.
        assertEquals(2, count(sensors, R.id.recycle));
        assertEquals("沪B67890", rowText(sensors, R.id.recycle, 1, R.id.tv_plt));
        assertEquals("9.2", rowText(sensors, R.id.recycle, 1, R.id.tv_temperature_1));
        // A sensor with no reading is shown as a dash.
        assertEquals("-", rowText(sensors, R.id.recycle, 1, R.id.tv_temperature_3));
        assertEquals("-18 ~ 8°C", rowText(sensors, R.id.recycle, 1, R.id.tv_temperature));
        AppHost.screenshot(sensors, "sensor_report");
        tapRow(sensors, R.id.recycle, 1);
        Activity records = AppHost.follow(SensorDetailActivity.class);
        // The detail screen lists that vehicle's records, and its header count matches the row
        // count.
        assertEquals(3, count(records, R.id.recycle));
        assertEquals("3条数据", text(records, R.id.tv_list_sum));
        assertEquals("-18°C ~ 8°C", text(records, R.id.tv_temperature_range));
        assertEquals(LocalDate.now() + " 07:00:00", rowText(records, R.id.recycle, 0, R.id.tv_time));
        AppHost.screenshot(records, "sensor_records");
    }

    @Test
    public void fenceReportCountsCrossingsAndOpensAVehiclesRecordsAndTheFenceOnTheMap() throws Exception {
        Activity home = statisticsTab();
        tapMenu(home, R.id.report_recycle, "fenceTimesStatistics");
        Activity report = AppHost.follow(FenceReportActivity.class);
        // The fence report puts group rows and vehicle rows in one list, so row 0 is the fence and
        // row 1 a vehicle under it.
        RecyclerView rows = laidOut(report, R.id.rv_report);
        assertEquals("浦东仓库(2)", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        View vehicle = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("沪A12345", ((TextView) vehicle.findViewById(R.id.tv_device)).getText().toString());
        assertEquals("出围", ((TextView) vehicle.findViewById(R.id.sp_status)).getText().toString());
        assertEquals("1次", ((TextView) vehicle.findViewById(R.id.tv_in_num)).getText().toString());
        AppHost.screenshot(report, "fence_report");
        // The click goes to the vehicle row's inner layout, which is where its click handling is.
        vehicle.findViewById(R.id.layout).performClick();
        AppHost.idle();
        Activity records = AppHost.follow(FenceReportDetailActivity.class);
        assertEquals(2, count(records, R.id.recycle));
        assertEquals("报警类型：入围", rowText(records, R.id.recycle, 0, R.id.tv_warn_type));
        AppHost.screenshot(records, "fence_records");
        // Tapping a crossing record opens the fence on a map.
        tapRow(records, R.id.recycle, 0);
        Activity map = AppHost.follow(FenceMapActivity.class);
        AppHost.screenshot(map, "fence_map");
    }

    /** Taps a view inside row i of a list. */
    private static void tapInRow(Activity screen, int list, int i, int id) {
        // The view inside the row is clicked, not the row, because each row has its own buttons.
        laidOut(screen, list).findViewHolderForAdapterPosition(i).itemView.findViewById(id).performClick();
        AppHost.idle();
    }

    @Test
    public void punchInReportOpensAWorksEntriesAndTheirTrace() throws Exception {
        Activity home = statisticsTab();
        tapMenu(home, R.id.report_recycle, "clockReport");
        Activity report = AppHost.follow(ClockInReportActivity.class);
        assertEquals(3, count(report, R.id.recycle));
        assertEquals("沪A12345", rowText(report, R.id.recycle, 0, R.id.tv_license_plate));
        assertEquals("作业时长：1小时5分", rowText(report, R.id.recycle, 0, R.id.ttv_duration));
        assertEquals("作业次数：2次", rowText(report, R.id.recycle, 0, R.id.ttv_work_count));
        AppHost.screenshot(report, "clock_report");
        // The detail button inside row 0 opens that vehicle's work entries.
        tapInRow(report, R.id.recycle, 0, R.id.tv_to_detail);
        Activity entries = AppHost.follow(ClockInDetailActivity.class);
        assertEquals(2, count(entries, R.id.recycle));
        assertEquals("作业类型：送货", rowText(entries, R.id.recycle, 0, R.id.ttv_type));
        assertEquals("里程：2.271km", rowText(entries, R.id.recycle, 0, R.id.ttv_mileage));
        AppHost.screenshot(entries, "clock_entries");
        tapInRow(entries, R.id.recycle, 0, R.id.tv_to_trace);
        Intent trace = AppHost.asked(ClockInTraceActivity.class);
        // The trace screen is started with the work entry's id.
        assertEquals("8101", trace.getStringExtra("workDetailId"));
        // The threads running before the screen opens are kept, so only threads it starts are
        // checked afterwards.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        // The trace Intent is started for real here, because its map content is checked.
        Activity traceScreen = AppHost.start(trace);
        // The map's overlays are a private list, read by reflection, and the screen is expected to
        // draw five of them.
        java.lang.reflect.Field f = com.baidu.mapapi.map.BaiduMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        assertEquals(5, ((java.util.List<?>) f.get(((com.baidu.mapapi.map.MapView) traceScreen.findViewById(R.id.mapView)).getMap())).size());
        AppHost.screenshot(traceScreen, "clock_trace");
        // Leaving the screen ends its marker timer.
        AppHost.leave(traceScreen);
        // java.util.Timer names its threads "Timer-" followed by a number, so any new thread with
        // that prefix counts as the screen's timer.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Timer-")) {
                // Each such thread gets up to two seconds to finish before the assertion that it
                // has stopped.
                t.join(2000);
                org.junit.Assert.assertFalse(t.getName(), t.isAlive());
            }
        }
    }

    @Test
    public void historyDataWithoutStorageOffersToBuyIt() throws Exception {
        Activity home = statisticsTab();
        tapMenu(home, R.id.report_recycle, "historyData");
        Activity history = AppHost.follow(AddValueHistoryDataActivity.class);
        assertEquals(3, count(history, R.id.rv_car));
        // Row 0 is the vehicle without a storage service.
        View row = laidOut(history, R.id.rv_car).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("沪A12345", ((TextView) row.findViewById(R.id.tv_licensePlate)).getText().toString());
        // Without storage the buy button shows, while the value group stays INVISIBLE, so it keeps
        // its space in the row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_buy).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.add_value_group).getVisibility());
        AppHost.screenshot(history, "history_data");
        tapInRow(history, R.id.rv_car, 0, R.id.ll_buy);
        // The buy tap passes the vehicle's imei to the purchase screen.
        assertEquals("868120300000001", AppHost.asked(com.lanroza.tuhu.navigation.mine.activity.AddValueActivity.class).getStringExtra("imei"));
    }

    @Test
    public void storedRecordsAreRefusedWithoutAPaidStorageService() throws Exception {
        // Only the login is needed here; the tab's activity is not used.
        statisticsTab();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingRecordStorageActivity.class);
        intent.putExtra("imei", "868120300000001");
        // The years extra is put as an int, so the screen has to read it with getIntExtra.
        intent.putExtra("years", 1);
        Activity stops = AppHost.start(intent);
        // Nothing is listed when the server refuses the records.
        assertEquals(0, count(stops, R.id.recycle));
        // The empty layout is the frame that holds the empty view, and its first child shows the
        // failure text.
        android.widget.FrameLayout shown = ((BaseQuickAdapter<?, ?>) ((RecyclerView) stops.findViewById(R.id.recycle)).getAdapter()).getEmptyLayout();
        assertEquals("加载失败，请下拉刷新重试", ((TextView) shown.getChildAt(0)).getText().toString());
    }

    @Test
    public void aVehiclePickedInTheTemperatureReportIsTheOneItLists() throws Exception {
        Activity home = statisticsTab();
        tapMenu(home, R.id.report_recycle, "sensorStatistics");
        Activity sensors = AppHost.follow(SensorActivity.class);
        sensors.findViewById(R.id.tv_vehicle_select).performClick();
        AppHost.idle();
        // The vehicle picker is a dialog, so its list is taken from the latest dialog.
        RecyclerView choices = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The dialog's list is laid out at a fixed phone size so its rows have view holders.
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 1080, 1920);
        // The picker offers three vehicles, and position 1 is the second one.
        assertEquals(3, choices.getAdapter().getItemCount());
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.idle();
        // The picked plate replaces the vehicle label's text.
        assertEquals("沪B67890", text(sensors, R.id.tv_vehicle_select));
        // After the pick, every row belongs to that vehicle, shown here by the first and last of
        // its three rows.
        assertEquals(3, count(sensors, R.id.recycle));
        assertEquals("沪B67890", rowText(sensors, R.id.recycle, 0, R.id.tv_plt));
        assertEquals("沪B67890", rowText(sensors, R.id.recycle, 2, R.id.tv_plt));
    }
}
