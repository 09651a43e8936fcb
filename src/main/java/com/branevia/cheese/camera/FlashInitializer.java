/*
 * Builds the String Pref for key "FLASH", whose default is the name of Flash.AUTO.
 * PreferencesHelper's lazy holder calls invoke once, on first access.
 */
package com.branevia.cheese.camera;

import com.otaliastudios.cameraview.controls.Flash;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FlashInitializer extends Lambda<PreferencesHelper.Pref<String>> implements Function0<PreferencesHelper.Pref<String>> {
    public static final FlashInitializer INSTANCE = new FlashInitializer();

    FlashInitializer() {
        super(0);
    }

    @Override
    public final PreferencesHelper.Pref<String> invoke() {
        return new PreferencesHelper.Pref<>("FLASH", Flash.AUTO.name());
    }
}
