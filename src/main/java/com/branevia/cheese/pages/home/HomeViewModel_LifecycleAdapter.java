/*
 * Forwards lifecycle events to HomeViewModel: ON_PAUSE calls onPause and ON_DESTROY calls
 * onDestroy, and when a MethodCallsLogger is given each call runs only if the logger approves it.
 * The pass for any-event methods returns at once, because neither method listens to every event.
 */
package com.branevia.cheese.pages.home;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class HomeViewModel_LifecycleAdapter implements GeneratedAdapter {
	final HomeViewModel viewModel;

	HomeViewModel_LifecycleAdapter(HomeViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
		boolean hasLogger = logger != null;
		if (onAny) {
			return;
		}
		if (event == Lifecycle.Event.ON_PAUSE) {
			if (!hasLogger || logger.approveCall("onPause", 1)) {
				viewModel.onPause();
			}
			return;
		}
		if (event == Lifecycle.Event.ON_DESTROY) {
			if (!hasLogger || logger.approveCall("onDestroy", 1)) {
				viewModel.onDestroy();
			}
			return;
		}
	}
}
