/*
 * Tints or resizes the compound drawables of a TextView through static entry points that forward
 * to one shared CompoundDrawableImpl instance. Both operations skip null drawable slots and change
 * the drawables in place, so the text view must already hold its drawables with their bounds set.
 */
package com.branevia.cheese.utils;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import kotlin.collections.ArraysKt;

/**
 * Because `CompoundDrawable` doesn't allow colorization. :)
 */
public final class CompoundDrawableUtils {

    public static final CompoundDrawableImpl impl =  new CompoundDrawableImpl();

    public static final void tintDrawables(final TextView textView, @ColorInt final int color) {
        impl.tint(textView, color);
    }

    /**
     * Helper method to rescale all Drawables a text might have.
     */
    public static final void scaleDrawables(final TextView textView, final float scaleFactor) {
        impl.scale(textView, scaleFactor);
    }

    public static final class CompoundDrawableImpl {

        private CompoundDrawableImpl() {
        }

        /**
         * Each drawable stays centred on half its old width and pinned to top 0. For example, a
         * 40x40 drawable scaled by 1.5 gives xFrom 20 and xTo 30, so its bounds become -10, 0, 50,
         * 60.
         */
        public final void scale(final TextView textView, final float scaleFactor) {
            Drawable[] compoundDrawables = textView.getCompoundDrawables();

            for (Drawable drawable : ArraysKt.filterNotNull(compoundDrawables)) {
                int width = drawable.getBounds().right - drawable.getBounds().left;
                int height = drawable.getBounds().bottom - drawable.getBounds().top;
                int xFrom = width / 2;
                int xTo = (int) (width * scaleFactor) / 2;
                drawable.setBounds(xFrom - xTo, 0, xFrom + xTo, (int) (height * scaleFactor));
            }
        }

        public final void tint(final TextView textView, @ColorInt final int color) {
            Drawable[] compoundDrawables = textView.getCompoundDrawables();

            for (Drawable drawable : ArraysKt.filterNotNull(compoundDrawables)) {
                // SRC_IN keeps each drawable's shape and alpha but paints its pixels with the
                // given color.
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }

        }

    }
}
