/*
 * Connects a ConstraintLayout root holding a HeightWrappingViewPager and a PageIndicatorView to
 * the IndicatorPagerBinding base. The constructor maps the two views, passes the indicator first
 * and the pager second, then schedules a pass. No variables or observed fields exist, so that pass
 * only resets the dirty flag.
 */
package com.branevia.cheese.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branevia.cheese.R;
import com.branevia.cheese.custom.views.HeightWrappingViewPager;
import com.rd.PageIndicatorView;

public class FramesPagerBinding extends IndicatorPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The pager takes slot 1 and the indicator slot 2; slot 0 stays for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.frames_pager, 1);
        sViewsWithIds.put(R.id.frames_indicator, 2);
    }

    /**
     * The value -1 sets every bit, so work is pending until the first pass clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public FramesPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the root plus two ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FramesPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the indicator before the pager, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0
                , (PageIndicatorView) bindings[2]
                , (HeightWrappingViewPager) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The pass this schedules has nothing to write; it only zeroes the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldVar, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock pairs with invalidateAll, so the reset does not race with a new mark.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
