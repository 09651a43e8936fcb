/*
 * Click handler for a challenge page's click area that hands input to the page's challenge
 * EditText: it moves the cursor to the end of the current text, focuses the field and forces the
 * soft keyboard on.
 */
package com.branevia.cheese.pages.home;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.branevia.cheese.IdResources;

final class ChallengeClickListener implements View.OnClickListener {

  final View itemView;

  final InputMethodManager inputMethodManager;

  @Override
  public final void onClick(View v) {
    ((EditText) this.itemView.findViewById(IdResources.challenge)).setSelection(((EditText) this.itemView.findViewById(IdResources.challenge)).getText().length());
    ((EditText) this.itemView.findViewById(IdResources.challenge)).requestFocus();
    InputMethodManager manager = this.inputMethodManager;
    // A null manager only skips the keyboard; the cursor and focus changes still happen.
    if (manager != null) {
      manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

  }

  ChallengeClickListener(View view, InputMethodManager inputMethodManager) {
    this.itemView = view;
    this.inputMethodManager = inputMethodManager;
  }
}
