/*
 * Builds the Boolean Pref for key "CATEGORY_EMOJI" with default true. PreferencesHelper wraps
 * INSTANCE in a lazy holder, so this runs only on first access.
 */
package com.branevia.cheese.camera;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CategoryEmojiInitializer extends Lambda<PreferencesHelper.Pref<Boolean>> implements Function0<PreferencesHelper.Pref<Boolean>> {
    public static final CategoryEmojiInitializer INSTANCE = new CategoryEmojiInitializer();

    CategoryEmojiInitializer() {
        super(0);
    }

    @Override
    public final PreferencesHelper.Pref<Boolean> invoke() {
        return new PreferencesHelper.Pref<>("CATEGORY_EMOJI", Boolean.valueOf(true));
    }
}
