/*
 * Delayed task that fills a page's challenge field with the challenge's localized name, or sets
 * null text when the challenge has no name; ChallengePagerAdapter posts it for the middle page.
 */
package com.branevia.cheese.pages.home;

import android.view.View;
import android.widget.EditText;

import com.branevia.cheese.IdResources;
import com.branevia.cheese.frame.Challenge;
import com.branevia.cheese.frame.LocalizedText;

final class ChallengeTextRunnable implements Runnable {

  final Challenge challenge;

  final View itemView;

  @Override
  public final void run() {
    EditText challengeText = (EditText) this.itemView.findViewById(IdResources.challenge);
    LocalizedText title = this.challenge.getName();
    challengeText.setText(title != null ? title.getLocalized() : null);
  }

  ChallengeTextRunnable(Challenge challenge, View view) {
    this.challenge = challenge;
    this.itemView = view;
  }
}
