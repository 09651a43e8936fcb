package com.branevia.cheese.pages.home;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.branevia.cheese.IdResources;

final class FocusChangeListener implements View.OnFocusChangeListener {

  final View itemView;

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    ImageView hintImage = (ImageView) itemView.findViewById(IdResources.hint);

    boolean hideHint;
    if (!hasFocus) {
      hideHint = ((EditText) itemView.findViewById(IdResources.challenge)).getText().length() > 0;
    } else {
      hideHint = true;
    }

    // 4 == View.INVISIBLE
    int visibility = hideHint ? 4 : 0;
    hintImage.setVisibility(visibility);
  }

  FocusChangeListener(DpConverter dpConverter, View view, InputMethodManager inputMethodManager) {
    this.itemView = view;
  }
}
