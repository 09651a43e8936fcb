/*
 * Shows the photos saved in the app's public Pictures folder as a grid, with a swipe pager
 * fragment that scales in over the grid to show one picture at a time. onCreate builds the view
 * model and grid adapter, loads the pictures and restores the selected index. A grid tap then
 * either toggles multi-selection or opens the pager at that picture. reloadPictures runs on
 * create, on every resume and after a batch delete; it writes the list into the shared model and
 * notifies both the grid adapter and the pager's adapter. The toolbar buttons handled by
 * onGridGalleryViewClicked act differently depending on whether the pager's view is currently
 * visible.
 */
package com.branevia.cheese.pages.gallery.grid

import android.animation.ArgbEvaluator
import android.animation.IntEvaluator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branevia.cheese.R
import com.branevia.cheese.base.BindingActivity
import com.branevia.cheese.custom.views.ControllableViewPager
import com.branevia.cheese.databinding.GalleryBinding
import com.branevia.cheese.pages.gallery.swipe.SwipeGalleryFragment
import com.branevia.cheese.pages.home.HomeActivity
import com.branevia.cheese.utils.ShareHelper
import com.branevia.cheese.utils.ok
import java.io.File
import org.jetbrains.anko.dip
import timber.log.Timber

class GridGalleryActivity : BindingActivity<GalleryBinding>(R.layout.activity_grid_gallery) {

    companion object {

        /**
         * Intent extra key holding the file path of the picture to open at launch; it is matched
         * against the loaded file paths, not used as an index.
         */
        private const val PICTURE_PATH = "PICTURE_PATH"

    }

    /**
     * Retained across configuration changes, so selectedIndex, the selection and selection mode
     * survive rotation; the adapter gets the same instance.
     */
    private lateinit var model: GridGalleryViewModel

    private lateinit var adapter: GalleryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        model = ViewModelProviders.of(this).get(GridGalleryViewModel::class.java)
        adapter = GalleryAdapter(this, model)

        // This must run before the index lookup below, because the paths come from model.pictures.
        // It also dereferences the swipe gallery fragment's view with !!, so that view must
        // already exist here.
        reloadPictures()

        // Initialize model; a recreated activity keeps the model's index instead of the intent's
        val initialPath = if (savedInstanceState == null) intent.getStringExtra(PICTURE_PATH) else null
        val paths = model.pictures.map { it.file.path }
        // When there is no extra, or the file is gone, indexOf gives -1 and the model's previous
        // index is kept. For example, a path found at position 4 selects index 4.
        val adjustToSelectedPicture = paths.indexOf(initialPath).takeIf { it != -1 }

        model.selectedIndex = adjustToSelectedPicture ?: model.selectedIndex

        // Delete option
        val deleteImageIcon = ContextCompat.getDrawable(this, R.drawable.ic_delete_forever)!!.run {
            DrawableCompat.wrap(this).also {
                DrawableCompat.setTint(it, Color.WHITE)
            }
        }

        // The delete icon sits at the end of the selection banner, because tapping the banner
        // deletes the selected pictures.
        findViewById<TextView>(R.id.selection_info).setCompoundDrawablesWithIntrinsicBounds(null, null, deleteImageIcon, null)

        // Initialize swipe gallery
        supportFragmentManager.findFragmentById(R.id.swipe_gallery)!!.view!!.run {
            // The pager starts collapsed and GONE, so animateSwipeGallery can grow it from zero
            // scale.
            scaleX = 0f
            scaleY = 0f
            visibility = View.GONE
        }

        // Check if any polaroid is selected
        if (model.selectedIndex != RecyclerView.NO_POSITION)
            // This reopens the pager after rotation, or for a picture named by the intent.
            animateSwipeGallery(true, model.selectedIndex)

        // Setting up adapter
        adapter.onItemClick = {
            if (model.isSelectionMode) {
                updateSelection(it)
            } else {
                // indexOf matches the clicked Picture by equality in model.pictures and returns -1
                // if it is absent.
                animateSwipeGallery(true, model.pictures.indexOf(it))
            }
        }
        // A long click always toggles the selection, and returning true consumes the event so no
        // normal click follows.
        adapter.onItemLongClick = {
            updateSelection(it)
            true
        }

        // Calculate columns
        val columnCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 5 else 3
        // This uses the full screen width from the system metrics. For example, 1080 px in
        // portrait gives 3 columns of 360 px thumbnails.
        adapter.thumbnailSize = Resources.getSystem().displayMetrics.widthPixels / columnCount

        // Update grid adapter
        findViewById<RecyclerView>(R.id.grid).run {
            this.adapter = this@GridGalleryActivity.adapter
            layoutManager = GridLayoutManager(this@GridGalleryActivity, columnCount)
        }

