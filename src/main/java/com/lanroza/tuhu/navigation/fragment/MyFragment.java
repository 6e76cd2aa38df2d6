/*
 * Builds the profile tab: a header showing the company title, phone, real name and avatar read
 * from preferences, and a list of menu entries loaded from the server. onCreateView binds the
 * views, onLazyInitView fills the header and creates the adapter over mData, and each
 * onSupportVisible refetches the menu into that same list, reloads the header and sets the
 * parent's unread badge from the stored flag. Tapping an entry dispatches on its appSign to open a
 * sibling screen through the parent MainFragment, or, for a software update, checks the server
 * version and hands a newer APK to DownloadManager. The scan button asks for camera and vibrate
 * permissions through EasyPermissions before opening the scan screen.
 */
package com.lanroza.tuhu.navigation.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.accountmanage.fragment.AccountManageFragment;
import com.lanroza.tuhu.common.BaseMainFragment;
import com.lanroza.tuhu.common.SaoMiaoFragment;
import com.lanroza.tuhu.common.utils.PackageUtils;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.mylistinfo.CompanysFragment;
import com.lanroza.tuhu.mylistinfo.fragment.SettingListFragment;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.ResGetAppSubmenu;
import com.lanroza.tuhu.network.model.Response.ResGetVersion;
import com.lanroza.tuhu.operate.fragment.ElectronicFenceFragment;
import com.lanroza.tuhu.user.adapter.MyAdapter;
import com.lanroza.tuhu.user.adapter.entity.MyItemEntity;
import com.lanroza.tuhu.user.fragment.MyInfoFragment;
import com.lanroza.tuhu.userinfo.fragment.AboutMeFragment;
import com.lanroza.tuhu.userinfo.fragment.CarsManageFragment;
import com.lanroza.tuhu.userinfo.fragment.HelpFeedbackFragment;
import com.lanroza.tuhu.userinfo.fragment.IncrementServiceFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFragment extends BaseMainFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code checked in onActivityResult, where a result code of 300 with a "result" extra
     * is shown as a toast.
     */
    private final static int REQ_MODIFY_FRAGMENT = 100;
    private SimpleToolbar mToolbar;
    private CircleImageView my_img;
    private TextView username, userphone;

    private RecyclerView mRecyclerView;
    /**
     * Backing list shared with mAdapter by reference; GetAppSubmenu clears and refills it in place
     * and the click handler reads entries by position, so replacing the list object would leave
     * the adapter showing the old one.
     */
    private List<MyItemEntity> mData = new ArrayList<>();
    private MyAdapter mAdapter;
    private RelativeLayout head_rv;

    /**
     * Assigned only in getVersion, when the server reports a newer version code than the installed
     * one.
     */
    private DownloadManager manager;

    /**
     * Set true by the first progress callback and reset by done, cancel or error; the
     * softwareUpdate click checks it to avoid a second version check. It stays false between a
     * download's start and its first progress report.
     */
    private boolean isloading = false;//判断是否已经开始下载

    /**
     * An empty argument Bundle is attached; no extras are passed in.
     */
    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Views are bound here because onLazyInitView and onSupportVisible later use mToolbar, the
        // two text views and mRecyclerView.
        initVew(view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        //默认的一些显示
        String company = PreferencesUtil.getString(_mActivity, "COMPANYNAME", "公司");
        String name = PreferencesUtil.getString(_mActivity, "USERNAME", "");
        String phone = PreferencesUtil.getString(_mActivity, "USER", "");
        String real_name = PreferencesUtil.getString(_mActivity, "REALNAME", "");
        // A missing company name falls back to the default title, and missing phone or real name
        // show as empty text.
        mToolbar.setMainTitle(company);
        userphone.setText(phone);
        username.setText(real_name);
        // initList creates mAdapter, and the GetAppSubmenu response calls notifyDataSetChanged on
        // it, so the adapter must exist by the time that response is handled.
        initList();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the tab becomes visible, so the menu is fetched again and the header is
        // reread from preferences on every visit.
        GetAppSubmenu();//更新显示列表
        String company = PreferencesUtil.getString(_mActivity, "COMPANYNAME", "公司");
        String real_name = PreferencesUtil.getString(_mActivity, "REALNAME", "");
        String name = PreferencesUtil.getString(_mActivity, "USERNAME", "");
        String phone = PreferencesUtil.getString(_mActivity, "USER", "");
        String pig_image = PreferencesUtil.getString(_mActivity, "AVATAR", "");//头像
        mToolbar.setMainTitle(company);
        userphone.setText(phone);
        username.setText(real_name);
        // An empty stored avatar path shows the bundled logo; otherwise the path is appended to
        // the server's file-view base and loaded by Glide. Unlike initVew, no error or placeholder
        // image is set here.
        if (pig_image.isEmpty()) {
            my_img.setImageResource(R.drawable.logo);
        } else {
            Glide.with(_mActivity).load("http://app-server.example:8180/carps-boot/sys/common/view/" + pig_image).into(my_img);
        }
        // Reads the flag that NewsFragment stores after fetching messages, so the parent's badge
        // matches it while this tab is shown; a missing key counts as no unread news.
        boolean have_news = PreferencesUtil.getBoolean(_mActivity, "UNREADNEWS", false);
        if (have_news)
            ((MainFragment) getParentFragment()).setNewState(true);
        else
            ((MainFragment) getParentFragment()).setNewState(false);
    }

    /**
     * Binds the header views and toolbar, shows the avatar and registers the header and
     * scan-button clicks; it only reads preferences and makes no network call.
     */
    private void initVew(View view) {
        String pig_image = PreferencesUtil.getString(_mActivity, "AVATAR", "");//头像
        my_img = (CircleImageView) view.findViewById(R.id.my_img);
        mToolbar = (SimpleToolbar) view.findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        head_rv = (RelativeLayout) view.findViewById(R.id.head_rv);
        userphone = (TextView) view.findViewById(R.id.userphone);
        username = (TextView) view.findViewById(R.id.username);

        // The back and right text controls are hidden and only the right image is shown, which
        // serves as the scan button set up below.
        mToolbar.setBackImgVisibility(View.GONE);
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setRightImgVisibility(View.VISIBLE);
        if (pig_image.isEmpty()) {
            my_img.setImageResource(R.drawable.logo);
        } else {
            // error, fallback and placeholder all use the logo, so a failed load, a null model and
            // a load in progress all show the same image.
            Glide.with(_mActivity).load("http://app-server.example:8180/carps-boot/sys/common/view/" + pig_image).error(R.drawable.logo).fallback(R.drawable.logo).placeholder(R.drawable.logo).into(my_img);
        }
        //个人信息展示
        head_rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainFragment) getParentFragment()).startBrotherFragment(MyInfoFragment.newInstance());
            }
        });

        mToolbar.setRightImgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both permissions must be held for the scan screen to open directly; if either is
                // missing, EasyPermissions asks for them on the hosting activity with request code
                // 10001.
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.VIBRATE};
                if (EasyPermissions.hasPermissions(_mActivity, perms)) {
                    // Have permission, do the thing!
                    ((MainFragment) getParentFragment()).startBrotherFragment(SaoMiaoFragment.newInstance("123"));
                } else {
                    // Ask for the permissions
                    EasyPermissions.requestPermissions(_mActivity, "请授予权限，否则影响部分使用功能", 10001, perms);
                }
            }
        });
    }


    /**
     * Asks the server for the latest version and compares its versionCode with the installed one;
     * only a strictly greater server code starts a download, otherwise a toast says the app is
     * current. For example server 12 against local 11 downloads, while 11 against 11 only shows
     * the toast. A successful HTTP reply whose body code is not 200 does nothing.
     */
    private void getVersion() {
        try {
            final String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> map = new HashMap();
            // The stored token goes in the X-Access-Token header, the same way as the other
            // requests here.
            map.put("X-Access-Token", token);
            Call<ResGetVersion> getVersion_model = ApiFactory.getRequest().getVersion(map);
            getVersion_model.enqueue(new Callback<ResGetVersion>() {
                @Override
                public void onResponse(Call<ResGetVersion> call, Response<ResGetVersion> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            //获取本地版本
                            int currentVersion = PackageUtils.getVersionCode(_mActivity);
                            //获取服务器最新版本
                            int serverCode = response.body().getResult().getVersionCode();
                            String serverName = response.body().getResult().getCurrentVersion();
                            if (serverCode > currentVersion) {
                                UpdateConfiguration configuration = new UpdateConfiguration();
                                // Forced upgrade is off, so the update can be declined; the
                                // download listener only keeps isloading in step, and the button
                                // listener does nothing.
                                configuration.setEnableLog(true)
                                        .setJumpInstallPage(true)
                                        .setDialogButtonTextColor(Color.WHITE)
                                        .setShowNotification(true)
                                        .setShowBgdToast(false)
                                        .setForcedUpgrade(false)
                                        .setButtonClickListener(new OnButtonClickListener() {
                                            @Override
                                            public void onButtonClick(int id) {

                                            }
                                        })
                                        .setOnDownloadListener(new OnDownloadListener() {
                                            @Override
                                            public void start() {

                                            }

                                            @Override
                                            public void downloading(int max, int progress) {
                                                isloading = true;
                                            }

                                            @Override
                                            public void done(File apk) {
                                                isloading = false;
                                            }

                                            @Override
                                            public void cancel() {
                                                isloading = false;
                                            }

                                            @Override
                                            public void error(Exception e) {
                                                isloading = false;
                                            }
                                        });
                                // The APK URL joins the download base with the server's apkAddr,
                                // and the server's version code, name and the description string
                                // are handed to the manager before download starts.
                                manager = DownloadManager.getInstance(_mActivity);
                                manager.setApkName("TuHu.apk")
                                        .setApkUrl("http://app-server.example/carps-boot/sys/common/download/" + response.body().getResult().getApkAddr())
                                        .setSmallIcon(R.mipmap.ic_launcher)
                                        .setShowNewerToast(true)
                                        .setConfiguration(configuration)
                                        .setApkVersionCode(serverCode)
                                        .setApkVersionName(serverName)
                                        .setApkDescription(_mActivity.getString(R.string.dialog_msg))
                                        .download();
                            } else {
                                Toast.makeText(_mActivity, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResGetVersion> call, Throwable t) {
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // The try only covers building and enqueuing the call; exceptions thrown later inside
            // the callbacks are not caught here.
            e.printStackTrace();
        }
    }

    /**
     * Fetches this screen's menu entries with a fixed menu id, sending the token both as a header
     * and as a parameter. On a 200 code it rebuilds mData from each result's name, icon, appSign
     * and id and refreshes the whole adapter; an empty result leaves the list empty, and an HTTP
     * error shows a toast with the status message.
     */
    private void GetAppSubmenu() {
        try {
            final String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> map = new HashMap();
            map.put("X-Access-Token", token);
            Call<ResGetAppSubmenu> GetAppSubmenu_model = ApiFactory.getRequest().GetAppSubmenu(map, "1240151226502762498", token);
            GetAppSubmenu_model.enqueue(new Callback<ResGetAppSubmenu>() {
                @Override
                public void onResponse(Call<ResGetAppSubmenu> call, Response<ResGetAppSubmenu> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            // Cleared first so that repeated visits replace the entries instead of
                            // appending duplicates.
                            mData.clear();
                            for (int i = 0; i < response.body().getResult().size(); i++) {
                                mData.add(new MyItemEntity(response.body().getResult().get(i).getName(), response.body().getResult().get(i).getIcon(), response.body().getResult().get(i).getAppSign(), response.body().getResult().get(i).getId()));
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        int code = response.code();
                        Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<ResGetAppSubmenu> call, Throwable t) {
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Opens the scan screen with the same argument as the direct path in the toolbar click.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        ((MainFragment) getParentFragment()).startBrotherFragment(SaoMiaoFragment.newInstance("123"));
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Toast.makeText(_mActivity, "您拒绝了权限无法使用扫描功能", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only REQ_MODIFY_FRAGMENT with result code 300 is handled; any other request or
            // result code is ignored.
            case REQ_MODIFY_FRAGMENT: {
                if (resultCode == 300) {
                    String result = data.getStringExtra("result");
                    Toast.makeText(_mActivity, result, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Must run after initVew because it uses mRecyclerView; the adapter wraps mData by reference,
     * so in-place changes show after notifyDataSetChanged.
     */
    private void initList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new MyAdapter(this, mData);
        mAdapter.setAnimationEnable(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the server-supplied appSign rather than on position, so the server
                // may order entries freely; an unknown sign matches no case and the tap does
                // nothing. The vehicle and account entries pass the entry's id to the screen they
                // open.
                switch (mData.get(position).getAppSign()) {
                    case "vehicle":
                        ((MainFragment) getParentFragment()).startBrotherFragment(CarsManageFragment.newInstance(mData.get(position).getId()));
                        break;
                    case "renewal":
                        // Renewal, like share below, only shows a toast and opens no screen.
                        Toast.makeText(_mActivity, "续费", Toast.LENGTH_SHORT).show();
                        break;
                    case "valueAddedService":
                        ((MainFragment) getParentFragment()).startBrotherFragment(IncrementServiceFragment.newInstance());
                        break;
                    case "softwareUpdate":
                        // While a download is reporting progress, a second version check is
                        // skipped and a toast is shown instead.
                        if (!isloading) {
                            getVersion();
                        } else {
                            Toast.makeText(_mActivity, "正在下载请勿重复下载", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "helpAndFeedback":
                        ((MainFragment) getParentFragment()).startBrotherFragment(HelpFeedbackFragment.newInstance());
                        break;
                    case "share":
                        Toast.makeText(_mActivity, "分享", Toast.LENGTH_SHORT).show();
                        break;
                    case "about":
                        ((MainFragment) getParentFragment()).startBrotherFragment(AboutMeFragment.newInstance());
                        break;
                    case "fenceManage":
                        ((MainFragment) getParentFragment()).startBrotherFragment(ElectronicFenceFragment.newInstance());
                        break;
                    case "accountManage":
                        ((MainFragment) getParentFragment()).startBrotherFragment(AccountManageFragment.newInstance(mData.get(position).getId()));
                        break;
                    case "settings":
                        ((MainFragment) getParentFragment()).startBrotherFragment(SettingListFragment.newInstance());
                        break;
                    case "cooperationCompany":
                        ((MainFragment) getParentFragment()).startBrotherFragment(CompanysFragment.newInstance());
                        break;
                }

            }
        });
    }
}
