/*
 * Shows an about screen with the app's version name and version code, read from the package
 * manager. It also shows a fixed site address that a copy icon puts on the clipboard, and two rows
 * that open the user agreement and the privacy policy in a web view. initViewId does all its
 * wiring through initView. The activity is the click listener for both EditView rows, so onClick
 * tells them apart by view id.
 */
package com.lanroza.tuhu.navigation.mine.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.view.EditView;

public class AboutActivity extends BaseFragmentActivity implements EditView.EditItemViewClickListener {

    private CommonToolbar mTopBar;
    private ImageView mIvLogo;
    private TextView mTvAppName;
    private TextView mTvAppVersion;
    private EditView mEtvPrivacy;
    private EditView mEtvPolicy;
    private TextView mTvVersionCode;
    /**
     * One value feeds both the visible address text and the clipboard copy, so changing it here
     * changes both.
     */
    private String url = "https://www.vehicle-portal.example";

    @Override
    protected void initViewId() {
        initView();

    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    private void initView() {
        mTopBar = findViewById(R.id.topBar);
        mIvLogo = findViewById(R.id.iv_logo);
        mTvAppName = findViewById(R.id.tv_appName);
        mTvAppVersion = findViewById(R.id.tv_appVersion);
        mEtvPrivacy = findViewById(R.id.etv_privacy);
        mEtvPolicy = findViewById(R.id.etv_policy);
        mTvVersionCode = findViewById(R.id.tv_code);
        initQMUITopBarLayout(mTopBar, "关于我们");
        TextView tvUrl = findViewById(R.id.tv_url);
        ImageView ivCopy = findViewById(R.id.iv_copy);
        // Stays null if the lookup throws; it is only read inside the try block.
        PackageInfo packageInfo = null;
        PackageManager packageManager = getPackageManager();
        try {
            // Looks up this app's own package, so the version fields describe the running build;
            // the flag only asks for signing data in addition to them.
            packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            mTvAppVersion.setText("智能车辆管理系统" + packageInfo.versionName);
            mTvVersionCode.setText("版本号：" + packageInfo.versionCode);
        } catch (Exception e) {
        }
        // Both rows share this activity as listener, which is why onClick checks the view id.
        mEtvPrivacy.setOnEditItemViewClickListener(this);
        mEtvPolicy.setOnEditItemViewClickListener(this);
        tvUrl.setText("电脑网址：" + url);
        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip carries the plain address only, without the label prefix added to the
                // TextView.
                ClipData clipData = ClipData.newPlainText("label", url);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.show(AboutActivity.this, "已复制");
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Separate ifs rather than else-if; the ids differ, so at most one page opens per click,
        // each with its own title.
        if (view.getId() == R.id.etv_privacy) {
            ARouterManager.startWebView("http://trade.vehicle-portal.example/UserAgreement.html", "用户授权协议");
        }
        if (view.getId() == R.id.etv_policy){
            ARouterManager.startWebView("http://trade.vehicle-portal.example/secret.html","隐私政策");
        }

    }
}
