/*
 * Hosts the main screen: a four-tab bottom bar that swaps four fragments in one container by
 * hiding and showing them, plus startup prompts. onCreate restores or picks the first tab, asks
 * about push notifications, then routes the launch intent; selecting a tab relies on the tab bar
 * and fragment list built in initView, so those must exist before init runs. The view model's
 * version check drives an update dialog and, unless the update is forced, then fetches notice and
 * renewal messages that open dialogs of their own. Bus events toggle the unread dot on the message
 * tab, and finish only moves the task to the background.
 */
package com.lanroza.tuhu.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.huawei.hms.ml.scan.HmsScan;
import com.lanroza.lib_base.base.RequestCode;
import com.lanroza.lib_base.entity.TabEntity;
import com.lanroza.lib_base.eventbus.BusIEvent;
import com.lanroza.lib_base.eventbus.IEventID;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseDialog;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.base.TuhuApp;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.common.utils.DialogUtil;
import com.lanroza.tuhu.login.fragment.NewLoginFragment;
import com.lanroza.tuhu.main.fragment.MineFragment;
import com.lanroza.tuhu.main.fragment.NewHomeFragment;
import com.lanroza.tuhu.main.fragment.NewsFragment;
import com.lanroza.tuhu.main.fragment.SceneFragment;
import com.lanroza.tuhu.main.viewmodel.MainHomeViewModel;
import com.lanroza.tuhu.navigation.mine.activity.feedback.FeedbackHistoryActivity;
import com.lanroza.tuhu.navigation.scene.useVehicle.activity.VehicleApplyAndApprovalActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述: 主页面
 */
public class MainTuHuActivity extends BaseFragmentActivity {

    private CommonTabLayout mCommonTabLayout;

    private FrameLayout mFrameLayout;

    //底部Tab标题
    private String[] mTitles = {"首页", "统计", "消息", "我的"};
    //底部Tab选中图标
    private int[] mIconSelectIds = {
            R.drawable.icon_home_selected, R.drawable.icon_statistics_selected,
            R.drawable.icon_news_selected, R.drawable.icon_mine_selected};
    //底部Tab未选中图标
    private int[] mIconUnselectIds = {
            R.drawable.icon_home_unselected, R.drawable.icon_statistics_unselected,
            R.drawable.icon_news_unselected, R.drawable.icon_mine_unselected};


