/*
 * A popup that slides up from the bottom, showing a list driven by the caller's adapter in a
 * vertical RecyclerView, with cancel and confirm buttons below it. Cancel dismisses the popup.
 * Confirm only calls the registered listener, so closing after a confirm is left to that listener.
 * When isOnlyChoice is true the confirm button is hidden. The list's height is capped at three
 * quarters of the screen.
 */
package com.lanroza.lib_base.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroza.lib_base.R;
import com.lanroza.lib_base.utils.UiUtils;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class CommonPopupWindow extends BasePopupWindow {
    private OnConfirmClickListener mOnConfirmClickListener;

    public interface OnConfirmClickListener {
        void onClick();
    }

    public CommonPopupWindow(Context context, BaseQuickAdapter adapter, boolean isOnlyChoice) {
        super(context);
        setContentView(createPopupById(R.layout.custom_pop));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // GONE removes the confirm button from the layout, so it takes no space, not just stays
        // invisible.
        tvConfirm.setVisibility(isOnlyChoice ? View.GONE : View.VISIBLE);
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            if (mOnConfirmClickListener != null) {
                mOnConfirmClickListener.onClick();
            }
        });

        //限定高度
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // For a screen 1920 pixels tall the cap is 1440; once applied, the height equals the
            // cap and the check stops firing.
            int maxHeight = (int) (UiUtils.getScreenHeight(context) * 3f / 4f);
            if (recyclerView.getHeight() > maxHeight) {
                // Fresh layout params replace any existing ones, so margins or gravity on the list
                // are dropped when the cap applies.
                recyclerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, maxHeight));
            }
        });


    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

}
