// Stand-in for ShareSDK's OnekeyShare (not served by any registry here). show(Context) hands the
// share to the platform's app with a plain ACTION_SEND (title as subject, text and URL as text).
// When that app (WeChat com.tencent.mm, QQ com.tencent.mobileqq) is not installed, or the platform
// is unknown, a Toast says so. On Android 11+ the app manifest needs <queries> entries for both
// packages, or they always look absent.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {
    private String platform, title, titleUrl, text, url;

    public void setPlatform(String platform) { this.platform = platform; }

    public void setTitle(String title) { this.title = title; }

    public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }

    public void setText(String text) { this.text = text; }

    public void setUrl(String url) { this.url = url; }

    public void show(Context context) {
        String pkg = Wechat.NAME.equals(platform) ? "com.tencent.mm"
                : QQ.NAME.equals(platform) ? "com.tencent.mobileqq" : null;
        String appName = Wechat.NAME.equals(platform) ? "微信" : String.valueOf(platform);
        try {
            if (pkg == null) throw new PackageManager.NameNotFoundException(String.valueOf(platform));
            context.getPackageManager().getPackageInfo(pkg, 0);
            String link = url != null ? url : titleUrl;
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(pkg)
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, text == null ? link : link == null ? text : text + "\n" + link);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            Toast.makeText(context, "未安装" + appName + "客户端", Toast.LENGTH_SHORT).show();
        }
    }
}
