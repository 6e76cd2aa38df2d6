/*
 * Wraps Android runtime permission checks and requests, pairing each request with an explanatory
 * dialog and remembering the user's answers in SpUtils under the permission string as key. Most
 * getXxxPermission methods funnel into getPermission, which moves to the main thread to check the
 * grant and show the dialog, asks the system through RxPermissions when the user taps 授权, and
 * posts the outcome back through the looper captured at construction. Location and WiFi build
 * their own dialogs and answer on the calling thread. Static helpers give one-shot checks and open
 * the app's system settings page.
 */
package com.lanroza.lib_base.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionUtils {
    /**
     * Looper of the constructing thread, which therefore must have one; getPermission results are
     * posted here so callers get them on their own thread.
     */
    private Handler originalHandler;
    /**
     * Dialogs for getPermission are built and shown through this main-thread handler.
     */
    private Handler mainHandler;

    public PermissionUtils() {
        originalHandler = new Handler(Looper.myLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * This and isPermissionGranted can both be false at once, because PermissionChecker also
     * reports PERMISSION_DENIED_APP_OP when the permission is held but its app op is blocked.
     */
    public static boolean isPermissionDenied(Context context, String permission) {
        return PermissionChecker.checkPermission(context, permission, Process.myPid(), Process.myUid(), context.getPackageName()) == PermissionChecker.PERMISSION_DENIED;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return PermissionChecker.checkPermission(context, permission, Process.myPid(), Process.myUid(), context.getPackageName()) == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * Plain manifest check, without the app-op layer used by the two methods above.
     */
    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the system would show a rationale, typically after a refusal without "don't ask
     * again"; the context must be an Activity or the cast throws ClassCastException.
     */
    public static boolean judgePermission(Context context, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
    }

    private static boolean isPermissionRequestSuccess(int[] grantResults) {
        // Only the first result counts; an empty array, as delivered for an interrupted request,
        // gives false.
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 跳转到应用详情权限设置页面
     */
    public static void toAppSetting(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets a non-Activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package: URI with this app's package name, which selects its own details page.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Storage is asked first and camera only after storage is granted, so callBack.onHasPermission
     * fires only when both are held. A storage refusal goes to the inner callback's default
     * onNoPermission, which shows the toast without telling callBack.
     */
    public void getPhotoPermission(FragmentActivity activity,final PermissionCallBack callBack) {
        getStoragePermission(activity, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                getCameraPermission(activity,new PermissionCallBack() {
                    @Override
                    public void onHasPermission() {
                        callBack.onHasPermission();
                    }

                    @Override
                    public void onNoPermission(Context context, String message) {
                            callBack.onNoPermission(context, message);
                    }
                });
            }
        });
    }

    public void getPhoneStatePermission(FragmentActivity activity, PermissionCallBack callBack) {
        getPermission(activity, callBack, Manifest.permission.READ_PHONE_STATE,
                "获取设备状态使用说明",
                "为了使用百度地图的实景功能。请您确认授权，否则无法使用该功能",
                "授权被取消或拒绝，请允许开启获取设备状态权限");
    }

    /**
     * 获取存储与读写权限
     */
    public void getStoragePermission(FragmentActivity activity, PermissionCallBack callBack) {
        getPermission(activity, callBack, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "外部存储权限使用说明",
                "便于您使用该功能存储车辆图标数据,加快加载速度，减少流量损耗；在需要的时候读取相册中的照片进行上传,保存截图或视频至相册。请您确认授权，否则无法使用该功能",
                "授权被取消或拒绝，请允许开启存储权限");
    }

    /**
     * 获取相机权限
     */
    public void getCameraPermission(FragmentActivity activity, PermissionCallBack callBack) {

        getPermission(activity, callBack, android.Manifest.permission.CAMERA,
                "相机权限使用说明",
                "便于您使用该功能进行拍摄照片，扫描二维码。请您确认授权，否则无法使用该功能",
                "授权被取消或拒绝，请允许开启相机权限");
    }

    /**
     * 获取定位权限
     */
    public void getLocationPermission(FragmentActivity activity, PermissionCallBack callBack) {
        // Unlike getPermission, this runs and calls back on the caller's thread. The fast path
        // needs both the saved flag from an earlier 授权 tap and a real grant; revoking in system
        // settings fails the check, so the dialog shows again.
        SpUtils spUtils = SpUtils.getInstance();


        if (spUtils.getBoolean(Manifest.permission.ACCESS_FINE_LOCATION)
                && checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            spUtils.put(Manifest.permission.ACCESS_FINE_LOCATION, true);
            callBack.onHasPermission();
            return;
        }
        //提示框
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("定位权限使用说明");
        builder.setMessage("我们将持续获取您的精准位置信息及Wifi相关信息。便于您使用该功能实时定位自己位置，使我们能够计算当前所选车辆据您的距离;以及使用签到功能时定位自己位置，防止定位出错；同时会在设置围栏及标记点时会默认以所在位置开始设置，一定程度上方便取点。请您确认授权，否则无法使用该功能");
        // Refusal clears the flag, so the next call shows the dialog again.
        builder.setNegativeButton("拒绝", (dialog, which) -> {
            callBack.onNoPermission(activity, "授权被取消或拒绝，请允许开启定位权限和获取WIFI信息权限");
            dialog.dismiss();
            spUtils.put(Manifest.permission.ACCESS_FINE_LOCATION, false);
        });
        builder.setPositiveButton("授权", (dialog, which) -> {
            // Set before the request and cleared below if the request fails.
            spUtils.put(Manifest.permission.ACCESS_FINE_LOCATION, true);
            new RxPermissions(activity)
                    .requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            callBack.onHasPermission();
                        } else {
                            callBack.onNoPermission(activity, "授权被取消或拒绝，请允许开启定位权限和获取WIFI信息权限");
                            ToastUtils.showByBackAtWhere(activity, "授权被取消或拒绝，请允许开启定位权限和获取WIFI信息权限");
                            spUtils.put(Manifest.permission.ACCESS_FINE_LOCATION, false);
                        }
                        dialog.dismiss();
                    });
        });
        // Not cancelable, so back or outside taps cannot close it without going through a button.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 拨打电话权限
     */
    public void getCallPhonePermission(FragmentActivity activity, PermissionCallBack callBack) {
        getPermission(activity, callBack, Manifest.permission.CALL_PHONE,
                "拨打电话权限使用说明",
                "用于拨打电话至指定号码进行沟通联系。请您确认授权，否则无法使用该功能",
                "授权被取消或拒绝，请允许开启拨打电话权限");
    }

    /**
     * 获取WiFi信息权限
     */
    public void getWifiPermission(Context activity, PermissionCallBack callBack) {
        // No runtime permission is requested here; the flag only records that the user accepted
        // this dialog, and once true every later call succeeds at once.
        SpUtils spUtils = SpUtils.getInstance();
        if (spUtils.getBoolean(Manifest.permission.ACCESS_WIFI_STATE)) {
            spUtils.put(Manifest.permission.ACCESS_WIFI_STATE, true);
            callBack.onHasPermission();
            return;
        }
        //提示框
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("获取WiFi信息权限使用说明");
        builder.setMessage("我们需要获得WIFI的BSSID来辅助您获得精准定位。请您确认授权，否则定位信息可能不准");
        builder.setNegativeButton("拒绝", (dialog, which) -> {
            callBack.onNoPermission(activity, "授权被取消或拒绝，请允许开启获取WIFI信息权限");
            dialog.dismiss();
            spUtils.put(Manifest.permission.ACCESS_WIFI_STATE, false);
        });
        builder.setPositiveButton("授权", (dialog, which) -> {
            callBack.onHasPermission();
            dialog.dismiss();
            spUtils.put(Manifest.permission.ACCESS_WIFI_STATE, true);
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Shared flow: a held permission succeeds at once; otherwise, unless the saved flag marks an
     * earlier refusal, the dialog is shown and 授权 launches the system request. Example: CAMERA
     * refused once stores true under the CAMERA key, so the next call skips the dialog and reports
     * failure straight away.
     */
    public void getPermission(FragmentActivity activity, PermissionCallBack callBack, String permission,
                              String title, String content, String toastMessage) {
        // Posted to the main thread so the check and the dialog run on the UI looper whatever
        // thread called in.
        mainHandler.post(() -> {
            SpUtils spUtils = SpUtils.getInstance();
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                hasPermissionCallback(callBack);
                return;
            }
            // 之前已被拒绝过的权限不再弹出说明框
            if (!spUtils.getBoolean(permission)) {
                //提示框
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(content);
                builder.setNegativeButton("取消", (dialog, which) -> {
                    noPermissionCallback(activity, callBack, toastMessage);
                    dialog.dismiss();
                });
                builder.setPositiveButton("授权", (dialog, which) -> new RxPermissions(activity)
                        .requestEachCombined(permission)
                        .subscribe(permission1 -> {
                            if (permission1.granted) {
                                hasPermissionCallback(callBack);
                            } else {
                                noPermissionCallback(activity, callBack, toastMessage);
                                ToastUtils.showByBackAtWhere(activity, toastMessage);
                                // Here true means refused and makes later calls skip the dialog;
                                // only a grant made in system settings passes the check above
                                // again.
                                spUtils.put(permission, true);
                            }
                            dialog.dismiss();
                        }));
                builder.setCancelable(false);
                builder.show();
            } else {
                // Earlier refusal: reports failure with neither dialog nor system prompt.
                noPermissionCallback(activity, callBack, toastMessage);
            }
        });
    }

    /**
     * Both helpers post instead of calling directly, so the callback runs on the constructing
     * thread's looper after the current message, even when that is the main thread.
     */
    private void hasPermissionCallback(PermissionCallBack callBack) {
        originalHandler.post(() -> callBack.onHasPermission());
    }

    private void noPermissionCallback(Context context, PermissionCallBack callBack, String message) {
        originalHandler.post(() -> callBack.onNoPermission(context, message));
    }

    /**
     * Subclasses must handle success; failure defaults to showing the message as a toast.
     */
    public static abstract class PermissionCallBack {
        public abstract void onHasPermission();

        public void onNoPermission(Context context, String message) {
            ToastUtils.showByBackAtWhere(context, message);
        }
    }
}
