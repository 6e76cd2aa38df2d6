/*
 * A plain popup that inflates home_help_layout for any Context, with no listeners or state.
 */
package com.lanroza.tuhu.common.dialog;

import android.content.Context;

import com.lanroza.tuhu.R;

import razerdp.basepopup.BasePopupWindow;

public class HomeHelpPop extends BasePopupWindow {

    public HomeHelpPop(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.home_help_layout));
    }

}
