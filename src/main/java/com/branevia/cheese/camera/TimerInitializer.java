/*
 * Builds the Integer Pref for key "TIMER" with default 0. PreferencesHelper's lazy holder calls
 * invoke once, on first access.
 */
package com.branevia.cheese.camera;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TimerInitializer extends Lambda<PreferencesHelper.Pref<Integer>> implements Function0<PreferencesHelper.Pref<Integer>> {
    public static final TimerInitializer INSTANCE = new TimerInitializer();

    TimerInitializer() {
        super(0);
    }

    @Override
    public final PreferencesHelper.Pref<Integer> invoke() {
        return new PreferencesHelper.Pref<>("TIMER", Integer.valueOf(0));
    }
}
