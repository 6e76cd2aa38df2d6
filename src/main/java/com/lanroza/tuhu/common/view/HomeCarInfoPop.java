/*
 * Shows a vehicle-status popup for a fragment and fills its views from raw numeric device codes.
 * The constructor binds each view field by id, wires the close icon to dismiss, and wires the
 * more/less text to toggle the second detail row. Callers push the plate, distance, address and
 * status values through setters that turn codes into labels with red or green colors. The getters
 * read back the labels those setters last displayed.
 */
package com.lanroza.tuhu.common.view;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanroza.tuhu.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 首页车辆信息弹窗
 */

public class HomeCarInfoPop extends BasePopupWindow {
    ImageView close;
    private TextView
                    car_num,
                    acc_state,dianchi_tv,power_state,
                    speed_tv,driver_name,driver_phone,
                    location_strength,
                    time1,time2,
                    signal_strength,
                    address_tv,distance_tv,close_tv;
    private LinearLayout line2;



    public HomeCarInfoPop(Fragment fragment){
        super(fragment);

        car_num = findViewById(R.id.car_num);
        acc_state = findViewById(R.id.acc_state);
        dianchi_tv = findViewById(R.id.dianchi_tv);

        power_state = findViewById(R.id.power_state);
        speed_tv = findViewById(R.id.speed);

        driver_name = findViewById(R.id.driver_name);
        driver_phone = findViewById(R.id.driver_phone);
        location_strength = findViewById(R.id.location_strength);

        time1 = findViewById(R.id.time1);
        signal_strength = findViewById(R.id.signal_strength);
        time2 = findViewById(R.id.time2);

        address_tv = findViewById(R.id.address_tv);
        distance_tv = findViewById(R.id.distance_tv);

        close = findViewById(R.id.close);


        close_tv = findViewById(R.id.close_tv);
        line2 =  findViewById(R.id.line2);


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();


            }
        });
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the second row is hidden, this shows it and changes the label to "收起"
                // (collapse); otherwise it hides the row and changes the label to "更多" (more).
                if(line2.getVisibility() == View.GONE){

                    line2.setVisibility(View.VISIBLE);
                    close_tv.setText("收起");

                }else{
                    line2.setVisibility(View.GONE);
                    close_tv.setText("更多");

                }



            }
        });



    }
    /**
     * The listener goes on the driver phone view; setViewData only shows or hides that view and
     * sets no text on it.
     */
    public void setOnclick(View.OnClickListener listener){
        driver_phone.setOnClickListener(listener);
    }
    public void setPltTv(String plt){
        car_num.setText(plt);
        }

        public String getPlt(){
           return car_num.getText().toString().trim();
        }
        public String getPowerState(){
        // Returns the displayed label rather than the code; after power_state 1, for example, this
        // is "电源正常".
        return power_state.getText().toString();
        }
        public String getAccState(){
        return acc_state.getText().toString();
        }
    public void setDistance(double distance){
        // -1 means no distance and hides the view. Any other value is taken as metres; 2500, for
        // example, shows as "距我2.50千米".
        if(distance == -1){
            distance_tv.setVisibility(View.GONE);
        }else{
            distance_tv.setVisibility(View.VISIBLE);
            distance_tv.setText(String.format("距我%.2f千米",distance / 1000) );
        }


    }
    public void setAddressTv(String address){
        address_tv.setText(address);
    }

    public void setViewData(int speed,String time1,String time2,int power,int GPS,int power_state,int ACC_state,String driver,String driver_phone,int signal_strength){
        speed_tv.setText(speed+"km/h");
        this.time1.setText(time1);
        this.time2.setText(time2);
        // Battery codes 1 to 6 map to fixed percentages: codes 1 and 2 are shown in red, and codes
        // 3 to 6 in green. Any other code shows "0%" in red; code 4, for example, gives a green
        // "40%".
        switch (power){
            case 1:
                dianchi_tv.setText("1%");
                dianchi_tv.setTextColor(Color.rgb(255,0,0));

                break;
            case 2:
                dianchi_tv.setText("5%");
                dianchi_tv.setTextColor(Color.rgb(255,0,0));
                break;
            case 3:
                dianchi_tv.setText("15%");
                dianchi_tv.setTextColor(Color.rgb(50,205,50));
                break;
            case 4:
                dianchi_tv.setText("40%");
                dianchi_tv.setTextColor(Color.rgb(50,205,50));
                break;
            case 5:
                dianchi_tv.setText("70%");
                dianchi_tv.setTextColor(Color.rgb(50,205,50));
                break;
            case 6:
                dianchi_tv.setText("100%");
                dianchi_tv.setTextColor(Color.rgb(50,205,50));
                break;
            default:
                dianchi_tv.setText("0%");
                dianchi_tv.setTextColor(Color.rgb(255,0,0));

        }

        // 0 shows "无", values of 8 and above show "强", and values below 8 show "弱".
        if(GPS == 0){
            location_strength.setText("无");
        }else if(GPS >= 8){
            location_strength.setText("强");
        }else if(GPS < 8){
            location_strength.setText("弱");
        }

        // Codes 0 to 3 map to four labels, and every other value, negatives included, falls to
        // "强+"; -1, for example, shows "强+".
        switch (signal_strength){
            case 0:
                this.signal_strength.setText("无");
                break;
            case 1:
                this.signal_strength.setText("弱-");
                break;
            case 2:
                this.signal_strength.setText("弱");
                break;
            case 3:
                this.signal_strength.setText("强");
                break;
            default:
                this.signal_strength.setText("强+");
        }
        // Only 1 counts as power connected; every other value gives the red disconnected label.
        if(power_state == 1){
            this.power_state.setTextColor(Color.rgb(50,205,50));

            this.power_state.setText("电源正常");
        }else {
            this.power_state.setTextColor(Color.rgb(255,0,0));
            this.power_state.setText("电源断开");
        }

        // Only 0 means ACC off; any nonzero value shows the green on label.
        if(ACC_state == 0){
            acc_state.setTextColor(Color.rgb(255,0,0));
            acc_state.setText("ACC熄火");
        }else{
            acc_state.setTextColor(Color.rgb(50,205,50));

            acc_state.setText("ACC开启");
        }
        // A null or empty driver name hides the name view; otherwise the name is shown after the
        // "司机:" prefix.
        if(driver != null && !driver.isEmpty() ){
            driver_name.setVisibility(View.VISIBLE);
            driver_name.setText("司机:"+driver);
        }else{
            driver_name.setVisibility(View.GONE);
        }
        // The phone view is visible only when a non-empty number is given, so the listener from
        // setOnclick can fire only then.
        if(driver_phone != null && !driver_phone.isEmpty() ){
            this.driver_phone.setVisibility(View.VISIBLE);

        }else{
            this.driver_phone.setVisibility(View.GONE);
        }

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.car_popup_info);
    }
}
