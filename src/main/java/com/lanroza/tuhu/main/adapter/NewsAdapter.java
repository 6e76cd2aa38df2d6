/*
 * Shows message categories in two layouts: alarm rows for item type 0 and system rows for type 1.
 * BaseMultiItemQuickAdapter picks the layout from each NewsBean's item type. Because convert binds
 * the same icon, title, detail and count ids for both types, both layouts need all of these ids.
 */
package com.lanroza.tuhu.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.main.bean.NewsBean;

public class NewsAdapter extends BaseMultiItemQuickAdapter<NewsBean, BaseViewHolder> {

    private Context context;

    public NewsAdapter(Context context) {
        addItemType(0, R.layout.item_news_alarm);
        addItemType(1, R.layout.item_news_system);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        ImageView imageView = helper.getView(R.id.iv_message_icon);
        ImageManager.showImage(context, item.getIcon(), imageView);

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_subTitle, item.getDetail());
        // A count of zero hides the badge; larger counts are capped in the text, so 150 shows
        // "99+" and 42 shows "42".
        if (item.getTipNum() == 0) {
            helper.setVisible(R.id.tv_message_number,false);
        }else{
            helper.setVisible(R.id.tv_message_number,true);
            helper.setText(R.id.tv_message_number, item.getTipNum() > 99 ? "99+" : String.valueOf(item.getTipNum()));
        }
    }
}
