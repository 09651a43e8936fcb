/*
 * Binding for the account layout. The public constructor scans the root once and collects the root
 * ConstraintLayout and five views with ids into an array. The private constructor casts those
 * views into the base class's parameters, and a single dirty flag tracks whether a rebind is
 * pending. No variables or observable fields exist, so executeBindings only clears that flag.
 */
package com.branevia.cheese.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branevia.cheese.R;

public class AccountBinding extends AccountBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot in the bindings array, with slot 0 kept for the root; e.g.
        // R.id.add goes to slot 3, which the constructor below passes as the add view.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.upgrade, 2);
        sViewsWithIds.put(R.id.add, 3);
        sViewsWithIds.put(R.id.show_logo, 4);
        sViewsWithIds.put(R.id.sign_out, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public AccountBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is the five ids above plus the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AccountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts all-ones, so a binding counts as pending until the constructor's invalidateAll
     * narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
