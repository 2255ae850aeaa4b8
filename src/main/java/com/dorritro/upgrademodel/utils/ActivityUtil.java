package com.dorritro.upgrademodel.utils;

import android.app.Activity;
import android.view.WindowManager;

import java.util.Stack;

/**
 * Registry of the upgrade module's open activities, in the order they were added.
 */
public class ActivityUtil {
    private static volatile ActivityUtil instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityUtil() {
    }

    public static ActivityUtil getInstance() {
        if (instance == null) {
            synchronized (ActivityUtil.class) {
                if (instance == null) {
                    instance = new ActivityUtil();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /** The open activity of this class, or null. */
    public Activity findActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public Activity getActivity(Class<?> cls) {
        return findActivity(cls);
    }

    public Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /** Whether the top activity's window runs full screen. */
    public boolean isFullScreen() {
        Activity top = getTopActivity();
        return top != null && top.getWindow() != null
                && (top.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public void finishOthers(Class<?> cls) {
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    public void exitApp() {
        finishAllActivity();
    }
}
