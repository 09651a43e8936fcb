/*
 * Builds the Boolean Pref for key "KID_FRIENDLY" with default false. PreferencesHelper wraps
 * INSTANCE in a lazy holder, so this runs only on first access.
 */
package com.branevia.cheese.camera;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class KidFriendlyInitializer extends Lambda<PreferencesHelper.Pref<Boolean>> implements Function0<PreferencesHelper.Pref<Boolean>> {
    public static final KidFriendlyInitializer INSTANCE = new KidFriendlyInitializer();

    KidFriendlyInitializer() {
        super(0);
    }

    @Override
    public final PreferencesHelper.Pref<Boolean> invoke() {
        return new PreferencesHelper.Pref<>("KID_FRIENDLY", Boolean.valueOf(false));
    }
}
