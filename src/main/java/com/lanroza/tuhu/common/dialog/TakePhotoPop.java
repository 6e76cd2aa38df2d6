/*
 * Fragment-attached popup whose only setup is inflating take_photo_view as its content.
 */
package com.lanroza.tuhu.common.dialog;

import androidx.fragment.app.Fragment;

import com.lanroza.tuhu.R;

import razerdp.basepopup.BasePopupWindow;

public class TakePhotoPop extends BasePopupWindow {

    public TakePhotoPop(Fragment fragment) {
        super(fragment);
        setContentView(createPopupById(R.layout.take_photo_view));
    }

}
