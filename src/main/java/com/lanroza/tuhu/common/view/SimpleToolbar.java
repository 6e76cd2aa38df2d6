/*
 * Makes a toolbar whose child views come from an inflated layout: a back image, a centered title,
 * a right-hand text and image, and an inner toolbar, each found by id. The constructors inflate
 * the layout and look up these views, and every setter then works on one of them.
 */
package com.lanroza.tuhu.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;

public class SimpleToolbar extends Toolbar {

    private ImageView mBackImg;
    private TextView mTxtMiddleTitle;
    private TextView mTxtRightTitle;
    private ImageView mRightImg;
    private Toolbar toolBar;

    public TextView getmTxtRightTitle() {
        return mTxtRightTitle;
    }

    /**
     * The one- and two-argument constructors pass through to the three-argument one, so init runs
     * once whatever the creation path.
     */
    public SimpleToolbar(Context context) {
        this(context, null);
    }

    public SimpleToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each field stays null if the inflated layout has no view with that id; the setter that uses
     * it would then throw.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_simple_toolbar, this);
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mTxtMiddleTitle = (TextView) findViewById(R.id.txt_main_title);
        mTxtRightTitle = (TextView) findViewById(R.id.txt_right_title);
        mRightImg = (ImageView) findViewById(R.id.right_img);
        toolBar = (Toolbar) findViewById(R.id.toolbar);
    }

    public void setMainTitle(String title) {
        // Sets the built-in title to a blank space so that only the centered view shows title
        // text.
        setTitle(" ");
        mTxtMiddleTitle.setVisibility(VISIBLE);
        mTxtMiddleTitle.setText(title);
    }

    public void setMainTitleColor(int color) {
        mTxtMiddleTitle.setTextColor(color);
    }

    public void setBackImgVisibility(int visibility) {
        mBackImg.setVisibility(visibility);
    }

    /**
     * Takes a drawable resource id, not a bitmap or color.
     */
    public void setBackImg(int back) {
        mBackImg.setImageResource(back);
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


    public void setRightTitleText(String text) {
        mTxtRightTitle.setVisibility(VISIBLE);
        mTxtRightTitle.setText(text);
    }

    /**
     * Unlike setRightTitleText, this leaves visibility unchanged, so the text stays hidden until
     * made visible.
     */
    public void setRightTitleColor(int color) {
        mTxtRightTitle.setTextColor(color);
    }

    /**
     * Because this argument is passed to setOnClickListener, NoDoubleClickListener is an
     * OnClickListener, and this overload is chosen for it; both overloads behave alike.
     */
    public void setRightTitleClickListener(NoDoubleClickListener listener) {
        mTxtRightTitle.setOnClickListener(listener);
    }

    public void setRightTitleClickListener(OnClickListener listener) {
        mTxtRightTitle.setOnClickListener(listener);
    }

    /**
     * Colors the inner view with id toolbar rather than this view itself.
     */
    public void setTopBarBackground(int color){
        toolBar.setBackgroundColor(color);
    }

}
