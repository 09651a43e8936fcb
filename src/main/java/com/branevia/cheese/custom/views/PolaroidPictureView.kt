/*
 * Polaroid card that inflates its own layout, pads the picture by a margin derived from its
 * measured size and restyles itself when the chosen frame id changes. The frame id LiveData in
 * PreferencesHelper drives a single observer, which redraws the FrameView and the title from
 * Frame.current. That observer is registered when a child is added or the view is attached to a
 * window. It is removed when a child is removed or the view is detached.
 */
package com.branevia.cheese.custom.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import com.branevia.cheese.IdResources
import com.branevia.cheese.R
import com.branevia.cheese.camera.PreferencesHelper
import com.branevia.cheese.frame.Frame

class PolaroidPictureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val frameObserver: Observer<String> = object : Observer<String> {
        override fun onChanged(id: String?) {
            // The changed id is ignored; the frame is read again from Frame.current, and styling
            // is skipped when it is null.
            findViewById<FrameView>(IdResources.frame).setFrame(Frame.current)
            Frame.current?.applyStyle(findViewById(IdResources.title))
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_polaroid_picture, this, true)
        // The title text resizes to fit its bounds, from 1 to 256 pixels in 1-pixel steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(findViewById<TextView>(IdResources.title), 1, 256, 1,
            TypedValue.COMPLEX_UNIT_PX)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // In landscape the height spec sets the margin; otherwise the width spec does.
        val side = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            heightSize
        else
            widthSize
        // The margin is about 3.87% of that side, truncated: a side of 1080 px gives 41.796, so 41
        // px on every edge.
        val polaroidMargin = (side * 0.0387f).toInt()
        val pictureImage: View = findViewById(IdResources.picture)
        val lp = pictureImage.layoutParams as LayoutParams
        lp.setMargins(
            polaroidMargin,
            polaroidMargin,
            polaroidMargin,
            polaroidMargin
        )
        // The margins were changed after this pass measured the picture, so assigning the params
        // back requests another layout in which they take effect.
        pictureImage.layoutParams = pictureImage.layoutParams
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        (PreferencesHelper.Companion as PreferencesHelper.Companion).frameId.observeForever(frameObserver)
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        (PreferencesHelper.Companion as PreferencesHelper.Companion).frameId.removeObserver(frameObserver)
    }

    // A closed screen detaches the view: it stops following the frame until it is attached again.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (PreferencesHelper.Companion as PreferencesHelper.Companion).frameId.observeForever(frameObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (PreferencesHelper.Companion as PreferencesHelper.Companion).frameId.removeObserver(frameObserver)
    }
}
