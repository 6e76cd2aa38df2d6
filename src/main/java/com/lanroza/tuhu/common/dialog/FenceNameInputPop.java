/*
 * A popup that only inflates the fence_name_input layout for a Fragment host and attaches no
 * listeners.
 */
package com.lanroza.tuhu.common.dialog;

import androidx.fragment.app.Fragment;

import com.lanroza.tuhu.R;

import razerdp.basepopup.BasePopupWindow;

public class FenceNameInputPop extends BasePopupWindow {

    public FenceNameInputPop(Fragment context) {
        super(context);
        setContentView(createPopupById(R.layout.fence_name_input));
    }
}
