package com.branevia.cheese.camera;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.c_2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.Trace;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.f_2;
import com.otaliastudios.cameraview.k.e_2;
import com.branevia.cheese.frame.Challenge;
import com.branevia.cheese.frame.Frame;
import com.branevia.cheese.frame.LocalizedText;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Future;

import kotlin.n;
import kotlin.s.d.g_2;
import kotlin.s.d.i;
import kotlin.s.d.j;

import org.jetbrains.anko.d_2;

/**
 * Class responsible for handling the CameraView.
 * Allows to [takeSnapshot].
 */
public final class CameraController {

    private final CameraView cameraView;
    private final c_2 activity;
    private boolean landscape;
    private kotlin.s.c.b_2<? super Bitmap, n> onSnapshot;
    private kotlin.s.c.b_2<? super Bitmap, n> onPhotoSaved;

    public CameraController(final c_2 activity, CameraView cameraView) {
        this.activity = activity;
        this.cameraView = cameraView;
        Resources r = activity.getResources();
        i.a(r, "activity.resources");
        // The flag is true when the configuration reports ORIENTATION_PORTRAIT. It is fixed at
        // construction and returned unchanged by isLandscape().
        this.landscape = r.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        com.otaliastudios.cameraview.c_2.a(0);
        // The preference holds an enum constant name, as stored by updateFacing(). valueOf throws
        // IllegalArgumentException for any other string.
        this.cameraView.setFacing(e_2.valueOf((String) PreferencesHelper.Companion.getFacing().
                getPreference()));
        this.cameraView.setPictureSize(com.otaliastudios.cameraview.s.e_2.a());
        this.cameraView.setPreviewStreamSize(com.otaliastudios.cameraview.s.e_2.a());

        this.cameraView.a(new com.otaliastudios.cameraview.b_2() {
            @Override
            public void a(CameraException exception) {
                g.a.a_2.a(exception);
            }

            @Override
            public void a(final f_2 result) {

                // When result.c() is true the result is handled as a snapshot. The take_picture
                // trace is started here and stopped later in the other branch. The early return
                // skips the camera size reporting.
                if (result.c()) {
                    takePictureTrace = com.google.firebase.perf.a_2.a("take_picture");
                    getCameraView().e();
                    result.a(new com.otaliastudios.cameraview.a_2() {
                        @Override
                        public final void a(Bitmap it) {
                            // The snapshot trace and the callback may be null if no takeSnapshot()
                            // call set them. Both are checked before use.
                            Trace trace1 = getSnapshotTrace();
                            if (trace1 != null) {
                                trace1.stop();
                            }
                            kotlin.s.c.b_2 onSnapshot1 = onSnapshot;
                            if (onSnapshot1 != null) {
                                n unit = (n) onSnapshot1.a(it);
                            }
                        }
                    });
                    return;
                }
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                com.otaliastudios.cameraview.s.b_2 size = result.b();
                i.a(size, "result.size");
                // Width and height of result.b() are reported as strings.
                mFirebaseAnalytics.a("camera_width", String.valueOf(size.e()));
                com.otaliastudios.cameraview.s.b_2 size2 = result.b();
                i.a(size2, "result.size");
                mFirebaseAnalytics.a("camera_height", String.valueOf(size2.d()));
                result.a(new com.otaliastudios.cameraview.a_2() {
                    @Override
                    public final void a(Bitmap it) {
                        // A null bitmap skips the size metrics, but the trace is still stopped and
                        // onPhotoSaved is still invoked with null.
                        if (it != null) {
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
                        // The save_photo trace starts here and is stopped in SaveChallengeLambda
                        // after the file is written. A save with no preceding picture finds it
                        // null or left over from an earlier run.
                        saveTrace = com.google.firebase.perf.a_2.a("save_photo");
                        kotlin.s.c.b_2 onPhotoSaved1 = onPhotoSaved;
                        if (onPhotoSaved1 != null) {
                            n unit = (n) onPhotoSaved1.a(it);
                        }
                    }
                });
            }
        });
    }

    public static final CameraCompanion companion = new CameraCompanion(null);

    /**
     * Returns the inner CameraView.
     */
    public final CameraView getCameraView() {
        return this.cameraView;
    }

    public final c_2 getActivity() {
        return this.activity;
    }

    /**
     * Takes a picture snapshot on the inner [cameraView] in the background.
     */
    public final Future<n> takeSnapshot(
            final kotlin.s.c.b_2<? super Bitmap, n> onSnapshot,
            final kotlin.s.c.b_2<? super Bitmap, n> onPhotoSaved) {
        // Callbacks are stored on the controller before f() is called, so the listener already
        // sees them when results arrive. Each call replaces the callbacks of the previous one.
        final class SnapshotTask extends j implements kotlin.s.c.b_2 {
            SnapshotTask() {
                super(1);
            }

            @Override
            public Object a(Object o) {
                invokeSnapshot((d_2) o);
                return n.a;
            }

            public final void invokeSnapshot(d_2<CameraController> asyncContext) {
                snapshotTrace = com.google.firebase.perf.a_2.a("take_picture_snapshot");
                CameraController.this.onPhotoSaved = onPhotoSaved;
                CameraController.this.onSnapshot = onSnapshot;
                getCameraView().f();
            }
        }
        return org.jetbrains.anko.e_2.a(this, null, new SnapshotTask(), 1, null);
    }

    /**
     * Stores the current facing in the preferences and returns it.
     */

    public final e_2 updateFacing() {
        // Stores the constant's name, which the constructor later reads back with valueOf.
        e_2 facing = ((com.otaliastudios.cameraview.CameraView) this.cameraView).g();
        PreferencesHelper.Companion.getFacing().setPreference(facing.name());
        i.a(facing, "facing");
        return facing;
    }

    /**
     * Returns [isLandscape].
     */
    public final boolean isLandscape() {
        return this.landscape;

    }

    public final void setFlash(com.otaliastudios.cameraview.k.f_2 flash) {
        this.cameraView.setFlash(flash);
    }

    /**
     * Path of the last saved picture.
     */
    private static String sessionId = null;

    /**
     * The traces are static, so they are shared by all controllers, and a new run overwrites a
     * trace that has not been stopped.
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

        public CameraCompanion(g_2 marker) {
            this();
        }

        public static final void invokeWriteExif(CameraCompanion companion, String path, Challenge challenge,
                                                 boolean landscape) throws IOException {
            companion.writeExif(path, challenge, landscape);
        }

        public static final void invokeNotifyMediaScanner(CameraCompanion companion, Context context,
                                                          File savedPicture) {
            companion.notifyMediaScanner(context, savedPicture);
        }

        public final String getSessionId() {
            return CameraController.sessionId;
        }

        public final void setSessionId(String sessionId) {
            CameraController.sessionId = sessionId;
        }

        /**
         * Runs SaveChallengeLambda through org.jetbrains.anko.e_2.a and returns its Future.
         * Failures inside it are caught there and do not surface through the Future.
         */
        public final Future<n> saveChallengeAsync(
                View v,
                Challenge challenge,
                Frame frame,
                boolean landscape) {
            return org.jetbrains.anko.e_2.a(this, null,
                    new SaveChallengeLambda(v, challenge, landscape, frame), 1, null);
        }

        private final void notifyMediaScanner(Context context, File savedPicture) {
            // Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with the file URI asks the media scanner
            // to index the new picture.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(savedPicture));
            context.sendBroadcast(intent);
        }

        private final void writeExif(String path, Challenge challenge, boolean landscape)
                throws IOException {
            a.j.a.a_2 exif = new a.j.a.a_2(path);
            // Without a challenge, only the orientation tag is written. The unique id has the form
            // "<challenge id>/<random UUID>".
            if (challenge != null) {
                LocalizedText name = challenge.getName();
                exif.a("ImageDescription", name != null ? name.getLocalized() : null);
                exif.a("ImageUniqueID", challenge.getId() + "/" + UUID.randomUUID());
            }
            // "land" or "port" is chosen from the landscape argument given by the caller, not from
            // the isLandscape() flag.
            exif.a("UserComment", landscape ? "land" : "port");
            exif.c();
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

    public static final kotlin.s.c.b_2 getOnSnapshot(CameraController controller) {
        return controller.onSnapshot;
    }

    public static final void setOnSnapshot(CameraController controller, kotlin.s.c.b_2 callback) {
        controller.onSnapshot = callback;
    }

    public static final kotlin.s.c.b_2 getOnPhotoSaved(CameraController controller) {
        return controller.onPhotoSaved;
    }

    public static final void setOnPhotoSaved(CameraController controller, kotlin.s.c.b_2 callback) {
        controller.onPhotoSaved = callback;
    }
}
