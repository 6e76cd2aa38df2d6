/*
 * Shows per-vehicle expense totals for one vehicle group, filtered by a date range, an optional
 * license plate and an optional expense type. All filters live in the shared params map. Each
 * filter popup edits that map and calls getData, which clears the list and sends params as the
 * query. onCreateView seeds today's range and the group id, onLazyInitView builds the list and
 * popups and loads the plate and type choices, and onSupportVisible fetches the list each time the
 * screen is shown. Tapping a row opens the detail screen with that plate plus a copy of every
 * current filter.
 */
package com.lanroza.tuhu.operate.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.adapter.ListSRPSAdapter;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.ListSRPltSelectPopup;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.common.view.TimeSectionSelect;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.ResCriteriaQueryExpenseList;
import com.lanroza.tuhu.network.model.Response.ResExpenseTypeList;
import com.lanroza.tuhu.network.model.Response.ResGetCars.ResGetCarsByGroupId;
import com.lanroza.tuhu.network.model.Response.ResGetCars.VehicleListBean;
import com.lanroza.tuhu.operate.adapter.SpendListAdapter;
import com.lanroza.tuhu.operate.adapter.entity.SpendListEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick, dispatched on view id, serves the three filter bars and the four controls of the
 * date popup.
 */
public class SpendRegisterFragment extends BaseBackFragment implements View.OnClickListener{
    private SimpleToolbar mToolbar;
    private RecyclerView mRecyclerView;
    private LinearLayout time_select, plt_select, type_select;
    //数据源
    private TextView time_title_tv;
    private TextView all_amount_tv, all_spend_num_tv;
    /**
     * Backing list shared with SpendListAdapter; getData clears and refills this same instance in
     * place, so the adapter only needs notifyDataSetChanged.
     */
    private List<SpendListEntity> mCarsData = new ArrayList<>();
    private SpendListAdapter mAdapter;
    /**
     * Holds the most recent expense query; both callbacks compare their call against it so answers
     * to older, superseded requests are dropped instead of overwriting newer results.
     */
    private Call<ResCriteriaQueryExpenseList> mDataCall;
    //弹窗选择开始结束日期
    private TimeSectionSelect timeSectionSelect;
    private TextView cancel_tv, confirm_tv, start_tv, stop_tv;
    private DatePicker start_dp, stop_dp;
    /**
     * yyyy-MM-dd text read from the popup labels when the range is confirmed.
     */
    private String startTime, stopTime;
    //弹窗选择车牌
    private ListSRPltSelectPopup popupWindow;
    private ListSRPSAdapter listSRPSAdapter;
    private TextView plt_tv;
    /**
     * Query filters sent with criteriaQueryExpenseList and copied into the detail screen's bundle:
     * date, afterDate and groupId are always set, licensePlate and type only while a filter is
     * chosen.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Filtered plates actually shown by listSRPSAdapter; rebuilt on every keystroke in the search
     * field.
     */
    private List<String> mCarPlts = new ArrayList<>();//根据搜索内容筛选的车牌
    /**
     * Full plate list kept apart so a filter can shrink mCarPlts and later grow it back.
     */
    private List<String> mCarPltStatic = new ArrayList<>();//数据源保存车牌
    //弹窗类型选择
    private List<String> mTypes = new ArrayList<>();
    private TextView type_tv;
    private ListSRPltSelectPopup mTypePop;
    private ListSRPSAdapter listTypeAdapter;

    /**
     * Stays empty when there are no arguments; becomes null if arguments exist but lack the
     * "groupId" key, since Bundle.getString returns null for a missing key.
     */
    private String mGroupId="";

