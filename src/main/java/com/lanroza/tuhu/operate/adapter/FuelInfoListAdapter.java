/*
 * Binds each refuelling RecordsBean into an item_fuel_info_list row showing date, driver, labelled
 * remark and document number, litres and unit price, with load-more enabled.
 */
package com.lanroza.tuhu.operate.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.network.model.Response.ResGetFuelInfoList;

import java.util.List;

public class FuelInfoListAdapter extends BaseQuickAdapter<ResGetFuelInfoList.ResultBean.RefuelingRegisterIPageBean.RecordsBean, BaseViewHolder>
        implements LoadMoreModule {
    public FuelInfoListAdapter(List<ResGetFuelInfoList.ResultBean.RefuelingRegisterIPageBean.RecordsBean> list) {
        super(R.layout.item_fuel_info_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResGetFuelInfoList.ResultBean.RefuelingRegisterIPageBean.RecordsBean data) {
        // Keeps only the text before the first space, so "d t" shows as "d", while a value with no
        // space is shown whole and a leading space leaves it empty. A null date throws
        // NullPointerException here.
        helper.setText(R.id.time, data.getDate().split(" ")[0]);
        helper.setText(R.id.name, data.getDriver());
        // The labels read "Remarks:" and "Document no.:", and each value follows its label
        // directly.
        helper.setText(R.id.remarks, "备注:" + data.getRemarks());
        helper.setText(R.id.billNum, "单据号:" + data.getDocumentNumber());
        helper.setText(R.id.litre, String.valueOf(data.getRefuelingLiters()));
        helper.setText(R.id.money, String.valueOf(data.getUnitPrice()));
    }
}
