/*
 * Keeps a process-wide stack of Activity instances that callers register and unregister. It
 * finishes them one at a time, all except one class, or all at once. The single instance is
 * created lazily under a class lock. exitApp finishes everything and then ends the process.
 */
package com.dorritro.diagnose.core.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * @description 管理所有的Activity集中统一的
 */

public class ActivityUtil {
    public static ActivityUtil instance;

    public static ActivityUtil getInstance() {
        if (instance == null) {
            synchronized (ActivityUtil.class) {
                if (instance == null)
                    instance = new ActivityUtil();
            }
        }
        return instance;
    }

    /**
     * add does not check for duplicates, and each removal takes out only the first match.
     */
    public Stack activityStack = new Stack();

    private ActivityUtil() {
    }

    /**
     * 向Stack集合中加入Activity实例
     *
     * @param activity 要加入的Activity实例
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void exitApp() {
        try {
            finishAllActivities();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This sits in finally, so the process exits even if finishing an activity throws.
            System.exit(0);
        }
    }

    /**
     * 给定Activity实例，如果Activity存在于Stack集合中就从中移除
     *
     * @param activity 要移除的Activity实例
     */
    public void removeActivity(Activity activity) {
        if (activity != null && activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }

    /**
     * 给定Activity实例，如果Activity存在于Stack集合中就finish掉
     *
     * @param activity 要finish掉的Activity实例
     */
    public void finishActivity(Activity activity) {
        if (activity != null && activityStack.contains(activity)) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束除给定Activity实例以外的所有Activity
     *
     * @param aClass activity的类型
     */
    public void finishOthers(Class<?> aClass) {
        // Walking from the top down keeps the indices still to visit valid, since finishActivity
        // removes an entry and only shifts the ones above it, which are already visited.
        for (int i = activityStack.size() - 1; i >= 0; --i) {
            // Matching is by exact class, so instances of subclasses of aClass are finished as
            // well.
            if (activityStack.get(i) != null && !((Activity) activityStack.get(i)).getClass().equals(aClass)) {
                finishActivity((Activity) activityStack.get(i));
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        for (int i = activityStack.size() - 1; i >= 0; --i) {
            if (activityStack.get(i) != null) {
                finishActivity((Activity) activityStack.get(i));
            }
        }
        // Clears what the loop skipped, such as null entries.
        activityStack.clear();
    }

    /**
     * 获取当前最上层的Activity实例
     */
    public Activity getTopActivity() {
        // Throws NoSuchElementException when no activity is registered.
        Activity activity = (Activity) activityStack.lastElement();
        return activity;
    }

    public Stack getActivityStack() {
        // Returns the live stack, so any change a caller makes affects this utility.
        return activityStack;
    }
}
