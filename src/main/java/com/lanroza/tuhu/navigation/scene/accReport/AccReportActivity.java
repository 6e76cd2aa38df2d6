/*
 * Shows ACC statistics for a group of vehicles over a date range: a paged list of per-vehicle
 * monthly totals, plus a bar-chart dialog of one vehicle's daily ignition hours. The range starts
 * as the first of the current month through today and can be replaced from the toolbar calendar.
 * Changing it, pulling to refresh and loading more all go through queryMonth with the shared page
 * counter. Month responses append to accMonthList, which the adapter displays directly, while
 * tapping a row's ignition cell fetches daily data that the second observer turns into chart lists
 * before opening the dialog.
 */
package com.lanroza.tuhu.navigation.scene.accReport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.utils.SizeUtils;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.view.calendarview.common.RangeCalendarDialogView;
import com.lanroza.lib_base.view.recyclerview.AutoRecyclerView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.BarChartManager;
import com.lanroza.tuhu.http.response.AccDailyStaticsResponse;
import com.lanroza.tuhu.http.response.AccMonthStaticsResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AccReportActivity extends BaseFragmentActivity {
    private CommonToolbar mTopBar;
    private AutoRecyclerView mArv;

    @Autowired(name = "GROUP_ID")
    String groupId;

    private String startDate;
    private String endDate;
    /**
     * page is 1-based; refresh and a new range reset it to 1, and loadMore increments it before
     * each request.
     */
    private int page = 1;
    private int pageSize = 10;

    private AccReportViewModel mAccReportViewModel;

    /**
     * The adapter is given this same list instance, so every change here must be followed by a
     * notify call to keep the rows in step.
     */
    private List<AccMonthStaticsResponse.DataBean.RecordsBean> accMonthList = new ArrayList<>();
    private AccMonthAdapter mAccMonthAdapter = new AccMonthAdapter();

    /**
     * Parallel chart inputs filled by the daily observer: bar i and label i describe the same day.
     */
    private List<BarEntry> yValList = new ArrayList<>();
    private List<String> xValueList = new ArrayList<>();

    @Override
    protected void initViewId() {
        // initView must run first because initData writes the date range into the toolbar that
        // initView looks up.
        initView();
        initData();
    }

    @Override
    protected void initViewModel() {
        mAccReportViewModel = getViewModel(AccReportViewModel.class, this);
        // The first query reads startDate and endDate, so it depends on initData having set them.
        queryMonth();

        mAccReportViewModel.getAccMonthData().observe(this, new Observer<AccMonthStaticsResponse>() {
            @Override
            public void onChanged(AccMonthStaticsResponse accMonthStaticsResponse) {
                // The refresh indicator is stopped on every response, whatever its outcome.
                mArv.finishRefresh();
                if (accMonthStaticsResponse != null && accMonthStaticsResponse.getCode() == 200) {
                    // Records are appended rather than replaced, since each response holds a
                    // single page.
                    if (accMonthStaticsResponse.getData() != null && accMonthStaticsResponse.getData().getRecords() != null && !accMonthStaticsResponse.getData().getRecords().isEmpty()) {
                        AccMonthStaticsResponse.DataBean data = accMonthStaticsResponse.getData();
                        accMonthList.addAll(data.getRecords());
                        mAccMonthAdapter.notifyDataSetChanged();
                        int total = data.getPages();
                        // Paging stops once the server's current page equals its page count:
                        // current 3 of 3 finishes, while current 2 of 3 keeps loading.
                        if (data.getCurrent() == total) {
                            mArv.finishLoad();
                        } else {
                            mArv.loadMore();
                        }
                    } else {
                        // An empty page with nothing loaded means there is no data for the range;
                        // an empty later page just ends paging.
                        if (accMonthList.isEmpty()) {
                            mArv.setEmptyView();
                            return;
                        }
                        mArv.finishLoad();
                    }
                } else {
                    // A null response or any code other than 200 shows the error view.
                    mArv.setErrorView();
                }
            }
        });

        mAccReportViewModel.getAccDailyData().observe(this, new Observer<AccDailyStaticsResponse>() {
            @Override
            public void onChanged(AccDailyStaticsResponse accDailyStaticsResponse) {
                List<AccDailyStaticsResponse.DataBean> data = accDailyStaticsResponse.getData();
                if (data != null && !data.isEmpty()) {
                    yValList.clear();
                    xValueList.clear();
                    for (int i = 0; i < data.size(); i++) {
                        // Bars are placed at their index, and the label keeps characters 8 and 9,
                        // the day in a yyyy-MM-dd string, so each label must be at least 10
                        // characters long.
                        yValList.add(new BarEntry(i, data.get(i).getY()));
                        String x = data.get(i).getX();
                        xValueList.add(x.substring(8, 10));
                    }
                    popupDaily();
                } else {
                    ToastUtils.show(AccReportActivity.this, "数据获取失败，请重试");
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_acc_report;
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so it is incremented into the 1 to 12 range and padded to
        // two digits: March gives 2, then 3, then year-03-01.
        if (++month < 10) {
            startDate = year + "-0" + month + "-01";
        } else {
            startDate = year + "-" + month + "-01";
        }
        endDate = TimeUtils.currentDate();
        mTopBar.setRightTitleText(startDate + "\n" + endDate);
    }

    private void queryMonth() {
        mAccReportViewModel.queryAccDurationMonth(startDate, endDate, groupId, null, page, pageSize);
    }

    private void initView() {
        mTopBar = findViewById(R.id.topBar);
        mArv = findViewById(R.id.arv);

        initQMUITopBarLayout(mTopBar, "ACC报表");
        mTopBar.setRightVisibility(View.VISIBLE);
        mTopBar.getmTxtRightTitle().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_arrow_down), null);
        // A new range clears the loaded rows and restarts paging from page 1 before querying with
        // the chosen dates.
        mTopBar.setRightTitleClickListener(v -> {
            RangeCalendarDialogView rangeCalendarDialogView = new RangeCalendarDialogView(this, true);
            rangeCalendarDialogView.setOnRangeSelectedListener((start, end) -> {
                mTopBar.setRightTitleText(start + "\n" + end);
                accMonthList.clear();
                mAccMonthAdapter.notifyDataSetChanged();
                page = 1;
                this.startDate = start;
                this.endDate = end;
                queryMonth();
            });
            rangeCalendarDialogView.show();
        });

        initRecyclerView();
    }

    private void initRecyclerView() {
        mAccMonthAdapter.setNewInstance(accMonthList);
        mAccMonthAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Daily data covers the same range as the list; the reply comes back through the daily
            // observer, which opens the chart dialog.
            if (view.getId() == R.id.tv_ignition_duration) {
                String vehicleId = accMonthList.get(position).getVehicleId();
                mAccReportViewModel.queryAccDurationDaily(vehicleId, startDate, endDate);
            }
        });
        mArv.instance(mAccMonthAdapter, new AutoRecyclerView.Listener() {
            @Override
            public void refresh() {
                accMonthList.clear();
                mAccMonthAdapter.notifyDataSetChanged();
                page = 1;
                queryMonth();
            }

            @Override
            public void loadMore() {
                page++;
                queryMonth();
            }
        });
    }

    private void popupDaily() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.view_acc_daily, null);
        RelativeLayout linear = view.findViewById(R.id.linear);
        BarChart barChat = view.findViewById(R.id.barChat);
        TextView tvDate = view.findViewById(R.id.tv_acc_date);
        TextView tvScreen = view.findViewById(R.id.tv_screen);
        BarChartManager barChartManager = new BarChartManager(barChat);
        barChartManager.showBarChart(yValList, xValueList);
        tvDate.setText(startDate + " ~ " + endDate);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        // Rotate the chart by 90 degrees to show it in landscape inside the dialog
        tvScreen.setOnClickListener(v -> {
            // After rotation, the content's measured height becomes the dialog width and 650dp
            // becomes its length, with a 17dp margin on each side; at density 2 and a 300px height
            // the window is 368px wide and 1368px tall.
            int preH = linear.getHeight();
            int currentH = (int) SizeUtils.dp2px(650);
            int distance = (int) SizeUtils.dp2px(17);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams ls = new WindowManager.LayoutParams();
                ls.copyFrom(dialog.getWindow().getAttributes());
                ls.height = currentH + 2 * distance;
                ls.width = preH + 2 * distance;
                window.setAttributes(ls);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = currentH;
                layoutParams.height = preH;
                view.setLayoutParams(layoutParams);
                // With the pivot at the top-left, a 90 degree turn swings the view to the left of
                // its origin, so it is shifted right by its old height to bring it back into the
                // window.
                view.setPivotX(0);
                view.setPivotY(0);
                view.setRotation(90);
                view.setTranslationX(preH);
            }
            // Removing the listener makes the rotation a one-time action for this dialog.
            tvScreen.setOnClickListener(null);
            tvScreen.setTextColor(getColor(R.color.c_ff333333));
        });
    }
}
