/*
 * Makes a tap on a frame tile pass the tile's current frame, which may be null for an empty slot,
 * to Frame.Companion.select.
 */
package com.branevia.cheese.pages.home;

import android.view.View;

import com.branevia.cheese.custom.views.FrameView;
import com.branevia.cheese.frame.Frame;

final class FrameClickListener implements View.OnClickListener {
	final FrameView frameView;

	@Override
	public final void onClick(View v) {
		Frame.Companion.select(frameView.getFrame());
	}

	FrameClickListener(FrameView frameView) {
		this.frameView = frameView;
	}
}
