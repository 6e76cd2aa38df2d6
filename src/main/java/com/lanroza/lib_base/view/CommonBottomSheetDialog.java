/*
 * Bottom-sheet single-pick list of CommonEntity items with an optional search bar and two optional
 * extra buttons per row. The adapter first shows dataList, while searchList starts as a same-order
 * copy of it; after a search the adapter shows searchList instead. Every click callback reads
 * entities from searchList by adapter position, which works because searchList holds the shown
 * rows in the same order. Styling and clicks of the extra buttons go to one
 * ExtraItemClickListener.
 */
package com.lanroza.lib_base.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanroza.lib_base.R;
import com.lanroza.lib_base.entity.CommonEntity;
import com.lanroza.lib_base.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonBottomSheetDialog {

    private BottomSheetDialog mBottomSheetDialog;
    private Context mContext;
    private String mMiddleTitle;
    private TextView mLeftTitle;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlSearchbar;
    private List<CommonEntity> dataList;
    private BaseQuickAdapter adapter;
    /**
     * Rows currently shown, or a same-order copy of dataList before any search; all callbacks
     * resolve positions against it.
     */
    private List<CommonEntity> searchList = new ArrayList<>();
    private SearchItemClickListener searchListener;
    private OnItemClickListener itemListener;
    private ExtraItemClickListener extraListener;

    public CommonBottomSheetDialog(Context mContext, String mMiddleTitle, ArrayList<CommonEntity> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.mMiddleTitle = mMiddleTitle;
        // Copied before initView so click positions map to the same entities as the initially
        // shown dataList.
        searchList.addAll(dataList);

        mBottomSheetDialog = new BottomSheetDialog(mContext);
        View contView = LayoutInflater.from(mContext).inflate(R.layout.view_common_bottom_dialog, null, false);
        mBottomSheetDialog.setContentView(contView);
        // 将底部弹框的背景设为透明
        FrameLayout bottomSheet = mBottomSheetDialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        // 弹框高度最多为屏幕高度的 3/5
        contView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int maxHeight = (int) (UiUtils.getScreenHeight(mContext) * 3 / 5f);
            if (contView.getHeight() > maxHeight) {
                contView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
            }
        });
        initView(contView);
    }

    public boolean isShowing() {
        return mBottomSheetDialog.isShowing();
    }

    public void notifyData(List<CommonEntity> datas) {
        this.dataList = datas;
        searchList.clear();
        searchList.addAll(dataList);
        // The adapter shows dataList while searchList is a same-order copy, so positions still
        // resolve to the same entities.
        adapter.setNewInstance(dataList);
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
        mLeftTitle = contView.findViewById(R.id.tv_left_title);
        mLlSearchbar = contView.findViewById(R.id.ll_searchbar);
        mRecyclerView = contView.findViewById(R.id.recyclerView);

        mLeftTitle.setVisibility(View.GONE);
        tvMiddleTitle.setText(mMiddleTitle);

        ivClose.setOnClickListener(v -> dismiss());

        initRecyclerView();

        tvSearch.setOnClickListener(v -> {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager)
                    mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);

            searchList.clear();

            String searchStr = etSearch.getText().toString();
            // An empty query restores every item, including null-name ones that a non-empty query
            // skips.
            if (TextUtils.isEmpty(searchStr)) {
                searchList.addAll(dataList);
            } else {
                for (CommonEntity data : dataList) {
                    if (data.getName() != null) {
                        //搜索
                        if (data.getName().toString().contains(searchStr)) {
                            searchList.add(data);
                        }
                    }
                }
            }

            adapter.setNewInstance(searchList);
            adapter.notifyDataSetChanged();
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
        adapter = new BaseQuickAdapter<CommonEntity, BaseViewHolder>(R.layout.item_common_bottom_dialog, dataList) {
            @Override
            protected void convert(BaseViewHolder holder, CommonEntity item) {
                holder.setText(R.id.tv, item.getName());
                // Called on each bind so the caller can set the text or visibility of both extra
                // views for that row.
                if (extraListener != null) {
                    extraListener.onExtraStyle(item, (TextView) holder.getView(R.id.extra1), (TextView) holder.getView(R.id.extra2));
                }
            }
        };

        // Registers both extra views so their taps go to the child-click listener instead of the
        // row click.
        adapter.addChildClickViewIds(R.id.extra1, R.id.extra2);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (itemListener != null) {
                // Gets the raw adapter position, while searchListener gets the entity itself; when
                // both are set, this one runs first.
                itemListener.onItemClick(adapter, view, position);
            }
            // Skips the callback when the position lies beyond searchList.
            if (searchListener != null && position < searchList.size()) {
                searchListener.onSearchItemClick(searchList.get(position));
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (extraListener != null && position < searchList.size()) {
                if (view.getId() == R.id.extra1) {
                    // Index 0 stands for extra1 and 1 for extra2.
                    extraListener.onExtraItemClick(0, searchList.get(position));
                } else if (view.getId() == R.id.extra2) {
                    extraListener.onExtraItemClick(1, searchList.get(position));
                }
            }
        });


        mRecyclerView.setAdapter(adapter);
        // Binds dataList itself, not searchList; the two share order until a search replaces the
        // adapter's list.
        adapter.setNewInstance(dataList);
        adapter.notifyDataSetChanged();
    }

    public void showSearchBar(boolean show) {
        if (show) {
            mLlSearchbar.setVisibility(View.VISIBLE);
        } else {
            mLlSearchbar.setVisibility(View.GONE);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    public void setOnSearchItemClickListener(SearchItemClickListener listener) {
        this.searchListener = listener;
    }

    public void setOnExtraItemClickListener(ExtraItemClickListener listener) {
        this.extraListener = listener;
    }


    public interface SearchItemClickListener {
        void onSearchItemClick(CommonEntity bean);
    }

    public interface ExtraItemClickListener {
        void onExtraItemClick(int index, CommonEntity bean);

        void onExtraStyle(CommonEntity bean, TextView extra1, TextView extra2);
    }
}
