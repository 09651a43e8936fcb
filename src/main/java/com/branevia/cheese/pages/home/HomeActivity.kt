/*
 * Runs the camera screen: onCreate gets the HomeViewModel, binds it and wires every control to the
 * pages state, the preferences and the camera helper. A capture happens in two steps. The shutter
 * button sets captureRequested and starts a countdown, and updateCounter, once called with null
 * while that flag is set, takes and saves the snapshot. onResume checks the permissions before
 * opening the camera and consumes the challenge id held in the companion. Photo, purchase and logo
 * preference changes all end in updateLogo, which decides from the current user and
 * prefs.showLogo.
 */
package com.branevia.cheese.pages.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.bumptech.glide.Glide
import com.branevia.cheese.R
import com.branevia.cheese.base.BindingActivity
import com.branevia.cheese.camera.CameraController
import com.branevia.cheese.camera.PreferencesHelper
import com.branevia.cheese.custom.views.CircularStateButton
import com.branevia.cheese.custom.views.PolaroidPictureView
import com.branevia.cheese.databinding.HomeBinding
import com.branevia.cheese.frame.Challenge
import com.branevia.cheese.frame.Frame
import com.branevia.cheese.frame.User
import com.branevia.cheese.pages.gallery.grid.GridGalleryActivity
import com.branevia.cheese.pages.settings.SettingsActivity
import com.branevia.cheese.rating.RatingDialogFragment
import com.branevia.cheese.utils.SwipeTouchListener
import com.branevia.cheese.viewmodels.AuthViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Flash
import com.rd.PageIndicatorView
import timber.log.Timber

/**
 * The camera screen: shows the challenge on the polaroid, counts down and takes the picture.
 */
class HomeActivity : BindingActivity<HomeBinding>(R.layout.activity_home) {

    lateinit var viewModel: HomeViewModel
    private lateinit var polaroid: PolaroidPictureView

    // Typed as a value: in a qualified call Kotlin takes Companion for the nested class.
    private val prefs: PreferencesHelper.Companion = PreferencesHelper.Companion
    /**
     * A null value is treated as signed out, as in the photo button below.
     */
    private val users = (AuthViewModel.Companion as AuthViewModel.Companion).userLiveData

    // Set by take_photo, so only the countdown the user started ends in a picture
    private var captureRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider returns the same HomeViewModel across configuration changes of this
        // activity; the factory is given the activity.
        viewModel = ViewModelProviders.of(this, HomeViewModel.Factory(this)).get(HomeViewModel::class.java)
        lifecycle.addObserver(viewModel)
        // The owner is set before the view model, so the binding observes the daily challenge
        // LiveData from its first pass.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        binding.cameraOverlay.setPresenter(prefs)
        val pages = viewModel.pagesViewModel
        polaroid = findViewById(R.id.polaroid)

        findViewById<View>(R.id.take_photo).setOnClickListener {
            // While a countdown runs, a press calls addToCountdown; captureRequested is set only
            // when a new countdown starts.
            if (pages.running) pages.addToCountdown() else {
                captureRequested = true
                pages.startCountdown()
            }
        }
        findViewById<View>(R.id.next)?.setOnClickListener { pages.showPicture(null, users.value) }
        findViewById<View>(R.id.prev)?.setOnClickListener { pages.popHistory() }
        polaroid.setOnTouchListener(object : SwipeTouchListener(this) {
            override fun handleDown(event: android.view.MotionEvent?) = true
            // A left swipe does what next does, and a right swipe what prev does.
            override fun onSwipeLeft() = pages.showPicture(null, users.value)
            override fun onSwipeRight() = pages.popHistory()
            override fun onSwipeUp() {}
            override fun onSingleTap() {}
        })
        // Both header views toggle the state that HomeBindingImpl turns into their tint.
        binding.headerSupport.setOnClickListener { pages.toggleDailyChallenge() }
        binding.headerTitle.setOnClickListener { pages.toggleDailyChallenge() }
        findViewById<View>(R.id.open_library).setOnClickListener {
            // lastPicturePath is read at click time, so the gallery gets the most recent picture.
            startActivity(Intent(this, GridGalleryActivity::class.java)
                .putExtra("PICTURE_PATH", CameraController.companion.lastPicturePath))
        }

