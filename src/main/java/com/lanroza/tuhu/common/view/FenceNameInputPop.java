/*
 * Shows the fence-name input layout as a popup attached to a fragment; it has no listeners or
 * accessors of its own.
 */
package com.lanroza.tuhu.common.view;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanroza.tuhu.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 输入围栏名弹窗
 */

public class FenceNameInputPop extends BasePopupWindow {
    public FenceNameInputPop(Fragment fragment) {
        super(fragment);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.fence_name_input);
    }
}
