// Stand-in for Firebase Analytics (a service): logs what it is given and keeps the events in memory. See README.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private static final List<Pair<String, Bundle>> loggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {}

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** Stand-in only: the events logged so far (name, params), oldest first, for tests to read. */
    public static List<Pair<String, Bundle>> getLoggedEvents() {
        return loggedEvents;
    }

    public void logEvent(String name, Bundle params) {
        loggedEvents.add(new Pair<>(name, params));
        Log.i(TAG, "logEvent " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        // Only logged here; the real service attaches the property to later events.
        Log.i(TAG, "setUserProperty " + name + "=" + value);
    }
}
