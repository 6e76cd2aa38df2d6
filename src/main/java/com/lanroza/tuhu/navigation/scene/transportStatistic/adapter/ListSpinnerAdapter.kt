/*
 * Adapter that shows a fixed list of strings as single-line system rows and uses each position as
 * its own id. A view passed in for reuse is reused, and only its text is bound again.
 */
package com.lanroza.tuhu.navigation.scene.transportStatistic.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * Plain text rows for the drop-down lists of the loading point screen; item i is list[i].
 */
class ListSpinnerAdapter(private val context: Context, private val list: List<String>) : BaseAdapter() {

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): String = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row keeps its layout and only text1 is reset, so any view passed in must come
        // from simple_list_item_1.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = list[position]
        return view
    }
}
