/*
 * Focus handler for a page's challenge field that shows the hint image only while the field is
 * unfocused and empty, and on losing focus compares the typed text with the name of the challenge
 * held in the activity's ChallengeViewModel.
 */
package com.branevia.cheese.pages.home;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;

import com.branevia.cheese.IdResources;
import com.branevia.cheese.frame.Challenge;
import com.branevia.cheese.viewmodels.ChallengeViewModel;

final class FocusChangeListener implements View.OnFocusChangeListener {

  final View itemView;

  final DpConverter dpConverter;

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    ImageView hintImage = (ImageView) itemView.findViewById(IdResources.hint);

    boolean hideHint;
    if (!hasFocus) {
      hideHint = ((EditText) itemView.findViewById(IdResources.challenge)).getText().length() > 0;
      // Leaving the field (or pressing done) hands a changed text on as the user's own challenge.
      ChallengeViewModel model = ViewModelProviders.of(ChallengePagerAdapter.getActivity(dpConverter.adapter))
          .get(ChallengeViewModel.class);
      Challenge shown = model.getPicture().getValue();
      String typed = ((EditText) v).getText().toString();
      // With no challenge shown the comparison is against an empty string, so an empty field
      // triggers nothing; for example shown name Smile with typed Jump calls
      // showPictureFromString("Jump"), while typed Smile does not.
      if (!typed.equals(shown != null ? shown.getName().getLocalized() : "")) {
        model.showPictureFromString(typed);
      }
    } else {
      hideHint = true;
    }

    int visibility = hideHint ? View.INVISIBLE : View.VISIBLE;
    hintImage.setVisibility(visibility);
  }

  FocusChangeListener(DpConverter dpConverter, View view, InputMethodManager inputMethodManager) {
    this.itemView = view;
    this.dpConverter = dpConverter;
  }
}
