/*
 * Binds menu children into icon-and-label cells whose icon is a NumImageView carrying a count
 * badge; the name, count and remote icon all come from the same ChildrenBean, and the image is
 * loaded with the stored Context.
 */
package com.lanroza.tuhu.main.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.view.imageView.NumImageView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.http.response.AppMenuAndNumResponse;

import java.util.List;

public class SceneListAdapter extends BaseQuickAdapter<AppMenuAndNumResponse.DataBean.ChildrenBean, BaseViewHolder> {

    private Context context;
    private ImageManager manage;

    public SceneListAdapter(Context context, List<AppMenuAndNumResponse.DataBean.ChildrenBean> screenBeen) {
        super(R.layout.item_img_text, screenBeen);
        this.context = context;
        manage = new ImageManager();

    }

    @Override
    protected void convert(BaseViewHolder holder, AppMenuAndNumResponse.DataBean.ChildrenBean item) {
        holder.setText(R.id.screen_tv, item.getName());
        NumImageView screen_iv = holder.getView(R.id.screen_iv);
        // setNum runs on every bind so a recycled cell resets its badge, and counts of zero or
        // below are passed as 0, so -2 becomes 0.
        int countNum = item.getCountNum();
        if(countNum > 0){
            screen_iv.setNum(countNum);
        }else{
            screen_iv.setNum(0);
        }
        ImageManager.showImage(context, item.getMeta().getIcon(), screen_iv);


    }

}
