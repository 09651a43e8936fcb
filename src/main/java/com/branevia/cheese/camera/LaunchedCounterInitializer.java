/*
 * Builds the Integer Pref for key "LAUNCHED_COUNTER" with default 0. PreferencesHelper wraps
 * INSTANCE in a lazy holder, so this runs only on first access.
 */
package com.branevia.cheese.camera;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LaunchedCounterInitializer extends Lambda<PreferencesHelper.Pref<Integer>> implements Function0<PreferencesHelper.Pref<Integer>> {
    public static final LaunchedCounterInitializer INSTANCE = new LaunchedCounterInitializer();

    LaunchedCounterInitializer() {
        super(0);
    }

    @Override
    public final PreferencesHelper.Pref<Integer> invoke() {
        return new PreferencesHelper.Pref<>("LAUNCHED_COUNTER", Integer.valueOf(0));
    }
}
