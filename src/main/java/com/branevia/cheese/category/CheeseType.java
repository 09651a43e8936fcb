/*
 * Names the four kinds of challenge and gives each a display label read from string resources.
 */
package com.branevia.cheese.category;

import android.content.Context;

import com.branevia.cheese.R;

import kotlin.NoWhenBranchMatchedException;

/**
 * Kind of challenge, each with a localized label.
 */
public enum CheeseType {
    DAILY,

    MY,

    SURPRISE,

    WHITE;

    public final String toString(Context context) {
        switch (this) {
            case SURPRISE:
                return context.getString(R.string.surprise_cheese);
            case DAILY:
                return context.getString(R.string.daily_cheese);
            case MY:
                return context.getString(R.string.my_cheese);
            case WHITE:
                return context.getString(R.string.white_cheese);
            default:
                // Every one of the four constants has a case, so this branch runs only if a
                // constant is added without one.
                throw new NoWhenBranchMatchedException();
        }
    }
}
