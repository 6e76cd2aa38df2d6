/*
 * Lets a user record an expense by picking a date, an expense type, a vehicle plate and a staff
 * member, typing an amount, a document number and an optional remark, and then posting it as JSON.
 * On lazy init it builds three bottom list popups and fills their backing lists from three
 * requests, each sending the stored token in a header. Each popup's item click copies the chosen
 * string into the matching text view. Row clicks go through onClick to the date picker or a popup.
 * The toolbar's right title runs save(), which checks the text views in order, sends the request
 * and leaves the screen when the server returns code 200.
 */
package com.lanroza.tuhu.operate.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.adapter.ListSRPSAdapter;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.ListSRPltSelectPopup;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqAddSpend;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResExpenseTypeList;
import com.lanroza.tuhu.network.model.Response.ResGetCars.ResGetCarsByGroupId;
import com.lanroza.tuhu.network.model.Response.ResGetCars.VehicleListBean;
import com.lanroza.tuhu.network.model.Response.ResGetGroupUserList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is the click listener for all four selection rows, so one onClick method dispatches
 * on the view id.
 */
public class AddSpendFragment extends BaseBackFragment implements View.OnClickListener {
    private SimpleToolbar mToolbar;
    /**
     * The text views hold the form state; save() reads only these, so a popup choice counts once
     * its item click has written the text.
     */
    private TextView time_tv;
    private TextView type_tv;
    private TextView plt_tv;
    private TextView user_tv;
    private TextView money_tv;
    private TextView doc_no_tv;
    private TextView remark_tv;
    private RelativeLayout selectTime;
    private RelativeLayout selectType;
    private RelativeLayout selectCar;
    private RelativeLayout selectPerson;

    /**
     * The type popup, its adapter and mTypes form one group; the car group and the user group
     * below are built the same way.
     */
    private ListSRPltSelectPopup mTypePop;
    private ListSRPSAdapter listTypeAdapter;
    /**
     * The adapter is given this list, and the item click reads it by position, so the fetch
     * appends here and then notifies the adapter.
     */
    private List<String> mTypes = new ArrayList<>();

    private ListSRPltSelectPopup popupWindow;
    private ListSRPSAdapter mPltAdapter;
    private List<String> mCarPlts = new ArrayList<>();

    private ListSRPltSelectPopup mUserPop;
    private ListSRPSAdapter mUsersAdapter;
    private List<String> mUsers = new ArrayList<>();

    /**
     * An empty Bundle is attached as arguments, so every instance is created the same way.
     */
    public static AddSpendFragment newInstance() {
        Bundle args = new Bundle();
        AddSpendFragment fragment = new AddSpendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_spend, container, false);
        // The views and listeners are bound before the view is wrapped, so every field below is
        // set by the time any click can reach the fragment.
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        time_tv = view.findViewById(R.id.time_tv);
        type_tv = view.findViewById(R.id.type_tv);
        plt_tv = view.findViewById(R.id.plt_tv);
        user_tv = view.findViewById(R.id.user_tv);
        money_tv = view.findViewById(R.id.money_tv);
        doc_no_tv = view.findViewById(R.id.doc_no_tv);
        remark_tv = view.findViewById(R.id.remark_tv);
        selectTime = view.findViewById(R.id.selectTime);
        selectTime.setOnClickListener(this);
        selectType = view.findViewById(R.id.selectType);
        selectType.setOnClickListener(this);
        selectCar = view.findViewById(R.id.selectCar);
        selectCar.setOnClickListener(this);
        selectPerson = view.findViewById(R.id.selectPerson);
        selectPerson.setOnClickListener(this);

