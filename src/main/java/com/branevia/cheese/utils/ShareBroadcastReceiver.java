/*
 * Records which app the user picked in the share chooser, in static fields kept alongside the
 * number of shared items. ShareHelper sets the count and clears the package before opening the
 * chooser, this receiver fills in the package when the chooser reports a pick, and logShareResult
 * reads both afterwards.
 */
package com.branevia.cheese.utils;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * This [BroadcastReceiver] is used to hijack the return value after the sharing operation to know what app
 * was selected and to log it.
 */
public final class ShareBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        Object extra = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);

        // A missing extra, or one that is not a ComponentName, stores null, which is later logged
        // as no_app_selected.
        selectedPackage = extra instanceof ComponentName ? ((ComponentName) extra).getPackageName() : null;
    }

    public static final ShareReceiverCompanion companion = new ShareReceiverCompanion();


    private static String selectedPackage;
    private static int count;

    public static final class ShareReceiverCompanion {

        private ShareReceiverCompanion() {
        }

        public final int getCount() {
            return count;
        }

        public final void setCount(final int value) {
            count = value;
        }

        public final String getSelectedPackage() {
            return selectedPackage;
        }

        public final void setSelectedPackage(final String value) {
            selectedPackage = value;
        }

    }
}
