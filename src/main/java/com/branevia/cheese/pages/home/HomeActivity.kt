package com.branevia.cheese.pages.home

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.branevia.cheese.R
import com.branevia.cheese.base.BindingActivity
import com.branevia.cheese.camera.PreferencesHelper
import com.branevia.cheese.databinding.HomeBinding
import com.branevia.cheese.frame.Challenge
import com.branevia.cheese.frame.User

/**
 * The camera screen: shows the challenge on the polaroid, counts down and takes the picture.
 */
class HomeActivity : BindingActivity<HomeBinding>(R.layout.activity_home) {

    lateinit var viewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, HomeViewModel.Factory(this)).get(HomeViewModel::class.java)
        lifecycle.addObserver(viewModel)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        binding.cameraOverlay.setPresenter(PreferencesHelper.Companion)
    }

    fun takePhoto(challenge: Challenge?) {
    }

    fun updateCounter(count: Int?) {
    }

    fun updatePhoto(user: User?) {
    }

    fun onPurchasesChanged(purchases: List<Purchase>?) {
    }

    fun onSkuDetailsLoaded(skuDetails: List<SkuDetails>?) {
    }

    companion object {
        fun openChallenge(id: String?) {
        }

        fun trackEvent(challengeId: String?) {
        }
    }
}
