/*
 * Shows one parking stop of a traced route in a popup. The caller pushes the address and times
 * through setmData and installs its own handlers on the previous and next views, so stepping
 * between stops is driven from outside. The constructor looks up each TextView once after setting
 * the layout, and the private setters write to those cached views. Cancel only dismisses the
 * popup.
 */
package com.lanroza.tuhu.common.view;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanroza.tuhu.R;

import razerdp.basepopup.BasePopupWindow;

public class TraceParkPopup extends BasePopupWindow {

    private TextView mPre;
    private TextView mNext;
    private TextView mAddress;
    private TextView mStartTime;
    private TextView mStopTime;
    private TextView mParkingTime;
    private TextView mCancel;

    public TraceParkPopup(Fragment fragment) {
        super(fragment);
        setContentView(onCreateContentView());
        mPre = (TextView) findViewById(R.id.pre_tv);
        mNext = (TextView) findViewById(R.id.next_tv);
        mAddress = (TextView) findViewById(R.id.address_tv);
        mStartTime = (TextView) findViewById(R.id.start_time_tv);
        mStopTime = (TextView) findViewById(R.id.stop_time_tv);
        mParkingTime = (TextView) findViewById(R.id.parking_time_tv);
        mCancel = (TextView) findViewById(R.id.cancel_tv);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each time gets a fixed label prefix before it is shown, while the address is shown as given.
     * Because of string concatenation, a null time appears as the text null after its label.
     */
    public void setmData(String address, String startTime, String stopTime, String parkingTime) {
        setmAddressText(address);
        setmStartTimeText("开始时间:" + startTime);
        setmStopTimeText("结束时间:" + stopTime);
        setmParkingTimeText("本次停车:" + parkingTime);
    }

    /**
     * Replaces any earlier listener; until one is set, a click on the view does nothing.
     */
    public void setmPreClick(View.OnClickListener l) {
        mPre.setOnClickListener(l);
    }

    /**
     * Works the same way for the next view. The popup never changes which stop is shown, so the
     * listener must call setmData itself.
     */
    public void setmNextClick(View.OnClickListener l) {
        mNext.setOnClickListener(l);
    }

    private void setmAddressText(String text) {
        mAddress.setText(text);
    }

    private void setmStartTimeText(String text) {
        mStartTime.setText(text);
    }

    private void setmStopTimeText(String text) {
        mStopTime.setText(text);
    }

    private void setmParkingTimeText(String text) {
        mParkingTime.setText(text);
    }


    public View onCreateContentView() {
        return createPopupById(R.layout.trace_park_pop);
    }

}