        // Adjust no content text size
        findViewById<TextView>(R.id.no_polaroid).run {
            val noPolaroid = this.text
            val message = SpannableString(noPolaroid)
            // Only the text before the first newline is shown at double size; without a newline
            // the text is left unchanged.
            val loc = noPolaroid.indexOf('\n')

            if (loc >= 0) {
                message.setSpan(RelativeSizeSpan(2f), 0, loc, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            this.text = message
        }

    }

    fun onGridGalleryViewClicked(view: View) {
        when (view.id) {
            R.id.share -> {
                shareSelectedPictures()
            }
            R.id.back -> {
                // Back closes the pager if it is showing; otherwise it finishes the activity.
                if (supportFragmentManager.findFragmentById(R.id.swipe_gallery)!!.view!!.visibility == View.VISIBLE) {
                    animateSwipeGallery(false)
                } else {
                    finish()
                }
            }
            R.id.delete -> {
                (supportFragmentManager.findFragmentById(R.id.swipe_gallery) as SwipeGalleryFragment).deleteCurrentPhoto()
            }
            R.id.selection_info -> {
                setSelectionInfoVisible(false)

                // The banner collapses first, then the selected files are deleted, and the list is
                // reloaded only 300 ms later.
                adapter.deleteSelectedPictures()

                view.postDelayed({
                    reloadPictures()
                }, 300L).ok()
            }
            R.id.take_photo -> {
                // Fragment.isVisible is false while its view is GONE, so this branch runs only
                // while the pager is shown.
                if (supportFragmentManager.findFragmentById(R.id.swipe_gallery)!!.isVisible) {
                    val controllablePager = supportFragmentManager.findFragmentById(R.id.swipe_gallery)!!
                            .view!!.findViewById<ControllableViewPager>(R.id.pager)
                    // The pager's currentItem is used as an index into model.pictures, so the
                    // pager's order must match the list order; challengeId may be null.
                    HomeActivity.trackEvent(model.pictures[controllablePager.currentItem].challengeId)
                } else {
                    // An empty id is reported when no single picture is open.
                    HomeActivity.trackEvent("")
                }

                finish()
            }
            else -> {
                Timber.d("Not managed view: ${view.id}")
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Files changed outside the app show up on return; on first start the list is loaded
        // twice, here and in onCreate.
        reloadPictures()
    }

    /**
     * Reloads every file in Pictures/<app_name>, oldest first, into model.pictures. It then
     * refreshes both the grid and the pager, and shows the empty message when nothing is left.
     */
    fun reloadPictures() {
        // The folder is Pictures/<app_name> on shared external storage.
        val imagesDirectory = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_name)
        )

        imagesDirectory.run {
            // mkdirs makes a missing folder exist so listFiles returns an array; listFiles can
            // still return null on an I/O error, and then the !! throws.
            mkdirs()
            listFiles()!!
        }.toList()
                .sortedBy { it.lastModified() }
                .toList()
                .map {
                    val exif = ExifInterface(it.path)
                    // challengeId is the EXIF unique-ID text before its first "/". For example,
                    // "x/7" gives "x", and a missing tag gives null.
                    val challengeId = exif.getAttribute(ExifInterface.TAG_IMAGE_UNIQUE_ID)?.split("/")?.getOrNull(0)

                    GridGalleryViewModel.Picture(it, challengeId)
                }
                .run {
                    model.setPictures(this)
                }

        adapter.notifyDataSetChanged()

        supportFragmentManager.findFragmentById(R.id.swipe_gallery)!!.view!!.findViewById<ControllableViewPager>(R.id.pager).run {
            adapter?.notifyDataSetChanged()
        }

        findViewById<TextView>(R.id.no_polaroid).run {
            // The empty message appears whenever nothing is left, including after the last picture
            // is deleted.
            visibility = if (model.pictures.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun updateSelection(picture: GridGalleryViewModel.Picture) {
        // This is read before the toggle, so the banner expands only on the change from zero
        // selected to one.
        val firstSelection = model.selectedPictures.isEmpty()

        adapter.toggleSelection(picture)

        when {
            model.selectedPictures.isEmpty() -> {
                setSelectionInfoVisible(false)
                // Clearing the last selection also leaves selection mode, so the next tap opens
                // the pager again.
                model.isSelectionMode = false
            }
            firstSelection -> {
                setSelectionInfoVisible(true)
            }
        }

        findViewById<TextView>(R.id.selection_info).text = resources.getQuantityString(R.plurals.selected, model.selectedPictures.size, model.selectedPictures.size)
    }

    private fun setSelectionInfoVisible(visible: Boolean) {
        // If the banner is already fully open, nothing happens, so it does not jump back to 0 and
        // regrow. Hiding has no such check and always animates down from 42 dp.
        if (visible && findViewById<TextView>(R.id.selection_info).height == dip(42)) return

        ValueAnimator.ofInt(if (visible) 0 else dip(42), if (visible) dip(42) else 0).apply {
            addUpdateListener { animator ->
                findViewById<TextView>(R.id.selection_info).run {
                    (layoutParams as ConstraintLayout.LayoutParams).height = animator.animatedValue as Int
                    // Assigning the params back triggers a new layout with the animated height.
                    layoutParams = layoutParams
                }
            }
        }.start()
    }

    fun animateSwipeGallery(show: Boolean, positionToShow: Int = RecyclerView.NO_POSITION) {
        if (positionToShow != RecyclerView.NO_POSITION) {
            // The pager jumps to the page without smooth scrolling before it is revealed.
            supportFragmentManager.findFragmentById(R.id.swipe_gallery)!!.view!!.findViewById<ControllableViewPager>(R.id.pager).setCurrentItem(positionToShow, false)
        }

        // Closing stores NO_POSITION so a recreated activity does not reopen the pager; showing
        // without a position falls back to index 0.
        model.selectedIndex = when {
            show != true -> RecyclerView.NO_POSITION
            positionToShow == RecyclerView.NO_POSITION -> 0
            else -> positionToShow
        }

        // Animate title bar
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animation ->
                val toolbarEndColor = ContextCompat.getColor(this@GridGalleryActivity, R.color.smoothWhite)
                // When showing, the button backgrounds fade from 255 to 0; at fraction 0.5 this
                // gives 127.
                val alpha = IntEvaluator().evaluate(animation.animatedFraction, if (show) {
                    255
                } else {
                    0
                }, if (show) {
                    0
                } else {
                    255
                })
                // When showing, the icon tint moves from black to smoothWhite; hiding reverses it.
                val color = ArgbEvaluator().evaluate(animation.animatedFraction, if (show) {
                    Color.BLACK
                } else {
                    toolbarEndColor
                }, if (show) {
                    toolbarEndColor
                } else {
                    Color.BLACK
                }) as Int

                findViewById<ImageButton>(R.id.back).run {
                    background.alpha = alpha

                    DrawableCompat.setTint(drawable, color)
                }

                findViewById<ImageButton>(R.id.share).run {
                    background.alpha = alpha

                    DrawableCompat.setTint(drawable, color)
                }

                findViewById<ImageButton>(R.id.take_photo).run {
                    background.alpha = alpha

                    DrawableCompat.setTint(drawable, color)
                }

                findViewById<ImageButton>(R.id.delete).run {
                    // The delete button fades opposite to the backgrounds, from invisible to
                    // opaque while the pager opens.
                    this.alpha = 1f - (alpha.toFloat() / 255)
                }
            }
        }.start()

        if (show) {
            // The pager resets to zero scale and alpha before it becomes VISIBLE, so it grows from
            // nothing.
            supportFragmentManager.findFragmentById(R.id.swipe_gallery)!!.view!!.run {
                scaleX = 0f
                scaleY = 0f
                alpha = 0f
                visibility = View.VISIBLE
            }
        }

        val scale = if (show) 1f else 0f

        supportFragmentManager.findFragmentById(R.id.swipe_gallery)!!.view!!.run {
            animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .alpha(scale)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .withEndAction {
                        if (!show) {
                            // The view becomes GONE only after the shrink finishes, so the closing
                            // animation stays visible.
                            supportFragmentManager.findFragmentById(R.id.swipe_gallery)!!.view!!.visibility = View.GONE
                        }
                    }
                    .start()
        }

        // The backdrop fades with the same target as the pager.
        findViewById<View>(R.id.swipe_gallery_background)
                .animate()
                .alpha(scale)
                .start()
    }

    private fun shareSelectedPictures() {
        if (model.pictures.isEmpty())
            return

        if (supportFragmentManager.findFragmentById(R.id.swipe_gallery)!!.view!!.visibility == View.VISIBLE) {
            // Share current picture
            val currentPicture = model.pictures[supportFragmentManager.findFragmentById(R.id.swipe_gallery)!!.view!!
                    .findViewById<ControllableViewPager>(R.id.pager).currentItem]
            // A single picture without a challengeId is not shared.
            if (currentPicture.challengeId != null) {
                ShareHelper.shareImage(this, currentPicture.file, null)
            }
        } else {
            when (model.selectedPictures.size) {
                0 -> {
                    // Tapping share with nothing selected enters selection mode and shows a zero
                    // count; a later tap shares whatever is then selected.
                    model.isSelectionMode = true
                    adapter.refreshSelectionViews()

                    findViewById<TextView>(R.id.selection_info).text = resources.getQuantityString(R.plurals.selected, 0, 0)

                    setSelectionInfoVisible(true)
                }
                1 -> {
                    if (model.selectedPictures[0].challengeId != null) {
                        ShareHelper.shareImage(this, model.selectedPictures[0].file, null)
                    }
                }
                else -> {
                    // Several pictures are shared without the challengeId check used for one.
                    ShareHelper.shareImages(this, *model.selectedPictures.map { it.file }.toTypedArray())
                }
            }
        }
    }

}
