/*
 * Load-more list adapter for message rows that shows the plate, address, time and event text, with
 * the event label's background chosen by message type.
 */
package com.lanroza.tuhu.navigation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.adapter.entity.NewsInfoListEntity;

import java.util.List;

public class NewsInfoAdapter extends BaseQuickAdapter<NewsInfoListEntity, BaseViewHolder> implements LoadMoreModule {

    public NewsInfoAdapter(List<NewsInfoListEntity> list) {
        super(R.layout.item_news_info, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfoListEntity item) {
        helper
                .setText(R.id.carNum, item.getCarNum())
                .setText(R.id.address, item.getAddress())
                .setText(R.id.time_tv, item.getTime())
                .setText(R.id.state_tv, item.getEvent());

        // Type 0 gets the red background, type 1 the accent one, and any other value, such as 2 or
        // -1, the yellow one. Every branch sets a background, so a recycled row never keeps an old
        // one.
        if (item.getMsgType()==0){
            helper.setBackgroundResource(R.id.state_tv,R.drawable.new_info_event_red);
        }else if (item.getMsgType()==1){
            helper.setBackgroundResource(R.id.state_tv,R.drawable.new_info_event_accent);
        }else {
            helper.setBackgroundResource(R.id.state_tv,R.drawable.new_info_event_yellow);
        }
    }
}
