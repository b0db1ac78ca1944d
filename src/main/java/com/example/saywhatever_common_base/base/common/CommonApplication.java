package com.example.saywhatever_common_base.base.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.LinkedList;

/**
 * Application of the common-base library: holds the application context and the stack of
 * activities that are open, in the order they were created.
 */
public class CommonApplication extends Application {

    public static Context mContext;
    private static CommonApplication instance;
    private final LinkedList<Activity> activities = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
    }

    public static CommonApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return mContext;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
