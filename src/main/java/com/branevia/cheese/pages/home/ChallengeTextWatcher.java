/*
 * Text watcher on a page's challenge field that keeps the hidden auto-size view in step with the
 * typed text and the visible field's size in step with that view. onTextChanged copies the text
 * into the hidden view and toggles the hint image; afterTextChanged, which the platform calls
 * after it, reads the size auto-sizing chose and applies it through DpConverter.
 */
package com.branevia.cheese.pages.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevia.cheese.IdResources;

public final class ChallengeTextWatcher implements TextWatcher {

  final EditText text;

  final DpConverter dpConverter;

  final View itemView;

  @Override
  public void afterTextChanged(Editable s) {
    EditText editText = text;
    TextView invisibleText = (TextView) itemView.findViewById(IdResources.challenge_invisible);

    editText.setTextSize(dpConverter.toDp(invisibleText.getTextSize()));
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    TextView invisibleText = (TextView) itemView.findViewById(IdResources.challenge_invisible);
    invisibleText.setText(s != null ? s.toString() : null, TextView.BufferType.EDITABLE);
    ImageView hintImage = (ImageView) itemView.findViewById(IdResources.hint);

    EditText challengeText = (EditText) itemView.findViewById(IdResources.challenge);

    boolean hideHint;
    // A focused field always hides the hint; an unfocused one hides it only when it holds text, so
    // an empty unfocused field shows it.
    if (!challengeText.isFocused()) {
      hideHint = ((EditText) itemView.findViewById(IdResources.challenge)).getText().length() > 0;
    } else {
      hideHint = true;
    }

    int visibility = hideHint ? View.INVISIBLE : View.VISIBLE;
    hintImage.setVisibility(visibility);
  }

  ChallengeTextWatcher(EditText text, DpConverter dpConverter, View view, InputMethodManager inputMethodManager) {
    this.text = text;
    this.dpConverter = dpConverter;
    this.itemView = view;
  }
}
