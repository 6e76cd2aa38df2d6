/*
 * Base activity built on RxAppCompatActivity that makes the status bar translucent with light-mode
 * icons on create. When useEventBus returns true, it registers with the event bus in onStart and
 * unregisters in onDestroy, before the superclass runs.
 */
package com.lanroza.lib_base.base;

import android.os.Bundle;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.lanroza.lib_base.eventbus.BusFactory;
import com.lanroza.lib_base.eventbus.IUseEventBus;
import com.lanroza.lib_base.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class QMUIFragmentActivity extends RxAppCompatActivity implements IUseEventBus{

    @Deprecated
    protected abstract int getContextViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the status bar helper is logged and swallowed, so the activity still
        // opens.
        try {
            QMUIStatusBarHelper.translucent(this);
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } catch (Exception e){
            LogUtils.e(this,e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        if (useEventBus()) {
            BusFactory.getBus().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (useEventBus()) {
            BusFactory.getBus().register(this);
        }
    }

    protected void restartAppForPermissionDenied(){

    }

    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
