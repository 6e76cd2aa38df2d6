/*
 * Shows a MultSelectPopAdapter's items in a vertical RecyclerView inside a popup built from the
 * list_fence_cars layout, with a cancel view that dismisses it. Choices are made through the
 * adapter, which the caller keeps.
 */
package com.lanroza.tuhu.common.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.adapter.MultSelectPopAdapter;

import razerdp.basepopup.BasePopupWindow;

public class MultSelectPop extends BasePopupWindow {
    RecyclerView recycle;
    /**
     * Assigned only by the three-argument constructor and left null after the two-argument one.
     */
    TextView all;
    public MultSelectPop(Context context, MultSelectPopAdapter adapter) {
        super(context);
        setContentView(onCreateContentView());
        recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        adapter.setAnimationEnable(true);
        recycle.setAdapter(adapter);
        // Cancel only dismisses the popup; the adapter and its data are not touched.
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public MultSelectPop(Context context, MultSelectPopAdapter adapter,String name) {
        super(context);
        setContentView(onCreateContentView());
        recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        adapter.setAnimationEnable(true);
        recycle.setAdapter(adapter);
        // Only this overload sets the title text; the other shows whatever the layout holds.
        all = (TextView) findViewById(R.id.all);
        all.setText(name);
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.list_fence_cars);
    }
}
