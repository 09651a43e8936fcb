/*
 * Checks the category and cheese-type enums and the compound-drawable helpers against real Android
 * resources under Robolectric. Category lookups and the enabled list read the shared category
 * preferences, so any preference a test changes is refreshed back to its default before the test
 * ends. The drawable test attaches an icon to a real TextView, so the helpers act on the same
 * Drawable object that the assertions inspect.
 */
package com.branevia.cheese.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.branevia.cheese.R;
import com.branevia.cheese.camera.PreferencesHelper;
import com.branevia.cheese.category.Category;
import com.branevia.cheese.category.CheeseType;
import com.branevia.cheese.utils.CompoundDrawableUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void categoriesFromValueEnabledAndIcons() {
        // The mixed-case value still finds MOVIE_TV, so matching ignores case; an unknown value or
        // null gives null rather than throwing.
        assertSame(Category.MOVIE_TV, Category.Companion.fromValue("Movie_TV"));
        assertNull(Category.Companion.fromValue("sport"));
        assertNull(Category.Companion.fromValue(null));
        // With untouched preferences, only the three categories whose settings default to true are
        // enabled.
        assertEquals(List.of(Category.MIME, Category.MOOD, Category.EMOJI), Category.Companion.getEnabledCategories());
        PreferencesHelper.Companion.getCategoryMime().save(false);
        PreferencesHelper.Companion.getCategoryMusic().save(true);
        // Turning mime off and music on drops MIME and puts MUSIC after EMOJI.
        assertEquals(List.of(Category.MOOD, Category.EMOJI, Category.MUSIC), Category.Companion.getEnabledCategories());
        // Refresh resets both settings to their defaults, so later checks see the default category
        // list again.
        PreferencesHelper.Companion.getCategoryMime().refresh();
        PreferencesHelper.Companion.getCategoryMusic().refresh();
        for (Category category : Category.values()) {
            assertNotNull(category.getIcon(context));
        }
        // The shadow records which resource the drawable was created from.
        assertEquals(R.drawable.ic_category_movie_tv, shadowOf(Category.MOVIE_TV.getIcon(context)).getCreatedFromResId());
    }

    @Test
    public void cheeseTypesNameEachMode() {
        assertEquals("Surprise cheese", CheeseType.SURPRISE.toString(context));
        assertEquals("Daily cheese", CheeseType.DAILY.toString(context));
        assertEquals("My cheese", CheeseType.MY.toString(context));
        assertEquals("White cheese", CheeseType.WHITE.toString(context));
    }

    @Test
    public void compoundDrawablesAreTintedAndScaledAboutTheirCentre() {
        TextView label = new TextView(context);
        Drawable icon = Category.MIME.getIcon(context);
        icon.setBounds(0, 0, 40, 20);
        label.setCompoundDrawables(icon, null, null, null);
        CompoundDrawableUtils.tintDrawables(label, Color.RED);
        // Tinting puts a SRC_IN colour filter on the drawable itself, and the filter is compared
        // by value.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), icon.getColorFilter());
        CompoundDrawableUtils.scaleDrawables(label, 1.5f);
        // Width 40 becomes 60, split evenly on both sides, so left moves from 0 to -10 and right
        // from 40 to 50; height 20 becomes 30, with the top kept at 0.
        assertEquals(new Rect(-10, 0, 50, 30), icon.getBounds());
    }
}
