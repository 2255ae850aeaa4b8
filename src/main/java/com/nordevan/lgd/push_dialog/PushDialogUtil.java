/*
 * Shows floating dialog views on chosen activities of an app. create makes one shared instance on
 * its first call, which registers activity lifecycle callbacks, and each call adds a new Builder
 * that collects components and an activity filter. Builder.show has PushManager build the views.
 * On every resume and pause, each builder's views are attached to or detached from the activity
 * that passes its filter, and the static helpers forward to PushManager by id once a builder
 * exists.
 */
package com.nordevan.lgd.push_dialog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class PushDialogUtil {
    public PushDialogUtil(Application application) {
        this.application = application;
        PushManager.init();
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        // Field initializers run before this body, so lifecycleCallbacks is already set when it is
        // registered.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public List tempList = new ArrayList<>();
    public Application application;
    public List<Builder> builders = new ArrayList<>();
    /**
     * Stays null until create is first called; the static helpers check it and return early before
     * then.
     */
    public static PushDialogUtil instance;

    /**
     * Only the first call's application goes into the shared instance. Later calls still add a
     * builder, so two calls give two builders served by the same callbacks.
     */
    public static Builder create(Application application) {
        if(instance == null) {
            instance = new PushDialogUtil(application);
        }
        Builder builder = new Builder(application);
        instance.builders.add(builder);
        return builder;
    }

    public static PushDialogUtil getInstance() {
        return instance;
    }

    public ViewStateListener getViewStateListener() {
        return null;
    }

    public static class Builder {
        public Application application;
        public List<Component> components = new ArrayList<>();
        /**
         * Filter sets read by the lifecycle callbacks; being HashSets, they hold each class or
         * name once.
         */
        public Collection<Class> activityClasses = new HashSet<>();
        public Collection<String> activityNames = new HashSet<>();

        public List<PushDialogView> dialogViews = new ArrayList<>();
        /**
         * When false, views go on every activity except matching ones; when true, only on matching
         * ones.
         */
        public boolean reverse;

        public Builder(Application application) {
            this.application = application;
        }


        public Builder addComponent(Component component) {
            // Component does not override equals, so remove works by identity; adding the same
            // object again moves it to the end instead of listing it twice.
            components.remove(component);
            components.add(component);


            return this;
        }

        public PushDialogUtil show() {

            // Replaces the list, so later resume and pause events attach and detach only the views
            // made by this call.
            dialogViews = PushManager.getInstance().createViews(application, this);


            return instance;
        }
    }

    /**
     * 通过 id 获取弹窗 View
     */
    public static PushDialogView getDialogView(int id) {
        // Until create has added a builder, returns null without touching PushManager.
        if (instance == null || instance.builders.isEmpty()) {
            return null;
        }
        return PushManager.getInstance().getView(id);

    }

    /**
     * Dismiss all registered  dialogs
     */
    public static void dismissAll() {
        if (instance == null || instance.builders.isEmpty()) {
            return;
        }
        PushManager.getInstance().dismissAll();
    }

    /**
     * whether the dialog with id is showing
     */
    public static boolean isShowing(int id) {
        if (instance == null || instance.builders.isEmpty()) {
            return false;
        }
        return PushManager.getInstance().isShowing(id);
    }

    /**
     * Show the dialog with the given id
     */
    public static void show(int id) {
        if (instance == null || instance.builders.isEmpty()) {
            return;
        }
        PushManager.getInstance().show(id);
    }

    /**
     * Dismiss the dialog with the given id
     */
    public static void dismiss(int id) {
        if (instance == null || instance.builders.isEmpty()) {
            return;
        }
        PushManager.getInstance().dismiss(id);
    }


    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Example: with reverse false and activityNames {"com.example.Splash*"}, a resumed
            // com.example.SplashActivity is skipped, and any other activity gets this builder's
            // views attached.
            for(Builder builder : builders) {
                if(!builder.reverse) {
                    if(matchesClass(builder.activityClasses,activity) || matchesName(builder.activityNames,activity)) {
                        continue;
                    }
                    PushManager.getInstance().attach(activity, builder.dialogViews);
                }else{
                    if(!matchesClass(builder.activityClasses,activity) && !matchesName(builder.activityNames,activity)) {
                        continue;
                    }
                    PushManager.getInstance().attach(activity, builder.dialogViews);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for(Builder builder : builders) {
                if(!builder.reverse) {
                    if(matchesClass(builder.activityClasses,activity) || matchesName(builder.activityNames,activity)) {
                        continue;
                    }
                    // Pause mirrors resume with the same filter, so views leave an activity as it
                    // loses the foreground and follow into the next resumed one.
                    PushManager.getInstance().detach(activity, builder.dialogViews);
                }else{
                    if(!matchesClass(builder.activityClasses,activity) && !matchesName(builder.activityNames,activity)) {
                        continue;
                    }
                    PushManager.getInstance().detach(activity, builder.dialogViews);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        //activity 是否为集合中某个类的实例
        public final boolean matchesClass(Collection<Class> activityClasses,Activity activity) {
            for (Class activityClass : activityClasses) {
                // isInstance also matches subclasses of a listed class.
                if (activityClass.isInstance(activity)) return true;
            }
            return false;
        }

        //类名匹配，以 * 结尾时按包含前缀匹配
        public final boolean matchesName(Collection<String> activityNames,Activity activity) {
            // getName gives the full name with package, so an exact entry must include the
            // package.
            String className = activity.getClass().getName();
            for (String activityName : activityNames) {
                if (activityName.endsWith("*")) {
                    // The text before the last * is matched with contains, not startsWith, so
                    // "Main*" also matches com.example.MainActivity.
                    if (className.contains(activityName.substring(0, activityName.lastIndexOf("*")))) {
                        return true;
                    }
                } else {
                    if (className.equals(activityName)) return true;
                }
            }
            return false;
        }
    };
}
