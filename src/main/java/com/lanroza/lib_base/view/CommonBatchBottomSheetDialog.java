/*
 * Bottom-sheet multi-select list of CommonEntity items with an optional search bar and a
 * select-all row. dataList holds every item and useList the shown subset; both hold the same
 * entity objects, so toggling a shown row also changes the full list. Searching rebuilds useList
 * from dataList and recomputes the select-all box. The complete button reports the selected items
 * of useList to the ResultListener without closing the sheet.
 */
package com.lanroza.lib_base.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanroza.lib_base.R;
import com.lanroza.lib_base.entity.CommonEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonBatchBottomSheetDialog {

    private BottomSheetDialog mBottomSheetDialog;
    private Context mContext;
    private String mMiddleTitle;
    private TextView mLeftTitle;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlSearchbar;
    private List<CommonEntity> dataList;
    private BaseQuickAdapter adapter;
    /**
     * Rows shown by the adapter; item-click positions index into it, so it must stay the list
     * bound to the adapter.
     */
    private List<CommonEntity> useList = new ArrayList<>();
    private LinearLayout mLlSelectAll;
    private CheckBox checkBox;
    private ResultListener resultListener;

    public CommonBatchBottomSheetDialog(Context mContext, String mMiddleTitle, ArrayList<CommonEntity> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.mMiddleTitle = mMiddleTitle;
        // Filled before initView because initRecyclerView binds the adapter to useList.
        useList.addAll(dataList);

        mBottomSheetDialog = new BottomSheetDialog(mContext);
        View contView = LayoutInflater.from(mContext).inflate(R.layout.view_common_batch_bottom_dialog, null, false);
        mBottomSheetDialog.setContentView(contView);
        // 将底部弹框的背景设为透明
        FrameLayout bottomSheet = mBottomSheetDialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // Clears the sheet container's default background so only the inflated layout's
            // background is drawn.
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        initView(contView);
    }

    public boolean isShowing() {
        return mBottomSheetDialog.isShowing();
    }

    public void notifyData(List<CommonEntity> datas) {
        this.dataList = datas;
        useList.clear();
        useList.addAll(this.dataList);
        // Passes the same useList instance again, keeping row positions aligned with it; the
        // select-all box is not recomputed here.
        adapter.setNewInstance(useList);
        adapter.notifyDataSetChanged();
    }

    public void show() {
        mBottomSheetDialog.show();
    }

    public void dismiss() {
        mBottomSheetDialog.dismiss();
    }

    private void initView(View contView) {
        TextView tvMiddleTitle = contView.findViewById(R.id.tv_middle_title);
        ImageView ivClose = contView.findViewById(R.id.iv_close);
        EditText etSearch = contView.findViewById(R.id.et_search);
        TextView tvSearch = contView.findViewById(R.id.tv_search);
        TextView tvComplete = contView.findViewById(R.id.tv_complete);
        mLeftTitle = contView.findViewById(R.id.tv_left_title);
        mLlSearchbar = contView.findViewById(R.id.ll_searchbar);
        mRecyclerView = contView.findViewById(R.id.recyclerView);
        mLlSelectAll = contView.findViewById(R.id.ll_select_all);
        checkBox = contView.findViewById(R.id.checkbox);


        mLeftTitle.setVisibility(View.GONE);
        tvMiddleTitle.setText(mMiddleTitle);

        ivClose.setOnClickListener(v -> dismiss());

        initRecyclerView();

        initBatch();

        tvSearch.setOnClickListener(v -> {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager)
                    mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);

            // 先把useList中是否被选中，更新到原始数据中
            for (CommonEntity useEntity : useList) {
                for (CommonEntity allEntity : dataList) {
                    if (useEntity == allEntity) {
                        allEntity.setSelect(useEntity.isSelect());
                        break;
                    }
                }
            }

            useList.clear();

            String searchStr = etSearch.getText().toString();
            boolean isAllSelect = true;
            for (CommonEntity data : dataList) {
                // Items with a null name are left out of the result, even when the query is empty.
                if (data.getName() != null) {
                    if (!TextUtils.isEmpty(searchStr)) {
                        //搜索
                        if (data.getName().toString().toUpperCase().contains(searchStr.toUpperCase())) {
                            if(!data.isSelect()){
                                isAllSelect=false;
                            }
                            useList.add(data);
                        }
                    } else {
                        if(!data.isSelect()){
                            isAllSelect=false;
                        }
                        useList.add(data);
                    }
                }
            }
            // 更新全选按钮是否被选中
            checkBox.setChecked(isAllSelect);
            adapter.notifyDataSetChanged();
        });

        tvComplete.setOnClickListener(v -> {
            List<CommonEntity> selectList = new ArrayList<>();
            // Only visible rows count, so selected items hidden by the current search are not
            // reported.
            for (CommonEntity data : useList) {
                if (data.isSelect()) {
                    selectList.add(data);
                }
            }
            if (resultListener != null) {
                resultListener.onResult(selectList);
            }
        });
    }

    /**
     * Call after construction; the left title starts hidden.
     */
    public void setLeftTitle(boolean leftIsShow, String leftTitle, View.OnClickListener listener) {
        if (leftIsShow) {
            mLeftTitle.setVisibility(View.VISIBLE);
        } else {
            mLeftTitle.setVisibility(View.GONE);
        }
        mLeftTitle.setText(leftTitle);
        mLeftTitle.setOnClickListener(listener);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<CommonEntity, BaseViewHolder>(R.layout.item_batch_text, dataList) {
            @Override
            protected void convert(BaseViewHolder holder, CommonEntity item) {
                holder.setText(R.id.tv, item.getName());
                CheckBox cb = (CheckBox) holder.findView(R.id.cb);
                // The row checkbox takes no clicks or focus, so taps reach the row's item-click
                // handler and the box only mirrors item.isSelect.
                cb.setClickable(false);
                cb.setFocusable(false);
                cb.setFocusableInTouchMode(false);
                cb.setChecked(item.isSelect());
            }
        };
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Position indexes useList, the list bound at the end of initRecyclerView.
            CommonEntity commonEntity = useList.get(position);
            commonEntity.setSelect(!commonEntity.isSelect());
            // The select-all box is checked only if every visible row is selected after the
            // toggle; e.g. 3 rows with 2 selected, tapping the third checks it.
            boolean isAll=true;
            for (CommonEntity item: useList){
                if(!item.isSelect()){
                    isAll=false;
                    break;
                }
            }
            checkBox.setChecked(isAll);
            adapter.notifyDataSetChanged();
        });
        mRecyclerView.setAdapter(adapter);
        // Rebinds from dataList to useList so displayed rows and click positions refer to the same
        // list.
        adapter.setNewInstance(useList);
        adapter.notifyDataSetChanged();
    }

    private void initBatch() {
        // The whole select-all row handles taps; the box itself is kept from consuming them.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        checkBox.setFocusableInTouchMode(false);
        mLlSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the inverse of the box and goes to visible rows only; with no
                // visible rows the loop never runs and the box keeps its state.
                boolean isSelect = !checkBox.isChecked();
                for (CommonEntity datas : useList) {
                    checkBox.setChecked(isSelect);
                    datas.setSelect(isSelect);
                }
                adapter.notifyDataSetChanged();

            }
        });
    }


    public void showSearchBar(boolean show) {
        if (show) {
            mLlSearchbar.setVisibility(View.VISIBLE);
        } else {
            mLlSearchbar.setVisibility(View.GONE);
        }
    }

    public void setOnResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public interface ResultListener {
        void onResult(List<CommonEntity> datas);
    }
}
