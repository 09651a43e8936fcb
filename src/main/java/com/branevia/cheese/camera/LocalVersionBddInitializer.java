/*
 * Builds the Long Pref for key "LOCAL_VERSION_BDD" with default 0. PreferencesHelper wraps
 * INSTANCE in a lazy holder, so this runs only on first access.
 */
package com.branevia.cheese.camera;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LocalVersionBddInitializer extends Lambda<PreferencesHelper.Pref<Long>> implements Function0<PreferencesHelper.Pref<Long>> {
    public static final LocalVersionBddInitializer INSTANCE = new LocalVersionBddInitializer();

    LocalVersionBddInitializer() {
        super(0);
    }

    @Override
    public final PreferencesHelper.Pref<Long> invoke() {
        return new PreferencesHelper.Pref<>("LOCAL_VERSION_BDD", Long.valueOf(0));
    }
}
