package com.branevia.cheese.camera;

import kotlin.s.c.Function0;
import kotlin.s.d.Lambda;

final class CategoryEmojiInitializer extends Lambda<PreferencesHelper.Pref<Boolean>> implements Function0<PreferencesHelper.Pref<Boolean>> {
    public static final CategoryEmojiInitializer INSTANCE = new CategoryEmojiInitializer();

    CategoryEmojiInitializer() {
        super(0);
    }

    @Override
    public final PreferencesHelper.Pref<Boolean> invoke() {
        // CATEGORY_EMOJI is the persisted key, and renaming it drops saved choices. Defaults to
        // true when absent.
        return new PreferencesHelper.Pref<>("CATEGORY_EMOJI", Boolean.valueOf(true));
    }
}
