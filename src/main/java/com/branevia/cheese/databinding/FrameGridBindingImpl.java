/*
 * Binding for the frame grid layout that locates the root and six FrameView children, each under
 * its own id, and has no variables or expressions. Its dirty flag only records that a rebind is
 * pending; executing the binding clears the flag and changes no view.
 */
package com.branevia.cheese.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FrameGridBindingImpl extends FrameGridBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each frame's view id to its slot in the array that mapBindings fills; slot 0 is left
     * for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.branevia.cheese.R.id.frame_1, 1);
        sViewsWithIds.put(com.branevia.cheese.R.id.frame_2, 2);
        sViewsWithIds.put(com.branevia.cheese.R.id.frame_3, 3);
        sViewsWithIds.put(com.branevia.cheese.R.id.frame_4, 4);
        sViewsWithIds.put(com.branevia.cheese.R.id.frame_5, 5);
        sViewsWithIds.put(com.branevia.cheese.R.id.frame_6, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public FrameGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0 and frame_1 to frame_6 at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FrameGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.branevia.cheese.custom.views.FrameView) bindings[1]
            , (com.branevia.cheese.custom.views.FrameView) bindings[2]
            , (com.branevia.cheese.custom.views.FrameView) bindings[3]
            , (com.branevia.cheese.custom.views.FrameView) bindings[4]
            , (com.branevia.cheese.custom.views.FrameView) bindings[5]
            , (com.branevia.cheese.custom.views.FrameView) bindings[6]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag removes the marker it carries in the layout, and setRootTag then
        // tags the root with this binding.
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind, so the field's initial all-ones value never
        // reaches executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // With no expressions in the layout, a binding pass only marks itself done.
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
        // The layout declares no variables, so any id is rejected and false is returned.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // No observable fields are tracked, so no change ever asks for a rebind.
        return false;
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
