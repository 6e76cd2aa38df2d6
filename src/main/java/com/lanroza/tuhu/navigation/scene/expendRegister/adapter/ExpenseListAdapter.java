/*
 * Binds ExpenseInfoBean summaries into rows of a layout chosen by the caller, labelling the count
 * and colouring the amount by record type.
 */
package com.lanroza.tuhu.navigation.scene.expendRegister.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.bean.ExpenseInfoBean;
import com.lanroza.tuhu.R;

public class ExpenseListAdapter extends BaseQuickAdapter<ExpenseInfoBean, BaseViewHolder> {
    public ExpenseListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpenseInfoBean bean) {
        // Type 0 is labelled as expense, giving "开支3次" for count 3 with a red amount; any other
        // type reads as income with a green amount. Both colour strings parse with
        // Color.parseColor, one with alpha and one without.
        helper.setText(R.id.tv_license_number, bean.getLicensePlate())
                .setText(R.id.tv_expense_times, bean.getType() == 0 ? "开支" + bean.getNumberOfExpense() + "次" : "收入" + bean.getNumberOfExpense() + "次")
                .setTextColor(R.id.tv_expense_unit_price, Color.parseColor(bean.getType() == 0 ? "#ffff696c" : "#3ddc84"))
        ;
        if (bean.getAmount() != null) {
            helper.setText(R.id.tv_expense_unit_price, "¥" + bean.getAmount());
        } else {
            helper.setText(R.id.tv_expense_unit_price, "¥ --");
        }

    }
}
