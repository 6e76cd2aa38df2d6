// Stand-in for MPAndroidChart's Highlight (not served by any registry here): the entry a touch
// selected, with its values and its position in pixels.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x, y, xPx, yPx;
    private final int dataSetIndex;

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.xPx = xPx;
        this.yPx = yPx;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    public float getXPx() { return xPx; }

    public float getYPx() { return yPx; }

    public int getDataSetIndex() { return dataSetIndex; }
}
