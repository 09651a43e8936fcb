/*
 * Pager adapter for three challenge pages, each an editable field whose text size follows a hidden
 * auto-sized TextView. instantiateItem inflates a page, wires click, text, editor-action and focus
 * listeners that share one DpConverter and InputMethodManager, applies the stored frame style and
 * records the view by position. A LiveData observer registered in the constructor restyles every
 * recorded page when the frame id preference changes.
 */
package com.branevia.cheese.pages.home;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;

import com.branevia.cheese.IdResources;
import com.branevia.cheese.R;
import com.branevia.cheese.camera.PreferencesHelper;
import com.branevia.cheese.frame.Challenge;
import com.branevia.cheese.frame.Frame;

import java.util.ArrayList;
import java.util.List;

public final class ChallengePagerAdapter extends PagerAdapter {

  public static final class Companion {

    private Companion() {}
  }

  private final AppCompatActivity activity;

  private final Challenge challenge;

  /**
   * Holds the page view for each position, indexed 0 to 2; pages never instantiated stay null.
   */
  private final List<View> itemViews;

  public ChallengePagerAdapter(AppCompatActivity activity, Challenge challenge) {
    this.activity = activity;
    this.challenge = challenge;

    // Pre-filled with three nulls so that set(position, ...) in instantiateItem works for any of
    // the three positions without an IndexOutOfBoundsException.
    ArrayList views = new ArrayList(3);

    for (int index = 0; index < 3; ++index) {
      views.add((View) null);
    }

    this.itemViews = (List) views;

    // Re-apply the selected frame's style to every created page when the frame changes
    PreferencesHelper.Companion.getFrameId().observe(this.activity, new Observer<String>() {
      @Override
      public final void onChanged(String it) {
        Frame frame = Frame.Companion.findById(it);

        if (frame != null) {

          // Positions whose page has not been created yet give a null view, and that null is
          // passed to applyStyle as is.
          int count = ChallengePagerAdapter.this.getCount();

          for (int index = 0; index < count; ++index) {
            View view = (View) ChallengePagerAdapter.this.getItemView(index);
            frame.applyStyle(view != null ? (EditText) view.findViewById(IdResources.challenge) : null);
          }
        }
      }
    });
  }

  public static final AppCompatActivity getActivity(ChallengePagerAdapter adapter) {
    return adapter.activity;
  }

  public final View getItemView(int position) {
    return (View) this.itemViews.get(position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View itemView = LayoutInflater.from(this.activity).inflate(R.layout.item_challenge, container, false);

    // Uniform auto-size from 1 to 256 pixels in steps of 1 lets the hidden view pick the largest
    // size that fits its text; the visible field copies that size.
    TextView autoSizeView = (TextView) itemView.findViewById(IdResources.challenge_invisible);

    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(autoSizeView, 1, 256, 1, TypedValue.COMPLEX_UNIT_PX);
    container.addView(itemView);
    final DpConverter dpConverter = new DpConverter(this);

    TextView invisibleText = (TextView) itemView.findViewById(IdResources.challenge_invisible);
    // Seeds the hidden view with one character so it has text to size before its size is read
    // below.
    invisibleText.setText("a", TextView.BufferType.EDITABLE);

    final InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    EditText challengeText = (EditText) itemView.findViewById(IdResources.challenge);

    TextView measuredText = (TextView) itemView.findViewById(IdResources.challenge_invisible);
    // Pixels are divided by density and passed to setTextSize(float), which reads the value as sp;
    // for example 96 px at density 2.0 gives 48.
    challengeText.setTextSize(dpConverter.toDp(measuredText.getTextSize()));
    challengeText.addTextChangedListener((android.text.TextWatcher) (new ChallengeTextWatcher((EditText) challengeText, dpConverter, itemView, inputMethodManager)));
    challengeText.setHorizontallyScrolling(false);
    // DONE is the action EditorActionListener reacts to by clearing focus; the no-extract flag
    // keeps the field in place instead of a full-screen editor.
    challengeText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
    challengeText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
    final TextView.OnEditorActionListener editorActionListener = (TextView.OnEditorActionListener) (new EditorActionListener(dpConverter, itemView, inputMethodManager));
    challengeText.setOnEditorActionListener(editorActionListener);
    challengeText.setOnFocusChangeListener((View.OnFocusChangeListener) (new FocusChangeListener(dpConverter, itemView, inputMethodManager)));
    // Only the middle page shows the passed challenge; the name is set 100 ms later through a
    // posted runnable rather than immediately.
    if (position == 1 && this.challenge != null) {
      EditText challengeField = (EditText) itemView.findViewById(IdResources.challenge);
      if (challengeField != null) {
        challengeField.postDelayed((Runnable) (new ChallengeTextRunnable(this.challenge, itemView)), 100L);
      }
    }

    final View.OnClickListener clickListener = (View.OnClickListener) (new ChallengeClickListener(itemView, inputMethodManager));
    itemView.findViewById(IdResources.challenge_click).setOnClickListener(clickListener);
    Frame frame = Frame.Companion.findById((String) PreferencesHelper.Companion.getFrameId().getPreference());
    if (frame != null) {
      frame.applyStyle((EditText) itemView.findViewById(IdResources.challenge));
    }

    this.itemViews.set(position, itemView);
    return itemView;
  }

  @Override
  public int getCount() {
    return 3;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
