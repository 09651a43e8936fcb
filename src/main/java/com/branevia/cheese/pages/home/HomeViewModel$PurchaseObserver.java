package com.branevia.cheese.pages.home;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Registered on the billing SKU details; each list goes to the activity's onSkuDetailsLoaded
 * unchanged.
 */
final class HomeViewModel$PurchaseObserver<T> implements Observer<List<? extends SkuDetails>> {
	final HomeActivity activity;

	@Override
	public final void onChanged(List<? extends SkuDetails> t) {
		activity.onSkuDetailsLoaded(t);
	}

	HomeViewModel$PurchaseObserver(HomeActivity activity) {
		this.activity = activity;
	}
}
