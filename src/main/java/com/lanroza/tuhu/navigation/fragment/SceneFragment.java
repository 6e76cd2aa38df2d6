/*
 * Shows a grid of menu entries under group headings, fetched from the server for the selected
 * vehicle group, and opens a sibling screen when an entry is tapped. Each time the fragment
 * becomes visible, it requests the menu for selectGroupId and rebuilds the group popup. Picking a
 * group in the popup stores its id and requests the menu again. Menu responses are flattened into
 * the shared data list as heading, item and divider rows, which the grid adapter, its span lookup
 * and the click handler all read by position. A sequence counter drops menu responses overtaken by
 * a newer request, and an adapter identity check does the same for group responses.
 */
package com.lanroza.tuhu.navigation.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseMainFragment;
import com.lanroza.tuhu.common.adapter.HomeGroupAdapter;
import com.lanroza.tuhu.common.entity.HomeGroupEntity;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.HomeGroupPopupWindow;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.dailyoutput.fragment.OutputMainFragment;
import com.lanroza.tuhu.navigation.adapter.ScreenItemQuickAdapter;
import com.lanroza.tuhu.navigation.adapter.entity.ScreenMultipleEntity;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.ResCarGroup;
import com.lanroza.tuhu.network.model.Response.ResSceneMenu.ResGetSeceneMenu;
import com.lanroza.tuhu.operate.fragment.AttendanceFragment;
import com.lanroza.tuhu.operate.fragment.CarParkFragment;
import com.lanroza.tuhu.operate.fragment.DriveOutNumFragment;
import com.lanroza.tuhu.operate.fragment.ElectronicFenceFragment;
import com.lanroza.tuhu.operate.fragment.FuelRecordFragment;
import com.lanroza.tuhu.operate.fragment.MaintainRemindFragment;
import com.lanroza.tuhu.operate.fragment.PunchInFragment;
import com.lanroza.tuhu.operate.fragment.SpendRegisterFragment;
import com.lanroza.tuhu.operate.fragment.oil.AverageOilFragment;
import com.lanroza.tuhu.operate.fragment.vehicleuseapply.VehicleUseHomeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SceneFragment extends BaseMainFragment {
    private RecyclerView mRecyclerView;
    private SimpleToolbar mToolbar;
    private ScreenItemQuickAdapter multipleItemAdapter;
    /**
     * Backing rows shared by the grid adapter, the span-size lookup and the item click handler.
     * The list is cleared and refilled in place rather than replaced, and the adapter is notified
     * afterwards.
     */
    List<ScreenMultipleEntity> data = new ArrayList<>();
    private HomeGroupPopupWindow groupPopupWindow;
    private HomeGroupAdapter mListPopupAdapter;
    /**
     * Rows of the group popup. Index 0 is the all-groups entry added by getGroupData, and server
     * groups follow in response order.
     */
    private List<HomeGroupEntity> groupDatas = new ArrayList<>();
    /**
     * An empty string means all groups; otherwise it holds the id picked in the popup. It outlives
     * visibility changes, so each onSupportVisible requests the menu for the same group and marks
     * it selected again in the rebuilt popup.
     */
    private  String selectGroupId = "";
    /**
     * Incremented for each menu request so that only the latest one is applied. Once request 2 is
     * issued, the response to request 1 is dropped whenever it arrives.
     */
    private int menuRequestSeq;
    public static SceneFragment newInstance() {
        Bundle args = new Bundle();
        SceneFragment fragment = new SceneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scene,container,false);
        initView(view);
        return view;
    }

    /**
     * Builds the adapter before attaching its click listener; the order matters because
     * initAdapterClick dereferences multipleItemAdapter.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initList();
        initAdapterClick();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //请求功能菜单
        GetAppSubmenuT(selectGroupId);
        getGroupData();
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycle);
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setMainTitle("统计");
        mToolbar.setBackImgVisibility(View.GONE);
        mToolbar.setRightTitleText("全部分组");
        mToolbar.setRightImgVisibility(View.GONE);
        // The popup shown here is created by getGroupData, which runs from onSupportVisible.
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                groupPopupWindow.showPopupWindow( mToolbar.getmTxtRightTitle());
            }
        });
    }

    private void initAdapterClick() {
        multipleItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes data directly, and a null or empty appSign makes the tap do
                // nothing.
                String appSign = data.get(position).getAppSign();
                if (appSign == null || appSign.isEmpty()){
                    return;
                }
                // Each known appSign opens its screen as a sibling through the parent, which must
                // be a MainFragment for the cast to hold. Some targets receive selectGroupId so
                // they start on the current group, and unknown signs are ignored.
                switch (appSign){
                    case "outVehicle"://出车台数
                        ((MainFragment) getParentFragment()).startBrotherFragment(DriveOutNumFragment.newInstance());
                        break;
                    case "spendRegister"://费用登记（消费登记）
                        ((MainFragment) getParentFragment()).startBrotherFragment(SpendRegisterFragment.newInstance(selectGroupId));
                        break;
                    case "stopVehicleSite"://车辆停放点
                        ((MainFragment) getParentFragment()).startBrotherFragment(CarParkFragment.newInstance());
                        break;
                    case "addOilRegister"://加油记录
                        ((MainFragment) getParentFragment()).startBrotherFragment(FuelRecordFragment.newInstance());
                        break;
                    case "fence"://电子围栏
                        ((MainFragment) getParentFragment()).startBrotherFragment(ElectronicFenceFragment.newInstance());
                        break;
                    case "maintenanceReminder"://维保提醒
                        ((MainFragment) getParentFragment()).startBrotherFragment(MaintainRemindFragment.newInstance(selectGroupId));
                        break;
                    case "oilConsumption"://百公里油耗
                        ((MainFragment) getParentFragment()).startBrotherFragment(AverageOilFragment.newInstance(selectGroupId));
                        break;
                    case "useVehicleApply"://车辆使用申请
                        ((MainFragment) getParentFragment()).startBrotherFragment(VehicleUseHomeFragment.newInstance());
                        break;
                    case "vehicleDepartureRate"://出车率
                        ((MainFragment) getParentFragment()).startBrotherFragment(AttendanceFragment.newInstance(selectGroupId));
                        break;
                    case "clock"://考勤打卡
                        ((MainFragment) getParentFragment()).startBrotherFragment(PunchInFragment.newInstance());
                        break;
                    case "yield"://产量查询
                        ((MainFragment) getParentFragment()).startBrotherFragment(OutputMainFragment.newInstance(selectGroupId));
                        break;
                        default:
                            break;
                }
            }
        });
    }

    /**
     * 分组选择弹窗
     */
    private void getGroupData() {//获取车辆分组
        // Each call rebuilds the list, adapter and popup from scratch. The local popupAdapter copy
        // lets the callback tell whether a newer call has since replaced mListPopupAdapter.
        groupDatas.clear();
        mListPopupAdapter = new HomeGroupAdapter(groupDatas);
        final HomeGroupAdapter popupAdapter = mListPopupAdapter;
        groupPopupWindow = new HomeGroupPopupWindow(_mActivity, mListPopupAdapter);
        groupPopupWindow.setPopupGravity(Gravity.BOTTOM);
        String savedToken = PreferencesUtil.getString(_mActivity, "TOKEN");
        // The all-groups row carries no count and is marked selected only while selectGroupId is
        // empty. Choosing it is handled by position, not by the id stored here.
        groupDatas.add(new HomeGroupEntity("全部分组","", "1", selectGroupId.isEmpty()));//添加默认适配器数据
        Map<String, String> getMaps = new HashMap<>();
        getMaps.put("X-Access-Token", savedToken);
        ApiFactory.getRequest().GetVehicleGroup(getMaps).enqueue(new Callback<ResCarGroup>() {
            @Override
            public void onResponse(Call<ResCarGroup> call, Response<ResCarGroup> response) {
                // A response belonging to an older call is discarded, so its groups are not
                // appended to the list that a newer call has cleared and refilled.
                if (popupAdapter != mListPopupAdapter){
                    return;
                }
                if (response.isSuccessful()){
                    switch (response.body().getCode()){
                        case 200://请求成功
                            for (ResCarGroup.ResultBean bean :response.body().getResult()){
                                // Each server group is appended after the all-groups row and
                                // marked selected when its id equals selectGroupId.
                                groupDatas.add(new HomeGroupEntity(bean.getName(),String.valueOf(bean.getVehicleNumber()),bean.getId(), selectGroupId.equals(bean.getId())));
                            }
                            mListPopupAdapter.notifyDataSetChanged();
                            break;

                    }
                }
            }

            @Override
            public void onFailure(Call<ResCarGroup> call, Throwable t) {

            }
        });

        mListPopupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                mToolbar.setRightTitleText(groupDatas.get(position).getName());//点击后更新标题
                // Every row is first replaced with an unselected copy; only the tapped row is then
                // re-marked below, so exactly one row ends up selected.
                for (int i = 0; i < groupDatas.size(); i++) {//其他的全取消
                    mListPopupAdapter.setData(i, new
                            HomeGroupEntity( groupDatas.get(i).getName(),String.valueOf(groupDatas.get(i).getNum()),groupDatas.get(i).getId(),false));
                }
                // Position 0 is the all-groups row, so it maps to an empty group id rather than to
                // that row's own id.
                if (position == 0){
                    selectGroupId = "";
                    GetAppSubmenuT("");
                }else {
                    selectGroupId = groupDatas.get(position).getId();
                    GetAppSubmenuT(groupDatas.get(position).getId());
                }
                mListPopupAdapter.setData(position, new HomeGroupEntity(groupDatas.get(position).getName(),String.valueOf(groupDatas.get(position).getNum()), groupDatas.get(position).getId(),true));//选中view
                groupPopupWindow.dismiss();
            }
        });
    }

    private void initList() {
        multipleItemAdapter = new ScreenItemQuickAdapter(SceneFragment.this, data);
        // The grid has four columns, and each row takes as many of them as its entity's
        // getSpanSize returns. This lets headings, dividers and items be laid out with different
        // widths.
        GridLayoutManager manager = new GridLayoutManager(_mActivity,4);
        mRecyclerView.setLayoutManager(manager);
        multipleItemAdapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
                return data.get(position).getSpanSize();//使用Position
            }
        });
        mRecyclerView.setAdapter(multipleItemAdapter);
    }

    private void GetAppSubmenuT(String groupId) {
        // Pre-incremented and captured, so the callback can compare it against the latest value of
        // menuRequestSeq.
        final int requestSeq = ++menuRequestSeq;
        try {
            String savedToken = PreferencesUtil.getString(_mActivity,"TOKEN");
            Map<String, String> getMaps = new HashMap<>();
            getMaps.put("X-Access-Token", savedToken);
            // The token is sent both as the X-Access-Token header and as an argument, together
            // with a fixed id string and the group id; an empty group id is what the all-groups
            // choice passes.
            ApiFactory.getRequest().GetAppSubmenuT(getMaps,"1240165353929461762",savedToken,groupId).enqueue(new Callback<ResGetSeceneMenu>() {
                @Override
                public void onResponse(Call<ResGetSeceneMenu> call, Response<ResGetSeceneMenu> response) {
                    // A newer menu request has been issued, so this response is ignored.
                    if (requestSeq != menuRequestSeq){
                        return;
                    }
                    if (response.isSuccessful()){
                        switch (response.body().getCode()){
                            case 200://获取数据
                                // Rebuilds the rows: each server group becomes a heading row,
                                // followed by one image-text row per child and then a divider.
                                data.clear();//清空数据集
                                for (ResGetSeceneMenu.ResultBean bean :response.body().getResult()){
                                    data.add(new ScreenMultipleEntity(ScreenMultipleEntity.TEXT, ScreenMultipleEntity.TEXT_SPAN_SIZE,bean.getName()));//分组标题
                                    for (ResGetSeceneMenu.ResultBean.ChildrenBean bean1 :bean.getChildren()){//子菜单
                                        int countNum = bean1.getCountNum();
                                        String countNumStr;//数量
                                        // A countNum of -1 is turned into an empty string so that
                                        // no count is shown. For example, 5 becomes "5" and -1
                                        // becomes "".
                                        if (countNum == -1){
                                            countNumStr = ""; //-1表示不显示数量
                                        }else {
                                            countNumStr = String.valueOf(countNum);
                                        }
                                        data.add(new ScreenMultipleEntity(ScreenMultipleEntity.IMG_TEXT, ScreenMultipleEntity.IMG_TEXT_SPAN_SIZE,bean1.getName(),bean1.getIcon(), countNumStr, bean1.getAppSign()));//菜单项
                                    }
                                    data.add(new ScreenMultipleEntity(ScreenMultipleEntity.LINE, ScreenMultipleEntity.TEXT_SPAN_SIZE));//分隔线
                                }
                                // Removes the divider after the last group; the size check avoids
                                // remove(-1) when the result was empty. Two groups with 3 and 2
                                // children give 2+5+2 = 9 rows, which become 8.
                                if (data.size() != 0){ //有可能没数据
                                    data.remove(data.size() -1 );// 移除最后一个分隔线
                                }

                                multipleItemAdapter.notifyDataSetChanged();
                                break;
                            default:
                        }
                    }else {
                        response.code();
                        // A non-2xx HTTP status shows a toast with its message. A 2xx response
                        // with a code other than 200 leaves the grid unchanged.
                        Toast.makeText(_mActivity,"获取失败"+response.message(),Toast.LENGTH_SHORT).show();
                        //请求失败
                    }
                }

                @Override
                public void onFailure(Call<ResGetSeceneMenu> call, Throwable t) {
                    //请求失败
                    Toast.makeText(_mActivity,"获取失败",Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
