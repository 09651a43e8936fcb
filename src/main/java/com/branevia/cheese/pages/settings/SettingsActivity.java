/*
 * Settings screen that inflates its layout through BindingActivity and manages the show-logo
 * switch and a set of click actions. onCreate ties the switch's visibility to the observed user's
 * pro status, restores its checked state from the stored preference and then attaches
 * ShowLogoListener, which saves every later change. onSettingsViewClicked dispatches clicks by
 * view id, and findCachedView memoises findViewById lookups for the switch.
 */
package com.branevia.cheese.pages.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import com.google.firebase.auth.FirebaseAuth;
import com.branevia.cheese.IdResources;
import com.branevia.cheese.R;
import com.branevia.cheese.base.BindingActivity;
import com.branevia.cheese.camera.PreferencesHelper;
import com.branevia.cheese.databinding.AccountBaseBinding;
import com.branevia.cheese.frame.User;
import com.branevia.cheese.subscription.SubscriptionsDialog;
import com.branevia.cheese.utils.FeedbackUtils;
import com.branevia.cheese.viewmodels.AuthViewModel;

import java.util.HashMap;

import timber.log.Timber;

public final class SettingsActivity extends BindingActivity<AccountBaseBinding> {
  public SettingsActivity() {
    super(R.layout.activity_settings);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AuthViewModel.Companion.getUserLiveData().observe(this, new Observer<User>() {
      @Override
      public final void onChanged(User user) {
        SwitchCompat showLogo = (SwitchCompat) SettingsActivity.this.findCachedView(IdResources.show_logo);

        // The logo switch is only visible to pro users
        int visibility;
        if (user != null && user.hasPro()) {
          visibility = View.VISIBLE;
        } else {
          visibility = View.INVISIBLE;
        }

        showLogo.setVisibility(visibility);
      }
    });
    SwitchCompat showLogo = (SwitchCompat) this.findCachedView(IdResources.show_logo);
    // The state is restored before the listener is attached, so restoring it does not write the
    // preference back.
    showLogo.setChecked((Boolean) PreferencesHelper.Companion.getShowLogo().getPreference());
    ((SwitchCompat) this.findCachedView(IdResources.show_logo)).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) ShowLogoListener.INSTANCE);
  }

  public final void onSettingsViewClicked(View view) {
    switch (view.getId()) {
      case R.id.add:
        String subject = this.getString(R.string.add_your_logo_and_photo_frames);
        // Opens an email composer with the localized subject and an empty body, and passes the
        // Boolean result of that call to FeedbackUtils.logResult.
        FeedbackUtils.logResult(Boolean.valueOf(org.jetbrains.anko.IntentsKt.email(this, "support@mail.example", subject, "")));
        break;
      case R.id.back:
        this.finish();
        break;
      case R.id.sign_out:
        FirebaseAuth.getInstance().signOut();
        this.finish();
        break;
      case R.id.upgrade:
        SubscriptionsDialog.Companion.newInstance().show(this.getSupportFragmentManager(), "SubscriptionsDialog");
        break;
      default:
        // Any other id is only logged at debug level with its resource entry name.
        Timber.d("Not managed view: " + this.getResources().getResourceEntryName(view.getId()));
    }

  }

  private HashMap viewCache;

  /**
   * Ids are boxed as map keys; a missing view stores null, and since get then returns null again
   * the lookup repeats on every call.
   */
  public View findCachedView(int resId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View viewById = (View) viewCache.get(resId);


    if (viewById == null) {
      viewById = this.findViewById(resId);
      viewCache.put(resId, (View) (viewById));
    }
    return viewById;
  }
}
