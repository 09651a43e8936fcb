/*
 * Animates a view's camera distance from its current value to one supplied by the animation
 * sources. readValues scans the sources, taking the start from the view and the end from each
 * CameraDistanceSource. createAnimators calls it and then builds one float animator that writes
 * each frame's value back to the view.
 */
package app.transition.camera

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import app.AnimationContext
import app.transition.IAnimationSource
import app.transition.PropertyAnimation

/**
 * Camera distance property animation.
 */
class CameraDistanceTransition(
        sources: List<IAnimationSource>,
        targetView: View,
        context: AnimationContext?) : PropertyAnimation(sources, targetView, context) {

    /**
     * Read from the view only on API level 16 and up; while it stays null, no animator is built.
     */
    private var startDistance: Float? = null

    /**
     * When several sources give a distance, the last non-null one wins.
     */
    var endDistance: Float? = null
        private set

    override fun readValues() {
        for (source in sources) {
            if (source is CameraDistanceSource) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    startDistance = targetView.cameraDistance
                }

                // A missing value keeps the previously read end distance
                source.getCameraDistance(targetView)?.let { endDistance = it.toFloat() }
            }
        }
    }

    override fun createAnimators(): MutableList<Animator> {
        val animators = mutableListOf<Animator>()

        readValues()
        val endValue = endDistance
        val startValue = startDistance

        // Returning an empty list means nothing animates, for example below API 16 or when no
        // source gave a distance.
        if (endValue != null && startValue != null) {
            val animator = ValueAnimator.ofFloat(startValue, endValue)
            animator.addUpdateListener(object: ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                    targetView.cameraDistance = valueAnimator.animatedValue as Float
                }
            })

            animators.add(animator)
        }

        return animators
    }
}
