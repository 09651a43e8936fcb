/*
 * Binding for a layout with a root and one ControllableViewPager, passed to
 * SwipeGalleryBaseBinding; it has no variables or expressions. A binding pass only clears the
 * pending flag set in the constructor.
 */
package com.branevia.cheese.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class PagerBindingImpl extends SwipeGalleryBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The pager takes slot 1, after the root at slot 0.
        sViewsWithIds.put(com.branevia.cheese.R.id.pager, 1);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public PagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view with the pager id must be a ControllableViewPager, or this cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.branevia.cheese.custom.views.ControllableViewPager) bindings[1]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and requests a rebind, replacing the all-ones start value.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // No expressions, so a pass only marks itself done.
                this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
