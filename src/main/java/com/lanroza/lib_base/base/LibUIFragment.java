package com.lanroza.lib_base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lanroza.lib_base.eventbus.BusFactory;
import com.lanroza.lib_base.eventbus.IUseEventBus;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment base of the library: a lifecycle provider for RxLifecycle whose subclasses build their
 * view in the no-argument {@link #onCreateView()}.
 */
public abstract class LibUIFragment extends RxFragment implements IUseEventBus {

    protected abstract View onCreateView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateView();
    }

    /**
     * Subclasses that return true from useEventBus are on the bus from onStart until onDestroy, as
     * the activities are.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (useEventBus()) {
            BusFactory.getBus().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (useEventBus()) {
            BusFactory.getBus().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    public QMUIFragmentActivity getBaseFragmentActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof QMUIFragmentActivity ? (QMUIFragmentActivity) activity : null;
    }
}
