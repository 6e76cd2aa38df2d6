/*
 * Shows a popup with an icon, a message and two buttons, and can switch into a spinning loading
 * state and back. Button taps go to an OnBtnClickListener: confirm calls onRightBtnClick and
 * cancel calls onLeftBtnClick. loading(), success() and showAllView() share one rotateAnim, and
 * each cancels the previous animator before changing state, so no two spins overlap. On every
 * layout the icon's pivot is reset to its centre, so the spin turns in place.
 */
package com.lanroza.lib_base.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanroza.lib_base.R;

import razerdp.basepopup.BasePopupWindow;

public class CommonPop extends BasePopupWindow {
    private TextView mTvContent, mTvCancel, mTvConfirm;
    private ImageView mIvPopIcon;
    private ConstraintLayout mLayoutCommand;

    /**
     * The single rotation animator, replaced by loading() and success().
     */
    private ObjectAnimator rotateAnim;

    private OnBtnClickListener mOnBtnClickListener;
    public void setOnBtnClickListener(OnBtnClickListener mOnBtnClickListener) {
        this.mOnBtnClickListener = mOnBtnClickListener;
    }

    public interface OnBtnClickListener{
        void onLeftBtnClick();
        void onRightBtnClick();
    }

    public CommonPop(Context context , int icon, int stringId,int cancelId,int confirmId) {
        super(context);
        initView(icon, context.getResources().getString(stringId),cancelId,confirmId);
    }

    public CommonPop(Context context,int icon, CharSequence stringValue,int cancelId,int confirmId) {
        super(context);
        initView(icon,stringValue,cancelId,confirmId);
    }

    private void initView(int icon, CharSequence stringValue,int cancelId,int confirmId) {
        setContentView(createPopupById(R.layout.common_pop));

        mIvPopIcon = findViewById(R.id.iv_pop_icon);
        mTvContent = findViewById(R.id.tv_content);

        mTvCancel = findViewById(R.id.tv_cancel);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mLayoutCommand = findViewById(R.id.layout_command);

        mIvPopIcon.setImageResource(icon);
        mTvContent.setText(stringValue);
        mTvCancel.setText(cancelId);
        mTvConfirm.setText(confirmId);

        //设置按钮
        mTvConfirm.setOnClickListener(v -> {
            // The listener is read at tap time, so it may be set after construction.
            if(mOnBtnClickListener != null){
                mOnBtnClickListener.onRightBtnClick();
            }
        });
        mTvCancel.setOnClickListener(v -> {
            if(mOnBtnClickListener != null){
                mOnBtnClickListener.onLeftBtnClick();
            }
        });

    }

    public void setTip(CharSequence charSequence){
        mTvContent.setText(charSequence);
    }

    /**
     * 进入加载状态
     */
    public void loading(){
        setIcon(R.mipmap.icon_loading);
        mLayoutCommand.setVisibility(View.GONE);

        // Cancelling first stops an older infinite spin from running alongside the new one.
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
        rotateAnim = ObjectAnimator.ofFloat(mIvPopIcon, "rotation", 0f,360f);
        rotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());
        // One full turn every 1.5 seconds at constant speed, repeating until cancelled.
        rotateAnim.setDuration(1500);
        rotateAnim.start();
    }

    /**
     * 加载成功
     */
    public void success(){
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
        // A 0-to-0 animation puts the icon back upright after the cancelled spin.
        rotateAnim = ObjectAnimator.ofFloat(mIvPopIcon, "rotation", 0f,0f);
        rotateAnim.start();

        setIcon(R.mipmap.icon_success);
        mLayoutCommand.setVisibility(View.VISIBLE);
        // After success only the confirm button is visible.
        mTvCancel.setVisibility(View.GONE);
    }

    /**
     * 设置icon
     */
    public void setIcon(int drawable){
        mIvPopIcon.setImageResource(drawable);
    }

    /**
     * 展示icon和按钮，并停止动画
     */
    public void showAllView(){
        mLayoutCommand.setVisibility(View.VISIBLE);
        mTvCancel.setVisibility(View.VISIBLE);

        //停止旋转
        if (rotateAnim != null) {
            rotateAnim.cancel();
            // Cancelling leaves the icon at whatever angle it had reached, so the rotation is
            // reset to 0.
            mIvPopIcon.setRotation(0f);
        }
        mIvPopIcon.clearAnimation();
    }

    @Override
    public void onPopupLayout(Rect absoluteAnchor, Rect roundedAnchor) {
        super.onPopupLayout(absoluteAnchor, roundedAnchor);
        // The pivot is at the centre so the icon turns about its middle. Integer division applies,
        // so a 49-pixel icon gets a pivot of 24.
        mIvPopIcon.setPivotX(mIvPopIcon.getWidth()/2 );
        mIvPopIcon.setPivotY(mIvPopIcon.getHeight()/2 );
    }
}
