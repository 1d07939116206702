package com.solrario.android.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The older screens that are alive, in the order they were created; the last one is the current
 * one.
 */
public class ActivityManager {
	private static ActivityManager manager;
	private final List<Activity> activities = new ArrayList<>();

	public static ActivityManager getManager() {
		if (manager == null) {
			manager = new ActivityManager();
		}
		return manager;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** The current screen, or null when none is alive. */
	public Activity getActivity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	/** Finishes the current screen. */
	public void finish() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	/** Finishes every screen but those of the given class. */
	public void finishExceptOne(Class<?> keep) {
		for (Activity activity : new ArrayList<>(activities)) {
			if (activity.getClass() != keep) {
				activity.finish();
			}
		}
	}
}
