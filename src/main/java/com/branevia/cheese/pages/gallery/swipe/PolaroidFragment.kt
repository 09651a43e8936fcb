/*
 * The factory stores the Uri in the arguments bundle and onCreateView reads it back, so a fragment
 * recreated by the system still finds it.
 */
package com.branevia.cheese.pages.gallery.swipe

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.branevia.cheese.databinding.PolaroidFragmentBaseBinding
import com.bumptech.glide.Glide

/**
 * One page of the swipe gallery: the saved polaroid JPEG whose Uri is kept in the arguments.
 */
class PolaroidFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = PolaroidFragmentBaseBinding.inflate(inflater, container, false)
        // A fragment made without the factory has no arguments, so uri is null here.
        val uri: Uri? = arguments?.getParcelable(ARG_URI)
        // Glide is tied to this fragment, so the load follows the fragment's lifecycle.
        Glide.with(this).load(uri).into(binding.polaroid)
        return binding.root
    }

    class Factory {
        fun newInstance(uri: Uri): PolaroidFragment {
            val fragment = PolaroidFragment()
            fragment.arguments = Bundle().apply { putParcelable(ARG_URI, uri) }
            return fragment
        }
    }

    companion object {
        private const val ARG_URI = "uri"

        @JvmField
        val factory = Factory()
    }
}
