/*
 * Wraps a CameraView so that one request yields a preview snapshot and then a full picture, timing
 * each stage with Firebase Performance traces held in static fields. takeSnapshot stores two
 * callbacks and requests takePictureSnapshot on a background thread. The listener added in the
 * constructor hands the snapshot bitmap to onSnapshot and requests takePicture. The result of that
 * request reports its size and reaches onPhotoSaved. The save_photo trace started at that point is
 * stopped by SaveChallengeLambda, which CameraCompanion.saveChallengeAsync runs to write a drawn
 * view to disk, tag it with Exif data and log it, keeping the last saved path in a static field
 * shared by all instances.
 */
package com.branevia.cheese.camera;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.Trace;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraView;
import com.google.firebase.perf.FirebasePerformance;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelectors;
import com.branevia.cheese.frame.Challenge;
import com.branevia.cheese.frame.Frame;
import com.branevia.cheese.frame.LocalizedText;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

import timber.log.Timber;

/**
 * Class responsible for handling the CameraView.
 * Allows to [takeSnapshot].
 */
public final class CameraController {

    private final CameraView cameraView;
    private final AppCompatActivity activity;
    private boolean landscape;
    /**
     * Set by the takeSnapshot background task and read when each snapshot result arrives; while it
     * is still null the snapshot bitmap is dropped.
     */
    private Function1<? super Bitmap, Unit> onSnapshot;
    /**
     * Receives the full picture's bitmap, which can be null; the listener checks for null before
     * reading its size.
     */
    private Function1<? super Bitmap, Unit> onPhotoSaved;

    public CameraController(final AppCompatActivity activity, CameraView cameraView) {
        this.activity = activity;
        this.cameraView = cameraView;
        Resources r = activity.getResources();
        Intrinsics.checkNotNullExpressionValue(r, "activity.resources");
        // The flag is true when the configuration reports ORIENTATION_LANDSCAPE. It is fixed at
        // construction and returned unchanged by isLandscape().
        this.landscape = r.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // setLogLevel is a static setting of CameraLogger, so verbose logging applies to every
        // CameraView in the process, not just this one.
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE);
        // The preference is read as a String and parsed with Facing.valueOf, which throws
        // IllegalArgumentException for a string that names no constant; updateFacing stores it
        // with facing.name() so the two stay in step.
        this.cameraView.setFacing(Facing.valueOf((String) PreferencesHelper.Companion.getFacing().
                getPreference()));
        // sortDescending orders candidate sizes largest first, so the largest supported picture
        // size and preview stream size are chosen.
        this.cameraView.setPictureSize(SizeSelectors.sortDescending());
        this.cameraView.setPreviewStreamSize(SizeSelectors.sortDescending());

        this.cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraError(CameraException exception) {
                // Camera errors are only logged; neither callback is told, so a caller waiting on
                // onSnapshot or onPhotoSaved hears nothing.
                Timber.e(exception);
            }

