/*
 * List adapter for payment methods that binds each PayMethodBean to the row layout given to the
 * constructor and loads an icon into ivPayTypeIcon according to the item's pay code.
 */
package com.lanroza.lib_base.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.R;
import com.lanroza.lib_base.bean.PayMethodBean;

import java.util.List;

/**
 * @ClassName PayTypeAdapter
 * @Description 支付方式
 */
public class PayTypeAdapter extends BaseQuickAdapter<PayMethodBean, BaseViewHolder> {

    public PayTypeAdapter(int layoutResId, List<PayMethodBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayMethodBean item) {
        // Code 1 loads the alipay_icon mipmap and code 2 the wechat_icon mipmap; any other code
        // leaves the ImageView as it was.
        if (item.getPayCode()==1){
            Glide.with(getContext()).load(R.mipmap.alipay_icon).into((ImageView) helper.getView(R.id.ivPayTypeIcon));
        }
        if (item.getPayCode()==2){
            Glide.with(getContext()).load(R.mipmap.wechat_icon).into((ImageView) helper.getView(R.id.ivPayTypeIcon));
        }
    }
}
