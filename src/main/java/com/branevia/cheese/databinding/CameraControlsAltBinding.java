/*
 * Connects a ConstraintLayout root and five id-tagged controls (timer, camera, flash, frame,
 * photo) to the CameraControlsBinding base, using the same slot layout as the other subclass of
 * that base. No variables are accepted and nothing is observed. Creation therefore schedules one
 * pass, and that pass does nothing except clear the dirty flag.
 */
package com.branevia.cheese.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branevia.cheese.R;
import com.branevia.cheese.custom.views.CircularStateButton;

public class CameraControlsAltBinding extends CameraControlsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers start at 1 because mapBindings puts the root at index 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.change_timer, 1);
        sViewsWithIds.put(R.id.change_camera, 2);
        sViewsWithIds.put(R.id.change_flash, 3);
        sViewsWithIds.put(R.id.change_frame, 4);
        sViewsWithIds.put(R.id.photo, 5);
    }

    /**
     * The starting value of all ones keeps hasPendingBindings true until the first pass runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public CameraControlsAltBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 6 entries: the root at 0 and each id below it at its table
        // slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CameraControlsAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts assume each id's view type in the layout. If a view has a different type,
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (CircularStateButton) bindings[3]
                , (TextView) bindings[4]
                , (CircularStateButton) bindings[1]
                , (ImageView) bindings[5]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The write is done under the instance lock, the same lock that executeBindings uses to
        // clear the flag, so a mark made during a pass is not lost.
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
        // No layout variables exist, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldVar, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
