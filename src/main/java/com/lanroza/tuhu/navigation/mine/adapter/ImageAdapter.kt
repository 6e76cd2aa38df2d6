/*
 * Shows a list of image URLs, loading each one into the row's ImageView through ImageManager.
 */
package com.lanroza.tuhu.navigation.mine.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.common.manager.ImageManager

class ImageAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_feedback_image){
    override fun convert(holder: BaseViewHolder, url: String) {
        val imageView = holder.getView<ImageView>(R.id.iv)
        ImageManager.showImage(imageView.context,url,imageView)
    }
}
