/*
 * Renders each string as a map name in navigation_map rows, and implements LoadMoreModule so the
 * adapter takes part in the library's load-more paging.
 */
package com.lanroza.tuhu.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;

import java.util.List;

public class MapPopAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

    public MapPopAdapter(List<String> list) {
        super(R.layout.navigation_map, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_mapName, item);
    }
}
