/*
 * The "mine" tab: shows the user's name, avatar and role badges and a menu built from the server,
 * and routes each menu tap by its appSign. Data flows through MainHomeViewModel: the menu is
 * queried in initViewModel and again whenever the fragment is unhidden, user info on every resume,
 * and observers rebuild the views. A software-update tap makes the view model emit a version
 * response; two upgrade codes use a shared dialog, and otherwise this fragment's dialog looks for
 * a finished DownloadManager entry to install or enqueues a new download. At most one completion
 * receiver is kept in mDownloadReceiver and it is unregistered on completion, on replacement or in
 * onDestroy.
 */
package com.lanroza.tuhu.main.fragment;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lanroza.lib_base.base.RequestCode;
import com.lanroza.lib_base.utils.NoneVerticalScrollerManager;
import com.lanroza.lib_base.utils.PermissionUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseDialog;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.common.bean.UserInfo;
import com.lanroza.tuhu.common.dialog.SharePopup;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.lib_base.utils.AppUtils;
import com.lanroza.tuhu.common.utils.DialogUtil;
import com.lanroza.tuhu.http.response.AppMenuAndNumResponse;
import com.lanroza.tuhu.http.response.CheckAppVersionResponse;
import com.lanroza.tuhu.http.response.UserInfoResponse;
import com.lanroza.tuhu.main.MainTuHuActivity;
import com.lanroza.tuhu.main.adapter.MyAdapter;
import com.lanroza.tuhu.main.bean.MyItemBean;
import com.lanroza.tuhu.main.viewmodel.MainHomeViewModel;
import com.lanroza.tuhu.navigation.mine.activity.feedback.FeedbackActivity;
import com.lanroza.tuhu.navigation.mine.activity.renew.RenewalVehicleListActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的fragment
 */

public class MineFragment extends BaseFragment {

    private CircleImageView mCircleImageview;
    private TextView mTvUsername;
    private RecyclerView mRecycle;
    /**
     * The item click handler indexes this list by adapter position, so it relies on the adapter
     * showing these items in this order.
     */
    private List<MyItemBean> mData = new ArrayList<>();
    private MyAdapter mAdapter;
    private ConstraintLayout mConstrainLayout;
    private MainHomeViewModel mMainHomeViewModel;
    private String mineId;
    /**
     * Fixed group value sent with every menu query.
     */
    private String groupId = "1";
    private ImageView mIvScan;
    private TextView mTvMaster;
    private TextView mTvSuperManager;
    /**
     * Cleared whenever the receiver is unregistered, so onDestroy never unregisters it a second
     * time, which Android would reject with IllegalArgumentException.
     */
    private BroadcastReceiver mDownloadReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initViewId(View view) {
        mConstrainLayout = view.findViewById(R.id.layout_edit);
        mIvScan = view.findViewById(R.id.iv_scan);
        mCircleImageview = view.findViewById(R.id.circle_imageview);
        mTvUsername = view.findViewById(R.id.tv_username);
        mTvMaster = view.findViewById(R.id.tv_master);
        mTvSuperManager = view.findViewById(R.id.tv_superManager);
        mRecycle = view.findViewById(R.id.recycle);
        // Must run after the lookups above, since initData writes to these views.
        initData();
    }

