/*
 * Shows the model's pictures as a grid of thumbnails and draws the selection state on each cell.
 * Cells read the shared GridGalleryViewModel for the picture list, the ordered selection and the
 * selection-mode flag. bind sets a cell's state at once when it is shown, while
 * refreshSelectionViews applies the same rules, with animation, to every cell view created so far.
 * toggleSelection and deleteSelectedPictures change the model and then call refreshSelectionViews,
 * and deletion also reports each removed position to the RecyclerView. The click and long-click
 * callbacks are optional and are read when a click happens, so they can be set or replaced after
 * cells are bound.
 */
package com.branevia.cheese.pages.gallery.grid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.branevia.cheese.IdResources;
import com.branevia.cheese.R;
import com.branevia.cheese.databinding.GalleryItemBinding;
import com.branevia.cheese.pages.gallery.grid.GridGalleryViewModel.Picture;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

public final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.PictureViewHolder> {
    private final Context context;
    private final GridGalleryViewModel model;
    public final void setThumbnailSize(int size) {
        this.thumbnailSize = size;
    }

    public final int getThumbnailSize() {
        return this.thumbnailSize;
    }

    /**
     * Width in pixels that bind passes to Glide; it is read at bind time, so a new value reaches
     * only cells bound afterwards.
     */
    private int thumbnailSize;
    public final Function1<Picture, Unit> getOnItemClick() {
        return (Function1<Picture, Unit>) this.onItemClick;
    }

    public final void setOnItemClick(Function1<? super Picture, Unit> listener) {
        this.onItemClick = listener;
    }

    /**
     * Read on each click rather than captured in bind, so while it is null a click does nothing.
     */
    private Function1<? super Picture, Unit> onItemClick;
    public final Function1<Picture, Boolean> getOnItemLongClick() {
        return (Function1<Picture, Boolean>) this.onItemLongClick;
    }

    public final void setOnItemLongClick(Function1<? super Picture, Boolean> listener) {
        this.onItemLongClick = listener;
    }

    /**
     * Its result becomes the long-click return value; with no listener, or a null result, the long
     * click is reported as not handled.
     */
    private Function1<? super Picture, Boolean> onItemLongClick;
    /**
     * Every root view made by onCreateViewHolder, kept so refreshSelectionViews can restyle cells
     * without rebinding them; entries are only ever added.
     */
    private final ArrayList<View> itemViews;

    public final GridGalleryViewModel getModel() {
        return this.model;
    }

    public GalleryAdapter(Context context, GridGalleryViewModel model) {
        this.context = context;
        this.model = model;
        this.itemViews = new ArrayList<>();
    }

    @Override
    public GalleryAdapter.PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = GalleryItemBinding.inflate(LayoutInflater.from(this.context), parent, false);
        View view = binding.getRoot();
        // Auto-size text from 1 to 256 pixels in steps of 1.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view.findViewById(IdResources.selector), 1, 256, 1, TypedValue.COMPLEX_UNIT_PX);
        // Registered here so later selection changes reach this cell whatever picture it is bound
        // to.
        this.itemViews.add(view);
        return new GalleryAdapter.PictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GalleryAdapter.PictureViewHolder holder, int position) {
        Picture picture = this.model.getPictures().get(position);
        holder.bind(picture);
    }

    @Override
    public int getItemCount() {
        return this.model.getPictures().size();
    }

    /**
     * Finds the picture each cell shows from the tag that bind stored. Example: with selection [A,
     * B], a cell tagged B gets index 1, so it shows "2", its picture shrinks to 0.9 and its
     * selector gets R.drawable.circle tinted colorPrimary; a cell tagged C gets -1, so it shows no
     * text, keeps scale 1 and gets ic_circle tinted colorTransparentWhite.
     */
    public final void refreshSelectionViews() {
        Iterator iterator = this.itemViews.iterator();

        while(iterator.hasNext()) {
            View itemView = (View)iterator.next();
            // In selection mode the selector grows to full size, otherwise it shrinks to nothing;
            // only the X scale is compared because both axes are always set to the same value.
            float selectorScaleX = this.model.isSelectionMode() ? 1.0F : 0.0F;
            float selectorScaleY = this.model.isSelectionMode() ? 1.0F : 0.0F;
            TextView selectorView = itemView.findViewById(IdResources.selector);
            if (selectorView.getScaleX() != selectorScaleX) {
                itemView.findViewById(IdResources.selector).animate().scaleX(selectorScaleX).scaleY(selectorScaleY).start();
            }

            ArrayList selectedPictures = this.model.getSelectedPictures();
            Object tag = itemView.getTag();
            int selectionIndex = CollectionsKt.indexOf(selectedPictures, tag instanceof Picture ? (Picture)tag : null);
            float pictureScale = selectionIndex == -1 ? 1.0F : 0.9F;
            ImageView pictureView = itemView.findViewById(IdResources.picture);
            if (pictureView.getScaleX() != pictureScale) {
                itemView.findViewById(IdResources.picture).animate().scaleX(pictureScale).scaleY(pictureScale).start();
            }

            TextView selector = itemView.findViewById(IdResources.selector);
            // The number is the 1-based position in the selection, so it follows the order in
            // which pictures were selected.
            selector.setText(selectionIndex != -1 ? String.valueOf(selectionIndex + 1) : null);
            Drawable background = ContextCompat.getDrawable(selector.getContext(), selectionIndex != -1 ? R.drawable.circle : R.drawable.ic_circle);
            selector.setBackground(background);
            TextView tintedSelector = itemView.findViewById(IdResources.selector);
            DrawableCompat.setTint(tintedSelector.getBackground(), ContextCompat.getColor(selector.getContext(), selectionIndex != -1 ? R.color.colorPrimary : R.color.colorTransparentWhite));
        }

    }

    /**
     * Deletes each selected picture's file, then looks up its current position afresh, so the
     * positions passed to notifyItemRemoved stay correct after earlier removals in the same loop.
     * The list entry is removed whatever delete returns, and a selected picture no longer in the
     * list only has its file deleted.
     */
    public final void deleteSelectedPictures() {
        Iterator iterator = this.model.getSelectedPictures().iterator();

        while(iterator.hasNext()) {
            Picture picture = (Picture)iterator.next();
            picture.getFile().getAbsolutePath();
            picture.getFile().delete();
            Number index = this.model.getPictures().indexOf(picture);
            if (index.intValue() == -1) {
                index = null;
            }
            if (index != null) {
                int position = index.intValue();
                this.model.getPictures().remove(position);
                this.notifyItemRemoved(position);
            }
        }

        // Empties the selection and leaves selection mode, then refreshSelectionViews hides the
        // selectors and restores the picture scale on all cells.
        this.model.getSelectedPictures().clear();
        this.model.setSelectionMode(false);
        this.refreshSelectionViews();
    }

    /**
     * The first toggle turns selection mode on, and the model's setter clears any leftover
     * selection. A picture not in the list changes no selection and triggers no refresh. Example:
     * with selection [A], toggling A removes it, the selection becomes empty and the mode turns
     * off; toggling B instead appends it, so B shows "2".
     */
    public final void toggleSelection(Picture picture) {
        if (!this.model.isSelectionMode()) {
            this.model.setSelectionMode(true);
        }

        if (this.model.getPictures().indexOf(picture) != -1) {
            if (this.model.getSelectedPictures().contains(picture)) {
                this.model.getSelectedPictures().remove(picture);
            } else {
                this.model.getSelectedPictures().add(picture);
            }

            if ((this.model.getSelectedPictures()).isEmpty()) {
                this.model.setSelectionMode(false);
            }

            this.refreshSelectionViews();
        }

    }

    public final class PictureViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        /**
         * Stores the picture as the view's tag for refreshSelectionViews and sets the selection
         * look without animation, so a newly bound cell shows its state at once. The click
         * listeners capture this picture and are replaced on every rebind.
         */
        public final void bind(final Picture picture) {
            this.rootView.setTag(picture);
            TextView selectorView = this.rootView.findViewById(IdResources.selector);
            float selectorScale = GalleryAdapter.this.getModel().isSelectionMode() ? 1.0F : 0.0F;
            selectorView.setScaleX(selectorScale);
            selectorView = this.rootView.findViewById(IdResources.selector);
            selectorScale = GalleryAdapter.this.getModel().isSelectionMode() ? 1.0F : 0.0F;
            selectorView.setScaleY(selectorScale);
            int selectionIndex = GalleryAdapter.this.getModel().getSelectedPictures().indexOf(picture);
            float pictureScale = selectionIndex == -1 ? 1.0F : 0.9F;
            ImageView pictureView = rootView.findViewById(IdResources.picture);
            pictureView.setScaleX(pictureScale);
            pictureView.setScaleY(pictureScale);
            TextView selector = rootView.findViewById(IdResources.selector);
            selector.setText(selectionIndex != -1 ? String.valueOf(selectionIndex + 1) : null);
            Drawable background = ContextCompat.getDrawable(selector.getContext(), selectionIndex != -1 ? R.drawable.circle : R.drawable.ic_circle);
            selector.setBackground(background);
            TextView tintedSelector = rootView.findViewById(IdResources.selector);
            DrawableCompat.setTint(tintedSelector.getBackground(), ContextCompat.getColor(selector.getContext(), selectionIndex != -1 ? R.color.colorPrimary : R.color.colorTransparentWhite));
            // Width is fixed to thumbnailSize. With SIZE_ORIGINAL the height keeps the source size.
            Glide.with(GalleryAdapter.this.context).load(picture.getFile()).apply(new RequestOptions().override(GalleryAdapter.this.getThumbnailSize(), Target.SIZE_ORIGINAL)).into((ImageView)rootView.findViewById(IdResources.picture));
            rootView.setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Function1<Picture, Unit> listener = GalleryAdapter.this.getOnItemClick();
                    if (listener != null) {
                        listener.invoke(picture);
                    }

                }
            }));
            rootView.setOnLongClickListener((new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View v) {
                    Function1<Picture, Boolean> listener = GalleryAdapter.this.getOnItemLongClick();
                    if (listener != null) {
                        Boolean result = listener.invoke(picture);
                        if (result != null) {
                            return result;
                        }
                    }
                    return false;
                }
            }));
        }

        public PictureViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }
    }
}
