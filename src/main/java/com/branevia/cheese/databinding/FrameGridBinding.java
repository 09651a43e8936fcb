/*
 * Base binding type for the six-frame grid layout; the Impl below builds it from the inflated
 * views.
 */
package com.branevia.cheese.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.branevia.cheese.custom.views.FrameView;

public abstract class FrameGridBinding extends ViewDataBinding {
    protected FrameGridBinding(Object bindingComponent, View root, int localFieldCount,
                               FrameView frame1, FrameView frame2, FrameView frame3, FrameView
                                       frame4, FrameView frame5, FrameView frame6) {
        // The frame views are only parameters here; the superclass gets the component, the root
        // and the count of observed fields.
        super(bindingComponent, root, localFieldCount);
    }
}
