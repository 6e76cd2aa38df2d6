// Stand-in for the Baidu Map SDK's Stroke (not served by any registry here): an outline's width in
// pixels and ARGB color.
package com.baidu.mapapi.map;

public final class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
