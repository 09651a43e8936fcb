// Stand-in for CameraView (a camera device): plain view, pictures are blank bitmaps of the view size.
package com.otaliastudios.cameraview;

public class CameraException extends RuntimeException {
    public CameraException(Throwable cause) {
        super(cause);
    }
}
