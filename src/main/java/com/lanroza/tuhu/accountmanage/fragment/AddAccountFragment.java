/*
 * Builds a form for creating an account. The form's header holds avatar, name, phone, password,
 * sex, role and vehicle-group fields, and a RecyclerView below it has thirteen rows, nine of which
 * hold uploaded certificate photos. Tapping the avatar or an image row opens a camera or gallery
 * picker whose request code is the row position, or 0 for the avatar; onActivityResult uploads the
 * compressed file, and UpLoadImg writes the returned name into that row or into userHeadImg. Role
 * and group choices come from two server lists and end up in currentRole and the shared
 * reqNewUserModel. Saving validates the form and posts the model; a reply code of 8015 leads
 * through getCode to an SMS-code popup, which calls saveUser again with the typed code and so
 * switches it to the code-checking endpoint.
 */
package com.lanroza.tuhu.accountmanage.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.accountmanage.adapter.AddAccountMultiAdapter;
import com.lanroza.tuhu.accountmanage.adapter.entity.AddAccountEntity;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.adapter.FenceCarsEntity;
import com.lanroza.tuhu.common.adapter.ListPopupAdapter;
import com.lanroza.tuhu.common.adapter.MultSelectPopAdapter;
import com.lanroza.tuhu.common.utils.GlideEngine;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.InputPop;
import com.lanroza.tuhu.common.view.ListCommonPopup;
import com.lanroza.tuhu.common.view.MultSelectPop;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.common.view.TakePhotoPop;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqNewUserModel;
import com.lanroza.tuhu.network.model.Request.RequestRegisterCode;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResAddNewUser;
import com.lanroza.tuhu.network.model.Response.ResGetAllVehicleGroupList;
import com.lanroza.tuhu.network.model.Response.ResGetRoleList;
import com.lanroza.tuhu.network.model.Response.ResRegisterCode;
import com.lanroza.tuhu.network.model.Response.ResUpLoadImg;
import com.lanroza.tuhu.user.activity.UserActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on BaseBackFragment for _mActivity, initToolbarNav, attachToSwipeBack and the
 * onLazyInitView hook, so mData, mAdapter, mGroupAdapter and mGroupPop stay null until that hook
 * has run.
 */
public class AddAccountFragment extends BaseBackFragment {
    private SimpleToolbar mToolbar;
    private RecyclerView mRecyclerView;
    /**
     * Holds the last picker result; onActivityResult replaces it each time and uploads only its
     * first entry.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private AddAccountMultiAdapter mAdapter;
    /**
     * Row models built by getDatas; saveUser, the row click switch and UpLoadImg all address rows
     * by fixed positions, so those positions must match the order in getDatas.
     */
    private List<AddAccountEntity> mData;
    private CircleImageView user_img;
    private EditText user_name;
    private EditText phone;
    private EditText pwd_tv;
    private RadioButton man_radio;
    private RadioButton woman_radio;
    /**
     * Role ids kept parallel by index to the role names in roleStringList: getData fills both in
     * one loop, and the role popup maps a clicked position to the name in one and the id in the
     * other.
     */
    private List<String> roleList = new ArrayList<>();
    private List<String> roleStringList = new ArrayList<>();
    /**
     * Server-side name of the uploaded avatar; while it is empty, saveUser leaves the avatar field
     * of the request unset.
     */
    private String userHeadImg = "";
    /**
     * Id of the chosen role; saveUser refuses to submit while it is empty.
     */
    String currentRole = "";

