// Stand-in for Fragmentation(X)'s SwipeBackFragment (me.yokeyword:fragmentationx-swipeback, not
// served by any registry here): attachToSwipeBack() wraps the page in a layout that follows a drag
// started at its left edge and, released past a third of its width, goes back as the back key
// does. The page underneath stays hidden while dragging (start() hides it), so the parallax offset
// is kept but has nothing to move.
package me.yokeyword.fragmentation_swipeback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.yokeyword.fragmentation.SupportFragment;

public class SwipeBackFragment extends SupportFragment {
    private float parallaxOffset;

    public View attachToSwipeBack(View view) {
        SwipeBackLayout layout = new SwipeBackLayout(view.getContext());
        layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    public void setParallaxOffset(float offset) {
        parallaxOffset = offset;
    }

    private class SwipeBackLayout extends FrameLayout {
        private final int edge;
        private final int touchSlop;
        private float downX;
        private boolean tracking;
        private boolean dragging;

        SwipeBackLayout(Context context) {
            super(context);
            edge = (int) (20 * context.getResources().getDisplayMetrics().density);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    tracking = downX <= edge;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (tracking && ev.getX() - downX > touchSlop) dragging = true;
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!tracking) return super.onTouchEvent(ev);
            View content = getChildAt(0);
            float dx = Math.max(0, ev.getX() - downX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    dragging = true;
                    if (content != null) content.setTranslationX(dx);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean back = ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f;
                    if (content != null) content.setTranslationX(0);
                    tracking = false;
                    dragging = false;
                    if (back && _mActivity != null) _mActivity.onBackPressed();
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
