/*
 * Binds the rows of an account-editing form from AddAccountEntity items, using the same five type
 * constants as the add-account list. It differs from that list only in the FIRST layout. convert
 * fills the FIRST user header with picture, post, name, gender radios and phone, THREE
 * title-and-text rows, and FORE title-and-image rows. SECOND and FIVE rows are inflated but not
 * bound. Images are requested through Glide with the given fragment, by appending the stored file
 * name to a fixed server path.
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

public class UpdateAccountMultiAdapter extends BaseMultiItemQuickAdapter<AddAccountEntity, BaseViewHolder> {
    private Fragment fragment;
    public UpdateAccountMultiAdapter(Fragment fragment, List<AddAccountEntity> data) {
        super(data);
        this.fragment = fragment;
        // Only this header layout is specific to editing. The other four type constants map to the
        // add-account layouts.
        addItemType(AddAccountEntity.FIRST, R.layout.item_update_account_first);
        addItemType(AddAccountEntity.SECOND, R.layout.item_add_account_second);
        addItemType(AddAccountEntity.THREE, R.layout.item_add_account_three);
        addItemType(AddAccountEntity.FORE, R.layout.item_add_account_fore);
        addItemType(AddAccountEntity.FIVE, R.layout.item_line);

    }
    @Override
    protected void convert(BaseViewHolder holder, AddAccountEntity item) {
        switch (holder.getItemViewType()) {
            case AddAccountEntity.FIRST:
                // An empty picture name skips the Glide load and leaves the image view unchanged.
                if (!item.getUserImg().isEmpty()) {
                    ImageView imageView = holder.getView(R.id.user_img);
                    Glide.with(fragment).load("http://files.example:8180/carps-boot/sys/common/view/" + item.getUserImg()).into(imageView);
                }
                holder.setText(R.id.user_post,item.getUserPost());
                holder.setText(R.id.user_name,item.getUserName());
                // Gender 1 selects the man radio, and every other value selects the woman radio.
                // Both buttons are set so exactly one ends up checked.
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
                // FORE rows take their image from itemImg. Only a non-empty name triggers a load.
                if (!item.getItemImg().isEmpty()) {
                    ImageView imageView = holder.getView(R.id.item_img);
                    Glide.with(fragment).load("http://files.example:8180/carps-boot/sys/common/view/" + item.getItemImg()).into(imageView);
                }
                break;
        }
    }
}
