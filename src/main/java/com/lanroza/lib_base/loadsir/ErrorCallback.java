/*
 * A LoadSir state that shows the layout for a load error.
 */
package com.lanroza.lib_base.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.lanroza.lib_base.R;

/**
 *  加载错误
 */

public class ErrorCallback extends Callback {
    private static final long serialVersionUID = 8696787205125665557L;

    @Override
    protected int onCreateView() {
        // The layout inflated when this state is shown.
        return R.layout.layout_load_sir_error;
    }
}
