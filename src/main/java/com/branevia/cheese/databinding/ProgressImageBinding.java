/*
 * Abstract base for layouts holding a check image, a progress bar and a source image. Only the
 * component, root and field count go to ViewDataBinding.
 */
package com.branevia.cheese.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressImageBinding extends ViewDataBinding {

    protected ProgressImageBinding(Object component, View root, int localFieldCount
            , ImageView check
            , ProgressBar progress
            , ImageView src
    ) {
        super(component, root, localFieldCount);
    }
}
