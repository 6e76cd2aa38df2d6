/*
 * Adds chainable BaseViewHolder helpers that set the content or title of the TitleTextView with
 * the given id and return the holder.
 */
@file:JvmName("TitleTextViewKt")

package com.lanroza.lib_base.view

import com.chad.library.adapter.base.viewholder.BaseViewHolder

fun BaseViewHolder.setContent(id: Int, content: String): BaseViewHolder {
    getView<TitleTextView>(id).content = content
    return this
}

fun BaseViewHolder.setTitle(id: Int, title: String): BaseViewHolder {
    getView<TitleTextView>(id).title = title
    return this
}
