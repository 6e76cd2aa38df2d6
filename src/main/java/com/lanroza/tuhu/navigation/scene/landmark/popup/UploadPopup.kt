/*
 * A bottom-anchored, full-width popup with a dimmed mask that collects a name and one photo, then
 * hands both to a caller-set callback. Tapping the image opens the photo picker through
 * ImageManager, stores the picked file's path in url and previews it in the same ImageView.
 * Tapping confirm checks both inputs and only then invokes the callback and dismisses.
 * setOnSureCallback has to be called before confirm, or a valid confirm just dismisses the popup.
 */
package com.lanroza.tuhu.navigation.scene.landmark.popup

import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lanroza.lib_base.utils.ToastUtils
import com.lanroza.tuhu.R
import com.lanroza.tuhu.common.manager.ImageManager

import java.lang.ref.WeakReference

import razerdp.basepopup.BasePopupWindow

class UploadPopup(activity: FragmentActivity) : BasePopupWindow(activity) {
    /**
     * Held weakly so the popup does not keep the activity reachable; each click handler returns
     * early once the reference has been cleared.
     */
    private val activityRef = WeakReference(activity)
    /**
     * Receives the entered name and the photo path, in that order; null until setOnSureCallback is
     * called.
     */
    private var callback: ((String, String) -> Unit?)? = null
    var url: String? = null

    init {
        contentView = createPopupById(R.layout.view_popup_upload)
        val etName = contentView.findViewById<EditText>(R.id.et)
        val ivPhoto = contentView.findViewById<ImageView>(R.id.iv)
        val tvSure = contentView.findViewById<TextView>(R.id.tv_sure)

        ivPhoto.setOnClickListener {
            val currentActivity = activityRef.get() ?: return@setOnClickListener
            ImageManager.takePhoto(activity, 1, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(data: ArrayList<LocalMedia>) {
                    val localMedia = data[0];
                    val compressPath = localMedia?.compressPath ?: localMedia?.realPath;
                    // Only the first item's compressed (else real) path is kept; url stays null
                    // until a photo is picked, which blocks the confirm button.
                    url = compressPath
                    ImageManager.showImage(currentActivity, url, ivPhoto)
                }

                override fun onCancel() {

                }
            })
        }
        tvSure.setOnClickListener {
            val activity = activityRef.get() ?: return@setOnClickListener
            // The name is checked before the photo, so when both are missing only the name prompt
            // is shown.
            if (etName.text.isNullOrEmpty()) {
                ToastUtils.show(activity, "请输入名称")
                return@setOnClickListener
            }
            if (url.isNullOrEmpty()) {
                ToastUtils.show(activity, "请选择图片")
                return@setOnClickListener
            }
            // url is known to be non-empty here because of the check above, so the non-null
            // assertion holds.
            callback?.invoke(etName.text.toString(), url!!)
            dismiss()
        }
        popupGravity = Gravity.BOTTOM
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        setOverlayMask(true)
    }

    fun setOnSureCallback(callback: (String, String) -> Unit?) {
        this.callback = callback
    }

    fun show() {
        showPopupWindow()
    }
}
