/*
 * Binds each CommonEntity to a logo row: its name, an extra view shown only for selected entries
 * and registered for child clicks, and an optional icon loaded through ImageManager.
 */
package com.lanroza.tuhu.navigation.scene.landmark.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.entity.CommonEntity;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.manager.ImageManager;

public class LogoSpinnerAdapter extends BaseQuickAdapter<CommonEntity, BaseViewHolder> {

    public LogoSpinnerAdapter() {
        super(R.layout.item_logo_spinner);
        addChildClickViewIds(R.id.tv_extra);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommonEntity commonEntity) {
        // setGone hides tv_extra whenever the entry is not selected.
        helper.setText(R.id.tv, commonEntity.getName())
                .setGone(R.id.tv_extra, !commonEntity.isSelect());
        ImageView view = helper.getView(R.id.iv);
        // The icon is an untyped Object. A non-empty String uses ImageManager's String overload
        // and an Integer uses its int overload. Anything else, including null or an empty string,
        // hides the image view.
        Object icon = commonEntity.getIcon();
        if (icon instanceof String && !TextUtils.isEmpty(icon.toString())) {
            view.setVisibility(View.VISIBLE);
            ImageManager.showImage(getContext(), (String) icon, view);
        } else if (icon instanceof Integer) {
            view.setVisibility(View.VISIBLE);
            ImageManager.showImage(getContext(), (int) icon, view);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
