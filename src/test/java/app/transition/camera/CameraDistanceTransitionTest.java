/*
 * Checks that a CameraDistanceTransition with one source holding a target distance makes exactly
 * one value animator. That animator drives the view's camera distance between its current value
 * and the target. A source with no value, or no source at all, gives no animator.
 */
package app.transition.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraDistanceTransitionTest {
    private final View view = new View(RuntimeEnvironment.getApplication());

    @Test
    public void animatesTheCameraDistanceFromTheViewsToTheSources() {
        view.setCameraDistance(1000f);
        float start = view.getCameraDistance();
        List<Animator> animators = new CameraDistanceTransition(List.of(new CameraDistanceSource(4000)), view, null).createAnimators();
        assertEquals(1, animators.size());
        ValueAnimator animator = (ValueAnimator) animators.get(0);
        // Setting the fraction by hand runs the animator's update without any time passing: at 1
        // the distance must read 4000, within 1, and at 0 it must read the starting value again.
        animator.setCurrentFraction(1f);
        assertEquals(4000f, view.getCameraDistance(), 1f);
        animator.setCurrentFraction(0f);
        assertEquals(start, view.getCameraDistance(), 1f);
    }

    @Test
    public void noEndValueGivesNoAnimator() {
        assertTrue(new CameraDistanceTransition(List.of(new CameraDistanceSource(null)), view, null).createAnimators().isEmpty());
        assertTrue(new CameraDistanceTransition(List.of(), view, null).createAnimators().isEmpty());
    }
}
