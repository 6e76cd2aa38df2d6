/*
 * A two-tab title bar in which tapping either title gives it the highlighted background and light
 * text and turns the other plain with dark text, then tells an optional listener which side was
 * tapped. selectPage reuses the click handlers through performClick, so choosing a page in code
 * looks the same and fires the same callbacks as a tap. The constructors do no selection, so the
 * first appearance comes from the inflated layout until a title is clicked.
 */
package com.lanroza.lib_base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanroza.lib_base.R;

public class CustomTitleView extends LinearLayout {

    private TextView mTvLeftTitle;
    private TextView mTvRightdTitle;
    private OnItemSelectedListener mOnItemSelectedListener;
    /**
     * Kept only to resolve color resources in the click handlers.
     */
    private Context mContext;

    public interface OnItemSelectedListener {
        void onLeftClick();

        void onRightClick();
    }

    public CustomTitleView(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_title_view, this);
        initView(view);
    }

    public CustomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_title_view, this);
        initView(view);
    }

    private void initView(View view) {
        mTvLeftTitle = view.findViewById(R.id.tv_left_title);
        mTvRightdTitle = view.findViewById(R.id.tv_right_title);

        // The two handlers mirror each other, swapping the same two backgrounds and two text
        // colors; any new style change must go in both.
        mTvLeftTitle.setOnClickListener(v -> {
            mTvLeftTitle.setBackgroundResource(R.drawable.shape_blue_solid_corners_5dp_bg);
            mTvRightdTitle.setBackgroundResource(R.drawable.shape_gradient_home_title_bg);
            mTvLeftTitle.setTextColor(mContext.getResources().getColor(R.color.c_fff));
            mTvRightdTitle.setTextColor(mContext.getResources().getColor(R.color.c_ff333333));
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onLeftClick();
            }
        });

        mTvRightdTitle.setOnClickListener(v -> {
            mTvLeftTitle.setBackgroundResource(R.drawable.shape_gradient_home_title_bg);
            mTvRightdTitle.setBackgroundResource(R.drawable.shape_blue_solid_corners_5dp_bg);

            mTvLeftTitle.setTextColor(mContext.getResources().getColor(R.color.c_ff333333));
            mTvRightdTitle.setTextColor(mContext.getResources().getColor(R.color.c_fff));
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onRightClick();
            }
        });
    }

    /**
     * Only 0 selects the left title; any other value, such as 1 or -1, selects the right one, and
     * the listener is notified just as for a tap.
     */
    public void selectPage(int page){
        if(page == 0){
            mTvLeftTitle.performClick();
        }else {
            mTvRightdTitle.performClick();
        }
    }

    /**
     * The right title's style is left as it was, so whether it looks highlighted depends on
     * earlier clicks; setTitle later does not make the left title visible again.
     */
    public void setSingleTitle(String rightTitle){
        mTvRightdTitle.setText(rightTitle);
        mTvLeftTitle.setVisibility(GONE);
    }

    public void setTitle(String leftTitle, String rightTitle){
        mTvLeftTitle.setText(leftTitle);
        mTvRightdTitle.setText(rightTitle);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }
}
