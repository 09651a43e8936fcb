package com.branevia.cheese.camera;

import com.branevia.cheese.frame.Frame;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FrameIdInitializer extends Lambda<PreferencesHelper.Pref<String>> implements Function0<PreferencesHelper.Pref<String>> {
    public static final FrameIdInitializer INSTANCE = new FrameIdInitializer();

    FrameIdInitializer() {
        super(0);
    }

    @Override
    public final PreferencesHelper.Pref<String> invoke() {
        // The default id is taken from Frame.Companion.getEmpty() once, when this Pref is first
        // built, and not on each read.
        return new PreferencesHelper.Pref<>("FRAME_ID", Frame.Companion.getEmpty().getId());
    }
}
