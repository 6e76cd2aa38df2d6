/*
 * Compares an old and a new list of park entries for DiffUtil. Entries with equal ids count as the
 * same item, and entries with equal status count as unchanged, so only rows whose status differs
 * get rebound.
 */
package com.lanroza.tuhu.navigation.mine.callback;

import androidx.recyclerview.widget.DiffUtil;

import com.lanroza.lib_base.bean.ParkInfoBean;

import java.util.List;

public class MyDifCallBack extends DiffUtil.Callback{

    private List<ParkInfoBean> mOldParkList;
    private List<ParkInfoBean> mNewParkList;

    public MyDifCallBack(List<ParkInfoBean> mOldParkList, List<ParkInfoBean> mNewParkList) {
        this.mOldParkList = mOldParkList;
        this.mNewParkList = mNewParkList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, and DiffUtil then asks for no positions in it, so the
        // comparisons below never read it.
        if(mOldParkList == null){
            return 0;
        }else{
            return mOldParkList.size();
        }
    }

    @Override
    public int getNewListSize() {
        if(mNewParkList == null){
            return 0;
        }else{
            return mNewParkList.size();
        }
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldParkList.get(oldItemPosition).getId().equals(mNewParkList.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only status is compared, so a change in any other field leaves that row as it was.
        return  mOldParkList.get(oldItemPosition).getStatus()==(mNewParkList.get(newItemPosition).getStatus());
    }
}
