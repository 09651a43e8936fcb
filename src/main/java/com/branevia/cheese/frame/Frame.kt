/*
 * Describes a frame background read from the Firestore "frames" collection and tracks which one
 * the user has chosen. The companion fetches the collection, from cache on first use, and turns
 * the documents into frames with toFrame. It sorts them by usage, puts the built-in empty frame
 * first and publishes the result through the frames LiveData. It then reselects the frame whose id
 * is stored in preferences. select keeps current and the saved id in step. Each instance draws its
 * image through loadAsync, tiled or plain, and styles text through applyStyle; frames are equal
 * when their ids match.
 */
package com.branevia.cheese.frame

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import com.branevia.cheese.CheeseApp
import com.branevia.cheese.R
import com.branevia.cheese.camera.PreferencesHelper
import org.jetbrains.anko.doAsync
import timber.log.Timber
import java.util.concurrent.Future

open class Frame(
    val id: String,
    val src: String?,
    val repeated: Float = 0f,
    val author: String? = null,
    val author_link: String? = null,
    private val style: Map<String, Any>? = null,
    val used: Long = 0,
    val document: DocumentReference? = null
) {

    companion object {

        /**
         * With a null src and repeated 1f, loadAsync draws the white resource scaled so that one
         * tile fills the height.
         */
        val empty = Frame("empty", null, 1f)
        var current: Frame? = null
            private set

        /**
         * A null frame saves the empty frame's id, so a restart restores "no frame" rather than
         * nothing.
         */
        fun select(frame: Frame?) {
            current = frame
            (PreferencesHelper.Companion as PreferencesHelper.Companion).frameId.save(frame?.id ?: empty.id)
        }

        fun findById(id: String): Frame? {
            // "empty" resolves even before loading; any other id returns null until frames holds a
            // list.
            if (id == empty.id) return empty
            return frames.value?.firstOrNull { it.id == id }
        }

        val frames = MutableLiveData<List<Frame>>()

        init {
            fetch(Source.CACHE)
        }

        fun toFrame(doc: DocumentSnapshot): Frame? =
            if (!doc.contains("src") || (doc.get("src") as? String).isNullOrEmpty()) null
            else Frame(
                doc.id,
                doc.getString("src"),
                try { doc.getDouble("repeated")?.toFloat() ?: 0f } catch (e: Exception) { 0f },
                doc.getString("author"),
                doc.getString("author_link"),
                doc.get("style") as? Map<String, Any>,
                try { doc.getLong("used") } catch (e: Exception) { 0 } ?: 0,
                doc.reference
            )

        fun fetch(source: Source = Source.DEFAULT) {
            FirebaseFirestore.getInstance().collection("frames").get(source).addOnSuccessListener(FrameLoader)
        }

        object FrameLoader : OnSuccessListener<QuerySnapshot> {

            override fun onSuccess(result: QuerySnapshot) {
                val fetchedFrames = result.documents.mapNotNull { toFrame(it) }.sortedWith(UsageComparator)
                // The empty frame always comes first, ahead of the usage-sorted list.
                frames.value = listOf(empty) + fetchedFrames
                // If the saved id is no longer in the list, the empty frame is selected and its id
                // overwrites the saved one.
                select(frames.value?.firstOrNull { it.id == (PreferencesHelper.Companion as PreferencesHelper.Companion).frameId.preference } ?: empty)
            }

        }

        // Most used frames first
        object UsageComparator : Comparator<Frame> {
            /**
             * The arguments are swapped for a descending order: a frame with used 5 sorts before
             * one with 2.
             */
            override fun compare(a: Frame, b: Frame): Int = compareValues(b.used, a.used)
        }

    }

    /**
     * Decoding starts on a doAsync background thread, and the returned Future belongs to that
     * task. For null, data: and other sources, the callback runs on that thread.
     */
    fun loadAsync(c: Context, i: Int, callback: (Drawable) -> Unit): Future<Unit> {

        // Tiles the bitmap scaled so that `repeated` copies fit into the height `i`
        fun renderInto(bitmap: Bitmap) {
            // A repeated value of 0 means no tiling: the bitmap is wrapped as it is.
            if (repeated != 0f) {
                // For example, i = 1200, repeated = 3 and a bitmap 200 high give mult = 2, so it
                // is scaled to 400 high and three tiles fill 1200.
                val mult = i / repeated / bitmap.height
                val req = Glide.with(c).asBitmap()
                        .load(bitmap)
                        .apply(RequestOptions.overrideOf((bitmap.width * mult).toInt(), (bitmap.height * mult).toInt()).fitCenter())
                req.into(object: CustomTarget<Bitmap>() {
                    override fun onResourceReady(thumb: Bitmap, transition: Transition<in Bitmap>?) {
                        val drawable = BitmapDrawable(CheeseApp.appResources, thumb)
                        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                        callback(drawable)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                })
            }
            else callback(BitmapDrawable(CheeseApp.appResources, bitmap))
        }

        return doAsync {
            when {
                src == null -> renderInto(BitmapFactory.decodeResource(CheeseApp.appResources, R.drawable.white))
                // An http or https URL is downloaded by Glide, and the resulting bitmap then goes
                // through the same tiling path.
                src.startsWith("http") -> {
                    val req = Glide.with(c).asBitmap().load(src)
                    req.into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(thumb: Bitmap, transition: Transition<in Bitmap>?) {
                            renderInto(thumb)
                        }
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
                }
                src.startsWith("data:image/") -> {
                    // The text from the first comma onward is passed to Base64.decode with default
                    // flags.
                    val beginIndex = src.indexOf(',')
                    val bytes = Base64.decode(src.substring(beginIndex), 0)
                    renderInto(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
                }
                else -> renderInto(BitmapFactory.decodeResource(CheeseApp.appResources, R.drawable.white))
            }
        }

    }

    /**
     * Text color comes from a "color" string parsed by Color.parseColor, defaulting to black. The
     * shadow radius comes from a numeric "shadow", where 0 means no shadow. A string
     * Color.parseColor rejects throws, the exception is logged, and any later setter is skipped.
     * The same view is returned for chaining.
     */
    fun applyStyle(elt: TextView?): TextView? {
        try {
            elt?.setTextColor(if (style?.get("color") is String) Color.parseColor(style["color"] as String) else Color.BLACK)
            elt?.setShadowLayer(
                    style?.get("shadow")?.run{ (this as? Number)?.toFloat()} ?: 0f,
                    0f,
                    0f,
                    if (style?.get("shadow_color") is String) Color.parseColor(style!!["shadow_color"] as String) else Color.BLACK
            )
        }
        catch (e: Exception) {
            Timber.e(e)
        }
        return elt
    }


    override fun equals(other: Any?): Boolean {
        // Identity is the id alone, so a frame rebuilt from a new snapshot equals the old one;
        // hashCode matches this.
        return other is Frame && other.id == this.id
    }

    override fun hashCode(): Int {
        return this.id.hashCode()
    }

    override fun toString(): String {
        return "(id=$id, repeated=$repeated, author=$author, author_link=$author_link, style=$style)"
    }
}