        // Camera controls: the saved setting first, then the listener, which is called back at once
        findViewById<CircularStateButton>(R.id.change_timer).apply {
            // indexOf gives -1 for a saved value not in TIMER_SECONDS, which coerceAtLeast turns
            // into 0; for example, a stored 3 shows as 0 seconds.
            state = TIMER_SECONDS.indexOf(prefs.timer.preference).coerceAtLeast(0)
            addStateListener {
                prefs.timer.save(TIMER_SECONDS[it])
                // Written to both the preference and the pages state, so the next countdown uses
                // it.
                pages.secondsLeft = TIMER_SECONDS[it]
                text = getString(R.string.label_timer) + " " + TIMER_SECONDS[it]
            }
        }
        findViewById<CircularStateButton>(R.id.change_flash).apply {
            // A stored Flash outside FLASH_MODES falls back to index 0, AUTO.
            state = FLASH_MODES.indexOf(Flash.valueOf(prefs.flash.preference)).coerceAtLeast(0)
            addStateListener {
                prefs.flash.save(FLASH_MODES[it].name)
                viewModel.cameraHelper.setFlash(FLASH_MODES[it])
                text = FLASH_MODES[it].name
            }
        }
        findViewById<View>(R.id.change_camera).setOnClickListener { viewModel.cameraHelper.updateFacing() }

