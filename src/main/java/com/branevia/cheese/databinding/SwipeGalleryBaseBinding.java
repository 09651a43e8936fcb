/*
 * Abstract base for the swipe gallery fragment layout binding, built around a
 * ControllableViewPager. Its static inflate methods inflate R.layout.fragment_swipe_gallery
 * through ViewDataBinding and cast the result to this type.
 */
package com.branevia.cheese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branevia.cheese.R;
import com.branevia.cheese.custom.views.ControllableViewPager;

public abstract class SwipeGalleryBaseBinding extends ViewDataBinding {

    // 0 ControllableViewPager pager
    protected SwipeGalleryBaseBinding(Object bindingComponent, View root, int localFieldCount
        , ControllableViewPager pager) {
        super( bindingComponent, root, localFieldCount);
    }

    // inflate
    @NonNull 
    public static SwipeGalleryBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form fills in DataBindingUtil's current default component and
        // delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull 
    public static SwipeGalleryBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The nullable root and attachToRoot pass through to inflation unchanged; the cast fails
        // if the layout produces an unrelated binding class.
        return (SwipeGalleryBaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_swipe_gallery, root, attachToRoot, bindingComponent);
    }
}
