/*
 * Runs the app's launcher under Robolectric with native graphics, opens the activity it starts,
 * and writes a PNG of that screen. Every permission the manifest requests is granted first, so a
 * screen that checks permissions opens as if the user allowed them. Both activities are loaded by
 * the class names their intents carry, so nothing here is tied to a particular launcher or first
 * screen.
 */
package com.branevia.cheese;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part of a start (run with `mvn test -Dtest=Start`): launches the manifest's launcher
 * under Robolectric, follows it to the screen it opens and saves that screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user allows what the manifest asks for
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // The launcher must start a second activity: with none, next is null and loading its class
        // fails.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
        // Draw frames for a while, as a screen would: views load what they show as they are drawn
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Forty rounds pass, each with a draw, a real 25 ms sleep for background work and 25 ms of
        // main-looper time, which gives views about a second to load what they show.
        for (int i = 0; i < 40; i++) {
            root.draw(new Canvas(bitmap));
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        // Clearing to transparent before the last draw keeps pixels from earlier frames out of the
        // saved image.
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        // The start.png system property can send the file elsewhere; target/start.png is the
        // default.
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + screen.getClass().getName() + "; screen saved to " + png.getAbsolutePath());
    }
}
