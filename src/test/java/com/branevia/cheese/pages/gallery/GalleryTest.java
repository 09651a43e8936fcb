/*
 * Exercises the gallery screen end to end under Robolectric. Picture files are written into the
 * public Pictures/Cheese folder with EXIF tags, the activity is started, and the main looper is
 * drained after every action so animations and reloads finish before anything is asserted. Tiles
 * are found by their adapter position in the grid. The full-screen swipe gallery is a ViewPager
 * inside the same activity that opens, closes and deletes in step with the grid. Files and
 * recorded analytics events are cleared before each test, so order and counts depend only on what
 * that test writes.
 */
package com.branevia.cheese.pages.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branevia.cheese.R;
import com.branevia.cheese.pages.gallery.grid.GridGalleryActivity;
import com.branevia.cheese.pages.gallery.grid.GridGalleryViewModel.Picture;
import com.branevia.cheese.pages.home.HomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * All test pictures are written here, and the grid shows what this folder holds.
     */
    private final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cheese");

    @Before
    public void reset() {
        FirebaseAnalytics.getLoggedEvents().clear();
        File[] old = dir.listFiles();
        // listFiles gives null while the folder does not exist yet, so on the first run nothing is
        // deleted.
        if (old != null) for (File f : old) f.delete();
    }

    /** Writes a JPEG tagged as the camera tags it; a larger age makes it older. */
    private File picture(String name, String challengeId, int age) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 40 bitmap is enough, because only the file and its tags matter to the
            // gallery.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // Tiles carry a Picture built from the file and this challenge id, so the gallery must
        // recover the id from these tags.
        exif.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, "Challenge " + challengeId);
        exif.setAttribute(ExifInterface.TAG_IMAGE_UNIQUE_ID, challengeId + "/0f8fad5b-d9cb-469f-a165-70867728950e");
        exif.setAttribute(ExifInterface.TAG_USER_COMMENT, "port");
        exif.saveAttributes();
        // Ages count in minutes back from a fixed instant: age 5 sets the time 300,000 ms earlier
        // and age 1 only 60,000 ms earlier, so the age 5 file is older.
        file.setLastModified(1_600_000_000_000L - age * 60_000L);
        return file;
    }

    private static GridGalleryActivity start(Intent intent) {
        // setup runs create, start and resume and makes the activity visible, and settle then lets
        // the first load finish.
        GridGalleryActivity gallery = Robolectric.buildActivity(GridGalleryActivity.class, intent).setup().get();
        settle();
        return gallery;
    }

    private static GridGalleryActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), GridGalleryActivity.class));
    }

    /** Runs the animations and delayed reloads to their end. */
    private static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // idleFor advances the paused clock by two seconds and runs the delayed tasks due in that
        // span; the idle after it runs anything those tasks posted for now.
        looper.idleFor(Duration.ofSeconds(2));
        looper.idle();
    }

    private static View tile(Activity a, int i) {
        // findViewByPosition gives null for a position that has no laid-out view, which is how the
        // tests check that no further tile exists.
        return ((RecyclerView) a.findViewById(R.id.grid)).getLayoutManager().findViewByPosition(i);
    }

    private static String badge(Activity a, int i) {
        return ((TextView) tile(a, i).findViewById(R.id.selector)).getText().toString();
    }

    private static ViewPager pager(Activity a) {
        return a.findViewById(R.id.pager);
    }

    private static void swipeLeft(View v) {
        // The drag starts 10 px from the right edge and moves left by a twelfth of the width per
        // step. For a 1200 px pager, ten steps end at x 190; the finger then lifts at x 10 after
        // 110 ms, and the tests expect this to turn to the next page.
        int y = v.getHeight() / 2;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() - 10, y, 0));
        for (int t = 1; t <= 10; t++) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, t * 10, MotionEvent.ACTION_MOVE, v.getWidth() - 10 - t * v.getWidth() / 12f, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, 10, y, 0));
        settle();
    }

    private static View swipeGallery(Activity a) {
        return a.findViewById(R.id.swipe_gallery);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    @Test
    public void browseListsPicturesOldestFirstOrShowsTheEmptyMessage() throws Exception {
        GridGalleryActivity empty = start();
        TextView message = empty.findViewById(R.id.no_polaroid);
        assertEquals(View.VISIBLE, message.getVisibility());
        Spanned text = (Spanned) message.getText();
        RelativeSizeSpan larger = text.getSpans(0, text.length(), RelativeSizeSpan.class)[0];
        // The only resized part ends at the first line break, so just the message's first line is
        // enlarged.
        assertEquals(text.toString().indexOf('\n'), text.getSpanEnd(larger));
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.grid)).getAdapter().getItemCount());

        File newer = picture("b", "smile", 1);
        File older = picture("a2", "frown", 5);
        GridGalleryActivity gallery = start();
        assertEquals(View.GONE, gallery.findViewById(R.id.no_polaroid).getVisibility());
        // a2 at age 5 is older than b at age 1, so it takes position 0.
        assertEquals(new Picture(older, "frown"), tile(gallery, 0).getTag());
        assertEquals(new Picture(newer, "smile"), tile(gallery, 1).getTag());
        assertNull(tile(gallery, 2));
        // Portrait shows 3 columns.
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) gallery.findViewById(R.id.grid)).getLayoutManager()).getSpanCount());

        // The qualifier applies to activities built after it, so the new activity lays out the
        // same two pictures in 5 columns.
        RuntimeEnvironment.setQualifiers("+land");
        RecyclerView land = start().findViewById(R.id.grid);
        assertEquals(5, ((GridLayoutManager) land.getLayoutManager()).getSpanCount());
        assertEquals(2, land.getAdapter().getItemCount());
    }

    @Test
    public void tapOpensTheSwipeGalleryAndBackClosesThenLeaves() throws Exception {
        picture("a", "one", 3);
        File second = picture("b", "two", 2);
        picture("c", "three", 1);
        GridGalleryActivity gallery = start();
        assertEquals(View.GONE, swipeGallery(gallery).getVisibility());

        // Tapping the middle tile opens the swipe gallery at that same index.
        tile(gallery, 1).performClick();
        settle();
        assertEquals(View.VISIBLE, swipeGallery(gallery).getVisibility());
        assertEquals(1, pager(gallery).getCurrentItem());
        // instantiateItem returns the fragment the adapter already made for page 1, giving access
        // to its view.
        Fragment page = (Fragment) pager(gallery).getAdapter().instantiateItem(pager(gallery), 1);
        ImageView polaroid = page.requireView().findViewById(R.id.polaroid);
        // The picture's drawable arrives asynchronously, so the loop waits real time and drains
        // the looper, giving up after 200 tries of 20 ms, about 4 s.
        for (int i = 0; i < 200 && polaroid.getDrawable() == null; i++) {
            Thread.sleep(20);
            settle();
        }
        assertNotNull(polaroid.getDrawable());
        swipeLeft(pager(gallery));
        assertEquals(2, pager(gallery).getCurrentItem());

        // Back closes the swipe gallery first, and only a second back finishes the activity.
        click(gallery, R.id.back);
        assertEquals(View.GONE, swipeGallery(gallery).getVisibility());
        assertFalse(gallery.isFinishing());
        click(gallery, R.id.back);
        assertTrue(gallery.isFinishing());

        // A file path in PICTURE_PATH opens the swipe gallery straight on that picture; b is the
        // middle of three, hence index 1.
        GridGalleryActivity opened = start(new Intent(RuntimeEnvironment.getApplication(), GridGalleryActivity.class)
                .putExtra("PICTURE_PATH", second.getPath()));
        assertEquals(View.VISIBLE, swipeGallery(opened).getVisibility());
        assertEquals(1, pager(opened).getCurrentItem());
    }

    @Test
    public void longPressSelectsWithNumberedBadgesAndLastDeselectLeaves() throws Exception {
        picture("a", "one", 3);
        picture("b", "two", 2);
        picture("c", "three", 1);
        GridGalleryActivity gallery = start();
        TextView info = gallery.findViewById(R.id.selection_info);

        // The long press enters selection mode and selects tile 2, so the following tap selects
        // tile 0 instead of opening it.
        tile(gallery, 2).performLongClick();
        tile(gallery, 0).performClick();
        settle();
        // Badges number the pictures in the order they were selected, not in grid order, and
        // unselected tiles show an empty badge.
        assertEquals("1", badge(gallery, 2));
        assertEquals("2", badge(gallery, 0));
        assertEquals("", badge(gallery, 1));
        assertEquals("2 selected", info.getText().toString());
        // The selection bar has height only while selection mode is on.
        assertTrue(info.getHeight() > 0);

        tile(gallery, 2).performClick();
        settle();
        // Removing the first selected picture renumbers the rest from 1.
        assertEquals("1", badge(gallery, 0));
        tile(gallery, 0).performClick();
        settle();
        // Clearing the last selection collapses the bar to zero height and ends selection mode.
        assertEquals(0, info.getHeight());
        tile(gallery, 1).performClick(); // out of selection mode a tap opens the picture
        settle();
        assertEquals(View.VISIBLE, swipeGallery(gallery).getVisibility());

        click(gallery, R.id.back);
        click(gallery, R.id.share); // nothing selected: share enters selection mode
        // The bar opens with a count of zero, and from then on a tap selects rather than opens.
        assertEquals("0 selected", info.getText().toString());
        tile(gallery, 1).performClick();
        settle();
        assertEquals("1", badge(gallery, 1));
        assertEquals(View.GONE, swipeGallery(gallery).getVisibility());
    }

    @Test
    public void deleteRemovesTheSelectedOrTheShownPictures() throws Exception {
        File a = picture("a", "one", 3);
        File b = picture("b", "two", 2);
        File c = picture("c", "three", 1);
        GridGalleryActivity gallery = start();

        // Selects a and c, the first and last tiles.
        tile(gallery, 0).performLongClick();
        tile(gallery, 2).performClick();
        settle();
        // In selection mode, a click on the selection bar deletes every selected file.
        click(gallery, R.id.selection_info);
        assertFalse(a.exists());
        assertFalse(c.exists());
        assertTrue(b.exists());
        // The grid reloads with only b, and the selection is reset, so its badge is empty.
        assertEquals(new Picture(b, "two"), tile(gallery, 0).getTag());
        assertNull(tile(gallery, 1));
        assertEquals("", badge(gallery, 0));

        // d at age 0 is the newest, so it follows b at index 1.
        File d = picture("d", "four", 0);
        GridGalleryActivity swiping = start();
        tile(swiping, 1).performClick();
        settle();
        // Delete in the swipe gallery removes only the shown picture; the gallery stays open on
        // the one left, and the grid updates as well.
        click(swiping, R.id.delete);
        assertFalse(d.exists());
        assertEquals(View.VISIBLE, swipeGallery(swiping).getVisibility());
        assertEquals(1, pager(swiping).getAdapter().getCount());
        assertEquals(new Picture(b, "two"), tile(swiping, 0).getTag());
        assertNull(tile(swiping, 1));

        // Deleting the last picture closes the swipe gallery and brings back the empty message.
        click(swiping, R.id.delete);
        assertFalse(b.exists());
        assertEquals(View.GONE, swipeGallery(swiping).getVisibility());
        assertEquals(View.VISIBLE, swiping.findViewById(R.id.no_polaroid).getVisibility());
    }

    @Test
    public void shareSendsProviderUrisThroughTheChooserAndLogsTheResult() throws Exception {
        picture("a", "one", 3);
        picture("b", "two", 2);
        GridGalleryActivity gallery = start();

        // Sharing from the swipe gallery sends only the shown picture, b.
        tile(gallery, 1).performClick();
        settle();
        click(gallery, R.id.share);
        // The share goes through a chooser started for result, with the actual send intent wrapped
        // inside it.
        Intent chooser = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.branevia.cheese.provider", uri.toString().substring(0, 38));
        assertTrue(uri.getPath().endsWith("/Cheese/b.jpg"));
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        click(gallery, R.id.back);
        // With two pictures selected, the share becomes ACTION_SEND_MULTIPLE with one URI per
        // picture.
        tile(gallery, 0).performLongClick();
        tile(gallery, 1).performClick();
        settle();
        click(gallery, R.id.share);
        chooser = shadowOf(gallery).getNextStartedActivityForResult().intent;
        send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("com.branevia.cheese.provider", uris.get(0).getAuthority());

        // The chooser carries an IntentSender that reports the target the user picked; sending it
        // with EXTRA_CHOSEN_COMPONENT reports a choice the way the chooser would.
        IntentSender picked = chooser.getParcelableExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER");
        picked.sendIntent(gallery, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.example.chat", "com.example.chat.Send")), null, null);
        settle();
        // The chosen component is known before the chooser result arrives, so the logged share
        // event holds its package, the count of 2 pictures and success.
        shadowOf(gallery).receiveResult(chooser, Activity.RESULT_OK, null);
        Pair<String, Bundle> event = FirebaseAnalytics.getLoggedEvents().get(FirebaseAnalytics.getLoggedEvents().size() - 1);
        assertEquals("share", event.first);
        assertEquals("com.example.chat", event.second.getString("method"));
        assertEquals(2, event.second.getInt("count"));
        assertTrue(event.second.getBoolean("succeed"));
    }

    @Test
    public void takePhotoGoesBackToHomeWithTheShownChallenge() throws Exception {
        picture("a", "funny", 1);
        GridGalleryActivity gallery = start();
        // With no picture shown, take photo just finishes the gallery.
        click(gallery, R.id.take_photo);
        assertTrue(gallery.isFinishing());

        gallery = start();
        // With a picture shown, its challenge goes to home: the home screen created after the
        // gallery finished logs open_challenge with that picture's id.
        tile(gallery, 0).performClick();
        settle();
        click(gallery, R.id.take_photo);
        assertTrue(gallery.isFinishing());
        Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        assertTrue(FirebaseAnalytics.getLoggedEvents().stream().anyMatch(e ->
                e.first.equals("open_challenge") && "funny".equals(e.second.getString("id"))));
    }
}
