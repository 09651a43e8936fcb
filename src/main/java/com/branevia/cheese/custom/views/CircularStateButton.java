/*
 * Text view that steps through a fixed number of states, 0 to stateCount minus one, on each click
 * and wraps back to 0 at the end. The count comes from the CircularStateButton styleable attribute
 * and is read once in the constructor. Every click advances the state and then calls each
 * registered listener with the new value.
 */
package com.branevia.cheese.custom.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.branevia.cheese.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CircularStateButton extends TextView {
    private int state;

    /**
     * Listeners are called in the order they were added; the same listener added twice is called
     * twice.
     */
    private ArrayList<Function1<? super Integer, Unit>> listeners = new ArrayList<>();

    public final int getState() {
        return state;
    }

    /**
     * Setting the state directly calls no listener and does not check the range, so a value at or
     * above stateCount stays until the next click, when the modulo wraps it.
     */
    public final void setState(int i) {
        this.state = i;
    }

    /**
     * The new listener is called once at once with the current state, so it can sync its view
     * without waiting for a click.
     */
    public final void addStateListener(Function1<? super Integer, Unit> listener) {
        listeners.add(listener);
        listener.invoke(state);
    }

    public CircularStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircularStateButton, defStyleAttr, 0);
        // The number of states, default 1, which keeps the state at 0. It must be at least 1,
        // because zero makes the modulo throw ArithmeticException.
        final int stateCount = array.getInt(R.styleable.CircularStateButton_stateCount, 1);
        array.recycle();

        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With stateCount 3 the clicks go 0 to 1, 1 to 2, then (2 + 1) % 3 = 0.
                setState((state + 1) % stateCount);
                for (Function1<? super Integer, Unit> listener : CircularStateButton.this.listeners) {
                    listener.invoke(state);
                }
            }
        });
    }

    /**
     * Bit 2 of mask replaces the attribute set with null and bit 4 replaces defStyleAttr with 0;
     * the marker is not read.
     */
    public /* synthetic */ CircularStateButton(Context context, AttributeSet attributeSet, int defStyleAttr, int mask,
            DefaultConstructorMarker marker) {
        this(
                context,
                (mask & 2) != 0 ? null : attributeSet,
                (mask & 4) != 0 ? 0 : defStyleAttr
        );
    }

    public CircularStateButton(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the attributes and uses 0 for defStyleAttr.
        this(context, attributeSet, 0, 4, null);
    }

    public CircularStateButton(Context context) {
        // Mask 6 is 2 plus 4, so both the attributes and defStyleAttr fall back to defaults.
        this(context, null, 0, 6, null);
    }
}
