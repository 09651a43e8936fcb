// Stand-in for CameraView (a camera device): plain view, pictures are blank bitmaps of the view size.
package com.otaliastudios.cameraview;

public final class CameraLogger {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_WARNING = 2;
    public static final int LEVEL_ERROR = 3;

    private static int logLevel = LEVEL_ERROR;

    private CameraLogger() {
    }

    public static void setLogLevel(int level) {
        // Stored only; nothing here reads it.
        logLevel = level;
    }
}
