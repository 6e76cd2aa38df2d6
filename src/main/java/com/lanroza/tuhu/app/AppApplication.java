package com.lanroza.tuhu.app;

import android.app.Application;

/**
 * The older version's application class: it keeps itself for the network layer, which needs a
 * Context outside any screen (cookie store, saved token).
 */
public class AppApplication extends Application {

    private static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
