/*
 * Shows a list of ExpendBean rows in a bottom sheet with a title and a close icon, and reports the
 * tapped row to a callback the caller sets. The constructor inflates the layout, clears the sheet
 * container's background, installs a height cap and calls initView. initView binds the title and
 * close icon, then builds the list in initRecyclerView. Callers set the callback and call show.
 * dismiss closes the sheet and is also wired to the close icon.
 */
package com.lanroza.tuhu.navigation.scene.expendRegister.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanroza.lib_base.R;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.tuhu.navigation.scene.expendRegister.OnItemSelectedCallback;
import com.lanroza.tuhu.navigation.scene.expendRegister.adapter.RecycleViewDivider;
import com.lanroza.tuhu.navigation.scene.expendRegister.adapter.UserNameAdapter;
import com.lanroza.tuhu.navigation.scene.expendRegister.bean.ExpendBean;

import java.util.List;

public class ExpendBottomDialogView {
    /**
     * The same list reference is the adapter's data and the lookup source in the click handler, so
     * an adapter position is an index into this list.
     */
    private List<ExpendBean> mExpendBeanList;
    private BottomSheetDialog mBottomSheetDialog;
    private TextView mTvMiddleTitle;
    private ImageView mIvClose;
    private Context mContext;
    private  RecyclerView mRecyclerView;
    private String mMiddleTitle;
    /**
     * Optional; when it is null, row taps do nothing.
     */
    public OnItemSelectedCallback mOnItemSelectedCallback;

    public void setOnItemSelectedCallback(OnItemSelectedCallback onItemSelectedCallback) {
        mOnItemSelectedCallback = onItemSelectedCallback;
    }

    public ExpendBottomDialogView(Context context, String middleTitle,
                                  List<ExpendBean> expendBeanList) {
        mContext = context;
        mExpendBeanList = expendBeanList;
        mMiddleTitle = middleTitle;
        mBottomSheetDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_common_bottom_dialog, null, false);
        mBottomSheetDialog.setContentView(view);
        // The sheet's container is found through the dialog delegate; if it is not found, the
        // background step is skipped.
        FrameLayout bottomSheet = mBottomSheetDialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        // Runs on every layout pass and caps the view at three quarters of the screen height. For
        // example, a 2000 px screen gives a cap of 1500, so a view laid out at 1800 px gets a
        // fixed 1500 px, full-width layout.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int maxHeight = (int) (UiUtils.getScreenHeight(mContext) * 3f / 4);
            if (view.getHeight() > maxHeight) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
                view.setLayoutParams(params);
            }
        });
        initView(view);
    }


    public void show() {
        mBottomSheetDialog.show();
    }

    public void dismiss() {
        mBottomSheetDialog.dismiss();
    }

    private void initView(View view) {
        mTvMiddleTitle = view.findViewById(com.lanroza.tuhu.R.id.tv_middle_title);
        mIvClose = view.findViewById(com.lanroza.tuhu.R.id.iv_close);
        mRecyclerView = view.findViewById(com.lanroza.tuhu.R.id.recyclerView);

        mTvMiddleTitle.setText(mMiddleTitle);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // The adapter receives the list both in its constructor and through setNewInstance.
        UserNameAdapter userNameAdapter = new UserNameAdapter(com.lanroza.tuhu.R.layout.item_user_name, mExpendBeanList);
        userNameAdapter.setNewInstance(mExpendBeanList);

        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(mContext,LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(recycleViewDivider);

        mRecyclerView.setAdapter(userNameAdapter);

        userNameAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (mOnItemSelectedCallback != null) {
                    // Passes the row's type as text plus its id, both looked up by the clicked
                    // position in the list the adapter shows.
                    mOnItemSelectedCallback.onSelected(mExpendBeanList.get(position).getType().toString(),mExpendBeanList.get(position).getId());
                }
            }
        });

        userNameAdapter.notifyDataSetChanged();
    }
}
