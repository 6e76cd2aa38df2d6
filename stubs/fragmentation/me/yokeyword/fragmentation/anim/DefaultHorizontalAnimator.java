// Stand-in for Fragmentation(X)'s DefaultHorizontalAnimator (not served by any registry here):
// horizontal page changes with the platform's slide animations. The platform has slides for going
// back only (the page underneath comes in from the left, the top page leaves to the right), so a
// new page appears without animation.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(0, 0, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
