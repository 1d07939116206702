/*
 * Process-wide list of open activities in the order they were added, so the last one added is the
 * top. Callers must add and remove each activity themselves.
 */
package com.solrario.android.bombvote.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的Activity，后打开的在栈顶
 */
public class ActivityManager {

    private static final ActivityManager manager = new ActivityManager();

    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager getManager() {
        return manager;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public Activity getTopActivity() {
        // Returns null when the list is empty. For example, with [A, B, C] the top is C.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public Activity getSecondActivity() {
        // Needs at least two entries, otherwise null; with [A, B, C] this returns B.
        return mActivities.size() < 2 ? null : mActivities.get(mActivities.size() - 2);
    }
}
