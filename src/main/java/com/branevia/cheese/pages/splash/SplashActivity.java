/*
 * Shows the splash theme while the app starts, then immediately opens HomeActivity and closes
 * itself.
 */
package com.branevia.cheese.pages.splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.branevia.cheese.R;
import com.branevia.cheese.pages.home.HomeActivity;

import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.Pair;

/**
 * Splash screen activity.
 */
@SuppressWarnings("unused")
public final class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // This is set before super.onCreate so that the window is built with the splash theme.
        setTheme(R.style.AppTheme_Splash);

        super.onCreate(savedInstanceState);
        startActivity(AnkoInternals.createIntent(this, HomeActivity.class, new Pair[0]));
        // Finishing keeps the splash screen out of the back stack.
        finish();
    }

}
