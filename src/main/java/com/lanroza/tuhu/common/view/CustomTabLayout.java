/*
 * A custom View that takes its tab text colors, text size and divider color from XML attributes.
 * It prepares a text paint and sizes its own height from the parent's height measure spec. Width
 * is left to View's default measurement. A listener interface lets a caller register for tab index
 * changes.
 */
package com.lanroza.tuhu.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.lanroza.tuhu.R;

public class CustomTabLayout extends View {
    private Paint mPaintText;
    private Paint mPaintLine;
    private String[] mTitles = { "地图", "|", "列表" };

    private float textWidth;
    /**
     * A 4dp spacing converted to pixels for the current screen density. For example, at density
     * 3.0 it is 12px.
     */
    private final float DEFAULT_TAB_DIVIDER = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    private int tabItemWidth = 0; // 每个tabItem的宽度
    private int tabItemHeight = 0; // tabItem的高度
    private int viewWidth, viewHeight; // view的宽高
    private int mColorTabUnSelectColor = Color.parseColor("#216fff");
    private int mColorTabTextSelectedColor = Color.BLACK;
    private int mDividerLineColor;
    /**
     * Default text size of 14sp converted to pixels. It is replaced in initAttrs when the XML sets
     * tabTextSize.
     */
    private float mTabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    /**
     * Height in pixels used by measureHeight whenever the parent does not fix an exact height.
     */
    private int customizeViewDefaultHeight = 100;

    // 选中项的Index
    private int mTabSelectedIndex = 0;
    private OnTabChangeListener mOnTabChangeListener;

    public CustomTabLayout(Context context) {
        super(context);
    }

    /**
     * initAttrs runs before initPaint, so the text paint picks up any text size given in XML
     * instead of the 14sp default.
     */
    public CustomTabLayout(Context context,AttributeSet attrs){
        super(context, attrs);
        initAttrs(context, attrs);
        initPaint();
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }
    private Context mContext;

    private void initPaint() {
        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);// 设置画笔的抗锯齿效果
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setStrokeWidth(1.0f);
        mPaintText.setTextSize(mTabTextSize);

        mPaintLine = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Keeps the width that View computed and replaces only the height.
        setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec));
    }

    /**
     * With EXACTLY the given size is used. With AT_MOST the result is min(100, size), so a 60px
     * limit gives 60 and a 300px limit gives 100. With UNSPECIFIED the result is 100.
     */
    private int measureHeight(int heightMeasureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(customizeViewDefaultHeight, size);
        } else if (mode == MeasureSpec.UNSPECIFIED) {
            result = customizeViewDefaultHeight;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Only attributes actually set in XML appear among the indexed entries. Unset attributes
        // keep their field defaults, and the getColor and getDimensionPixelSize fallbacks here are
        // not reached.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTabLayout);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.CustomTabLayout_tabSelectedTextColor) {
                // chose one tab select ,text color.
                mColorTabTextSelectedColor = a.getColor(attr, Color.parseColor("#216fff"));
            } else if (attr == R.styleable.CustomTabLayout_tabTextSize) {
                // tab text size .
                mTabTextSize = a.getDimensionPixelSize(attr, 14);
                // getDimensionPixelSize already returns pixels, and applying COMPLEX_UNIT_PX
                // leaves the value unchanged.
                mTabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mTabTextSize, dm);
            } else if (attr == R.styleable.CustomTabLayout_tabUnSelectedTextColor) {
                // tab un-select text color.
                mColorTabUnSelectColor = a.getColor(attr, Color.parseColor("#ffffff"));
            } else if (attr == R.styleable.CustomTabLayout_divideLineColor) {
                mDividerLineColor = a.getColor(attr, Color.WHITE);
            }
        }
        // The TypedArray must be recycled once it has been read, and must not be used afterwards.
        a.recycle();
    }

    /**
     * Stores a single listener; a later call replaces the earlier one, and null clears it.
     */
    public void setOnTabChangeListener(OnTabChangeListener listener) {
        mOnTabChangeListener = listener;
    }

    public interface OnTabChangeListener {
        public abstract void OnTabChanged(int index);
    }
}
