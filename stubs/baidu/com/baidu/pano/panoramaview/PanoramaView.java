// Stand-in for the older Baidu panorama SDK's PanoramaView (not served by any registry here): the
// same plain view as com.baidu.lbsapi.panoramaview.PanoramaView, plus the fast-move switch.
package com.baidu.pano.panoramaview;

import android.content.Context;
import android.util.AttributeSet;

public class PanoramaView extends com.baidu.lbsapi.panoramaview.PanoramaView {
    private boolean fastMove;

    public PanoramaView(Context context) {
        super(context);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanoramaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableFastMove(boolean enable) {
        fastMove = enable;
    }
}
