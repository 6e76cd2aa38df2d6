/*
 * Shows a read-only detail sheet for one device, identified by the injected imei. initViewId binds
 * the rows and the toolbar. initViewModel then requests the vehicle detail and observes its
 * LiveData, and initData fills the rows from the reply. Power state, engine and address rows show
 * the injected extras instead of fields from the response, so they reflect what the opening screen
 * passed in.
 */
package com.lanroza.tuhu.navigation.home.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.view.EditView;
import com.lanroza.tuhu.http.response.VehicleDetailResponse;
import com.lanroza.tuhu.navigation.home.viewmodel.VehicleDetailViewModel;

public class VehicleDetailActivity extends BaseFragmentActivity {

    private VehicleDetailViewModel mVehicleDetailViewModel;
    private CommonToolbar mToolbar;
    private EditView mEvLicense;
    private EditView mEvImei;
    private EditView mEvIccid;
    private EditView mEvExpiredDate;
    private EditView mEvPowerState;
    private EditView mEvEngine;
    private EditView mEvLocatedTime;
    private EditView mEvNewsletterTime;
    private EditView mEvSpeed;
    private EditView mEvLatitude;
    private EditView mEvLongitude;
    private EditView mEvAddress;

    // injected by VehicleDetailActivity$$ARouter$$Autowired from the intent extras
    String imei;
    String mAddress;
    String powerState;
    String engine;

    @Override
    protected void initViewId() {
        initView();
    }

    @Override
    protected void initViewModel() {
        mVehicleDetailViewModel = getViewModel(VehicleDetailViewModel.class, this);
        // The query goes out before the observer is attached; LiveData delivers the latest value
        // once the observer is active, so the reply is still shown.
        mVehicleDetailViewModel.queryVehicleDetail(imei);
        observeDataChanged();
    }

    /**
     * 观察数据并更新UI
     */
    private void observeDataChanged() {
        mVehicleDetailViewModel.getVehicleDetailResponseMutableLiveData().observe(this, new Observer<VehicleDetailResponse>() {
            @Override
            public void onChanged(VehicleDetailResponse vehicleDetailResponse) {
                // A null response or missing data leaves every row as laid out, with no error
                // shown.
                if (vehicleDetailResponse != null && vehicleDetailResponse.getData() != null) {
                    VehicleDetailResponse.DataBean data = vehicleDetailResponse.getData();
                    initData(data);
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData(VehicleDetailResponse.DataBean data) {
        mEvLicense.setCenterText(data.getLicensePlate());
        mEvImei.setCenterText(data.getImei());
        mEvIccid.setCenterText(data.getIccid());
        // Numeric values are turned into text by string concatenation with "" and shown
        // unformatted.
        mEvLatitude.setCenterText(data.getLatitude() + "");
        mEvLongitude.setCenterText(data.getLongitude() + "");

        mEvExpiredDate.setCenterText(data.getSaleExpiration() + "");
        mEvLocatedTime.setCenterText(data.getLocationTime());

        mEvNewsletterTime.setCenterText(data.getStatusTime());
        // These three rows come from intent extras; when an extra was absent the row receives a
        // null value.
        mEvPowerState.setCenterText(powerState);
        mEvEngine.setCenterText(engine);
        // The unit is appended with no space, e.g. a speed of 60 shows "60km/h".
        mEvSpeed.setCenterText(data.getSpeed() + "km/h");
        mEvAddress.setCenterText(mAddress);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_detail;
    }

    private void initView() {
        mToolbar = (CommonToolbar) findViewById(R.id.toolbar);
        mEvLicense = (EditView) findViewById(R.id.ev_license);
        mEvImei = (EditView) findViewById(R.id.ev_imei);
        mEvIccid = (EditView) findViewById(R.id.ev_iccid);
        mEvExpiredDate = (EditView) findViewById(R.id.ev_expired_date);
        mEvPowerState = (EditView) findViewById(R.id.ev_power_state);
        mEvEngine = (EditView) findViewById(R.id.ev_engine);
        mEvLocatedTime = (EditView) findViewById(R.id.ev_located_time);
        mEvNewsletterTime = (EditView) findViewById(R.id.ev_newsletter_time);
        mEvSpeed = (EditView) findViewById(R.id.ev_speed);
        mEvLatitude = (EditView) findViewById(R.id.ev_latitude);
        mEvLongitude = (EditView) findViewById(R.id.ev_longitude);
        mEvAddress = (EditView) findViewById(R.id.ev_address);

        mToolbar.setMainTitle("设备详情");
        mToolbar.setMainTitleColor(ContextCompat.getColor(this,R.color.c_ff333333));
        mToolbar.setBackImg(R.mipmap.icon_black_left_arrow);
        // The left toolbar control closes the screen with finish().
        mToolbar.setLeftTitleClickListener(v -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status-bar mode is applied after super.onCreate, so the status bar uses dark icons
        // over this screen's light toolbar.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }
}
