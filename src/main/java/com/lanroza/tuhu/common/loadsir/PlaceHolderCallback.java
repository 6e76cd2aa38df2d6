/*
 * A LoadSir state view built from the placeholder layout; returning true from onReloadEvent
 * consumes taps on it, so the reload listener is not called.
 */
package com.lanroza.tuhu.common.loadsir;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.lanroza.tuhu.R;

public class PlaceHolderCallback extends Callback {
    private static final long serialVersionUID = 4215497171950449189L;

    @Override protected int onCreateView() {
        return R.layout.layout_load_sir_placeholder;
    }

    @Override protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
