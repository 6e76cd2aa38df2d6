/*
 * A popup for attaching an image: the user picks one, previews or clears it, then confirms or
 * cancels, and the listener gets the picked URLs as one comma-joined string. That string lives in
 * imgUrls; the picker callback sets it and delete empties it. loading, success and showAllView
 * move the same image view between a spinning loading icon, a success icon and an upright idle
 * state. loading must run before success or showAllView, since both cancel rotateAnim without a
 * null check.
 */
package com.lanroza.tuhu.common.dialog;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.lanroza.lib_base.R;
import com.lanroza.tuhu.common.manager.ImageManager;

import razerdp.basepopup.BasePopupWindow;

public class CommonImagePop extends BasePopupWindow  {
    private TextView mTvConfirm;
    private TextView mTvCancel;
    private TextView mTvContent;
    private ImageView mIvImage;
    private ImageView mIvDelete;
    private ImageView mIvPreview;
    private ConstraintLayout mLayoutCommand;
    private OnClickListener onClickListener;
    private ObjectAnimator rotateAnim;
    private FrameLayout previewLayout;
    /**
     * Comma-joined URLs from the last pick; null until the first pick and empty after delete.
     */
    private String imgUrls;
    public CommonImagePop(FragmentActivity context) {
        super(context);
        setContentView(createPopupById(R.layout.common_image_pop));
        previewLayout = findViewById(R.id.layout_preview);
        mIvPreview = findViewById(R.id.iv_preview);
        mIvDelete = findViewById(R.id.iv_delete);
        mIvImage = findViewById(R.id.iv_image);
        mTvContent = findViewById(R.id.tv_content);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mLayoutCommand = findViewById(R.id.layout_command);

        // The same ImageManager instance serves both picking and preview.
        ImageManager imageManager = new ImageManager();
        // 点击上传图片
        mIvImage.setOnClickListener(v -> imageManager.takePhotoWithUrl(context, (list, commaUrls) -> {
            // A pick result is stored only while a listener is set; without one, the preview and
            // imgUrls stay as they were.
            if (onClickListener != null) {
                if (!list.isEmpty()) {
                    previewLayout.setVisibility(View.VISIBLE);
                    // Only the first picked image is shown in the preview, while imgUrls keeps the
                    // whole comma-joined string.
                    Glide.with(context).load(list.get(0)).into(mIvPreview);
                } else {
                    previewLayout.setVisibility(View.GONE);
                }
                imgUrls = commaUrls;
            }
        }));
        // 点击预览
        mIvPreview.setOnClickListener(v -> imageManager.gePreview());
        // 点击删除
        mIvDelete.setOnClickListener(v -> {
            // After a delete, confirm and cancel report "" instead of the earlier URLs.
            imgUrls = "";
            previewLayout.setVisibility(View.GONE);
        });
        // 点击确定
        mTvConfirm.setOnClickListener(v -> {
            if (onClickListener != null) {
                // Confirm passes imgUrls as it is now, which is still null if nothing was ever
                // picked.
                onClickListener.onRightBtnClick(imgUrls);
            }
        });
        // 点击取消
        mTvCancel.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onLeftBtnClick(imgUrls);
            }
        });
    }
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    public void setTip(CharSequence tip) {
        mTvContent.setVisibility(View.VISIBLE);
        mTvContent.setText(tip);
    }
    /**
     * Makes the image view a spinner: it shows the loading icon, hides the buttons and turns the
     * view from 0 to 360 degrees every 1500 ms, endlessly and at even speed. Any earlier animator
     * is cancelled first so two of them never drive the rotation together.
     */
    public void loading() {
        setIcon(R.mipmap.icon_loading);
        mLayoutCommand.setVisibility(View.GONE);
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
        rotateAnim = ObjectAnimator.ofFloat(mIvImage, "rotation", 0.0F, 360.0F);
        rotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setDuration(1500);
        rotateAnim.start();
    }
    /**
     * Stops the spin and runs a 0-to-0 rotation to bring the angle back to zero, then shows the
     * success icon with the command row visible but cancel hidden, so only confirm remains.
     */
    public void success() {
        rotateAnim.cancel();
        rotateAnim = ObjectAnimator.ofFloat(mIvImage, "rotation", 0.0F, 0.0F);
        rotateAnim.start();
        setIcon(R.mipmap.icon_success);
        mLayoutCommand.setVisibility(View.VISIBLE);
        mTvCancel.setVisibility(View.GONE);

    }
    /**
     * 更换图标
     *
     * @param resId 资源ID
     */
    public void setIcon(int resId) {
        mIvImage.setImageResource(resId);
    }
    /**
     * Brings back both buttons and an upright icon; setRotation(0f) undoes whatever angle the
     * cancelled animator left.
     */
    public void showAllView() {
        mLayoutCommand.setVisibility(View.VISIBLE);
        mTvCancel.setVisibility(View.VISIBLE);
        rotateAnim.cancel();
        mIvImage.setRotation(0f);
        mIvImage.clearAnimation();
    }
    @Override
    public void onPopupLayout(Rect viewRect, Rect popupRect) {
        super.onPopupLayout(viewRect, popupRect);
        // The pivot is set to the centre after layout, when the size is known, so the spin turns
        // about the middle; integer division rounds down, so a width of 45 gives a pivot of 22.
        mIvImage.setPivotX(mIvImage.getWidth()/2);
        mIvImage.setPivotY(mIvImage.getHeight()/2);
    }
    public interface OnClickListener {
        void onLeftBtnClick(String imgUrl);
        void onRightBtnClick(String imgUrl);
    }
}
