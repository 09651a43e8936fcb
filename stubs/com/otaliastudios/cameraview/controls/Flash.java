// Stand-in for CameraView (a camera device): plain view, pictures are blank bitmaps of the view size.
package com.otaliastudios.cameraview.controls;

public enum Flash {
    OFF, ON, AUTO, TORCH
}
