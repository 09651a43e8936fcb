/*
 * Sets up process-wide services once when the application starts, before any activity or other
 * component runs. onCreate publishes the app Resources in a static field, sets up crash reporting
 * and logging, and gives PreferencesHelper its SharedPreferences. It then bumps a launch counter,
 * turns on Firestore offline persistence and starts a live listener on the "configs" collection.
 * That listener, ConfigListener, reloads cached content when the remote version changes.
 */
package com.branevia.cheese;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.branevia.cheese.camera.PreferencesHelper;
import com.branevia.cheese.utils.CrashlyticsTree;

import io.fabric.sdk.android.Fabric;
import kotlin.UninitializedPropertyAccessException;
import timber.log.Timber;

public final class CheeseApp extends Application {
    /**
     * Null until onCreate runs. After that it holds the application's Resources for code that has
     * no Context.
     */
    public static Resources appResources;

    public static final class Companion {
        private Companion() { }

        /**
         * Throws UninitializedPropertyAccessException instead of returning null when called before
         * onCreate has set appResources.
         */
        public final Resources getResources() {
            final Resources resources = getAppResources();
            if (resources != null) {
                return resources;
            }
            throw new UninitializedPropertyAccessException("resources");
        }
    }

    public static final CheeseApp.Companion companion = new CheeseApp.Companion();

    public static final Resources getAppResources() {
        return appResources;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Resources res = this.getResources();
        appResources = res;
        Fabric.with(this, new Crashlytics.Builder().core((new CrashlyticsCore.Builder()).disabled(false).build()).build());
        Timber.plant(new CrashlyticsTree());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        PreferencesHelper.Companion.setSharedPreferences(prefs);
        // Must come after setSharedPreferences on the line above, because the counter reads and
        // writes that store. It reads the stored count and saves it plus one, so a first launch
        // stored as 0 becomes 1.
        PreferencesHelper.Companion.getLaunchedCounter().save(PreferencesHelper.Companion.getLaunchedCounter().getPreference() + 1);
        FirebaseFirestore firebaseStore = FirebaseFirestore.getInstance();
        // Firestore settings must be applied before any other use of the instance. For that reason
        // they are built and set before the collection listener is attached below.
        FirebaseFirestoreSettings.Builder settings = (new FirebaseFirestoreSettings.Builder());
        settings.setPersistenceEnabled(true);
        firebaseStore.setFirestoreSettings(settings.build());
        FirebaseFirestore.setLoggingEnabled(true);
        // The listener stays attached for the whole process. It fires once with the current
        // snapshot and again on each remote change.
        firebaseStore.collection("configs").addSnapshotListener(ConfigListener.INSTANCE);
    }
}
