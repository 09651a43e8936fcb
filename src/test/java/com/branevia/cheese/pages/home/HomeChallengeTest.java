/*
 * Drives the home screen's challenge flow using helpers from HomeTestBase. Challenges are written
 * to Firestore, the activity is started, and the looper is idled before each check of the shown
 * challenge name. Each test sets up its own data and checks one rule the user can see. It then
 * reads the result back from PreferencesHelper, Firestore, the auth LiveData or the recorded
 * analytics events. Settings changed through the UI land in the same preference store the app
 * filters challenges with.
 */
package com.branevia.cheese.pages.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.branevia.cheese.R;
import com.branevia.cheese.camera.PreferencesHelper;
import com.branevia.cheese.frame.DailyChallenge;
import com.branevia.cheese.pages.deeplink.DeeplinkActivity;
import com.branevia.cheese.pages.settings.SettingsActivity;
import com.branevia.cheese.rating.RatingDialogFragment;
import com.branevia.cheese.viewmodels.AuthViewModel;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.Timestamp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeChallengeTest extends HomeTestBase {

    private static final PreferencesHelper.Companion PREFS = PreferencesHelper.Companion;

    @Test
    public void nextAndPreviousWalkTheChallenges() {
        putChallenge("a", Map.of("name", "Wink", "categories", Arrays.asList("mime")));
        HomeActivity home = startHome();
        // Nothing is shown before the first next, and prev from the first challenge returns to
        // that empty state.
        assertEquals("", shownName(home));
        home.findViewById(R.id.next).performClick();
        idle();
        assertEquals("Wink", shownName(home));
        home.findViewById(R.id.prev).performClick();
        idle();
        assertEquals("", shownName(home));

        // A swipe to the left on the polaroid is the same as next
        View polaroid = home.findViewById(R.id.polaroid);
        // The events share a real uptime base, so the gesture timing stays consistent.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at x 200 and moves left 35 px per step, reaching x 25 after five
        // steps in 50 ms. It lifts at x 10 at 60 ms, a quick 190 px drag to the left.
        polaroid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int i = 1; i <= 5; i++) {
            polaroid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 200 - 35 * i, 100, 0));
        }
        polaroid.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 100, 0));
        idle();
        assertEquals("Wink", shownName(home));
    }

    @Test
    public void nextRespectsDisabledCategoriesAndKidFriendly() {
        putChallenge("grown", Map.of("name", "Grown up", "categories", Arrays.asList("mood"), "kid_friendly", false));
        putChallenge("kid", Map.of("name", "For kids", "categories", Arrays.asList("mood"), "kid_friendly", true));
        putChallenge("wink", Map.of("name", "Wink", "categories", Arrays.asList("mime"), "kid_friendly", true));
        HomeActivity home = startHome();
        // The mime tap changes its preference at once, before any idling.
        home.findViewById(R.id.open_categories).performClick();
        home.findViewById(R.id.category_mime).performClick();
        assertFalse(PREFS.getCategoryMime().getPreference());
        home.findViewById(R.id.kid_friendly).performClick();
        assertTrue(PREFS.getKidFriendly().getPreference());
        idle();
        // A disabled category label is drawn in dark grey.
        assertEquals(ContextCompat.getColor(home, android.R.color.darker_gray),
                ((TextView) home.findViewById(R.id.category_mime)).getCurrentTextColor());
        home.findViewById(R.id.check).performClick();

        home.findViewById(R.id.next).performClick(); // shows the challenge queued at start
        // Only "For kids" is both in an enabled category and kid friendly: Wink is in the disabled
        // mime category and Grown up is not kid friendly. Ten draws in a row leave no room for
        // either of them.
        for (int i = 0; i < 10; i++) {
            home.findViewById(R.id.next).performClick();
            idle();
            assertEquals("For kids", shownName(home));
        }
    }

    @Test
    public void typedTextBecomesTheUsersChallenge() throws Exception {
        HomeActivity home = startHome();
        ViewPager pager = home.findViewById(R.id.challenge_pager);
        // The pager builds its page views lazily, so the test waits until page 1, the typed
        // challenge page, exists.
        waitFor(() -> ((ChallengePagerAdapter) pager.getAdapter()).getItemView(1) != null);
        EditText field = ((ChallengePagerAdapter) pager.getAdapter()).getItemView(1).findViewById(R.id.challenge);
        field.requestFocus();
        field.setText("Jump  High");
        // 6 is EditorInfo.IME_ACTION_DONE, the action the keyboard's done key sends.
        field.onEditorAction(6);
        idle();
        assertEquals("Jump  High", shownName(home));
        // The expected document id is the text lowercased with each space turned into an
        // underscore, so two spaces give two underscores. That text is then URL-safe Base64
        // without padding or line breaks.
        String id = android.util.Base64.encodeToString("jump__high".getBytes(),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
        waitFor(() -> FirebaseFirestore.getInstance().collection("user_challenges").document(id).get()
                .getResult().exists());
        // The first use stores a used count of 1.
        assertEquals(Long.valueOf(1), FirebaseFirestore.getInstance().collection("user_challenges").document(id)
                .get().getResult().getLong("used"));
    }

    @Test
    public void dailyChallengeToggles() {
        FirebaseFirestore.getInstance().collection("daily_challenges").document("today")
                .set(Map.of("name", "Smile at a stranger", "date", new Timestamp(new Date(ShadowSystem.currentTimeMillis()))));
        // Fetching from the server before home starts means today's challenge is already loaded
        // when home opens; its date is now, so it counts as today.
        DailyChallenge.Companion.fetch(Source.SERVER);
        idle();
        HomeActivity home = startHome();
        // Tapping the text turns the daily challenge on: its name is shown, and both the label and
        // the icon take the accent colour.
        home.findViewById(R.id.daily_challenge_text).performClick();
        idle();
        assertEquals("Smile at a stranger", shownName(home));
        assertEquals(ContextCompat.getColor(home, R.color.colorAccent),
                ((TextView) home.findViewById(R.id.daily_challenge_text)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(home, R.color.colorAccent),
                ((ImageView) home.findViewById(R.id.daily_challenge)).getImageTintList().getDefaultColor());
        // The icon toggles it off again, back to the empty state.
        home.findViewById(R.id.daily_challenge).performClick();
        idle();
        assertEquals("", shownName(home));

        // A content refresh renames it, and the toggle follows
        FirebaseFirestore.getInstance().collection("daily_challenges").document("today")
                .set(Map.of("name", "Hug a tree", "date", new Timestamp(new Date(ShadowSystem.currentTimeMillis()))));
        // Setting the remote version one above the saved local version makes the app refetch,
        // which picks up the renamed daily challenge.
        FirebaseFirestore.getInstance().collection("configs").document("versions")
                .set(Map.of("bdd", (Long) PREFS.getLocalVersionBdd().getPreference() + 1));
        idle();
        home.findViewById(R.id.daily_challenge).performClick();
        idle();
        assertEquals("Hug a tree", shownName(home));
    }

    @Test
    public void deepLinkOpensThatChallenge() {
        FirebaseFirestore.getInstance().collection("challenges").document("x42")
                .set(Map.of("name", "Pull a face", "categories", Arrays.asList("expression")));
        // The link names challenge x42 in its id query parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://go.app.example/challenge?id=x42"));
        Activity deeplink = Robolectric.buildActivity(DeeplinkActivity.class, link).setup().get();
        idle();
        // The deep link screen forwards to the home screen instead of showing the challenge
        // itself.
        Intent home = shadowOf(deeplink).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home screen started next opens the linked challenge and logs open_challenge.
        HomeActivity activity = startHome();
        idle();
        assertEquals("Pull a face", shownName(activity));
        assertTrue(FirebaseAnalytics.getLoggedEvents().stream().anyMatch(e -> e.first.equals("open_challenge")));

        // An intent with no link still forwards to home.
        Activity bare = Robolectric.buildActivity(DeeplinkActivity.class, new Intent()).setup().get();
        idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(bare).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoSignsInThenOpensSettings() {
        HomeActivity home = startHome();
        // Without a signed-in user, the photo button starts sign-in for a result.
        home.findViewById(R.id.photo).performClick();
        Intent signIn = shadowOf(home).getNextStartedActivityForResult().intent;
        // The result extras supply the account, which the test then finds in the shared user
        // LiveData.
        shadowOf(home).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_EMAIL, "ann@mail.example")
                .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "token")
                .putExtra(GoogleSignIn.EXTRA_PHOTO_URL, "https://img.example/ann.png"));
        idle();
        assertEquals("ann@mail.example", AuthViewModel.Companion.getUserLiveData().getValue().getEmail());

        // Once signed in, the same button opens settings.
        home.findViewById(R.id.photo).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Clearing the user through the LiveData still leaves a drawable on the photo button.
        AuthViewModel.Companion.getUserLiveData().setValue(null);
        idle();
        assertNotEquals(null, ((ImageView) home.findViewById(R.id.photo)).getDrawable());
    }

    @Test
    public void ratingPromptFromTheFifthLaunchUntilRated() {
        // At launch count 4 no prompt appears; at 5 the RatingDialogFragment is shown under its
        // tag.
        PREFS.getLaunchedCounter().save(4);
        HomeActivity home = startHome();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("RatingDialogFragment"));
        // The previous home screen is torn down through the base class's controller before the
        // next one starts.
        controller.pause().stop().destroy();
        PREFS.getLaunchedCounter().save(5);
        home = startHome();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("RatingDialogFragment") instanceof RatingDialogFragment);
        controller.pause().stop().destroy();
        // Once the app is marked as rated, the prompt stays away even past the fifth launch.
        PREFS.getHaveRatedApp().save(true);
        home = startHome();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("RatingDialogFragment"));
    }
}
