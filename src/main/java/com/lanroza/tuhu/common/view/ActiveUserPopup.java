/*
 * Shows the user-activation layout as a popup attached to a fragment, adding no behavior beyond
 * inflating that layout.
 */
package com.lanroza.tuhu.common.view;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanroza.tuhu.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 激活用户弹窗
 */

public class ActiveUserPopup extends BasePopupWindow {
    public ActiveUserPopup(Fragment fragment) {
        super(fragment);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.activate_user_layout);
    }
}
