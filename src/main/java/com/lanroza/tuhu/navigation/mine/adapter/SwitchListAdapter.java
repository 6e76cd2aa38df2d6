/*
 * Binds message-switch entries to rows with a name and a toggle, and forwards each user toggle,
 * with the entry id, to one optional listener.
 */
package com.lanroza.tuhu.navigation.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.suke.widget.SwitchButton;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.http.response.QueryMessageSwitchResponse;

public class SwitchListAdapter extends BaseQuickAdapter<QueryMessageSwitchResponse.DataBean, BaseViewHolder> {

    private OnSwitchStateChangeListener mOnSwitchStateChangeListener;

    public SwitchListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryMessageSwitchResponse.DataBean item) {
        helper.setText(R.id.tv_switch_name, item.getMsgName());
        SwitchButton switchButton = helper.getView(R.id.switcher);
        // The listener is cleared first because recycled rows keep the previous item's listener,
        // and setChecked below would otherwise report a change for that old item.
        switchButton.setOnCheckedChangeListener(null);
        // Any non-zero status shows as on, so a status of 2 checks the switch and only 0 leaves it
        // off.
        switchButton.setChecked(item.getStatus() != 0);
        // The listener field is read when the toggle fires, so it can be set before or after the
        // list is shown.
        switchButton.setOnCheckedChangeListener((view, isChecked) -> {
            if (mOnSwitchStateChangeListener != null) {
                mOnSwitchStateChangeListener.onSwitchChanged(item.getId(), isChecked);
            }
        });
    }

    public interface OnSwitchStateChangeListener {
        void onSwitchChanged(String id, boolean isCheck);
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener onSwitchStateChangeListener) {
        mOnSwitchStateChangeListener = onSwitchStateChangeListener;
    }
}
