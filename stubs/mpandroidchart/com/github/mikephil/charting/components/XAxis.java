// Stand-in for MPAndroidChart's XAxis (not served by any registry here): the horizontal axis, with
// its side, label rotation and label centring.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle;
    private boolean centerAxisLabels;

    public void setPosition(XAxisPosition position) { this.position = position; }

    public XAxisPosition getPosition() { return position; }

    public void setLabelRotationAngle(float angle) { labelRotationAngle = angle; }

    public float getLabelRotationAngle() { return labelRotationAngle; }

    /** Draws each label half a step to the right of its value. */
    public void setCenterAxisLabels(boolean center) { centerAxisLabels = center; }

    public boolean isCenterAxisLabelsEnabled() { return centerAxisLabels; }
}
