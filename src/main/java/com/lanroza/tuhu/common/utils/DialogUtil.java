/*
 * Keeps one shared instance that builds and shows the app's prompt dialogs: app update, notice,
 * renewal reminder, phone dial, offline analysis, SMS activation and payment method choice. Each
 * show method inflates a layout through BaseDialog, fills its views and wires click handlers. Some
 * of them keep the created dialog in a field so handlers and dismiss() can close it later. The
 * update, notice and renewal prompts share a seven-day mute: notRemindRecord stores a timestamp
 * under a flag in the "TuHuNotRemind" preferences, and needRemind reads it before showing. Callers
 * receive button actions through listeners set on the singleton.
 */
package com.lanroza.tuhu.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.lib_base.adapter.PayTypeAdapter;
import com.lanroza.lib_base.adapter.SpaceItemDecoration;
import com.lanroza.lib_base.bean.PayMethodBean;
import com.lanroza.lib_base.interfaceIml.OnPayListener;
import com.lanroza.lib_base.utils.AppUtils;
import com.lanroza.lib_base.utils.PermissionUtils;
import com.lanroza.lib_base.utils.SpannableStringUtils;
import com.lanroza.lib_base.utils.StringUtil;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseDialog;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.CheckUpdateManager;
import com.lanroza.tuhu.http.response.CheckAppVersionResponse;
import com.lanroza.tuhu.navigation.mine.activity.renew.RenewalVehicleListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: Dialog提示弹框工具类
 */
public class DialogUtil {
    /**
     * Each field holds the last dialog of its kind that was shown, so later clicks and dismiss()
     * can reach it; showing another dialog of the same kind replaces the reference.
     */
    private BaseDialog mBaseDialog;         //全局弹框
    private BaseDialog mUpdateDialog;       //应用更新弹框
    private BaseDialog mNoticeMessageDialog;       //通知弹框
    private BaseDialog mSendMessageDialog;       //消息弹框
    private BaseDialog mPayTypeDialog;       //支付方式弹框
    private BaseDialog mRenewMessageDialog;       //续费提醒弹框
    private BaseDialog mPermissionDialog;   //权限提示弹框

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed object, not a partly initialised one.
     */
    private static volatile DialogUtil instance = null;

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    private OnDismissListener mOnDismissListener;
    /**
     * Receives the pay code picked in the payment dialog; while it is null, a pick only closes the
     * dialog.
     */
    private OnPayListener mOnPayListener;

    private DialogUtil() {
    }

