/*
 * Shows a bottom sheet where the user picks how long a share stays valid and must tick the privacy
 * agreement before confirming. The choice is kept in mExpireTime as the getTime() value of
 * TimeUtils.getDate, called with 1, 2, 5, 10, 24 or 48 depending on the radio button. Confirm
 * passes that value to the callback and closes the sheet.
 */
package com.lanroza.tuhu.common.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.view.MultiRadioButton;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.utils.PrivacyUtil;

public class ShareDialog {

    private Activity activity;
    private Long mExpireTime;

    public ShareDialog(Activity activity) {
        // Computed at construction to match the rb1 default; any later radio change recomputes it
        // from the time of that change.
        mExpireTime = TimeUtils.getDate(1).getTime();
        this.activity = activity;
    }

    public void show(shareCallback callback) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.Theme_Design_BottomSheetDialog);
        View v = activity.getLayoutInflater().inflate(R.layout.new_pop_share, null);
        dialog.setContentView(v);
        TextView tvPrivacy = v.findViewById(R.id.tv_agreement);
        CheckBox cbPrivacy = v.findViewById(R.id.cb_agree);
        Button btnConfirm = v.findViewById(R.id.btn_confirm_share);
        TextView tvCancel = v.findViewById(R.id.tv_cancel);
        MultiRadioButton multiRadioButton = v.findViewById(R.id.multi_radio_button);
        // Checking rb1 keeps the visible selection in step with the default value in mExpireTime.
        multiRadioButton.check(R.id.rb1);
        multiRadioButton.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb1) {
                mExpireTime = TimeUtils.getDate(1).getTime();

            } else if (checkedId == R.id.rb2) {
                //两小时
                mExpireTime = TimeUtils.getDate(2).getTime();

            } else if (checkedId == R.id.rb3) {
                //五小时
                mExpireTime = TimeUtils.getDate(5).getTime();
            } else if (checkedId == R.id.rb4) {
                //十小时
                mExpireTime = TimeUtils.getDate(10).getTime();
            } else if (checkedId == R.id.rb5) {
                //24小时
                mExpireTime = TimeUtils.getDate(24).getTime();

            } else if (checkedId == R.id.rb6) {
                //48小时
                mExpireTime = TimeUtils.getDate(48).getTime();

            }
        });
        // Confirm is enabled, with the matching background drawable, only while the agreement box
        // is checked.
        cbPrivacy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            btnConfirm.setEnabled(isChecked);
            btnConfirm.setBackgroundResource(isChecked ? R.drawable.shape_bg_radius_4dp_solid_cb1e36 : R.drawable.shape_bg_radius_4dp_solid_cbcbcb);
        });
        // Tapping the agreement text toggles the box as well, which fires the listener above.
        tvPrivacy.setOnClickListener(v1 -> cbPrivacy.setChecked(!cbPrivacy.isChecked()));
        PrivacyUtil.readPrivacyAndPolicy(cbPrivacy, tvPrivacy, this.activity);
        btnConfirm.setOnClickListener(v1 -> {
            // The callback gets mExpireTime as it stands when confirm is tapped, and the sheet
            // closes afterwards.
            callback.share(mExpireTime);
            dialog.dismiss();
        });
        tvCancel.setOnClickListener(v1 -> dialog.dismiss());
        dialog.show();
    }

    public interface shareCallback {
        void share(Long expireTime);
    }
}
