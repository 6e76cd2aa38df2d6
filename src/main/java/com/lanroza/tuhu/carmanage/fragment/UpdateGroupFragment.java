/*
 * Shows a form for editing an existing vehicle group, pre-filled from the group passed in, and
 * saves the edited group to the server. The group arrives as a serializable argument: onCreate
 * reads it and onLazyInitView copies its fields into the widgets. onLazyInitView also builds the
 * member picker and fetches the members it lists. The holiday picker and the save handler are
 * wired up when the view is created. Saving reads the widgets back into one shared request object,
 * which the member picker's confirm button also writes the chosen member ids into.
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
import com.lanroza.tuhu.common.utils.StringUtils;
import com.lanroza.tuhu.common.view.ListCommonPopup;
import com.lanroza.tuhu.common.view.MultSelectPop;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqAddVehicleGroup;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResCarGroup;
import com.lanroza.tuhu.network.model.Response.ResGetGroupUserList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateGroupFragment extends BaseBackFragment {

    private SimpleToolbar mToolbar;
    private EditText name_tv;
    private TextView select_user_tv;
    private EditText oil_num_tv;
    private TextView holiday_num_tv;
    private SwitchButton is_result_oil;
    private SwitchButton is_result_rate;
    private SwitchButton state;
    /**
     * Holiday picker, built in initView over holidayDatas; choosing a row copies that row's text
     * into holiday_num_tv.
     */
    private ListCommonPopup popupWindow;
    ListPopupAdapter listPopupAdapter;
    private List<String> holidayDatas = new ArrayList<>();
    /**
     * Member rows shown by mUserPop; each row's state flag records whether that member is
     * currently ticked.
     */
    private List<FenceCarsEntity> mUsersData = new ArrayList<>();
    private MultSelectPop mUserPop;
    private MultSelectPopAdapter mUsersAdapter;
    /**
     * Shared request object: the member picker's confirm button writes user ids into it, and
     * updateGroup fills in every other field before sending it.
     */
    ReqAddVehicleGroup reqAddVehicleGroup = new ReqAddVehicleGroup();
    /**
     * Group being edited, read from the arguments in onCreate; its id is what updateGroup sends so
     * the server updates this group.
     */
    ResCarGroup.ResultBean currentData;

    /**
     * Stores the bean under the "data" key, which onCreate reads back, so the group survives
     * fragment re-creation along with the arguments.
     */
    public static UpdateGroupFragment newInstance(ResCarGroup.ResultBean bean) {
        Bundle args = new Bundle();
        UpdateGroupFragment fragment = new UpdateGroupFragment();
        args.putSerializable("data",bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null){
            currentData = (ResCarGroup.ResultBean)bundle.getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is the one used for adding a group; initView retitles the toolbar for
        // editing.
        View rootView = inflater.inflate( R.layout.fragment_add_group, container, false );
        initView( rootView );
        return attachToSwipeBack( rootView );
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        name_tv.setText(currentData.getName());
        // Concatenating with an empty string turns the numeric price into text, e.g. 7.5 becomes
        // "7.5".
        oil_num_tv.setText(""+currentData.getOilPrice());
        holiday_num_tv.setText(currentData.getRestType());
        select_user_tv.setText(StringUtils.getPreDay(currentData.getUserNameList()));
        if (currentData.getIsAverageFuel()==1){
            is_result_oil.setChecked(true);
        }else {
            is_result_oil.setChecked(false);
        }
        if (currentData.getIsDepartureRate()==1){
            is_result_rate.setChecked(true);
        }else {
            is_result_rate.setChecked(false);
        }
        // The enable switch is inverted against the stored value: state 0 shows as checked and any
        // other value as unchecked; updateGroup applies the same mapping in reverse.
        if (currentData.getState()==0){
            state.setChecked(true);
        }else {
            state.setChecked(false);
        }
        // The picker must exist before GetUserList runs, because the list callback notifies
        // mUsersAdapter.
        initUserPopup();
        GetUserList();
    }

    private void initView(View view) {
        mToolbar = (SimpleToolbar) view.findViewById( R.id.toolbar );
        name_tv = view.findViewById( R.id.name_tv );
        select_user_tv = view.findViewById(R.id.select_user_tv);
        oil_num_tv =view.findViewById(R.id.oil_num_tv);
        holiday_num_tv = view.findViewById(R.id.holiday_num_tv);
        is_result_oil = view.findViewById(R.id.is_result_oil);
        is_result_rate = view.findViewById(R.id.is_result_rate);
        state = view.findViewById(R.id.state);
        mToolbar.setMainTitle("编辑分组");
        mToolbar.setRightTitleText("保存");
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);

        // The adapter wraps holidayDatas itself, so the rows that getData adds just below are the
        // ones the popup shows.
        listPopupAdapter = new ListPopupAdapter(holidayDatas);
        popupWindow = new ListCommonPopup(_mActivity, listPopupAdapter, "请选择假期");
        popupWindow.setPopupGravity(Gravity.BOTTOM);
        getData();
        listPopupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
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
                mUserPop.showPopupWindow();
            }
        });
        // NoDoubleClickListener filters repeated taps so one tap produces one save request.
        mToolbar.setRightTitleClickListener( new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                updateGroup();
            }
        } );
    }

    /**
     * Validates the form, copies every widget into reqAddVehicleGroup, and posts it as JSON with
     * the stored token in the X-Access-Token header.
     */
    private void updateGroup(){
        String token = PreferencesUtil.getString(_mActivity,"TOKEN");
        HashMap<String,String> map = new HashMap<>(  );
        map.put( "X-Access-Token",token );
        String name = name_tv.getText().toString().trim();
        // Blank or whitespace-only input stops here, and focus moves to the field that needs
        // fixing.
        if (name.isEmpty()){
            Toast.makeText(_mActivity,"请填写名称",Toast.LENGTH_SHORT).show();
            name_tv.setFocusable(true);
            name_tv.requestFocus();
            return;
        }
        String oil = oil_num_tv.getText().toString().trim();
        if (oil.isEmpty()){
            Toast.makeText(_mActivity,"请填写油价",Toast.LENGTH_SHORT).show();
            oil_num_tv.setFocusable(true);
            oil_num_tv.requestFocus();
            return;
        }
        reqAddVehicleGroup.setName(name);
        // The oil price must parse as a number before it is sent.
        try {
            reqAddVehicleGroup.setOilPrice(Double.parseDouble(oil));
        } catch (NumberFormatException e) {
            Toast.makeText(_mActivity,"请填写油价",Toast.LENGTH_SHORT).show();
            oil_num_tv.setFocusable(true);
            oil_num_tv.requestFocus();
            return;
        }
        // Both switches map to 1 when checked and 0 when not, matching how onLazyInitView reads
        // them.
        if (is_result_oil.isChecked()){
            reqAddVehicleGroup.setIsAverageFuel(1);
        }else {
            reqAddVehicleGroup.setIsAverageFuel(0);
        }
        if (is_result_rate.isChecked()){
            reqAddVehicleGroup.setIsDepartureRate(1);
        }else {
            reqAddVehicleGroup.setIsDepartureRate(0);
        }
        if (state.isChecked()){
            reqAddVehicleGroup.setState(0);
        }else {
            reqAddVehicleGroup.setState(1);
        }
        // The user ids are not set here; they keep whatever the member picker's confirm button
        // last wrote, so a save made without confirming the picker leaves that field untouched.
        reqAddVehicleGroup.setId(currentData.getId());
        reqAddVehicleGroup.setRestType(holiday_num_tv.getText().toString().trim());

        // Gson serialises every field of the request object, including userIds set earlier by the
        // picker.
        String json = new Gson().toJson(reqAddVehicleGroup);
        RequestBody requestBodyJson = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);


        // Disables the save button until the server responds. onResponse and onFailure turn it
        // back on.
        mToolbar.setRightTitleStatus( false );
        ApiFactory.getRequest().UpdateVehicleGroup(map,requestBodyJson)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // Re-enabled before any check so that both success and error responses
                        // leave the button usable.
                        mToolbar.setRightTitleStatus( true );
                        if (response.isSuccessful()){
                            // HTTP success alone is not enough; the body's code must be 200,
                            // otherwise the server's own message is shown.
                            if (response.body().getCode()==200){
                                Toast.makeText(_mActivity,"成功",Toast.LENGTH_SHORT).show();
                                // On success the fragment is popped, returning to the previous
                                // screen.
                                _mActivity.onBackPressed();
                            }else {
                                Toast.makeText(_mActivity,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                            }


                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        mToolbar.setRightTitleStatus( true );
                        Toast.makeText(_mActivity,"保存失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Builds the multi-select member popup over mUsersData; a tap on a row or on its car_state
     * child toggles that row, and confirm writes the ticked selection back.
     */
    private void initUserPopup() {
        mUsersAdapter = new MultSelectPopAdapter(mUsersData);
        mUserPop = new MultSelectPop(_mActivity, mUsersAdapter);
        mUserPop.setPopupGravity(Gravity.BOTTOM);
        mUsersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Replaces the row with a new entity that has the same id and name but the
                // opposite state, then redraws only that row.
                mUsersAdapter.setData(position,new FenceCarsEntity(mUsersData.get(position).getId(),
                        mUsersData.get(position).getPlt(),!mUsersData.get(position).isState()));
                mUsersAdapter.notifyItemChanged(position);

            }
        });
        // Child clicks are only delivered for ids registered here, so the car_state view must be
        // added before the child listener can fire.
        mUsersAdapter.addChildClickViewIds(R.id.car_state);
        mUsersAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.car_state) {
                    mUsersAdapter.setData(position,new FenceCarsEntity(mUsersData.get(position).getId(),
                            mUsersData.get(position).getPlt(),!mUsersData.get(position).isState()));
                    mUsersAdapter.notifyItemChanged(position);
                }
            }
        });

        // Joins the ticked rows in list order: ticked ids 3 and 7 build "3,7," and the trailing
        // comma is cut to give "3,7". The names are shown in the text view and the ids go to the
        // request.
        mUserPop.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String plts = "";
                String ids = "";
                for (FenceCarsEntity item : mUsersData) {
                    if (item.isState()) {
                        ids += item.getId() + ",";
                        plts += item.getPlt() + ",";
                    }

                }
                // strip the trailing comma, if anything was selected
                String pltstr = plts.isEmpty() ? "" : plts.substring(0,plts.length()-1);
                String idstr  = ids.isEmpty() ? "" : ids.substring(0,ids.length()-1);
                select_user_tv.setText(pltstr);
                reqAddVehicleGroup.setUserIds(idstr);
                mUserPop.dismiss();
            }
        });
    }

    /**
     * Fetches the users grouped by role and flattens them into mUsersData, each starting unticked.
     */
    private void GetUserList() {
        try {
            String token = PreferencesUtil.getString( _mActivity, "TOKEN" );
            HashMap<String, String> map = new HashMap<>();
            map.put( "X-Access-Token", token );

            ApiFactory.getRequest().GetGroupUserList( map ).enqueue( new Callback<ResGetGroupUserList>() {
                @Override
                public void onResponse(Call<ResGetGroupUserList> call, Response<ResGetGroupUserList> response) {
                    if (response.isSuccessful()) {
                        if (response.body().isSuccess()) {
                            if (response.body().getCode()==200){
                                // Each role carries its own user list; the nested loops add every
                                // user of every role in order, so a user listed under two roles
                                // appears twice.
                                List<ResGetGroupUserList.ResultBean.RoleInfoModelsBean> models = response.body().getResult().getRoleInfoModels();
                                for (ResGetGroupUserList.ResultBean.RoleInfoModelsBean role : models) {
                                    List<ResGetGroupUserList.ResultBean.RoleInfoModelsBean.UserInfoModelsBean> users = role.getUserInfoModels();
                                    for (ResGetGroupUserList.ResultBean.RoleInfoModelsBean.UserInfoModelsBean user : users
                                    ) {
                                        mUsersData.add( new FenceCarsEntity( user.getId(), user.getRealname(), false ) );
                                    }

                                }
                            }
                            // Runs whenever the body reports success, even if the code is not 200;
                            // in that case no rows are added.
                            mUsersAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText( _mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT ).show();

                    }
                }

                @Override
                public void onFailure(Call<ResGetGroupUserList> call, Throwable t) {
                    Toast.makeText( _mActivity, "获取失败", Toast.LENGTH_SHORT ).show();
                }
            } );

        } catch (Exception ex) {
            // Covers exceptions thrown while building or enqueuing the call; errors from the
            // request itself arrive in onFailure instead.
            ex.printStackTrace();
        }

    }

    /**
     * Fills the fixed holiday choices shown by the holiday popup; the chosen text is sent as
     * restType unchanged.
     */
    private void getData(){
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
