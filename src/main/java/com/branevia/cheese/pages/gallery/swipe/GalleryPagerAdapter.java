/*
 * Supplies one page per picture in the shared model, each one a PolaroidFragment built from the
 * URI of the picture's file.
 */
package com.branevia.cheese.pages.gallery.swipe;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.branevia.cheese.pages.gallery.grid.GridGalleryViewModel;

public final class GalleryPagerAdapter extends FragmentStatePagerAdapter {
    private final GridGalleryViewModel model;

    @Override
    public int getCount() {
        return this.model.getPictures().size();
    }

    @Override
    public Fragment getItem(int position) {
        PolaroidFragment.Factory factory = PolaroidFragment.factory;
        Uri uri = Uri.fromFile(this.model.getPictures().get(position).getFile());
        return factory.newInstance(uri);
    }

    /**
     * Because of this, FragmentStatePagerAdapter treats every page as removed when
     * notifyDataSetChanged is called, so all pages are rebuilt through getItem and follow list
     * changes such as deletions.
     */
    @Override
    public int getItemPosition(Object obj) {
        // Returns POSITION_NONE for every object, whatever its position.
        return POSITION_NONE;
    }

    public GalleryPagerAdapter(GridGalleryViewModel model, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.model = model;
    }
}
