/*
 * Abstract base for the polaroid edit layout binding; its constructor takes the three views listed
 * below, in that order, and forwards component, root and field count to ViewDataBinding.
 */
package com.branevia.cheese.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.branevia.cheese.custom.views.PolaroidPictureView;

public abstract class PolaroidEditBaseBinding extends ViewDataBinding {

    // 0 EditText editText
    // 1 PolaroidPictureView polaroid
    // 2 View ratio
    protected PolaroidEditBaseBinding(Object bindingComponent, View root, int localFieldCount
        , EditText editText, PolaroidPictureView polaroid, View ratio) {
        super( bindingComponent, root, localFieldCount);
    }
}
