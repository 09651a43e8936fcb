// Stand-in for Anko's dimension helpers (a library): dp to pixels.
package org.jetbrains.anko

import android.content.Context

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
