/*
 * Follows a cold start under Robolectric, and first requires the running application to be
 * CheeseApp. The manifest's launch intent opens SplashActivity, which must start HomeActivity and
 * finish itself. The started intent then builds a visible home screen. That screen must show the
 * camera, the polaroid and the challenge pager, and the launch counter preference must read 1.
 */
package com.branevia.cheese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.branevia.cheese.camera.PreferencesHelper;
import com.branevia.cheese.pages.home.HomeActivity;
import com.branevia.cheese.pages.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensHomeAndCountsTheLaunch() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CheeseApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // getNextStartedActivity hands back the intent the splash started, so next names the
        // activity that home is built from.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().visible().get();
        assertTrue(home.findViewById(R.id.camera).isShown());
        assertTrue(home.findViewById(R.id.polaroid).isShown());
        assertTrue(home.findViewById(R.id.challenge_pager).isShown());
        assertEquals(1, PreferencesHelper.Companion.getLaunchedCounter().getPreference().intValue());
    }
}
