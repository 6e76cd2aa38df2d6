/*
 * Lets the user edit a list of alarm times in HH:mm form, starting from a comma-separated string
 * passed in the launch Intent, and hands the edited list back as a comma-separated string.
 * initViewId parses whatever clockTime holds at that moment into clockList. The adapter is given
 * that same list. The add button, row taps and long presses all edit clockList and then call
 * notifyDataSetChanged. The confirm button joins the list with packageClock and returns it as the
 * activity result.
 */
package com.lanroza.tuhu.navigation.home.activity.command;

import android.content.Intent;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClockActivity extends BaseFragmentActivity {

    /**
     * Comma-separated times, for example "07:30,12:00"; null or empty gives an empty alarm list.
     */
    @Autowired(name = "CLOCK_TIME", required = false)
    String clockTime;
    private BaseQuickAdapter adapter;
    /**
     * The adapter is built on this same list, so edits made here appear only after
     * notifyDataSetChanged.
     */
    private ArrayList<String> clockList;
    /**
     * Created on first use and then reused; each showTimeSelector call sets a fresh default time
     * and choose callback before building a dialog.
     */
    private CardDatePickerDialog.Builder clockDialogBuilder;

    @Override
    protected void initViewId() {
        CommonToolbar topBar = findViewById(R.id.topBar);
        initQMUITopBarLayout(topBar, "设置闹钟");
        topBar.setRightTitleText("新增");
        // -1 means add a new alarm rather than edit an existing row.
        topBar.setRightTitleClickListener(v -> showTimeSelector(-1));
        RecyclerView rvClocks = findViewById(R.id.rv_clock);
        clockList = parseClock(clockTime);
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_clock, clockList) {
            @Override
            protected void convert(BaseViewHolder holder, String s) {
                holder.setText(R.id.tv_clock_time, s);
            }
        };
        adapter.setOnItemClickListener((adapter, view, position) -> showTimeSelector(position));
        adapter.setOnItemLongClickListener((adapter, view, position) -> {

            new AlertDialog.Builder(this)
                    .setTitle("是否删除该条闹钟")
                    .setPositiveButton("是", (dialog, which) -> {
                        // position is the row that was long-pressed when the dialog opened.
                        clockList.remove(position);
                        adapter.notifyDataSetChanged();
                    })
                    .setNegativeButton("否", null)
                    .show();
            return true;
        });
        rvClocks.setLayoutManager(new LinearLayoutManager(this));
        rvClocks.setAdapter(adapter);
        Button btnSure = findViewById(R.id.btn_sure_clock);
        btnSure.setOnClickListener(v -> {
            // packageClock reads the last element, so an empty list must not reach it.
            if (clockList.size() == 0) {
                ToastUtils.show(ClockActivity.this, "请设置至少一个闹钟");
                return;
            }

            ARouter.getInstance().inject(this);//获得Intent传递的参数
            String clockTimes = packageClock(clockList);
            Intent intent = new Intent();
            intent.putExtra("clockTime", clockTimes);
            // Returns the joined string under the extra key "clockTime" with result code 200, a
            // custom value rather than RESULT_OK (-1).
            setResult(200, intent);
            finish();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clock;
    }

    @Override
    protected void initViewModel() {

    }

    /**
     * clickPosition -1 opens the picker to add an alarm; any other value edits that row. Adding is
     * refused once 12 alarms exist, but editing is still allowed at that size.
     */
    private void showTimeSelector(int clickPosition) {
        if (clockList.size() >= 12 && clickPosition == -1) {
            ToastUtils.show(this, "最多设置12个闹钟");
            return;
        }
        // New alarms open at time 0. Edits open at the row's time parsed as HH:mm, which
        // SimpleDateFormat places on 1 January 1970 in the default time zone. If parsing fails,
        // the value stays 0.
        long defaultTime = 0;
        if (clickPosition != -1) {
            try {
                defaultTime = new SimpleDateFormat("HH:mm").parse(clockList.get(clickPosition)).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (clockDialogBuilder == null) {
            // 只显示时、分
            List<Integer> display = new ArrayList<>();
            display.add(3);
            display.add(4);
            clockDialogBuilder = new CardDatePickerDialog.Builder(this)
                    .setTitle("请设置闹钟")
                    .setDisplayType(display)
                    .setBackGroundModel(2)
                    .showBackNow(false)
                    .setPickerLayout(0)
                    .showDateLabel(true)
                    .setWrapSelectorWheel(true)
                    .showFocusDateInfo(false);
        }
        clockDialogBuilder
                .setDefaultTime(defaultTime)
                .setOnChoose("确定", date -> {
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    if (clickPosition == -1) {
                        // Only additions are checked against existing entries, so adding "08:00"
                        // twice leaves a single entry.
                        if (clockList.contains(format.format(date))) {
                            ToastUtils.show(ClockActivity.this, "该闹钟已存在");
                        } else {
                            clockList.add(format.format(date));
                        }
                    } else {
                        // Replacing in place keeps the row's position, while new entries go to the
                        // end, so the list is not sorted by time.
                        clockList.remove(clickPosition);
                        clockList.add(clickPosition, format.format(date));
                    }
                    adapter.notifyDataSetChanged();
                    return null;
                })
                .build()
                .show();

    }

    /**
     * Joins entries with commas, for example ["07:30","12:00"] gives "07:30,12:00". The loop stops
     * one short so no trailing comma is added, which requires at least one element.
     */
    private String packageClock(ArrayList<String> timeArray) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < timeArray.size() - 1; i++) {
            sb.append(timeArray.get(i)).append(",");
        }
        sb.append(timeArray.get(timeArray.size() - 1));
        return sb.toString();
    }

    /**
     * Inverse of packageClock. The result is copied into a new ArrayList because the list from
     * Arrays.asList is fixed-size, and the later add and remove calls would throw on it.
     */
    private ArrayList<String> parseClock(String clockTime) {
        if (clockTime == null || clockTime.isEmpty()) return new ArrayList<>();
        return new ArrayList<>(Arrays.asList(clockTime.split(",")));
    }

}
