/*
 * Builds the Boolean Pref for key "SHOW_LOGO" with default true. PreferencesHelper wraps INSTANCE
 * in a lazy holder, so this runs only on first access.
 */
package com.branevia.cheese.camera;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShowLogoInitializer extends Lambda<PreferencesHelper.Pref<Boolean>> implements Function0<PreferencesHelper.Pref<Boolean>> {
    public static final ShowLogoInitializer INSTANCE = new ShowLogoInitializer();

    ShowLogoInitializer() {
        super(0);
    }

    @Override
    public final PreferencesHelper.Pref<Boolean> invoke() {
        return new PreferencesHelper.Pref<>("SHOW_LOGO", Boolean.valueOf(true));
    }
}
