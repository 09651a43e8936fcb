/*
 * Drives the remote config listener through Firestore documents written with CatalogueTest's put
 * helper. It checks that the stored data version gates a single refetch of frames, challenges and
 * the daily challenge. The listener compares incoming versions with the saved LocalVersionBdd
 * preference, so each test starts and ends with an empty store and that preference reset. Frame
 * ids are read straight from the frames LiveData after the looper is idled.
 */
package com.branevia.cheese.data;

import static com.branevia.cheese.data.CatalogueTest.idle;
import static com.branevia.cheese.data.CatalogueTest.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.branevia.cheese.camera.PreferencesHelper;
import com.branevia.cheese.frame.Challenge;
import com.branevia.cheese.frame.DailyChallenge;
import com.branevia.cheese.frame.Frame;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    /**
     * Running both before and after keeps documents and the saved version from leaking into other
     * tests.
     */
    @Before
    @After
    public void emptyStore() throws Exception {
        CatalogueTest.emptyStore();
        PreferencesHelper.Companion.getLocalVersionBdd().refresh();
    }

    private static List<String> frameIds() {
        return Frame.Companion.getFrames().getValue().stream().map(Frame::getId).collect(Collectors.toList());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNewDataVersionRefetchesTheCataloguesOnce() throws Exception {
        put("frames", "f1", "src", "data:image/png;base64,AA");
        put("challenges", "c1", "name", "Smile", "categories", List.of("mime"));
        put("daily_challenges", "d1", "name", "Today", "date", new Timestamp(new Date(CatalogueTest.now())));
        // Writing version 2 while the saved version is the default 0 triggers one refetch of every
        // catalogue.
        put("configs", "versions", "bdd", 2);
        idle();
        assertEquals(2L, (long) PreferencesHelper.Companion.getLocalVersionBdd().getPreference());
        // The "empty" frame leads the list, ahead of the fetched f1.
        assertEquals(List.of("empty", "f1"), frameIds());
        assertNotNull(Challenge.Companion.findById("c1"));
        // The daily document is dated now, so it is the one reported for today.
        assertEquals("d1", DailyChallenge.Companion.getToday().getId());

        // The same version again fetches nothing.
        put("frames", "f2", "src", "data:image/png;base64,AA");
        put("configs", "versions", "bdd", 2);
        idle();
        // Frame f2 was written, but with the version unchanged it is never fetched, so the list
        // still ends at f1.
        assertEquals(List.of("empty", "f1"), frameIds());

        // A listen error changes nothing, even with a new version in the snapshot.
        put("elsewhere", "versions", "bdd", 3);
        // A document in another collection yields a real QuerySnapshot carrying version 3 without
        // notifying the configs listener.
        QuerySnapshot snapshot = FirebaseFirestore.getInstance().collection("elsewhere").get().getResult();
        // The listener is a Kotlin object, reached through its static INSTANCE field so the test
        // can call onEvent directly.
        Field instance = Class.forName("com.branevia.cheese.ConfigListener").getField("INSTANCE");
        instance.setAccessible(true);
        ((EventListener<QuerySnapshot>) instance.get(null)).onEvent(snapshot,
                new FirebaseFirestoreException("offline", FirebaseFirestoreException.Code.NOT_FOUND));
        idle();
        // The saved version and the frame list stay as they were, so a snapshot that arrives with
        // an error is ignored.
        assertEquals(2L, (long) PreferencesHelper.Companion.getLocalVersionBdd().getPreference());
        assertEquals(List.of("empty", "f1"), frameIds());
    }
}
