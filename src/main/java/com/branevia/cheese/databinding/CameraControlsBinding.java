/*
 * Abstract base for bindings whose layout holds the camera control set: two text views, two
 * CircularStateButtons and an image view. Its constructor forwards the component, the root view
 * and the observed-field count to ViewDataBinding.
 */
package com.branevia.cheese.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.branevia.cheese.custom.views.CircularStateButton;

public abstract class CameraControlsBinding extends ViewDataBinding {

    protected CameraControlsBinding(Object component, View root, int localFieldCount
            , TextView changeCamera
            , CircularStateButton changeFlash
            , TextView changeFrame
            , CircularStateButton changeTimer
            , ImageView photo
    ) {
        super(component, root, localFieldCount);
    }
}
