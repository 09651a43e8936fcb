// Stand-in for CameraView (a camera device): plain view, pictures are blank bitmaps of the view size.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.size.SizeSelector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraView extends FrameLayout {
    private final List<CameraListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Facing facing = Facing.BACK;
    private Flash flash = Flash.OFF;
    private boolean opened;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Facing getFacing() {
        return facing;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    /** Switches between the back and front camera and returns the new facing. */
    public Facing toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        return facing;
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public void setPictureSize(SizeSelector selector) {
        // The stand-in has no sensor sizes to choose from: pictures take the view's size.
    }

    /**
     * Empty here; the real view picks the preview size with the selector.
     */
    public void setPreviewStreamSize(SizeSelector selector) {
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void open() {
        // Only sets the flag here: no camera starts and no listener is called, unlike the real
        // open.
        opened = true;
    }

    public boolean isOpened() {
        return opened;
    }

    public void close() {
        if (opened) {
            opened = false;
            for (CameraListener listener : listeners) {
                listener.onCameraClosed();
            }
        }
    }

    public void destroy() {
        close();
        listeners.clear();
    }

    public void takePicture() {
        // Delivers a picture even while closed; the real view takes none unless the camera is
        // open.
        deliver(false);
    }

    public void takePictureSnapshot() {
        deliver(true);
    }

    // The picture is a blank bitmap of the view's size (at least 1x1), delivered on the main thread.
    private void deliver(final boolean snapshot) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                        Bitmap.Config.ARGB_8888);
                PictureResult result = new PictureResult(snapshot, bitmap);
                for (CameraListener listener : listeners) {
                    listener.onPictureTaken(result);
                }
            }
        });
    }
}
