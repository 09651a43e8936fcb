/*
 * Covers the catalogues that load from Firestore: frames, challenges, daily challenges, user-made
 * challenges and localized text. Tests write documents with put, call a fetch with Source.SERVER
 * and idle the main looper. Only then are the lists loaded, so the companion lookups can be
 * checked. The store is emptied before and after each test because these catalogues are held
 * statically and would reach other test classes.
 */
package com.branevia.cheese.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.branevia.cheese.camera.PreferencesHelper;
import com.branevia.cheese.category.Category;
import com.branevia.cheese.frame.Challenge;
import com.branevia.cheese.frame.DailyChallenge;
import com.branevia.cheese.frame.Frame;
import com.branevia.cheese.frame.LocalizedText;
import com.branevia.cheese.frame.UserChallenge;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private final PreferencesHelper.Companion prefs = PreferencesHelper.Companion;
    private final Context context = RuntimeEnvironment.getApplication();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Empties the Firestore stand-in. */
    static void emptyStore() throws Exception {
        // Idling before the clear lets writes still queued by the last test land first, instead of
        // after it.
        idle();
        FirebaseFirestore.getInstance().clearPersistence();
        idle();
    }

    /** The device clock, the one DateUtils.isToday reads (Robolectric's, not the host's). */
    static long now() {
        return ShadowSystem.currentTimeMillis();
    }

    /**
     * fields alternate key and value, so put(c, id, "src", "x", "used", 1) writes {src: x, used:
     * 1}; an odd count throws on the last key.
     */
    static void put(String collection, String id, Object... fields) {
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            data.put((String) fields[i], fields[i + 1]);
        }
        FirebaseFirestore.getInstance().collection(collection).document(id).set(data);
    }

    private static DocumentSnapshot read(String collection, String id) {
        return FirebaseFirestore.getInstance().collection(collection).document(id).get().getResult();
    }

    /** Also after: the daily challenges would otherwise stay for the tests of other classes. */
    @Before
    @After
    public void emptyTheStore() throws Exception {
        emptyStore();
    }

    private void loadFrames() {
        Frame.Companion.fetch(Source.SERVER);
        idle();
    }

    @Test
    public void framesLoadMostUsedFirstAndRestoreTheSelection() {
        put("frames", "a", "src", "data:image/png;base64,AA", "used", 1);
        put("frames", "b", "src", "https://frames.example/b.png", "used", 5);
        put("frames", "c", "author", "no src");
        put("frames", "d", "src", "");
        prefs.getFrameId().save("a");
        loadFrames();
        List<Frame> frames = Frame.Companion.getFrames().getValue();
        // The built-in empty frame comes first, then frames by use count, b (5) before a (1); c
        // with no src and d with an empty src are dropped.
        assertEquals(List.of("empty", "b", "a"), frames.stream().map(Frame::getId).collect(Collectors.toList()));
        // The saved id a makes the frame at index 2 current.
        assertSame(frames.get(2), Frame.Companion.getCurrent());
        assertSame(frames.get(1), Frame.Companion.findById("b"));
        assertSame(Frame.Companion.getEmpty(), Frame.Companion.findById("empty"));
        assertNull(Frame.Companion.findById("c"));
        // A Frame with b's id but no src or use count is still found at index 1, so equality
        // ignores those fields.
        assertEquals(1, frames.indexOf(new Frame("b", null, 0f, null, null, null, 0L, null)));

        Frame.Companion.select(frames.get(1));
        assertEquals("b", prefs.getFrameId().getPreference());
        // Selecting null saves the empty frame's id.
        Frame.Companion.select(null);
        assertEquals("empty", prefs.getFrameId().getPreference());
        // An id no loaded frame has falls back to the empty frame on the next load.
        prefs.getFrameId().save("gone");
        loadFrames();
        assertSame(Frame.Companion.getEmpty(), Frame.Companion.getCurrent());
    }

    /**
     * Waits up to 5 s on the returned future, then idles up to 250 times with 20 ms pauses until
     * the callback, which runs on the main looper, delivers the drawable.
     */
    private Bitmap render(Frame frame, int height) throws Exception {
        AtomicReference<Drawable> out = new AtomicReference<>();
        frame.loadAsync(context, height, d -> {
            out.set(d);
            return Unit.INSTANCE;
        }).get(5, TimeUnit.SECONDS);
        for (int i = 0; i < 250 && out.get() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        BitmapDrawable drawable = (BitmapDrawable) out.get();
        // A repeated frame must tile vertically.
        if (frame.getRepeated() != 0f) {
            assertEquals(Shader.TileMode.REPEAT, drawable.getTileModeY());
        }
        return drawable.getBitmap();
    }

    @Test
    public void framesRenderADataUriOrTheWhiteTileRepeatedToTheHeight() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String uri = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        // A data URI src is decoded as it is: a 3 by 2 PNG comes back 3 by 2 whatever height is
        // asked.
        Bitmap data = render(new Frame("d", uri, 0f, null, null, null, 0L, null), 900);
        assertEquals(List.of(3, 2), List.of(data.getWidth(), data.getHeight()));
        // white.png is 8x8: three copies fill 900 px, so each is 300 px.
        Bitmap white = render(new Frame("w", null, 3f, null, null, null, 0L, null), 900);
        assertEquals(List.of(300, 300), List.of(white.getWidth(), white.getHeight()));
    }

    @Test
    public void applyStyleSetsColourAndShadowAndLogsABadColour() {
        TextView title = new TextView(context);
        Map<String, Object> style = Map.of("color", "#ff0000", "shadow", 4L, "shadow_color", "#00ff00");
        // Colour strings set the text and shadow colours, and the number sets the shadow radius.
        new Frame("s", "x", 0f, null, null, style, 0L, null).applyStyle(title);
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals(4f, title.getShadowRadius(), 0f);
        assertEquals(Color.GREEN, title.getShadowColor());

        TextView plain = new TextView(context);
        Frame bad = new Frame("bad", "x", 0f, null, null, Map.of("color", "nope", "shadow", 4L), 0L, null);
        // A colour string that fails to parse returns the same view and leaves it without a
        // shadow, even though a shadow radius was given.
        assertSame(plain, bad.applyStyle(plain));
        assertEquals(0f, plain.getShadowRadius(), 0f);
    }

    @Test
    public void challengesRespectCategoryEnabledCategoriesAndKidFriendly() {
        put("challenges", "kid", "name", "Smile", "categories", List.of("MIME"), "kid_friendly", true);
        put("challenges", "grown", "name", "Frown", "categories", List.of("mood", "sport"));
        put("challenges", "song", "name", "Sing", "categories", List.of("music"));
        Challenge.Companion.fetch(Source.SERVER);
        idle();
        // Lower-case mood maps to Category.MOOD, and sport, with no match, is dropped.
        assertEquals(List.of(Category.MOOD), Challenge.Companion.findById("grown").getCategories());
        // Music is off by default but asked for; with no category, only enabled ones draw.
        assertEquals("song", Challenge.Companion.of(null, Category.MUSIC).getId());
        assertTrue(Set.of("kid", "grown").contains(Challenge.Companion.of(null, null).getId()));
        // No challenge has the emoji category, so of returns the shared empty challenge.
        assertSame(Challenge.Companion.empty(), Challenge.Companion.of(null, Category.EMOJI));
        prefs.getKidFriendly().save(true);
        // With kid-friendly on, only kid remains among enabled categories, and mood has no
        // kid-friendly challenge.
        assertEquals("kid", Challenge.Companion.of(null, null).getId());
        assertSame(Challenge.Companion.empty(), Challenge.Companion.of(null, Category.MOOD));
        prefs.getKidFriendly().refresh();
    }

    @Test
    public void dailyChallengeIsTodaysOrEmpty() {
        // 86,400,000 ms is one day, so old is dated yesterday on the device clock and there is no
        // challenge for today.
        put("daily_challenges", "old", "name", "Old", "date", new Timestamp(new Date(now() - 86_400_000L)));
        DailyChallenge.Companion.fetch(Source.SERVER);
        idle();
        assertSame(Challenge.Companion.empty(), DailyChallenge.Companion.getToday());
        put("daily_challenges", "new", "name", "New", "date", new Timestamp(new Date(now())));
        DailyChallenge.Companion.fetch(Source.SERVER);
        idle();
        assertEquals("new", DailyChallenge.Companion.getToday().getId());
    }

    @Test
    public void userChallengeIdComesFromTheNormalisedTextAndCountsUses() {
        // "ab_?>" is YWJfPz4= in plain base64: URL-safe and unpadded it is YWJfPz4.
        assertEquals("YWJfPz4", UserChallenge.ChallengeFactory.createChallenge("  Ab ?> ").getId());
        idle();
        // Creating a challenge also counts a use in user_challenges once idle runs the write.
        assertEquals(1L, (long) read("user_challenges", "YWJfPz4").getLong("used"));
        // Different case and spacing give the same id, so used rises to 2 and the newest raw text
        // becomes the name.
        UserChallenge.ChallengeFactory.createChallenge("AB ?>");
        idle();
        assertEquals(2L, (long) read("user_challenges", "YWJfPz4").getLong("used"));
        assertEquals("AB ?>", read("user_challenges", "YWJfPz4").getString("name"));
        // A failed read keeps the stored count
        new UserChallenge.ChallengeFactory.ChallengeUpdateListener(new HashMap<>(Map.of("name", "ab ?>")),
                FirebaseFirestore.getInstance(), "YWJfPz4").onComplete(Tasks.forException(new Exception("offline")));
        idle();
        assertEquals(2L, (long) read("user_challenges", "YWJfPz4").getLong("used"));
        // Text that is blank after trimming gives the empty challenge.
        assertEquals("empty", UserChallenge.ChallengeFactory.createChallenge("   ").getId());
    }

    @Test
    public void localizedTextPicksTheDeviceLanguageThenEnglish() {
        // The default locale is shared by the whole run, so finally restores it even if an
        // assertion fails.
        Locale before = Locale.getDefault();
        try {
            HashMap<String, String> texts = new HashMap<>(Map.of("en", "Smile", "fr", "Souriez"));
            Locale.setDefault(Locale.CANADA_FRENCH);
            // Canadian French matches fr by language alone; German has no entry and falls back to
            // en; with neither present the text is empty.
            assertEquals("Souriez", new LocalizedText(texts).getLocalized());
            Locale.setDefault(Locale.GERMANY);
            assertEquals("Smile", new LocalizedText(texts).getLocalized());
            assertEquals("", new LocalizedText(new HashMap<>(Map.of("es", "Sonríe"))).getLocalized());
        } finally {
            Locale.setDefault(before);
        }
    }
}
