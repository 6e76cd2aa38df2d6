/*
 * Quick-adapter version of the car name list that can also be filtered by a search text. The
 * constructor points both the source list and the displayed list at the given data.
 * onBindViewHolder and getItemCount read the displayed list rather than the adapter's own data, so
 * the filter result decides which rows appear. performFiltering keeps the cars whose name contains
 * the text, and publishResults swaps that list in and redraws.
 */
package com.lanroza.tuhu.navigation.adapter;

import android.widget.Filter;
import android.widget.Filterable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.adapter.entity.HomeCarsEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeCarsAdapter3 extends BaseQuickAdapter<HomeCarsEntity, BaseViewHolder> implements Filterable {

    // 搜索过滤后的结果
    private List<HomeCarsEntity> mFilterList = new ArrayList<>();

    // 初始的list
    private List<HomeCarsEntity> mSourceList = new ArrayList<>();

    public HomeCarsAdapter3(List<HomeCarsEntity> data) {
        super(R.layout.home_cars_item, data);

        mFilterList = data;
        mSourceList = data;
    }

    /**
     * The row is filled in onBindViewHolder from the displayed list, so there is nothing to set
     * here.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeCarsEntity item) {

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base binding runs first. The text and the enabled state are then set from the
        // displayed list at the same position.
        super.onBindViewHolder(holder, position);
        holder.setText(R.id.car, mFilterList.get(position).getCarName());
        holder.setEnabled(R.id.car, mFilterList.get(position).isCarState());
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String charString = constraint.toString();
                List<HomeCarsEntity> resultList;
                // Empty text restores the full source list. Any other text keeps only the cars
                // whose names contain it exactly, with case counted.
                if (charString.isEmpty()) {
                    resultList = mSourceList;
                } else {
                    List<HomeCarsEntity> filteredList = new ArrayList<>();
                    for (HomeCarsEntity titlePojo : mSourceList) {
                        // 过滤的参数
                        if (titlePojo.getCarName().contains(charString)) {
                            filteredList.add(titlePojo);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mFilterList = (ArrayList<HomeCarsEntity>) results.values;
                // 重新回弹列表数据
                notifyDataSetChanged();

            }
        };
        return filter;
    }
}
