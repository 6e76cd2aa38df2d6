/*
 * Shows a feedback conversation, one message per row, with customer messages on the right and
 * support replies on the left. A message that ImageManager judges to be an image is loaded into
 * the shared ImageView and its text view is hidden; otherwise only the text shows. Rows are
 * recycled, so every branch sets visibility for all message views and the image gravity.
 */
package com.lanroza.tuhu.navigation.mine.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.common.manager.ImageManager
import com.lanroza.tuhu.http.response.FeedbackDetailResponse

//意见反馈记录adapter
class FeedbackRecordAdapter :
        BaseQuickAdapter<FeedbackDetailResponse.DataBean.FeedBackDetailVOSBean, BaseViewHolder>(R.layout.item_feedback_record) {

    override fun convert(holder: BaseViewHolder, bean: FeedbackDetailResponse.DataBean.FeedBackDetailVOSBean) {
        holder.setText(R.id.tv_record_time, bean.createTime)

        //是否显示图片
        val isImg = ImageManager.isImage(bean.message)
        val imageView = holder.getView<ImageView>(R.id.iv_img)
        // This cast only works while iv_img sits inside a LinearLayout in item_feedback_record.
        val params = imageView.layoutParams as LinearLayout.LayoutParams
        if (bean.type == "0") { //定义为0 是客户（用户发送的内容）
            // Customer branch: the support block is hidden and the customer text is hidden when
            // the message is an image.
            holder.setGone(R.id.ll_service, true).setGone(R.id.tv_record_service, true)
                    .setGone(R.id.tv_record_customer, isImg).setText(R.id.tv_record_customer, bean.message)
            params.gravity = Gravity.END
        } else {
            //技术，后台返回的内容
            holder.setVisible(R.id.ll_service, true).setGone(R.id.tv_record_service, isImg)
                    .setGone(R.id.tv_record_customer, true).setText(R.id.tv_record_service, bean.message)
            params.gravity = Gravity.START
        }
        // Visibility is set in both cases, so a recycled row that once showed an image does not
        // keep it for a text message.
        if (isImg) {
            imageView.visibility = View.VISIBLE
            ImageManager.showImage(imageView?.context, bean.message, imageView)
        } else {
            imageView.visibility = View.GONE
        }
        // The params are set back on the view so the new gravity is applied to it.
        imageView.layoutParams = params


    }
}
