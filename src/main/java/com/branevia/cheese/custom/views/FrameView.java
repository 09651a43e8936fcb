/*
 * Layout that shows a progress view from view_frame until a Frame drawable has loaded, then draws
 * that drawable over its full bounds. Loading is asynchronous at the view's current height and
 * starts from setFrame or, if that could not start it, from onDraw. Each callback checks that its
 * frame is still the current one before it stores the drawable and asks for a redraw. Unless the
 * frame's repeated value is exactly zero, onDraw first cuts an inner rectangle out of the canvas,
 * so the drawable shows only as a border around that area.
 */
package com.branevia.cheese.custom.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.branevia.cheese.IdResources;
import com.branevia.cheese.R;
import com.branevia.cheese.frame.Frame;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FrameView extends ConstraintLayout {
    private Drawable drawable;
    private Frame frame;

    /**
     * Reused on each draw and reset before use, so onDraw allocates no Path.
     */
    private final Path clipPath = new Path();

    public final Drawable getDrawable() {
        return drawable;
    }

    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public final Frame getFrame() {
        return frame;
    }

    public final void setFrame(Frame frame) {
        // The previous frame's drawable is dropped, and a load that it started is ignored.
        this.frame = frame;
        this.drawable = null;
        // The height is passed as the load size, so no load starts before layout; the first onDraw
        // starts it once the view has a size.
        if (frame != null && (getHeight() > 0)) {
            Context context = getContext();
            Context applicationContext = context.getApplicationContext();
            frame.loadAsync(applicationContext, this.getHeight(), new Function1<Drawable, Unit>() {
                @Override
                public Unit invoke(Drawable drawable) {
                    this.onDrawableLoaded(drawable);
                    return Unit.INSTANCE;
                }

                public final void onDrawableLoaded(Drawable it) {
                    // Reference comparison: a drawable for a frame that has since been replaced,
                    // or set to null, is dropped.
                    if (getFrame() != frame) return;
                    setDrawable(it);
                    // Redraw so onDraw picks up the loaded drawable; loadAsync may call back on
                    // a background thread.
                    postInvalidate();
                }
            });
        }

        // While a frame is set the progress view stays visible even though no load may have
        // started yet.
        ProgressBar progress = (ProgressBar) findCachedViewById(IdResources.progress);
        // The progress view keeps its space and shows only while a frame is set; onDraw hides it
        // once a drawable exists.
        progress.setVisibility(frame == null ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.frame != null) {
            boolean needsLoad;
            Frame currentFrame = this.frame;
            // A load starts only while no drawable is held, so once a drawable arrives later draws
            // skip this block.
            if (currentFrame != null && this.drawable == null) {
                needsLoad = true;
            } else {
                needsLoad = false;
            }

            if (needsLoad) {
                Context context = this.getContext();
                Context applicationContext = context.getApplicationContext();
                currentFrame.loadAsync(applicationContext, this.getHeight(), new Function1<Drawable, Unit>() {
                    @Override
                    public Unit invoke(Drawable drawable) {
                        this.onDrawableLoaded(drawable);
                        return Unit.INSTANCE;
                    }

                    public final void onDrawableLoaded(Drawable it) {
                        // Same stale-result check as in setFrame, against the frame that was
                        // current when this draw began.
                        if (getFrame() != currentFrame) return;
                        setDrawable(it);
                        postInvalidate();
                    }
                });
            }
        }

        if (this.drawable != null) {
            ProgressBar progress = (ProgressBar) this.findCachedViewById(IdResources.progress);
            progress.setVisibility(View.INVISIBLE);
            this.drawable.setBounds(0, 0, this.getWidth(), this.getHeight());
            boolean landscape;
            // A repeated value of exactly 0.0 draws the drawable over the whole view with no
            // cut-out; any other value, or no frame, clips first.
            if (this.frame == null || !(this.frame.getRepeated() == 0.0F)) {
                landscape = false;
                Resources resources = this.getResources();
                if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    landscape = true;
                }

                // Portrait, width 1000: margin 38.7 and d 961.3, giving a 922.6-pixel square hole.
                // Landscape, width 1000 and height 600: margin 23.22 and d 976.78, so the bottom
                // is 0.6666 × 953.56 + 23.22 ≈ 658.86, a hole about 3:2.
                float margin = 0.0387F * (landscape ? getHeight() : getWidth());
                float d = getWidth() - margin;
                this.clipPath.reset();
                this.clipPath.addRect(
                        margin,
                        margin,
                        d,
                        landscape ? 0.6666F * (d - margin) + margin : d,
                        Path.Direction.CCW
                );
                // clipOutPath exists from API 26; older versions get the same effect with clipPath
                // and Region.Op.DIFFERENCE, and both keep only the area outside the rectangle.
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= Build.VERSION_CODES.O) {
                    if (canvas != null) {
                        canvas.clipOutPath(this.clipPath);
                    }
                } else {
                    if (canvas != null) {
                        canvas.clipPath(this.clipPath, Region.Op.DIFFERENCE);
                    }
                }
            }

            // This draws in onDraw, before the layout draws its children, so the children appear
            // above the drawable.
            this.drawable.draw(canvas);
        }
    }

    public FrameView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_frame, this, true);
        // ViewGroups skip onDraw by default; without this line no frame would ever be drawn.
        setWillNotDraw(false);
    }

    public FrameView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask,
                     DefaultConstructorMarker marker) {
        this(
                context,
                (mask & 2) != 0 ? null : attributeSet,
                (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public FrameView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public FrameView(Context context) {
        this(context, null, 0, 6, null);
    }

    /**
     * Boxed view id mapped to its view. A lookup that finds nothing stores null, so it is searched
     * for again on the next call.
     */
    private HashMap viewCache;

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
