/*
 * ViewPager that swipes only while the view is enabled, so callers lock paging with
 * setEnabled(false).
 */
package com.branevia.cheese.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ControllableViewPager extends ViewPager {
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the && stops before super, so the pager neither intercepts nor handles
        // drag events and its children still receive touches.
        return isEnabled() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isEnabled() && super.onTouchEvent(ev);
    }

    public /* synthetic */ ControllableViewPager(Context context, AttributeSet attributeSet, int mask,
            DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces the attribute set with null; the marker is not read.
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    public ControllableViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ControllableViewPager(Context context) {
        this(context, null, 2, null);
    }
}
