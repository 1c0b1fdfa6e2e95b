/*
 * Long-press counterpart of the click contract, passing the model and the pressed view.
 */
package ig.rightsledger.chatandroid.bind.listener

import android.view.View

interface LongClickHandler<T> {
    fun onLongClick(viewModel: T,v : View)
}
