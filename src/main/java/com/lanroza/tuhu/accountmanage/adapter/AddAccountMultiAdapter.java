/*
 * Binds the rows of an add-account form from AddAccountEntity items, choosing among five layouts
 * by item type. convert fills the FIRST, THREE and FORE rows. FIRST is a user header with picture,
 * post, name, gender radios and phone. THREE is a title with text, and FORE is a title with an
 * image. SECOND and FIVE rows match no case, so they keep whatever their layouts show when
 * inflated. Images are loaded with Glide against the given fragment and a fixed server path plus
 * the stored file name.
 */
package com.lanroza.tuhu.accountmanage.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.accountmanage.adapter.entity.AddAccountEntity;

import java.util.List;

public class AddAccountMultiAdapter extends BaseMultiItemQuickAdapter<AddAccountEntity, BaseViewHolder> {
    private Fragment fragment;
    public AddAccountMultiAdapter(Fragment fragment,List<AddAccountEntity> data) {
        super(data);
        this.fragment = fragment;
        addItemType(AddAccountEntity.FIRST, R.layout.item_add_account_first);
        addItemType(AddAccountEntity.SECOND, R.layout.item_add_account_second);
        addItemType(AddAccountEntity.THREE, R.layout.item_add_account_three);
        addItemType(AddAccountEntity.FORE, R.layout.item_add_account_fore);
        // FIVE uses a plain line layout, and entities built with only an item type fit it.
        addItemType(AddAccountEntity.FIVE, R.layout.item_line);

    }
    @Override
    protected void convert(BaseViewHolder holder, AddAccountEntity item) {
        switch (holder.getItemViewType()) {
            case AddAccountEntity.FIRST:
                // When the picture name is empty, no load is started and the image view is left as
                // it is.
                if (!item.getUserImg().isEmpty()) {
                    ImageView imageView = holder.getView(R.id.user_img);
                    Glide.with(fragment).load("http://files.example:8180/carps-boot/sys/common/view/" + item.getUserImg()).into(imageView);
                }
                holder.setText(R.id.user_post,item.getUserPost());
                holder.setText(R.id.user_name,item.getUserName());
                // Both radios are set explicitly on every bind. Gender 1 checks man and unchecks
                // woman, and any other value, including 0, does the reverse.
                if (item.getGender()==1){
                    RadioButton mRadioButton1 = holder.getView(R.id.man_radio);
                    mRadioButton1.setChecked(true);
                    RadioButton mRadioButton2 = holder.getView(R.id.woman_radio);
                    mRadioButton2.setChecked(false);
                }else {
                    RadioButton mRadioButton1 = holder.getView(R.id.man_radio);
                    mRadioButton1.setChecked(false);
                    RadioButton mRadioButton2 = holder.getView(R.id.woman_radio);
                    mRadioButton2.setChecked(true);
                }
                holder.setText(R.id.phone,item.getPhone());
                break;
            case AddAccountEntity.THREE:
                holder.setText(R.id.item_title,item.getItemTitle());
                holder.setText(R.id.item_txt,item.getItemTxt());
                break;
            case AddAccountEntity.FORE:
                holder.setText(R.id.item_title,item.getItemTitle());
                // FORE rows load their image from itemImg rather than userImg. They skip the load
                // when the name is empty.
                if (!item.getItemImg().isEmpty()) {
                    ImageView imageView = holder.getView(R.id.item_img);
                    Glide.with(fragment).load("http://files.example:8180/carps-boot/sys/common/view/" + item.getItemImg()).into(imageView);
                }
                break;
        }
    }
}
