/*
 * Robolectric tests for what reaches the app from outside its own screens: opened push
 * notifications, whether broadcast or handled by MyMessageIntentService, the PopupPushActivity
 * used by vendor channels, binding the push account, a WeChat Pay response, and the app moving to
 * the background and back. A push's extra map is JSON whose "type" picks the main screen's
 * destination, with "alarm" used when it has none. Each test logs in through AppHost; only the
 * binding test starts the stub server itself, to expire its tokens. The location test resets the
 * foreground monitor's counter first, because that singleton outlives the screens of earlier
 * tests.
 */
package com.lanroza.tuhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.ViewGroup;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.lanroza.lib_base.pay.AliPayResult;
import com.lanroza.lib_base.pay.PayUtil;
import com.lanroza.lib_base.utils.AppForegroundMonitor;
import com.lanroza.tuhu.common.activity.PopupPushActivity;
import com.lanroza.tuhu.common.component.MyMessageIntentService;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.login.activity.NewUserActivity;
import com.lanroza.tuhu.main.MainTuHuActivity;
import com.lanroza.tuhu.navigation.mine.activity.feedback.FeedbackHistoryActivity;
import com.lanroza.tuhu.navigation.scene.useVehicle.activity.VehicleApplyAndApprovalActivity;
import com.lanroza.tuhu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.server.StubServer;

