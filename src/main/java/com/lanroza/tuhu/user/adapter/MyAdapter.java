/*
 * Binds each MyItemEntity to a my_info_item row. The item text goes into the label, and the image
 * field is appended to a fixed server path and loaded into the row's image view with Glide.
 */
package com.lanroza.tuhu.user.adapter;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.user.adapter.entity.MyItemEntity;

import java.util.List;

public class MyAdapter extends BaseQuickAdapter<MyItemEntity, BaseViewHolder> {

    private Fragment fragment;

    public MyAdapter(Fragment fragment, List<MyItemEntity> data) {
        super(R.layout.my_info_item, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyItemEntity item) {

        helper.setText(R.id.my_info_tv, item.getItemTv());
        ImageView img = helper.getView(R.id.my_info_img);
        String baseurl = "http://server.example:8180/carps-boot/sys/common/view/";
        // Glide is bound to the fragment, so loads follow its lifecycle; a null itemImg is
        // concatenated as the text "null".
        Glide.with(fragment).load(baseurl + item.getItemImg()).into(img);
    }
}
