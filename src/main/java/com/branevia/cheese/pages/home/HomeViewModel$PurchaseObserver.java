package com.branevia.cheese.pages.home;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.h;

import java.util.List;

/**
 * Registered on the billing SKU details; each list goes to the activity's onSkuDetailsLoaded
 * unchanged.
 */
final class HomeViewModel$PurchaseObserver<T> implements Observer<List<? extends h>> {
	final HomeActivity activity;

	@Override
	public final void onChanged(List<? extends h> t) {
		activity.onSkuDetailsLoaded(t);
	}

	HomeViewModel$PurchaseObserver(HomeActivity activity) {
		this.activity = activity;
	}
}