    private LinearLayout group_manage_line;
    private LinearLayout user_post_line;
    private TextView user_post;
    private TextView group_manage;
    private MultSelectPopAdapter mGroupAdapter;
    private MultSelectPop mGroupPop;
    /**
     * Vehicle groups shown in the multi-select popup; each entry's state flag marks it as ticked,
     * and the confirm button builds the group id string from these flags.
     */
    private List<FenceCarsEntity> mGroupData = new ArrayList<>();

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments.
     */
    public static AddAccountFragment newInstance() {
        Bundle args = new Bundle();

        AddAccountFragment fragment = new AddAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only binds views and listeners here; the row list, the group popup and the group download
     * wait for onLazyInitView, and the swipe-back wrapper from attachToSwipeBack becomes the root
     * view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_account, container, false);
        initVew(view);
        return attachToSwipeBack(view);
    }

    /**
     * Order matters: getGroupData's callback notifies mGroupAdapter, which initGroupPopup creates,
     * and initList must run before any save because saveUser reads rows of mData.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initList();
        initGroupPopup();
        getGroupData();
    }
    /**
     * The two radio handlers set both buttons explicitly, so a click leaves only the clicked one
     * checked.
     */
    private void initVew(View view) {
        mRecyclerView = view.findViewById(R.id.recycle);
        mRecyclerView.setNestedScrollingEnabled(false);
        user_img = view.findViewById(R.id.user_img);
        user_name = view.findViewById(R.id.user_name);
        phone = view.findViewById(R.id.phone);
        pwd_tv = view.findViewById(R.id.pwd_tv);
        user_post = view.findViewById(R.id.user_post);
        group_manage = view.findViewById(R.id.group_manage);
        group_manage_line = view.findViewById(R.id.group_manage_line);
        user_post_line = view.findViewById(R.id.user_post_line);
        man_radio = view.findViewById(R.id.man_radio);
        woman_radio = view.findViewById(R.id.woman_radio);
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setMainTitle("账号信息");
        mToolbar.setRightImgVisibility(View.GONE);
        mToolbar.setRightTitleText("保存");
        initToolbarNav(mToolbar);
        // The save button passes an empty code, which selects the add-user request in saveUser
        // rather than the code-checking one.
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                saveUser("");
            }
        });

        man_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                man_radio.setChecked(true);
                woman_radio.setChecked(false);
            }
        });

        woman_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                man_radio.setChecked(false);
                woman_radio.setChecked(true);
            }
        });

        // Request code 0 marks the avatar; UpLoadImg's case 0 stores the result as the head image
        // instead of a row.
        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTakePhoto(0);
            }
        });

        // A new adapter and popup are built on every tap and the roles are fetched again; the
        // popup opens first with whatever roleStringList already holds, and getData refreshes it
        // through the listPopupAdapter field when the reply arrives.
        user_post_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listPopupAdapter = new ListPopupAdapter(roleStringList);
                ListCommonPopup popupWindow = new ListCommonPopup(_mActivity, listPopupAdapter,"请选择分组");
                popupWindow.setPopupGravity(Gravity.BOTTOM);
                popupWindow.showPopupWindow();
                getData();
                listPopupAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // The same position indexes both parallel lists, so the shown name and the
                        // stored id stay matched.
                        user_post.setText(roleStringList.get(position));
                        currentRole = roleList.get(position);
                        popupWindow.dismiss();
                    }
                });
            }
        });

        // The group popup is built once in initGroupPopup, so earlier ticks are still shown when
        // it is reopened.
        group_manage_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGroupPop.showPopupWindow();
            }
        });

    }
    /**
     * Refers to the adapter of the most recently opened role popup; getData notifies it, so
     * getData must only run after this field has been assigned.
     */
    ListPopupAdapter listPopupAdapter;
    /**
     * Fetches the roles with the stored token in the X-Access-Token header. On code 200 both lists
     * are cleared and refilled in server order, which keeps their indexes aligned; an HTTP error
     * shows a toast, and any other code leaves the lists unchanged without a message.
     */
    private void getData() {
        try {
            String token = PreferencesUtil.getString(_mActivity,"TOKEN");
            HashMap<String,String>headers = new HashMap<>();
            headers.put("X-Access-Token",token);
            ApiFactory.getRequest().GetRoleList(headers).enqueue(new Callback<ResGetRoleList>() {
                @Override
                public void onResponse(Call<ResGetRoleList> call, Response<ResGetRoleList> response) {
                    if (response.isSuccessful()){
                        if (response.body().getCode() == 200){
                            roleStringList.clear();
                            roleList.clear();
                            for (ResGetRoleList.ResultBean resultBean: response.body().getResult()
                                 ) {
                                roleStringList.add(resultBean.getRoleName());
                                roleList.add(resultBean.getId());
                            }
                            listPopupAdapter.notifyDataSetChanged();
                        }
                    }else {
                        Toast.makeText(_mActivity,"获取失败"+response.message(),Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<ResGetRoleList> call, Throwable t) {
                    Toast.makeText(_mActivity,"获取失败",Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * One request object reused for every save attempt and also written by the group popup; a
     * field set in an earlier attempt stays set, because saveUser only assigns optional fields
     * whose inputs are non-empty.
     */
    ReqNewUserModel reqNewUserModel = new ReqNewUserModel();

    /**
     * Runs with an empty code from the save button and with the typed SMS code from the popup
     * built in getCode; the code only decides which endpoint receives the same JSON body.
     */
    private void saveUser(String code) {
        String token = PreferencesUtil.getString(_mActivity,"TOKEN");
        String userId = PreferencesUtil.getString(_mActivity,"id");
        // An empty stored user id ends the save and starts UserActivity; the new-task and
        // clear-task flags drop the current back stack.
        if(userId.equals("")){
            Intent intent = new Intent(_mActivity, UserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            _mActivity.startActivity(intent);
            return;
        }
        HashMap<String,String>headers = new HashMap<>();
        headers.put("X-Access-Token",token);
        // Name and avatar are optional; phone, password and role are checked in that order, and
        // the first empty one stops the save with a toast before any request is built.
        if (!userHeadImg.isEmpty()){
            reqNewUserModel.setAvatar(userHeadImg);
        }
        if (!user_name.getText().toString().trim().isEmpty()){
            reqNewUserModel.setRealname(user_name.getText().toString().trim());
        }
        if (!phone.getText().toString().trim().isEmpty()){
            reqNewUserModel.setPhone(phone.getText().toString().trim());
        }else {
            // Focus jumps to the missing field so the user can type into it straight away.
            phone.setFocusable(true);
            phone.requestFocus();
            Toast.makeText(_mActivity,"请输入手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pwd_tv.getText().toString().trim().isEmpty()){
            reqNewUserModel.setPassword(pwd_tv.getText().toString().trim());
        }else {
            pwd_tv.setFocusable(true);
            pwd_tv.requestFocus();
            Toast.makeText(_mActivity,"请输入密码",Toast.LENGTH_SHORT).show();
            return;
        }
        // Sex is 1 when the male radio is checked and 2 otherwise, including when neither radio
        // has been checked.
        if (man_radio.isChecked()){
            reqNewUserModel.setSex(1);
        }else {
            reqNewUserModel.setSex(2);
        }
        if (!currentRole.isEmpty()){
            reqNewUserModel.setRoleID(currentRole);
        }else {
            Toast.makeText(_mActivity,"请选择角色",Toast.LENGTH_SHORT).show();
            return;
        }

        // Positions 2, 3, 5 to 8 and 10 to 12 are the image rows from getDatas, each holding the
        // name UpLoadImg stored there; rows with no upload are left out of the request.
        if (mData.get(2).getItemImg() != null && !mData.get(2).getItemImg().isEmpty()) {
            reqNewUserModel.setIdcardFpto(mData.get(2).getItemImg());
        }
        if (mData.get(3).getItemImg() != null && !mData.get(3).getItemImg().isEmpty()) {
            reqNewUserModel.setIdcardBpto(mData.get(3).getItemImg());
        }
        if (mData.get(5).getItemImg() != null && !mData.get(5).getItemImg().isEmpty()) {
            reqNewUserModel.setLicenseFpto(mData.get(5).getItemImg());
        }
        if (mData.get(6).getItemImg() != null && !mData.get(6).getItemImg().isEmpty()) {
            reqNewUserModel.setLicenseBpto(mData.get(6).getItemImg());
        }
        if (mData.get(7).getItemImg() != null && !mData.get(7).getItemImg().isEmpty()) {
            reqNewUserModel.setLicenseViceFpto(mData.get(7).getItemImg());
        }
        if (mData.get(8).getItemImg() != null && !mData.get(8).getItemImg().isEmpty()) {
            reqNewUserModel.setLicenseViceBpto(mData.get(8).getItemImg());
        }
        if (mData.get(10).getItemImg() != null && !mData.get(10).getItemImg().isEmpty()) {
            reqNewUserModel.setSeniorityCard(mData.get(10).getItemImg());
        }
        if (mData.get(11).getItemImg() != null && !mData.get(11).getItemImg().isEmpty()) {
            reqNewUserModel.setRecordCard(mData.get(11).getItemImg());
        }
        if (mData.get(12).getItemImg() != null && !mData.get(12).getItemImg().isEmpty()) {
            reqNewUserModel.setTemporaryCard(mData.get(12).getItemImg());
        }
        Gson gson = new Gson();
        String string = gson.toJson(reqNewUserModel);
        // The model travels as a UTF-8 JSON body, and the same body object serves both endpoints
        // below.
        RequestBody plan = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), string);
        if (code.isEmpty()){
            // The save button is disabled here and re-enabled in the add-user callbacks.
            mToolbar.setRightTitleStatus(false);
            // The user id rides as a query parameter on the relative path; for example, a stored
            // id of 42 gives phone/addNewUser?userId=42.
            String loadUrl = "phone/addNewUser"+"?userId="+userId;
            try {
                ApiFactory.getRequest().AddNewUser(loadUrl,headers,plan).enqueue(new Callback<ResAddNewUser>() {
                    @Override
                    public void onResponse(Call<ResAddNewUser> call, Response<ResAddNewUser> response) {
                        mToolbar.setRightTitleStatus(true);
                        // A missing body, as on an HTTP error, falls to the toast with the HTTP
                        // status message; a body whose success flag is false takes the same path.
                        if (response.body() != null && response.body().isSuccess()){
                            if (response.body().getCode() == 200){
                                Toast.makeText(_mActivity,"成功",Toast.LENGTH_SHORT).show();
                                _mActivity.onBackPressed();
                            }else if (response.body().getCode() == 8015){
                                AlertDialog alertDialog = new AlertDialog.Builder(_mActivity)
                                        .setTitle("提示")
                                        .setMessage("需要取消绑定,确定发送验证码吗?")
                                        .setIcon(R.drawable.logo)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getCode();
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .create();
                                // Touching outside the dialog does not close it.
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.show();
                            }else {
                                Toast.makeText(_mActivity,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(_mActivity,response.message(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResAddNewUser> call, Throwable t) {
                        mToolbar.setRightTitleStatus(true);
                        Toast.makeText(_mActivity,"失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            try {
                // This is the second attempt: the same body plus the SMS code goes to the
                // code-checking endpoint. Unlike the first path, the save button is not disabled
                // here, and a non-2xx reply shows nothing.
                ApiFactory.getRequest().CheckCodeAndEditUser(headers,plan,code).enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()){
                            if (response.body().getCode() == 200){
                                // inputPop was assigned in getCode before this path could run,
                                // because the code came from its input field.
                                inputPop.dismiss();
                                Toast.makeText(_mActivity,"成功",Toast.LENGTH_SHORT).show();
                                _mActivity.onBackPressed();
                            }else {
                                Toast.makeText(_mActivity,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        Toast.makeText(_mActivity,"失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    InputPop inputPop;
    /**
     * Requests an SMS code for the phone now in the field, with sms mode "3". On success it opens
     * a centred input popup whose button calls saveUser with the typed code, and an empty entry is
     * refused with a toast.
     */
    private void getCode() {
        String phoneNumber = phone.getText().toString().trim();
        RequestRegisterCode requestRegisterCode = new RequestRegisterCode();
        requestRegisterCode.setPhone(phoneNumber);
        requestRegisterCode.setSmsMode("3");
        Gson gson = new Gson();
        String string = gson.toJson(requestRegisterCode);
        RequestBody plan = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), string);

        try {
            ApiFactory.getRequest().getCode(plan).enqueue(new Callback<ResRegisterCode>() {
                @Override
                public void onResponse(Call<ResRegisterCode> call, Response<ResRegisterCode> response) {
                    if (response.body() != null && response.body().isSuccess()){
                        if (response.body().getCode() == 200){
                            // Each successful request creates a new popup and overwrites inputPop,
                            // so saveUser dismisses the most recent one.
                            inputPop = new InputPop(AddAccountFragment.this,"验证码");
                            inputPop.setPopupGravity(Gravity.CENTER);
                            inputPop.showPopupWindow();
                            inputPop.setOnclick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (inputPop.GetInputEt().isEmpty()){
                                        Toast.makeText(_mActivity,"请输入验证码",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    saveUser(inputPop.GetInputEt());
                                }
                            });

                        }else {
                            Toast.makeText(_mActivity,""+response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(_mActivity,response.message(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResRegisterCode> call, Throwable t) {
                    Toast.makeText(_mActivity,"失败",Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the group popup once per view. Tapping a row or its car_state view replaces that
     * entry with a copy whose state is flipped, so repeated taps toggle the selection on and off.
     */
    private void initGroupPopup() {
        mGroupAdapter = new MultSelectPopAdapter(mGroupData);
        mGroupPop = new MultSelectPop(_mActivity, mGroupAdapter,"请选择分组(可多选)");
        mGroupPop.setPopupGravity(Gravity.BOTTOM);
        mGroupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                mGroupAdapter.setData(i, new FenceCarsEntity(mGroupData.get(i).getId(),mGroupData.get(i).getPlt(),!mGroupData.get(i).isState()));
                mGroupAdapter.notifyItemChanged(i);
            }
        });
        mGroupAdapter.addChildClickViewIds(R.id.car_state);
        mGroupAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if(view.getId() == R.id.car_state ){
                    mGroupAdapter.setData(position, new FenceCarsEntity(mGroupData.get(position).getId(),mGroupData.get(position).getPlt(),!mGroupData.get(position).isState()));
                    mGroupAdapter.notifyItemChanged(position);
                }
            }
        });
        mGroupPop.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids and names are joined with commas; for example, ticking groups with ids 4 and
                // 9 gives "4,9," before trimming and "4,9" after it, while with nothing ticked
                // both strings stay empty.
                String groupName = "";
                String groupID = "";
                for (FenceCarsEntity carsEntity: mGroupData
                ) {
                    if (carsEntity.isState()){
                        groupID += carsEntity.getId() + ",";
                        groupName += carsEntity.getPlt()+ ",";
                    }
                }
                // drop the trailing comma, if anything was selected
                if (!groupName.isEmpty()) {
                    groupName = groupName.substring(0,groupName.length()-1);
                }
                if (!groupID.isEmpty()) {
                    groupID = groupID.substring(0,groupID.length()-1);
                }
                group_manage.setText(groupName);
                // An empty selection stores an empty string as the group ids, whereas cancel below
                // stores null.
                reqNewUserModel.setGroupIds(groupID);

                mGroupPop.dismiss();
            }
        });
        mGroupPop.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the shown names and the stored ids but leaves the ticks in
                // mGroupData, so they reappear on the next open.
                group_manage.setText("");
                reqNewUserModel.setGroupIds(null);
                mGroupPop.dismiss();
            }
        });

    }

    /**
     * Downloads all vehicle groups and appends each one unticked, with the group name as its
     * label; entries are added without clearing the list first. A failed request is ignored and
     * leaves the popup list as it was.
     */
    private void getGroupData() {
        String token = PreferencesUtil.getString(_mActivity,"TOKEN");
        HashMap<String,String>headers = new HashMap<>();
        headers.put("X-Access-Token",token);
        ApiFactory.getRequest().GetAllVehicleGroupList(headers).enqueue(new Callback<ResGetAllVehicleGroupList>() {
            @Override
            public void onResponse(Call<ResGetAllVehicleGroupList> call, Response<ResGetAllVehicleGroupList> response) {
                if (response.isSuccessful()){
                    if (response.body().getCode() == 200){
                        for (ResGetAllVehicleGroupList.ResultBean carsEntity:response.body().getResult()
                             ) {
                            mGroupData.add(new FenceCarsEntity(carsEntity.getId(),carsEntity.getName(),false));
                        }
                        mGroupAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResGetAllVehicleGroupList> call, Throwable t) {

            }
        });
    }

    /**
     * Binds the rows from getDatas and adds two click listeners. Child clicks are registered for
     * four ids, but only user_img is handled, and it opens the picker with request code 0 like the
     * header avatar.
     */
    private void initList() {
        mData = getDatas();
        mAdapter = new AddAccountMultiAdapter(this,mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.man_radio,R.id.woman_radio,R.id.user_img,R.id.user_name);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                switch (view.getId()){
                    case R.id.user_img:
                        showTakePhoto(0);
                        break;

                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // only the image rows open the photo picker; the position doubles as the request code
                switch (position){
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 10:
                    case 11:
                    case 12:
                        showTakePhoto(position);
                        break;
                }
            }
        });
    }

    /**
     * Shows a bottom sheet with camera, gallery and cancel; both picker paths ask for one cropped,
     * compressed image and pass requestCode through, so onActivityResult can tell which row the
     * photo belongs to.
     */
    private void showTakePhoto(int requestCode) {
        TakePhotoPop takePhotoPop = new TakePhotoPop(this);
        takePhotoPop.setPopupGravity(Gravity.BOTTOM);
        takePhotoPop.showPopupWindow();
        takePhotoPop.findViewById(R.id.camera_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoPop.dismiss();
                PictureSelector.create(AddAccountFragment.this)
                        .openCamera(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选选择模式 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .enableCrop(true)// 是否裁剪 true or flase
                        .compress(true)// 是否压缩 true or flase
                        .freeStyleCropEnabled(true)
                        .forResult(requestCode);//结果回调onActivityResult code
            }
        });

        takePhotoPop.findViewById(R.id.select_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoPop.dismiss();
                PictureSelector.create(AddAccountFragment.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选选择模式 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .enableCrop(true)// 是否裁剪 true or flase
                        .compress(true)// 是否压缩 true or flase
                        .freeStyleCropEnabled(true)
                        .forResult(requestCode);//结果回调onActivityResult code
            }
        });

        takePhotoPop.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoPop.dismiss();
            }
        });
    }

    /**
     * Every request code takes the same branch: the first picked item is uploaded together with
     * its original request code, and an empty result list uploads nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
            default:
                selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() != 0){
                    // The compressed path is used because both picker calls switch compression on.
                    File file = new File(selectList.get(0).getCompressPath());
                    UpLoadImg(file,requestCode);
                }

                break;
        }
    }

    /**
     * Sends the file as the multipart part "file" with the stored token, and the reply's message
     * carries the server-side name. Code 0 stores it as the avatar and loads it through Glide;
     * codes 2 to 12 replace the row at that position with a new FORE entry whose title repeats the
     * one in getDatas. A failed request is only logged, and an HTTP error is ignored.
     */
    private void UpLoadImg(File imgFile,int requestCode) {
        String token = PreferencesUtil.getString(_mActivity,"TOKEN");
        HashMap<String,String>headers = new HashMap<>();
        headers.put("X-Access-Token",token);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", imgFile.getName(), requestBody);
        ApiFactory.getRequest().UpLoad(headers,file).enqueue(new Callback<ResUpLoadImg>() {
            @Override
            public void onResponse(Call<ResUpLoadImg> call, Response<ResUpLoadImg> response) {
                if (response.isSuccessful()){
                    switch (requestCode){
                        case 0:
                            //头像
                            if (!response.body().getMessage().isEmpty()){
                                userHeadImg = response.body().getMessage();
                            }
                            Glide.with(AddAccountFragment.this)
                                    .load("http://images.example:8180/carps-boot/sys/common/view/"+response.body().getMessage())
                                    .into(user_img);
                            break;
                        case 2:
                            //身份证正面
                            mAdapter.setData(requestCode, new AddAccountEntity("身份证正面",response.body().getMessage(),AddAccountEntity.FORE));
                            break;
                        case 3:
                            //身份证反面
                            mAdapter.setData(requestCode, new AddAccountEntity("身份证反面",response.body().getMessage(),AddAccountEntity.FORE));
                            break;
                        case 5:
                            //驾驶证正面
                            mAdapter.setData(requestCode, new AddAccountEntity("驾驶证照片",response.body().getMessage(),AddAccountEntity.FORE));
                            break;
                        case 6:
                            //驾驶证反面
                            mAdapter.setData(requestCode, new AddAccountEntity("驾驶证反面",response.body().getMessage(),AddAccountEntity.FORE));
                            break;
                        case 7:
                            //驾驶副证正面
                            mAdapter.setData(requestCode, new AddAccountEntity("驾驶副证照片",response.body().getMessage(),AddAccountEntity.FORE));
                            break;
                        case 8:
                            //驾驶副证反面
                            mAdapter.setData(requestCode, new AddAccountEntity("驾驶副证反面",response.body().getMessage(),AddAccountEntity.FORE));
                            break;
                        case 10:
                            //从业资格证
                            mAdapter.setData(requestCode, new AddAccountEntity("从业资格证",response.body().getMessage(),AddAccountEntity.FORE));
                            break;
                        case 11:
                            //备案卡
                            mAdapter.setData(requestCode, new AddAccountEntity("备案卡",response.body().getMessage(),AddAccountEntity.FORE));
                            break;
                        case 12:
                            //暂住证
                            mAdapter.setData(requestCode, new AddAccountEntity("暂住证",response.body().getMessage(),AddAccountEntity.FORE));
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResUpLoadImg> call, Throwable t) {
                Log.i("upload",t.toString());
            }
        });
    }

    /**
     * Builds thirteen rows: positions 0 (SECOND), 1 (THREE with its title), 4 and 9 (FIVE) are
     * non-image rows, and the other nine are FORE image rows with empty names. Adding or removing
     * a row shifts the positions used in saveUser, the row click switch and UpLoadImg.
     */
    private List<AddAccountEntity> getDatas() {
        List<AddAccountEntity> data = new ArrayList<>();
        data.add(new AddAccountEntity(AddAccountEntity.SECOND));
        data.add(new AddAccountEntity(AddAccountEntity.THREE,"身份证",""));
        data.add(new AddAccountEntity("身份证正面","", AddAccountEntity.FORE));
        data.add(new AddAccountEntity("身份证反面","",AddAccountEntity.FORE));
        data.add(new AddAccountEntity(AddAccountEntity.FIVE));
        data.add(new AddAccountEntity("驾驶证照片","", AddAccountEntity.FORE));
        data.add(new AddAccountEntity("驾驶证反面","", AddAccountEntity.FORE));
        data.add(new AddAccountEntity("驾驶副证照片","", AddAccountEntity.FORE));
        data.add(new AddAccountEntity("驾驶副证反面","", AddAccountEntity.FORE));
        data.add(new AddAccountEntity(AddAccountEntity.FIVE));
        data.add(new AddAccountEntity("从业资格证","", AddAccountEntity.FORE));
        data.add(new AddAccountEntity("备案卡","", AddAccountEntity.FORE));
        data.add(new AddAccountEntity("暂住证","", AddAccountEntity.FORE));
        return data;
    }
}
