// Stand-in for Fabric (a crash-report service): logs the kits it is given. See README.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {}

    public static Fabric with(Context context, Kit... kits) {
        // Only logs here; Fabric itself initializes each kit it is given.
        Log.i("Fabric", "with " + Arrays.toString(kits));
        return INSTANCE;
    }
}
