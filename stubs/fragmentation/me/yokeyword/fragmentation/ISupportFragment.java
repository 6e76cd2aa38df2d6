// Stand-in for Fragmentation(X)'s ISupportFragment (me.yokeyword:fragmentationx, not served by any
// registry here): the type the older screens pass to start()/loadMultipleRootFragment(). Only
// SupportFragment implements it.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean onBackPressedSupport();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
