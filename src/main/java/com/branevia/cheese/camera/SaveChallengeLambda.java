/*
 * Renders a View into a bitmap, saves it as a JPEG in a folder named after the app under the
 * public Pictures directory, then has it scanned, tags it with Exif data, records its path and
 * size and logs a make_challenge analytics event.
 * CameraController.CameraCompanion.saveChallengeAsync builds it with the view, challenge,
 * orientation and frame and runs it on a background thread, where invoke casts its argument to
 * AnkoAsyncContext. Failures from opening the file onward are caught and only logged, so the
 * caller learns of them through the log alone.
 */
package com.branevia.cheese.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.Trace;
import com.branevia.cheese.R;
import com.branevia.cheese.category.Category;
import com.branevia.cheese.frame.Challenge;
import com.branevia.cheese.frame.DailyChallenge;
import com.branevia.cheese.frame.Frame;
import com.branevia.cheese.frame.LocalizedText;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;

import timber.log.Timber;

final class SaveChallengeLambda extends Lambda implements Function1 {
    @Override
    public Object invoke(Object o) {
        invokeSave((AnkoAsyncContext) o);
        return Unit.INSTANCE;
    }

    public final void invokeSave(AnkoAsyncContext<CameraController.CameraCompanion>
                                         asyncContext) {
        String name = v.getContext().getString(R.string.app_name);
        File dir = new File(Environment.
                getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        // The mkdirs result is ignored; if the folder cannot be created, opening the stream below
        // throws inside the try and is logged.
        dir.mkdirs();

        int w = v.getMeasuredWidth();
        int h = v.getMeasuredHeight();
        // The bitmap takes the view's last measured size; an unmeasured view with width or height
        // 0 makes createBitmap throw IllegalArgumentException, and that happens before the try
        // block below.
        Bitmap image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(image);
        v.draw(c);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timestamp = sdf.format(new Date());
        Intrinsics.checkNotNullExpressionValue((Object) timestamp, "SimpleDateFormat(\"yyyyMM…Default()).format(Date())");
        // Names have one-second resolution, so two saves in the same second share a name and the
        // later write replaces the earlier file.
        File savedPicture = new File(dir, "Cheese_" + timestamp + ".jpg");

        try {
            try (FileOutputStream fos = new FileOutputStream(savedPicture)) {
                // JPEG quality is 90 of 100; try-with-resources closes the stream before the scan
                // and Exif steps read the file.
                image.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
            }
            CameraController.CameraCompanion cameraCompanion = CameraController.companion;
            Context context = v.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "v.context");
            CameraController.CameraCompanion.invokeNotifyMediaScanner(cameraCompanion, context, savedPicture);
            cameraCompanion = CameraController.companion;
            String path = savedPicture.getPath();
            Intrinsics.checkNotNullExpressionValue(path, "savedPicture.path");
            // writeExif rewrites the saved JPEG in place; an IOException here skips recording the
            // path, the trace metric and the analytics event.
            CameraController.CameraCompanion.invokeWriteExif(cameraCompanion, path, challenge, landscape);
            CameraController.companion
                    .setLastPicturePath(savedPicture.getPath());
            Trace trace = CameraController.getSaveTrace();
            if (trace != null) {
                // The metric is the file size in bytes after the Exif rewrite, and stopping the
                // trace ends the save_photo timing that CameraController started when the full
                // picture arrived.
                trace.putMetric("size", savedPicture.length());
            }
            Trace trace1 = CameraController.getSaveTrace();
            if (trace1 != null) {
                trace1.stop();
            }
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(v.getContext());
            Bundle bundle = new Bundle();
            Challenge challenge = this.challenge;
            String orientation;
            if (challenge != null) {
                bundle.putString("id", this.challenge.getId());
                LocalizedText name1 = this.challenge.getName();
                bundle.putString("name", name1 != null ? name1.getLocalized() : null);
                LocalizedText name2 = this.challenge.getName();
                bundle.putString("language", name2 != null ? name2.getLanguage() : null);
                bundle.putString("type", this.challenge.getKind());
                bundle.putBoolean("kid_friendly", this.challenge.isKidFriendly());
                Iterable<Category> categories = this.challenge.getCategories();
                // collectionSizeOrDefault uses the iterable's size when it is a Collection and 10
                // otherwise, only as the initial capacity.
                Collection<String> data = new ArrayList<String>(CollectionsKt.
                        collectionSizeOrDefault(categories, 10));
                Iterator<Category> iterator = categories.iterator();

                while (iterator.hasNext()) {
                    Category category = iterator.next();
                    data.add(category.getValue());
                }

                bundle.putStringArrayList("categories", new ArrayList<String>(data));
            } else {
                // Without a challenge the event still carries a type, so these saves can be told
                // apart from challenge saves in the analytics data.
                bundle.putString("type", "NoTimerChallenge");
            }
            Frame frame = this.frame;
            if (frame != null) {
                String id = frame.getId();
                if (id != null) {
                    bundle.putString("frame_id", id);
                }
            }
            orientation = landscape ? "landscape" : "portrait";
            bundle.putString("orientation", orientation);
            // Only a DailyChallenge adds a date, formatted as day/month/year.
            if (this.challenge instanceof DailyChallenge) {
                SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                bundle.putString("date", format1.
                        format(((DailyChallenge) this.challenge).getDate().toDate()));
            }
            mFirebaseAnalytics.logEvent("make_challenge", bundle);
        } catch (Exception ex) {
            Timber.e(ex);
        }

    }

    final View v;
    final Challenge challenge;
    final boolean landscape;
    final Frame frame;


    /**
     * super(1) declares the lambda's arity: one argument, the async context.
     */
    SaveChallengeLambda(View view, Challenge challenge, boolean landscape, Frame frame) {
        super(1);
        this.v = view;
        this.challenge = challenge;
        this.landscape = landscape;
        this.frame = frame;
    }

}
