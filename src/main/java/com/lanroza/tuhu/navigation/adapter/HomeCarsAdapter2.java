/*
 * Plain RecyclerView adapter for car names that can be narrowed by a search text. appendList makes
 * the source list and the displayed list the same list, and binding and the item count read only
 * the displayed list. The filter builds a new list of the source cars whose name contains the
 * text. publishResults then swaps that list in as the displayed list and notifies the view.
 */
package com.lanroza.tuhu.navigation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.adapter.entity.HomeCarsEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeCarsAdapter2 extends RecyclerView.Adapter<HomeCarsAdapter2.TitleHolder> implements Filterable {

    // 初始的list
    private List<HomeCarsEntity> mSourceList = new ArrayList<>();
    // 搜索过滤后的结果
    private List<HomeCarsEntity> mFilterList = new ArrayList<>();

    /**
     * Both fields point at the passed list itself, so changes to that list show up in both. The
     * view is not notified here.
     */
    public void appendList(List<HomeCarsEntity> source) {
        this.mSourceList = source;
        this.mFilterList = source;
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TitleHolder holder = new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_cars_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, int position) {
        holder.tv.setText(mFilterList.get(position).getCarName());
        holder.tv.setEnabled(mFilterList.get(position).isCarState());
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    // 按车名过滤列表
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Empty text restores the whole source list. Any other text is matched as a
                // case-sensitive substring of the car name, so "A1" matches "A12" but not "a12".
                String charString = constraint.toString();
                List<HomeCarsEntity> resultList;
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
                // The list from performFiltering becomes the displayed list, and every row is
                // redrawn because the positions may have changed.
                mFilterList = (ArrayList<HomeCarsEntity>) results.values;
                // 重新回弹列表数据
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    class TitleHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public TitleHolder(View itemView) {
            super(itemView);

            // The holder keeps only the car name view, which binding uses for both the text and
            // the enabled state.
            tv = (TextView) itemView.findViewById(R.id.car);

        }
    }

}
