/*
 * Manages sub-accounts grouped by role: it fetches the groups through AccountViewModel, builds one
 * tab per group and shows the chosen group's users in a list. Row buttons, or the same actions
 * relayed as events from a search screen, open the edit screen or a confirm dialog. Confirming a
 * delete calls the view model directly. Confirming a transfer queries eligible users and opens a
 * popup; the SMS code for it is requested only after a captcha passes. A successful transfer logs
 * the user out. The LiveData observers feed results back into the tabs, the popups and the reload.
 */
package com.lanroza.tuhu.navigation.mine.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alicom.gtcaptcha4.AlicomCaptcha4Client;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanroza.lib_base.dialog.CommonPop;
import com.lanroza.lib_base.eventbus.BusIEvent;
import com.lanroza.lib_base.utils.DialogUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.common.rxjava.LogicObserver;
import com.lanroza.tuhu.common.rxjava.RxObservable;
import com.lanroza.tuhu.consts.LogicTaskId;
import com.lanroza.tuhu.http.request.SmsCodeRequest;
import com.lanroza.tuhu.http.response.QueryGroupUserListResponse;
import com.lanroza.tuhu.http.response.QueryTransferUserResponse;
import com.lanroza.tuhu.navigation.mine.adapter.AccountUserListAdapter;
import com.lanroza.tuhu.navigation.mine.adapter.TransferUserListAdapter;
import com.lanroza.tuhu.navigation.mine.dialog.TransferUserPop;
import com.lanroza.tuhu.navigation.mine.viewmodel.AccountViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Serves as the click listener for the views inside the transfer popup, which are wired up in
 * showTransformAccountPop.
 */
