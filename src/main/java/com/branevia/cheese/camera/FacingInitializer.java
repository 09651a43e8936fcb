/*
 * Builds the String Pref for key "FACING", whose default is the name of Facing.FRONT.
 * PreferencesHelper's lazy holder calls invoke once, on first access.
 */
package com.branevia.cheese.camera;

import com.otaliastudios.cameraview.controls.Facing;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FacingInitializer extends Lambda<PreferencesHelper.Pref<String>> implements Function0<PreferencesHelper.Pref<String>> {
    public static final FacingInitializer INSTANCE = new FacingInitializer();

    FacingInitializer() {
        super(0);
    }

    @Override
    public final PreferencesHelper.Pref<String> invoke() {
        return new PreferencesHelper.Pref<>("FACING", Facing.FRONT.name());
    }
}
