/*
 * Shows system settings as a three-row list: two rows open alarm-list screens and the third starts
 * account deletion. Deletion needs three confirm taps in one dialog before SystemSettingViewModel
 * sends the request. Its observer shows the result and, on success, has PersonInfoViewModel log
 * the account out; that observer then clears the session through AppDataManager. mCommonPop is
 * shared between the confirm flow in logout() and the result handling, which checks whether the
 * dialog is still showing.
 */
package com.lanroza.tuhu.navigation.mine.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.lib_base.dialog.CommonPop;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.navigation.mine.activity.ParkingAlarmListActivity;
import com.lanroza.tuhu.navigation.mine.adapter.SettingAdapter;
import com.lanroza.tuhu.navigation.mine.setSensor.SensorAlarmListActivity;
import com.lanroza.tuhu.navigation.mine.viewmodel.PersonInfoViewModel;
import com.lanroza.tuhu.navigation.mine.viewmodel.SystemSettingViewModel;

import java.util.ArrayList;

public class SettingSystemFragment extends BaseFragment {
    private ArrayList<String> settingList;
    private RecyclerView mRecyclerView;
    private SettingAdapter mSettingAdapter;
    private PersonInfoViewModel personInfoViewModel;
    private SystemSettingViewModel systemSettingViewModel;
    private CommonPop mCommonPop;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_system;
    }

    @Override
    public void initViewId(View mRootView) {
        // Row order matters because the click handler switches on position. Position 0 opens
        // ParkingAlarmListActivity, 1 opens SensorAlarmListActivity and 2 runs logout(), so
        // reordering these strings would mismatch titles and actions.
        settingList = new ArrayList<>();
        settingList.add("停留告警设置");
        settingList.add("温湿度告警设置");
        settingList.add("账户注销");
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseFragmentActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mSettingAdapter = new SettingAdapter(settingList);
        mRecyclerView.setAdapter(mSettingAdapter);
        mSettingAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position){
                case 0:
                    Intent intent = new Intent(getActivity(), ParkingAlarmListActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    //温湿度告警
                    Intent intent2 = new Intent(getActivity(), SensorAlarmListActivity.class);
                    startActivity(intent2);
                    break;
                case 2:
                    //注销登录
                    logout();
                    break;
            }
        });
    }

    @Override
    public void initViewModel() {
        systemSettingViewModel = getViewModel(SystemSettingViewModel.class, this);
        personInfoViewModel = getViewModel(PersonInfoViewModel.class, this);
        observeDataChanged();
    }

    private void observeDataChanged() {
        systemSettingViewModel.getLogoutResponseMutableLiveData().observe(this, response -> {
            if(response.getCode() == 200){
                // If the confirm dialog is still up, it becomes a success message whose confirm
                // button finishes the sign-out. Otherwise the result is shown as a toast and
                // sign-out starts at once.
                if(mCommonPop != null && mCommonPop.isShowing()){
                    mCommonPop.setTip(getString(R.string.text_delete_account_success));
                    mCommonPop.success();
                    // Re-enables the dialog that logout() made untouchable while loading, but
                    // blocks outside taps from dismissing it, so the user must press confirm.
                    mCommonPop.setTouchable(true);
                    mCommonPop.setOutSideDismiss(false);
                    mCommonPop.setOnBtnClickListener(new CommonPop.OnBtnClickListener() {
                        // Cancel does nothing at this stage, so confirm is the only button that
                        // proceeds to log out.
                        @Override
                        public void onLeftBtnClick() {

                        }

                        @Override
                        public void onRightBtnClick() {
                            mCommonPop.dismiss();
                            mCommonPop = null;
                            personInfoViewModel.loginOutAccount();
                        }
                    });
                }else{
                    if(mCommonPop != null) {
                        mCommonPop.dismiss();
                    }
                    mCommonPop = null;
                    ToastUtils.showByBackAtWhere(getBaseFragmentActivity(),getString(R.string.text_delete_account_success));
                    personInfoViewModel.loginOutAccount();
                }
            }else{
                // Any non-200 result shows the server message and drops the dialog; the user can
                // start again from the list row.
                ToastUtils.showByBackAtWhere(getContext(),""+response.getMsg());
                if(mCommonPop != null){
                    mCommonPop.dismiss();
                }
                mCommonPop = null;

            }
        });

        personInfoViewModel.getLoginOutResponseMutableLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // AppDataManager.logout is called only for a 200 response; any other code just
                // shows the message.
                if(baseResponse.getCode() == 200){
                    AppDataManager.INSTANCE.logout();
                }else{
                    ToastUtils.show(getContext() ,baseResponse.getMsg());
                }
            }
        });
    }


    private void logout() {
        // A new dialog and a new listener are made on each call, so the tap counter starts at zero
        // each time the row is chosen.
        mCommonPop = new CommonPop(getContext(), R.mipmap.icon_warning_tip, Html.fromHtml(getString(R.string.text_delete_account_tip)), R.string.btn_cancel_text, R.string.btn_confirm_text);
        mCommonPop.setPopupGravity(Gravity.CENTER)
                .setMaxWidth(UiUtils.dp2px(getContext(), 300))
                .showPopupWindow();
        mCommonPop.setOnBtnClickListener(new CommonPop.OnBtnClickListener() {
            // Counts confirm taps within this dialog. The first two only change the warning text,
            // and the third sends the request.
            int clickNum = 0;
            @Override
            public void onLeftBtnClick() {
                mCommonPop.dismiss();
            }
            @Override
            public void onRightBtnClick() {
                clickNum++;
                // Example: taps 1 and 2 swap in the second and third warnings, and tap 3 shows
                // loading and calls logoutAccount. A fourth tap matches no case and does nothing.
                switch (clickNum){
                    case 1:
                        mCommonPop.setTip(Html.fromHtml(getString(R.string.text_delete_account_tip_again)));
                        break;
                    case 2:
                        mCommonPop.setTip(getString(R.string.text_delete_account_tip_third));
                        break;
                    case 3:
                        // setTouchable(false) is applied while the request runs; the success
                        // branch of the logout observer sets it back to true.
                        mCommonPop.setTouchable(false);
                        mCommonPop.setTip(getString(R.string.text_deleting_account));
                        mCommonPop.loading();
                        systemSettingViewModel.logoutAccount();
                        break;
                }

            }
        });
    }
}
