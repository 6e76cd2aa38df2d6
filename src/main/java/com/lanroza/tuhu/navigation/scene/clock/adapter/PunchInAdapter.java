/*
 * Binds each clock record to one list row: the clock time and address as text, a status label and
 * background picked from the status code, and remark and vehicle-address rows that are hidden when
 * their text is null or empty. The caller supplies the row layout through the constructor.
 */
package com.lanroza.tuhu.navigation.scene.clock.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.PunchInDetailResponse;

public class PunchInAdapter extends BaseQuickAdapter<PunchInDetailResponse.DataBean.ClockRecordVoListBean, BaseViewHolder> {

    public PunchInAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PunchInDetailResponse.DataBean.ClockRecordVoListBean bean) {
        String remark = bean.getRemark();

        // A status of exactly 1 gives the first label on the green shape; any other value, such as
        // 0 or 2, gives the second label on the blue shape. The remark rows get an explicit
        // gone-or-shown value either way, so a recycled row never keeps the previous record's
        // remark.
        helper.setText(R.id.tv_clock_time, bean.getClockTime())
                .setText(R.id.tv_clock_address, bean.getClockAddress())
                .setGone(R.id.tv_remark_title, remark == null || remark.isEmpty())
                .setGone(R.id.tv_remark, remark == null || remark.isEmpty())
                .setText(R.id.tv_remark, remark)
                .setText(R.id.tv_punch_in_status, bean.getStatus() == 1 ? "签到" : "签退")
                .setBackgroundResource(R.id.tv_punch_in_status, bean.getStatus() == 1 ? R.drawable.shape_green_bg : R.drawable.shape_blue_bg);

        // Both branches set visibility on purpose: a row reused from a record that had a vehicle
        // address would otherwise keep showing it, and one reused from a record without it would
        // stay hidden.
        if (bean.getVaddress() == null || bean.getVaddress().isEmpty()) {
            helper.setGone(R.id.tv_vehicle_address_title, true)
                    .setGone(R.id.tv_vehicle_address, true);
        } else {
            helper.setVisible(R.id.tv_vehicle_address_title, true)
                    .setVisible(R.id.tv_vehicle_address, true)
                    .setText(R.id.tv_vehicle_address, bean.getVaddress());
        }
    }
}
