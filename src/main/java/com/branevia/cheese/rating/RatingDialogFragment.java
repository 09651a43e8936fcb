/*
 * Shows a full-width rating dialog; both of its buttons mark the app as rated in preferences and
 * then dismiss it. OK with a rating above four opens the app's store page; any lower rating opens
 * an email draft that quotes it, and either way a rate_the_app analytics event is logged. Views
 * are found through findViewCached, which stores findViewById results by id until onDestroyView
 * clears them.
 */
package com.branevia.cheese.rating;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.branevia.cheese.IdResources;
import com.branevia.cheese.R;
import com.branevia.cheese.camera.PreferencesHelper;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RatingDialogFragment extends DialogFragment {
    /**
     * View lookups keyed by view id. It is created on first use and emptied in onDestroyView().
     */
    private HashMap
            viewCache;

    @Override
    public void onStart() {
        // getDialog is null when the fragment is shown as a plain fragment rather than a dialog,
        // and this check then throws NullPointerException.
        Dialog dialog = getDialog();
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue((Object) dialog, "dialog!!");
        Window window = dialog.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Makes the window as wide as its parent and centres it. The attributes are written back
        // before super.onStart() runs.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        // The dialog and window are fetched again; setAttributes is the call that applies the
        // changed params to the window.
        Dialog dialog1 = getDialog();
        if (dialog1 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue((Object) dialog1, "dialog!!");
        Window window1 = dialog1.getWindow();
        if (window1 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        window1.setAttributes(params);
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout's own root layout params are ignored. The
        // window width set in onStart() governs the size instead.
        View view = inflater.inflate(R.layout.dialog_rating, null);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        ((Button) findViewCached(IdResources.no_thanks)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Declining also sets the have-rated flag to true, so the same flag
                        // records both choices.
                        PreferencesHelper.Companion.getHaveRatedApp().save(true);
                        dismiss();
                    }
                });

        ((Button) findViewCached(IdResources.ok)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        PreferencesHelper.Companion.getHaveRatedApp().save(true);
                        RatingBar rating = (RatingBar) findViewCached(IdResources.rating);
                        Intrinsics.checkNotNullExpressionValue((Object) rating, "rating");
                        // getRating returns a float, so only a full five passes the > 4 test; e.g.
                        // 4.5 goes to the email branch.
                        if (rating.getRating() > 4) {
                            RatingBar rating1 = (RatingBar) findViewCached(IdResources.rating);
                            Intrinsics.checkNotNullExpressionValue((Object) rating1, "rating");
                            Context it1 = rating1.getContext();
                            Intrinsics.checkNotNullExpressionValue((Object) it1, "rating.context");
                            String packageName = it1.getPackageName();
                            try {
                                // The market scheme needs an installed store app; when none can
                                // handle it, ActivityNotFoundException leads to the web page for
                                // the same package.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            }
                        } else {
                            RatingBar rating1 = (RatingBar) findViewCached(IdResources.rating);
                            Intrinsics.checkNotNullExpressionValue((Object) rating1, "rating");
                            Context it1 = rating1.getContext();
                            Intrinsics.checkNotNullExpressionValue((Object) it1, "rating.context");
                            RatingBar rating2 = (RatingBar) findViewCached(IdResources.rating);
                            Intrinsics.checkNotNullExpressionValue((Object) rating2, "rating");
                            // Anko's email opens a mail intent with recipient, subject and body;
                            // the rating is cast to int, so 3.5 shows as 3/5.
                            org.jetbrains.anko.IntentsKt.email(it1, "contact@app.example",
                                    "Rating Cheese!",
                                    "Hello,\nNote: " + (int) rating2.getRating() + "/5\nMessage: ");
                        }
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
                        Bundle bundle = new Bundle();
                        RatingBar rating2 = (RatingBar) findViewCached(IdResources.rating);
                        Intrinsics.checkNotNullExpressionValue((Object) rating2, "rating");
                        // The logged rating is cast to int the same way, so it matches the number
                        // quoted in the email.
                        bundle.putInt("rating", (int) rating2.getRating());
                        mFirebaseAnalytics.logEvent("rate_the_app", bundle);
                        dismiss();
                    }
                });

    }

    @Override
    public void onDestroyView() {
        // Clearing after super.onDestroyView() means a later lookup searches the current root again. Without
        // it, views cached from an earlier layout would be returned.
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Returns null while getView() is null, and nothing is cached in that case. A null found by
     * findViewById is stored, but because it reads as a miss the next call searches again.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<Integer, View>();
        }
        // The int id is boxed to Integer for both get and put, so a second lookup of the same id
        // hits the stored view.
        View target = (View) this.viewCache.get(i);
        if (target == null) {
            View view = getView();
            if (view == null) {
                return null;
            } else {
                target = view.findViewById(i);
                this.viewCache.put(i, target);
            }
        }
        return target;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }


    public static final class RatingDialogCompanion {
        private RatingDialogCompanion() {
        }

        /**
         * The instance is created without arguments; the dialog takes no input and reads the
         * rating only from its own RatingBar.
         */
        public final RatingDialogFragment newInstance() {
            return new RatingDialogFragment();
        }

        public RatingDialogCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final RatingDialogCompanion
            companion = new RatingDialogCompanion(null);
}
