/*
 * Lists the goods of a paid order, one row per goods detail: its name, its goods id after an IMEI
 * label, and its price followed by the yuan character.
 */
package com.lanroza.tuhu.navigation.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.PayOrderDetailResponse;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<PayOrderDetailResponse.DataBean.GoodsDetailsBean, BaseViewHolder> {
    /**
     * Data can be supplied later through the base adapter, or at construction with the second
     * constructor.
     */
    public OrderDetailAdapter(int layoutResId)
    {
        super(layoutResId);
    }
    public OrderDetailAdapter(int layoutResId, List<PayOrderDetailResponse.DataBean.GoodsDetailsBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PayOrderDetailResponse.DataBean.GoodsDetailsBean goodsDetailsBean) {
        baseViewHolder.setText(R.id.vehicle_license,goodsDetailsBean.getGoodsName())
                .setText(R.id.tv_imei,"IMEI: "+goodsDetailsBean.getGoodsId())
                .setText(R.id.tv_price,goodsDetailsBean.getPrice()+"元");
    }
}
