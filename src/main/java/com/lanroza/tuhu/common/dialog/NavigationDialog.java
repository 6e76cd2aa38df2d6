/*
 * A bottom-anchored popup offering navigation to a place with the Baidu, Gaode or Tencent map
 * launchers. init must run before show, because it fills in the name and address and binds every
 * button. The Baidu option gets the coordinate as given; the other two get it converted by bd2gcj.
 * Picking any option, tapping cancel or tapping outside dismisses the popup.
 */
package com.lanroza.tuhu.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.lanroza.lib_base.baidu.GpsToBaidu;
import com.lanroza.lib_base.utils.MapUtil;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;

import razerdp.basepopup.BasePopupWindow;

public class NavigationDialog extends BasePopupWindow {
    private final Context context;
    private final TextView tvName;
    private final TextView tvAddress;
    private final TextView tvBaidu;
    private final TextView tvGaode;
    private final TextView tvTencent;
    private final TextView tvCancel;

    public NavigationDialog(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.view_navigation));
        this.context = context;

        tvName = findViewById(R.id.tv_title);
        tvAddress = findViewById(R.id.tv_detail);
        tvBaidu = findViewById(R.id.tv_baidu);
        tvGaode = findViewById(R.id.tv_gaode);
        tvTencent = findViewById(R.id.tv_tencent);
        tvCancel = findViewById(R.id.tv_cancel);
        setPopupGravity(Gravity.BOTTOM);
        setOutSideDismiss(true);
    }


    public void init(String name, String address, LatLng latLng) {

        // A null position shows a toast and returns before any text or listener is set, so the
        // views keep whatever an earlier init set, or nothing.
        if (latLng == null) {
            ToastUtils.show(context, "车辆定位错误,请稍后再试");
            return;
        }

        double lat = latLng.latitude;
        double lng = latLng.longitude;

        // The result is read as latitude at index 0 and longitude at index 1.
        double[] gcjLatLng = GpsToBaidu.bd2gcj(lat, lng);
        double gf_lat = gcjLatLng[0];
        double gf_lng = gcjLatLng[1];
        tvName.setText(name);
        tvAddress.setText(address);
        tvBaidu.setOnClickListener(v -> {
            // The lambdas capture lat, lng and the converted pair, so a later init call rebinds
            // all three buttons with the new values.
            MapUtil.openBaiDuNavi(context, lat, lng, address);
            dismiss();
        });

        tvGaode.setOnClickListener(v -> {
            MapUtil.openGaoDeNavi(context, gf_lat, gf_lng, address);
            dismiss();
        });

        tvTencent.setOnClickListener(v -> {
            MapUtil.openTencentNavi(context, gf_lat, gf_lng, address);
            dismiss();
        });

        tvCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Only displays the popup; call init first so the texts and buttons are set.
     */
    public void show() {
        showPopupWindow();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        // A null listener clears any earlier one.
        if (dismissListener == null) {
            super.setOnDismissListener(null);
            return;
        }
        // 转为基类的监听器类型，避免调用自身
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissListener.onDismiss();
            }
        });
    }
}
