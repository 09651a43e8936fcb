/*
 * Builds the Boolean Pref for key "HAVE_RATED_APP" with default false. PreferencesHelper wraps
 * INSTANCE in a lazy holder, so this runs only on first access.
 */
package com.branevia.cheese.camera;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HaveRatedAppInitializer extends Lambda<PreferencesHelper.Pref<Boolean>> implements Function0<PreferencesHelper.Pref<Boolean>> {
    public static final HaveRatedAppInitializer INSTANCE = new HaveRatedAppInitializer();

    HaveRatedAppInitializer() {
        super(0);
    }

    @Override
    public final PreferencesHelper.Pref<Boolean> invoke() {
        return new PreferencesHelper.Pref<>("HAVE_RATED_APP", Boolean.valueOf(false));
    }
}
