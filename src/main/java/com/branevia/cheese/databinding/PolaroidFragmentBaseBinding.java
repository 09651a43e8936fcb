/*
 * Abstract base for the polaroid fragment layout binding, exposing its ImageView as a public
 * field. The static inflate methods inflate R.layout.fragment_polaroid through ViewDataBinding and
 * return the result cast to this type.
 */
package com.branevia.cheese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branevia.cheese.R;

public abstract class PolaroidFragmentBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView polaroid;

    // 0 ImageView polaroid
    protected PolaroidFragmentBaseBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView polaroid) {
        super( bindingComponent, root, localFieldCount);
        this.polaroid = polaroid;
    }

    // inflate
    @NonNull 
    public static PolaroidFragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil currently holds.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull 
    public static PolaroidFragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the inflated layout yields a binding that is not a
        // subclass of this type.
        return (PolaroidFragmentBaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_polaroid, root, attachToRoot, bindingComponent);
    }
}
