/*
 * Shows every frame in a looping pager, six per page: an empty frame first, then the signed-in
 * user's frames, then the shared frames. The constructor builds the pages and subscribes to the
 * shared frames, the signed-in user and that user's frame list, and each change rebuilds the pages
 * through reset. instantiateItem inflates a page, binds its six FrameViews and adds them to a
 * shared set, and destroyItem takes the page's views back out of it. The stored frame id observer
 * walks that set to move the check mark to the tile whose frame id matches.
 */
package com.branevia.cheese.pages.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.branevia.cheese.IdResources;
import com.branevia.cheese.R;
import com.branevia.cheese.camera.PreferencesHelper;
import com.branevia.cheese.custom.views.FrameView;
import com.branevia.cheese.frame.Frame;
import com.branevia.cheese.frame.User;
import com.branevia.cheese.viewmodels.AuthViewModel;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FramePagerAdapter extends LoopingPagerAdapter<List<? extends Frame>> {
	public static final Companion Companion = new Companion();

	private final ComponentActivity activity;
	private final ViewPager viewPager;
	private final PageIndicatorView indicator;
	/**
	 * A HashSet, so adding the same view twice keeps one entry; it holds the tiles of pages that
	 * are currently attached.
	 */
	private HashSet<FrameView> frameViews = new HashSet<>();
	/**
	 * The frame list of the user currently observed, replaced when the signed-in user changes.
	 */
	private LiveData<ArrayList<Frame>> userFrames;

	@SuppressWarnings("unchecked")
	public FramePagerAdapter(
		ComponentActivity activity,
		ViewPager viewPager,
		PageIndicatorView indicator
	) {
		// The raw cast only changes the static type to what the superclass expects; because
		// generics are erased, nothing is copied or checked.
		super(activity, (List<List<? extends Frame>>) (List) Companion.buildPages(), true);
		this.activity = activity;
		this.viewPager = viewPager;
		this.indicator = indicator;

		Frame.Companion.getFrames().observe(this.activity, new Observer<List<? extends Frame>>() {
			@Override
			public final void onChanged(List<? extends Frame> frames) {
				reset();
			}
		});

		AuthViewModel.Companion.getUserLiveData().observe(this.activity, new Observer<User>() {
			@Override
			public final void onChanged(User user) {
				reset();

				// Only the current user's frames are followed.
				if (userFrames != null) {
					// removeObservers drops every observer this activity holds on the old list, so
					// a former user's frames no longer trigger a reset.
					userFrames.removeObservers(FramePagerAdapter.this.activity);
				}
				if (user != null) {
					userFrames = user.getFrames();
					if (userFrames != null) {
						userFrames.observe(FramePagerAdapter.this.activity, new Observer<ArrayList<Frame>>() {
							@Override
							public final void onChanged(ArrayList<Frame> frames) {
								reset();
							}
						});
					}
				}
			}
		});

		PreferencesHelper.Companion.getFrameId().observe(this.activity, new Observer<String>() {
			@Override
			public final void onChanged(String id) {
				for (FrameView frameView : frameViews) {
					ImageView check = (ImageView) frameView.findViewById(IdResources.check);
					Frame frame = frameView.getFrame();
					// TextUtils.equals treats two nulls as equal, so a tile with no frame shows
					// its check while no frame id is stored.
					check.setVisibility(TextUtils.equals(frame != null ? frame.getId() : null, id) ? View.VISIBLE : View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * Static accessor that lets CreditLongClickListener reach the hosting activity.
	 */
	public static final ComponentActivity getActivity(FramePagerAdapter adapter) {
		return adapter.activity;
	}

	@Override
	protected View inflateView(int position, ViewGroup container, int viewType) {
		return LayoutInflater.from(activity).inflate(R.layout.item_frames, container, false);
	}

	@Override
	protected void bindView(View convertView, int position, int viewType) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = LayoutInflater.from(activity).inflate(R.layout.item_frames, container, false);
		container.addView(itemView);
		// Read once for each page; later changes reach existing tiles only through the frame id
		// observer.
		String frameId = (String) PreferencesHelper.Companion.getFrameId().getPreference();
		ArrayList<FrameView> frameViews = CollectionsKt.arrayListOf(
			(FrameView) itemView.findViewById(IdResources.frame_1),
			(FrameView) itemView.findViewById(IdResources.frame_2),
			(FrameView) itemView.findViewById(IdResources.frame_3),
			(FrameView) itemView.findViewById(IdResources.frame_4),
			(FrameView) itemView.findViewById(IdResources.frame_5),
			(FrameView) itemView.findViewById(IdResources.frame_6)
		);
		// These views are kept so the frame id observer can update their check marks later.
		// destroyItem removes them with their page.
		this.frameViews.addAll(frameViews);
		int index = 0;
		for (FrameView frameView : frameViews) {
			// Example: 8 frames make pages of 6 and 2, so on the second page getOrNull gives null
			// to the tiles at index 2 to 5.
			List<? extends Frame> page = getItem(wrapPosition(position));
			frameView.setFrame(page != null ? CollectionsKt.getOrNull(page, index) : null);
			ImageView check = (ImageView) frameView.findViewById(IdResources.check);
			Frame frame = frameView.getFrame();
			check.setVisibility(TextUtils.equals(frame != null ? frame.getId() : null, frameId) ? View.VISIBLE : View.GONE);
			frameView.setOnClickListener(new FrameClickListener(frameView));
			frameView.setOnLongClickListener(new CreditLongClickListener(frameView, this, position, frameId));
			index++;
		}

		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// Only the direct children of the page root are looked up in the set.
		for (int i = 0; i < ((ViewGroup) object).getChildCount(); i++) {
			frameViews.remove(((ViewGroup) object).getChildAt(i));
		}
	}

	@SuppressWarnings("unchecked")
	private void reset() {
		setItemList((List) Companion.buildPages());
		indicator.setCount(getListCount());
		// Position 1 is the first real page while the pager loops, because wrapPosition maps 1 to
		// 0.
		viewPager.setCurrentItem(1);
	}

	// Maps a pager position to a page of the item list while the pager loops
	private int wrapPosition(int position) {
		// Only while isInfinite and canInfinite hold. With getCount() = 5 (three pages): 0 → 2, the last page; 1..3 → 0..2;
		// 4 → 0.
		if (isInfinite && canInfinite) {
			if (position == 0) {
				// getCount() includes one extra position at each end of the real pages, so
				// getCount() - 3 is the index of the last real page.
				position = (getCount() - 1) - 2;
			} else if (position > getCount() - 2) {
				position = 0;
			} else {
				position--;
			}
		}
		return position;
	}

	public static final class Companion {
		private Companion() {
		}

		// Collects all available frames and splits them into pages of six
		public final List<List<Frame>> buildPages() {
			ArrayList<Frame> frames = new ArrayList<>();
			// The empty frame always takes the first slot, so the list is never empty and at least
			// one page is built.
			frames.add(Frame.Companion.getEmpty());
			User user = AuthViewModel.Companion.getUserLiveData().getValue();
			if (user != null) {
				LiveData<ArrayList<Frame>> userFrames = user.getFrames();
				if (userFrames != null) {
					ArrayList<Frame> userFrameList = userFrames.getValue();
					if (userFrameList != null) {
						frames.addAll(userFrameList);
					}
				}
			}
			List<Frame> sharedFrames = Frame.Companion.getFrames().getValue();
			if (sharedFrames != null) {
				frames.addAll(sharedFrames);
			}

			// Example: 1 empty, 4 user and 9 shared frames make 14 frames, split into pages of 6,
			// 6 and 2.
			return CollectionsKt.chunked(frames, 6);
		}
	}
}
