/*
 * Fills rows of the personal menu with a label and an icon, then adds optional right-hand text, a
 * red dot and a more-info view depending on the row's appSign. Every convert call first hides
 * those three views, so a recycled row never keeps decorations from another sign. Only renewal and
 * softwareUpdate turn them back on; any other sign leaves them hidden.
 */
package com.lanroza.tuhu.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.utils.AppUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.main.bean.MyItemBean;

import java.util.List;

public class MyAdapter extends BaseQuickAdapter<MyItemBean, BaseViewHolder> {
    private Context context;

    public MyAdapter(Context context, List<MyItemBean> myItemBeans) {
        super(R.layout.my_info_item, myItemBeans);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyItemBean item) {
        ImageView myImg = helper.getView(R.id.my_info_img);
        ImageView ivRedTip = helper.getView(R.id.iv_tip);
        TextView tvMoreInfo = helper.getView(R.id.my_more_info_tv);
        TextView tvRight = helper.getView(R.id.my_right_tv);

        helper.setText(R.id.my_info_tv, item.getItemTv());
        ImageManager.showImage(context, item.getItemImg(), myImg);
        tvRight.setVisibility(View.GONE);
        ivRedTip.setVisibility(View.GONE);
        tvMoreInfo.setVisibility(View.GONE);

        // A String switch throws NullPointerException when getAppSign returns null, so every item
        // needs a non-null sign, even one that matches no case.
        switch (item.getAppSign()){
            case "renewal"://续费
                // A null or zero count shows nothing; a count of 3 shows "3台待续费" in red on a pale
                // red background.
                if(null != item.getCountNum() && item.getCountNum() > 0){
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText(item.getCountNum() + "台待续费");
                    tvRight.setTextSize(12);
                    tvRight.setTextColor(Color.parseColor("#FF4D4F"));
                    tvRight.setBackgroundColor(Color.parseColor("#FFEDEE"));
                }
            break;
            case "softwareUpdate"://版本
                // The red dot and more-info view appear only when isNewVersion is false, while the
                // installed version name from AppUtils is shown in either case.
                if (!item.isNewVersion()) {
                    ivRedTip.setVisibility(View.VISIBLE);
                    tvMoreInfo.setVisibility(View.VISIBLE);
                }
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(AppUtils.getVersionName(context));
                tvRight.setTextSize(16);
                tvRight.setTextColor(Color.parseColor("#333333"));
                tvRight.setBackgroundColor(Color.parseColor("#FFFFFF"));
            break;
        }

    }
}
