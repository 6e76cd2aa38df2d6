package com.lanroza.tuhu.navigation.mine.dialog;

import android.content.Context;

import com.lanroza.tuhu.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup for entering the speed limit of the selected vehicles. The caller reads et_limited_speed
 * and handles tv_confirm; cancel only closes the popup.
 */
public class SetVehicleSpeedLimitedPop extends BasePopupWindow {

    public SetVehicleSpeedLimitedPop(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.vehicle_set_limited_speed));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
