/*
 * Robolectric tests that drive the home screen by clicking its views, then check what it saves,
 * shows and remembers. Taking a photo must write a JPEG with EXIF fields and a title strip that
 * matches the screen. The countdown timer adds seconds on each press and stops when home closes.
 * Camera settings and the chosen frame persist through preferences, and the logo, the permissions
 * panel and the gallery button react to the user and the grants. Each test puts its content in
 * place with the base class helpers, starts home through startHome, and then idles the main looper
 * or polls with waitFor while background work finishes.
 */
package com.branevia.cheese.pages.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.viewpager.widget.ViewPager;

import com.branevia.cheese.R;
import com.branevia.cheese.camera.CameraController;
import com.branevia.cheese.camera.PreferencesHelper;
import com.branevia.cheese.custom.views.FrameView;
import com.branevia.cheese.frame.Frame;
import com.branevia.cheese.frame.User;
import com.branevia.cheese.pages.gallery.grid.GridGalleryActivity;
import com.branevia.cheese.viewmodels.AuthViewModel;
import com.branevia.cheese.viewmodels.ChallengeViewModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomePhotoTest extends HomeTestBase {

    private static final PreferencesHelper.Companion PREFS = PreferencesHelper.Companion;

    /**
     * The Cheese subfolder of the shared Pictures directory. The photo test expects its saved JPEG
     * to sit directly inside it, and checks that it starts empty.
     */
    private static File picturesDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cheese");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void takePhotoSavesThePolaroidWithItsChallenge() throws Exception {
        // Without these grants home keeps the camera closed behind the permissions panel, as the
        // permissions test shows, so no photo could be taken.
        grantPermissions();
        // Stores one challenge and fetches it from the server before home starts, so its name is
        // the only one the pager can show, both before and after next is clicked.
        putChallenge("funny", Map.of("name", "Make a funny face", "categories", Arrays.asList("mood")));
        HomeActivity home = startHome();
        home.findViewById(R.id.next).performClick();
        View polaroid = home.findViewById(R.id.polaroid);
        FrameView frame = polaroid.findViewById(R.id.frame);
        // An offscreen ARGB bitmap as large as the polaroid. Drawing into it is what makes the
        // frame view load its drawable, so the loop below redraws until the drawable appears.
        Canvas screen = new Canvas(Bitmap.createBitmap(polaroid.getWidth(), polaroid.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor(() -> { polaroid.draw(screen); return frame.getDrawable() != null; }); // the frame loads as it is drawn
        // With no earlier pictures in the folder, the file named by getLastPicturePath can only
        // come from the click below.
        assertFalse(picturesDir().exists() && picturesDir().list().length > 0);

        home.findViewById(R.id.take_photo).performClick();
        // The picture is saved off the main thread, so this polls until the controller records its
        // path.
        waitFor(() -> CameraController.companion.getLastPicturePath() != null);

        File saved = new File(CameraController.companion.getLastPicturePath());
        assertEquals(picturesDir(), saved.getParentFile());
        // The name must be Cheese_, then eight digits, an underscore, six digits and .jpg. Any
        // other pattern fails here.
        assertTrue(saved.getName().matches("Cheese_\\d{8}_\\d{6}\\.jpg"));
        ExifInterface exif = new ExifInterface(saved.getPath());
        assertEquals("Make a funny face", exif.getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION));
        // Only the prefix is fixed: the challenge id and a slash, followed by whatever the saving
        // code appends.
        assertTrue(exif.getAttribute(ExifInterface.TAG_IMAGE_UNIQUE_ID).startsWith("funny/"));
        assertEquals("port", exif.getAttribute(ExifInterface.TAG_USER_COMMENT));
        assertNotNull(((ImageView) home.findViewById(R.id.picture)).getDrawable());
        // Analytics events are logged asynchronously, so this waits until one named make_challenge
        // appears.
        waitFor(() -> FirebaseAnalytics.getLoggedEvents().stream().anyMatch(e -> e.first.equals("make_challenge")));
        // The saved title takes the pager's place; the next challenge brings the pager back
        assertEquals(View.INVISIBLE, home.findViewById(R.id.challenge_pager).getVisibility());
        assertEquals("Make a funny face", shownName(home));
        // Checked while the saved title still stands in for the pager, so the strip on screen is
        // the one that was drawn into the JPEG.
        assertTitleSavedAsShown(polaroid, saved);
        home.findViewById(R.id.next).performClick();
        // With a single challenge stored, next lands on the same name, now read from the pager's
        // page rather than from the title.
        assertEquals("Make a funny face", shownName(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.challenge_pager).getVisibility());
    }

    /** The saved JPEG's title strip is the polaroid's as laid out on screen, saved the same way. */
    private static void assertTitleSavedAsShown(View polaroid, File saved) throws Exception {
        Bitmap screen = Bitmap.createBitmap(polaroid.getWidth(), polaroid.getHeight(), Bitmap.Config.ARGB_8888);
        polaroid.draw(new Canvas(screen));
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        // Pixels are compared exactly below, so this passes only when the saved JPEG was encoded
        // from identical pixels at the same quality of 90. A different quality would shift the
        // compression artifacts and count as differences.
        screen.compress(Bitmap.CompressFormat.JPEG, 90, shown);
        screen = BitmapFactory.decodeByteArray(shown.toByteArray(), 0, shown.size());
        byte[] bytes = Files.readAllBytes(saved.toPath());
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Only widths are compared. Rows past the JPEG's height would make getPixel throw rather
        // than count as differences.
        assertEquals(screen.getWidth(), jpeg.getWidth());
        View title = polaroid.findViewById(R.id.title);
        // The title's top in polaroid coordinates, assuming its parent sits directly in the
        // polaroid. For example, a parent at 400 with the title 12 below it gives row 412, and the
        // loop scans title.getHeight() rows from there.
        int top = ((View) title.getParent()).getTop() + title.getTop();
        int off = 0;
        for (int y = top; y < top + title.getHeight(); y++) {
            for (int x = 0; x < screen.getWidth(); x++) {
                if (screen.getPixel(x, y) != jpeg.getPixel(x, y)) off++;
            }
        }
        assertEquals("pixels of the saved title that differ from the screen's", 0, off);
    }

    @Test
    public void countdownShowsSecondsAndTakePhotoAddsThree() throws Exception {
        // Robolectric's MediaPlayer shadow will not prepare a data source it has no media info
        // for. This provider gives every source empty info, so the shutter player can be prepared
        // and later released.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo()); // the shutter sound prepares
        grantPermissions();
        HomeActivity home = startHome();
        home.findViewById(R.id.change_timer).performClick(); // 0 -> 5 s
        TextView counter = home.findViewById(R.id.counter);

        home.findViewById(R.id.take_photo).performClick();
        // The first press starts the countdown at the timer's five seconds, and each later press
        // while it runs adds time. The counter reads 5, then 8, then 10 rather than 11, so the
        // total is held at ten.
        assertEquals("5", counter.getText().toString());
        home.findViewById(R.id.take_photo).performClick();
        assertEquals("8", counter.getText().toString());
        home.findViewById(R.id.take_photo).performClick();
        assertEquals("10", counter.getText().toString());
        // Waits for one real tick, proving the countdown runs on a clock and not only on presses.
        waitFor(() -> counter.getText().toString().equals("9"));
        assertEquals(View.VISIBLE, counter.getVisibility());
        assertNull(CameraController.companion.getLastPicturePath());

        // Closing home stops the countdown and releases the shutter sound
        ChallengeViewModel pages = home.viewModel.getPagesViewModel();
        MediaPlayer shutter = home.viewModel.getShutterPlayer();
        controller.pause().stop().destroy();
        // The value at the moment home is destroyed. After more than a second and an idle, an
        // unchanged value shows that the ticking stopped.
        Integer left = pages.getCountdown().getValue();
        Thread.sleep(1100);
        idle();
        assertEquals(left, pages.getCountdown().getValue());
        // END is the shadow's state after release, so destroying home released the player it held.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(shutter).getState());
    }

    @Test
    public void cameraControlsPersistAcrossStarts() {
        HomeActivity home = startHome();
        CameraView camera = home.findViewById(R.id.camera);
        // Recorded before the toggle, so the second start can show that the facing really changed
        // and was restored rather than defaulted.
        Facing before = camera.getFacing();
        home.findViewById(R.id.change_timer).performClick();
        home.findViewById(R.id.change_flash).performClick();
        home.findViewById(R.id.change_camera).performClick();
        // One press takes each of the timer and the flash from its default to 5 s and ON. This
        // holds because the base class restores the defaults before every test.
        assertEquals(5, home.viewModel.getPagesViewModel().getSecondsLeft());
        assertEquals(Flash.ON, camera.getFlash());
        // The camera's facing mirrors the saved preference, which is what the second start reads
        // back.
        assertEquals(Facing.valueOf(PREFS.getFacing().getPreference()), camera.getFacing());
        // Destroying home and building a new activity leaves only the saved preferences to carry
        // the settings over.
        controller.pause().stop().destroy();

        HomeActivity again = startHome();
        CameraView camera2 = again.findViewById(R.id.camera);
        assertEquals(Flash.ON, camera2.getFlash());
        assertTrue(before != camera2.getFacing());
        assertEquals(5, again.viewModel.getPagesViewModel().getSecondsLeft());
    }

    @Test
    public void pickingAFrameShowsItOnThePolaroid() throws Exception {
        // Writes a frame document whose src is an inline PNG data URI and whose style colour is
        // pure red. That colour is what the title's text colour is checked against below.
        FirebaseFirestore.getInstance().collection("frames").document("gold")
                .set(Map.of("src", "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk"
                        + "+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", "used", 3, "author", "Ann",
                        "style", Map.of("color", "#FF0000")));
        // Loads frames from the server and idles, so the pager has the gold frame before home
        // starts.
        Frame.Companion.fetch(Source.SERVER);
        idle();
        HomeActivity home = startHome();
        home.findViewById(R.id.change_frame).performClick();
        // Lets the bottom sheet settle for a second before its state is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED,
                BottomSheetBehavior.from(home.findViewById(R.id.frames_bottom_sheet)).getState());

        // Searches the pager's views for the page bound to the gold frame, since the pager offers
        // no lookup by id.
        FrameView gold = findFrameView(home.findViewById(R.id.frames_pager), "gold");
        gold.performClick();
        idle();
        // Picking a frame saves its id, puts it on the polaroid, marks it with the check and
        // colours the title with the frame's style colour at full alpha.
        assertEquals("gold", PREFS.getFrameId().getPreference());
        assertEquals("gold", ((FrameView) home.findViewById(R.id.polaroid).findViewById(R.id.frame)).getFrame().getId());
        assertEquals(View.VISIBLE, gold.findViewById(R.id.check).getVisibility());
        assertEquals(0xFFFF0000, ((TextView) home.findViewById(R.id.polaroid).findViewById(R.id.title)).getCurrentTextColor());

        gold.performLongClick();
        // A long press opens a dialog instead of selecting the frame.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Clearing the frame drops its drawable; a closed home no longer follows the frame
        FrameView shown = home.findViewById(R.id.polaroid).findViewById(R.id.frame);
        Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // As in the photo test, the drawable only loads while the view is drawn.
        waitFor(() -> { shown.draw(canvas); return shown.getDrawable() != null; });
        Frame.Companion.select(null);
        idle();
        assertNull(shown.getDrawable());
        // After destroy, selecting gold again must leave the view's frame null, which shows the
        // closed activity no longer forwards selections to it.
        controller.pause().stop().destroy();
        Frame.Companion.select(gold.getFrame());
        idle();
        assertNull(shown.getFrame());
    }

    @Test
    public void framesPagerFollowsOnlyTheSignedInUsersFrames() {
        HomeActivity home = startHome();
        // A first signed-in user, replaced by a second one before its own frames list changes.
        User left = new User("left@mail.example", null, null, 1f, new ArrayList<>(), false);
        AuthViewModel.Companion.getUserLiveData().setValue(left);
        idle();
        User user = new User("ann@mail.example", null, null, 1f, new ArrayList<>(), false);
        AuthViewModel.Companion.getUserLiveData().setValue(user);
        idle();
        ArrayList<Frame> own = new ArrayList<>();
        // Six frames give the pager enough pages to move to the third.
        for (int i = 0; i < 6; i++) own.add(new Frame("own" + i, "x", 0f, null, null, null, 0L, null));
        user.getFrames().setValue(own);
        idle();
        ViewPager pager = home.findViewById(R.id.frames_pager);
        pager.setCurrentItem(2);
        // An update from the user who is no longer signed in must not rebuild the pager. The
        // current page staying at 2 shows that the update was ignored.
        left.getFrames().setValue(new ArrayList<>());
        idle();
        assertEquals(2, pager.getCurrentItem());
    }

    /**
     * Searches depth first from root, testing each parent before its children, and returns the
     * first FrameView whose frame id equals id. Views with no frame are passed over, and null
     * means there is no match anywhere below root.
     */
    private static FrameView findFrameView(View root, String id) {
        if (root instanceof FrameView && ((FrameView) root).getFrame() != null
                && ((FrameView) root).getFrame().getId().equals(id)) return (FrameView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                FrameView found = findFrameView(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void logoHiddenOnlyForAProUserWhoSwitchedItOff() {
        HomeActivity home = startHome();
        View logo = home.findViewById(R.id.polaroid).findViewById(R.id.logo);
        // A user whose last constructor argument is false keeps the logo visible, even after the
        // show-logo preference is saved as false.
        AuthViewModel.Companion.getUserLiveData().setValue(
                new User("free@mail.example", null, null, 1f, new ArrayList<>(), false));
        idle();
        PREFS.getShowLogo().save(false);
        assertEquals(View.VISIBLE, logo.getVisibility());
        // With that argument true, the logo follows the preference at once, without an idle: it
        // hides on false and returns on true.
        AuthViewModel.Companion.getUserLiveData().setValue(
                new User("pro@mail.example", null, null, 1f, new ArrayList<>(), true));
        idle();
        PREFS.getShowLogo().save(false);
        assertEquals(View.INVISIBLE, logo.getVisibility());
        PREFS.getShowLogo().save(true);
        assertEquals(View.VISIBLE, logo.getVisibility());
    }

    @Test
    public void permissionsPanelAsksUntilGranted() {
        HomeActivity home = startHome();
        View panel = home.findViewById(R.id.permissions_required);
        // No permissions are granted at this point, so the panel shows and the camera stays
        // closed.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(((CameraView) home.findViewById(R.id.camera)).isOpened());
        panel.performClick();
        // Clicking the panel issues a runtime permission request.
        assertTrue(shadowOf(home).getLastRequestedPermission().requestedPermissions.length > 0);

        grantPermissions();
        // The result is delivered by hand, with 0, the granted code, for each entry. It hides the
        // panel and opens the camera only because the grants were made first.
        home.onRequestPermissionsResult(1, new String[] {"camera", "storage"}, new int[] {0, 0});
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(((CameraView) home.findViewById(R.id.camera)).isOpened());
    }

    @Test
    public void galleryOpensOnTheLastSavedPicture() {
        // A path set before start is what the gallery button passes on as the PICTURE_PATH extra.
        CameraController.companion.setLastPicturePath("/pictures/last.jpg");
        HomeActivity home = startHome();
        home.findViewById(R.id.open_library).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GridGalleryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/pictures/last.jpg", started.getStringExtra("PICTURE_PATH"));
    }
}
