// Stand-in for PagerBottomTabStrip's NormalItemView (me.majiajie:pager-bottom-tab-strip, not served
// by any registry here): an icon over a title; the icon and title colour follow the chosen state,
// and a red dot beside the icon marks news.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NormalItemView extends BaseTabItem {
    private final ImageView icon;
    private final TextView title;
    private final View dot;
    private int defaultDrawable;
    private int checkedDrawable;
    private int defaultColor = 0xFF888888;
    private int checkedColor = 0xFF000000;
    private boolean checked;

    public NormalItemView(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        column.addView(icon, new LinearLayout.LayoutParams((int) (24 * dp), (int) (24 * dp)));
        title = new TextView(context);
        title.setTextSize(12);
        column.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        dot = new View(context);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.RED);
        dot.setBackground(round);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams((int) (8 * dp), (int) (8 * dp),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dotParams.leftMargin = (int) (14 * dp);
        dotParams.topMargin = (int) (4 * dp);
        addView(dot, dotParams);
        dot.setVisibility(GONE);
    }

    public void initialize(int drawableRes, int checkedDrawableRes, String text) {
        defaultDrawable = drawableRes;
        checkedDrawable = checkedDrawableRes;
        title.setText(text);
        show();
    }

    public void setTextDefaultColor(int color) {
        defaultColor = color;
        show();
    }

    public void setTextCheckedColor(int color) {
        checkedColor = color;
        show();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        show();
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        dot.setVisibility(hasMessage ? VISIBLE : GONE);
    }

    private void show() {
        icon.setImageResource(checked ? checkedDrawable : defaultDrawable);
        title.setTextColor(checked ? checkedColor : defaultColor);
    }
}
