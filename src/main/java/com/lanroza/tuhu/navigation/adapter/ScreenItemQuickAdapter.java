/*
 * Multi-type list adapter for a screen menu with three row kinds: plain text, image with text, and
 * a separator line. The constructor keeps the fragment for Glide and maps each type constant on
 * the entity to its layout. convert fills the text rows and the image rows, and line rows are left
 * as inflated.
 */
package com.lanroza.tuhu.navigation.adapter;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.adapter.entity.ScreenMultipleEntity;

import java.util.List;

public class ScreenItemQuickAdapter extends BaseMultiItemQuickAdapter<ScreenMultipleEntity, BaseViewHolder> {

    private Fragment fragment;

    public ScreenItemQuickAdapter(Fragment fragment, List<ScreenMultipleEntity> list) {
        super(list);
        this.fragment = fragment;
        //仅仅注册了 布局和引用布局id 值
        addItemType(ScreenMultipleEntity.TEXT, R.layout.item_text);
        addItemType(ScreenMultipleEntity.IMG_TEXT, R.layout.item_img_text);
        addItemType(ScreenMultipleEntity.LINE, R.layout.item_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenMultipleEntity item) {
        //此处的坑，注意，用的Type是1，而不是TYPE_NORMAL，设置多布局的时候，ITEM_TYPE 必须自定义。
        switch (helper.getItemViewType()) {
            case ScreenMultipleEntity.TEXT:
                helper.setText(R.id.screen_title, item.getContent());
                break;
            case ScreenMultipleEntity.IMG_TEXT:
                helper.setText(R.id.screen_tv, item.getContent());
                ImageView view = helper.getView(R.id.screen_iv);
                // The image path is appended to a fixed server address and loaded through Glide
                // tied to the kept fragment.
                Glide.with(fragment).load("http://server.example:8180/carps-boot/sys/common/view/" + item.getImg()).into(view);
                helper.setText(R.id.newsNum, item.getNewsNum());
                break;

        }
    }
}
