/*
 * A LoadSir state view built from the vehicle_placeholder layout, with the base class's default
 * reload handling.
 */
package com.lanroza.tuhu.common.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.lanroza.tuhu.R;

/**
 * 处理续费车辆相关的可用车辆的的展示
 */
public class RenewalVehicleCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.vehicle_placeholder;
    }
}
