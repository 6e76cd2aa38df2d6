/*
 * A vehicle-management screen that lists vehicles by group tab and lets the user set a group or
 * speed limit for several vehicles at once. onCreateView runs initView, which wires the buttons
 * and toolbar, builds the two batch popups and starts the group-list fetch. onLazyInitView then
 * adds the "全部" tab, fetches the group tabs, creates the adapter and loads group "1". Each load
 * replaces mData and mVehicleListBean together, so a row position indexes both lists. Batch edits
 * fill SelectPlts and the shared reqEditVehicleGroup, post them through editVehicleGroup, and on
 * success leave batch mode and reload group "1".
 */
package com.lanroza.tuhu.carmanage.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.carmanage.adapter.CarInfoAdapter;
import com.lanroza.tuhu.carmanage.adapter.entity.CarInfoEntity;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.adapter.ListPopupAdapter;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.InputPop;
import com.lanroza.tuhu.common.view.ListCommonPopup;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqEditVehicleGroup;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResCarGroup;
import com.lanroza.tuhu.network.model.Response.ResGetCars.ResGetCarsByGroupId;
import com.lanroza.tuhu.network.model.Response.ResGetCars.VehicleInfoBean;
import com.lanroza.tuhu.network.model.Response.ResGetCars.VehicleListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the four batch-mode controls wired in initView and dispatched by
 * view id in onClick.
 */
public class CarsInfoFragment extends BaseBackFragment implements View.OnClickListener {

    private CarInfoAdapter mAdapter;

    private RecyclerView mRecyclerView;

    /**
     * Rows shown by mAdapter; getCarsData fills it in the same loop as mVehicleListBean, so index
     * i in one matches index i in the other.
     */
    List<CarInfoEntity> mData = new ArrayList<>();
    /**
     * Group id for each tab position; index 0 is "1" for the "全部" tab, and group ids are appended
     * in the same order their tabs are added.
     */
    List<String> mTabIds = new ArrayList<>();
    /**
     * Raw vehicle records kept so an item click can hand the full record to UpdateCarInfoFragment.
     */
    List<VehicleListBean> mVehicleListBean = new ArrayList<>();

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private TabLayout tabLayout;

    private TextView plsz_tv;//批量设置
    private LinearLayout set_linear;//批量设置
    private TextView all_select;//全选
    private TextView cancle_tv;//取消
    private TextView set_tv;//设置

    private ListCommonPopup popupWindow, grouppw;
    private InputPop inputPop;

    private ListPopupAdapter listPopupAdapter, groupAdapter;

    /**
     * Tracks the last select-all toggle; neither cancel nor a reload resets it, so the next tap
     * flips from whatever value it last held.
     */
    private boolean allCheckState = false;

    /**
     * Labels for the batch popup; the item handler picks an action by comparing against these
     * exact strings.
     */
    private List<String> roleStringList = new ArrayList<>();

    /**
     * Group names shown in grouppw; groupIdList holds the matching ids at the same positions.
     */
    private List<String> groupList = new ArrayList<>();
    private List<String> groupIdList = new ArrayList<>();

    private SimpleToolbar mToolbar;

    //编辑请求包
    private List<String> SelectPlts = new ArrayList<>(); //选择车辆牌号
    /**
     * A single request object reused for every batch edit, so a field set by an earlier group or
     * speed action is still present when the next request is serialized.
     */
    private ReqEditVehicleGroup reqEditVehicleGroup = new ReqEditVehicleGroup();


    /**
     * Attaches an empty Bundle; the fragment takes no arguments.
     */
    public static CarsInfoFragment newInstance() {
        Bundle args = new Bundle();
        CarsInfoFragment fragment = new CarsInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cars_info, container, false);

        initView(rootView);

        // Returns the view wrapped by attachToSwipeBack rather than the inflated root, so
        // swipe-back applies to this screen.
        return attachToSwipeBack(rootView);
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The "全部" tab and its id go in before getListData appends the group tabs, which keeps
        // mTabIds aligned with tab positions.
        mTabIds.add("1");
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        getListData();
        initRecycle();

        getCarsData("1");

        // Registered after the first tab is added, so only later tab switches trigger a load
        // through this listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 0 maps to "1"; position 2 maps to the second group id returned by
                // getListData.
                getCarsData(mTabIds.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads group "1" each time the fragment becomes visible again, for example after
        // returning from the add or edit screen, whatever tab is selected.
        getCarsData("1");
    }

