// Stand-in for Fabric's kit base class (a crash-report service). See README.
package io.fabric.sdk.android;

public abstract class Kit {
}
