/*
 * Multidex Application that records itself in a static field when created, so other code can reach
 * the Application without a Context.
 */
package com.lanroza.lib_base;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

public class BaseAPP extends MultiDexApplication {

    //获取当前的应用
    protected static BaseAPP instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Application getBaseApplication() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

}
