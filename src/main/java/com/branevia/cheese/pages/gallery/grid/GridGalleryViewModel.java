/*
 * Holds the gallery state shared by the grid and the pager: the list of pictures, the ordered
 * selection, a selection-mode flag and a selected index. The list object is kept and refilled in
 * place, so callers that hold the list from getPictures see the new contents. Pictures compare by
 * file and challenge id, and GalleryAdapter's indexOf, contains and remove calls depend on that.
 */
package com.branevia.cheese.pages.gallery.grid;

import androidx.lifecycle.ViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class GridGalleryViewModel extends ViewModel {
    public final ArrayList<Picture> getPictures() {
        return pictures;
    }

    /**
     * Refills the list in place, then drops each selected picture that is not in the new list; the
     * remaining ones keep their selection order.
     */
    public final void setPictures(List<GridGalleryViewModel.Picture> pictures) {
        this.pictures.clear();
        this.pictures.addAll(pictures);

        // Filter the current selection against the new picture list.
        CollectionsKt.retainAll(selectedPictures, new ContainsPredicate(pictures));
    }

    public final ArrayList<Picture> getSelectedPictures() {
        return selectedPictures;
    }

    public final boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Any call empties a non-empty selection, whether it turns the mode on or off.
     */
    public final void setSelectionMode(boolean value) {
        selectionMode = value;
        if (!selectedPictures.isEmpty()) {
            selectedPictures.clear();
        }
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int value) {
        selectedIndex = value;
    }

    public static final class Picture {
        private final File file;
        private final String challengeId;

        public final File getFile() {
            return this.file;
        }

        public final String getChallengeId() {
            return this.challengeId;
        }

        public Picture(File file, String challengeId) {
            super();
            this.file = file;
            this.challengeId = challengeId;
        }

        @Override
        public String toString() {
            return "Picture(file=" + this.file + ", challengeId=" + this.challengeId + ")";
        }

        /**
         * Gives 31 times the file hash plus the id hash, with a null field counting as 0; for
         * example, a null file and a null id give 0.
         */
        @Override
        public int hashCode() {
            File file = this.file;
            int result = (file != null ? file.hashCode() : 0) * 31;
            String challengeId = this.challengeId;
            return result + (challengeId != null ? challengeId.hashCode() : 0);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof GridGalleryViewModel.Picture) {
                    GridGalleryViewModel.Picture picture = (GridGalleryViewModel.Picture) other;
                    if (Intrinsics.areEqual(this.file, picture.file) && Intrinsics.areEqual(this.challengeId, picture.challengeId)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    private final ArrayList<Picture> pictures;
    private ArrayList<Picture> selectedPictures;
    private boolean selectionMode;
    /**
     * Starts at -1 and is only stored and returned here.
     */
    private int selectedIndex = -1;

    public GridGalleryViewModel() {
        this.pictures = new ArrayList<>();
        this.selectedPictures = new ArrayList<>();
        this.selectedIndex = -1;
    }
}
