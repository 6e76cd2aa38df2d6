// Stand-in for Fragmentation(X)'s SupportFragment (me.yokeyword:fragmentationx, not served by any
// registry here), with plain fragment transactions: start() adds the new page over this one in the
// same container and puts it on the back stack; the tab helpers work on the child fragments; pages
// are found by their class name, which is the tag every helper here adds them under.
// onLazyInitView/onSupportVisible/onSupportInvisible follow what the user sees (resumed and not
// hidden, parents included).
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity _mActivity;
    private Bundle savedState;
    private boolean lazyInitDone;
    private boolean supportVisible;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // no enter animation is awaited: the page is there once its view is laid out
        view.post(() -> {
            if (isAdded()) onEnterAnimationEnd(savedInstanceState);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchSupportVisible(isShownToUser());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchSupportVisible(isShownToUser());
    }

    private boolean isShownToUser() {
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            if (f.isHidden()) return false;
        }
        return true;
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && child.isResumed()) {
                    ((SupportFragment) child).dispatchSupportVisible(visible && !child.isHidden());
                }
            }
        }
    }

    /** Called once, the first time this page is shown to the user. */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
    }

    /** @return true if this page handled the back press itself. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Opens to over this page, in the same container; back returns here. */
    public void start(ISupportFragment to) {
        Fragment fragment = (Fragment) to;
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        if (_mActivity instanceof SupportActivity) {
            FragmentAnimator animator = ((SupportActivity) _mActivity).getFragmentAnimator();
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        ft.add(getId(), fragment, tag).hide(this).addToBackStack(tag).commit();
    }

    /**
     * Like start(); the request code would come back with the page's result through
     * onFragmentResult, but none of the pages started this way sets a result.
     */
    public void startForResult(ISupportFragment to, int requestCode) {
        start(to);
    }

    /** Opens to in place of this page, which is removed. */
    public void startWithPop(ISupportFragment to) {
        Fragment fragment = (Fragment) to;
        getParentFragmentManager().beginTransaction()
                .remove(this)
                .add(getId(), fragment, fragment.getClass().getName())
                .commit();
    }

    public void replaceFragment(ISupportFragment to, boolean addToBackStack) {
        Fragment fragment = (Fragment) to;
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = getParentFragmentManager().beginTransaction().replace(getId(), fragment, tag);
        if (addToBackStack) ft.addToBackStack(tag);
        ft.commit();
    }

    /** Adds the child pages to containerId and shows the one at showPosition (tabs). */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... tos) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            Fragment fragment = (Fragment) tos[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) ft.hide(fragment);
        }
        ft.commit();
    }

    /** Shows one child page and hides another (tabs). */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction().show((Fragment) showFragment);
        if (hideFragment != null && hideFragment != showFragment) ft.hide((Fragment) hideFragment);
        ft.commit();
    }

    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getParentFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    protected void hideSoftInput() {
        View view = getView();
        if (_mActivity == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Offers the back press to the page the user sees in fm, deepest child first. */
    static boolean dispatchBackPressed(FragmentManager fm) {
        java.util.List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isVisible()) {
                if (dispatchBackPressed(f.getChildFragmentManager())) return true;
                return ((SupportFragment) f).onBackPressedSupport();
            }
        }
        return false;
    }
}
