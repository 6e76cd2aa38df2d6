/*
 * Popup that only inflates the take_photo_view layout for a fragment; it wires no listeners, so
 * callers hook its views.
 */
package com.lanroza.tuhu.common.view;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanroza.tuhu.R;

import razerdp.basepopup.BasePopupWindow;

public class TakePhotoPop extends BasePopupWindow {
    public TakePhotoPop(Fragment activity) {
        super(activity);
        setContentView(onCreateContentView());
    }
    public View onCreateContentView() {
        return createPopupById(R.layout.take_photo_view);
    }
}