    /**
     * Fetches the vehicle groups and appends one tab and one id per group, in response order.
     */
    private void getListData() {
        String accessToken = PreferencesUtil.getString(_mActivity, "TOKEN");
        Map<String, String> map = new HashMap<>();
        map.put("X-Access-Token", accessToken);
        Call<ResCarGroup> get = ApiFactory.getRequest().GetVehicleGroup(map);
        get.enqueue(new Callback<ResCarGroup>() {
            @Override
            public void onResponse(Call<ResCarGroup> call, Response<ResCarGroup> response) {
                // isSuccessful is checked first so body() is only read on an HTTP success; code
                // 200 is the server's own status inside the body.
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    for (ResCarGroup.ResultBean da : response.body().getResult()) {
                        tabLayout.addTab(tabLayout.newTab().setText(da.getName()));
                        mTabIds.add(da.getId());
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResCarGroup> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the vehicles of one group and replaces the list contents; failures and exceptions
     * leave the current list unchanged.
     */
    private void getCarsData(String groupId) {
        try {
            String accessToken = PreferencesUtil.getString(_mActivity, "TOKEN");
            Map<String, String> map = new HashMap<>();
            map.put("X-Access-Token", accessToken);
            // The id is sent as a query string, so groupId "1" gives
            // "vehicle/vehicle/queryByGroupId?vehicleGroupId=1".
            String path = "vehicle/vehicle/queryByGroupId?vehicleGroupId=" + groupId;
            Call<ResGetCarsByGroupId> get = ApiFactory.getRequest().QueryByGroupId(path, map);
            get.enqueue(new Callback<ResGetCarsByGroupId>() {
                @Override
                public void onResponse(Call<ResGetCarsByGroupId> call, Response<ResGetCarsByGroupId> response) {
                    if (response.isSuccessful() && response.body().getCode() == 200) {
                        // Both lists are cleared together so they stay index-aligned; new entities
                        // also discard any check marks from the previous list.
                        mData.clear();
                        mVehicleListBean.clear();
                        for (VehicleListBean da : response.body().getResult().getVehicleList()) {
                            String driver = da.getVehicleInfo().getVehicleDriver();
                            if (driver == null) {
                                // A missing driver shows as "驾驶员:无".
                                driver = "无";
                            }
                            VehicleInfoBean vehicleInfo = da.getVehicleInfo();
                            // The last text joins speed limit and dispatch name, so a limit of 80
                            // with dispatch name D shows as "限速:80,D".
                            mData.add(new CarInfoEntity(vehicleInfo.getVehicleTypeIcon(), vehicleInfo.getLicensePlate(), vehicleInfo.getImei(), "驾驶员:" + driver, "限速:" + vehicleInfo.getSpeedImit() + ","
                                    + vehicleInfo.getDispatchName(), false, true));
                            mVehicleListBean.add(da);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<ResGetCarsByGroupId> call, Throwable t) {
                }
            });
        } catch (Exception e) {

        }
    }

    private void initRecycle() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));

        mAdapter = new CarInfoAdapter(this,mData);

        mAdapter.setAnimationEnable(true);

        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);

        mRecyclerView.setAdapter(mAdapter);

        // Each group is fetched in full, so a load-more request is ended at once with no further
        // page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //编辑车辆信息
                start(UpdateCarInfoFragment.newInstance(mVehicleListBean.get(position)));
            }
        });

        // Child clicks only reach onItemChildClick for ids registered here.
        mAdapter.addChildClickViewIds(R.id.state_radio);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.state_radio) {
                    CarInfoEntity data = mData.get(position);
                    // Flips this row's check and hands the same entity back to setData so only
                    // that row is refreshed.
                    data.setCheck(!data.isCheck());
                    mAdapter.setData(position, data);
                }
            }
        });

    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mRecyclerView = view.findViewById(R.id.recycle);
        // The swipe layout's refresh handler at 276 only stops the spinner and does not reload
        // data.
        mSwipeRefreshLayout = view.findViewById(R.id.swipe);

        tabLayout = view.findViewById(R.id.tab);

        plsz_tv = view.findViewById(R.id.plsz_tv);
        set_linear = view.findViewById(R.id.set_linear);
        all_select = view.findViewById(R.id.all_select);
        cancle_tv = view.findViewById(R.id.cancle_tv);
        set_tv = view.findViewById(R.id.set_tv);

        plsz_tv.setOnClickListener(this);
        all_select.setOnClickListener(this);
        cancle_tv.setOnClickListener(this);
        set_tv.setOnClickListener(this);

        mToolbar.setMainTitle("车辆管理");
        mToolbar.setRightTitleText("新增");
        mToolbar.setRightImgVisibility(View.GONE);
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the add screen with an empty string argument.
                start(AddCarInfoFragment.newInstance(""));
            }
        });
        initToolbarNav(mToolbar);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        //设置下拉菜单
        initGroup();

        roleStringList.clear();
        roleStringList.add("分组");
        roleStringList.add("超速");
        listPopupAdapter = new ListPopupAdapter(roleStringList);
        popupWindow = new ListCommonPopup(_mActivity, listPopupAdapter, "批量设置");
        popupWindow.setPopupGravity(Gravity.BOTTOM);

        listPopupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ad, View view, int posi) {
                // Matched by label text, so the strings here must stay identical to those added at
                // 284 and 285.
                if (roleStringList.get(posi).equals("分组")) {
                    grouppw.showPopupWindow();
                }
                if (roleStringList.get(posi).equals("超速")) {
                    // A new InputPop is created on each tap; the field keeps the latest one so
                    // editVehicleGroup can dismiss it.
                    inputPop = new InputPop(CarsInfoFragment.this, "超速值");
                    inputPop.setPopupGravity(Gravity.CENTER);
                    inputPop.SetType();
                    inputPop.showPopupWindow();
                    inputPop.setOnclick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty input is rejected here because Integer.parseInt("") would
                            // throw.
                            if (inputPop.GetInputEt().isEmpty()) {
                                Toast.makeText(_mActivity, "请输入超速值", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            //开始组装请求包
                            reqEditVehicleGroup.setListLicensePlate(SelectPlts);
                            reqEditVehicleGroup.setSpeedImit(Integer.parseInt(inputPop.GetInputEt()));
                            //发送请求
                            editVehicleGroup();
                        }
                    });
                }
            }
        });

    }

    //选择分组类型的pop
    private void initGroup() {
        // Wraps groupList, which getData fills after the response arrives.
        groupAdapter = new ListPopupAdapter(groupList);
        grouppw = new ListCommonPopup(_mActivity, groupAdapter, "请选择分组");
        grouppw.setPopupGravity(Gravity.BOTTOM);

        getData();

        groupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //选择了分组
                reqEditVehicleGroup.setListLicensePlate(SelectPlts);
                // Position indexes groupIdList, which getData fills in the same order as the names
                // shown.
                reqEditVehicleGroup.setGroupId(groupIdList.get(position));
                editVehicleGroup();
            }
        });
    }

    /**
     * Serializes reqEditVehicleGroup with Gson, posts it as a JSON body with the token header, and
     * on a code-200 reply closes the popups, leaves batch mode and reloads group "1".
     */
    private void editVehicleGroup() {
        String accessToken = PreferencesUtil.getString(_mActivity, "TOKEN");
        Map<String, String> params = new HashMap<>();
        params.put("X-Access-Token", accessToken);
        String gsonString = new Gson().toJson(reqEditVehicleGroup);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gsonString);
        Call<BaseResponse> get = ApiFactory.getRequest().EditVehicleGroup(params, body);
        get.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // inputPop exists only after the speed path has been used at least once, so it
                    // is checked before dismissing.
                    if (inputPop != null) {
                        inputPop.dismiss();
                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    grouppw.dismiss();
                    // Hides the selection control on every row and swaps the bottom bar back, the
                    // same steps as the cancel branch of onClick.
                    for (CarInfoEntity da : mData) {
                        da.setGone(true);
                    }
                    mAdapter.notifyDataSetChanged();
                    set_linear.setVisibility(View.GONE);
                    plsz_tv.setVisibility(View.VISIBLE);
                    // Always reloads "全部", even if another tab is selected.
                    getCarsData("1");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches the group list for the group-choice popup, separately from the tab list loaded by
     * getListData.
     */
    private void getData() {
        //根据token获取分组数据
        try {

            String accessToken = PreferencesUtil.getString(_mActivity, "TOKEN");
            Map<String, String> map = new HashMap<>();
            map.put("X-Access-Token", accessToken);
            Call<ResCarGroup> get = ApiFactory.getRequest().GetVehicleGroupList(map);
            get.enqueue(new Callback<ResCarGroup>() {
                @Override
                public void onResponse(Call<ResCarGroup> call, Response<ResCarGroup> response) {
                    if (response.isSuccessful() && response.body().getCode() == 200) {
                        // Only groupList is cleared here; groupIdList is appended to without
                        // clearing.
                        groupList.clear();
                        for (ResCarGroup.ResultBean da : response.body().getResult()) {
                            groupList.add(da.getName());
                            groupIdList.add(da.getId());
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<ResCarGroup> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_select: //全选
                // Checks or unchecks every row according to the flipped flag, then refreshes the
                // whole list.
                if (allCheckState) {
                    allCheckState = false;
                    for (CarInfoEntity da : mData) {
                        da.setCheck(false);
                    }
                } else {
                    allCheckState = true;
                    for (CarInfoEntity da : mData) {
                        da.setCheck(true);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.cancle_tv://取消
                // Leaves batch mode by hiding each row's selection control; check states stay as
                // they were.
                for (CarInfoEntity da : mData) {
                    da.setGone(true);
                }
                mAdapter.notifyDataSetChanged();
                set_linear.setVisibility(View.GONE);
                plsz_tv.setVisibility(View.VISIBLE);
                break;
            case R.id.plsz_tv://批量设置
                // Enters batch mode by showing each row's selection control and the set_linear bar
                // in place of plsz_tv.
                for (CarInfoEntity da : mData) {
                    da.setGone(false);
                }
                mAdapter.notifyDataSetChanged();
                set_linear.setVisibility(View.VISIBLE);
                plsz_tv.setVisibility(View.GONE);
                break;
            case R.id.set_tv://设置
                // Rebuilds the selection from scratch on every tap, collecting each checked row's
                // car number.
                SelectPlts.clear();
                for (CarInfoEntity da : mData) {
                    if (da.isCheck()) {
                        SelectPlts.add(da.getCarNum());
                    }
                }
                // With nothing checked a toast is shown and the batch popup stays closed.
                if (SelectPlts.size() == 0) {
                    Toast.makeText(_mActivity, "请选择车辆", Toast.LENGTH_SHORT).show();
                    return;
                }
                popupWindow.showPopupWindow();
                break;
        }
    }
}
