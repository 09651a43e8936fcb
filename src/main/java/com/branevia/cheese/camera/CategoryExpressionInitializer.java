/*
 * Builds the Boolean Pref for key "CATEGORY_EXPRESSION" with default false. PreferencesHelper's
 * lazy holder calls invoke once, and the stored value is read at that moment.
 */
package com.branevia.cheese.camera;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CategoryExpressionInitializer extends Lambda<PreferencesHelper.Pref<Boolean>> implements Function0<PreferencesHelper.Pref<Boolean>> {
    public static final CategoryExpressionInitializer INSTANCE = new CategoryExpressionInitializer();

    CategoryExpressionInitializer() {
        super(0);
    }

    @Override
    public final PreferencesHelper.Pref<Boolean> invoke() {
        return new PreferencesHelper.Pref<>("CATEGORY_EXPRESSION", Boolean.valueOf(false));
    }
}
