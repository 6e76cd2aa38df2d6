/*
 * A view model with no data or requests of its own; construction and view setup only pass through
 * to BaseVM.
 */
package com.lanroza.tuhu.navigation.scene.oilConsumption.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanroza.tuhu.base.BaseVM;

public class AverageFuelDetailViewModel extends BaseVM {
    public AverageFuelDetailViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
    }
}
