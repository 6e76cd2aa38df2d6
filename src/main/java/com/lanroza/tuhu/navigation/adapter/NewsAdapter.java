/*
 * List adapter for message switch entries. Each row shows the name, warning time and warning text,
 * loads the icon image with Glide, and shows a count badge only when the quantity is non-zero.
 */
package com.lanroza.tuhu.navigation.adapter;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.network.model.Response.ResGetNews;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<ResGetNews.ResultBean.MsgSwitchStatusModelsBean, BaseViewHolder> {

    private Fragment fragment;

    public NewsAdapter(Fragment fragment, List<ResGetNews.ResultBean.MsgSwitchStatusModelsBean> data) {
        super(R.layout.item_news, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResGetNews.ResultBean.MsgSwitchStatusModelsBean item) {
        helper.setText(R.id.name, item.getMsgName())
                .setText(R.id.times, item.getWarnTime())
                .setText(R.id.address, item.getMsgWarn());
        ImageView img = helper.getView(R.id.news_img);
        // Glide is bound to the given fragment so the request follows its lifecycle. The icon
        // value is appended to a fixed server path.
        Glide.with(fragment).load("http://server.example:8180/carps-boot/sys/common/view/" + item.getIcon()).into(img);

        // Rows are recycled, so the badge is hidden explicitly for zero instead of keeping the
        // state a previous row gave it.
        if (item.getQuantity() == 0) {
            helper.setVisible(R.id.news_num, false);
        } else {
            helper.setVisible(R.id.news_num, true);
            helper.setText(R.id.news_num, String.valueOf(item.getQuantity()));
        }

    }
}
