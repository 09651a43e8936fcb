// Stand-in for Anko's dialogs (a library): an AlertBuilder over android.app.AlertDialog.Builder.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * Title and init lack Anko's null defaults here, so callers must pass both.
 */
fun Context.alert(
    message: CharSequence,
    title: CharSequence?,
    init: AlertBuilder<DialogInterface>.() -> Unit
): AlertBuilder<DialogInterface> {
    val builder = AndroidAlertBuilder(this)
    if (title != null) builder.title = title
    builder.message = message
    builder.init()
    return builder
}

class AndroidAlertBuilder(override val ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(ctx)

    override var title: CharSequence = ""
        set(value) {
            field = value
            builder.setTitle(value)
        }

    override var message: CharSequence = ""
        set(value) {
            field = value
            builder.setMessage(value)
        }

    override fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun show(): AlertDialog = builder.show()
}
