/*
 * Detaches a view from its parent ViewGroup, if it has one.
 */
package ig.rightsledger.chatandroid.util

import android.view.View
import android.view.ViewGroup

fun View.removeFromSuperView() {
    (parent as? ViewGroup)?.removeView(this)
}
