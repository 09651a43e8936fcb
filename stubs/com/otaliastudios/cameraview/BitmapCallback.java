// Stand-in for CameraView (a camera device): plain view, pictures are blank bitmaps of the view size.
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