        // The toolbar is titled for expense registration, and its right text acts as the save
        // button instead of an image.
        mToolbar.setMainTitle("开支登记");
        mToolbar.setRightTitleText("保存");
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
        // Save is wired only through this listener; nothing else in the fragment calls save().
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                save();
            }
        });
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Each popup is built before its fetch starts, because the fetch callback calls
        // notifyDataSetChanged on the adapter that the init step creates.
        initTypePop();
        getTypesData();

        initPltPop();
        getCarsData();

        initUserPop();
        GetUserList();
    }

    /**
     * 费用类型
     */
    private void initTypePop() {
        listTypeAdapter = new ListSRPSAdapter(mTypes);
        // The third argument is the popup's prompt title; the popup inflates a layout that has a
        // cancel_tv view, which is looked up below.
        mTypePop = new ListSRPltSelectPopup(_mActivity, listTypeAdapter, "请选择类型");

        mTypePop.setPopupGravity(Gravity.BOTTOM);
        mTypePop.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTypePop.dismiss();
            }
        });
        listTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mTypes directly, so the adapter's rows must stay in the
                // same order as this list.
                type_tv.setText(mTypes.get(position));
                mTypePop.dismiss();
            }
        });
    }

    /**
     * 车辆
     */
    private void initPltPop() {
        mPltAdapter = new ListSRPSAdapter(mCarPlts);
        popupWindow = new ListSRPltSelectPopup(_mActivity, mPltAdapter, "请选择车牌");

        popupWindow.setPopupGravity(Gravity.BOTTOM);
        popupWindow.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        mPltAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The plate string shown in the row becomes the licensePlate value that save()
                // sends.
                plt_tv.setText(mCarPlts.get(position));
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 员工
     */
    private void initUserPop() {
        mUsersAdapter = new ListSRPSAdapter(mUsers);
        mUserPop = new ListSRPltSelectPopup(_mActivity, mUsersAdapter, "请选择员工");

        mUserPop.setPopupGravity(Gravity.BOTTOM);
        mUserPop.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserPop.dismiss();
            }
        });
        mUsersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A real name is chosen here and later sent as the driver field.
                user_tv.setText(mUsers.get(position));
                mUserPop.dismiss();
            }
        });
    }

    /**
     * The request authenticates with the token saved under the TOKEN key, sent as the
     * X-Access-Token header. This fetch is the only one that shows a toast for a non-2xx HTTP
     * status.
     */
    private void GetUserList() {
        try {
            String auth_token = PreferencesUtil.getString(_mActivity, "TOKEN");
            Map<String, String> headMap = new HashMap<>();
            headMap.put("X-Access-Token", auth_token);
            ApiFactory.getRequest()
                    .GetGroupUserList(headMap)
                    .enqueue(new Callback<ResGetGroupUserList>() {
                        @Override
                        public void onResponse(Call<ResGetGroupUserList> call, Response<ResGetGroupUserList> response) {
                            if (response.isSuccessful()) {
                                ResGetGroupUserList result = response.body();
                                // Success is judged by the body's isSuccess flag, whereas the type
                                // and car fetches compare getCode() to 200.
                                if (result.isSuccess()) {
                                    // 获取成功
                                    List<ResGetGroupUserList.ResultBean.RoleInfoModelsBean> roles = result.getResult().getRoleInfoModels();
                                    // Users are flattened across all roles in role order. A person
                                    // listed under two roles gets two identical entries in the
                                    // list.
                                    for (ResGetGroupUserList.ResultBean.RoleInfoModelsBean role : roles) {
                                        List<ResGetGroupUserList.ResultBean.RoleInfoModelsBean.UserInfoModelsBean> users = role.getUserInfoModels();
                                        for (ResGetGroupUserList.ResultBean.RoleInfoModelsBean.UserInfoModelsBean user : users) {
                                            mUsers.add(user.getRealname());
                                        }
                                    }
                                    // A single notify is sent after every name has been appended,
                                    // not one per user.
                                    mUsersAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResGetGroupUserList> call, Throwable t) {
                            Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueuing the request reach this catch;
            // errors from the network call arrive in onFailure instead.
            e.printStackTrace();
        }
    }

    private void getTypesData() {
        try {
            String auth_token = PreferencesUtil.getString(_mActivity, "TOKEN");
            Map<String, String> headMap = new HashMap<>();
            headMap.put("X-Access-Token", auth_token);
            ApiFactory.getRequest()
                    .ExpenseTypeList(headMap)
                    .enqueue(new Callback<ResExpenseTypeList>() {
                        @Override
                        public void onResponse(Call<ResExpenseTypeList> call, Response<ResExpenseTypeList> response) {
                            if (response.isSuccessful()) {
                                ResExpenseTypeList result = response.body();
                                // A 2xx response whose code is not 200 leaves the type list empty
                                // and shows no message.
                                if (result.getCode() == 200) {
                                    // 获取成功
                                    final List<ResExpenseTypeList.ResultBean> mData = result.getResult();
                                    for (ResExpenseTypeList.ResultBean item : mData) {
                                        // Null entries are skipped, so list positions count only
                                        // the non-null types.
                                        if (item != null) {
                                            mTypes.add(item.getExpenseType());
                                        }
                                    }
                                    listTypeAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResExpenseTypeList> call, Throwable t) {
                            Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception ex) {
        }
    }

    private void getCarsData() {
        try {
            String auth_token = PreferencesUtil.getString(_mActivity, "TOKEN");
            Map<String, String> headMap = new HashMap<>();
            headMap.put("X-Access-Token", auth_token);
            // The vehicle group id is fixed inside the relative path string instead of being
            // passed as a parameter.
            ApiFactory.getRequest()
                    .QueryByGroupId("vehicle/vehicle/queryByGroupId?vehicleGroupId=1", headMap)
                    .enqueue(new Callback<ResGetCarsByGroupId>() {
                        @Override
                        public void onResponse(Call<ResGetCarsByGroupId> call, Response<ResGetCarsByGroupId> response) {
                            if (response.isSuccessful()) {
                                ResGetCarsByGroupId result = response.body();
                                if (result.getCode() == 200) {
                                    // 获取成功
                                    final List<VehicleListBean> mData = result.getResult().getVehicleList();
                                    for (VehicleListBean vehicleListBean : mData) {
                                        // Vehicles without vehicleInfo are left out, so the popup
                                        // can list fewer plates than the response has vehicles.
                                        if (vehicleListBean.getVehicleInfo() != null) {
                                            mCarPlts.add(vehicleListBean.getVehicleInfo().getLicensePlate());
                                        }
                                    }
                                    mPltAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResGetCarsByGroupId> call, Throwable t) {
                            Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception ex) {
        }
    }

    private void save() {
        ReqAddSpend req = new ReqAddSpend();
        // The picker writes yyyy-MM-dd into time_tv. Appending midnight gives yyyy-MM-dd 00:00:00,
        // the string set as the request date.
        String date = time_tv.getText().toString().trim();
        if (date.isEmpty()) {
            Toast.makeText(_mActivity, "请选择日期", Toast.LENGTH_SHORT).show();
            return;
        } else {
            date += " 00:00:00";
        }
        req.setDate(date);
        // The checks run in form order, and each failure shows its own toast and returns. Only the
        // first empty field is reported, and no request is sent.
        String type = type_tv.getText().toString().trim();
        if (type.isEmpty()) {
            Toast.makeText(_mActivity, "请选择类型", Toast.LENGTH_SHORT).show();
            return;
        }
        req.setType(type);
        String plt = plt_tv.getText().toString().trim();
        if (plt.isEmpty()) {
            Toast.makeText(_mActivity, "请选择车辆", Toast.LENGTH_SHORT).show();
            return;
        }
        req.setLicensePlate(plt);
        String user = user_tv.getText().toString().trim();
        if (user.isEmpty()) {
            Toast.makeText(_mActivity, "请选择员工", Toast.LENGTH_SHORT).show();
            return;
        }
        req.setDriver(user);
        String money = money_tv.getText().toString().trim();
        if (money.isEmpty()) {
            Toast.makeText(_mActivity, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The amount is parsed with Double.parseDouble. For example, "12.50" becomes 12.5 and
            // "1e3" becomes 1000.0, while "abc" throws and shows the invalid-amount toast.
            req.setAmount(Double.parseDouble(money));
        } catch (NumberFormatException e) {
            Toast.makeText(_mActivity, "请输入正确金额", Toast.LENGTH_SHORT).show();
            return;
        }
        String no = doc_no_tv.getText().toString().trim();
        if (no.isEmpty()) {
            Toast.makeText(_mActivity, "请输入单据号", Toast.LENGTH_SHORT).show();
            return;
        }
        req.setDocumentNumber(no);
        // The remark is optional, so a blank remark leaves the field unset on the request.
        if (!remark_tv.getText().toString().trim().isEmpty()) {
            req.setRemarks(remark_tv.getText().toString().trim());
        }

        String auth_token = PreferencesUtil.getString(_mActivity, "TOKEN");
        Map<String, String> headMap = new HashMap<>();
        headMap.put("X-Access-Token", auth_token);
        // Gson serializes the whole request object, and OkHttp sends it with a JSON UTF-8 media
        // type.
        String req_json = new Gson().toJson(req);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), req_json);
        // The save title is disabled before the request is sent, so a second tap cannot start a
        // second request.
        mToolbar.setRightTitleStatus(false);
        ApiFactory.getRequest()
                .AddExpense(headMap, requestBody)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // Both callbacks turn the save title back on first, so the user can retry
                        // after any outcome.
                        mToolbar.setRightTitleStatus(true);
                        if (response.isSuccessful()) {
                            // Code 200 closes the form through the activity's back handling. Any
                            // other code shows the server's message, and an HTTP error status only
                            // re-enables the title.
                            if (response.body().getCode() == 200) {
                                _mActivity.onBackPressed();
                            } else {
                                Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        mToolbar.setRightTitleStatus(true);
                        Toast.makeText(_mActivity, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectTime:
                // A new picker is built on each tap, so no earlier selection carries over to it.
                TimePickerView pvTime = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The date is formatted with the device's default locale, in the same
                        // pattern that save() extends with a time.
                        String myDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
                        time_tv.setText(myDate);
                    }
                }).build();
                pvTime.show();

                break;
            case R.id.selectType:
                // Each popup shows whatever its list holds right now; it is empty until its fetch
                // has finished.
                mTypePop.showPopupWindow();
                break;
            case R.id.selectCar:
                popupWindow.showPopupWindow();
                break;
            case R.id.selectPerson:
                mUserPop.showPopupWindow();
                break;
        }
    }
}
