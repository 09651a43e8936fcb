/*
 * Base for animating one property of a view: readValues does nothing unless overridden, and
 * createAnimators returns the mutable list of animators to run.
 */
package app.transition

import android.animation.Animator
import android.view.View
import app.AnimationContext

/**
 * Animates one property of targetView towards the values found in sources.
 */
abstract class PropertyAnimation(
        val sources: List<IAnimationSource>,
        val targetView: View,
        val context: AnimationContext?) {

    /** Reads the start value from targetView and the end value from sources. */
    open fun readValues() {}

    abstract fun createAnimators(): MutableList<Animator>
}
