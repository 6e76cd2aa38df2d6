/*
 * Logs in through AppHost, taps a vehicle on the home list and opens screens from its card,
 * checking what each screen shows and what reaches the stub server's records. openCard and
 * openFromCard do the login, selection and click. clickRow, latestPopup and dialogWith reach into
 * lists, popups and dialogs, and screenshot renders views that belong to no activity window to
 * PNG. Positions 0, 1 and 2 select seeded vehicles with different traits: 0 has no camera, 1 has a
 * camera and probes, and 2 is offline. The test that changes a shared server record puts it back
 * in a finally block.
 */
package com.lanroza.tuhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanroza.tuhu.common.activity.ParkMapActivity;
import com.lanroza.tuhu.navigation.home.activity.CheckParkingActivity;
import com.lanroza.tuhu.navigation.home.activity.TemperatureActivity;
import com.lanroza.tuhu.navigation.home.activity.TraceActivity;
import com.lanroza.tuhu.navigation.home.activity.TransportTraceActivity;
import com.lanroza.tuhu.navigation.home.activity.VideoActivity;
import com.lanroza.tuhu.navigation.home.activity.command.ClockActivity;
import com.lanroza.tuhu.navigation.home.activity.command.VehicleCommandActivity;
import com.lanroza.tuhu.navigation.home.activity.trace.ShowVehicleTraceActivity;
import com.lanroza.tuhu.navigation.mine.activity.feedback.FeedbackActivity;
import com.lanroza.tuhu.navigation.scene.fence.activity.ClockPeriodActivity;
import com.lanroza.tuhu.navigation.scene.fence.activity.SetFenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * The screens reached from the home tab's card of the selected vehicle: track playback, real scene,
 * parking records, commands, temperature, fence, video, offline analysis.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleScreensTest {

    /** Logs in and taps the vehicle at this list position: answers the main screen showing its card. */
    private static Activity openCard(int position) throws Exception {
        Activity home = AppHost.loginAs("13800000001", "tuhu123456");
        RecyclerView vehicles = home.findViewById(R.id.cars_recycle);
        // Measuring with 0, 0 gives unspecified specs in both directions; the fixed 1080×1920
        // layout then creates holders for the rows that fit.
        vehicles.measure(0, 0);
        vehicles.layout(0, 0, 1080, 1920);
        // Selecting a vehicle row fills the card on the same home screen, which is why home itself
        // is returned.
        vehicles.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.idle();
        return home;
    }

    /** Logs in, taps the vehicle at this list position and then the card's button; answers the screen opened. */
    private static Activity openFromCard(int position, int button, Class<? extends Activity> screen) throws Exception {
        Activity home = openCard(position);
        // The button id is looked up on the home screen, since the card is part of it.
        home.findViewById(button).performClick();
        AppHost.idle();
        return AppHost.follow(screen);
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void trackPlaybackShowsTodaysTrackWithItsStopAndFenceCrossings() throws Exception {
        Activity trace = openFromCard(0, R.id.linear_locus, ShowVehicleTraceActivity.class);
        Spinner vehicles = trace.findViewById(R.id.sp);
        // The spinner holds all three seeded vehicles, and the one tapped on the card, position 0,
        // is preselected.
        assertEquals(3, vehicles.getCount());
        assertEquals(0, vehicles.getSelectedItemPosition());
        assertEquals(View.VISIBLE, trace.findViewById(R.id.ll_detail).getVisibility());
        // Today's seeded track has one stop.
        assertEquals("1", text(trace, R.id.tv_parkNum));
        assertTrue(text(trace, R.id.tv_trace_mile), text(trace, R.id.tv_trace_mile).startsWith("总里程："));
        assertTrue(text(trace, R.id.tv_startTime).endsWith("08:00"));
        AppHost.screenshot(trace, "vehicle_trace");

        // the stops and fence crossings of the track: start, stop, end; with the fence, in and out too
        trace.findViewById(R.id.layout_detail).performClick();
        AppHost.idle();
        // The event sheet is found as the newest showing dialog that holds the rv list.
        android.app.Dialog sheet = dialogWith(R.id.rv);
        RecyclerView events = sheet.findViewById(R.id.rv);
        // Without fences the sheet lists start, stop and end. Checking the fence box adds the
        // entering and leaving events, which makes 5.
        assertEquals(3, events.getAdapter().getItemCount());
        ((CheckBox) sheet.findViewById(R.id.cb_show_fence)).setChecked(true);
        AppHost.idle();
        assertEquals(5, events.getAdapter().getItemCount());
        // AppHost.screenshot takes an activity, so the sheet's decor view goes through the local
        // screenshot helper instead.
        screenshot(sheet.getWindow().getDecorView(), "vehicle_trace_events");
        // Dismissing the sheet keeps dialogWith from finding it in later steps.
        sheet.dismiss();

        // the calendar of days: yesterday's track, with its one idling stop
        trace.findViewById(R.id.img_date).performClick();
        AppHost.idle();
        View days = latestPopup();
        screenshot(days, "vehicle_trace_calendar");
        days.findViewById(R.id.tv_yesterday).performClick();
        AppHost.idle();
        // Yesterday's seeded track has one stop and 1.4 km.
        assertEquals("1", text(trace, R.id.tv_parkNum));
        assertEquals("总里程：1.4km", text(trace, R.id.tv_trace_mile));

        // a day without track
        trace.findViewById(R.id.img_date).performClick();
        AppHost.idle();
        // The previous-day button moves to a day for which the seed holds no track.
        latestPopup().findViewById(R.id.tv_preDay).performClick();
        AppHost.idle();
        assertEquals("今日无轨迹可查", ShadowToast.getTextOfLatestToast());
        // With no track, the detail panel is hidden as well as the toast being shown.
        assertEquals(View.GONE, trace.findViewById(R.id.ll_detail).getVisibility());
    }

    @Test
    public void commandGoesToTheDeviceAndIsKept() throws Exception {
        Activity commands = openFromCard(0, R.id.linear_command, VehicleCommandActivity.class);
        assertEquals("沪A12345", text(commands, R.id.tv_command_license));
        RecyclerView menu = commands.findViewById(R.id.rv_command_item);
        // Vehicle 0's device offers three commands. Row 1 is the reset command, whose text the
        // server receives.
        assertEquals(3, menu.getAdapter().getItemCount());
        clickRow(menu, 1);
        assertEquals("重启设备", text(commands, R.id.iv_command_title));
        AppHost.screenshot(commands, "vehicle_commands");
        commands.findViewById(R.id.btn_send_command).performClick();
        AppHost.idle();
        // Sending asks for confirmation in a popup; the command reaches the server only after
        // tv_confirm.
        latestPopup().findViewById(R.id.tv_confirm).performClick();
        AppHost.idle();
        assertEquals("指令已发送", ShadowToast.getTextOfLatestToast());
        JsonObject sent = AppHost.startServer().records("commandRecords").get(0).getAsJsonObject();
        assertEquals("RESET#", sent.get("command").getAsString());
        // The record carries the IMEI of the selected vehicle's device.
        assertEquals("868120300000001", sent.get("imei").getAsString());

        // a work-mode interval below its minimum, still being typed, is refused and not sent
        clickRow(menu, 2);
        android.widget.EditText interval = commands.findViewById(R.id.et_command_input_content_one);
        // Focus stays in the field, so the value is checked while it is still being edited.
        interval.requestFocus();
        interval.setText("5");
        commands.findViewById(R.id.btn_send_command).performClick();
        AppHost.idle();
        latestPopup().findViewById(R.id.tv_confirm).performClick();
        AppHost.idle();
        assertEquals("限定最小值为10", ShadowToast.getTextOfLatestToast());
        // The refused command added no record; only the reset from above is stored.
        assertEquals(1, AppHost.startServer().records("commandRecords").size());
    }

    @Test
    public void offlineDeviceRefusesTheCommand() throws Exception {
        // Vehicle 2 is the offline device, and the server refuses its command.
        Activity commands = openFromCard(2, R.id.linear_command, VehicleCommandActivity.class);
        clickRow(commands.findViewById(R.id.rv_command_item), 0);
        commands.findViewById(R.id.btn_send_command).performClick();
        AppHost.idle();
        latestPopup().findViewById(R.id.tv_confirm).performClick();
        AppHost.idle();
        assertEquals("设备离线，指令发送失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraSettingsWarnBeforeFormatting() throws Exception {
        Activity commands = openFromCard(1, R.id.linear_command, VehicleCommandActivity.class);
        clickRow(commands.findViewById(R.id.rv_command_item), 1);
        // The camera device's row 1 shows settings without a send button.
        assertEquals(View.GONE, commands.findViewById(R.id.btn_send_command).getVisibility());
        java.util.ArrayList<View> notes = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case.
        // Exactly one view holds the warning.
        commands.getWindow().getDecorView().findViewsWithText(notes, "备注：格式化指令会清除历史数据，请谨慎操作", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, notes.size());
        // The warning is drawn in the app's red color.
        assertEquals(commands.getColor(R.color.red), ((TextView) notes.get(0)).getCurrentTextColor());
        AppHost.screenshot(commands, "vehicle_camera_commands");
    }

    @Test
    public void alarmClockEditorFillsTheAlarmModeCommand() throws Exception {
        Activity commands = openFromCard(0, R.id.linear_command, VehicleCommandActivity.class);
        clickRow(commands.findViewById(R.id.rv_command_item), 2);
        // Row 2 shows the allowed ranges: 10 to 86400 seconds and 1 to 1440 minutes.
        assertEquals("：10~86400秒", text(commands, R.id.tv_one_tip));
        assertEquals("：1~1440分钟", text(commands, R.id.tv_two_tip));
        ((android.widget.RadioButton) commands.findViewById(R.id.rb_command_mode_three)).setChecked(true);
        AppHost.idle();
        android.widget.EditText clocks = commands.findViewById(R.id.et_command_input_content_one);
        // The clock editor opens on a touch-down in the field, so a raw ACTION_DOWN at (1, 1) is
        // dispatched instead of a click.
        clocks.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppHost.idle();
        Activity clock = AppHost.follow(ClockActivity.class);
        // no alarm yet: the editor keeps at least one
        clock.findViewById(R.id.btn_sure_clock).performClick();
        // With an empty list the editor refuses to confirm.
        assertEquals("请设置至少一个闹钟", ShadowToast.getTextOfLatestToast());
        clock.findViewById(R.id.txt_right_title).performClick();
        AppHost.idle();
        ((android.app.AlertDialog) dialogWith(android.R.id.button1)).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        RecyclerView times = clock.findViewById(R.id.rv_clock);
        assertEquals(1, times.getAdapter().getItemCount());
        AppHost.screenshot(clock, "vehicle_alarm_clock");
        // The new alarm's time is read from its row so that it can be compared with what the
        // command field receives.
        String time = ((TextView) times.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_clock_time)).getText().toString();
        clock.findViewById(R.id.btn_sure_clock).performClick();
        // Robolectric does not hand a finished activity's result back, so the clock editor's
        // result code and intent are delivered to the commands screen by hand.
        Shadows.shadowOf(commands).receiveResult(new Intent(commands, ClockActivity.class), Shadows.shadowOf(clock).getResultCode(), Shadows.shadowOf(clock).getResultIntent());
        assertEquals(time, clocks.getText().toString());
    }

    @Test
    public void parkingRecordsOfTheVehicleAndOneOnTheMap() throws Exception {
        Activity parking = openFromCard(0, R.id.linear_park, CheckParkingActivity.class);
        RecyclerView records = parking.findViewById(R.id.recycle);
        // The seed holds two parking records for vehicle 0.
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) records.getAdapter()).getData().size());
        AppHost.screenshot(parking, "vehicle_parking");
        clickRow(records, 0);
        Activity map = AppHost.follow(ParkMapActivity.class);
        AppHost.screenshot(map, "vehicle_parking_map");
    }

    @Test
    public void temperatureOfTheVehiclesProbes() throws Exception {
        Activity home = openCard(1);
        // Vehicle 1's card shows its probe readings before the temperature screen opens.
        assertEquals("温度：4°C，6", text(home, R.id.ttv_temperature_range));
        assertEquals("湿度：55", text(home, R.id.ttv_humidity_range));
        home.findViewById(R.id.tv_temperature).performClick();
        AppHost.idle();
        Activity temperature = AppHost.follow(TemperatureActivity.class);
        assertEquals("沪B67890", text(temperature, R.id.tv_sel_license));
        // the whole of today, not just up to now
        temperature.findViewById(R.id.tv_sel_date).performClick();
        AppHost.idle();
        // The today button asks for the whole day, so readings later than the current time are
        // included too.
        latestPopup().findViewById(R.id.tv_today).performClick();
        AppHost.idle();
        com.github.mikephil.charting.charts.LineChart chart = temperature.findViewById(R.id.lineChart);
        // Vehicle 1 has two probes, and each gets its own line in the chart.
        assertEquals(2, chart.getData().getDataSets().size());
        // the readings of 06:00 and 06:30 lie half an hour apart on the time axis
        com.github.mikephil.charting.data.LineDataSet probe = chart.getData().getDataSets().get(0);
        // X values are in milliseconds: half an hour is 30 × 60 × 1000 = 1,800,000. The delta of 0
        // demands exact spacing.
        assertEquals(1_800_000f, probe.getEntryForIndex(1).getX() - probe.getEntryForIndex(0).getX(), 0f);
        AppHost.screenshot(temperature, "vehicle_temperature");
    }

    @Test
    public void realSceneShowsTheLivePosition() throws Exception {
        Activity scene = openFromCard(0, R.id.linear_real_scene, TraceActivity.class);
        assertEquals("速度:42 km/h", text(scene, R.id.tv_speed));
        // The time line starts with today's date, since the seeded live position is from today.
        assertTrue(text(scene, R.id.tv_date), text(scene, R.id.tv_date).startsWith("时间:" + LocalDate.now()));
        assertTrue(text(scene, R.id.tv_address), text(scene, R.id.tv_address).startsWith("地址:"));
        AppHost.screenshot(scene, "vehicle_real_scene");
    }

    @Test
    public void fenceSetFromTheCardWatchesTheVehicle() throws Exception {
        Activity fence = openFromCard(0, R.id.linear_fence, SetFenceActivity.class);
        // Opened from the card, the fence screen has the card's vehicle already selected.
        assertEquals("选择车辆：沪A12345", text(fence, R.id.tv_select_vehicle));
        // a fence needs a name
        fence.findViewById(R.id.btn_save).performClick();
        AppHost.idle();
        assertEquals("请输入围栏名称", ShadowToast.getTextOfLatestToast());
        ((TextView) fence.findViewById(R.id.et_fence_name)).setText("外滩停车场");
        ((android.widget.SeekBar) fence.findViewById(R.id.seekBar)).setProgress(50);
        // alarm periods: overlapping ones are refused, the saved ones come back to the fence
        fence.findViewById(R.id.tv_set_clock).performClick();
        AppHost.idle();
        Activity periods = AppHost.follow(ClockPeriodActivity.class);
        // A fresh period editor starts with the whole day as its first period.
        assertEquals("00:00 ~ 23:59", text(periods, R.id.set_1));
        ((TextView) periods.findViewById(R.id.set_1)).setText("07:00 ~ 09:00");
        ((TextView) periods.findViewById(R.id.set_2)).setText("08:00 ~ 12:00");
        periods.findViewById(R.id.save).performClick();
        // 07:00–09:00 and 08:00–12:00 share 08:00–09:00, so the save is refused.
        assertEquals("各个时间段不能有重叠部分,请检查所设时间段", ShadowToast.getTextOfLatestToast());
        ((TextView) periods.findViewById(R.id.set_2)).setText("13:00 ~ 18:00");
        periods.findViewById(R.id.save).performClick();
        // The periods' result has to be delivered to the fence screen by hand, as with the clock
        // editor.
        Shadows.shadowOf(fence).receiveResult(new Intent(fence, ClockPeriodActivity.class), Shadows.shadowOf(periods).getResultCode(), Shadows.shadowOf(periods).getResultIntent());
        assertEquals("围栏告警时间段：07:00 ~ 09:00,13:00 ~ 18:00", text(fence, R.id.tv_set_clock));
        AppHost.screenshot(fence, "vehicle_fence");
        fence.findViewById(R.id.btn_save).performClick();
        AppHost.idle();
        assertEquals("围栏设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(fence.isFinishing());
        JsonObject saved = null;
        // The records are scanned by name; if several match, the last one wins.
        for (JsonElement e : AppHost.startServer().records("vehicleFences")) {
            if (e.getAsJsonObject().get("vehicleFenceName").getAsString().equals("外滩停车场")) {
                saved = e.getAsJsonObject();
            }
        }
        assertNotNull(saved);
        assertEquals("circle", saved.get("fenceShape").getAsString());
        assertEquals(1100, saved.get("limits").getAsInt());
        // 4001 is the id of the card's vehicle, the one passed to the speeding-report trace below.
        assertEquals("4001", saved.getAsJsonArray("vehicleIds").get(0).getAsString());
        // The second period, 13:00–18:00, is stored with seconds added.
        assertEquals("13:00:00", saved.getAsJsonArray("timePeriodList").get(1).getAsJsonObject().get("startTime").getAsString());
    }

    @Test
    public void videoPlayerPageLoadsForTheCameraDevice() throws Exception {
        Activity home = openCard(1);
        // Vehicle 1 has a camera, so its card shows the video button.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_video).getVisibility());
        AppHost.screenshot(home, "vehicle_card_camera");
        home.findViewById(R.id.tv_video).performClick();
        AppHost.idle();
        Activity video = AppHost.follow(VideoActivity.class);
        android.webkit.WebView player = video.findViewById(R.id.webView);
        org.robolectric.shadows.ShadowWebView page = Shadows.shadowOf(player);
        assertEquals("file:///android_asset/video.html", page.getLastLoadedUrl());
        // The shadow WebView does not run the page, so the test calls the client's onPageFinished
        // itself, which makes the activity run its Init script.
        page.getWebViewClient().onPageFinished(player, "file:///android_asset/video.html");
        // The Init call carries the device's arguments: 4 and the device number.
        assertEquals("javascript:Init(4,'120300000002');", page.getLastEvaluatedJavascript());
        AppHost.idle();
        // Once idle, the address line holds the position's coordinates, starting at latitude 31.2.
        assertTrue(text(video, R.id.tv_address), text(video, R.id.tv_address).startsWith("31.2"));
        AppHost.screenshot(video, "vehicle_video");
    }

    @Test
    public void videoOfAVehicleTheServerNoLongerHasOpensNothing() throws Exception {
        Activity home = openCard(1);
        // The vehicle passes to another account meanwhile: the video check fails.
        JsonObject moved = AppHost.startServer().records("vehicles").get(1).getAsJsonObject();
        // Handing vehicle 1 to another user makes the server's check for it fail while the card
        // still shows it.
        moved.addProperty("userId", "1003");
        // what would end the app on a phone: an error that reaches the thread's handler
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.UncaughtExceptionHandler phone = Thread.getDefaultUncaughtExceptionHandler();
        // An error reaching the default handler is collected rather than ending the run, so an
        // empty list means nothing escaped.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            home.findViewById(R.id.tv_video).performClick();
            AppHost.idle();
            assertEquals("[]", crashes.toString());
            Intent started;
            // Every activity started since the click is drained, and none may be the video screen.
            while ((started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                assertTrue(started.toString(), !VideoActivity.class.getName().equals(started.getComponent().getClassName()));
            }
        } finally {
            // The default handler and the vehicle's owner are restored even when an assertion
            // fails, since later tests share the server.
            Thread.setDefaultUncaughtExceptionHandler(phone);
            moved.addProperty("userId", "1001");
        }
    }

    @Test
    public void cardOfADeviceWithoutCameraHidesTheVideoButton() throws Exception {
        Activity home = openCard(0);
        // Vehicle 0's device has no camera, so both the video text and its icon are hidden.
        assertEquals(View.GONE, home.findViewById(R.id.tv_video).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_video).getVisibility());
    }

    @Test
    public void offlineAnalysisTellsWhyTheVehicleIsOfflineAndItsQuestionGoesToFeedback() throws Exception {
        Activity home = openCard(2);
        home.findViewById(R.id.tv_offline_time).performClick();
        // the app keeps its "analysing" wait for at least 1.5 s
        Thread.sleep(1500);
        AppHost.idle();
        // the vehicle's service ended before today
        android.app.Dialog tip = dialogWith(R.id.btn_question);
        // The seeded service of vehicle 2 ended before today, so the result names that reason and
        // the button offers renewal.
        assertEquals("欠费停机", ((TextView) tip.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("去续费", ((TextView) tip.findViewById(R.id.btn_sure)).getText().toString());
        screenshot(tip.getWindow().getDecorView(), "vehicle_offline_analysis");
        tip.findViewById(R.id.btn_question).performClick();
        AppHost.idle();
        Activity feedback = AppHost.follow(FeedbackActivity.class);
        // The feedback form comes prefilled with the plate and a question about the expired
        // device.
        assertEquals("沪C24680", ((com.lanroza.tuhu.common.view.EditView) feedback.findViewById(R.id.etv_license)).getText());
        assertTrue(text(feedback, R.id.et_detail_question).startsWith("设备已到期"));
    }

    @Test
    public void trackIsSharedBySignedLink() throws Exception {
        Activity trace = openFromCard(0, R.id.linear_locus, ShowVehicleTraceActivity.class);
        trace.findViewById(R.id.iv_share).performClick();
        AppHost.idle();
        android.app.Dialog expiry = dialogWith(R.id.btn_confirm_share);
        ((CheckBox) expiry.findViewById(R.id.cb_agree)).setChecked(true);
        expiry.findViewById(R.id.btn_confirm_share).performClick();
        AppHost.idle();
        // After confirming, the share-target popup shows, with a weixin option among its views.
        assertNotNull(latestPopup().findViewById(R.id.weixin));
        JsonObject share = AppHost.startServer().records("trackShares").get(0).getAsJsonObject();
        assertEquals("868120300000001", share.get("imei").getAsString());
        // The shared range starts at the beginning of the day.
        assertTrue(share.get("startTime").getAsString().endsWith(" 00:00:00"));
    }

    @Test
    public void transportTraceOfOneTrip() throws Exception {
        AppHost.loginAs("13800000001", "tuhu123456");
        // as the transport report's output detail opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransportTraceActivity.class);
        // These are the extras that the output detail passes: a trip id from the seed and its
        // plate.
        intent.putExtra("YIELD_INFO_ID", "9101");
        intent.putExtra("LICENSE", "沪A12345");
        Activity trace = AppHost.start(intent);
        assertEquals(View.VISIBLE, trace.findViewById(R.id.ll_detail).getVisibility());
        assertEquals("总里程：6.1km", text(trace, R.id.tv_trace_mile));
        AppHost.screenshot(trace, "vehicle_transport_trace");

        // Dragged over two points before the geocoder answers: the first answer is not shown as the
        // second point's address.
        java.lang.reflect.Field points = TransportTraceActivity.class.getDeclaredField("latlngs");
        points.setAccessible(true);
        // The index of the last point on the trace, read through reflection because the list is
        // private.
        int last = ((java.util.List<?>) points.get(trace)).size() - 1;
        android.widget.SeekBar bar = trace.findViewById(R.id.seekbar);
        android.widget.SeekBar.OnSeekBarChangeListener drag = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        TextView address = trace.findViewById(R.id.tv_trace_address);
        String before = address.getText().toString();
        for (int index = 1; index <= 2; index++) {
            // The track index is mapped to a percentage: with 50 as the last index, index 1 gives
            // progress 2 and index 2 gives 4.
            int progress = Math.round(100f * index / last);
            bar.setProgress(progress);
            // The listener is called with fromUser set to true, as a real drag reports it.
            drag.onProgressChanged(bar, progress, true);
        }
        org.robolectric.shadows.ShadowLooper main = Shadows.shadowOf(android.os.Looper.getMainLooper());
        // The main looper runs one task at a time, at most 20, until the first address answer
        // changes the text.
        for (int i = 0; i < 20 && address.getText().toString().equals(before); i++) {
            main.runOneTask();
        }
        String first = address.getText().toString();
        // Idling runs the rest, including the second answer. The text must not change afterwards
        // to the first answer.
        AppHost.idle();
        assertEquals(address.getText().toString(), first);
    }

    @Test
    public void speedingReportOpensThePlainTrackOfItsStretch() throws Exception {
        AppHost.loginAs("13800000001", "tuhu123456");
        String day = LocalDate.now().toString();
        // as the speeding report opens it (TYPE 1: no date picker, no stops)
        com.lanroza.tuhu.common.manager.ARouterManager.jump2VehicleTraceActivity("4001", "沪A12345", day + " 08:40:00", day + " 09:00:00", 1);
        AppHost.idle();
        Activity trace = AppHost.follow(ShowVehicleTraceActivity.class);
        assertEquals(View.GONE, trace.findViewById(R.id.img_date).getVisibility());
        assertEquals(View.GONE, trace.findViewById(R.id.ll_park).getVisibility());
        // The mileage covers only the given stretch of today's seeded track: 2.6 km.
        assertEquals("总里程：2.6km", text(trace, R.id.tv_trace_mile));
    }

    private static void clickRow(RecyclerView list, int position) {
        // Unlike TransportTest's layout helper, this lays out again on every call, even when the
        // list already has a width.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.idle();
    }

    private static View latestPopup() {
        // The newest popup window of the application, as Robolectric records it.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The last dialog shown that holds this view. */
    private static android.app.Dialog dialogWith(int id) {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, and only dialogs still showing, so a dismissed sheet that holds the same
        // id is skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        // No showing dialog holds the id, so the calling test fails here.
        throw new AssertionError("no dialog shown");
    }

    /** Saves a view that is not an activity's window (a dialog, a popup) as a PNG under target/screens. */
    private static void screenshot(View view, String name) throws Exception {
        // A view that is not attached to a window has no size until it is measured and laid out
        // here.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        // The bitmap starts white so that transparent parts of a dialog or popup come out white
        // rather than see-through.
        bitmap.eraseColor(android.graphics.Color.WHITE);
        view.draw(new android.graphics.Canvas(bitmap));
        java.io.File file = new java.io.File("target/screens/" + name + ".png");
        // mkdirs creates target/screens under the working directory if it is missing.
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
