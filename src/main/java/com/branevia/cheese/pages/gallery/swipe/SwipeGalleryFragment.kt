/*
 * Shows the pictures held by a GridGalleryViewModel in a swipeable pager that fills this fragment.
 * The model is fetched from the host activity's scope, so the grid and this fragment share it.
 * Swiping writes the selected page index into the model. Deleting removes the file behind the
 * current page and asks the activity to reload, then either closes the swipe gallery or refreshes
 * the pager. onCreateView must run before onViewCreated or deleteCurrentPhoto, because it sets
 * both lateinit fields.
 */
package com.branevia.cheese.pages.gallery.swipe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.branevia.cheese.IdResources
import com.branevia.cheese.custom.views.ControllableViewPager
import com.branevia.cheese.databinding.SwipeGalleryBaseBinding
import com.branevia.cheese.pages.gallery.grid.GridGalleryActivity
import com.branevia.cheese.pages.gallery.grid.GridGalleryViewModel
import org.jetbrains.anko.dip
import java.io.File

class SwipeGalleryFragment : Fragment() {
    /**
     * Lateinit and set in onCreateView, so calling deleteCurrentPhoto before the view exists
     * throws.
     */
    private lateinit var model: GridGalleryViewModel
    private lateinit var adapter: GalleryPagerAdapter

    fun deleteCurrentPhoto() {
        val list = model.pictures

        // The pager is found through the fragment manager by the swipe_gallery id rather than
        // through this fragment's own view.
        val pager: ControllableViewPager =
            requireFragmentManager().findFragmentById(IdResources.swipe_gallery)!!.requireView()
                .findViewById(IdResources.pager)

        // getOrNull yields null when the pager index is past the end of the list, for example on
        // an empty list, so nothing is deleted; the reload below still runs.
        val photo: File? = list.getOrNull(pager.currentItem)?.file
        photo?.delete()

        (activity as GridGalleryActivity).reloadPictures()

        // model.pictures is read again after the reload request, and zero remaining pictures
        // closes the swipe gallery.
        if (model.pictures.size == 0) {
            (activity as GridGalleryActivity).animateSwipeGallery(false)
        } else {
            // This makes the adapter rebuild its pages for the shorter list.
            adapter.notifyDataSetChanged()

            val previousSelected =
                requireFragmentManager().findFragmentById(IdResources.swipe_gallery)!!.requireView()
                    .findViewById<ControllableViewPager>(IdResources.pager)

            val newSelected =
                requireFragmentManager().findFragmentById(IdResources.swipe_gallery)!!.requireView()
                    .findViewById<ControllableViewPager>(IdResources.pager)

            previousSelected.currentItem = newSelected.currentItem
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val binding = SwipeGalleryBaseBinding.inflate(inflater, container, false)

        // The activity scope is used so this instance is the one the grid activity also works
        // with; activity!! throws if the fragment is detached.
        model = ViewModelProviders.of(activity!!).get(GridGalleryViewModel::class.java)
        // The adapter gets childFragmentManager, so its page fragments belong to this fragment.
        adapter = GalleryPagerAdapter(model, childFragmentManager)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter was created in onCreateView, which runs first.
        requireView().findViewById<ControllableViewPager>(IdResources.pager).adapter =
            adapter
        with(requireView().findViewById<ControllableViewPager>(IdResources.pager)) {
            // dip converts 8 dp to pixels, so a screen with density 2.0 gets a 16 px gap between
            // pages.
            this.pageMargin = context!!.dip(8)
        }

        val pager: ControllableViewPager =
            requireView().findViewById(IdResources.pager)
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Only selection is handled; the scroll callbacks are left empty.
                model.setSelectedIndex(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
