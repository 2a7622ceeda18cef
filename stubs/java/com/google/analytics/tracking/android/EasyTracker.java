package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics library's EasyTracker, which no package registry serves. It keeps the
 * one tracker per application that the screens ask for and sends nothing: activityStart and
 * activityStop only mark which activity is on screen.
 */
public class EasyTracker {

    private static EasyTracker instance;
    private Activity current;

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void activityStart(Activity activity) {
        current = activity;
    }

    public void activityStop(Activity activity) {
        if (current == activity) {
            current = null;
        }
    }
}
