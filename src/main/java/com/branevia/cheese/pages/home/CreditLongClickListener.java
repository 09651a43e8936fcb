/*
 * Shows a credit dialog when a frame tile is long-pressed, naming the tile's frame author and
 * link, with a button that opens that link in a browser. A null frame, author or link falls back
 * to the app name or a fixed web address. The dialog is built through Anko's alert with a builder
 * callback, and the activity that hosts it and starts the browser is taken from the owning
 * adapter.
 */
package com.branevia.cheese.pages.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.branevia.cheese.R;
import com.branevia.cheese.custom.views.FrameView;
import com.branevia.cheese.frame.Frame;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AlertBuilder;

final class CreditLongClickListener implements View.OnLongClickListener {
	final FrameView frameView;
	final FramePagerAdapter adapter;

	CreditLongClickListener(
		FrameView frameView,
		FramePagerAdapter adapter,
		int position,
		String frameId
	) {
		this.frameView = frameView;
		this.adapter = adapter;
	}

	@Override
	public final boolean onLongClick(View v) {
		ComponentActivity activity = FramePagerAdapter.getActivity(adapter);
		org.jetbrains.anko.AndroidDialogsKt.alert(activity, "", frameView.getContext().getString(R.string.credit),
			new Function1<AlertBuilder<? extends DialogInterface>, Unit>() {
				@Override
				public Unit invoke(AlertBuilder<? extends DialogInterface> builder) {
					Context context = frameView.getContext();
					Frame frame = frameView.getFrame();
					String author;
					// The assignment inside the condition reads the author once; a missing frame
					// and a frame with a null author both take the app name.
					if (frame == null || (author = frame.getAuthor()) == null) {
						author = frameView.getContext().getString(
							R.string.app_name
						);
					}
					// The frame is read again here and in the button callback, so the button uses
					// whatever frame the tile holds when it is pressed.
					Frame linkFrame = frameView.getFrame();
					String authorLink;
					if (linkFrame == null || (authorLink = linkFrame.getAuthor_link()) == null) {
						authorLink = "www.studio.example";
					}
					builder.setMessage(context.getString(
						R.string.credit_message,
						author,
						authorLink
					));
					builder.positiveButton(R.string.visit, new Function1<DialogInterface, Unit>() {
						@Override
						public Unit invoke(DialogInterface dialog) {
							Frame frame = frameView.getFrame();
							String url;
							if (frame == null || (url = frame.getAuthor_link()) == null) {
								url = "www.studio.example";
							}
							String finalUrl =
								!url.startsWith("http") ? "http://" + url : url;
							FramePagerAdapter.getActivity(adapter).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)));
							return Unit.INSTANCE;
						}
					});
					return Unit.INSTANCE;
				}
			}).show();

		// Returning true consumes the long press, so the tile's ordinary click listener does not
		// also fire.
		return true;
	}
}