/**
 * What the host delivers with no screen of the app asking: push notifications opened, the
 * vendor-channel popup, the push account's binding, the WeChat Pay result, the app going to the
 * background and coming back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {

    /**
     * Shorthand for the Robolectric application every test sends to and reads from.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A push notification the user opened, as the push service hands it to the app. */
    private static Intent opened(String extraMap) {
        // Limited to the app's package so only its own receiver gets the broadcast; the extra map
        // is the JSON that decides where the push leads.
        return new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED)
                .setPackage(app().getPackageName())
                .putExtra(MessageReceiver.EXTRA_TITLE, "超速报警")
                .putExtra(MessageReceiver.EXTRA_SUMMARY, "沪A12345 超速报警(85km/h)")
                .putExtra(MessageReceiver.EXTRA_MAP, extraMap);
    }

    /** The type a push opened through MyMessageIntentService hands to the main screen. */
    private static Intent openedThroughService(String extraMap) {
        // Runs the service synchronously with the opened push, then returns the MainTuHuActivity
        // intent it asked for, for the caller to read or start.
        Robolectric.buildIntentService(MyMessageIntentService.class, opened(extraMap)).create().handleIntent();
        return AppHost.asked(MainTuHuActivity.class);
    }

    private static String boundAccount() {
        // Reads the "account" entry the push service keeps in its preferences; null when no
        // account is bound.
        return app().getSharedPreferences(CloudPushService.PREFS, Context.MODE_PRIVATE).getString("account", null);
    }

    @Test
    public void anOpenedAlarmPushOpensTheMessagesTab() throws Exception {
        Activity home = AppHost.loginAs("13800000001", "tuhu123456");
        // The receiver asks for the main screen with type "alarm" and FLAG_ACTIVITY_NEW_TASK,
        // which a start from outside an activity requires.
        app().sendBroadcast(opened("{\"type\":\"alarm\"}"));
        AppHost.idle();
        Intent open = AppHost.asked(MainTuHuActivity.class);
        assertEquals("alarm", open.getStringExtra("type"));
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The main screen that runs takes the push and switches to its messages tab.
        Activity main = AppHost.start(open);
        // The running main activity receives the intent itself instead of a new instance being
        // created.
        assertSame(home, main);
        assertEquals(2, ((CommonTabLayout) main.findViewById(R.id.commonTabLayout)).getCurrentTab());
        assertTrue(main.findViewById(R.id.recycle).isShown());
        AppHost.screenshot(main, "push_alarm_messages_tab");
    }

    @Test
    public void openedPushesOpenFeedbackHistoryOrVehicleApplicationsAndDefaultToAlarm() throws Exception {
        AppHost.loginAs("13800000001", "tuhu123456");
        // Each started main screen in turn asks for the screen its push type names: feedBack leads
        // to feedback history, useVehicleApply to vehicle applications.
        AppHost.start(openedThroughService("{\"type\":\"feedBack\"}"));
        AppHost.asked(FeedbackHistoryActivity.class);
        AppHost.start(openedThroughService("{\"type\":\"useVehicleApply\"}"));
        AppHost.asked(VehicleApplyAndApprovalActivity.class);
        // An empty map falls back to "alarm".
        assertEquals("alarm", openedThroughService("{}").getStringExtra("type"));

        // The popup forwards its map's type to the main screen and finishes; with no map at all it
        // forwards "alarm".
        Activity popup = AppHost.start(new Intent(app(), PopupPushActivity.class)
                .putExtra(MessageReceiver.EXTRA_MAP, "{\"type\":\"useVehicleApply\"}"));
        assertEquals("useVehicleApply", AppHost.asked(MainTuHuActivity.class).getStringExtra("type"));
        assertTrue(popup.isFinishing());
        AppHost.start(new Intent(app(), PopupPushActivity.class));
        assertEquals("alarm", AppHost.asked(MainTuHuActivity.class).getStringExtra("type"));
    }

    @Test
    public void thePushAccountIsBoundOnceTheUserAgreedAndUnboundWhenTheSessionEnds() throws Exception {
        StubServer server = AppHost.startServer();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off before login; the loop then presses tv_confirm in every
        // showing dialog that has one, after which push consent is expected to be stored as
        // "agree".
        Shadows.shadowOf(notifications).setNotificationsEnabled(false);
        AppHost.loginAs("13800000001", "tuhu123456");
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_confirm) != null) {
                dialog.findViewById(R.id.tv_confirm).performClick();
            }
        }
        assertEquals("agree", AppDataManager.INSTANCE.getPushMsg());

        // The next start of the app, as a returning user.
        AppHost.launch();
        Activity main = AppHost.follow(MainTuHuActivity.class);
        assertEquals("13800000001", boundAccount());

        // The password was changed elsewhere and the session ran out: the app cannot renew it.
        JsonObject account = server.records("accounts").get(0).getAsJsonObject();
        account.addProperty("password", "changed-elsewhere");
        server.expireTokens();
        try {
            CommonTabLayout tabs = main.findViewById(R.id.commonTabLayout);
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
            AppHost.idle();
            AppHost.asked(NewUserActivity.class);
            assertNull(boundAccount());
            assertEquals("", AppDataManager.INSTANCE.getToken());
        } finally {
            // Restored in finally so the shared record keeps the login password even when an
            // assertion fails.
            account.addProperty("password", "tuhu123456");
        }
    }

    @Test
    public void theWeChatPayResultReachesPayUtilsListener() throws Exception {
        AppHost.loginAs("13800000001", "tuhu123456");
        List<BaseResp> results = new ArrayList<>();
        // The listener collects every WeChat response PayUtil passes on, so the test can count
        // them.
        PayUtil.getInstance(app()).setOnRespListener(new PayUtil.OnRespListener() {
            @Override
            public void onWxRespListener(BaseResp resp) {
                results.add(resp);
            }

            @Override
            public void onAliListener(AliPayResult aliPayResult) {
            }
        });
        // WeChat hands its answer to the app's <package>.wxapi.WXPayEntryActivity.
        PayResp resp = new PayResp();
        // The response is packed into a bundle as the WeChat app would send it, then MMessageActV2
        // starts the activity named in args with that bundle.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = "wx201712171200001";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + app().getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(app(), args);
        Activity entry = AppHost.follow(WXPayEntryActivity.class);
        // Exactly one response arrives, a pay response with ERR_OK and the same prepay id, and the
        // entry screen finishes after passing it on.
        assertEquals(1, results.size());
        assertEquals(ConstantsAPI.COMMAND_PAY_BY_WX, results.get(0).getType());
        assertEquals(BaseResp.ErrCode.ERR_OK, results.get(0).errCode);
        assertEquals("wx201712171200001", ((PayResp) results.get(0)).prepayId);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void myLocationStopsInTheBackgroundAndStartsAgainInTheForeground() throws Exception {
        // Screens earlier tests left started live on in the monitor, which outlives them.
        Field count = AppForegroundMonitor.class.getDeclaredField("startedCount");
        count.setAccessible(true);
        // Resetting startedCount to 0 makes the monitor count only this test's screens; otherwise
        // stopping them would never bring the count to zero and the app would not read as
        // backgrounded.
        count.setInt(AppForegroundMonitor.getInstance(), 0);
        List<Activity> startedScreens = new ArrayList<>();
        // Tracks the screens started from here on, so the test can later stop exactly those.
        app().registerActivityLifecycleCallbacks(new StartedScreens(startedScreens));
        // Granted permissions and a last known fix let locating proceed with no system prompt and
        // a position ready.
        Shadows.shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2200);
        here.setLongitude(121.4900);
        here.setAccuracy(30);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity home = AppHost.loginAs("13800000001", "tuhu123456");
        home.findViewById(R.id.tv_location).performClick();
        AppHost.idle();
        // The permission's explanation, whatever notice the main screen shows over it.
        AlertDialog explain = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Pressed only if a dialog is showing, since another notice on the main screen may be the
        // latest one.
        if (explain != null && explain.isShowing()) {
            explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.idle();
        }
        // The location button started live updates.
        assertFalse(Shadows.shadowOf(locations).getLocationUpdateListeners().isEmpty());
        AppHost.screenshot(home, "home_my_location");

        Instrumentation host = new Instrumentation();
        // Iterates a copy because each stop removes that screen from the tracked list; pausing and
        // stopping every started screen brings the monitor to background, which must remove all
        // location listeners.
        for (Activity screen : new ArrayList<>(startedScreens)) {
            host.callActivityOnPause(screen);
            host.callActivityOnStop(screen);
        }
        AppHost.idle();
        assertTrue(Shadows.shadowOf(locations).getLocationUpdateListeners().isEmpty());

        // Starting and resuming home alone counts one started screen again, bringing the app back
        // to the foreground and the updates with it.
        host.callActivityOnStart(home);
        host.callActivityOnResume(home);
        AppHost.idle();
        assertFalse(Shadows.shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    /** The screens started and not stopped, as the host knows them. */
    private static class StartedScreens implements Application.ActivityLifecycleCallbacks {
        /**
         * The test's own list, filled and emptied by the callbacks below.
         */
        private final List<Activity> screens;

        StartedScreens(List<Activity> screens) {
            this.screens = screens;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A screen started twice without a stop is added twice.
            screens.add(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Removes a single occurrence, so one stop undoes one start.
            screens.remove(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