    @Override
    public void initViewModel() {
        mMainHomeViewModel = getViewModel(MainHomeViewModel.class, this);
        // Sends mineId, which initData sets; if this ran before initViewId it would send null. The
        // observer is attached after the request, and LiveData still delivers the latest value to
        // an active owner.
        mMainHomeViewModel.queryAppMenuAndNum(mineId, groupId);
        observeDataChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes counts and flags each time the tab is shown again after being hidden.
        if (!hidden) {
            mMainHomeViewModel.queryAppMenuAndNum(mineId, groupId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs mMainHomeViewModel to be set before the first onResume.
        mMainHomeViewModel.getUserInfo();
    }

    @Override
    public void onDestroy() {
        // Drops a pending completion receiver; the download itself continues, but it will not be
        // installed from here.
        if (mDownloadReceiver != null) {
            getContext().unregisterReceiver(mDownloadReceiver);
            mDownloadReceiver = null;
        }
        super.onDestroy();
    }

    //初始化参数
    private void initData() {
        mineId = AppDataManager.INSTANCE.getMineId();
        UserInfo userInfo = AppDataManager.INSTANCE.getUserInfo();
        // Shows the cached name at once; onResume's fetch may replace it later.
        setUserName(userInfo.getRealName());
        mTvMaster.setVisibility(userInfo.isMainAccount() ? View.VISIBLE : View.GONE);
        // Only roleType 1 shows the super-manager badge.
        mTvSuperManager.setVisibility(userInfo.getRoleType() == 1 ? View.VISIBLE : View.GONE);
        initRecyclerView();
        //实现点击事件
        clickEvent();
    }

    private void clickEvent() {
        mConstrainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterManager.starPersonInfoActivity();
            }
        });
        mIvScan.setOnClickListener(v -> {
            PermissionUtils permissionUtils = new PermissionUtils();
            permissionUtils.getCameraPermission(getBaseFragmentActivity(), new PermissionUtils.PermissionCallBack() {
                @Override
                public void onHasPermission() {
                    // 8191: 所有码制
                    HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(8191).create();
                    // The scan is started on the host activity, so its result comes back to that
                    // activity under RequestCode.SCAN, not to this fragment.
                    ScanUtil.startScan(getBaseFragmentActivity(), RequestCode.SCAN, options);
                }
            });

        });
    }

    /**
     * 设置用户名
     *
     * @param realName 真实姓名
     */
    private void setUserName(String realName) {
        // A null name keeps whatever text is already shown.
        if (realName == null) return;
        mTvUsername.setText(realName);

    }


    private void initRecyclerView() {
        NoneVerticalScrollerManager manager = new NoneVerticalScrollerManager(getBaseFragmentActivity());
        manager.setScrollEnabled(true);
        mRecycle.setLayoutManager(manager);
        mAdapter = new MyAdapter(getContext(), mData);
        mAdapter.setAnimationEnable(true);
        mRecycle.setAdapter(mAdapter);
        //item点击事件
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A null appSign would throw in the string switch, and unknown signs do nothing;
                // e.g. "renewal" opens the renewal vehicle list.
                String appSign = mData.get(position).getAppSign();/*App标识*/
                switch (appSign) {
                    case "accountManage"://账户管理
                        ARouterManager.startAccountMangerActivity(0);
                        break;
                    case "vehicle"://车辆管理
                        ARouterManager.startVehicleMangerActivity(0);
                        break;
                    case "valueAddedService"://增值服务
                        ARouterManager.jump2AddValueActivity(0);
                        break;
                    case "softwareUpdate"://检查软件更新
                        // Only starts the check; the outcome arrives through the version observer
                        // in observeDataChanged.
                        mMainHomeViewModel.newUpdateAppVersion(getContext());
                        break;
                    case "settings"://设置
                        ARouterManager.jump2SettingActivity();
                        break;
                    case "about"://关于
                        ARouterManager.jump2AboutActivity();
                        break;
                    case "share"://推荐给你的朋友
                        new SharePopup(getContext()).show("好用的车辆管理app", "实时定位，轨迹，分享位置，管理更省心", "https://app-share.example/share/index.html");
                        break;
                    case "helpAndFeedback"://帮助与反馈
                        startActivity(new Intent()
                                .setClass(getContext(), FeedbackActivity.class));
                        break;
                    case "renewal"://续约
                        startActivity(new Intent()
                                .setClass(getBaseFragmentActivity(), RenewalVehicleListActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * Scans every DownloadManager entry and installs the first successful one whose title contains
     * the file name without ".apk", e.g. "…/app-release.apk" matches titles containing
     * "app-release"; if none matches, a new download starts.
     */
    private void checkAndInstallNewApk(String url) {
        boolean alreadyDownloaded = false;
        DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(new DownloadManager.Query());
        if (cursor.moveToFirst()) {
            do {
                String title = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE));
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                if (title.contains(getApkName(url).replace(".apk", "")) && status == DownloadManager.STATUS_SUCCESSFUL) {
                    String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                    installApk(localUri);
                    alreadyDownloaded = true;
                    break;
                }
            } while (cursor.moveToNext());
        }
        // Closed on both paths, after a match or after the loop ends.
        cursor.close();
        // 如果未下载完成，则开始下载
        if (!alreadyDownloaded) {
            downloadApk(url);
        }
    }

    private String getApkName(String url) {
        String[] split = url.split("/");
        return split[split.length - 1];
    }

    private void downloadApk(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Saves into the app-specific external Downloads directory under the URL's file name.
        request.setDestinationInExternalFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, getApkName(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id is what lets the receiver ignore completions of other downloads.
        long downloadId = downloadManager.enqueue(request);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadId == id) {
                    // Unregisters itself before anything else, so it acts at most once per
                    // download, and clears the field so onDestroy skips it.
                    getContext().unregisterReceiver(this);
                    mDownloadReceiver = null;
                    DownloadManager.Query query = new DownloadManager.Query()
                            .setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(query);
                    if (cursor.moveToFirst()) {
                        int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                        // A failed or missing download is silently ignored.
                        if (cursor.getInt(statusIndex) == DownloadManager.STATUS_SUCCESSFUL) {
                            String filePath = cursor.getString(uriIndex);
                            installApk(filePath);
                        }
                    }
                    cursor.close();
                }
            }
        };

        // Replacing the old receiver means an earlier download's completion no longer triggers an
        // install.
        if (mDownloadReceiver != null) {
            getContext().unregisterReceiver(mDownloadReceiver);
        }
        mDownloadReceiver = receiver;
        getContext().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ToastUtils.showAtWhereLong(getContext(), "正在下载中，请稍后", Gravity.CENTER);
    }

    private void installApk(String filePath) {
        File file = new File(Uri.parse(filePath).getPath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri contentUri = FileProvider.getUriForFile(getContext(), "tuhu.fileprovider", file);
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        startActivity(intent);
    }


    private void observeDataChanged() {
        //用户信息
        mMainHomeViewModel.getUserInfoMLD().observe(this, new Observer<UserInfoResponse>() {
            @Override
            public void onChanged(UserInfoResponse response) {
                // Assumes the response, its data and appUser are all non-null.
                UserInfoResponse.DataBean.AppUserBean appUser = response.getData().getAppUser();
                String avatar = appUser.getAvatar();
                setUserName(appUser.getName());
                ImageManager.showImage(getContext(), avatar, mCircleImageview, R.drawable.image_avatar_placeholder);
            }
        });
        //版本更新对象
        mMainHomeViewModel.getUpdateVersionResponseMutableLiveData().observe(this, new Observer<CheckAppVersionResponse>() {
            @Override
            public void onChanged(CheckAppVersionResponse bean) {
                // Acts only on code 200 with data; every other response is ignored without
                // feedback.
                if (bean != null && bean.getData() != null && bean.getCode() == 200) {
                    String downloadLink = bean.getData().getDownloadLink();
                    //弹出对话框(弹出对话框,版本需要强制更新)
                    if (bean.getData().getUpgradeCode() == 10001 || bean.getData().getUpgradeCode() == 10002) {
                        DialogUtil.getInstance().showUpdateAppDialog(getContext(), bean.getData(), true);
                    } else {
                        // A non-empty link opens this fragment's own dialog; an empty or null one
                        // shows the "up to date" toast.
                        if (downloadLink != null && !downloadLink.isEmpty()) {
                            showServerUpdateAppDialog(getContext(), downloadLink);
                        } else {
                            ToastUtils.showByBackAtWhere(getActivity(), "已是最新版本");
                        }
                    }
                }
            }
        });
        //获得app目录
        mMainHomeViewModel.getmAppMenuAndNumMutableLiveData().observe(this, new Observer<AppMenuAndNumResponse>() {
            @Override
            public void onChanged(AppMenuAndNumResponse bean) {
                // A null or empty menu leaves the list already shown unchanged.
                if (bean != null && bean.getData() != null) {
                    if (!bean.getData().isEmpty()) {
                        List<AppMenuAndNumResponse.DataBean> data = bean.getData();
                        // The list is rebuilt in place, so the adapter and the click handler keep
                        // reading the same object.
                        mData.clear();
                        for (AppMenuAndNumResponse.DataBean dataBean : data) {
                            String icon = null;
                            if (dataBean.getMeta() != null) {
                                icon = dataBean.getMeta().getIcon();
                            } else {
                                // A missing meta block gives an empty icon reference rather than
                                // null.
                                icon = "";
                            }
                            MyItemBean mineItemBean = new MyItemBean(dataBean.getName(), icon, dataBean.getAppSign(), dataBean.getId());
                            // Only "renewal" gets a count and only "softwareUpdate" gets the
                            // new-version flag; the cast requires the host to be MainTuHuActivity,
                            // otherwise it throws ClassCastException.
                            if ("renewal".equals(dataBean.getAppSign())) {
                                mineItemBean.setCountNum(dataBean.getCountNum());
                            } else if ("softwareUpdate".equals(dataBean.getAppSign())) {
                                mineItemBean.setIsNewVersion(((MainTuHuActivity) getActivity()).isNewVersion());
                            }
                            mData.add(mineItemBean);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    /**
     * 显示更新dialog
     *
     * @param context
     * @param downLoadUrl
     */
    public void showServerUpdateAppDialog(Context context, String downLoadUrl) {
        // Returns without showing anything when the context is not a usable activity context.
        if (!AppUtils.isValidActivityContext(context)) {
            return;
        }
        // Touching outside does not close the dialog, while the back key does.
        BaseDialog dialog = BaseDialog.showDialog(context, R.layout.dialog_update_app)
                .setOnTouchOutside(false)
                .setDialogLocation(Gravity.CENTER)
                .setBackCancel(true);
        //取消/确定/关闭
        dialog.setOwnerActivity((Activity) context);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        CheckBox cb_not_notify = dialog.findViewById(R.id.cb_not_notify);
        TextView tv_not_notify = dialog.findViewById(R.id.tv_not_notify);
        TextView tv_description = dialog.findViewById(R.id.tv_description);
        // Hides the "don't notify again" controls, shows the close icon and sets fixed description
        // text.
        cb_not_notify.setVisibility(View.GONE);
        tv_not_notify.setVisibility(View.GONE);
        iv_close.setVisibility(View.VISIBLE);
        tv_description.setText("已知bug修复");
        dialog.findViewById(R.id.btn_upgrade).setOnClickListener(v -> {
            // Only starts the lookup or download; closing the dialog afterwards does not stop a
            // download already queued.
            checkAndInstallNewApk(downLoadUrl);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

}