public class AccountMangerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Dialog type codes passed to showDeleteAccountDialog; they pick both the tip text and the
     * action taken on confirm.
     */
    public static final String DELETE_ACCOUNT = "1";
    public static final String TRANSFORM_ACCOUNT = "2";
    private AlicomCaptcha4Client client;

    private EditText mEtVerifyCode;
    private TextView mTvGetSmsCode;
    /**
     * Phone of the account being transferred away from, set when a transfer is confirmed and used
     * both in the popup and in the SMS request.
     */
    private String mPhone;

    private TransferUserListAdapter mTransferUserListAdapter;
    private AccountUserListAdapter mAccountUserListAdapter;
    private List<QueryGroupUserListResponse.DataBean.RoleInfoModelsBean> mAccountUserList = new ArrayList<>();
    /**
     * Holds the same list given to the transfer adapter, so the adapter's selected position
     * indexes straight into it in onClick.
     */
    private List<QueryTransferUserResponse.DataBean> mTransferList;
    private CommonPop mCommonPop;

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private AccountViewModel mAccountViewModel;
    /**
     * Index of the selected role tab; row clicks use it to find which group's users the list is
     * showing.
     */
    private int mCurrentPosition = 0;
    private TransferUserPop mTransferAccountPop;
    private TabLayout mTabLayoutAccountRole;

    @Override
    public void initViewId(View rootView) {
        initView(rootView);
        client = AlicomCaptcha4Client.getClient(getContext());
        client.init("YOUR_CAPTCHA_ID");
        client.addOnFailureListener(s -> {
        });
        // This listener is the only path to sendMessage, so an SMS code is requested only after
        // the captcha passes.
        client.addOnSuccessListener((passed, captchaResult) -> {
            // captchaResult is the captcha result JSON that sendMessage parses. Nothing is sent when the
            // first flag is false.
            if (passed) {
                sendMessage(captchaResult);
            }
        });
    }

    @Override
    public void initViewModel() {
        mAccountViewModel = getViewModel(AccountViewModel.class,this);
        observerDataChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the groups every time the fragment resumes; the result arrives in the observer
        // registered in observerDataChanged.
        mAccountViewModel.queryUserGroupList();
    }

    private void observerDataChanged() {
        //账号分组列表
        mAccountViewModel.getQueryGroupUserListResponseMutableLiveData().observe(this, new Observer<QueryGroupUserListResponse>() {
            @Override
            public void onChanged(QueryGroupUserListResponse response) {
                // The spinner is stopped before the null checks, so a failed or empty reply still
                // ends a pull-to-refresh.
                if(mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh();
                }
                if (response != null && response.getData() != null &&response.getData().getRoleInfoModels() != null) {
                    mAccountUserList = response.getData().getRoleInfoModels();
                    initTabLayout();
                }
            }
        });

        //删除账户
        mAccountViewModel.getDeleteAccountMutableLiveDate().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse response) {
                // Reloads the groups so the deleted account disappears from its tab, then shows
                // the server's message.
                mAccountViewModel.queryUserGroupList();
                ToastUtils.showByBackAtWhere(getBaseFragmentActivity(),response.getMsg());
            }
        });

        //查询可转让用户列表
        mAccountViewModel.getQueryTransferUserListResponseMutableLiveData().observe(this, new Observer<QueryTransferUserResponse>() {
            @Override
            public void onChanged(QueryTransferUserResponse response) {
                if(response != null && response.getData() !=null && !response.getData().isEmpty()) {
                    mTransferList = response.getData();
                    // A new adapter is built on every reply, so the selection from an earlier
                    // popup never carries over.
                    mTransferUserListAdapter = new TransferUserListAdapter(R.layout.item_transform_account);
                    mTransferUserListAdapter.setNewInstance(response.getData());
                    mTransferUserListAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            mTransferUserListAdapter.setSelectedPosition(position);
                        }
                    });
                    // The popup opens only when at least one eligible user exists; otherwise a
                    // toast reports that there is no account to hand over.
                    showTransformAccountPop(mTransferUserListAdapter);
                }else {
                    ToastUtils.showByBackAtWhere(getContext(),"无可移交账户");
                }
            }
        });

        //转让账户
        mAccountViewModel.getTransferAccountLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse response) {
                if (mTransferAccountPop != null && mTransferAccountPop.isShowing()) {
                    mTransferAccountPop.dismiss();
                    mTransferAccountPop = null;
                }
                ToastUtils.showByBackAtWhere(getBaseFragmentActivity(),"账户移交成功");
                // The main account now belongs to someone else, so the session is ended right
                // after the toast.
                AppDataManager.INSTANCE.logout();
            }
        });
    }

    private void initTabLayout() {
        if(mAccountUserList !=null && !mAccountUserList.isEmpty()) {
            // Listeners are cleared before the tabs are rebuilt, so each reload doesn't stack
            // another listener.
            mTabLayoutAccountRole.clearOnTabSelectedListeners();
            mTabLayoutAccountRole.removeAllTabs();
            for (QueryGroupUserListResponse.DataBean.RoleInfoModelsBean filterModel : mAccountUserList) {
                mTabLayoutAccountRole.addTab(mTabLayoutAccountRole.newTab().setText(filterModel.getRoleName()));
            }
            // mCurrentPosition keeps the tab chosen before a reload, so the list shows that
            // group's users again, or the last group if there are now fewer groups.
            mCurrentPosition = Math.min(mCurrentPosition, mAccountUserList.size() - 1);
            // The list is filled here directly because TabLayout selects the first tab as soon as
            // it is added, while no listener is attached. Selecting that same tab again at the end
            // only triggers onTabReselected, which does nothing.
            mAccountUserListAdapter.setNewInstance(mAccountUserList.get(mCurrentPosition).getUserInfoModels());
            mAccountUserListAdapter.notifyDataSetChanged();

            mTabLayoutAccountRole.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mCurrentPosition = tab.getPosition();
                    mAccountUserListAdapter.setNewInstance(mAccountUserList.get(mCurrentPosition).getUserInfoModels());
                    mAccountUserListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // For a non-zero position this fires onTabSelected and refills the list with the same
            // data; for position 0 only the reselect callback runs.
            mTabLayoutAccountRole.getTabAt(mCurrentPosition).select();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_manager;
    }

    private void initView(View contentView) {
        Button btnTip = contentView.findViewById(R.id.btn_tip);
        mTabLayoutAccountRole = contentView.findViewById(R.id.tabLayout_account_role);
        ImageView ivAddAccount = contentView.findViewById(R.id.iv_add_account);
        mRecyclerView = contentView.findViewById(R.id.recyclerView);
        mSmartRefreshLayout = contentView.findViewById(R.id.smartRefreshLayout);
        initRecyclerview();

        // A null user with false opens the screen for adding a new account, whereas row clicks
        // pass a user and true to edit it.
        ivAddAccount.setOnClickListener(v -> ARouterManager.jump2AddOrEditAccountActivity(null,false));
        btnTip.setOnClickListener(v -> DialogUtils.showTips(getContext(), "操作指引-账号管理",
                "①不需要的人员账户，在账户列表中左滑即可移除\n②移交主账户只能移交给已经激活的人员账户\n③对接的api账户不能移交主账户\n④主账户只能移交给管理员及以上的权限\n⑤新增的子账户中不能有绑定车辆，否则无法新增成功，需要将子账户中的车子解绑才能添加为子账户"));
    }

    private void initRecyclerview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseFragmentActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        initRefreshLayout();

        mAccountUserListAdapter = new AccountUserListAdapter();
        mRecyclerView.setAdapter(mAccountUserListAdapter);

        mAccountUserListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.constrainLayout) {
                    // Position indexes the current tab's user list, which is the list the adapter
                    // was last given in initTabLayout or onTabSelected.
                    ARouterManager.jump2AddOrEditAccountActivity(mAccountUserList.get(mCurrentPosition).getUserInfoModels().get(position), true);
                }
                if(view.getId() == R.id.btn_delete_account) {
                    showDeleteAccountDialog(mAccountUserList.get(mCurrentPosition).getUserInfoModels().get(position),DELETE_ACCOUNT);
                }
                if(view.getId() == R.id.tv_transform_account) {
                    showDeleteAccountDialog(mAccountUserList.get(mCurrentPosition).getUserInfoModels().get(position), TRANSFORM_ACCOUNT);
                }
            }
        });
    }

    private void showDeleteAccountDialog(QueryGroupUserListResponse.DataBean.RoleInfoModelsBean.UserInfoModelsBean infoModelsBean,
                                         String type) {
        // The type picks the tip text: the delete tip for DELETE_ACCOUNT, the transfer tip for any
        // other value.
        mCommonPop = new CommonPop(getBaseFragmentActivity(),
                R.mipmap.icon_warning_tip, type.equals(DELETE_ACCOUNT) ? R.string.text_delete_child_account_tip:R.string.text_transform_account_tip,
                R.string.btn_cancel_text, R.string.btn_confirm_text);
        mCommonPop.setPopupGravity(Gravity.CENTER).setMaxWidth(UiUtils.dp2px(getBaseFragmentActivity(), 300))
                .showPopupWindow();
        mCommonPop.setOnBtnClickListener(new CommonPop.OnBtnClickListener() {
            @Override
            public void onLeftBtnClick() {
                mCommonPop.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                // The popup reference is dropped after it is dismissed, so each call builds a
                // fresh one.
                if (mCommonPop != null && mCommonPop.isShowing()) {
                    mCommonPop.dismiss();
                    mCommonPop = null;
                }
                // Any type other than the two constants closes the dialog and does nothing else.
                switch (type) {
                    default:
                        break;
                    case DELETE_ACCOUNT:
                        mAccountViewModel.deleteAccount(infoModelsBean.getUsername());
                        break;
                    case TRANSFORM_ACCOUNT:
                        // The phone is saved before the query because the reply observer opens the
                        // popup, which needs this phone, and the SMS request sends it too.
                        mPhone = infoModelsBean.getPhone();
                        mAccountViewModel.queryTransferUserList();//查询可转让用户
                        break;
                }
            }
        });
    }

    private void showTransformAccountPop(TransferUserListAdapter transferUserListAdapter) {
        mTransferAccountPop = new TransferUserPop(getBaseFragmentActivity(), transferUserListAdapter, mPhone);
        mEtVerifyCode = mTransferAccountPop.findViewById(R.id.et_wx_code);
        mTvGetSmsCode = mTransferAccountPop.findViewById(R.id.tv_getSmsCode);
        TextView tvCancel = mTransferAccountPop.findViewById(R.id.tv_cancel);
        TextView tvConfirm = mTransferAccountPop.findViewById(R.id.tv_confirm);
        mTvGetSmsCode.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        mTransferAccountPop.setMaxWidth(UiUtils.dp2px(getBaseFragmentActivity(), 320))
                .setPopupGravity(Gravity.CENTER).showPopupWindow();
    }

    private void initRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mAccountViewModel.queryUserGroupList();
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Both branches are delivered on the main thread, so they can touch views and start dialogs
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(BusIEvent busIEvent) {
        switch (busIEvent.getEventId()) {
            case POST_ADD_VEHICLE_GROUP:
                // The payload is cast to boolean and the groups are reloaded only when it is true.
                if((boolean)busIEvent.getObj()) {
                    mAccountViewModel.queryUserGroupList();
                }
                break;
            case POST_SEARCH_ACCOUNT_MANAGER:
                QueryGroupUserListResponse.DataBean.RoleInfoModelsBean.UserInfoModelsBean infoModelsBean = (QueryGroupUserListResponse.DataBean.RoleInfoModelsBean.UserInfoModelsBean) busIEvent.getObj();
                // The view id carried by the event chooses the action, in the same way as the row
                // clicks in initRecyclerview.
                int viewId = busIEvent.getView().getId();
                if (viewId == R.id.constrainLayout) {
                    ARouterManager.jump2AddOrEditAccountActivity(infoModelsBean, true);
                } else if (viewId == R.id.btn_delete_account) {
                    showDeleteAccountDialog(infoModelsBean, DELETE_ACCOUNT);
                } else if (viewId == R.id.tv_transform_account) {
                    showDeleteAccountDialog(infoModelsBean, TRANSFORM_ACCOUNT);
                }
                break;
            default:
                  break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id; all three views belong to the transfer popup.
        if (v.getId() == R.id.tv_getSmsCode) {
           if(TextUtils.isEmpty(mPhone)) {
               ToastUtils.showByBackAtWhere(getBaseFragmentActivity(),"手机号码不能为空");
               return;
           }
               // This only starts the captcha; the SMS is requested later from the success
               // listener set in initViewId.
               client.verifyWithCaptcha();
        }

        if (v.getId() == R.id.tv_cancel) {
            if (mTransferAccountPop != null && mTransferAccountPop.isShowing()) {
                mTransferAccountPop.dismiss();
                mTransferAccountPop = null;
            }
        }

        if (v.getId() == R.id.tv_confirm) {
            String wxCode = mEtVerifyCode.getText().toString().trim();
            if(TextUtils.isEmpty(wxCode)) {
                ToastUtils.showByBackAtWhere(getBaseFragmentActivity(),"验证码不能为空");
                return;
            }
            // If no transfer adapter exists yet, confirm does nothing. A position of -1 from the
            // adapter means no user has been picked.
            if(mTransferUserListAdapter != null) {
               int selectedPosition = mTransferUserListAdapter.getSelectedPosition();
                if(selectedPosition == -1) {
                    ToastUtils.showByBackAtWhere(getBaseFragmentActivity(),"请选择被移交的账户");
                    return;
                }
                String phone = mTransferList.get(selectedPosition).getPhone();
                // The code is sent along with the chosen user's phone; the outcome arrives in the
                // transfer observer, which closes the popup and logs out.
                mAccountViewModel.transferAccount(mEtVerifyCode.getText().toString().trim(), phone);
            }
        }
    }

    private void sendMessage(String body) {
        /**
         * 设置倒计时2分钟
         */
        RxObservable.INSTANCE.countDown(0L, 120L)
                .subscribe(new LogicObserver<Long>(LogicTaskId.TASK_ID_COUNT_DOWN) {
                                              @Override
                                              public void success(Long aLong) {
                                                  if (aLong == 0) {
                                                      mTvGetSmsCode.setText(R.string.module_login_get_message_again);
                                                      mTvGetSmsCode.setEnabled(true);
                                                  } else {
                                                      mTvGetSmsCode.setEnabled(false);
                                                      mTvGetSmsCode.setText(aLong + "s");
                                                  }
                                              }
                                          });

        SmsCodeRequest smsCodeRequest = new SmsCodeRequest();
        try {
            // If any of the four captcha keys is missing, getString throws and the remaining
            // fields stay unset. The error is only logged, and the request below is still sent
            // with whatever was filled in before the throw.
            JSONObject obj = new JSONObject(body);
            smsCodeRequest.setLotNumber(obj.getString("lot_number"));
            smsCodeRequest.setCaptchaOutput(obj.getString("captcha_output"));
            smsCodeRequest.setPassToken(obj.getString("pass_token"));
            smsCodeRequest.setGenTime(obj.getString("gen_time"));
            smsCodeRequest.setType("android");
            SmsCodeRequest.SmsModel smsModel = new SmsCodeRequest.SmsModel();
            smsModel.setPhone(mPhone);
            smsModel.setSmsMode("4");
            smsCodeRequest.setSmsModel(smsModel);
        } catch (Exception e) {
            Log.e("qqq onSuccess parse fail", e.toString());
        }
        mAccountViewModel.sendSmsCode(smsCodeRequest);
    }

    /**
     * Maps each user's real name to that user across all groups, in group order. A name that
     * appears twice keeps the user from the later group.
     */
    public HashMap<String, Object> getSearchData() {
        HashMap<String, Object> searchMap = new HashMap<>();
        for (QueryGroupUserListResponse.DataBean.RoleInfoModelsBean filterModel : mAccountUserList) {
            for(QueryGroupUserListResponse.DataBean.RoleInfoModelsBean.UserInfoModelsBean userInfoModelsBean : filterModel.getUserInfoModels()) {
                searchMap.put(userInfoModelsBean.getRealname(), userInfoModelsBean);
            }
        }
        return searchMap;
    }
}
