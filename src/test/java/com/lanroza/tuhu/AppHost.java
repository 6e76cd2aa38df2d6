package com.lanroza.tuhu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.server.StubServer;

/**
 * The host's part, as a phone does it: the server stand-in on this machine, the launcher activity
 * from the manifest, the activities the app starts, the main looper run, and a picture of a screen.
 */
public final class AppHost {

    public static final int SERVER_PORT = Integer.getInteger("tuhu.port", 18080);

    /** The screens a test started, to bring one back to the front. */
    private static final java.util.Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new java.util.HashMap<>();

    private AppHost() {
    }

    public static StubServer startServer() throws IOException {
        return StubServer.start(SERVER_PORT);
    }

    /**
     * What one test leaves that a phone would not carry into a fresh install: the app's stored data
     * and ARouter's hold on the previous test's application (both are static in the app).
     */
    public static void resetAppState() throws Exception {
        CONTROLLERS.clear();
        // The previous test's screens still poll the server on Rx's threads, as a closed app would not.
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        Object manager = Class.forName("com.lanroza.tuhu.common.manager.AppDataManager").getField("INSTANCE").get(null);
        java.lang.reflect.Field pref = manager.getClass().getDeclaredField("pref");
        pref.setAccessible(true);
        ((android.content.SharedPreferences) pref.get(manager)).edit().clear().commit();
        // Stores that keep the first test's preferences file in a static field.
        for (String[] store : new String[][]{{"com.lanroza.lib_base.utils.SpUtils", "instance"},
                {"com.luck.picture.lib.utils.SpUtils", "pictureSpUtils"}}) {
            java.lang.reflect.Field held = Class.forName(store[0]).getDeclaredField(store[1]);
            held.setAccessible(true);
            held.set(null, null);
        }
        // The picture selector's guard against a double tap keeps the last test's time of a pick,
        // while the clock starts again with each test.
        java.lang.reflect.Field lastPick = Class.forName("com.luck.picture.lib.utils.DoubleUtils").getDeclaredField("lastClickTime");
        lastPick.setAccessible(true);
        lastPick.setLong(null, 0);
        for (String type : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
            java.lang.reflect.Field hasInit = Class.forName(type).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        }
        com.alibaba.android.arouter.launcher.ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** The app's start: the screens of an earlier run are gone. */
    public static Activity launch() {
        CONTROLLERS.clear();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    /**
     * Creates and shows the activity that the intent names, as the system would; a single-task
     * activity that runs gets the intent instead.
     */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            android.content.pm.ActivityInfo info = intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
            for (java.util.Map.Entry<Activity, ActivityController<? extends Activity>> running : CONTROLLERS.entrySet()) {
                if (info != null && info.launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
                        && type.isInstance(running.getKey()) && !running.getKey().isDestroyed()) {
                    running.getValue().newIntent(intent);
                    idle();
                    return running.getKey();
                }
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The request for the screen of the given class among those the app asked for (polling may
     * start others), waiting a little for an answer that opens it.
     */
    public static Intent asked(Class<? extends Activity> type) {
        for (int i = 0; i < 20; i++) {
            Intent intent;
            while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    return intent;
                }
            }
            idle();
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /** Starts the screen of the given class that the app asked for. */
    public static Activity follow(Class<? extends Activity> type) {
        return start(asked(type));
    }

    /** The picture selector hands the app one picture of the phone's storage, as when the user picks it. */
    public static void picked(String name) throws Exception {
        java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E9E5B);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> result = new java.util.ArrayList<>();
        result.add(media);
        com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        Thread.sleep(500);
        AppHost.idle();
    }

    /** The screen comes back to the front, as after the screen it opened closes. */
    public static void returnTo(Activity screen) {
        CONTROLLERS.get(screen).pause().resume();
        idle();
    }

    /** The user leaves the screen: it is closed and destroyed. */
    public static void leave(Activity screen) {
        CONTROLLERS.get(screen).pause().stop().destroy();
        idle();
    }

    /** Starts the next activity that the app asked for, if any. */
    public static Activity followNext() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent next = app.getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /**
     * Lets the main looper run what is due, waiting a little for answers from other threads; the
     * clock moves on by a second, as between two taps of a person.
     */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /**
     * From the app's start, as a returning user: the server running, a fresh install past its
     * first-entry list, a password login; answers the main screen that opens.
     */
    public static Activity loginAs(String phone, String password) throws Exception {
        Activity home = loginOnce(phone, password);
        // A request that an earlier test's screen sends late may find no login yet and send the app
        // back to its login screen: the user then logs in again.
        return home instanceof com.lanroza.tuhu.main.MainTuHuActivity ? home : loginOnce(phone, password);
    }

    private static Activity loginOnce(String phone, String password) throws Exception {
        startServer();
        resetAppState();
        com.lanroza.tuhu.common.manager.AppDataManager.INSTANCE.setFirstEnter(true);
        Activity login = launch();
        ((android.widget.EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText(password);
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        // The login's answer comes on another thread, however busy the machine is.
        for (int i = 0; i < 20 && Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            idle();
        }
        Activity home = followNext();
        idle();
        return home;
    }

    /** The month pages of a calendar (lib_base's calendar view) under a view. */
    private static java.util.List<View> monthPages(View view, java.util.List<View> found) {
        if (view instanceof com.lanroza.lib_base.view.calendarview.BaseMonthView) {
            found.add(view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            monthPages(((android.view.ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** Taps a day on the calendar's page of that day's month, the page the user has turned to. */
    @SuppressWarnings("unchecked")
    public static void tapDay(View calendar, java.time.LocalDate day) throws Exception {
        if (calendar.getWidth() == 0) {
            calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST));
            calendar.layout(0, 0, 1080, calendar.getMeasuredHeight());
        }
        Class<?> base = com.lanroza.lib_base.view.calendarview.BaseView.class;
        java.lang.reflect.Field items = base.getDeclaredField("mItems"), itemWidth = base.getDeclaredField("mItemWidth"), itemHeight = base.getDeclaredField("mItemHeight");
        items.setAccessible(true);
        itemWidth.setAccessible(true);
        itemHeight.setAccessible(true);
        for (View page : monthPages(calendar, new java.util.ArrayList<>())) {
            java.util.List<com.lanroza.lib_base.view.calendarview.MyCalendar> days = (java.util.List<com.lanroza.lib_base.view.calendarview.MyCalendar>) items.get(page);
            for (int i = 0; days != null && i < days.size(); i++) {
                com.lanroza.lib_base.view.calendarview.MyCalendar shown = days.get(i);
                if (shown.isCurrentMonth() && shown.getYear() == day.getYear() && shown.getMonth() == day.getMonthValue() && shown.getDay() == day.getDayOfMonth()) {
                    float x = (i % 7 + 0.5f) * itemWidth.getInt(page), y = (i / 7 + 0.5f) * itemHeight.getInt(page);
                    long t = android.os.SystemClock.uptimeMillis();
                    page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                    page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no calendar page shows " + day);
    }

    /** Turns the calendar under a view from the month it shows to the one wanted, with its arrows. */
    public static void turnMonths(View around, java.time.YearMonth shown, java.time.YearMonth wanted) {
        for (; shown.isAfter(wanted); shown = shown.minusMonths(1)) {
            around.findViewById(com.lanroza.lib_base.R.id.iv_left_arrow).performClick();
            idle();
        }
        for (; shown.isBefore(wanted); shown = shown.plusMonths(1)) {
            around.findViewById(com.lanroza.lib_base.R.id.iv_right_arrow).performClick();
            idle();
        }
    }

    /**
     * Picks a range in the range calendar that the tapped view opens: the calendar turned with its
     * arrows to each end's month, the two days tapped, then confirmed.
     */
    public static void pickRange(View opener, java.time.LocalDate start, java.time.LocalDate end) throws Exception {
        opener.performClick();
        idle();
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        turnMonths(sheet, java.time.YearMonth.now(), java.time.YearMonth.from(start));
        tapDay(sheet.findViewById(com.lanroza.lib_base.R.id.calendarView), start);
        turnMonths(sheet, java.time.YearMonth.from(start), java.time.YearMonth.from(end));
        tapDay(sheet.findViewById(com.lanroza.lib_base.R.id.calendarView), end);
        sheet.findViewById(com.lanroza.lib_base.R.id.btnConfirm).performClick();
        idle();
    }

    /** The number pickers under a view (a date picker's columns), in the order they show. */
    public static java.util.List<android.widget.NumberPicker> numberPickers(View view) {
        java.util.List<android.widget.NumberPicker> found = new java.util.ArrayList<>();
        if (view instanceof android.widget.NumberPicker) {
            found.add((android.widget.NumberPicker) view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            found.addAll(numberPickers(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** Saves the activity's window as a PNG under target/screens. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
