/*
 * Callback contract that hands a click handler both the item's model and the clicked view.
 */
package ig.rightsledger.chatandroid.bind.listener

import android.view.View

interface ClickHandler<T> {
    fun onClick(viewModel: T, v : View)
}