    /**
     * Stores the group id under "groupId", the key onCreate reads back.
     */
    public static SpendRegisterFragment newInstance(String groupId) {
        Bundle args = new Bundle();
        args.putString("groupId", groupId);

        SpendRegisterFragment fragment = new SpendRegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mGroupId=arguments.getString("groupId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_spend_register, container, false);
        initView(inflate);

        // Today's date in the device's default time zone, formatted like the popup labels.
        String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Default range spans the whole day, midnight to 23:59:59, the same shape the confirm
        // handler builds from user-picked dates.
        params.put("date",format+" 00:00:00");
        params.put("afterDate",format+" 23:59:59");
        // Group id goes into every list query and, through params, into every detail bundle.
        params.put("groupId", mGroupId);
        return attachToSwipeBack(inflate);
    }

    /**
     * Order matters: the popup adapters must exist before getCarsData and getTypesData notify
     * them, and mAdapter is created here for getData to use.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initRecycle();
        initTimeSelect();
        initPltPop();
        // Fills mCarPlts through listSRPSAdapter, which initPltPop has just created.
        getCarsData();
        initTypePop();
        getTypesData();
    }

    private void initView( View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mRecyclerView = view.findViewById(R.id.recycle);
        time_select = view.findViewById(R.id.time_select);
        plt_select = view.findViewById(R.id.plt_select);
        type_select = view.findViewById(R.id.type_select);
        all_amount_tv = view.findViewById(R.id.all_amount_tv);
        all_spend_num_tv = view.findViewById(R.id.all_spend_num_tv);
        time_title_tv = view.findViewById(R.id.time_title_tv);
        plt_tv = view.findViewById(R.id.plt_tv);
        type_tv = view.findViewById(R.id.type_tv);

        time_select.setOnClickListener(this);
        plt_select.setOnClickListener(this);
        type_select.setOnClickListener(this);

        mToolbar.setMainTitle("开支记录");
        mToolbar.setRightTitleText("添加");
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                start(AddSpendFragment.newInstance());
            }
        });


    }

    /**
     * Builds the date-range popup; both pickers start on their default date and each label mirrors
     * its picker.
     */
    private void initTimeSelect() {
        timeSectionSelect = new TimeSectionSelect(this);
        timeSectionSelect.setPopupGravity(Gravity.BOTTOM);
        start_tv = timeSectionSelect.findViewById(R.id.start_tv);
        stop_tv = timeSectionSelect.findViewById(R.id.stop_tv);
        cancel_tv = timeSectionSelect.findViewById(R.id.cancel_tv);
        confirm_tv = timeSectionSelect.findViewById(R.id.confirm_tv);
        start_dp = timeSectionSelect.findViewById(R.id.start_dp);
        stop_dp = timeSectionSelect.findViewById(R.id.stop_dp);

        cancel_tv.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);
        start_tv.setOnClickListener(this);
        stop_tv.setOnClickListener(this);

        // DatePicker months are zero-based, hence +1; month 0, day 5 is shown as "-01-05".
        start_tv.setText(String.format("%d-%02d-%02d", start_dp.getYear(), start_dp.getMonth() + 1, start_dp.getDayOfMonth()));
        stop_tv.setText(String.format("%d-%02d-%02d", stop_dp.getYear(), stop_dp.getMonth() + 1, stop_dp.getDayOfMonth()));

        // init re-sets the picker to its current date only to attach the change listener, which
        // rewrites the label from the picker on every change.
        start_dp.init(start_dp.getYear(), start_dp.getMonth(), start_dp.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                start_tv.setText(String.format("%d-%02d-%02d", start_dp.getYear(), start_dp.getMonth() + 1, start_dp.getDayOfMonth()));
            }
        });
        stop_dp.init(stop_dp.getYear(), stop_dp.getMonth(), stop_dp.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                stop_tv.setText(String.format("%d-%02d-%02d", stop_dp.getYear(), stop_dp.getMonth() + 1, stop_dp.getDayOfMonth()));
            }
        });
    }

    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Adapter holds mCarsData itself, not a copy, so row positions index mCarsData directly.
        mAdapter = new SpendListAdapter(mCarsData);
        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle arg = new Bundle();
                // The tapped row's plate goes under "plt"; if a plate filter is active it is also
                // copied below as licensePlate.
                arg.putString("plt", mCarsData.get(position).getCarNum());
                // Copies every current filter so the detail screen can query the same range, group
                // and type.
                for (String key:params.keySet()){
                    arg.putString(key, params.get(key));
                }
                start(SpendRegisterInfoFragment.newInstance(arg));
            }
        });
    }

    private void initPltPop() {

        // Live search for the plate popup: keeps plates containing the typed text, case-sensitive,
        // and an empty field matches every plate because contains("") is true.
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleared in place because listSRPSAdapter holds this exact list.
                mCarPlts.clear();
                for (String item : mCarPltStatic) {
                    if (item.contains(s)) {
                        mCarPlts.add(item);
                    }
                }
                listSRPSAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        listSRPSAdapter = new ListSRPSAdapter(mCarPlts);
        popupWindow = new ListSRPltSelectPopup(_mActivity, listSRPSAdapter, "请选择车牌", mTextWatcher);
        popupWindow.setPopupGravity(Gravity.BOTTOM);
        // The popup's cancel button clears the plate filter: it drops the key, restores the
        // placeholder label and refetches.
        popupWindow.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                params.remove("licensePlate");
                plt_tv.setText("车牌号");
                getData();
                popupWindow.dismiss();
            }
        });
        listSRPSAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hides the keyboard opened by the popup's search field before the popup closes.
                hideSoftInput();
                // Position indexes the filtered mCarPlts, which is the list the adapter shows, not
                // mCarPltStatic.
                params.put("licensePlate", mCarPlts.get(position));
                plt_tv.setText(mCarPlts.get(position));
                getData();
                popupWindow.dismiss();
            }
        });


    }

    /**
     * Same pattern as the plate popup but without a search watcher, so the list is never filtered
     * and positions index mTypes directly.
     */
    private void initTypePop() {

        listTypeAdapter = new ListSRPSAdapter(mTypes);
        mTypePop = new ListSRPltSelectPopup(_mActivity, listTypeAdapter, "请选择类型");
        mTypePop.setPopupGravity(Gravity.BOTTOM);
        mTypePop.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel removes the type filter and refetches the unfiltered list.
                params.remove("type");
                type_tv.setText("类型");
                getData();
                mTypePop.dismiss();
            }
        });
        listTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                params.put("type", mTypes.get(position));
                type_tv.setText(mTypes.get(position));
                getData();
                mTypePop.dismiss();
            }
        });


    }

    /**
     * Refetches on every return to this screen, for example after adding an expense or leaving the
     * detail screen, so totals stay current.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        getData();
    }

    /**
     * Sends params with the stored access token as the X-Access-Token header, then on a code 200
     * answer shows the totals and rebuilds one row per vehicle.
     */
    private void getData() {
        try {
            // Clears at once so old rows vanish while the request is pending.
            mCarsData.clear();
            mAdapter.notifyDataSetChanged();
            final String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String ,String > header=new HashMap<>();
            header.put("X-Access-Token",token);

            // Assigned before enqueue so any earlier in-flight call fails the identity check in
            // its callback; earlier calls are ignored, not cancelled.
            mDataCall = ApiFactory.getRequest().criteriaQueryExpenseList(header,params);
            mDataCall.enqueue(new Callback<ResCriteriaQueryExpenseList>() {
                @Override
                public void onResponse(Call<ResCriteriaQueryExpenseList> call, Response<ResCriteriaQueryExpenseList> response) {
                    if (call != mDataCall) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        // Body code 200 is the server's own success flag, checked apart from the
                        // HTTP status.
                        if (response.body().getCode()==200){
                            all_amount_tv.setText(String.valueOf(response.body().getResult().getAllaAmount()));
                            all_spend_num_tv.setText(String.valueOf(response.body().getResult().getAllNumber()));

                            // Totals are already shown; a null vehicle list returns early, leaving
                            // the list empty, since it was cleared and notified before the
                            // request.
                            if (response.body().getResult().getExpenseVehicleModels()==null){
                                return;
                            }
                            List<ResCriteriaQueryExpenseList.ResultBean.ExpenseVehicleModelsBean> expenseVehicleModels = response.body().getResult().getExpenseVehicleModels();
                            for (ResCriteriaQueryExpenseList.ResultBean.ExpenseVehicleModelsBean model: expenseVehicleModels){
                                // Row fields: plate, a count label such as "开支3次" for three
                                // expenses, and the amount as text.
                                mCarsData.add(new SpendListEntity(model.getLicensePlate(),"开支"+model.getNumberOfExpense()+"次",String.valueOf(model.getAmount())));
                            }


                        }else{
                            // Any non-200 code resets both totals to "0" and leaves the list
                            // empty.
                            all_amount_tv.setText("0");
                            all_spend_num_tv.setText("0");
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // HTTP-level failure: only a toast with the status message; the totals
                        // keep their previous values.
                        Toast.makeText(_mActivity, "获取失败"+response.message(), Toast.LENGTH_SHORT).show();


                    }
                }

                @Override
                public void onFailure(Call<ResCriteriaQueryExpenseList> call, Throwable t) {
                    // Same staleness check as onResponse, so only the latest request can show the
                    // failure toast.
                    if (call != mDataCall) {
                        return;
                    }
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){
            // Anything thrown while building or sending the request is only printed; the list
            // stays cleared.
            e.printStackTrace();
        }
    }

    //获取车牌数据源
    private void getCarsData() {
        // Loads plate choices once from onLazyInitView: entries without vehicleInfo are skipped
        // and plates are appended to both lists, never cleared first.
        try {
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> header = new HashMap<>();
            header.put("X-Access-Token", token);
            // Group id is appended to a relative URL as the vehicleGroupId query value.
            ApiFactory.getRequest().QueryByGroupId("vehicle/vehicle/queryByGroupId?vehicleGroupId="+mGroupId,header).enqueue(new Callback<ResGetCarsByGroupId>() {
                @Override
                public void onResponse(Call<ResGetCarsByGroupId> call, Response<ResGetCarsByGroupId> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getCode()==200){
                            for (VehicleListBean carInfo: response.body().getResult().getVehicleList()){
                                if (carInfo.getVehicleInfo()!=null){
                                    mCarPlts.add(carInfo.getVehicleInfo().getLicensePlate());
                                    mCarPltStatic.add(carInfo.getVehicleInfo().getLicensePlate());
                                }

                            }

                            listSRPSAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResGetCarsByGroupId> call, Throwable t) {
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Loads the expense types for the type popup once, appending to mTypes and skipping null
     * entries.
     */
    private void getTypesData() {
        try {
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> header = new HashMap<>();
            header.put("X-Access-Token", token);
            ApiFactory.getRequest().ExpenseTypeList(header).enqueue(new Callback<ResExpenseTypeList>() {
                @Override
                public void onResponse(Call<ResExpenseTypeList> call, Response<ResExpenseTypeList> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getCode()==200){

                            // Each non-null result entry adds its expense type name as one
                            // selectable row.
                            for (ResExpenseTypeList.ResultBean expenseType : response.body().getResult()) {
                                if (expenseType!=null){
                                    mTypes.add(expenseType.getExpenseType());
                                }

                            }

                            listTypeAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResExpenseTypeList> call, Throwable t) {
                }
            });
        }catch (Exception e){

        }
    }


    /**
     * The date popup's cancel_tv, confirm_tv, start_tv and stop_tv also land here because
     * initTimeSelect registers this fragment as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_select:
                timeSectionSelect.showPopupWindow();
                break;
            case R.id.plt_select:
                popupWindow.showPopupWindow();
                break;
            case R.id.type_select:
                mTypePop.showPopupWindow();
                break;
            case R.id.cancel_tv:
                timeSectionSelect.dismiss();
                break;
            // Confirm turns the two label dates into full-day bounds, e.g. a start label and a
            // stop label become "<start> 00:00:00" and "<stop> 23:59:59", then refetches.
            case R.id.confirm_tv:
                timeSectionSelect.dismiss();
                startTime=start_tv.getText().toString().trim();
                stopTime=stop_tv.getText().toString().trim();
                params.put("date",startTime+" 00:00:00");
                params.put("afterDate",stopTime+" 23:59:59");
                getData();

                // Resets the popup to its start tab so it opens on the start picker next time.
                start_tv.setTextColor(Color.parseColor("#33a3dc"));
                stop_tv.setTextColor(Color.parseColor("#808080"));
                start_dp.setVisibility(View.VISIBLE);
                stop_dp.setVisibility(View.GONE);
                // The filter bar shows the chosen range as start and stop on two lines.
                time_title_tv.setText(startTime+"\n"+stopTime);
                break;
            case R.id.start_tv:
                // Start tab: highlights its label and shows only the start picker.
                start_tv.setTextColor(Color.parseColor("#33a3dc"));
                stop_tv.setTextColor(Color.parseColor("#808080"));
                start_dp.setVisibility(View.VISIBLE);
                stop_dp.setVisibility(View.GONE);
                break;
            case R.id.stop_tv:
                // Stop tab: the mirror of the start tab, showing only the stop picker.
                stop_tv.setTextColor(Color.parseColor("#33a3dc"));
                start_tv.setTextColor(Color.parseColor("#808080"));
                start_dp.setVisibility(View.GONE);
                stop_dp.setVisibility(View.VISIBLE);
                break;
        }
    }
}