    /**
     * 获取单例实例
     */
    public static DialogUtil getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (DialogUtil.class) {
                if (instance == null) {
                    instance = new DialogUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 显示应用更新弹框
     *
     * @param context context
     * @param dataBean data
     * @param isForceUpdate 是否强制更新
     */
    public void showUpdateAppDialog(Context context, CheckAppVersionResponse.DataBean dataBean, boolean isForceUpdate) {
        // Returns without showing anything when AppUtils rejects the context; the cast to Activity
        // further down relies on this context being an Activity.
        if (!AppUtils.isValidActivityContext(context)) {
            //activity已经销毁,禁止诡异的显示Dialog
            return;
        }
        // Only the third condition reads the mute record, so a forced update or upgrade code 10002
        // appears even within seven days of the user ticking the checkbox.
        if (isForceUpdate || dataBean.getUpgradeCode() == 10002 || needRemind(context, "update")) {
            // Outside touches never close this dialog, and the back key is allowed to cancel it
            // for every upgrade code except 10002.
            mUpdateDialog = BaseDialog.showDialog(context, R.layout.dialog_update_app)
                    .setOnTouchOutside(false)
                    .setDialogLocation(Gravity.CENTER)
                    .setBackCancel(10002 != dataBean.getUpgradeCode());
            mUpdateDialog.setOwnerActivity(((Activity) context));

            ImageView closeIcon = (ImageView) mUpdateDialog.findViewById(R.id.iv_close);
            CheckBox mCheckBox = (CheckBox) mUpdateDialog.findViewById(R.id.cb_not_notify);
            TextView mTcv_not_notify = (TextView) mUpdateDialog.findViewById(R.id.tv_not_notify);
            TextView descriptionTv = (TextView) mUpdateDialog.findViewById(R.id.tv_description);
            // Example: with code 10002 the close icon and the mute option are hidden; with any
            // other code and isForceUpdate true, only the mute option is hidden; otherwise all
            // three are shown.
            if (dataBean.getUpgradeCode() == 10002) {
                mCheckBox.setVisibility(View.GONE);
                mTcv_not_notify.setVisibility(View.GONE);
                closeIcon.setVisibility(View.GONE);
            } else {
                if (isForceUpdate) {
                    mCheckBox.setVisibility(View.GONE);
                    mTcv_not_notify.setVisibility(View.GONE);
                } else {
                    mCheckBox.setVisibility(View.VISIBLE);
                    mTcv_not_notify.setVisibility(View.VISIBLE);
                }
                closeIcon.setVisibility(View.VISIBLE);
            }
            //根据描述符拼接更新内容信息
            String updateContent = organizeUpdateContent(dataBean.getVersionContentNewest());
            descriptionTv.setText(updateContent);
            Button downloadBtn = (Button) mUpdateDialog.findViewById(R.id.btn_upgrade);
            // Tapping download does not dismiss the dialog; it passes the ordered channel list and
            // the force flag to CheckUpdateManager.
            downloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去应用市场下载
                    CheckUpdateManager.getInstance().installToMarket(context, getBrandList(dataBean), isForceUpdate);
                }
            });
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mUpdateDialog.dismiss();
                }
            });
            // Ticking stores the current time under "update"; unticking writes nothing, so a tick
            // made once stays in force for seven days.
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        notRemindRecord(context, "update");
                    }
                }
            });
        }
    }

    /**
     * 渠道号为空时取VersionControlNewestList按版本号倒序的渠道列表
     *
     * @param dataBean data
     * @return 渠道列表
     */
    private ArrayList<String> getBrandList(CheckAppVersionResponse.DataBean dataBean) {
        // With no channel code on the response, the list returned by getVersionControlNewestList
        // is sorted by versionCode, highest first, and each entry's channel is collected. For
        // example, versions 12, 15 and 9 yield the channels of 15, 12, 9. Otherwise the result is
        // a one-element list holding the response's own channel code.
        ArrayList<String> channelList = new ArrayList<String>();
        List<CheckAppVersionResponse.DataBean.VersionControlNewestListBean> versionControlNewestList = dataBean.getVersionControlNewestList();
        if (dataBean.getChannelCode() == null || dataBean.getChannelCode().isEmpty()) {
            versionControlNewestList.sort((o1, o2) -> {
                // 倒序排列
                return Integer.compare(o2.getVersionCode(), o1.getVersionCode());
            });
            versionControlNewestList.forEach(versionControlNewestListBean -> {
                channelList.add(versionControlNewestListBean.getChannelCode());
            });
        } else {
            channelList.add(dataBean.getChannelCode());
        }
        return channelList;
    }


    /**
     * 根据描述符(分号)拼接字符串
     *
     * @param updateMessage data
     * @return 拼接分号以后的更新描述
     */
    private String organizeUpdateContent(String updateMessage) {
        // A null or empty message falls back to a default line saying that known bugs were fixed.
        if (updateMessage == null || TextUtils.isEmpty(updateMessage)) {
            return "已知bug修复";
        }
        // Splits only on the full-width semicolon, so ASCII ";" stays inside a line. For example,
        // "A；B" becomes "A\nB\n", and every part, including the last, gets a trailing newline.
        String[] messageList = updateMessage.split("；");
        StringBuilder sb = new StringBuilder();
        for (String message : messageList) {
            sb.append(message).append("\n");
        }

        return sb.toString();
    }

    /**
     * 显示公告更新弹框
     *
     * @param context context
     */
    public void showNoticeMsgDialog(Context context, String noticeMessage) {
        if (!AppUtils.isValidActivityContext(context)) {
            return;
        }
        // Shown only when "noticeMsg" is not muted. The close icon is hidden and outside touches
        // are ignored, so the OK button is the in-dialog way to close it.
        if (needRemind(context, "noticeMsg")) {
            mNoticeMessageDialog = BaseDialog.showDialog(context, R.layout.dialog_notice)
                    .setOnTouchOutside(false)
                    .setDialogLocation(Gravity.CENTER);
            mNoticeMessageDialog.setOwnerActivity(((Activity) context));

            TextView titleTv = (TextView) mNoticeMessageDialog.findViewById(R.id.tv_title);
            titleTv.setText("通知");
            final TextView descriptionTv = (TextView) mNoticeMessageDialog.findViewById(R.id.tv_description);
            // ScrollingMovementMethod lets a long notice scroll inside the TextView rather than
            // being cut off.
            descriptionTv.setMovementMethod(ScrollingMovementMethod.getInstance());
            final CheckBox checkBox = (CheckBox) mNoticeMessageDialog.findViewById(R.id.rb_not_notify);

            descriptionTv.setText(noticeMessage);

            ImageView closeIcon = (ImageView) mNoticeMessageDialog.findViewById(R.id.iv_close);
            closeIcon.setVisibility(View.GONE);
            Button okButton = (Button) mNoticeMessageDialog.findViewById(R.id.btn_sure);
            okButton.setText("我知道了");
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNoticeMessageDialog.dismiss();
                    // Clearing the field after dismissal drops the reference to the closed dialog.
                    mNoticeMessageDialog = null;
                }
            });
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        notRemindRecord(context, "noticeMsg");
                    }
                }
            });
        }
    }

    /**
     * Reuses the notice layout under the "noticeRenew" mute flag. Here the close icon stays
     * visible, and the OK button closes the dialog and opens RenewalVehicleListActivity.
     */
    public void showRenewMsgDialog(Activity activity, Spanned message) {
        if (!AppUtils.isValidActivityContext(activity)) {
            return;
        }
        if (needRemind(activity, "noticeRenew")) {
            mRenewMessageDialog = BaseDialog.showDialog(activity, R.layout.dialog_notice)
                    .setOnTouchOutside(false)
                    .setDialogLocation(Gravity.CENTER);
            mRenewMessageDialog.setOwnerActivity(activity);

            TextView titleTv = (TextView) mRenewMessageDialog.findViewById(R.id.tv_title);
            titleTv.setText("提醒");
            final TextView descriptionTv = (TextView) mRenewMessageDialog.findViewById(R.id.tv_description);
            descriptionTv.setMovementMethod(ScrollingMovementMethod.getInstance());
            final CheckBox checkBox = (CheckBox) mRenewMessageDialog.findViewById(R.id.rb_not_notify);

            descriptionTv.setText(message);

            Button okButton = (Button) mRenewMessageDialog.findViewById(R.id.btn_sure);
            okButton.setText("点击续费");
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRenewMessageDialog.dismiss();
                    mRenewMessageDialog = null;
                    activity.startActivity(new Intent(activity, RenewalVehicleListActivity.class));
                }
            });

            ImageView closeIcon = (ImageView) mRenewMessageDialog.findViewById(R.id.iv_close);
            closeIcon.setVisibility(View.VISIBLE);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field is checked first because the OK button may already have dismissed
                    // the dialog and set the field to null.
                    if (mRenewMessageDialog != null && mRenewMessageDialog.isShowing()) {
                        mRenewMessageDialog.dismiss();
                        mRenewMessageDialog = null;
                    }
                }
            });
            checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    notRemindRecord(activity, "noticeRenew");
                }
            });
        }
    }

    /**
     * 显示拨打电话提醒框
     */
    public void showPhoneDialog(FragmentActivity activity) {
        // Unlike the prompts above, this checks no context validity, closes on an outside touch,
        // and calls show() explicitly. Tapping the number goes through dialPhone.
        BaseDialog dialogPhone = BaseDialog.showDialog(activity, R.layout.view_dial)
                .setOnTouchOutside(true)
                .setDialogLocation(Gravity.CENTER, 0, 0);

        TextView phoneTv = (TextView) dialogPhone.findViewById(R.id.tv_tel);
        ImageView cancelIcon = (ImageView) dialogPhone.findViewById(R.id.iv_close);
        phoneTv.setOnClickListener(
                v -> dialPhone(activity, "0000-12345678")
        );
        cancelIcon.setOnClickListener(
                v -> dialogPhone.dismiss()
        );
        dialogPhone.show();
    }

    /**
     * getResultAndDetailByCode supplies the detail text from resultCode, while the heading comes
     * from the caller's result argument. The dialog is shifted up by 400 from the centre.
     */
    public void showOfflineTipDialog(FragmentActivity activity, String source, String result, int resultCode) {
        BaseDialog dialogTip = BaseDialog.showDialog(activity, R.layout.dialog_offline_tip)
                .setOnTouchOutside(true)
                .setDialogLocation(Gravity.CENTER, 0, -400);

        TextView resultTv = (TextView) dialogTip.findViewById(R.id.tv_result);
        TextView detailTv = (TextView) dialogTip.findViewById(R.id.tv_description);
        Button sureButton = (Button) dialogTip.findViewById(R.id.btn_sure);
        Button questionButton = (Button) dialogTip.findViewById(R.id.btn_question);
        String[] infoArray = getResultAndDetailByCode(resultCode);
        String detail = infoArray[1];
        resultTv.setText(result);
        //手动拼接带有icon的TextView
        int selectedColor = activity.getResources().getColor(R.color.c_ff216fff);
        SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder(detail);
        // Code 0 keeps the plain detail, whose text has no contact prompt. Any other code appends
        // the service number plus one space, and the ImageSpan replaces that space, from the
        // number's length to one past it, with a phone icon sized to one text line.
        // LinkMovementMethod is needed for the click span to react to taps, and each tap dials
        // through dialPhone.
        if (resultCode != 0) {
            SpannableString iconSpannable = new SpannableString("0000-12345678 ");
            Drawable iconDrawable = activity.getResources().getDrawable(R.drawable.icon_telephone);
            int height = detailTv.getLineHeight();
            iconDrawable.setBounds(0, 0, height, height);
            iconSpannable.setSpan(new ImageSpan(iconDrawable), "0000-12345678".length(), "0000-12345678".length() + 1
                    , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            detailTv.setMovementMethod(LinkMovementMethod.getInstance());
            builder.append(iconSpannable).setClickSpan(new SpannableStringUtils.MyClickableSpan(selectedColor, false)
                    .setOnClick(
                            v -> dialPhone(activity, "0000-12345678")));
        }
        detailTv.setText(builder.create());
        //通过返回码，判断是否点击去续费
        if (resultCode == 2) {
            sureButton.setText("去续费");
            sureButton.setOnClickListener(v -> {
                        activity.startActivity(new Intent(activity, RenewalVehicleListActivity.class));
                        dialogTip.dismiss();
                    }
            );
        } else {
            sureButton.setOnClickListener(v -> dialogTip.dismiss());
        }
        questionButton.setOnClickListener(v -> {
            // Removes the address and contact phrases before sending the detail to feedback. For
            // example, code 0's detail "您的设备因为信号问题离线…" is sent as "设备因为信号问题离线…", tagged with the
            // caller's source.
            String changeDetail = detail.replace("您的", "")
                    .replace("如有疑问，请咨询：", "")
                    .replace("客服联系方式：", "");
            ARouterManager.jump2FeedbackActivityFromAnalysis(source, changeDetail);
            dialogTip.dismiss();
        });
        dialogTip.show();
    }

    /**
     * Returns {title, detail}. Codes 1, 5 and 8 share the same texts, and any code not listed gets
     * the system-busy texts. Only index 1 is read by showOfflineTipDialog.
     */
    private String[] getResultAndDetailByCode(int resultCode) {
        String[] infoArray = new String[2];
        switch (resultCode) {
            case 0:
                infoArray[0] = "信号丢失";
                infoArray[1] = "您的设备因为信号问题离线，请耐心等待，设备恢复通讯以后会自动上线。";
                break;
            case 1:
                infoArray[0] = "设备异常";
                infoArray[1] = "您的设备异常离线，请联系客服排查相关问题。客服联系方式：";
                break;
            case 5:
                infoArray[0] = "设备异常";
                infoArray[1] = "您的设备异常离线，请联系客服排查相关问题。客服联系方式：";
                break;
            case 8:
                infoArray[0] = "设备异常";
                infoArray[1] = "您的设备异常离线，请联系客服排查相关问题。客服联系方式：";
                break;
            case 2:
                infoArray[0] = "欠费停机";
                infoArray[1] = "您的设备已到期，请尽快续费，以免影响后续正常使用，如您的设备续费完一天以后还未恢复，请再次点击离线分析。如有疑问，请咨询：";
                break;
            case 3:
                infoArray[0] = "机卡分离";
                infoArray[1] = "您的物联网卡因为机卡分离，无法使用，请联系客服重新补卡。客服联系方式：";
                break;
            case 4:
                infoArray[0] = "卡销号停机";
                infoArray[1] = "您的物联网卡因未及时续费已销号，请耐心等待7个工作日或联系客服，不要拆卸设备，设备会自动恢复。如有疑问，请咨询：";
                break;
            case 6:
                infoArray[0] = "不知名卡";
                infoArray[1] = "您的设备因使用了不知名卡离线，请联系客服排查相关问题。客服联系方式：";
                break;
            case 7:
                infoArray[0] = "设备接线问题";
                infoArray[1] = "您的设备安装出了问题，请检查红线和黑线安装，保持设备通电。如有疑问，请咨询：";
                break;
            default:
                infoArray[0] = "系统繁忙";
                infoArray[1] = "系统繁忙,请稍后再试。如有疑问，请咨询：";
        }
        return infoArray;
    }

    private void dialPhone(FragmentActivity activity, final String tel) {
        // Dialling waits for PermissionUtils to report the call permission; only onHasPermission
        // is implemented here. ACTION_DIAL opens the dialer with the "tel:" number filled in and
        // does not place the call itself.
        new PermissionUtils().getCallPhonePermission(activity, new PermissionUtils.PermissionCallBack() {
            @Override
            public void onHasPermission() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + tel);
                intent.setData(data);
                activity.startActivity(intent);
            }
        });
    }


    /**
     * 7天内不再提醒
     *
     * @param context context
     * @param flag    更新flag
     */
    private void notRemindRecord(Context context, String flag) {
        // needRemind must read the same file name for the mute to take effect.
        SharedPreferences sp = context.getSharedPreferences("TuHuNotRemind", Context.MODE_PRIVATE);
        // apply() writes to disk in the background, but the in-memory preferences update at once,
        // so a needRemind call right after already sees the new time.
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(flag, TimeUtils.getLongTime());
        edit.apply();
    }

    /**
     * 是否需要更新或提醒
     *
     * @param context 上下文
     * @param flag    更新flag
     * @return 是否需要更新
     */
    private boolean needRemind(Context context, String flag) {
        SharedPreferences sp = context.getSharedPreferences("TuHuNotRemind", Context.MODE_PRIVATE);
        // A flag that was never recorded reads as 0, so the elapsed time equals the current time
        // value.
        Long lastTime = sp.getLong(flag, 0L);
        Long now = TimeUtils.getLongTime();
        // The window is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. For example, after a mute at
        // time T the check is false at T plus six days and true again from exactly T plus seven
        // days, since the comparison is >=.
        return now - lastTime >= 7L * 24L * 60L * 60L * 1000L;
    }

    /**
     * 展示发送消息dialog
     *
     * @param context 上下文
     * @param mobile  手机号
     * @param code 验证码
     */
    public void sendMessageDialog(Context context, String mobile, String code) {
        // The layout and ids come from lib_base. The back key may cancel the dialog, and outside
        // touches do not close it.
        if (!AppUtils.isValidActivityContext(context)) {
            return ;
        }
        mSendMessageDialog = BaseDialog.showDialog(context, com.lanroza.lib_base.R.layout.dialog_send_message)
                .setOnTouchOutside(false)
                .setDialogLocation(Gravity.CENTER)
                .setBackCancel(true);
        mSendMessageDialog.setOwnerActivity(((Activity) context));
        TextView tvPhoneNumber = mSendMessageDialog.findViewById(com.lanroza.lib_base.R.id.tv_phone_number);
        final AppCompatEditText etvSmsCode = mSendMessageDialog.findViewById(com.lanroza.lib_base.R.id.etv_smsCode);
        final TextView sendSmsCode_tv = mSendMessageDialog.findViewById(com.lanroza.lib_base.R.id.tv_getSmsCode);
        Button btnSendMessage = mSendMessageDialog.findViewById(com.lanroza.lib_base.R.id.btn_sendMessage);
        ImageView ivClose = mSendMessageDialog.findViewById(com.lanroza.lib_base.R.id.iv_close);

        // Shows the number as masked by StringUtil.secretMobile, while the unmasked mobile is what
        // reaches the listener.
        tvPhoneNumber.setText(StringUtil.secretMobile(mobile));

        // A non-empty code pre-fills the input so the user can confirm it straight away.
        if (!TextUtils.isEmpty(code)) {
            etvSmsCode.setText(code);
        }

        // Both buttons delegate to mOnViewClickEvent. Send passes the tapped TextView so the
        // caller can change it, and activate passes the entered code with surrounding spaces
        // trimmed.
        sendSmsCode_tv.setOnClickListener(v -> {
            if (mOnViewClickEvent != null) {
                mOnViewClickEvent.sendMessage(mobile, sendSmsCode_tv);
            }
        });

        btnSendMessage.setOnClickListener(v -> {
            if (mOnViewClickEvent != null) {
                mOnViewClickEvent.activeAccount(etvSmsCode.getText().toString().trim());
            }
        });

        // Calls this class's dismiss(), which also closes any tracked base, permission and payment
        // dialogs, not only this one.
        ivClose.setOnClickListener(view -> {
                    dismiss();
                }
        );
    }

    /**
     * 显示支付方式dialog
     */
    public void showPayTypeDialog(Context context, List<PayMethodBean> payList) {
        // This method does no context validity check, yet it still casts the context to Activity
        // when setting the owner.
        mPayTypeDialog = BaseDialog.showDialog(context, com.lanroza.lib_base.R.layout.dialog_pay_type_layout)
                .setOnTouchOutside(false)
                .setDialogLocation(Gravity.CENTER)
                .setBackCancel(true);
        mPayTypeDialog.setOwnerActivity(((Activity) context));

        ImageView closeView = mPayTypeDialog.findViewById(com.lanroza.lib_base.R.id.iv_close);
        closeView.setOnClickListener(view -> {
            mPayTypeDialog.dismiss();
        });

        RecyclerView recyclerViewPayType = mPayTypeDialog.findViewById(com.lanroza.lib_base.R.id.recyclePayType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Pay methods are laid out side by side, with SpaceItemDecoration(0, 100) adding the
        // spacing between items.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewPayType.addItemDecoration(new SpaceItemDecoration(0, 100));
        recyclerViewPayType.setLayoutManager(linearLayoutManager);

        PayTypeAdapter payTypeAdapter = new PayTypeAdapter(com.lanroza.lib_base.R.layout.item_pay_type, payList);
        payTypeAdapter.setNewInstance(payList);
        recyclerViewPayType.setAdapter(payTypeAdapter);
        // A tap sends the pay code at the tapped position to mOnPayListener, if one is set, and
        // then closes the dialog.
        payTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mOnPayListener != null) {
                mOnPayListener.goPay(payList.get(position).getPayCode());
            }
            if (mPayTypeDialog != null) {
                mPayTypeDialog.dismiss();
            }
        });
        payTypeAdapter.notifyDataSetChanged();

    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.mOnPayListener = onPayListener;
    }

    /**
     * Set by the caller of sendMessageDialog; both of that dialog's buttons do nothing while it is
     * null.
     */
    private OnViewClickEvent mOnViewClickEvent;

    public void setOnViewClickEvent(OnViewClickEvent mOnViewClickEvent) {
        this.mOnViewClickEvent = mOnViewClickEvent;
    }


    public interface OnDismissListener {
        void onDismissCallback();
    }

    /**
     * Implemented by the screen that shows the SMS dialog, which performs the actual send and
     * activation.
     */
    public interface OnViewClickEvent {

        /**
         * 发送消息
         *
         * @param mobile     手机号
         * @param tv_getCode 发送消息的TextView
         */
        void sendMessage(String mobile, TextView tv_getCode);

        /**
         * 激活账号
         *
         * @param code code
         */
        void activeAccount(String code);

    }

    /**
     * 关闭Dialog
     */
    public void dismiss() {
        // The base, SMS and payment dialogs are closed, and their fields cleared, only when their
        // owner Activity exists and is neither finishing nor destroyed; otherwise the reference is
        // kept. The permission dialog is closed without that check, and the base dialog's view
        // listener is cleared in every case.
        if (mBaseDialog != null) {
            mBaseDialog.setViewListener(null);
            Activity activity = mBaseDialog.getOwnerActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                mBaseDialog.dismiss();
                mBaseDialog = null;
            }
        }
        if (mPermissionDialog != null) {
            mPermissionDialog.dismiss();
            mPermissionDialog = null;
        }
        if (mSendMessageDialog != null) {
            Activity activity = mSendMessageDialog.getOwnerActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                mSendMessageDialog.dismiss();
                mSendMessageDialog = null;
            }
        }
        if (mPayTypeDialog != null) {
            Activity activity = mPayTypeDialog.getOwnerActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                mPayTypeDialog.dismiss();
                mPayTypeDialog = null;
            }
        }
    }

}
