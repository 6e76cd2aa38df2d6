/*
 * Shows vehicle applications as a paged list that a status tab filters, and lets each row request
 * a return or a delayed return. Choosing a tab sets mCurrentStatus. refreshQuery then clears the
 * shared mVehicleApplyInfoBeanList and asks the view model for page one. The list observer appends
 * copied records to that same list, which the adapter holds. The return and delay popups call the
 * view model, and their success observers close the popup, show a toast and reload. Event-bus
 * events that carry a clicked view and an item reach the same popups or the detail screen.
 */
package com.lanroza.tuhu.navigation.scene.useVehicle.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.lanroza.lib_base.bean.VehicleApplyInfoBean;
import com.lanroza.lib_base.dialog.CustomPop;
import com.lanroza.lib_base.eventbus.BusIEvent;
import com.lanroza.lib_base.utils.BeanUtil;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.lib_base.view.recyclerview.AutoRecyclerView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.common.dialog.CommonImagePop;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.request.ReturnVehicleRequest;
import com.lanroza.tuhu.http.response.QueryVehicleApplyListResponse;
import com.lanroza.tuhu.navigation.scene.useVehicle.adapter.VehicleApplyListAdapter;
import com.lanroza.tuhu.navigation.scene.useVehicle.bean.VehicleApplyStatusBean;
import com.lanroza.tuhu.navigation.scene.useVehicle.viewmodel.ApplyAndApprovalViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleApplyFragment extends BaseFragment {
    private TabLayout mTabLayout;
    private AutoRecyclerView mArv;
    //申请车辆信息
    private List<VehicleApplyInfoBean> mVehicleApplyInfoBeanList = new ArrayList<>();
    //车辆申请类型适配器
    private VehicleApplyListAdapter mVehicleApplyListAdapter;
    //申请车辆列表的UI状态
    private int mCurrentStatus = 0;
    /**
     * Holds tab labels paired with the status code sent to the query. Index i holds the entry for
     * tab i.
     */
    private List<VehicleApplyStatusBean> mVehicleApplyStatusList;
    private CommonImagePop mCommonImagePop;
    private CustomPop mCustomPop;
    private List<Integer> disPlayList = new ArrayList<>();

    /**
     * pageNo tracks the last page requested. pageSize also serves as the end-of-data test, because
     * a page shorter than 20 records stops further loading.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    @Override
    public void initViewId(View rootView) {
        // initData must run first. initTabLayout builds the tabs from mVehicleApplyStatusList, and
        // it adds no tabs and no listener while that list is still null.
        initData();
        initView(rootView);
    }

    private void initData() {
        mVehicleApplyStatusList = new ArrayList<>();
        mVehicleApplyStatusList.add(new VehicleApplyStatusBean("全部",0));
        mVehicleApplyStatusList.add(new VehicleApplyStatusBean("审批中",1));
        mVehicleApplyStatusList.add(new VehicleApplyStatusBean("已通过",2));
        mVehicleApplyStatusList.add(new VehicleApplyStatusBean("未通过",3));
        mVehicleApplyStatusList.add(new VehicleApplyStatusBean("已完成",4));

        //时间选择器显示的列：年、月、日、时、分、秒
        disPlayList.clear();
        disPlayList.add(0);
        disPlayList.add(1);
        disPlayList.add(2);
        disPlayList.add(3);
        disPlayList.add(4);
        disPlayList.add(5);
    }

    private ApplyAndApprovalViewModel mApplyAndApprovalViewModel;

    /**
     * @describe ViewModel的初始化
     */
    @Override
    public void initViewModel() {
        mApplyAndApprovalViewModel = getViewModel(ApplyAndApprovalViewModel.class, this);
        observeDataChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page one, so the list reflects changes made while the fragment was
        // paused.
        refreshQuery();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // If this runs before initViewModel, refreshQuery skips the request because the view model
        // is still null.
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            refreshQuery();
        }
    }



    /**
     * @describe ViewModel数据变化的监听
     */
    private void observeDataChanged() {
        //监听车辆申请列表的变化回调
        mApplyAndApprovalViewModel.getQueryVehicleApplyListResponseMutableLiveData().observe(this, new Observer<QueryVehicleApplyListResponse>() {
            @Override
            public void onChanged(QueryVehicleApplyListResponse queryVehicleApplyListResponse) {
                // Stopping the refresh indicator first means it stops on every outcome, including
                // the empty one.
                mArv.finishRefresh();
                // A null response, missing data or an empty record list shows the empty view and
                // leaves the list unchanged.
                if(queryVehicleApplyListResponse == null || queryVehicleApplyListResponse.getData() == null
                        || queryVehicleApplyListResponse.getData().getRecords() == null || queryVehicleApplyListResponse.getData().getRecords().isEmpty()){
                    mArv.setEmptyView();
                    return;
                }
                for (QueryVehicleApplyListResponse.DataBean.RecordsBean vehcileApplyListBean : queryVehicleApplyListResponse.getData().getRecords()) {
                    VehicleApplyInfoBean vehicleApplyInfoBean = new VehicleApplyInfoBean();
                    // Fields are copied by name into the list's bean type. Records are appended,
                    // so a load-more page extends the rows already shown, and only refreshQuery
                    // clears them.
                    BeanUtil.copyByName(vehcileApplyListBean,vehicleApplyInfoBean);
                    mVehicleApplyInfoBeanList.add(vehicleApplyInfoBean);
                }

                // A short page means there is no more data. With pageSize 20, a reply of 7 records
                // ends loading, while exactly 20 re-enables load-more and the next request may
                // come back empty.
                if (queryVehicleApplyListResponse.getData().getRecords().size() < pageSize){
                    mArv.finishLoad();
                }else {
                    mArv.loadMore();
                }
            }
        });

        //监听申请归还车辆列表的回调
        mApplyAndApprovalViewModel.getApplyReturnVehicleListResponseMutableLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // No field of baseResponse is read. Each emission closes the return popup if it is
                // still up, shows the success toast and reloads page one.
                if(mCommonImagePop!=null && mCommonImagePop.isShowing()){
                    mCommonImagePop.dismiss();
                    mCommonImagePop = null;
                }
                ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), "申请还车成功");
                refreshQuery();
            }
        });

        //监听申请延期列表的回调
        mApplyAndApprovalViewModel.getDelayReturnVehicleListResponseMutableLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // The delay confirm button does not dismiss its popup, so this observer is where
                // it closes. The field is cleared afterwards.
                if(mCustomPop !=null && mCustomPop.isShowing()){
                    mCustomPop.dismiss();
                    mCustomPop = null;
                }
                ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), "申请延期成功");
                refreshQuery();
            }
        });
    }

    private void refreshQuery() {
        // The list is cleared and the adapter notified before the request, so old rows vanish at
        // once instead of lingering until the reply arrives.
        mVehicleApplyInfoBeanList.clear();
        // The null checks cover calls from onResume or setUserVisibleHint that arrive before the
        // adapter or the view model is set up.
        if(null!=mVehicleApplyListAdapter){
            mVehicleApplyListAdapter.notifyDataSetChanged();
        }
        pageNo = 1;
        //重新查询第一页
        if(null!= mApplyAndApprovalViewModel) {
            mApplyAndApprovalViewModel.queryVehicleListApply(1, pageSize, mCurrentStatus);
        }
    }

    /**
     * Indexes the loaded applications by licence plate and id joined with "!!". For example, plate
     * A123 with id 9 gives the key A123!!9. A null plate becomes the text null, and a repeated key
     * replaces the earlier entry.
     */
    public HashMap getSearchData() {
        HashMap<String, VehicleApplyInfoBean> record = new HashMap<>();
        for (VehicleApplyInfoBean vehicleApplyInfoBean : mVehicleApplyInfoBeanList) {
            String key = vehicleApplyInfoBean.getLicensePlate() + "!!" + vehicleApplyInfoBean.getId();
            record.put(key, vehicleApplyInfoBean);
        }
        return record;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_vehicle_info;
    }

    /**
     * @param rootView
     * @returnType void
     * @describe initView
     */
    private void initView(View rootView) {
        mTabLayout = rootView.findViewById(R.id.tabLayout);
        ImageView iv_add = rootView.findViewById(R.id.iv_add_apply_vehicle);
        mArv = rootView.findViewById(R.id.arv);

        initTabLayout();
        initRecyclerView();

        iv_add.setVisibility(View.VISIBLE);
        iv_add.setOnClickListener(view -> {
            ARouterManager.jump2VehicleApplyActivity("");
        });
    }

    /**
     * @describe 初始化TabLayout
     */
    private void initTabLayout() {
        if (null != mVehicleApplyStatusList) {
            for (VehicleApplyStatusBean vehicleApplyStatusBean : mVehicleApplyStatusList) {
                // Tabs are added in list order, so a tab's position equals the list index that
                // onTabSelected reads. The first addTab selects that tab before the listener
                // exists, so setting up the tabs triggers no query.
                mTabLayout.addTab(mTabLayout.newTab().setText(vehicleApplyStatusBean.getStatusName()));
            }

            //设置Table的监听
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // For example, selecting the third tab (position 2) sets status 2 and reloads
                    // page one.
                    mCurrentStatus = mVehicleApplyStatusList.get(tab.getPosition()).getStatus();
                    refreshQuery();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * @describe 初始化适配器RecyclerView
     */
    private void initRecyclerView() {
        mVehicleApplyListAdapter = new VehicleApplyListAdapter(R.layout.item_apply_vehicle_info);
        // The adapter gets the same list object that the observer appends to and refreshQuery
        // clears, so all three work on one collection.
        mVehicleApplyListAdapter.setNewInstance(mVehicleApplyInfoBeanList);
        mVehicleApplyListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the return and delay button ids are registered as child clicks. Any id
                // other than the return button's therefore means the delay button.
                VehicleApplyInfoBean vehicleApplyInfoBean = (VehicleApplyInfoBean) adapter.getItemOrNull(position);
                if (vehicleApplyInfoBean != null) {
                    //申请归还车辆的逻辑
                    if(view.getId() == R.id.btn_apply_return) {
                        showApplyReturnVehiclePop(vehicleApplyInfoBean);
                    }else { //申请延期弹窗
                        showDelayReturnVehiclePop(vehicleApplyInfoBean);
                    }
                }
            }
        });
        mVehicleApplyListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                VehicleApplyInfoBean vehicleApplyInfoBean = (VehicleApplyInfoBean) adapter.getItemOrNull(position);
                if(vehicleApplyInfoBean !=null){
                    ARouterManager.jump2VehicleApplyDetailActivity(vehicleApplyInfoBean.getId(),false);
                }
            }
        });

        mArv.instance(mVehicleApplyListAdapter, new AutoRecyclerView.Listener() {
            @Override
            public void refresh() {
                refreshQuery();
            }

            @Override
            public void loadMore() {
                // pageNo is advanced before the request, so the first load-more after a refresh
                // asks for page 2 with the current status.
                pageNo++;
                mApplyAndApprovalViewModel.queryVehicleListApply(pageNo,pageSize,mCurrentStatus);
            }
        });
    }

    /**
     * @param vehicleApplyInfoBean
     * @describe 显示归还车辆弹框
     */
    private void showApplyReturnVehiclePop(VehicleApplyInfoBean vehicleApplyInfoBean) {
        mCommonImagePop = new CommonImagePop(getBaseFragmentActivity());
        mCommonImagePop.setTip("确认要还车吗?");
        mCommonImagePop.setOnClickListener(new CommonImagePop.OnClickListener() {
            @Override
            public void onLeftBtnClick(String fileUrl) {
                mCommonImagePop.dismiss();
            }

            @Override
            public void onRightBtnClick(String fileUrls) {
                ReturnVehicleRequest returnVehicleRequest = new ReturnVehicleRequest();
                // 文件
                ArrayList<String> fileList = new ArrayList<>();
                // fileUrls is a comma-separated string. For example, "a.jpg,b.jpg" becomes two
                // entries, while an empty or null string leaves fileList empty. The raw string is
                // also stored on the request.
                if( !TextUtils.isEmpty(fileUrls)){
                    Collections.addAll(fileList,fileUrls.split(","));
                }
                returnVehicleRequest.setUseVehicleImgUrl(fileUrls);
                returnVehicleRequest.setId(vehicleApplyInfoBean.getId());
                mApplyAndApprovalViewModel.applyReturnVehicle(fileList,  returnVehicleRequest);
                // The popup closes as soon as the request is sent, rather than waiting for the
                // response.
                mCommonImagePop.dismiss();
            }
        });
        mCommonImagePop.setPopupGravity(Gravity.CENTER).setMaxWidth(UiUtils.dp2px(getBaseFragmentActivity(), 300)).showPopupWindow();
    }

    /**
     * @param vehicleApplyInfoBean
     * @describe 申请延期窗口
     */
    private void showDelayReturnVehiclePop(VehicleApplyInfoBean vehicleApplyInfoBean) {
        // A fresh popup is built for each request and stored in the field so that the delay
        // observer can close it.
        mCustomPop = new CustomPop(getBaseFragmentActivity(),R.layout.apply_delay_return_vehicle);
        EditText tv_time = mCustomPop.findViewById(R.id.tv_selected_time);
        // The field is not focusable, so the keyboard never opens and the text changes only
        // through the picker. It starts at the current time.
        tv_time.setFocusable(false);
        long currentTime = System.currentTimeMillis();
        tv_time.setText(TimeUtils.millisecondToString(currentTime));


        //设置选择时间的交互
        mCustomPop.findViewById(R.id.tv_selected_time).setOnClickListener(view -> {
            // The picker refuses times earlier than the moment it opens. Its choice replaces the
            // field's text, formatted the same way as the initial time.
            new CardDatePickerDialog.Builder(getContext())
                    .setTitle("请选择时间")
                    .setDisplayType(disPlayList)
                    .setBackGroundModel(2)
                    .showBackNow(false)
                    .setPickerLayout(0)
                    .setMinTime(System.currentTimeMillis())//最小日期
                    .setDefaultTime(0L)//默认选中日期
                    .showDateLabel(true)//是否把label（年月日时分秒）显示
                    .setWrapSelectorWheel(false)//是否循环滚动
                    .showFocusDateInfo(false)//显示焦点日期中文
                    .setOnChoose("确定", millisecond -> {
                        tv_time.setText(TimeUtils.millisecondToString(millisecond));
                        // The callback must return a value of its declared type, so it returns
                        // null after updating the text.
                        return null;
                    }).setLabelText("年", "月", "日", "时", "分", "秒").build().show();
        });
        mCustomPop.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            // The request sends the field's displayed text as the new date, which is either the
            // initial time or the last pick, as formatted by millisecondToString.
            String id =  vehicleApplyInfoBean.getId();
            String newDate = tv_time.getText().toString();
            mApplyAndApprovalViewModel.delayReturnVehicle(id,newDate);
        });

        mCustomPop.findViewById(R.id.tv_cancel).setOnClickListener(view -> mCustomPop.dismiss());
        mCustomPop.setPopupGravity(Gravity.CENTER).setMaxWidth(UiUtils.dp2px(getBaseFragmentActivity(), 300)).showPopupWindow();
    }

    @Override
    public boolean useEventBus() {
        // Returning true asks for this fragment to be registered on the event bus, and
        // onEventReceive depends on that registration.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(BusIEvent busIEvent) {
        switch (busIEvent.getEventId()) {
            case POST_SEARCH_VEHICLE_APPLY:
                // The event's view picks the action as in the row click handler. The difference is
                // that any view other than the two buttons opens the detail screen for the event's
                // item.
                int viewId = busIEvent.getView().getId();

                VehicleApplyInfoBean vehicleApplyInfoBean = (VehicleApplyInfoBean) busIEvent.getObj();
                if(viewId == R.id.btn_apply_return){ //申请归还车辆弹框
                    showApplyReturnVehiclePop(vehicleApplyInfoBean);
                }else if(viewId == R.id.btn_delay_return){ //申请延期弹窗
                    showDelayReturnVehiclePop(vehicleApplyInfoBean);
                }else{ //跳转详情界面
                    ARouterManager.jump2VehicleApplyDetailActivity(vehicleApplyInfoBean.getId(), false);
                }
                break;
            default:
                break;
        }
    }
}
