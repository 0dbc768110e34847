/*
 * An eagerly created singleton that holds a list of activities. BaseActivity fills it in onCreate
 * and empties it in onDestroy, and finishAllActivity calls finish on every activity still listed.
 */
package com.pribenix.carmaster.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so they can all be finished at once.
 */
public class AppManager {
    private static AppManager instance = new AppManager();
    private List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Iterating over a copy keeps the loop valid even if the list changes while it runs.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The list is cleared at once. Each activity's later onDestroy then calls remove on an
        // empty list, which does nothing.
        activities.clear();
    }
}
