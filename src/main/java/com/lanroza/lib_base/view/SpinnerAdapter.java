/*
 * Turns each list position into a single-line TextView whose text comes from the subclass's
 * convert. The closed view and the dropdown rows share one builder and differ only in vertical
 * padding, 8 dp against 12 dp. A recycled view is reused only when it is a TextView.
 */
package com.lanroza.lib_base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner rows from a list: subclasses give each row's text, getItem gives the list element.
 */
public abstract class SpinnerAdapter extends BaseAdapter {

    protected final Context mContext;
    protected final List<?> mList;
    private final boolean mCenter;

    public SpinnerAdapter(Context context, List<?> list) {
        this(context, list, true);
    }

    /**
     * @param center whether the texts are centred (else they start at the left)
     */
    public SpinnerAdapter(Context context, List<?> list, boolean center) {
        mContext = context;
        mList = list;
        mCenter = center;
    }

    /** The text shown for the element at position. */
    protected abstract String convert(int position);

    @Override
    public int getCount() {
        // A null list gives an empty spinner.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, 8);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, 12);
    }

    private View bind(int position, View convertView, int verticalPaddingDp) {
        // Every style setting is reapplied on each call, so a recycled view carries no padding
        // over from the other mode.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        float density = mContext.getResources().getDisplayMetrics().density;
        // Example: at density 3, the 10 dp horizontal padding is 30 px and the 12 dp dropdown
        // padding is 36 px.
        int h = (int) (10 * density);
        int v = (int) (verticalPaddingDp * density);
        tv.setPadding(h, v, h, v);
        tv.setTextSize(14);
        tv.setTextColor(0xFF333333);
        tv.setSingleLine(true);
        tv.setGravity((mCenter ? Gravity.CENTER_HORIZONTAL : Gravity.START) | Gravity.CENTER_VERTICAL);
        tv.setText(convert(position));
        return tv;
    }
}
