/*
 * Binds menu children into tiles. Each tile shows the child's name and a remote icon loaded
 * through ImageManager with the stored Context, over one of two background drawables chosen by the
 * item's position in the data list.
 */
package com.lanroza.tuhu.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.http.response.AppMenuAndNumResponse;

import java.util.List;

public class ManageAdapter extends BaseQuickAdapter<AppMenuAndNumResponse.DataBean.ChildrenBean, BaseViewHolder> {

    private Context context;
    private ImageManager manage;

    public ManageAdapter(Context context, List<AppMenuAndNumResponse.DataBean.ChildrenBean> manageBeen) {
        super(R.layout.item_manage, manageBeen);
        this.context = context;
        manage = new ImageManager();
    }

    @Override
    protected void convert(BaseViewHolder helper, AppMenuAndNumResponse.DataBean.ChildrenBean item) {
         // 按条目位置交替设置背景色
         int itemPosition = getItemPosition(item);
         // Positions cycle in groups of four: remainders 0 and 3 take the first drawable and
         // remainders 1 and 2 the second. So positions 0, 3, 4, 7 and 8 use the first drawable,
         // and 1, 2, 5 and 6 use the second.
         int rowNumber = itemPosition % 4 ;
         if (rowNumber == 0 || rowNumber == 3) {
             helper.setBackgroundResource(R.id.cl_item, R.drawable.bg_fff4e9_ffebd7_8r) ;
         } else {
             helper.setBackgroundResource(R.id.cl_item, R.drawable.bg_e6fcfc_ccfcfd_8r) ;
         }

        helper.setText(R.id.screen_tv, item.getName());
        ImageView screen_iv = helper.getView(R.id.screen_iv);
        ImageManager.showImage(context, item.getMeta().getIcon(), screen_iv);


    }

}
