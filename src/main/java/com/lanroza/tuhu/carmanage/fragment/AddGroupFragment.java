/*
 * Collects a new vehicle group's name, oil price, three switch flags and a set of chosen users,
 * then posts them as JSON with the stored token in an X-Access-Token header. initView binds the
 * views, fills the fixed holiday list and wires the holiday popup and the save action.
 * onLazyInitView later builds the user multi-select popup and fetches users into mUsersData. The
 * shared reqAddVehicleGroup is filled in two steps: the user popup's confirm button sets its user
 * ids, and saveGroup sets the other fields just before serializing the whole object. A 200 reply
 * code pops back to the previous screen; any other code shows the server's message.
 */
package com.lanroza.tuhu.carmanage.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.suke.widget.SwitchButton;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.adapter.FenceCarsEntity;
import com.lanroza.tuhu.common.adapter.ListPopupAdapter;
import com.lanroza.tuhu.common.adapter.MultSelectPopAdapter;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.ListCommonPopup;
import com.lanroza.tuhu.common.view.MultSelectPop;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqAddVehicleGroup;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResGetGroupUserList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddGroupFragment extends BaseBackFragment {

    private TextView holiday_num_tv;
    private List<String> holidayDatas=new ArrayList<>();
    private ListPopupAdapter listPopupAdapter;
    private ListCommonPopup popupWindow;
    private TextView select_user_tv;
    private SimpleToolbar mToolbar;
    private MultSelectPop mUserPop;
    private MultSelectPopAdapter mUsersAdapter;
    /**
     * Backing list for the user popup; each entry is a FenceCarsEntity whose second field holds a
     * user's real name and whose boolean marks it as selected.
     */
    private List<FenceCarsEntity> mUsersData=new ArrayList<>();
    private EditText name_tv,oil_num_tv;
    private SwitchButton is_result_oil,is_result_rate,state;
    /**
     * Built once per fragment and shared by the user popup and saveGroup, so user ids chosen
     * earlier are still on it when the group is serialized.
     */
    ReqAddVehicleGroup reqAddVehicleGroup=new ReqAddVehicleGroup();
    public static AddGroupFragment newInstance() {
        Bundle args = new Bundle();
        AddGroupFragment fragment = new AddGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_group, container, false);
        initView(root);
        return attachToSwipeBack(root);
    }
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initUserPopup();
        GetUserList();
    }
    private void initView(View root){
        mToolbar=root.findViewById(R.id.toolbar);
        select_user_tv=root.findViewById(R.id.select_user_tv);
        name_tv=root.findViewById(R.id.name_tv);
        oil_num_tv=root.findViewById(R.id.oil_num_tv);
        holiday_num_tv=root.findViewById(R.id.holiday_num_tv);
        is_result_oil=root.findViewById(R.id.is_result_oil);
        is_result_rate=root.findViewById(R.id.is_result_rate);
        state=root.findViewById(R.id.state);
        mToolbar.setMainTitle("编辑分组");
        mToolbar.setRightTitleText("保存");
        mToolbar.setRightImgVisibility(View.GONE);

        initToolbarNav(mToolbar);
        // The adapter is built over holidayDatas before getData fills it, so it relies on seeing
        // the labels added to that same list afterwards.
        listPopupAdapter =new ListPopupAdapter(holidayDatas);

        popupWindow = new ListCommonPopup(_mActivity, listPopupAdapter,"请选择假期");
        popupWindow.setPopupGravity(Gravity.BOTTOM);

        // Item clicks read holidayDatas by position, so the labels must stay in this fixed order.
        getData();
        listPopupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only the label text changes here; the position picks the string, e.g. position 0
                // shows the first label added in getData.
                holiday_num_tv.setText(holidayDatas.get(position));
                popupWindow.dismiss();
            }
        });
        holiday_num_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showPopupWindow();
            }
        });

        select_user_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mUserPop is assigned only in initUserPopup, which runs from onLazyInitView, so
                // this listener depends on that call having happened first.
                mUserPop.showPopupWindow();
            }
        });

        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                saveGroup();

            }
        });

    }
    private void saveGroup(){
        // The save action is disabled before any work so a second tap can't send a duplicate
        // request; every early return below and both network callbacks turn it back on.
        mToolbar.setRightTitleStatus(false);
        String token= PreferencesUtil.getString(_mActivity,"TOKEN");
        HashMap<String,String> headers=new HashMap<>();
        headers.put("X-Access-Token",token);
        String name=name_tv.getText().toString().trim();
        if(name.isEmpty()){
            Toast.makeText(_mActivity,"请填写名称",Toast.LENGTH_SHORT).show();
            name_tv.setFocusable(true);
            name_tv.requestFocus();
            mToolbar.setRightTitleStatus(true);
            return ;
        }

        String oil_num=oil_num_tv.getText().toString().trim();
        if(oil_num.isEmpty()){
            Toast.makeText(_mActivity,"请填写油价",Toast.LENGTH_SHORT).show();
            oil_num_tv.setFocusable(true);
            oil_num_tv.requestFocus();
            mToolbar.setRightTitleStatus(true);
            return ;
        }
        reqAddVehicleGroup.setName(name);
        // Only empty input is rejected before this parse; input that does not parse is rejected here.
        try{
            reqAddVehicleGroup.setOilPrice(Double.parseDouble(oil_num));
        }catch (NumberFormatException e){
            Toast.makeText(_mActivity,"请填写油价",Toast.LENGTH_SHORT).show();
            oil_num_tv.setFocusable(true);
            oil_num_tv.requestFocus();
            mToolbar.setRightTitleStatus(true);
            return ;
        }
        // The two report switches map checked to 1 and unchecked to 0.
        if(is_result_oil.isChecked())
            reqAddVehicleGroup.setIsAverageFuel(1);
        else
            reqAddVehicleGroup.setIsAverageFuel(0);
        if(is_result_rate.isChecked())
            reqAddVehicleGroup.setIsDepartureRate(1);
        else
            reqAddVehicleGroup.setIsDepartureRate(0);
        // The state flag is inverted compared to the other two: a checked switch sends 0 and an
        // unchecked one sends 1.
        if(state.isChecked())
            reqAddVehicleGroup.setState(0);
        else
            reqAddVehicleGroup.setState(1);
        Gson gson=new Gson();

        // Gson serializes every field of reqAddVehicleGroup, including the user ids set earlier by
        // the popup's confirm button.
        String json=gson.toJson(reqAddVehicleGroup);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        ApiFactory.getRequest().AddVehicleGroup(headers,requestBody).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Re-enables save for any reply; an HTTP error reply neither navigates nor shows a
                // message.
                mToolbar.setRightTitleStatus(true);
                if(response.isSuccessful()){
                    if(response.body().getCode()==200){
                        // Leaving the screen on code 200 is the only success path.
                        _mActivity.onBackPressed();
                    }else{
                        Toast.makeText(_mActivity,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                    }

                }
            }
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                mToolbar.setRightTitleStatus(true);
            }
        });
    }
    private void initUserPopup() {
        // The adapter is built directly over mUsersData, so the confirm handler, which reads
        // mUsersData, sees the states the toggles below store through setData.
        mUsersAdapter =new MultSelectPopAdapter(mUsersData);

        mUserPop=new MultSelectPop(_mActivity,mUsersAdapter);
        mUserPop.setPopupGravity(Gravity.BOTTOM);

        mUsersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Replaces the entry with a copy whose selected flag is flipped, keeping id and
                // name; notifyItemChanged then redraws just that row.
                mUsersAdapter.setData(position,new FenceCarsEntity(mUsersData.get(position).getId(),
                        mUsersData.get(position).getPlt(),
                        !mUsersData.get(position).isState()));
                mUsersAdapter.notifyItemChanged(position);
            }
        });
        mUsersAdapter.addChildClickViewIds(R.id.car_state);
        mUsersAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int id = view.getId();
                // Tapping the car_state view inside a row toggles selection the same way as
                // tapping the row itself.
                if (id == R.id.car_state) {
                    mUsersAdapter.setData(position,new FenceCarsEntity(mUsersData.get(position).getId(),
                            mUsersData.get(position).getPlt(),
                            !mUsersData.get(position).isState()));
                    mUsersAdapter.notifyItemChanged(position);
                }
            }
        });
        mUserPop.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String plate_num="";
                String ids="";
                // Builds two parallel comma-joined strings from selected entries in list order,
                // e.g. selected ids "7" and "9" with names "Li" and "Wu" give "7,9," and "Li,Wu,".
                for(FenceCarsEntity fenceCarsEntity:mUsersData){
                    if(fenceCarsEntity.isState()){
                        ids+=fenceCarsEntity.getId()+",";
                        plate_num+=fenceCarsEntity.getPlt()+",";
                    }
                }
                // drop the trailing comma, if anything was selected
                if(!plate_num.isEmpty()){
                    plate_num=plate_num.substring(0,plate_num.length()-1);
                    ids=ids.substring(0,ids.length()-1);
                }
                // With nothing selected both strings stay empty, so the label is cleared and the
                // request's user ids become an empty string.
                select_user_tv.setText(plate_num);
                reqAddVehicleGroup.setUserIds(ids);
                mUserPop.dismiss();
            }
        });
    }
    /**
     * Runs once from onLazyInitView; results are appended to mUsersData without clearing it first.
     */
    private void GetUserList(){
        try{
            String token= PreferencesUtil.getString(_mActivity,"TOKEN");
            HashMap<String,String> headers=new HashMap<>();
            headers.put("X-Access-Token",token);
            ApiFactory.getRequest().GetGroupUserList(headers).enqueue(new Callback<ResGetGroupUserList>() {
                @Override
                public void onResponse(Call<ResGetGroupUserList> call, Response<ResGetGroupUserList> response) {
                    if(response.isSuccessful()){
                        // The adapter is refreshed whenever the body reports success, even if the
                        // code is not 200 and nothing was added.
                        if(response.body().isSuccess()){
                            if(response.body().getCode()==200){
                                // Flattens the nested role and user lists into one flat list,
                                // every user starting unselected.
                                for(ResGetGroupUserList.ResultBean.RoleInfoModelsBean resultBean:response.body().getResult().getRoleInfoModels()){
                                    for(ResGetGroupUserList.ResultBean.RoleInfoModelsBean.UserInfoModelsBean userInfoModelsBean:resultBean.getUserInfoModels()) {
                                        mUsersData.add(new FenceCarsEntity(userInfoModelsBean.getId(), userInfoModelsBean.getRealname(), false));
                                    }
                                }
                            }
                            mUsersAdapter.notifyDataSetChanged();
                        }
                    }else{
                        // Only an HTTP-level error is reported here; a body without success is
                        // silently ignored.
                        Toast.makeText(_mActivity,"获取失败"+response.message(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResGetGroupUserList> call, Throwable t) {
                    Toast.makeText(_mActivity,"获取失败",Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Supplies the fixed holiday options shown in the holiday popup, in the order the click
     * handler indexes them.
     */
    private void getData() {
        holidayDatas.add("双休");
        holidayDatas.add("周六");
        holidayDatas.add("周日");
        holidayDatas.add("午休");
        holidayDatas.add("休1天");
        holidayDatas.add("休2天");
        holidayDatas.add("休3天");
        holidayDatas.add("休4天");
        holidayDatas.add("休5天");
        holidayDatas.add("休6天");
    }
}
