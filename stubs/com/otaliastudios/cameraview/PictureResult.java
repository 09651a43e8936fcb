// Stand-in for CameraView (a camera device): plain view, pictures are blank bitmaps of the view size.
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.otaliastudios.cameraview.size.Size;

public class PictureResult {
    private final boolean snapshot;
    private final Bitmap bitmap;

    PictureResult(boolean snapshot, Bitmap bitmap) {
        this.snapshot = snapshot;
        this.bitmap = bitmap;
    }

    public boolean isSnapshot() {
        return snapshot;
    }

    public Size getSize() {
        return new Size(bitmap.getWidth(), bitmap.getHeight());
    }

    /** Hands the picture to the callback on the main thread. */
    public void toBitmap(final BitmapCallback callback) {
        // Posts the stored bitmap as it is, while CameraView decodes the picture's bytes before
        // calling back.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onBitmapReady(bitmap);
            }
        });
    }
}
