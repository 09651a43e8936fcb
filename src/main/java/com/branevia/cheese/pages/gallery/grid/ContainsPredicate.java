/*
 * Tests whether a picture is in the list given at construction; GridGalleryViewModel.setPictures
 * passes it to retainAll so only selected pictures still in the new list are kept.
 */
package com.branevia.cheese.pages.gallery.grid;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ContainsPredicate extends Lambda implements Function1 {
    final List pictures;

    @Override
    public Object invoke(Object o) {
        return test((GridGalleryViewModel.Picture) o);
    }

    public final boolean test(GridGalleryViewModel.Picture it) {
        return this.pictures.contains(it);
    }

    ContainsPredicate(List pictures) {
        super(1);
        this.pictures = pictures;
    }
}
