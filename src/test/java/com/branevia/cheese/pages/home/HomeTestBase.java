/*
 * Shared setup for the home tests. Before each test it clears Firestore's local cache, along with
 * the static user, the last picture path and the setting LiveData, which would otherwise carry
 * over from the previous test. After each test it destroys the activity if the test left it
 * running. Helpers write Firestore content and fetch it before startHome builds the activity, and
 * idle and waitFor drive the main looper so that posted and background work finishes before the
 * assertions.
 */
package com.branevia.cheese.pages.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.branevia.cheese.R;
import com.branevia.cheese.camera.CameraController;
import com.branevia.cheese.camera.PreferencesHelper;
import com.branevia.cheese.frame.Challenge;
import com.branevia.cheese.viewmodels.AuthViewModel;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

/** Starts home the way the launcher does, with the content its tests put in Firestore. */
abstract class HomeTestBase {

    /**
     * Set by startHome to the latest activity. Tests destroy home through it, and closeHome checks
     * it.
     */
    protected ActivityController<HomeActivity> controller;

    @Before
    public void resetContent() {
        FirebaseFirestore.getInstance().clearPersistence();
        AuthViewModel.Companion.getUserLiveData().setValue(null);
        CameraController.companion.setLastPicturePath(null);
        // The settings' LiveData outlive a test's preferences: start each test from the defaults
        PreferencesHelper.Companion p = PreferencesHelper.Companion;
        for (PreferencesHelper.Pref<?> pref : Arrays.asList(p.getTimer(), p.getFlash(), p.getFacing(),
                p.getKidFriendly(), p.getCategoryMime(), p.getCategoryMood(), p.getCategoryEmoji(),
                p.getCategoryExpression(), p.getCategoryMovieTv(), p.getCategoryMusic(), p.getShowLogo())) {
            // Re-reads each setting into its LiveData, so values saved by the previous test do not
            // leak in.
            pref.refresh();
        }
        // Delivers the refreshed values before the test starts.
        idle();
    }

    @After
    public void closeHome() {
        // Several tests destroy home themselves, and a second destroy is skipped.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    protected static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected static void putChallenge(String id, Map<String, Object> fields) {
        FirebaseFirestore.getInstance().collection("challenges").document(id).set(fields);
        Challenge.Companion.fetch(Source.SERVER);
        idle();
    }

    protected HomeActivity startHome() {
        // setup() runs create, start, post-create and resume, then makes the window visible.
        // Idling lets posted layout work finish before the activity is returned.
        controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        idle();
        return controller.get();
    }

    /** The challenge's name on the polaroid's strip, where it reads once: the pager's page, or the taken picture's title. */
    protected static String shownName(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the page's text is posted
        String title = ((TextView) home.findViewById(R.id.polaroid).findViewById(R.id.title)).getText().toString();
        ViewPager pager = home.findViewById(R.id.challenge_pager);
        // A hidden pager means the taken picture's title is showing. Otherwise the title must be
        // empty, and the name is read from the current page.
        if (pager.getVisibility() != View.VISIBLE) return title;
        assertEquals("", title);
        View page = ((ChallengePagerAdapter) pager.getAdapter()).getItemView(pager.getCurrentItem());
        return ((TextView) page.findViewById(R.id.challenge)).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work done on background threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked first. Each round then sleeps 20 ms of real time for background
        // threads and advances the looper by 20 ms. Past 10 s it fails with an AssertionError.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }
}
