/*
 * Binds paged expense-register records into item_expense_detail rows and supports load-more paging
 * through LoadMoreModule. Empty text fields and a null amount get placeholder text, and the
 * preview action appears only for records with a bill image.
 */
package com.lanroza.tuhu.navigation.scene.expendRegister.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.QueryExpensePageResponse;

public class ExpenseDetailAdapter extends BaseQuickAdapter<QueryExpensePageResponse.DataBean.ExpenseRegisterPageBean.RecordsBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Registers the preview and delete views as child-click targets, so the host's child-click
     * listener is told which one was tapped.
     */
    public ExpenseDetailAdapter() {
        super(R.layout.item_expense_detail);
        addChildClickViewIds(R.id.tv_preview);
        addChildClickViewIds(R.id.tv_expense_delete);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryExpensePageResponse.DataBean.ExpenseRegisterPageBean.RecordsBean bean) {
        helper.setText(R.id.tv_driver_name, bean.getDriver())
                .setText(R.id.tv_remark, "备注：" + (TextUtils.isEmpty(bean.getRemarks()) ? "无" : bean.getRemarks()))
                .setText(R.id.tv_expense_type, "类型：" + (TextUtils.isEmpty(bean.getType()) ? "无" : bean.getType()))
                .setText(R.id.tv_document_no, "单据号：" + bean.getDocumentNumber())
                .setText(R.id.tv_date, bean.getDate());
        // A null amount shows "¥ --" rather than "¥null"; any non-null value, including zero, is
        // shown as it is.
        if (bean.getAmount() != null) {
            helper.setText(R.id.tv_expense_unit_price, "¥" + bean.getAmount());
        } else {
            helper.setText(R.id.tv_expense_unit_price, "¥ --");
        }
        TextView tv_preview = helper.getView(R.id.tv_preview);
        // Hiding preview when there is no bill image URL means its child-click cannot fire on such
        // rows.
        if (TextUtils.isEmpty(bean.getBillImgUrl())) {
            tv_preview.setVisibility(View.GONE);
        } else {
            tv_preview.setVisibility(View.VISIBLE);
        }


    }
}
