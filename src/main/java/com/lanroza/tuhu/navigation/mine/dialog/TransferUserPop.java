/*
 * Shows transfer candidates from a TransferUserListAdapter in a two-column grid inside a popup,
 * above a tip naming the phone number the verification code goes to. The caller owns the adapter,
 * so selection and data changes made through it show up in this popup.
 */
package com.lanroza.tuhu.navigation.mine.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.lib_base.utils.SpannableStringUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.mine.adapter.TransferUserListAdapter;

import razerdp.basepopup.BasePopupWindow;

public class TransferUserPop extends BasePopupWindow {
    private Context mContext;
    private String mPhone;
    private TransferUserListAdapter mTransferUserListAdapter;
    private final RecyclerView mRecyclerView;


    public TransferUserPop(Context context, TransferUserListAdapter transferUserListAdapter, String phone) {
        super(context);
        mContext = context;
        mPhone = phone;
        mTransferUserListAdapter = transferUserListAdapter;
        setContentView(createPopupById(R.layout.pop_transform_account));
        mRecyclerView = findViewById(R.id.recyclerView);
        TextView tvTips = findViewById(R.id.tv_verify_tip);
        // The fixed prompt is drawn in grey, and the phone number is appended after it in blue.
        tvTips.setText(SpannableStringUtils.getBuilder("验证码将发送到")
                .setForegroundColor(context.getResources().getColor(R.color.c_ff999))
                .append(mPhone)
                .setForegroundColor(context.getResources().getColor(R.color.c_ff216fff))
                .create());
        initRecyclerView();

    }

    private void initRecyclerView() {

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mTransferUserListAdapter);
        // Redraws the grid with whatever data the adapter already holds when the popup is built.
        mTransferUserListAdapter.notifyDataSetChanged();
    }
}
