/*
 * Base binding for a gallery grid item, with static helpers that inflate item_grid_gallery and
 * return its binding.
 */
package com.branevia.cheese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.branevia.cheese.R;

public abstract class GalleryItemBinding extends ViewDataBinding {
    protected GalleryItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView
            picture, TextView selector) {
        super(bindingComponent, root, localFieldCount);
    }
    public static GalleryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component, so callers only pass the inflater, parent and
        // attach flag.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GalleryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the layout and builds its binding; the result is cast to this
        // type.
        return (GalleryItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_grid_gallery, root, attachToRoot, bindingComponent);
    }

}
