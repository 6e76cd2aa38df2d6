package com.lanroza.lib_base.base;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * The screens that are open, newest last. Finished screens are dropped when the next one comes.
 */
public class ActivityStackManager {

    private static final ActivityStackManager MANAGER = new ActivityStackManager();

    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStackManager getManager() {
        return MANAGER;
    }

    public void push(Activity activity) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity old = it.next();
            if (old.isFinishing() || old.isDestroyed()) {
                it.remove();
            }
        }
        activities.push(activity);
    }
}
