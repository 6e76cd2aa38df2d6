/*
 * Sends the user to an installed app store to update this app. installToMarket first asks whether
 * the app list may be read, unless consent is already stored or the caller has verified the store,
 * and only then calls toMarket. toMarket maps the given store keys to package names, scans
 * launchable activities for the first installed match and opens this app's detail page in that
 * store. It falls back to a web page when no store matches or the store cannot be opened.
 */
package com.lanroza.tuhu.common.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lanroza.lib_base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckUpdateManager {

    private static CheckUpdateManager checkUpdateManager;

    /**
     * Maps the store keys passed in appTypes to the package names of the matching store apps.
     */
    private HashMap<String, String> marketMap;

    private CheckUpdateManager() {
        marketMap = new HashMap<>();
        marketMap.put("xiaomi", "com.xiaomi.market");
        marketMap.put("huawei", "com.huawei.appmarket");
        marketMap.put("oppo", "com.oppo.market");
        marketMap.put("bbk", "com.bbk.appstore");
        marketMap.put("tencent", "com.tencent.android.qqdownloader");
    }

    /**
     * Lazily creates the single shared instance, checking again inside the lock so concurrent
     * first calls create it only once.
     */
    public static CheckUpdateManager getInstance() {
        if (checkUpdateManager == null) {
            synchronized (CheckUpdateManager.class) {
                if (checkUpdateManager == null) {
                    checkUpdateManager = new CheckUpdateManager();
                }
            }
        }
        return checkUpdateManager;
    }

    public void installToMarket(Context context, ArrayList<String> appTypes, boolean isVerifyMarket) {
        //开启手动验证未开启
        if (!AppDataManager.INSTANCE.isAllowQueryMarker() && !isVerifyMarket) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("获取应用列表信息");
            builder.setMessage("是否允许获取手机应用列表信息，用于弹出合适的应用商店进行更新");
            builder.setNegativeButton("拒绝", (dialog, which) -> {
                // A refusal stores false and opens no store.
                AppDataManager.INSTANCE.setAllowQueryMarker(false);
                ToastUtils.showByBackAtWhere(context, "无法获取应用列表，跳转应用商店失败");
                dialog.dismiss();
            });
            builder.setPositiveButton("允许", (dialog, which) -> {
                AppDataManager.INSTANCE.setAllowQueryMarker(true);
                toMarket(context, appTypes);
                dialog.dismiss();
            });
            // The dialog cannot be cancelled, so the user must pick one of the two buttons.
            builder.setCancelable(false);
            builder.show();
        } else {
            toMarket(context, appTypes);
        }
    }

    private void toMarket(Context context, ArrayList<String> appTypes) {
        if (appTypes.isEmpty()) {
            ToastUtils.show(context, "无法找到可更新应用商店，请下载应用宝或打开应用商店进行更新");
            return;
        }
        ArrayList<String> installedAppPkgNames = new ArrayList<>();
        // A key missing from marketMap adds null, which never equals a package name, so that key
        // is ignored.
        appTypes.forEach(item -> installedAppPkgNames.add(marketMap.get(item)));

        PackageManager manager = context.getPackageManager();
        //获取手机内所有应用
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        // Lists the activities that answer ACTION_MAIN, which is how installed apps are found
        // here.
        List<ResolveInfo> list = manager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        for (ResolveInfo info : list) {
            String pkgName = info.activityInfo.packageName;
            if (installedAppPkgNames.contains(pkgName)) {
                try {
                    Intent intentMarket = new Intent(Intent.ACTION_VIEW);
                    intentMarket.setData(Uri.parse("market://details?id=com.lanroza.tuhu"));
                    intentMarket.setPackage(pkgName);
                    context.startActivity(intentMarket);
                } catch (Exception e) {
                    //无法打开应用商店时，通过浏览器跳转到应用宝网页
                    Intent intentMarket = new Intent(Intent.ACTION_VIEW);
                    intentMarket.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.lanroza.tuhu"));
                    context.startActivity(intentMarket);
                }
                // Returns after the first matching store, so at most one store or web page opens
                // even when several stores are installed; the order follows the query result, not
                // appTypes.
                return;
            }
        }
        // Reached only when none of the requested stores is installed.
        Intent intentMarket = new Intent(Intent.ACTION_VIEW);
        intentMarket.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.lanroza.tuhu"));
        context.startActivity(intentMarket);
    }
}
