// Small replacement for the Anko members this app calls (Anko is served by no registry).
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

class AlertBuilder(context: Context) {
    private val builder = AlertDialog.Builder(context)

    var title: CharSequence? = null
        set(value) {
            field = value
            builder.setTitle(value)
        }

    var message: CharSequence? = null
        set(value) {
            field = value
            builder.setMessage(value)
        }

    fun positiveButton(buttonText: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun negativeButton(buttonText: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): AlertDialog = builder.show()
}

/**
 * Unlike Anko's alert, this takes no title parameter and init is not optional; the dialog still
 * appears only when show() is called.
 */
fun Context.alert(message: CharSequence, init: AlertBuilder.() -> Unit): AlertBuilder {
    val alertBuilder = AlertBuilder(this)
    alertBuilder.message = message
    alertBuilder.init()
    return alertBuilder
}

fun AlertBuilder.yesButton(handler: (dialog: DialogInterface) -> Unit) = positiveButton(android.R.string.yes, handler)

fun AlertBuilder.noButton(handler: (dialog: DialogInterface) -> Unit) = negativeButton(android.R.string.no, handler)
