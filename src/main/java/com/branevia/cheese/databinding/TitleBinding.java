/*
 * Abstract base for a layout with a single title text. It forwards the component, root and field
 * count to ViewDataBinding.
 */
package com.branevia.cheese.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding extends ViewDataBinding {

    protected TitleBinding(Object component, View root, int localFieldCount
            , TextView title
    ) {
        super(component, root, localFieldCount);
    }
}
