/*
 * Lists the photo categories, each with a lowercase string value used to look it up, to read its
 * enable preference and to build its drawable name. The companion maps a string back to a constant
 * and builds the list of categories whose preference flag is on, in declaration order.
 */
package com.branevia.cheese.category;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.branevia.cheese.camera.PreferencesHelper;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public enum Category {
    MIME("mime"),
    MOOD("mood"),
    EMOJI("emoji"),
    EXPRESSION("expression"),
    MOVIE_TV("movie_tv"),
    MUSIC("music");

    public static final CategoryCompanion
            Companion = new CategoryCompanion(null);
    /**
     * Lowercase key shared by fromValue, the category list that SaveChallengeLambda logs, and the
     * resource name built in getIcon.
     */
    private final String value;

    private Category(String value) {
        this.value = value;
    }

    public static final class CategoryCompanion {
        private CategoryCompanion() {
        }

        public CategoryCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the first constant whose value matches, ignoring case, or null when none does.
         * A null input matches no constant.
         */
        public final Category fromValue(final String value) {
            Category target = null;
            Category[] values = Category.values();
            for (Category category : values) {
                if (StringsKt.equals(category.getValue(), value, true)) {
                    target = category;
                    break;
                }
            }
            return target;
        }

        public final List<Category> getEnabledCategories() {

            // Each disabled category contributes null, which listOfNotNull drops, so with all six
            // off the list is empty; e.g. with only mood and music on it is [MOOD, MUSIC].
            return CollectionsKt.listOfNotNull(
                    ((Boolean) PreferencesHelper.Companion.getCategoryMime()
                            .getPreference()).booleanValue() ? Category.MIME : null,
                    ((Boolean) PreferencesHelper.Companion.getCategoryMood()
                            .getPreference()).booleanValue() ? Category.MOOD : null,
                    ((Boolean) PreferencesHelper.Companion.getCategoryEmoji()
                            .getPreference()).booleanValue() ? Category.EMOJI : null,
                    ((Boolean) PreferencesHelper.Companion.getCategoryExpression()
                            .getPreference()).booleanValue() ? Category.EXPRESSION : null,
                    ((Boolean) PreferencesHelper.Companion.getCategoryMovieTv()
                            .getPreference()).booleanValue() ? Category.MOVIE_TV : null,
                    ((Boolean) PreferencesHelper.Companion.getCategoryMusic()
                            .getPreference()).booleanValue() ? Category.MUSIC : null);
        }

    }

    public final String getValue() {
        return this.value;
    }

    public final Drawable getIcon(Context context) {
        // getIdentifier looks up a name such as ic_category_movie_tv and returns 0 when no such
        // drawable exists, and getDrawable then throws Resources.NotFoundException.
        int id = context.getResources().
                getIdentifier("ic_category_" + this.value, "drawable",
                        context.getPackageName());
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }

}
