/*
 * Builds a bottom-navigation tab entirely in code. A centered vertical column holds a 27dp icon
 * above a 10sp title, and an unread-count bubble sits in the same FrameLayout, shifted up and
 * right. setSelected switches the icon tint and title color between the primary and unselected
 * colors. setTabPosition selects position 0 at once. The bubble's text is the only record of the
 * unread count, and getUnreadCount parses it back.
 */
package com.lanroza.tuhu.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.lanroza.tuhu.R;

public class BottomBarTab extends FrameLayout {

    private Context mContext;
    private ImageView mIcon;
    private TextView mTvTitle;
    private TextView mTvUnreadCount;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int mTabPosition = -1;

    public BottomBarTab(Context context, @DrawableRes int iconRes, CharSequence title) {
        this(context, null, iconRes, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, @DrawableRes int iconRes, CharSequence title) {
        this(context, attrs, 0, iconRes, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, @DrawableRes int iconRes, CharSequence title) {
        super(context, attrs, defStyleAttr);
        init(context, iconRes, title);
    }

    private void init(Context context, @DrawableRes int iconRes, CharSequence title) {
        mContext = context;
        // Reads the theme's borderless selectable background so the tab shows touch feedback; only
        // index 0 is read before the TypedArray is recycled.
        TypedArray ta = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        Drawable drawable = ta.getDrawable(0);
        this.setBackgroundDrawable(drawable);
        ta.recycle();
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        ll.setLayoutParams(layoutParams);
        //icon
        mIcon = new ImageView(context);
        int widthHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(widthHeight, widthHeight);
        mIcon.setImageResource(iconRes);
        mIcon.setLayoutParams(imgParam);
        // Every tab starts with the unselected tint; only setSelected changes it later.
        mIcon.setColorFilter(ContextCompat.getColor(context, R.color.tab_unselect));
        ll.addView(mIcon);
        //TextView
        this.mTvTitle = new TextView(context);
        this.mTvTitle.setText(title);
        LinearLayout.LayoutParams txParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txParam.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // The plain setTextSize(float) call treats 10 as scaled pixels.
        this.mTvTitle.setTextSize(10);
        this.mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
        this.mTvTitle.setLayoutParams(txParam);
        ll.addView(mTvTitle);
        this.addView(ll);
        //消息提示
        int height = dip2px(context, 20);
        int padding = dip2px(context, 5);

        this.mTvUnreadCount = new TextView(context);
        this.mTvUnreadCount.setBackgroundResource(R.drawable.bg_msg_bubble);
        this.mTvUnreadCount.setMinWidth(height);
        this.mTvUnreadCount.setTextColor(Color.WHITE);
        this.mTvUnreadCount.setPadding(padding, 0, padding, 0);
        this.mTvUnreadCount.setGravity(Gravity.CENTER);
        // With center gravity in a FrameLayout, the left margin pushes the bubble 17dp right and
        // the bottom margin lifts it 14dp up from the tab's center, which places it over the
        // icon's upper right.
        LayoutParams numParam = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        numParam.gravity = Gravity.CENTER;
        numParam.leftMargin = dip2px(context, 17);
        numParam.bottomMargin = dip2px(context, 14);
        this.mTvUnreadCount.setLayoutParams(numParam);
        // The bubble stays hidden until setUnreadCount receives a positive value.
        this.mTvUnreadCount.setVisibility(View.GONE);
        this.addView(mTvUnreadCount);

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            mIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            mIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.tab_unselect));
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.tab_unselect));
        }
    }

    public void setTabPosition(int position) {
        this.mTabPosition = position;
        // Only position 0 is selected here; other positions leave the selection state unchanged.
        if (position == 0) setSelected(true);
    }

    public int getTabPosition() {
        return mTabPosition;
    }

    public void setUnreadCount(int unreadCount) {
        // Zero or a negative count stores the text "0" and hides the bubble, so getUnreadCount
        // then returns 0.
        if (unreadCount <= 0) {
            mTvUnreadCount.setText(String.valueOf(0));
            mTvUnreadCount.setVisibility(View.GONE);

        } else {
            mTvUnreadCount.setVisibility(View.VISIBLE);
            // Counts above 99 are capped for display; 150, for example, shows as "99+".
            if (unreadCount > 99) {
                mTvUnreadCount.setText("99+");
            } else {
                mTvUnreadCount.setText(String.valueOf(unreadCount));
            }
        }
    }

    /**
     * The count is read back from the displayed text, so 150 comes back as 99 because it was shown
     * as "99+". Text that does not parse as an integer yields 0.
     */
    public int getUnreadCount() {
        if (TextUtils.isEmpty(mTvUnreadCount.getText())) {
            return 0;
        }
        if (mTvUnreadCount.getText().toString().equals("99+")) {
            return 99;
        }
        int count = 0;
        try {
            count = Integer.valueOf(mTvUnreadCount.getText().toString());
        } catch (Exception e) { }
        return count;
    }

    /**
     * Converts dp to pixels for the current display density; at density 2.0, 20dp gives 40px, with
     * any fraction cut off by the int cast.
     */
    private int dip2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

}
