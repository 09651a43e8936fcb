/*
 * Holds one fixed distance and returns it for every view passed in; the view itself is not read.
 */
package app.transition.camera

import android.view.View
import app.transition.IAnimationSource

/**
 * The camera distance a CameraDistanceTransition animates to; null leaves the distance unchanged.
 */
class CameraDistanceSource(private val distance: Number?) : IAnimationSource {

    fun getCameraDistance(view: View): Number? = distance
}
