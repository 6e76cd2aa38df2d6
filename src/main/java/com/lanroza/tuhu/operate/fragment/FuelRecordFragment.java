/*
 * Lists refueling records grouped by license plate, with totals, for a date range and an optional
 * plate. The shared params map is the filter: "date" and "afterDate" bound the range and
 * "licensePlate" is present only while a plate is chosen. onLazyInitView builds the list and both
 * popups, loads the plate list, seeds today's range and runs the first query. The time popup and
 * the plate popup each rewrite params and call getData again. Tapping a row opens
 * FuelInfoListFragment with that plate and a copy of every filter entry, and each later return to
 * visibility repeats the query.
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
import com.lanroza.tuhu.network.model.Response.ResCriteriaQueryRefuelingList;
import com.lanroza.tuhu.network.model.Response.ResGetCars.ResGetCarsByGroupId;
import com.lanroza.tuhu.network.model.Response.ResGetCars.VehicleListBean;
import com.lanroza.tuhu.operate.adapter.FuelListAdapter;
import com.lanroza.tuhu.operate.adapter.entity.FuelListEntity;
import com.lanroza.tuhu.operate.fragment.oil.FuelInfoListFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FuelRecordFragment extends BaseBackFragment implements View.OnClickListener {

    private SimpleToolbar mToolbar;
    private RecyclerView mRecyclerView;
    private LinearLayout time_select, plt_select;
    private TextView time_title_tv, plt_tv, start_tv, stop_tv, cancel_tv, confirm_tv;
    private TextView all_account_tv, all_refuel_tv, all_amount_tv;


    /**
     * Backing list owned by mAdapter; getData clears and refills this same instance, so the
     * adapter only needs notifyDataSetChanged.
     */
    List<FuelListEntity> mCarsData = new ArrayList<>();
    private FuelListAdapter mAdapter;
    private ListSRPltSelectPopup mPltPop;
    private ListSRPSAdapter mPltAdapter;
    private TimeSectionSelect timeSectionSelect;
    private DatePicker start_dp, stop_dp;

    /**
     * Range ends as "yyyy-MM-dd" text, copied from the picker labels when the time popup is
     * confirmed.
     */
    private String startTime, stopTime;
    /**
     * mPlts is the list the plate popup shows; mPltStatic keeps every loaded plate so each
     * keystroke can rebuild mPlts from the full set.
     */
    private List<String> mPlts = new ArrayList<>();
    private List<String> mPltStatic = new ArrayList<>();

    /**
     * Request parameters sent by getData and copied into the detail bundle; empty until
     * onLazyInitView seeds the date range.
     */
    private Map<String, String> params = new HashMap<>();


    public static FuelRecordFragment newInstance() {
        Bundle bundle = new Bundle();
        FuelRecordFragment fragment = new FuelRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fuel_record, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initRecycle();
        initPltPop();
        getCarsData();
        initTimeSelect();
        // Format uses the device's default time zone, so "today" is the local calendar day.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = dateFormat.format(new Date());
        // Seeds a one-day range: the same day string gets " 00:00:00" for the start and "
        // 23:59:59" for the end.
        params.put("date", currentDate+" 00:00:00");
        params.put("afterDate", currentDate+" 23:59:59");
        getData();
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mRecyclerView = view.findViewById(R.id.recycle);
        time_select = view.findViewById(R.id.time_select);
        time_select.setOnClickListener(this);
        plt_select = view.findViewById(R.id.plt_select);
        plt_select.setOnClickListener(this);
        time_title_tv = view.findViewById(R.id.time_title_tv);
        plt_tv = view.findViewById(R.id.plt_tv);
        all_account_tv = view.findViewById(R.id.all_account_tv);
        all_refuel_tv = view.findViewById(R.id.all_refuel_tv);
        all_amount_tv = view.findViewById(R.id.all_amount_tv);

        mToolbar.setMainTitle("加油记录");
        mToolbar.setRightTitleText("添加");
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);

        mToolbar.setRightTitleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the add screen; when it closes, onSupportVisible reloads the list so a new
                // record shows up.
                start(AddOilFragment.newInstance());
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Skips the query when this runs before onLazyInitView has filled params, so the first
        // load comes only from the seeded range.
        if (params.size() == 0) return;
        getData();
    }

    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));

        mAdapter = new FuelListAdapter(mCarsData);

        mAdapter.setAnimationEnable(true);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Row position indexes mCarsData directly, because the adapter shows that same
                // list.
                bundle.putString("plt", mCarsData.get(position).getCarNum());
                // Copies date, afterDate and, if set, licensePlate, so the detail screen uses the
                // same filter as this list.
                for(String key : params.keySet()) {
                    bundle.putString(key, params.get(key));
                }
                start(FuelInfoListFragment.newInstance(bundle));
            }
        });
    }

    private void initPltPop() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Rebuilds the visible plates as a case-sensitive substring match; an empty query
                // matches everything, and typing "12" keeps only plates containing "12".
                mPlts.clear();
                for (String mpl : mPltStatic) {
                    if (mpl.contains(charSequence)) {
                        mPlts.add(mpl);
                    }
                }
                mPltAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        mPltAdapter = new ListSRPSAdapter(mPlts);

        // The popup receives both the adapter and the watcher, so typing in its search field
        // filters the list in place.
        mPltPop = new ListSRPltSelectPopup(_mActivity, mPltAdapter, "请选择车牌", watcher);
        mPltPop.setPopupGravity(Gravity.BOTTOM);

        mPltPop.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dropping the key makes the next query cover all plates; the label goes back to
                // its placeholder text.
                params.remove("licensePlate");
                plt_tv.setText("车牌号");
                getData();
                mPltPop.dismiss();
            }
        });

        mPltAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideSoftInput();
                // Position refers to the filtered mPlts, which is the list the adapter currently
                // shows.
                params.put("licensePlate", mPlts.get(position));
                plt_tv.setText(mPlts.get(position));
                getData();
                mPltPop.dismiss();
            }
        });
    }

    /**
     * 获取车辆数据，填充到pop
     */
    private void getCarsData() {
        try {
            // The stored token goes in the X-Access-Token header, the same way getData sends it.
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> head = new HashMap<>();
            head.put("X-Access-Token", token);
            ApiFactory.getRequest().QueryByGroupId("vehicle/vehicle/queryByGroupId?vehicleGroupId=1", head).enqueue(new Callback<ResGetCarsByGroupId>() {
                @Override
                public void onResponse(Call<ResGetCarsByGroupId> call, Response<ResGetCarsByGroupId> response) {
                    if (response.isSuccessful() && response.body().getCode() == 200) {
                        // Vehicles without info are skipped; each remaining plate goes into both
                        // lists, so filtering starts from the full set.
                        for (VehicleListBean resultBean : response.body().getResult().getVehicleList()) {
                            if (resultBean.getVehicleInfo() != null) {
                                mPlts.add(resultBean.getVehicleInfo().getLicensePlate());
                                mPltStatic.add(resultBean.getVehicleInfo().getLicensePlate());
                            }
                        }
                        mPltAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<ResGetCarsByGroupId> call, Throwable t) {
                }
            });
        } catch (Exception e) {

        }
    }

    private void initTimeSelect() {
        timeSectionSelect = new TimeSectionSelect(this);
        timeSectionSelect.setPopupGravity(Gravity.BOTTOM);
        // These views belong to the popup's content, and this fragment handles their clicks in
        // onClick by id.
        this.start_tv = timeSectionSelect.findViewById(R.id.start_tv);
        this.stop_tv = timeSectionSelect.findViewById(R.id.stop_tv);
        this.cancel_tv = timeSectionSelect.findViewById(R.id.cancel_tv);
        this.confirm_tv = timeSectionSelect.findViewById(R.id.confirm_tv);
        this.start_dp = timeSectionSelect.findViewById(R.id.start_dp);
        this.stop_dp = timeSectionSelect.findViewById(R.id.stop_dp);

        cancel_tv.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);
        start_tv.setOnClickListener(this);
        stop_tv.setOnClickListener(this);

        // DatePicker months are zero-based, so 1 is added: month index 0 on day 5 shows as
        // "-01-05".
        start_tv.setText(String.format("%d-%02d-%02d", start_dp.getYear(), start_dp.getMonth() + 1, start_dp.getDayOfMonth()));
        stop_tv.setText(String.format("%d-%02d-%02d", stop_dp.getYear(), stop_dp.getMonth() + 1, stop_dp.getDayOfMonth()));

        // Re-initialises with the picker's current date only to attach a listener that keeps
        // start_tv equal to the picker.
        start_dp.init(start_dp.getYear(), start_dp.getMonth(), start_dp.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
                start_tv.setText(String.format("%d-%02d-%02d", start_dp.getYear(), start_dp.getMonth() + 1, start_dp.getDayOfMonth()));
            }
        });

        // Same as for the start picker: stop_tv mirrors stop_dp after every change.
        stop_dp.init(stop_dp.getYear(), stop_dp.getMonth(), stop_dp.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
                stop_tv.setText(String.format("%d-%02d-%02d", stop_dp.getYear(), stop_dp.getMonth() + 1, stop_dp.getDayOfMonth()));
            }
        });
    }

    private void getData() {
        try {
            // The list is emptied at once; it refills only when a response with code 200 arrives.
            mCarsData.clear();
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> head = new HashMap<>();
            head.put("X-Access-Token", token);
            ApiFactory.getRequest().CriteriaQueryRefuelingList(head, params).enqueue(new Callback<ResCriteriaQueryRefuelingList>() {
                @Override
                public void onResponse(Call<ResCriteriaQueryRefuelingList> call, Response<ResCriteriaQueryRefuelingList> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            // Totals come from the response result, not from summing the rows.
                            all_amount_tv.setText(String.valueOf(response.body().getResult().getAllaAmount()));
                            all_account_tv.setText(String.valueOf(response.body().getResult().getAllNumber()));
                            all_refuel_tv.setText(String.valueOf(response.body().getResult().getAllRefuelingLiters()));

                            // With no per-vehicle models, the totals above stay shown and the
                            // emptied list is refreshed before the method returns.
                            if (response.body().getResult().getRefuelingVehicleModels() == null) {
                                mAdapter.notifyDataSetChanged();
                                return;
                            }

                            for (ResCriteriaQueryRefuelingList.ResultBean.RefuelingVehicleModelsBean model: response.body().getResult().getRefuelingVehicleModels()) {
                                // Each row holds plate, liters as text, a refuel-count label built
                                // from the count, and the amount as text.
                                mCarsData.add(new FuelListEntity(model.getLicensePlate(), String.valueOf(model.getRefuelingLiters()), "加油" + model.getNumberOfRefueling() + "次", String.valueOf(model.getAmount())));
                            }
                        } else {
                            // A non-200 code shows the server's message, zeroes all three totals
                            // and leaves the list empty.
                            Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            all_amount_tv.setText("0");
                            all_account_tv.setText("0");
                            all_refuel_tv.setText("0");
                        }
                        // Refreshes the list for both the filled case and the emptied non-200
                        // case.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // On an HTTP error the totals keep their earlier values and the cleared
                        // list is not redrawn here.
                        Toast.makeText(_mActivity, "获取失败"+response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResCriteriaQueryRefuelingList> call, Throwable t) {
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves the two filter bars and the four clickable views inside the time
        // popup.
        switch (v.getId()) {
            case R.id.time_select:
                timeSectionSelect.showPopupWindow();
                break;
            case R.id.plt_select:
                mPltPop.showPopupWindow();
                break;
            case R.id.cancel_tv:
                timeSectionSelect.dismiss();
                break;
            // Tab switch: the chosen label gets the highlight color, the other the grey, and only
            // the matching picker is shown.
            case R.id.start_tv:
                start_tv.setTextColor(Color.parseColor("#33a3dc"));
                stop_tv.setTextColor(Color.parseColor("#808080"));
                start_dp.setVisibility(View.VISIBLE);
                stop_dp.setVisibility(View.GONE);
                break;
            case R.id.stop_tv:
                stop_tv.setTextColor(Color.parseColor("#33a3dc"));
                start_tv.setTextColor(Color.parseColor("#808080"));
                start_dp.setVisibility(View.GONE);
                stop_dp.setVisibility(View.VISIBLE);
                break;
            case R.id.confirm_tv:
                timeSectionSelect.dismiss();
                // The range is read from the labels, which the pickers' listeners keep in sync
                // with the chosen dates.
                startTime = start_tv.getText().toString().trim();
                stopTime = stop_tv.getText().toString().trim();
                // Whole days again: the start date gets the start of day and the stop date gets
                // the last second of day.
                params.put("date", startTime+" 00:00:00");
                params.put("afterDate", stopTime+" 23:59:59");
                getData();

                // Resets the popup to the start tab so it opens there next time.
                start_tv.setTextColor(Color.parseColor("#33a3dc"));
                stop_tv.setTextColor(Color.parseColor("#808080"));
                start_dp.setVisibility(View.VISIBLE);
                stop_dp.setVisibility(View.GONE);
                // The filter bar shows the chosen start and stop dates on two lines.
                time_title_tv.setText(startTime + "\n" + stopTime);
                break;
            default:
                break;
        }
    }
}
