package com.branevia.cheese.pages.home;

import androidx.lifecycle.Observer;

/**
 * Passes each countdown value to the activity's updateCounter unchanged.
 */
final class HomeViewModel$IntObserver<T> implements Observer<Integer> {
	final HomeActivity activity;

	@Override
	public final void onChanged(Integer t) {
		activity.updateCounter(t);
	}

	HomeViewModel$IntObserver(HomeActivity activity) {
		this.activity = activity;
	}
}
