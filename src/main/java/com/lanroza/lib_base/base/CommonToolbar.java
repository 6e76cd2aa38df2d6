/*
 * Custom Toolbar that inflates its own layout with a back icon, a centered title, a right-hand
 * text and a right-hand image, and offers a setter for each. The background color and a bar theme
 * come from XML attributes. Theme 0 turns the back icon and both texts white on every layout pass.
 * A window-insets listener pads the bar below the status bar once, and init wires the back icon to
 * finish the given activity.
 */
package com.lanroza.lib_base.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanroza.lib_base.R;
import com.lanroza.lib_base.utils.SizeUtils;

/**
 * 自定义头部Toolbar
 */
public class CommonToolbar extends Toolbar {

    /**
     * 左上角图标
     */
    private ImageView mBackImg;

    /**
     * 标题
     */
    private TextView mTxtMiddleTitle;

    /**
     * 右边文字
     */
    private TextView mTxtRightTitle;
    /**
     * 右边图片
     */
    private ImageView mRightImg;
    /**
     * 主题
     */
    private int theme;
    /**
     * Set after the first inset dispatch, so later dispatches do not add the status-bar height and
     * the extra bottom padding again.
     */
    private boolean isInsetsApplied = false;

    public TextView getmTxtRightTitle() {
        return mTxtRightTitle;
    }

    public CommonToolbar(Context context) {
        this(context, null, 0);
    }

    public CommonToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_common_toolbar, this);
        mBackImg = findViewById(R.id.back_img);
        mTxtMiddleTitle = findViewById(R.id.txt_main_title);
        mTxtRightTitle = findViewById(R.id.txt_right_title);
        mRightImg = findViewById(R.id.right_img);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonToolbar);
        // Falls back to the c_fff color resource when the XML sets no android:background. The
        // theme defaults to 1, which leaves the layout's own colors untouched.
        int backgroundColor = ta.getColor(R.styleable.CommonToolbar_android_background, getResources().getColor(R.color.c_fff));
        theme = ta.getInt(R.styleable.CommonToolbar_barTheme, 1);
        setBackgroundColor(backgroundColor);
        ta.recycle();

        setOnApplyWindowInsetsListener((view, windowInsets) -> {
            if (isInsetsApplied) {
                // Insets are consumed on this path too, so child views never see the system window
                // insets.
                return windowInsets.consumeSystemWindowInsets();
            }
            int top = windowInsets.getSystemWindowInsetTop();
            int dp = (int) SizeUtils.dp2px(5f);
            // The top padding is replaced by the top inset rather than added to it, while the
            // bottom padding grows by the 5 dp value. With a top inset of 72 px, the top padding
            // becomes 72.
            view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom() + dp);
            isInsetsApplied = true;
            return windowInsets.consumeSystemWindowInsets();
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs on every layout, so with theme 0 any color set through setMainTitleColor or
        // setRightTitleColor turns back to white at the next layout.
        if (theme == 0) {
            mBackImg.setImageResource(R.mipmap.icon_white_left_arrow);
            mTxtMiddleTitle.setTextColor(Color.WHITE);
            mTxtRightTitle.setTextColor(Color.WHITE);
        }
    }

    public void setTopBarBackground(Drawable drawable) {
        setBackground(drawable);
    }

    /**
     * 初始化Toolbar，设置点击事件
     */
    public void init(Activity activity, String title) {
        setMainTitle(title);
        // A view holds only one click listener, so a later setLeftTitleClickListener replaces this
        // finish handler.
        mBackImg.setOnClickListener(view -> activity.finish());
    }

    public void setMainTitle(String title) {
        // The Toolbar's own title is set to a single space, so only the centered text view shows
        // the title.
        setTitle(" ");
        mTxtMiddleTitle.setVisibility(View.VISIBLE);
        mTxtMiddleTitle.setText(title);
    }

    public String getMainTitle() {
        return mTxtMiddleTitle.getText().toString();
    }

    public void setRightImg(int resId) {
        mRightImg.setImageResource(resId);
    }

    public void setMainTitleColor(int color) {
        mTxtMiddleTitle.setTextColor(color);
    }


    public void setBackImgVisibility(int visibility) {
        mBackImg.setVisibility(visibility);
    }

    public void setBackImg(int id) {
        mBackImg.setImageResource(id);
    }

    public void setRightImgVisibility(int visibility) {
        mRightImg.setVisibility(visibility);
    }

    public void setRightVisibility(int visibility) {
        mTxtRightTitle.setVisibility(visibility);
    }

    public void setLeftTitleClickListener(OnClickListener listener) {
        mBackImg.setOnClickListener(listener);
    }

    public void setRightImgClickListener(OnClickListener listener) {
        mRightImg.setOnClickListener(listener);
    }

    public void setRightTitleText(String rightTitleString) {
        // Makes the right-hand text visible whenever text is set, even after setRightVisibility
        // has hidden it.
        mTxtRightTitle.setVisibility(View.VISIBLE);
        mTxtRightTitle.setText(rightTitleString);
    }

    public void setRightTitleColor(int color) {
        mTxtRightTitle.setTextColor(color);
    }

    public void setRightTitleClickListener(OnClickListener listener) {
        mTxtRightTitle.setOnClickListener(listener);
    }

    public void setRightTitleClickable(boolean clickable) {
        mTxtRightTitle.setClickable(clickable);
    }

    public void setTopBarBackground(int color) {
        setBackgroundColor(color);
    }
}
