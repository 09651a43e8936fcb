/*
 * Second gallery binding built from the same view ids and slot layout as GalleryActivityBinding,
 * keeping selectionCount through GalleryBinding. When its 0x2 dirty bit is set, a binding pass
 * scales the counter's compound drawables threefold and tints them transparent white.
 * invalidateAll in the constructor sets that bit, so the styling runs on the first pass.
 */
package com.branevia.cheese.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class GalleryScreenBinding extends GalleryBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Same id-to-slot table as GalleryActivityBinding; slot 1, selectionCount, is filled from
        // its binding tag rather than an id.
        sViewsWithIds.put(com.branevia.cheese.R.id.back, 6);
        sViewsWithIds.put(com.branevia.cheese.R.id.delete, 5);
        sViewsWithIds.put(com.branevia.cheese.R.id.grid, 3);
        sViewsWithIds.put(com.branevia.cheese.R.id.selection_info, 2);
        sViewsWithIds.put(com.branevia.cheese.R.id.share, 8);
        sViewsWithIds.put(com.branevia.cheese.R.id.swipe_gallery_background, 4);
        sViewsWithIds.put(com.branevia.cheese.R.id.take_photo, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public GalleryScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots, root at 0 and eight children at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private GalleryScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments in superclass order: back 6, delete 5, grid 3, selectionCount 1, selectionInfo
        // 2, share 8, swipe background 4, take_photo 7.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[8]
            , (android.view.View) bindings[4]
            , (android.widget.ImageButton) bindings[7]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        // Clears the binding tag on selectionCount once it has been mapped.
        this.selectionCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The local has the same name as the field, so this. is needed here; copying and
            // clearing under the lock keeps a later invalidateAll from being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Set by invalidateAll, and also contained in the initial all-ones value.
        if ((dirtyFlags & 0x2L) != 0) {
                com.branevia.cheese.utils.CompoundDrawableUtils.scaleDrawables(this.selectionCount, 3.0f);
                // The color is resolved through the counter view's resources and then applied as a
                // tint to its compound drawables.
                com.branevia.cheese.utils.CompoundDrawableUtils.tintDrawables(this.selectionCount, ViewDataBinding.getColorFromResource(selectionCount, com.branevia.cheese.R.color.colorTransparentWhite));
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
                // Overwrites rather than OR-ing, since 0x2 is the only flag used.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // No observable fields, so nothing triggers a rebind from here.
        return false;
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
