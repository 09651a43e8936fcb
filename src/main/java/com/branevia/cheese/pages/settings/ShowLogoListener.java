/*
 * Stateless shared checked-change listener that saves each toggle of the show-logo switch to its
 * preference; SettingsActivity attaches the single INSTANCE.
 */
package com.branevia.cheese.pages.settings;

import android.widget.CompoundButton;

import com.branevia.cheese.camera.PreferencesHelper;

final class ShowLogoListener implements CompoundButton.OnCheckedChangeListener {
  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
    PreferencesHelper.Companion.getShowLogo().save(isChecked);
  }

  public static final ShowLogoListener INSTANCE = new ShowLogoListener();
}
