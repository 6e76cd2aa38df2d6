package com.lanroza.lib_base.utils.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a view (for example an input at the bottom of a form) above the soft keyboard: while the
 * keyboard covers it, the activity's content is moved up by the covered height.
 * One instance per activity: register() in onResume or onCreate, unRegister() when leaving.
 */
public class PreventKeyboardBlockUtil {

    private static PreventKeyboardBlockUtil sInstance;

    private Activity mActivity;
    private ViewGroup mContent;
    private View mBtnView;
    private boolean mRegistered;
    private final Rect mVisible = new Rect();
    private final int[] mLocation = new int[2];

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = this::onLayout;

    private PreventKeyboardBlockUtil(Activity activity) {
        mActivity = activity;
        mContent = activity.findViewById(android.R.id.content);
    }

    public static PreventKeyboardBlockUtil getInstance(Activity activity) {
        if (sInstance == null || sInstance.mActivity != activity) {
            if (sInstance != null) {
                sInstance.unRegister();
            }
            sInstance = new PreventKeyboardBlockUtil(activity);
        }
        return sInstance;
    }

    public PreventKeyboardBlockUtil setBtnView(View btnView) {
        mBtnView = btnView;
        return this;
    }

    public void register() {
        if (mRegistered || mContent == null) {
            return;
        }
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        mRegistered = true;
    }

    public void unRegister() {
        if (mRegistered && mContent != null) {
            mContent.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
            mContent.setTranslationY(0);
        }
        mRegistered = false;
        if (sInstance == this) {
            sInstance = null;
            mActivity = null;
        }
    }

    private void onLayout() {
        if (mBtnView == null || mContent == null) {
            return;
        }
        View root = mContent.getRootView();
        root.getWindowVisibleDisplayFrame(mVisible);
        int keyboardHeight = root.getHeight() - mVisible.bottom;
        if (keyboardHeight <= root.getHeight() / 4) {
            // No keyboard.
            mContent.setTranslationY(0);
            return;
        }
        mBtnView.getLocationInWindow(mLocation);
        // The location includes the current shift; take it out to get the resting position.
        int bottom = mLocation[1] + mBtnView.getHeight() - (int) mContent.getTranslationY();
        int covered = bottom - mVisible.bottom;
        mContent.setTranslationY(covered > 0 ? -covered : 0);
    }
}
