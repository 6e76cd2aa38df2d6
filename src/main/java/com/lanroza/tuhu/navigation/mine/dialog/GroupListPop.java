/*
 * Wraps a given GroupListAdapter in a popup whose single vertical list shows the groups. The
 * caller keeps the adapter and so controls its data.
 */
package com.lanroza.tuhu.navigation.mine.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.navigation.mine.adapter.GroupListAdapter;

import razerdp.basepopup.BasePopupWindow;

public class GroupListPop extends BasePopupWindow {
    public GroupListPop(Context context, GroupListAdapter groupListAdapter) {
        super(context);

        setContentView(createPopupById(R.layout.group_popup));
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        recycle.setScrollBarDefaultDelayBeforeFade(0);
        recycle.setScrollBarFadeDuration(0);
        recycle.setAdapter(groupListAdapter);
    }
}
