/*
 * Popup that lets the user pick vehicle groups from a three-column grid and, when enabled, one
 * state filter, and reports both through SureListener. The caller's list of beans is changed in
 * place as items are toggled and is handed back whole on confirm. selSize counts the selected
 * beans so the "all" checkbox and the confirm check need no rescan; every path that changes
 * selection (item tap, the all checkbox, updateData) adjusts it. The group panel and the state
 * panel share one area, and tapping either header shows its content and swaps the arrow icons.
 */
package com.lanroza.tuhu.main.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.main.adapter.HomeGroupAdapter;
import com.lanroza.tuhu.main.bean.HomeGroupBean;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * 首页车组选择
 */
public class HomeFilterPopupWindow extends BasePopupWindow {
    private CheckBox cbAll;
    private HomeGroupAdapter adapter;
    private ArrayList<HomeGroupBean> list;
    /**
     * Must equal the number of beans whose isSelect is true; if it drifts, the all checkbox state
     * and the empty-selection check go wrong.
     */
    private int selSize = 0;
    private SureListener listener;
    private LinearLayout llType;
    private RadioGroup radioType;
    private RecyclerView recycle;
    private LinearLayout llGroup;
    private Button btnSure;
    private TextView tvGroup,tvState;
    private ImageView ivGroup,ivState;
    private ImageView ivBackFilter;
    private LinearLayout llCommand;

    public HomeFilterPopupWindow(Context context, ArrayList<HomeGroupBean> list, SureListener listener) {
        super(context);
        this.listener = listener;
        setContentView(createPopupById(R.layout.home_group_popup_new));
        llType = findViewById(R.id.ll_type);
        radioType = findViewById(R.id.group_type);
        llGroup = findViewById(R.id.ll_group);
        recycle = findViewById(R.id.recycle);
        cbAll = findViewById(R.id.cb_all);
        btnSure = findViewById(R.id.btn_sure);
        llCommand = findViewById(R.id.ll_command);
        ivBackFilter = findViewById(R.id.iv_back_filter);
        tvGroup = findViewById(R.id.tv_group);
        ivGroup = findViewById(R.id.iv_group);
        tvState = findViewById(R.id.tv_type);
        ivState = findViewById(R.id.iv_type);
        this.list = list;
        // Counts the preselected beans, e.g. 2 of 5 selected gives selSize 2 and leaves cbAll
        // unchecked.
        list.forEach(homeGroupBean -> {
            if (homeGroupBean.isSelect()) {
                selSize++;
            }
        });
        adapter = new HomeGroupAdapter(list);
        recycle.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter.setAnimationEnable(true);
        recycle.setAdapter(adapter);
        // A tap flips the bean, moves the counter by one, redraws just that row and resyncs cbAll,
        // e.g. selecting the last of 4 with selSize 3 gives 4 == 4 and checks it.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            HomeGroupBean homeGroupBean = (HomeGroupBean) adapter.getItem(position);
            boolean isselect = homeGroupBean.isSelect();
            homeGroupBean.setSelect(!isselect);
            if (homeGroupBean.isSelect()) {
                selSize++;
            } else {
                selSize--;
            }
            adapter.notifyItemChanged(position);
            // This programmatic setChecked also fires the checkbox listener below, which ignores
            // it because isPressed is false.
            cbAll.setChecked(selSize == this.list.size());
        });
        cbAll.setChecked(selSize == list.size());
        cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The isPressed guard limits this to the user's own tap; without it, the automatic
            // uncheck after deselecting one item would clear every selection.
            if (buttonView.isPressed()) {
                for (HomeGroupBean bean : this.list) {
                    bean.setSelect(isChecked);
                }
                // Sets the counter directly rather than counting, since every bean was just given
                // the same value.
                selSize = isChecked ? this.list.size() : 0;
                adapter.notifyDataSetChanged();
            }
        });
        btnSure.setOnClickListener(v -> {
            // With nothing selected only a toast is shown; neither branch of this handler
            // dismisses the popup.
            if (selSize == 0) {
                ToastUtils.show(getContext(), "请至少选择一个分组");

            } else {
                if (listener != null) {
                    listener.groupSel(this.list);
                }
            }
        });
        // Shows the group grid and confirm row, hides the state radios and points the group arrow
        // up.
        llGroup.setOnClickListener(v -> {
            radioType.setVisibility(View.GONE);
            recycle.setVisibility(View.VISIBLE);
            llCommand.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.arrow_down_2);
            ivGroup.setImageResource(R.drawable.arrow_up_2);
        });
        ivBackFilter.setOnClickListener(v -> dismiss());
    }

    /**
     * 是否显示状态筛选
     *
     * @param isShow
     */
    public void showTypeFilter(boolean isShow) {
        // Header tap and radio listeners are only attached when isShow is true; calling again with
        // true replaces them.
        if (isShow) {
            llType.setVisibility(View.VISIBLE);
            llType.setOnClickListener(v -> {
                radioType.setVisibility(View.VISIBLE);
                recycle.setVisibility(View.GONE);
                llCommand.setVisibility(View.GONE);
                ivState.setImageResource(R.drawable.arrow_up_2);
                ivGroup.setImageResource(R.drawable.arrow_down_2);
            });
            // Maps the checked radio to 0, 1 or 2 and updates the label; with no listener the
            // label is not updated either.
            radioType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (listener != null) {
                        if (checkedId == R.id.rb_all) {
                            listener.stateSel(0);
                            tvState.setText("全部状态");
                        } else if (checkedId == R.id.rb_online) {
                            listener.stateSel(1);
                            tvState.setText("在线");
                        } else if (checkedId == R.id.rb_offline) {
                            listener.stateSel(2);
                            tvState.setText("离线");
                        }
                    }
                }
            });
        } else {
            // Hiding the state header leaves any earlier listeners attached but unreachable.
            llType.setVisibility(View.GONE);
        }
    }

    /**
     * 选择回调 {@link SureListener}
     */
    public interface SureListener {
        /**
         * Receives every bean, selected or not, so the receiver must filter by isSelect itself.
         */
        void groupSel(ArrayList<HomeGroupBean> list);

        /**
         * 状态筛选回调
         *
         * @param state 0:全部状态,1:在线,2:离线
         */
        void stateSel(int state);

    }

    /**
     * 刷新数据
     */
    public void updateData(ArrayList<HomeGroupBean> list) {
        // Swaps in the new list and recounts selSize from zero; an empty list gives 0 == 0, so
        // cbAll ends up checked.
        this.list = list;
        selSize = 0;
        for (HomeGroupBean bean : list) {
            if (bean.isSelect()) {
                selSize++;
            }
        }
        cbAll.setChecked(selSize == list.size());
        // The adapter must get the same list object, or taps would toggle beans the counter does
        // not track.
        adapter.setNewInstance(list);
        adapter.notifyDataSetChanged();
    }
}
