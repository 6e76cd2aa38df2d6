/*
 * Binds each SceneItemBean to an item_search_scene row, putting its name in the text view and
 * loading its icon into the image view through ImageManager.
 */
package com.lanroza.tuhu.main.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.tuhu.R
import com.lanroza.tuhu.common.manager.ImageManager
import com.lanroza.tuhu.main.bean.SceneItemBean

class SearchSceneAdapter : BaseQuickAdapter<SceneItemBean, BaseViewHolder>(R.layout.item_search_scene) {

    override fun convert(holder: BaseViewHolder, item: SceneItemBean) {
        val iv = holder.getView<ImageView>(R.id.iv)
        holder.setText(R.id.tv, item.name)
        ImageManager.showImage(context,item.icon,iv)
    }

}
