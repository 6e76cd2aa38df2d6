/*
 * Form for creating a route or editing an existing one: loading point, unloading point, vehicle
 * group, a status checkbox and a description. Every edit is written into one ReqAddRoad, which the
 * save button serializes to JSON and posts to the add or the edit endpoint, depending on whether a
 * record arrived in the arguments. onCreate reads that record, onCreateView binds views, and
 * onLazyInitView prefills the form, builds both pick-list popups (starting their fetches) and
 * attaches listeners, in that order. One fence list serves both point fields, and selectType
 * remembers which field opened it. A successful save returns to the previous page.
 */
package com.lanroza.tuhu.dailyoutput.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.adapter.SelectFenceAdapter;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.ListCommonPopup;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.dailyoutput.adapter.GroupListAdapter;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqAddRoad;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResCarGroup;
import com.lanroza.tuhu.network.model.Response.ResFenceList;
import com.lanroza.tuhu.network.model.Response.ResGetRoadList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetRoadFragment extends BaseBackFragment {

    private TextView start_address_tv;
    private TextView stop_address_tv;
    private TextView group_tv;
    private CheckBox state_cb;
    private EditText description;
    private Button save_bt;

    private SimpleToolbar mToolbar;
    /**
     * Record passed in for editing, or null when creating; this null check decides both whether
     * the form is prefilled and which endpoint save calls.
     */
    private ResGetRoadList.ResultBean.RecordsBean mRecordsBean;

    private SelectFenceAdapter mAdapter;
    /**
     * Fence choices shared by reference with SelectFenceAdapter and offered for both the start and
     * the end point.
     */
    List<ResFenceList.ResultBean> mDatas = new ArrayList<>();
    /**
     * Group choices shared by reference with GroupListAdapter.
     */
    List<ResCarGroup.ResultBean> mGroupDatas = new ArrayList<>();

    /**
     * Created in onLazyInitView before setOnclick attaches the handlers that open them.
     */
    private ListCommonPopup popupWindow;
    private ListCommonPopup grouppw;

    private GroupListAdapter mGroupListAdapter;
    /**
     * 0 when the start field opened the fence popup, 1 for the end field; the fence item listener
     * treats any value other than 0 as the end field.
     */
    private int selectType = 0;

    /**
     * Collects every form value; in edit mode initData seeds it from the record, so untouched
     * fields, including the id that picks the route to update, are sent with their existing
     * values.
     */
    private ReqAddRoad reqAddRoad = new ReqAddRoad();

    /**
     * Edit mode: the record goes into the arguments as a Serializable under "data", which onCreate
     * reads back.
     */
    public static SetRoadFragment newInstance(ResGetRoadList.ResultBean.RecordsBean recordsBean) {
        Bundle bundle = new Bundle();
        SetRoadFragment fragment = new SetRoadFragment();
        bundle.putSerializable("data", recordsBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Create mode: no "data" entry is put, so mRecordsBean stays null.
     */
    public static SetRoadFragment newInstance() {
        Bundle bundle = new Bundle();
        SetRoadFragment fragment = new SetRoadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializable yields null when no "data" entry exists, which leaves the fragment in
        // create mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRecordsBean = (ResGetRoadList.ResultBean.RecordsBean) bundle.getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_road, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {

        start_address_tv = view.findViewById(R.id.start_address_tv);
        stop_address_tv = view.findViewById(R.id.stop_address_tv);
        group_tv = view.findViewById(R.id.group_tv);
        state_cb = view.findViewById(R.id.state_cb);
        description = view.findViewById(R.id.description_tv);
        save_bt = view.findViewById(R.id.save_bt);

        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setMainTitle("路线");
        initToolbarNav(mToolbar);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Order matters: initData sets the checkbox before setOnclick attaches its listener, so
        // prefilling does not run that listener, which would turn any non-zero record status into
        // 1; the popups are also built before the handlers that open them.
        initData();
        selectFence();
        selectGroup();
        setOnclick();
    }


    /**
     * Copies each editable field of the passed record into both reqAddRoad and the matching view;
     * in create mode it does nothing, so reqAddRoad keeps the values it was constructed with.
     */
    private void initData() {
        if (mRecordsBean != null) {
            reqAddRoad.setId(mRecordsBean.getId());
            reqAddRoad.setVehicleGroupId(mRecordsBean.getVehicleGroupId());
            reqAddRoad.setGroupName(mRecordsBean.getGroupName());
            group_tv.setText(mRecordsBean.getGroupName());
            reqAddRoad.setLoadingPointId(mRecordsBean.getLoadingPointId());
            reqAddRoad.setLoadingPointName(mRecordsBean.getLoadingPointName());
            start_address_tv.setText(mRecordsBean.getLoadingPointName());
            reqAddRoad.setUnloadingPointId(mRecordsBean.getUnloadingPointId());
            reqAddRoad.setUnloadingPointName(mRecordsBean.getUnloadingPointName());
            stop_address_tv.setText(mRecordsBean.getUnloadingPointName());
            reqAddRoad.setStatus(mRecordsBean.getStatus());
            // Checked means status 0, the same mapping the checkbox listener applies in reverse.
            if (mRecordsBean.getStatus() == 0) {
                state_cb.setChecked(true);
            } else {
                state_cb.setChecked(false);
            }
            reqAddRoad.setDescription(mRecordsBean.getDescription());
            description.setText(mRecordsBean.getDescription());
        }
    }

    private void setOnclick() {
        start_address_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = 0;
                if (popupWindow != null) popupWindow.showPopupWindow();
            }
        });

        stop_address_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = 1;
                if (popupWindow != null) popupWindow.showPopupWindow();
            }
        });

        group_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (grouppw != null) grouppw.showPopupWindow();
            }
        });

        // Checked writes status 0 and unchecked writes 1; in create mode no status is written
        // until the box changes.
        state_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reqAddRoad.setStatus(0);
                } else {
                    reqAddRoad.setStatus(1);
                }
            }
        });

        save_bt.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // mRecordsBean, not the id held in reqAddRoad, decides between create and edit.
                if (mRecordsBean == null) {
                    addRoad();
                } else {
                    EditRoad();
                }
            }
        });
    }

    /**
     * Builds the fence popup over mDatas and starts loading its contents; the popup can be opened
     * before the response arrives and fills in once the adapter is notified.
     */
    private void selectFence() {
        mAdapter = new SelectFenceAdapter(mDatas);
        popupWindow = new ListCommonPopup(_mActivity, mAdapter, "请选择地点");
        popupWindow.setPopupGravity(Gravity.BOTTOM);

        getData();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Example: after a tap on the end field selectType is 1, so choosing row 2 writes
                // that fence's id and name to the unloading fields and to the end text view.
                if (selectType == 0) {
                    start_address_tv.setText(mDatas.get(position).getVehicleFenceName());
                    reqAddRoad.setLoadingPointId(mDatas.get(position).getId());
                    reqAddRoad.setLoadingPointName(mDatas.get(position).getVehicleFenceName());
                } else {
                    stop_address_tv.setText(mDatas.get(position).getVehicleFenceName());
                    reqAddRoad.setUnloadingPointId(mDatas.get(position).getId());
                    reqAddRoad.setUnloadingPointName(mDatas.get(position).getVehicleFenceName());
                }

                popupWindow.dismiss();
            }
        });
    }

    /**
     * Same pattern as selectFence for vehicle groups, with a single target: the chosen group's id
     * and name go into reqAddRoad and group_tv.
     */
    private void selectGroup() {
        mGroupListAdapter = new GroupListAdapter(mGroupDatas);
        grouppw = new ListCommonPopup(_mActivity, mGroupListAdapter, "请选择分组");
        grouppw.setPopupGravity(Gravity.BOTTOM);

        getGroupData();
        mGroupListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                group_tv.setText(mGroupDatas.get(position).getName());
                reqAddRoad.setVehicleGroupId(mGroupDatas.get(position).getId());
                reqAddRoad.setGroupName(mGroupDatas.get(position).getName());
                grouppw.dismiss();
            }
        });
    }

    /**
     * Appends the groups returned with body code 200 without clearing mGroupDatas first. A non-2xx
     * HTTP result or a network failure shows a toast, while a 2xx response with another body code
     * is ignored. The try covers only building and enqueuing the call; the callbacks run later,
     * outside it.
     */
    private void getGroupData() {
        try {
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Access-Token", token);
            ApiFactory.getRequest().GetVehicleGroupList(headers)
                    .enqueue(new Callback<ResCarGroup>() {
                        @Override
                        public void onResponse(Call<ResCarGroup> call, Response<ResCarGroup> response) {
                            if (response.isSuccessful()) {
                                if (response.body().getCode() == 200) {
                                    mGroupDatas.addAll(response.body().getResult());
                                    mGroupListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResCarGroup> call, Throwable t) {
                            Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same as getGroupData but for fences, except that mDatas is cleared before the request is
     * sent; the adapter is notified only after the response adds the new entries, not at the
     * clear.
     */
    private void getData() {
        try {
            mDatas.clear();
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Access-Token", token);
            ApiFactory.getRequest().vehicleFenceList(headers)
                    .enqueue(new Callback<ResFenceList>() {
                        @Override
                        public void onResponse(Call<ResFenceList> call, Response<ResFenceList> response) {
                            if (response.isSuccessful()) {
                                if (response.body().getCode() == 200) {
                                    mDatas.addAll(response.body().getResult());
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResFenceList> call, Throwable t) {
                            Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the trimmed description from the text box at save time, replacing any value initData
     * set, then posts reqAddRoad as a UTF-8 JSON body to the add endpoint. Body code 200 leaves
     * the page through onBackPressed; another body code shows the HTTP reason phrase, and a
     * non-2xx status or a network failure shows a save-failed toast.
     */
    private void addRoad() {
        reqAddRoad.setDescription(description.getText().toString().trim());
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Access-Token", token);
        String route = new Gson().toJson(reqAddRoad);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), route);
        ApiFactory.getRequest().AddRoad(headers, body)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 200) {
                                _mActivity.onBackPressed();
                            } else {
                                Toast.makeText(_mActivity, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(_mActivity, "保存失败" + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        Toast.makeText(_mActivity, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Identical to addRoad except that it calls the edit endpoint; the id seeded by initData tells
     * the server which route to update.
     */
    private void EditRoad() {
        reqAddRoad.setDescription(description.getText().toString().trim());
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");

        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Access-Token", token);
        String route = new Gson().toJson(reqAddRoad);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), route);
        ApiFactory.getRequest().EditRoad(headers, body)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 200) {
                                _mActivity.onBackPressed();
                            } else {
                                Toast.makeText(_mActivity, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(_mActivity, "保存失败" + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        Toast.makeText(_mActivity, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
