/*
 * Binds a two-level list of group header rows and user rows from AMIEntity items, and also carries
 * the library's load-more support. The constructor maps each row type constant to a layout, and
 * convert switches on that same value to fill the row. Header rows show a group name and an up or
 * down arrow. User rows load a picture through Glide, show post and phone, and show or hide a line
 * block and an active marker. The lineState flag is read by both kinds of row.
 */
package com.lanroza.tuhu.accountmanage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.accountmanage.adapter.entity.AMIEntity;

import java.util.List;

public class AMIAdapter extends BaseMultiItemQuickAdapter<AMIEntity, BaseViewHolder> implements LoadMoreModule {
    /**
     * Glide requests are started with this fragment, so image loads follow its lifecycle rather
     * than the activity's.
     */
    private Fragment fragment;
    public AMIAdapter(Fragment fragment,List<AMIEntity> data) {
        super(data);
        this.fragment = fragment;
        // The value returned by AMIEntity.getItemType selects which of these two layouts a row
        // inflates, and the same value is what convert switches on below.
        addItemType(AMIEntity.FIRST, R.layout.item_ami__first);
        addItemType(AMIEntity.SECOND, R.layout.item_ami_second);
    }

    @Override
    protected void convert(BaseViewHolder holder, AMIEntity item) {
        switch (holder.getItemViewType()) {
            case AMIEntity.FIRST:
                holder.setText(R.id.group_name,item.getGroupName());
                // For a header, lineState only picks the arrow: true shows the up icon and false
                // shows the down icon.
                if (item.isLineState()){
                    holder.setImageResource(R.id.icon,R.drawable.up);
                }else {
                    holder.setImageResource(R.id.icon,R.drawable.downicon);
                }
                break;
            case AMIEntity.SECOND:
                // An empty image name skips the load and clears the view, so a recycled row does
                // not keep an earlier binding's image.
                ImageView imageView = holder.getView(R.id.user_img);
                if (!item.getUesrImg().isEmpty()) {
                    // The image name is appended to a fixed server path, so a name such as "a.png"
                    // becomes that path followed by "a.png".
                    Glide.with(fragment).load("http://files.example:8180/carps-boot/sys/common/view/" + item.getUesrImg()).into(imageView);
                } else {
                    Glide.with(fragment).clear(imageView);
                }
                // GONE removes the line block from the layout entirely, so a user row with
                // lineState false takes up no space for it.
                if (item.isLineState()){
                    LinearLayout linearLayout = holder.getView(R.id.line_state);
                    linearLayout.setVisibility(View.VISIBLE);
                }else {
                    LinearLayout linearLayout = holder.getView(R.id.line_state);
                    linearLayout.setVisibility(View.GONE);
                }
                holder.setText(R.id.user_post,item.getUserPost());
                holder.setText(R.id.phone,item.getPhone());
                // A state of 1 hides active_state. A state of 0, or any other value, shows it.
                if (item.getState()==1){
                    holder.setGone(R.id.active_state,true);
                }else {
                    holder.setGone(R.id.active_state,false);
                }

                break;
        }
    }
}
