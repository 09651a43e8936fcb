/*
 * Checks every PreferencesHelper setting against the app's SharedPreferences: its default, the key
 * it writes under, the value it reads back, and that refresh returns it to its default. A second
 * test follows values through the observers a Pref accepts, and checks how enums and unsupported
 * values are stored. The store is cleared before each test, and each saved value is refreshed
 * afterwards so no setting carries over.
 */
package com.branevia.cheese.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.SharedPreferences;

import androidx.lifecycle.Observer;

import com.branevia.cheese.camera.PreferencesHelper;
import com.branevia.cheese.camera.PreferencesHelper.Pref;
import com.otaliastudios.cameraview.controls.Flash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final PreferencesHelper.Companion prefs = PreferencesHelper.Companion;
    /**
     * The same SharedPreferences the settings write to, read raw to check keys and stored types.
     */
    private SharedPreferences store;

    @Before
    public void emptyStore() {
        store = prefs.getSharedPreferences();
        // commit, unlike apply, writes synchronously, so the clear is complete before the test
        // reads anything.
        store.edit().clear().commit();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachSettingReadsItsDefaultThenWhatIsStoredUnderItsKey() {
        // Each row holds a setting, its storage key, the expected default and a value to save. The
        // literals must have the stored type, for instance 0L for the Long version, because
        // assertEquals uses equals and Integer 0 never equals Long 0.
        Object[][] settings = {
                {prefs.getLaunchedCounter(), "LAUNCHED_COUNTER", 0, 7},
                {prefs.getFlash(), "FLASH", "AUTO", "ON"},
                {prefs.getTimer(), "TIMER", 0, 5},
                {prefs.getFacing(), "FACING", "FRONT", "BACK"},
                {prefs.getKidFriendly(), "KID_FRIENDLY", false, true},
                {prefs.getCategoryMime(), "CATEGORY_MIME", true, false},
                {prefs.getCategoryMood(), "CATEGORY_MOOD", true, false},
                {prefs.getCategoryEmoji(), "CATEGORY_EMOJI", true, false},
                {prefs.getCategoryExpression(), "CATEGORY_EXPRESSION", false, true},
                {prefs.getCategoryMovieTv(), "CATEGORY_MOVIE_TV", false, true},
                {prefs.getCategoryMusic(), "CATEGORY_MUSIC", false, true},
                {prefs.getFrameId(), "FRAME_ID", "empty", "f1"},
                {prefs.getShowLogo(), "SHOW_LOGO", true, false},
                {prefs.getHaveRatedApp(), "HAVE_RATED_APP", false, true},
                {prefs.getLocalVersionBdd(), "LOCAL_VERSION_BDD", 0L, 9L},
        };
        for (Object[] setting : settings) {
            Pref<Object> pref = (Pref<Object>) setting[0];
            String key = (String) setting[1];
            // The key is passed as the assertion message, so a failure names the setting that
            // broke.
            assertEquals(key, setting[2], pref.getPreference());
            pref.save(setting[3]);
            // Reading the raw map shows the value landed under exactly this key and with this
            // type.
            assertEquals(key, setting[3], store.getAll().get(key));
            assertEquals(key, setting[3], pref.getPreference());
            // Restores the default before the next row, so settings that feed each other start
            // from a known state.
            pref.refresh();
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void saveAndRefreshStoreAndPublish() {
        Pref<Integer> timer = prefs.getTimer();
        List<Integer> seen = new ArrayList<>();
        Observer<Integer> observer = seen::add;
        timer.observeForever(observer);
        // Registering may deliver the current value at once; clearing discards it, so only the
        // values published by save and refresh are counted.
        seen.clear();
        timer.save(3);
        assertEquals(3, store.getInt("TIMER", -1));
        timer.refresh();
        timer.removeObserver(observer);
        // Save published 3, then refresh published the default 0.
        assertEquals(List.of(3, 0), seen);
        // Refresh writes the default back into the store instead of removing the key.
        assertEquals(0, store.getAll().get("TIMER"));

        // An enum is stored by its name; a value of no storable type is refused.
        ((Pref) prefs.getFlash()).save(Flash.OFF);
        assertEquals("OFF", prefs.getFlash().getPreference());
        prefs.getFlash().refresh();
        assertThrows(UnsupportedOperationException.class, () -> timer.save(null));
    }
}
