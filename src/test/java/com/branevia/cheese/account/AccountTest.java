/*
 * Drives the account features under Robolectric: Google sign-in from home, loading the profile
 * from Firestore, keeping purchases in step between billing and the user document, settings, the
 * subscriptions dialog and the rating dialog. The static state is cleared in reset before each
 * test: Firestore, billing, the Firebase sign-in, the user live data and analytics events. A
 * Timber tree records log messages so tests can assert on lines the app logs. Main-looper work
 * runs only when idle is called, so every action that posts work is followed by idle before its
 * effects are checked.
 */
package com.branevia.cheese.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.branevia.cheese.R;
import com.branevia.cheese.camera.PreferencesHelper;
import com.branevia.cheese.frame.User;
import com.branevia.cheese.pages.home.HomeActivity;
import com.branevia.cheese.pages.settings.SettingsActivity;
import com.branevia.cheese.rating.RatingDialogFragment;
import com.branevia.cheese.viewmodels.AuthViewModel;
import com.branevia.cheese.viewmodels.BillingViewModel;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final String EMAIL = "ann@mail.example";
    /**
     * Data URI saved as the profile's logo, which sign-in must turn into a bitmap.
     */
    private static final String PNG = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    private final PreferencesHelper.Companion prefs = PreferencesHelper.Companion;
    private final List<String> logs = new ArrayList<>();
    /**
     * Records every message logged while this tree is planted, whatever its priority or tag.
     */
    private final Timber.Tree tree = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            logs.add(message);
        }
    };

    @Before
    public void reset() {
        FirebaseFirestore.getInstance().clearPersistence();
        BillingClient.resetForTests();
        // The sign-out is followed by idle so the callbacks it posts run now rather than during
        // the test.
        FirebaseAuth.getInstance().signOut();
        idle();
        AuthViewModel.Companion.getUserLiveData().setValue(null);
        FirebaseAnalytics.getLoggedEvents().clear();
        // The tree is planted last, so log lines from reset's own sign-out are not recorded;
        // uproot removes it after each test so trees do not pile up.
        Timber.plant(tree);
    }

    @After
    public void uproot() {
        Timber.uproot(tree);
    }

    @Test
    public void signInFromHomeLoadsTheProfile() throws Exception {
        Map<String, Object> doc = userDoc(true);
        doc.put("logo", PNG);
        doc.put("logo_scale", 0.5);
        users().document(EMAIL).set(doc);
        users().document(EMAIL).collection("challenges").document("c1").set(map("name", "Wink"));
        users().document(EMAIL).collection("frames").document("f1").set(map("src", "https://img.example/f1.png"));
        // f0 has no src, so the loaded profile must skip it and keep only f1.
        users().document(EMAIL).collection("frames").document("f0").set(map("author", "no src"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // Tapping the photo while signed out starts Google sign-in for a result, and returning
        // RESULT_OK with the account extras completes sign-in as that user.
        home.findViewById(R.id.photo).performClick();
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, account(EMAIL));
        idle();

        User user = user();
        assertEquals(EMAIL, user.getEmail());
        assertEquals(Uri.parse("https://img.example/ann.png"), user.getPhotoUrl());
        assertEquals(1, user.getLogo().getWidth());
        assertEquals(0.5f, user.getLogoScale(), 0f);
        assertTrue(user.getPro());
        assertEquals("Wink", user.getChallenges().get(0).getName().getLocalized());
        assertEquals(1, user.getFrames().getValue().size());
        assertEquals("f1", user.getFrames().getValue().get(0).getId());
        // Once the profile has loaded, no dialog is left showing, and a login event with method
        // google has been logged.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("google", event("login").getString("method"));
    }

    @Test
    public void userSignedInAtStartIsLoadedWithoutDialogAndGetsADocument() {
        signInAs(EMAIL);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();

        assertEquals(EMAIL, user().getEmail());
        assertNull(user().getLogo());
        assertFalse(user().hasPro());
        assertNull(ShadowDialog.getLatestDialog());
        // No document existed for this user, so the empty logo read here shows that opening home
        // created one.
        assertEquals("", doc(EMAIL).get("logo"));

        // A closed home stops following the sign-in state
        long following = authStateChanges();
        // If two listeners logged the sign-out before, following is 2, and the destroyed home must
        // bring the count down to 1.
        home.pause().stop().destroy();
        assertEquals(following - 1, authStateChanges());
    }

    /**
     * Counts the auth-state lines one sign-out produces, one per registered listener; logs is
     * cleared first so older lines are not counted.
     */
    private long authStateChanges() {
        logs.clear();
        FirebaseAuth.getInstance().signOut();
        idle();
        return logs.stream().filter(m -> m.startsWith("AuthState current user")).count();
    }

    @Test
    public void purchasesFollowTheUser() throws Exception {
        Map<String, Object> doc = userDoc(false);
        // The purchase is stored as the map that stored builds, and fetchUser must rebuild it into
        // a Purchase with the same SKU.
        doc.put("purchases", Arrays.asList(stored(purchase("year_subscription"))));
        users().document(EMAIL).set(doc);
        signInAs(EMAIL);
        List<User> loaded = new ArrayList<>();
        // fetchUser answers through a callback that runs only when idle drains the main looper.
        User.UserLoader.fetchUser(FirebaseAuth.getInstance().getCurrentUser(), u -> { loaded.add(u); return Unit.INSTANCE; });
        idle();
        assertEquals("year_subscription", loaded.get(0).getPurchases().get(0).getSku());
        assertTrue(loaded.get(0).hasPro());

        // Billing reports what the user owns now
        BillingClient.addOwnedPurchase(BillingClient.SkuType.SUBS, purchase("month_subscription"));
        // Opening home queries billing, which now reports only the monthly plan, so the document's
        // purchases are replaced by it, not added to.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();

        assertTrue(user().hasPro());
        assertEquals(Arrays.asList(stored(purchase("month_subscription"))), doc(EMAIL).get("purchases"));

        // The plan has lapsed: the next report of the owned list is empty
        prefs.getShowLogo().save(false);
        BillingClient.resetForTests();
        // Launching a flow makes billing report the owned list again; it is empty after the reset,
        // so the user loses pro and the stored purchases.
        ViewModelProviders.of(home).get(BillingViewModel.class).launchPurchaseFlow(sku("year_subscription"));
        idle();

        assertFalse(user().hasPro());
        assertEquals(new ArrayList<>(), doc(EMAIL).get("purchases"));
        assertTrue(prefs.getShowLogo().getPreference());
    }

    @Test
    public void settingsOfAProUser() {
        users().document(EMAIL).set(userDoc(true));
        SettingsActivity settings = openSettings();
        TextView showLogo = settings.findViewById(R.id.show_logo);
        assertTrue(showLogo.isShown());

        // The row shows only for a pro user, and a click turns the logo preference off.
        showLogo.performClick();
        assertFalse(prefs.getShowLogo().getPreference());

        // The add button starts a mail intent to support and passes its result to the feedback
        // logger, whose Result: true line is checked.
        settings.findViewById(R.id.add).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Add your logo and photo frames", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(logs.contains("Result: true"));

        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());

        settings = openSettings();
        // Signing out clears the user live data, hides the pro-only row and finishes settings;
        // settings was reopened because back finished the first one.
        settings.findViewById(R.id.sign_out).performClick();
        idle();
        assertNull(AuthViewModel.Companion.getUserLiveData().getValue());
        assertFalse(settings.findViewById(R.id.show_logo).isShown());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void subscriptionsOfferThePlansAndSwitchFromTheOwnedOne() throws Exception {
        BillingClient.setAvailableProducts(Arrays.asList(sku("month_subscription"), sku("year_subscription")));
        BillingClient.addOwnedPurchase(BillingClient.SkuType.SUBS, purchase("month_subscription"));
        users().document(EMAIL).set(userDoc(false));
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.upgrade).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("SubscriptionsDialog");
        RecyclerView list = dialog.requireView().findViewById(R.id.subscriptions);
        // Measuring and laying out by hand makes RecyclerView bind its rows, and 1000 by 2000 px
        // is room for both.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        assertEquals(2, list.getChildCount());
        assertEquals("month_subscription title", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText());
        assertEquals("1.99 EUR", ((TextView) list.getChildAt(0).findViewById(R.id.price)).getText());
        assertEquals("year_subscription text", ((TextView) list.getChildAt(1).findViewById(R.id.description)).getText());
        // The button of the owned plan is disabled, so only the other plan can be bought.
        assertFalse(list.getChildAt(0).findViewById(R.id.subscribe).isEnabled());

        Button year = list.getChildAt(1).findViewById(R.id.subscribe);
        assertTrue(year.isEnabled());
        // Buying the yearly plan closes the dialog and starts a flow that replaces the monthly
        // plan, as the logged line naming both SKUs shows. The owned list is unchanged until
        // billing reports again.
        year.performClick();
        idle();
        assertFalse(dialog.isAdded());
        assertTrue(logs.contains("Billing flow for year_subscription over month_subscription"));
        List<Purchase> owned = ViewModelProviders.of(settings).get(BillingViewModel.class).getPurchases().getValue();
        assertEquals(1, owned.size());
        assertEquals("month_subscription", owned.get(0).getSku());
    }

    @Test
    public void fiveStarsOpenTheStore() {
        // With the launch counter saved as 5, opening home shows the rating dialog without any
        // tap.
        prefs.getLaunchedCounter().save(5);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        RatingDialogFragment dialog = (RatingDialogFragment) home.getSupportFragmentManager().findFragmentByTag("RatingDialogFragment");

        ((RatingBar) dialog.requireView().findViewById(R.id.rating)).setRating(5);
        // Five stars opens the store through a market URI, marks the app as rated and logs the
        // rating in a rate_the_app event.
        dialog.requireView().findViewById(R.id.ok).performClick();
        idle();

        assertEquals(Uri.parse("market://details?id=com.branevia.cheese"), shadowOf(home).getNextStartedActivity().getData());
        assertTrue(prefs.getHaveRatedApp().getPreference());
        assertEquals(5, event("rate_the_app").getInt("rating"));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void ratingDeclinedLowOrWithoutStore() {
        AppCompatActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RatingDialogFragment dialog = showRating(home);
        // No thanks also marks the app as rated and starts nothing.
        dialog.requireView().findViewById(R.id.no_thanks).performClick();
        idle();
        assertTrue(prefs.getHaveRatedApp().getPreference());
        assertFalse(dialog.isAdded());
        assertNull(shadowOf(home).getNextStartedActivity());

        dialog = showRating(home);
        ((RatingBar) dialog.requireView().findViewById(R.id.rating)).setRating(3);
        // Three stars starts an activity whose text carries the score as Note: 3/5 instead of
        // opening the store.
        dialog.requireView().findViewById(R.id.ok).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("Note: 3/5"));

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.branevia.cheese"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checks on, only intents that resolve can start; the market URI has none,
        // so 4.5 stars falls back to the store's web page, which the browser registered above
        // answers.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dialog = showRating(home);
        ((RatingBar) dialog.requireView().findViewById(R.id.rating)).setRating(4.5f);
        dialog.requireView().findViewById(R.id.ok).performClick();
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    /**
     * Shows a new rating dialog directly, whatever the launch count or rated flag, and idles so
     * its view exists.
     */
    private RatingDialogFragment showRating(AppCompatActivity activity) {
        RatingDialogFragment dialog = RatingDialogFragment.companion.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "RatingDialogFragment");
        idle();
        return dialog;
    }

    /**
     * Reaches settings the way a user does: signed in, tapping the photo on home starts settings,
     * and that intent builds it.
     */
    private SettingsActivity openSettings() {
        signInAs(EMAIL);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.findViewById(R.id.photo).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        idle();
        return settings;
    }

    /**
     * Extras that the sign-in activity returns; the ID token is token- plus the email, the same
     * token signInAs builds its Firebase credential from.
     */
    private static Intent account(String email) {
        return new Intent().putExtra(GoogleSignIn.EXTRA_ID, "42").putExtra(GoogleSignIn.EXTRA_EMAIL, email)
                .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "token-" + email)
                .putExtra(GoogleSignIn.EXTRA_PHOTO_URL, "https://img.example/ann.png");
    }

    // A user who signed in during an earlier run of the app
    private static void signInAs(String email) {
        GoogleSignIn.getSignedInAccountFromIntent(account(email));
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token-" + email, null));
        idle();
    }

    /**
     * Token and signature are built from the SKU, so equal SKUs give equal purchases and equal
     * stored maps.
     */
    private static Purchase purchase(String sku) throws Exception {
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"t-" + sku + "\"}", "sig-" + sku);
    }

    private static SkuDetails sku(String sku) throws Exception {
        return new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"title\":\"" + sku
                + " title\",\"price\":\"1.99 EUR\",\"description\":\"" + sku + " text\"}");
    }

    private static Map<String, Object> stored(Purchase purchase) {
        Map<String, Object> map = map("original_json", purchase.getOriginalJson());
        map.put("signature", purchase.getSignature());
        return map;
    }

    /**
     * The empty logo string gives a user without a logo, as the signed-in-at-start test shows.
     */
    private static Map<String, Object> userDoc(boolean pro) {
        Map<String, Object> doc = map("logo", "");
        doc.put("pro", pro);
        return doc;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private static com.google.firebase.firestore.CollectionReference users() {
        return FirebaseFirestore.getInstance().collection("users");
    }

    private static DocumentSnapshot doc(String email) {
        return users().document(email).get().getResult();
    }

    private static User user() {
        return AuthViewModel.Companion.getUserLiveData().getValue();
    }

    /**
     * Returns the bundle of the last logged event with that name, and fails with the name if no
     * such event was logged.
     */
    private static android.os.Bundle event(String name) {
        android.os.Bundle found = null;
        for (android.util.Pair<String, android.os.Bundle> e : FirebaseAnalytics.getLoggedEvents()) {
            if (e.first.equals(name)) found = e.second;
        }
        assertNotNull(name, found);
        return found;
    }

    /**
     * Runs the tasks queued on the main looper that are due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
