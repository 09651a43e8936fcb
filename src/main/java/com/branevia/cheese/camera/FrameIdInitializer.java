package com.branevia.cheese.camera;

import com.branevia.cheese.frame.Frame;

import kotlin.s.c.Function0;
import kotlin.s.d.Lambda;

final class FrameIdInitializer extends Lambda<PreferencesHelper.Pref<String>> implements Function0<PreferencesHelper.Pref<String>> {
    public static final FrameIdInitializer INSTANCE = new FrameIdInitializer();

    FrameIdInitializer() {
        super(0);
    }

    @Override
    public final PreferencesHelper.Pref<String> invoke() {
        // The default id is taken from Frame.Companion.getDefault() once, when this Pref is first
        // built, and not on each read.
        return new PreferencesHelper.Pref<>("FRAME_ID", Frame.Companion.getDefault().getId());
    }
}