            @Override
            public void onPictureTaken(final PictureResult result) {

                // When result.isSnapshot() is true the result is handled as a snapshot. The take_picture
                // trace is started here and stopped later in the other branch. The early return
                // skips the camera size reporting.
                if (result.isSnapshot()) {
                    takePictureTrace = FirebasePerformance.startTrace("take_picture");
                    // Requesting the full picture here means its own onPictureTaken call takes the
                    // non-snapshot branch below, so one takeSnapshot leads to both callbacks,
                    // snapshot first.
                    getCameraView().takePicture();
                    result.toBitmap(new BitmapCallback() {
                        @Override
                        public final void onBitmapReady(Bitmap it) {
                            // snapshotTrace was started in the takeSnapshot task; the null check
                            // covers a snapshot result that arrives with no trace set.
                            Trace trace1 = getSnapshotTrace();
                            if (trace1 != null) {
                                trace1.stop();
                            }
                            Function1 onSnapshot1 = onSnapshot;
                            if (onSnapshot1 != null) {
                                Unit unit = (Unit) onSnapshot1.invoke(it);
                            }
                        }
                    });
                    return;
                }
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Size size = result.getSize();
                Intrinsics.checkNotNullExpressionValue(size, "result.size");
                // Width and height of result.getSize() are reported as strings.
                mFirebaseAnalytics.setUserProperty("camera_width", String.valueOf(size.getWidth()));
                Size size2 = result.getSize();
                Intrinsics.checkNotNullExpressionValue(size2, "result.size");
                mFirebaseAnalytics.setUserProperty("camera_height", String.valueOf(size2.getHeight()));
                result.toBitmap(new BitmapCallback() {
                    @Override
                    public final void onBitmapReady(Bitmap it) {
                        if (it != null) {
                            // Bitmap dimensions become trace metrics only when decoding produced a
                            // bitmap; a null bitmap still stops the trace and is still passed to
                            // onPhotoSaved.
                            long width = (long) it.getWidth();
                            Trace trace1 = getTakePictureTrace();
                            if (trace1 != null) {
                                trace1.putMetric("photo_width", width);
                            }
                        }
                        if (it != null) {
                            long height = (long) it.getHeight();
                            Trace trace1 = getTakePictureTrace();
                            if (trace1 != null) {
                                trace1.putMetric("photo_height", height);
                            }
                        }
                        Trace trace2 = getTakePictureTrace();
                        if (trace2 != null) {
                            trace2.stop();
                        }
                        // save_photo starts before onPhotoSaved runs, and SaveChallengeLambda adds
                        // the file size and stops it; because the field is static, a second
                        // picture before that save ends replaces the trace.
                        saveTrace = FirebasePerformance.startTrace("save_photo");
                        Function1 onPhotoSaved1 = onPhotoSaved;
                        if (onPhotoSaved1 != null) {
                            Unit unit = (Unit) onPhotoSaved1.invoke(it);
                        }
                    }
                });
            }
        });
    }

    /**
     * Single shared companion; the null argument only selects the public marker constructor, and
     * its methods work on CameraController's static state.
     */
    public static final CameraCompanion companion = new CameraCompanion(null);

    /**
     * Returns the inner CameraView.
     */
    public final CameraView getCameraView() {
        return this.cameraView;
    }

    public final AppCompatActivity getActivity() {
        return this.activity;
    }

    /**
     * Takes a picture snapshot on the inner [cameraView] in the background.
     */
    public final Future<Unit> takeSnapshot(
            final Function1<? super Bitmap, Unit> onSnapshot,
            final Function1<? super Bitmap, Unit> onPhotoSaved) {
        // Callbacks are stored on the controller before takePictureSnapshot() is called, so the listener already
        // sees them when results arrive. Each call replaces the callbacks of the previous one.
        final class SnapshotTask extends Lambda implements Function1 {
            SnapshotTask() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invokeSnapshot((AnkoAsyncContext) o);
                return Unit.INSTANCE;
            }

            public final void invokeSnapshot(AnkoAsyncContext<CameraController> asyncContext) {
                // The trace starts before the capture request, so it measures from the request
                // until the snapshot bitmap is ready.
                snapshotTrace = FirebasePerformance.startTrace("take_picture_snapshot");
                CameraController.this.onPhotoSaved = onPhotoSaved;
                CameraController.this.onSnapshot = onSnapshot;
                getCameraView().takePictureSnapshot();
            }
        }
        // doAsync runs the task on a background executor with this controller as receiver and a
        // null exception handler; the Future completes once takePictureSnapshot has been
        // requested, not when any bitmap arrives.
        return AsyncKt.doAsync(this, null, new SnapshotTask());
    }

    /**
     * Switches the facing, stores it in the preferences and returns it.
     */

    public final Facing updateFacing() {
        // toggleFacing switches between the two facings and returns the new one, which is saved by
        // name so the next constructor can restore it with Facing.valueOf.
        Facing facing = ((com.otaliastudios.cameraview.CameraView) this.cameraView).toggleFacing();
        PreferencesHelper.Companion.getFacing().save(facing.name());
        Intrinsics.checkNotNullExpressionValue(facing, "facing");
        return facing;
    }

    /**
     * Returns [isLandscape].
     */
    public final boolean isLandscape() {
        return this.landscape;

    }

    public final void setFlash(Flash flash) {
        this.cameraView.setFlash(flash);
    }

    /**
     * Path of the last saved picture.
     */
    private static String lastPicturePath = null;

    /**
     * All three traces are static, so every controller shares them and starting a new one
     * overwrites the reference to any still running.
     */
    private static Trace takePictureTrace;
    private static Trace snapshotTrace;
    private static Trace saveTrace;

    /**
     * Saves a drawn view as a picture, writes its Exif data and reports it.
     */
    public static final class CameraCompanion {
        private CameraCompanion() {
        }

        public CameraCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * These static bridges let SaveChallengeLambda, a separate class, reach the private
         * writeExif and notifyMediaScanner methods.
         */
        public static final void invokeWriteExif(CameraCompanion companion, String path, Challenge challenge,
                                                 boolean landscape) throws IOException {
            companion.writeExif(path, challenge, landscape);
        }

        public static final void invokeNotifyMediaScanner(CameraCompanion companion, Context context,
                                                          File savedPicture) {
            companion.notifyMediaScanner(context, savedPicture);
        }

        public final String getLastPicturePath() {
            return CameraController.lastPicturePath;
        }

        public final void setLastPicturePath(String lastPicturePath) {
            CameraController.lastPicturePath = lastPicturePath;
        }

        /**
         * Runs SaveChallengeLambda through doAsync and returns its Future.
         * Failures inside it are caught there and do not surface through the Future.
         */
        public final Future<Unit> saveChallengeAsync(
                View v,
                Challenge challenge,
                Frame frame,
                boolean landscape) {
            return AsyncKt.doAsync(this, null,
                    new SaveChallengeLambda(v, challenge, landscape, frame));
        }

        private final void notifyMediaScanner(Context context, File savedPicture) {
            // ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri asks the media scanner to index the
            // new image so gallery apps can list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(savedPicture));
            context.sendBroadcast(intent);
        }

        private final void writeExif(String path, Challenge challenge, boolean landscape)
                throws IOException {
            // The constructor reads the file's existing Exif block; nothing reaches disk until
            // saveAttributes, which rewrites the file and can throw IOException.
            ExifInterface exif = new ExifInterface(path);
            if (challenge != null) {
                LocalizedText name = challenge.getName();
                exif.setAttribute("ImageDescription", name != null ? name.getLocalized() : null);
                // A random UUID follows the challenge id, e.g. id "c1" gives "c1/" plus a
                // 36-character UUID, so repeated photos of one challenge get distinct ids.
                exif.setAttribute("ImageUniqueID", challenge.getId() + "/" + UUID.randomUUID());
            }
            // The orientation code is written whether or not a challenge is given; with a null
            // challenge it is the only tag set.
            exif.setAttribute("UserComment", landscape ? "land" : "port");
            exif.saveAttributes();
        }

    }

    public static final Trace getTakePictureTrace() {
        return takePictureTrace;
    }

    public static final void setTakePictureTrace(Trace trace) {
        takePictureTrace = trace;
    }

    public static final Trace getSnapshotTrace() {
        return snapshotTrace;
    }

    public static final void setSnapshotTrace(Trace trace) {
        snapshotTrace = trace;
    }

    public static final Trace getSaveTrace() {
        return saveTrace;
    }

    public static final void setSaveTrace(Trace trace) {
        saveTrace = trace;
    }

    /**
     * These static accessors take the controller explicitly and read or replace its private
     * callbacks directly.
     */
    public static final Function1 getOnSnapshot(CameraController controller) {
        return controller.onSnapshot;
    }

    public static final void setOnSnapshot(CameraController controller, Function1 callback) {
        controller.onSnapshot = callback;
    }

    public static final Function1 getOnPhotoSaved(CameraController controller) {
        return controller.onPhotoSaved;
    }

    public static final void setOnPhotoSaved(CameraController controller, Function1 callback) {
        controller.onPhotoSaved = callback;
    }
}
