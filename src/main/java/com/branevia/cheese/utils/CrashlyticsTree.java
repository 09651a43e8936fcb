/*
 * Timber tree that forwards every message except verbose and debug ones to Crashlytics, and
 * records any attached throwable as a logged exception; the tag is ignored.
 */
package com.branevia.cheese.utils;

import android.util.Log;

import androidx.annotation.Nullable;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

public final class CrashlyticsTree extends Timber.Tree {
    @Override
    protected void log(final int priority, @Nullable final String tag, @Nullable final String message, @Nullable final Throwable t) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return;
        }

        Crashlytics.log(message);

        if (t != null) {
            Crashlytics.logException(t);
        }
    }
}
