/*
 * Builds a list-picker popup from the list_base_popup layout. Each constructor inflates the
 * layout, puts the caller's adapter in a vertical RecyclerView with item animation on, and writes
 * the caller's title into the view with id all. Item selection is handled by the caller through
 * its adapter, and the popup holds no selection state of its own. One constructor also shows the
 * search field and forwards its text changes to a caller-supplied TextWatcher, so any filtering
 * happens outside the popup.
 */
package com.lanroza.tuhu.common.view;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.adapter.ListPltAdapter;
import com.lanroza.tuhu.common.adapter.ListSRPSAdapter;

import razerdp.basepopup.BasePopupWindow;

public class ListSRPltSelectPopup extends BasePopupWindow {

    RecyclerView recycle;

    public ListSRPltSelectPopup(Context context, ListSRPSAdapter adapter, String name) {
        super(context);
        // The content view must be set before the findViewById calls below, because they search
        // the inflated layout.
        setContentView(onCreateContentView());
        recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        adapter.setAnimationEnable(true);
        recycle.setAdapter(adapter);
        TextView all = (TextView) findViewById(R.id.all);
        all.setText(name);
    }

    public ListSRPltSelectPopup(Context context, ListSRPSAdapter adapter, String name, TextWatcher textWatcher) {
        super(context);
        setContentView(onCreateContentView());
        recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        adapter.setAnimationEnable(true);
        recycle.setAdapter(adapter);
        TextView all = (TextView) findViewById(R.id.all);
        all.setText(name);
        // The search field is made visible only in this overload; the other two leave it as the
        // layout defines it.
        EditText search_et = (EditText) findViewById(R.id.search_et);
        search_et.setVisibility(View.VISIBLE);
        search_et.addTextChangedListener(textWatcher);
    }

    /**
     * This is the same setup as the first constructor but for a ListPltAdapter, so callers choose
     * the overload by adapter type.
     */
    public ListSRPltSelectPopup(Context context, ListPltAdapter adapter, String name) {
        super(context);
        setContentView(onCreateContentView());
        recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        adapter.setAnimationEnable(true);
        recycle.setAdapter(adapter);
        TextView all = (TextView) findViewById(R.id.all);
        all.setText(name);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.list_base_popup);
    }
}
