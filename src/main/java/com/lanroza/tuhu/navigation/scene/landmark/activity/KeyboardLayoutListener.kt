package com.lanroza.tuhu.navigation.scene.landmark.activity

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardLayoutListener(private val rootView: View, private val activity: SetLandmarkActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Starting at 0 makes the first layout count as growth, resetting the panel.
     */
    var oldHeight = 0
    var rect: Rect = Rect()

    // A growing visible frame means the soft keyboard was hidden, so the bottom panel moves back
    override fun onGlobalLayout() {
        rootView.getWindowVisibleDisplayFrame(rect)
        val newHeight = rect.height()
        // A shrinking frame is ignored here; only growth resets the panel.
        if (newHeight > oldHeight) {
            activity.llBottom.animate().translationY(0f).setDuration(200).start()
            activity.isSoftKeyboardShown = false
        }
        oldHeight = newHeight
    }
}