    //TabEntity
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    //Fragments
    private ArrayList<Fragment> mFragments;

    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TuhuApp.initOtherSdk();
        super.onCreate(savedInstanceState);
        // Kept so that init can bring back the tab that onSaveInstanceState stored.
        this.savedInstanceState = savedInstanceState;
        init();
        requestPushPermission();
        // Intent routing runs after init, so an "alarm" intent's tab 2 replaces whatever tab init
        // picked.
        gotoIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls return this newest intent rather than the launch
        // one.
        setIntent(intent);
        gotoIntent(intent);
    }


    private void gotoIntent(Intent intent) {
        if (intent != null) {
            // "alarm" selects the message tab at index 2, "feedBack" and "useVehicleApply" open
            // their screens on top, and a missing or other value does nothing.
            String data = intent.getStringExtra("type");
            Log.e("qqq", data + "_");
            if ("alarm".equals(data)) {
                selectFragment(2);
            } else if ("feedBack".equals(data)) {
                startActivity(new Intent(this, FeedbackHistoryActivity.class));
            } else if ("useVehicleApply".equals(data)){
                startActivity(new Intent(this, VehicleApplyAndApprovalActivity.class));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back in init after the activity is recreated, so the same tab is shown again.
        outState.putInt("selPosition", selPosition);
    }

    private View viewMask;

    @Override
    protected void initViewId() {
        // initData must come first, because initView hands mTabEntities to the tab bar.
        initData();
        initView();

    }

    @Override
    public void finish() {
        // Sends the whole task to the background instead of destroying this activity, so the main
        // screen stays alive.
        moveTaskToBack(true);
    }

    private void initData() {
        for (int i = 0; i < mTitles.length; i++) {
            // Index i pairs a title with its selected and unselected icons; the three arrays must
            // stay the same length and in the same order as mFragments.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
    }

    private MainHomeViewModel mMainHomeViewModel;

    @Override
    protected void initViewModel() {
        mMainHomeViewModel = getViewModel(MainHomeViewModel.class, this);
        mMainHomeViewModel.newUpdateAppVersion(this);
        mMainHomeViewModel.queryAppParentMenu();
        mMainHomeViewModel.getUserInfo();
        // The requests start before the observers attach; LiveData hands its latest value to a new
        // observer, so a result posted in between is still delivered.
        observeDataChanged();
    }

    /**
     * Becomes true once the version check ends without a forced update; it stays false for upgrade
     * code 10002.
     */
    private AtomicBoolean updateCheckFinish = new AtomicBoolean(false);

    /**
     * 监听数据变化
     */
    private void observeDataChanged() {
        mMainHomeViewModel.getUpdateVersionResponseMutableLiveData().observe(this, checkAppVersionResponse -> {
            // A missing response or demo mode counts as a finished check, and no notice or renewal
            // messages are requested.
            if (checkAppVersionResponse == null || checkAppVersionResponse.getData() == null || NewLoginFragment.isDemo) {
                updateCheckFinish.set(true);
                return;
            }
            // For 10001, the dialog is shown with false, and notice and renewal messages are then
            // fetched; for 10002, it is shown with true and the flow stops there. Any other code
            // shows no dialog and goes straight on.
            switch (checkAppVersionResponse.getData().getUpgradeCode()) {
                case 10001:
                    newVersion = false;
                    DialogUtil.getInstance().showUpdateAppDialog(this, checkAppVersionResponse.getData(), false);
                    mMainHomeViewModel.noticeMessage();
                    mMainHomeViewModel.renewMessage();
                    updateCheckFinish.set(true);
                    break;
                case 10002:
                    newVersion = false;
                    DialogUtil.getInstance().showUpdateAppDialog(this, checkAppVersionResponse.getData(), true);
                    break;
                default:
                    mMainHomeViewModel.noticeMessage();
                    mMainHomeViewModel.renewMessage();
                    updateCheckFinish.set(true);
            }
        });
        mMainHomeViewModel.getNoticeMessageResponseMutableLiveData().observe(this, noticeMessageResponse -> {
            // An empty list, a code other than 200, or demo mode shows nothing; otherwise only the
            // first notice is shown.
            if (noticeMessageResponse == null || noticeMessageResponse.getData() == null || noticeMessageResponse.getData().isEmpty()
                    || noticeMessageResponse.getCode() != 200 || NewLoginFragment.isDemo) {
                return;
            }
            DialogUtil.getInstance().showNoticeMsgDialog(this, noticeMessageResponse.getData().get(0));
        });
        mMainHomeViewModel.getRenewMessageResponseMutableLiveData().observe(this, noticeMessageResponse -> {
            if (noticeMessageResponse == null || noticeMessageResponse.getData() == null || noticeMessageResponse.getData().isEmpty()
                    || noticeMessageResponse.getCode() != 200 || NewLoginFragment.isDemo) {
                return;
            }
            List<String> data = noticeMessageResponse.getData();
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < data.size(); i++) {
                // A "<br/>" goes between entries but not after the last, so ["a", "b"] becomes
                // "a<br/>b", and fromHtml renders it as two lines.
                if (i != data.size() - 1) {
                    str.append(data.get(i)).append("<br/>");
                } else {
                    str.append(data.get(i));
                }
            }
            DialogUtil.getInstance().showRenewMsgDialog(this, Html.fromHtml(str.toString()));
        });
    }


    private void requestPushPermission() {
        // If notifications are already allowed, push starts at once with no prompt.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            TuhuApp.initPushSdk();
            return;
        }
        // An empty stored answer means the user has not chosen yet. The dialog cannot be closed by
        // an outside touch or back, so a button must be pressed, and the choice is saved as
        // "reject" or "agree".
        if (TextUtils.isEmpty(AppDataManager.INSTANCE.getPushMsg())) {
            BaseDialog dialog = BaseDialog.showDialog(MainTuHuActivity.this, R.layout.dialog_push);
            dialog.setOnTouchOutside(false)
                    .setDialogLocation(Gravity.CENTER)
                    .setBackCancel(false);
            dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                AppDataManager.INSTANCE.setPushMsg("reject");
                dialog.dismiss();
            });

            dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                AppDataManager.INSTANCE.setPushMsg("agree");
                TuhuApp.initPushSdk();
                dialog.dismiss();
            });
        } else if ("agree".equals(AppDataManager.INSTANCE.getPushMsg())) {
            TuhuApp.initPushSdk();
        }
    }

    /**
     * 是否新版本
     */
    private boolean newVersion = true;

    /**
     * Starts true and turns false once the server reports upgrade code 10001 or 10002.
     */
    public boolean isNewVersion() {
        return newVersion;
    }

    public boolean isUpdateCheckFinish() {
        return updateCheckFinish.get();
    }

    private boolean showFull = false;

    public void setFullScreen(boolean isFull) {
        // The flag is always stored, but the bar changes at once only when the home fragment is
        // showing. It is matched by class name and needs currFragment to be set. On other tabs the
        // flag is applied the next time tab 0 is selected.
        showFull = isFull;
        if (currFragment.getClass().getName().equals(mFragments.get(0).getClass().getName())) {
            if (isFull) {
                mCommonTabLayout.setVisibility(View.GONE);
            } else {
                mCommonTabLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isFullScreen() {
        return showFull;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_tu_hu;
    }

    private void initView() {
        viewMask = findViewById(R.id.view_mask);
        mCommonTabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
        mFrameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        initFragment();
        mCommonTabLayout.setTabData(mTabEntities);
        // The message tab at index 2 gets a dot, sized 20dp, when an unread notice is recorded.
        if (AppDataManager.INSTANCE.hasUnreadNotice()) {
            UnreadMsgUtils.setSize(mCommonTabLayout.getMsgView(2), UiUtils.dp2px(MainTuHuActivity.this, 20));
            mCommonTabLayout.showDot(2);
        }
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Full-screen hides the bar only on the home tab; any other tab shows it again.
                if (position == 0 && showFull) {
                    mCommonTabLayout.setVisibility(View.GONE);
                } else {
                    mCommonTabLayout.setVisibility(View.VISIBLE);
                }
                selectFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    public void setMask(boolean isMask) {
        if (isMask) {
            viewMask.setVisibility(View.VISIBLE);
        } else {
            viewMask.setVisibility(View.GONE);
        }
    }

    private int selPosition = 0;
    private Fragment currFragment;

    private void selectFragment(int position) {
        // The position is saved so that onSaveInstanceState can store it.
        selPosition = position;
        // Keeps the bar's highlight in step when a tab is chosen from code, as with intents or
        // restore.
        mCommonTabLayout.setCurrentTab(position);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        //隐藏当前正在显示的fragment
        if (currFragment != null) {
            ft.hide(currFragment);
        }
        //按照tag查找有没有某个已经存在的fragment
        Fragment fragment = fm.findFragmentByTag(String.valueOf(position));
        if (fragment == null) {
            //如果没有找到，则添加新的
            currFragment = mFragments.get(position);
            ft.add(R.id.frameLayout, currFragment, String.valueOf(position));//这里一定要加tag，方便下一次查询。
        } else {
            //如果已经存在，那么就显示出来就好了
            currFragment = fragment;
            ft.show(currFragment);
        }
        //执行之前所有的添加和隐藏
        ft.commit();
    }

    private void initFragment() {
        // Clears the container and builds a fresh list. Its index order must match mTitles,
        // because selectFragment takes fragments by tab position.
        mFrameLayout.removeAllViews();
        if (mFragments != null) {
            mFragments.clear();
            mFragments = null;
        }
        mFragments = new ArrayList<Fragment>() {
            {
                add(new NewHomeFragment());
                add(new SceneFragment());
                add(new NewsFragment());
                add(new MineFragment());
            }
        };
    }


    private void init() {
        // The restore path returns early and skips the "flag" extra.
        if (savedInstanceState != null) {
            selPosition = savedInstanceState.getInt("selPosition");
            selectFragment(selPosition);
            return;
        }

        Intent intent = getIntent();
        if (intent == null) {
            selectFragment(0);
            return;
        }
        String flag = intent.getStringExtra("flag");
        // A "msg" flag opens the message tab; a missing or other flag opens home.
        if ("msg".equals(flag)) {
            selectFragment(2);
        } else {
            selectFragment(0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful scan is handled. The extra must hold an HmsScan under "SCAN_RESULT".
        if (requestCode == RequestCode.SCAN && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            HmsScan scan = data.getParcelableExtra("SCAN_RESULT");
            String deviceId = scan.getOriginalValue();
            // A value such as "LOGINBYTVabc" has the prefix removed and "abc" sent as the
            // scan-login id; any other value is passed as the device id to the add-vehicle screen.
            if (deviceId.startsWith("LOGINBYTV")) {
                String flag = "LOGINBYTV";
                String uuid = deviceId.substring(flag.length());
                mMainHomeViewModel.loginByScanQRCode(uuid);

            } else {
                ARouterManager.jump2AddOrEditVehicleActivity(null, false, deviceId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(BusIEvent busIEvent) {
        if (busIEvent.getEventId() == IEventID.POST_UPDATE_UNREAD_NUMBER) {
            // The event payload must be a Boolean: true hides the badge on tab 2, and false shows
            // its dot.
            boolean allRead = (boolean) busIEvent.getObj();
            if (allRead) {
                mCommonTabLayout.hideMsg(2);
            } else {
                mCommonTabLayout.showDot(2);
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
