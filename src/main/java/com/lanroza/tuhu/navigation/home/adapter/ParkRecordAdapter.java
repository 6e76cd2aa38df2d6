/*
 * Binds parking records to list rows with load-more support, filling in a missing address by an
 * asynchronous lookup from the record's position. The looked-up address is stored on the record,
 * so later binds of the same record show it directly without another lookup.
 */
package com.lanroza.tuhu.navigation.home.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.lib_base.utils.SpannableStringUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.manager.AddressManager;

import java.util.List;

public class ParkRecordAdapter extends BaseQuickAdapter<ParkRecordBean, BaseViewHolder> implements LoadMoreModule {
    private AddressManager addressManager = new AddressManager();
    public ParkRecordAdapter(List<ParkRecordBean> data) {
        super(R.layout.item_park_or_order,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ParkRecordBean item) {
        // The tag records which item this row currently shows, so a lookup that finishes after the
        // row has been recycled can tell that it is stale.
        holder.itemView.setTag(R.id.tv_park_address, item);
        if (item.getAddress().isEmpty()) {
            // Clears an address left over from a recycled row until the lookup returns.
            holder.setText(R.id.tv_park_address, "");
            addressManager.parseAddress(item.getPosition(), add -> {
                item.setAddress(add);
                // Identity check: the row's text is written only if it still holds this same
                // record. The record itself is updated either way.
                if (holder.itemView.getTag(R.id.tv_park_address) == item) {
                    holder.setText(R.id.tv_park_address, add);
                }
                return null;
            });
        } else {
            holder.setText(R.id.tv_park_address, item.getAddress());
        }

        // The driver field is always left blank by this adapter.
        holder.setText(R.id.tv_driver, "")
                .setText(R.id.tv_license_plate, item.getLicensePlate())
                .setText(R.id.tv_park_total_time, item.getDuration())
                .setText(R.id.tv_park_start_time, SpannableStringUtils.getBuilder("起始时间：")
                        .setForegroundColor(Color.parseColor("#ff999999"))
                        .append(item.getStartTime())
                        .create())
                .setText(R.id.tv_park_end_time, SpannableStringUtils.getBuilder("结束时间：")
                        .setForegroundColor(Color.parseColor("#ff999999"))
                        .append(item.getEndTime())
                        .create());
    }
}
