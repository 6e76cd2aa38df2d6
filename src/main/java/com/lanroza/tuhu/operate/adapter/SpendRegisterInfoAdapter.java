/*
 * Binds each expense-register record to an item_spend_info_list row, trimming the date, prefixing
 * remark and document number with labels and showing amount and type; LoadMoreModule lets the list
 * library add load-more paging.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.network.model.Response.ResExpensePage;

import java.util.List;

public class SpendRegisterInfoAdapter extends BaseQuickAdapter<ResExpensePage.ResultBean.ExpenseRegisterIPageBean.RecordsBean, BaseViewHolder> implements
        LoadMoreModule {

    public SpendRegisterInfoAdapter(List<ResExpensePage.ResultBean.ExpenseRegisterIPageBean.RecordsBean> data) {
        super(R.layout.item_spend_info_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ResExpensePage.ResultBean.ExpenseRegisterIPageBean.RecordsBean item) {
        // split(" ")[0] keeps only the text before the first space, so a value "D T" shows as "D";
        // a value with no space is shown whole.
        helper.setText(R.id.time_tv, item.getDate().split(" ")[0]);
        helper.setText(R.id.name_tv, item.getDriver());
        // String concatenation turns a null remark or document number into the text "null" after
        // the label.
        helper.setText(R.id.remark_tv, "备注:" + item.getRemarks());
        helper.setText(R.id.dou_no_tv, "单据号:" + item.getDocumentNumber());
        // The amount goes through String.valueOf so it is shown as text rather than passed to a
        // setText overload that expects a resource id.
        helper.setText(R.id.money, String.valueOf(item.getAmount()));
        helper.setText(R.id.type_tv, item.getType());
    }
}
