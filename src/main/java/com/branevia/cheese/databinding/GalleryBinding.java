/*
 * Shared base type for the gallery layouts; the two subclasses pass the same views in the same
 * order.
 */
package com.branevia.cheese.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GalleryBinding extends ViewDataBinding {
    public final TextView selectionCount;

    protected GalleryBinding(Object bindingComponent, View root, int localFieldCount, ImageButton
            back, ImageButton delete, RecyclerView grid, TextView selectionCount, TextView
            selectionInfo, ImageButton share, View swipeGalleryBackground, ImageButton take_photo) {
        super(bindingComponent, root, localFieldCount);
        // Only selectionCount is kept, because it is the one view the subclasses' binding
        // expressions change.
        this.selectionCount = selectionCount;
    }
}
