/*
 * A LoadSir state that shows the layout for empty data.
 */
package com.lanroza.lib_base.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.lanroza.lib_base.R;

/**
 *  无数据
 */

public class EmptyCallback extends Callback {
    private static final long serialVersionUID = 8811238801892533609L;

    @Override
    protected int onCreateView() {
        // The layout inflated when this state is shown.
        return R.layout.layout_load_sir_empty;
    }
}
