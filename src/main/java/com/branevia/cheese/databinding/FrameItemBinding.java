/*
 * Abstract base for bindings over a frame view, a logo image, a picture image and a title text. It
 * forwards only the component, the root view and the observed-field count to ViewDataBinding.
 */
package com.branevia.cheese.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.branevia.cheese.custom.views.FrameView;

public abstract class FrameItemBinding extends ViewDataBinding {

    protected FrameItemBinding(Object component, View root, int localFieldCount
            , FrameView frame
            , ImageView logo
            , ImageView picture
            , TextView title
    ) {
        super(component, root, localFieldCount);
    }
}
