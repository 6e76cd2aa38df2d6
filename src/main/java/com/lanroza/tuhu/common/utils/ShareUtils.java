/*
 * Shares a file path through one of two messaging apps picked by an integer type, showing a short
 * toast first when that app is missing.
 */
package com.lanroza.tuhu.common.utils;

import android.app.Activity;
import android.widget.Toast;

import com.lanroza.tuhu.base.TuhuApp;

public class ShareUtils {
    /**
     * Type 1 targets the "com.tencent.mobileqq" package and type 2 targets "com.tencent.mm"; any
     * other value does nothing. The activity is handed to GlobalUtils.share with a fixed package
     * and activity class name.
     */
    public static void processShare(Activity activity, String path, int type) {
        switch (type) {
            case 1:
                if (!GlobalUtils.isApplicationAvilible("com.tencent.mobileqq")) {
                    Toast.makeText(TuhuApp.getInstance(), "QQ未安装", Toast.LENGTH_SHORT).show();
                }
                GlobalUtils.share(activity, path, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                break;
            case 2:
                if (!GlobalUtils.isApplicationAvilible("com.tencent.mm")) {
                    Toast.makeText(TuhuApp.getInstance(), "微信未安装", Toast.LENGTH_SHORT).show();
                }
                GlobalUtils.share(activity, path, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                break;
        }
    }

}
