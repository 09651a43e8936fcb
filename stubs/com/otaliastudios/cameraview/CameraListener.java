// Stand-in for CameraView (a camera device): plain view, pictures are blank bitmaps of the view size.
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    public void onCameraClosed() {
    }

    public void onCameraError(CameraException exception) {
    }

    public void onPictureTaken(PictureResult result) {
    }
}
