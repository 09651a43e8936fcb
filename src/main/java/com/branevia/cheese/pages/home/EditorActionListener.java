/*
 * Editor action handler for the challenge field: the DONE action clears focus, which makes
 * FocusChangeListener run its leave-field branch, and every action hides the soft keyboard.
 */
package com.branevia.cheese.pages.home;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {

  final InputMethodManager inputMethodManager;

  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      v.clearFocus();
    }

    InputMethodManager manager = this.inputMethodManager;
    if (manager != null) {
      manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    // Returning false leaves the action unconsumed, so the platform's default handling still runs.
    return false;
  }

  EditorActionListener(DpConverter dpConverter, View view, InputMethodManager inputMethodManager) {
    this.inputMethodManager = inputMethodManager;
  }
}
