/*
 * Base fragment with swipe-back: once its activity exists it sets a half parallax offset, and it
 * offers a helper that makes a toolbar's left title act like the system back key.
 */
package com.lanroza.tuhu.common;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanroza.tuhu.common.view.SimpleToolbar;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

public class BaseBackFragment extends SwipeBackFragment {

    @Override
    protected void hideSoftInput() {
        super.hideSoftInput();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set after super.onActivityCreated; the 0.5 offset applies to the view lying behind this
        // one while the user swipes back.
        setParallaxOffset(0.5f);
    }


    protected void initToolbarNav(SimpleToolbar toolbar) {
        toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   //按左上角返回键的效果 默认： 同back键
                _mActivity.onBackPressed();
            }
        });
    }
}
