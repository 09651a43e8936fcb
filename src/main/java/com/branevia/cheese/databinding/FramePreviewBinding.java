/*
 * Connects a ConstraintLayout root with a FrameView, picture, logo and title to the
 * FrameItemBinding base, using the same slot layout as the card variant. No variables are accepted
 * and nothing is observed. The constructor hands the views to the base, tags the root with this
 * binding and schedules one pass, and that pass only clears the dirty mark.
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
import com.branevia.cheese.custom.views.FrameView;

public class FramePreviewBinding extends FrameItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 go to frame, picture, logo and title in that order, because index 0 is the
     * root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.frame, 1);
        sViewsWithIds.put(R.id.picture, 2);
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.title, 4);
    }

    /**
     * Starting at all ones means the binding counts as pending before its first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public FramePreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 5 covers the root and the four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FramePreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to 1, 3, 2, 4 so that logo comes before picture, as the base
        // expects.
        super(bindingComponent, root, 0
                , (FrameView) bindings[1]
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
                , (TextView) bindings[4]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero means dirty; only the 0x2 bit is used.
            mDirtyFlags = 0x2L;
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
        // Returns false for every id, because the layout defines no variables.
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
