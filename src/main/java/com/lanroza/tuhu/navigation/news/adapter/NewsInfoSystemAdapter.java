/*
 * Binds system message rows: the plate, an expiry time, and a tip saying how many days remain
 * until that time or have passed since it. The day count comes from the gap between the item's
 * time and the current time, treated as milliseconds by the divisor.
 */
package com.lanroza.tuhu.navigation.news.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.view.TitleTextView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.news.bean.NewsInfoListBean;

public class NewsInfoSystemAdapter extends BaseQuickAdapter<NewsInfoListBean, BaseViewHolder> implements LoadMoreModule {
    public NewsInfoSystemAdapter() {
        super(R.layout.item_newsinfo_system);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfoListBean item) {
        TitleTextView tv_expired_time = helper.getView(R.id.tv_expired_time);
        ImageView iv_tip = helper.getView(R.id.iv_tip);
        TextView tv_tip = helper.getView(R.id.tv_tip);
        helper.setText(R.id.tv_news_license_number, item.getLicenseNumber());
        tv_expired_time.setContent(item.getTime());
        long currentTime = TimeUtils.getLongTime();
        long comTime = TimeUtils.Str2LongByDay(item.getTime());
        long dayDiff = comTime - currentTime;
        // The division truncates toward zero: a time 36 hours ahead gives 1 day, and 36 hours past
        // gives -1, shown as 1.
        long tipDay = Math.abs(dayDiff / (1000 * 60 * 60 * 24));

        // A gap of exactly zero counts as expired, so it shows "已到期0天".
        if (dayDiff > 0){
            //未到期
            iv_tip.setImageResource(R.drawable.icon_warn);
            tv_tip.setText("还有"+ tipDay + "天到期");
            tv_tip.setTextColor(getContext().getColor(R.color.c_ff7a4e));
        }else {
            iv_tip.setImageResource(R.drawable.icon_error);
            tv_tip.setText("已到期"+ tipDay + "天");
            tv_tip.setTextColor(getContext().getColor(R.color.c_ff4d4f));
        }
    }

}
