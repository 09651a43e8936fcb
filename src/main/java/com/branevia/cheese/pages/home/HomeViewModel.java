/*
 * Holds the home screen's camera controller, shutter sound and chosen challenge, and connects
 * LiveData from the challenge, auth and billing view models to HomeActivity. The constructor gets
 * those view models from the activity's providers, then attachActivity creates the camera
 * controller and registers the observers. When the user or the purchases change, refresh hands the
 * current purchases to the current user once both are known. The camera is closed on pause and
 * destroyed on destroy, and the shutter player is released when the view model is cleared.
 */
package com.branevia.cheese.pages.home;

import android.media.MediaPlayer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.otaliastudios.cameraview.CameraView;
import com.branevia.cheese.IdResources;
import com.branevia.cheese.R;
import com.branevia.cheese.camera.CameraController;
import com.branevia.cheese.frame.Challenge;
import com.branevia.cheese.frame.User;
import com.branevia.cheese.viewmodels.AuthViewModel;
import com.branevia.cheese.viewmodels.BillingViewModel;
import com.branevia.cheese.viewmodels.ChallengeViewModel;

import java.util.List;

public final class HomeViewModel extends ViewModel implements LifecycleObserver {

	private final ChallengeViewModel pagesViewModel;
	private final AuthViewModel authViewModel;
	private final BillingViewModel billingViewModel;
	private final MediaPlayer shutterPlayer;
	/**
	 * Replaced by a new controller each time a different activity is attached.
	 */
	public CameraController cameraHelper;

	private Challenge selection;
	/**
	 * The last attached activity, compared with equals so a repeat attachment is skipped.
	 */
	private HomeActivity homeActivity;

	public HomeViewModel(HomeActivity activity) {
		pagesViewModel = ViewModelProviders.of(activity).get(ChallengeViewModel.class);
		authViewModel = ViewModelProviders.of(activity, new AuthViewModel.Factory(activity)).get(
			AuthViewModel.class);
		billingViewModel = ViewModelProviders.of(
			activity, new BillingViewModel.BillingViewModelFactory(
				activity
			)
		).get(BillingViewModel.class);
		shutterPlayer = MediaPlayer.create(activity, R.raw.camera_shutter);
		// Called from the constructor, so the camera controller and every observer exist once
		// construction ends.
		attachActivity(activity);
	}

	public final ChallengeViewModel getPagesViewModel() {
		return pagesViewModel;
	}

	public final AuthViewModel getAuthViewModel() {
		return authViewModel;
	}

	public final MediaPlayer getShutterPlayer() {
		return shutterPlayer;
	}

	public final CameraController getCameraHelper() {
		return cameraHelper;
	}

	public final Challenge getSelection() {
		return selection;
	}

	public final void setSelection(Challenge selection) {
		this.selection = selection;
	}

	public final void attachActivity(final HomeActivity activity) {
		// Attaching the same activity again would register each observer a second time.
		if (activity.equals(homeActivity)) return;
		homeActivity = activity;
		CameraView cameraView = (CameraView) activity.findViewById(IdResources.camera);
		cameraHelper = new CameraController(activity, cameraView);

		pagesViewModel.getPicture().observe(activity, new Observer<Challenge>() {
			@Override
			public final void onChanged(Challenge challenge) {
				// The selection is stored first, so getSelection already returns this challenge
				// while takePhoto runs.
				setSelection(challenge);
				activity.takePhoto(challenge);
			}
		});

		pagesViewModel.getCountdown().observe(activity, new CountdownObserver(
			activity
		));

		AuthViewModel.Companion.getUserLiveData().observe(activity, new Observer<User>() {
			@Override
			public final void onChanged(User user) {
				activity.updatePhoto(user);
				refresh();
			}
		});

		billingViewModel.getPurchases().observe(activity, new Observer<List<? extends Purchase>>() {
			@Override
			public final void onChanged(List<? extends Purchase> purchases) {
				activity.onPurchasesChanged(purchases);
				refresh();
			}
		});

		billingViewModel.getSkuDetails().observe(activity, new SkuDetailsObserver(
			activity
		));
	}

	private void refresh() {
		// Example: with a user but no purchases loaded yet nothing happens, and the refresh from
		// the purchases observer applies them later.
		if (AuthViewModel.Companion.getUserLiveData().getValue() != null &&
			billingViewModel.getPurchases().getValue() != null
		) {
			User user = AuthViewModel.Companion.getUserLiveData().getValue();
			user.updatePurchases(billingViewModel.getPurchases().getValue());
		}
	}

	@Override
	protected void onCleared() {
		// MediaPlayer.create returns null when it cannot create the player, so a null player is
		// skipped.
		if (shutterPlayer != null) {
			shutterPlayer.release();
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	public final void onPause() {
		cameraHelper.getCameraView().close();
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public final void onDestroy() {
		cameraHelper.getCameraView().destroy();
	}

	static final class CountdownObserver implements Observer<Integer> {
		final HomeActivity activity;

		@Override
		public final void onChanged(Integer t) {
			activity.updateCounter(t);
		}

		CountdownObserver(HomeActivity activity) {
			this.activity = activity;
		}
	}

	static final class SkuDetailsObserver implements Observer<List<? extends SkuDetails>> {
		final HomeActivity activity;

		@Override
		public final void onChanged(List<? extends SkuDetails> t) {
			activity.onSkuDetailsLoaded(t);
		}

		SkuDetailsObserver(HomeActivity activity) {
			this.activity = activity;
		}
	}

	/**
	 * Lets the providers build this view model with its activity argument, which a no-argument
	 * default factory cannot supply.
	 */
	public static final class Factory implements ViewModelProvider.Factory {
		private final HomeActivity activity;

		public Factory(HomeActivity activity) {
			this.activity = activity;
		}

		@Override
		@SuppressWarnings("unchecked")
		public <T extends ViewModel> T create(Class<T> modelClass) {
			return (T) new HomeViewModel(activity);
		}
	}
}
