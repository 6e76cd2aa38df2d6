package com.lanroza.tuhu.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R

/**
 * Plain text items of the scene search (history and guesses).
 */
class ContentAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_item) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_content, item)
    }
}
