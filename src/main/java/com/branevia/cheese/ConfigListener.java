/*
 * Watches the Firestore "configs" collection and refreshes cached content when the remote data
 * version changes. For each snapshot, it reads the "bdd" field of the document whose id is
 * "versions". If that value differs from the locally stored version, it re-fetches challenges,
 * daily challenges and frames, then stores the new version.
 */
package com.branevia.cheese;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.branevia.cheese.camera.PreferencesHelper;
import com.branevia.cheese.frame.Challenge;
import com.branevia.cheese.frame.DailyChallenge;
import com.branevia.cheese.frame.Frame;

import com.google.firebase.firestore.Source;

import timber.log.Timber;

final class ConfigListener implements EventListener<QuerySnapshot> {

    @Override
    public final void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {
        // Listen errors are only logged. The stored version is left as it is, so the next
        // successful snapshot retries the comparison.
        if (error != null) {
            Timber.e(error, "Listen error");
        } else {
            if (value != null) {
                Iterable<DocumentSnapshot> documents = value.getDocuments();
                if (documents != null) {

                    for (DocumentSnapshot document : documents) {
                        if ("versions".equals(document.getId())) {
                            // A missing or non-numeric "bdd" field counts as version 0. If the
                            // stored version is already 0, nothing reloads.
                            Long version = document.getLong("bdd");
                            if (version == null) {
                                version = (long) 0;
                            }

                            long newVersion = version;

                            // Reload the cached data when the remote data version changed
                            if (((Number) PreferencesHelper.Companion.getLocalVersionBdd().getPreference()).longValue() != newVersion) {

                                // Each fetch uses its default source.
                                Challenge.Companion.fetch(Source.DEFAULT);
                                DailyChallenge.Companion.fetch(Source.DEFAULT);
                                Frame.Companion.fetch(Source.DEFAULT);

                                // The version is saved right after the fetches are started. An
                                // unchanged remote version in later snapshots then skips the
                                // reload.
                                PreferencesHelper.Companion.getLocalVersionBdd().save(newVersion);
                            }
                        }
                    }
                    return;
                }
            }

        }
    }
    /**
     * Shared single instance, attached as the listener in CheeseApp.onCreate.
     */
    public static final ConfigListener INSTANCE = new ConfigListener();
}