        // Frames sheet
        val framesSheet = BottomSheetBehavior.from(findViewById<View>(R.id.frames_bottom_sheet))
        val framesPager = findViewById<ViewPager>(R.id.frames_pager)
        val indicator = findViewById<PageIndicatorView>(R.id.frames_indicator)
        val frames = FramePagerAdapter(this, framesPager, indicator)
        framesPager.adapter = frames
        framesPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Adding listCount keeps the left side non-negative, since -1 % n is -1 in Kotlin; for
            // example, with listCount 4, position 0 gives 3 and position 5 gives 0.
            override fun onPageSelected(position: Int) {
                // Looping pages 0 and count - 1 stand for the last and the first page
                indicator.selection = (position - 1 + frames.listCount) % frames.listCount
            }
        })
        findViewById<View>(R.id.change_frame).setOnClickListener { framesSheet.state = BottomSheetBehavior.STATE_EXPANDED }

        // Categories sheet: each text toggles its category, the switch the kid-friendly filter
        val categoriesSheet = BottomSheetBehavior.from(findViewById<View>(R.id.categories_bottom_sheet))
        findViewById<View>(R.id.open_categories).setOnClickListener { categoriesSheet.state = BottomSheetBehavior.STATE_EXPANDED }
        val sheet = binding.cameraOverlay
        // Each click stores the negation of the current value, so two clicks restore it.
        mapOf(sheet.option1 to prefs.categoryMime, sheet.option2 to prefs.categoryMood, sheet.title to prefs.categoryEmoji,
            sheet.subtitle to prefs.categoryExpression, sheet.option3 to prefs.categoryMovieTv, sheet.option4 to prefs.categoryMusic
        ).forEach { (view, pref) -> view.setOnClickListener { pref.save(!pref.preference) } }
        // This is the kid-friendly preference that Challenge.of reads when drawing a challenge.
        sheet.toggle.setOnCheckedChangeListener { _, checked -> prefs.kidFriendly.save(checked) }
        sheet.root.findViewById<View>(R.id.check).setOnClickListener { categoriesSheet.state = BottomSheetBehavior.STATE_HIDDEN }

        // Profile photo: sign in, or the settings once signed in
        findViewById<View>(R.id.photo).setOnClickListener {
            if (users.value == null) viewModel.authViewModel.signIn()
            else startActivity(Intent(this, SettingsActivity::class.java))
        }
        prefs.showLogo.observe(this) { updateLogo() }

        // Permissions panel
        findViewById<View>(R.id.permissions_required).setOnClickListener {
            ActivityCompat.requestPermissions(this, PERMISSIONS, RC_PERMISSIONS)
        }

        // Shown only on a fresh start, not after recreation, from the fifth counted launch until
        // the app is rated.
        if (savedInstanceState == null && prefs.launchedCounter.preference >= 5 && !prefs.haveRatedApp.preference) {
            RatingDialogFragment.companion.newInstance().show(supportFragmentManager, "RatingDialogFragment")
        }
    }

    override fun onResume() {
        super.onResume()
        // Both permissions must be granted; with either one missing, the panel stays visible and
        // the camera is not opened.
        val granted = PERMISSIONS.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
        findViewById<View>(R.id.permissions_required).visibility = if (granted) View.GONE else View.VISIBLE
        if (granted) findViewById<CameraView>(R.id.camera).open()

        // The id is read and cleared before use, so each one is handled at most once, even when
        // the lookup finds nothing.
        val id = pendingChallengeId
        pendingChallengeId = null
        if (!id.isNullOrEmpty()) {
            FirebaseAnalytics.getInstance(this).logEvent("open_challenge", Bundle().apply { putString("id", id) })
            // A catalogue hit is shown at once; otherwise the document is fetched and shown only
            // if it exists.
            val known = Challenge.findById(id)
            if (known != null) viewModel.pagesViewModel.picture.value = known
            else FirebaseFirestore.getInstance().collection("challenges").document(id).get().addOnSuccessListener {
                if (it.exists()) viewModel.pagesViewModel.picture.value = Challenge.toChallenge(it)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, as when the request is interrupted, counts as not granted.
        if (requestCode == RC_PERMISSIONS && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            findViewById<View>(R.id.permissions_required).visibility = View.GONE
            findViewById<CameraView>(R.id.camera).open()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded, whatever its request code.
        viewModel.authViewModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Puts the challenge on screen in the challenge pager; the polaroid's title gets it only when
     * the picture is taken, so the name reads once.
     */
    fun takePhoto(challenge: Challenge?) {
        val pager = findViewById<ViewPager>(R.id.challenge_pager)
        // A fresh adapter per challenge replaces the old pages, and the pager then opens on item
        // 1.
        pager.adapter = ChallengePagerAdapter(this, challenge)
        pager.currentItem = 1
        pager.visibility = View.VISIBLE
        // Clearing the title keeps the previous picture's name off the polaroid while the new
        // challenge shows in the pager.
        polaroid.findViewById<TextView>(R.id.title).text = null
    }

    /**
     * Shows each second of the countdown; at its end the picture the user asked for is taken.
     */
    fun updateCounter(count: Int?) {
        val counter = findViewById<TextView>(R.id.counter)
        // A null count clears the text and hides the counter; INVISIBLE keeps its space in the
        // layout.
        counter.text = count?.toString()
        counter.visibility = if (count == null) View.INVISIBLE else View.VISIBLE
        // Only a null count with the flag set gets past here. The flag is cleared first, so a
        // repeated null takes no second picture.
        if (count != null || !captureRequested) return
        captureRequested = false
        // With no shutterPlayer no sound plays, but the capture goes on.
        viewModel.shutterPlayer?.start()
        // The title, in the frame's style, takes the pager's place and is saved with the picture
        polaroid.findViewById<TextView>(R.id.title).text = viewModel.selection?.name?.localized
        findViewById<View>(R.id.challenge_pager).visibility = View.INVISIBLE
        val picture = polaroid.findViewById<ImageView>(R.id.picture)
        // Both callbacks put their bitmap into the picture view; only the second schedules the
        // save.
        viewModel.cameraHelper.takeSnapshot({ picture.setImageBitmap(it) }, {
            picture.setImageBitmap(it)
            // Drawn in the background once the polaroid is laid out again with the picture and title
            polaroid.post {
                // viewModel.selection and Frame.current are read when the posted block runs, not
                // when the shot was taken.
                CameraController.companion.saveChallengeAsync(polaroid, viewModel.selection, Frame.current,
                    viewModel.cameraHelper.isLandscape)
            }
        })
    }

    fun updatePhoto(user: User?) {
        val photo = findViewById<ImageView>(R.id.photo)
        // When signed out or without a photo URL, the default icon is shown.
        if (user?.photoUrl != null) Glide.with(this).load(user.photoUrl).into(photo)
        else photo.setImageResource(R.drawable.ic_photo)
        updateLogo()
    }

    fun onPurchasesChanged(purchases: List<Purchase>?) {
        // The purchase list is not read; updateLogo picks up pro status through the user.
        updateLogo()
    }

    fun onSkuDetailsLoaded(skuDetails: List<SkuDetails>?) {
        Timber.d("Subscriptions offered: %s", skuDetails?.map { it.sku })
    }

    // The user's logo when the profile has one, else the app's; hidden only for a pro user who
    // switched SHOW_LOGO off
    private fun updateLogo() {
        val user = users.value
        val logo = polaroid.findViewById<ImageView>(R.id.logo)
        if (user?.logo != null) logo.setImageBitmap(user.logo) else logo.setImageResource(R.drawable.ic_logo)
        // With no user or no scale, the logo is drawn at 1; scaleY copies scaleX so the logo
        // scales evenly.
        logo.scaleX = user?.logoScale ?: 1f
        logo.scaleY = logo.scaleX
        logo.visibility = if (user != null && user.hasPro() && !prefs.showLogo.preference) View.INVISIBLE else View.VISIBLE
    }

    companion object {
        /**
         * A button's state indexes these lists, so it must stay below the list size.
         */
        private val TIMER_SECONDS = listOf(0, 5, 10)
        private val FLASH_MODES = listOf(Flash.AUTO, Flash.ON, Flash.OFF)
        private val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        private const val RC_PERMISSIONS = 1

        // Kept until home is resumed, so it also reaches a home that was already running
        private var pendingChallengeId: String? = null

        /**
         * A later call before onResume replaces an earlier id; a null or empty id is cleared there
         * without effect.
         */
        fun openChallenge(id: String?) {
            pendingChallengeId = id
        }

        /**
         * Back from the gallery with the picture's challenge, reported once home shows it.
         */
        fun trackEvent(challengeId: String?) = openChallenge(challengeId)
    }
}
