/*
 * Binds fuel records from a paged fuel query into item_fuel_detail rows, and implementing
 * LoadMoreModule lets the list library add its load-more support to this adapter. convert fills in
 * each row's texts and shows a preview link only for records that have a bill image. It also wires
 * the row's delete button to a confirmation dialog. The adapter never removes rows itself: a
 * confirmed delete is passed to the DeleteItemListener set through setDeleteItemListener.
 */
package com.lanroza.tuhu.navigation.scene.addOilRegister.adapter;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.http.response.QueryFuelInfoResponse;

import java.math.BigDecimal;

public class FuelInfoAdapter extends BaseQuickAdapter<QueryFuelInfoResponse.DataBean.RefuelingRegisterIPageBean.RecordsBean,
        BaseViewHolder> implements LoadMoreModule {

    /**
     * Stays null until setDeleteItemListener is called, and while it is null, confirming the
     * dialog does nothing.
     */
    private DeleteItemListener deleteItemListener;

    public FuelInfoAdapter() {
        super(R.layout.item_fuel_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryFuelInfoResponse.DataBean.RefuelingRegisterIPageBean.RecordsBean item) {
        // A null or empty remark or document number prints as "无" after its label, and litres get
        // a "升" suffix.
        helper.setText(R.id.tv_driver_name, item.getDriver())
                .setText(R.id.tv_remark, "备注：" +
                        (TextUtils.isEmpty(item.getRemarks())?"无":item.getRemarks()))
                .setText(R.id.tv_document_no, "单据号：" +
                        (TextUtils.isEmpty(item.getDocumentNumber())?"无":item.getDocumentNumber()))
                .setText(R.id.tv_gas, item.getRefuelingLiters() + "升")
                .setText(R.id.tv_date, item.getDate());
        // BigDecimal.equals also compares scale, so this branch takes a null amount or a zero of
        // scale 0, and any other value, such as 12.5, prints as "¥12.5".
        if (item.getAmount() == null || (item.getAmount().equals(new BigDecimal(0)))) {
            helper.setText(R.id.tv_gas_amount, "¥ --");
        } else {
            helper.setText(R.id.tv_gas_amount, "¥" + item.getAmount());
        }

        // Visibility and the click listener are set again on every bind because row views are
        // reused across records, so a row that last showed an image must be hidden here.
        TextView tvPreview = helper.getView(R.id.tv_preview);
        if (TextUtils.isEmpty(item.getBillImgUrl())) {
            tvPreview.setVisibility(View.GONE);
        } else {
            tvPreview.setVisibility(View.VISIBLE);
            tvPreview.setOnClickListener(view -> ARouterManager.jump2Preview(item.getBillImgUrl()));

        }
        // The listener is replaced on each bind and captures this bind's item, so the dialog
        // reports the record the row currently shows.
        helper.getView(R.id.tv_gas_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(getContext())
                        .setTitle("确定删除该数据?")
                        .setPositiveButton("确定", (dialog, which) -> {
                            if (deleteItemListener != null) {
                                deleteItemListener.delete(item);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }


    /**
     * 删除数据接口
     */
    public interface DeleteItemListener {
        void delete(QueryFuelInfoResponse.DataBean.RefuelingRegisterIPageBean.RecordsBean deleteData);
    }

    public void setDeleteItemListener(DeleteItemListener listener) {
        deleteItemListener = listener;
    }
}
