/*
 * A popup that only inflates the given layout resource as its content, with no other setup.
 */
package com.lanroza.lib_base.dialog;

import android.content.Context;

import razerdp.basepopup.BasePopupWindow;

public class CustomPop extends BasePopupWindow {

    public CustomPop(Context context, int layoutId) {
        super(context);
        setContentView(createPopupById(layoutId));
    }

}
