/*
 * Shows a popup that holds a caller's list plus cancel and confirm buttons, sliding in from the
 * bottom on show and out to the bottom on dismiss. When isOnlyCancel is true, the confirm button
 * and its divider are hidden. Once the list is laid out, its height is capped at three quarters of
 * the screen height.
 */
package com.lanroza.tuhu.navigation.mine.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.tuhu.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class CommonPopupWindow extends BasePopupWindow {

    private final TextView tvCancel, tvConfirm;
    private OnConfirmClickListener mOnConfirmClickListener;

    public CommonPopupWindow(Context context, BaseQuickAdapter adapter, boolean isOnlyCancel) {
        super(context);
        setContentView(createPopupById(R.layout.custom_pop));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        View line = findViewById(R.id.line);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        tvConfirm.setVisibility(isOnlyCancel ? View.GONE : View.VISIBLE);
        line.setVisibility(!isOnlyCancel ? View.VISIBLE : View.GONE);

        tvCancel.setOnClickListener(v -> dismiss());

        // The field is read at click time, so the listener may be set after the popup is built.
        tvConfirm.setOnClickListener(v -> {
            if (mOnConfirmClickListener != null) {
                mOnConfirmClickListener.onClick();
            }
        });

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // On a 2000 px screen the cap is 1500 px, and a shorter list keeps its own height.
            int outHeight = (int) (UiUtils.getScreenHeight(context) * 3F / 4F);
            if (recyclerView.getHeight() > outHeight) {
                // New FrameLayout params with full width replace the list's params to apply the
                // cap.
                recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, outHeight));
            }

        });

    }

    public void setOnConfirmClickListener(String text, View.OnClickListener onClickListener) {
        tvConfirm.setText(text);
        // This replaces the click handler set in the constructor, so mOnConfirmClickListener is no
        // longer called after this, and the popup is also dismissed.
        tvConfirm.setOnClickListener(onClickListener);
        dismiss();
    }

    public void setOnCancelClickListener(String text, View.OnClickListener onClickListener) {
        tvCancel.setText(text);
        // Likewise replaces the dismiss-on-click handler set in the constructor.
        tvCancel.setOnClickListener(onClickListener);
        dismiss();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    public interface OnConfirmClickListener {
        void onClick();
    }
}
