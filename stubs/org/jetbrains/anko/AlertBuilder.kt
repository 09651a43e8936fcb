// Stand-in for Anko's dialog builder (a library).
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

/**
 * Lacks negativeButton and the other members of Anko's AlertBuilder.
 */
interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context
    var title: CharSequence
    var message: CharSequence

    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)

    fun show(): D
}
