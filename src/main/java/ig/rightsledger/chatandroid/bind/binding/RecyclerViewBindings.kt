/*
 * Static helpers, visible to Java, that configure a RecyclerView's BindingRecyclerViewAdapter.
 * Each call reuses the installed one, so items, binder and handler can be set in any order. The
 * binder must still be in place before rows bind.
 */
package ig.rightsledger.chatandroid.bind.binding

import androidx.recyclerview.widget.RecyclerView
import ig.rightsledger.chatandroid.bind.BindingRecyclerViewAdapter
import ig.rightsledger.chatandroid.bind.binder.CompositeItemBinder
import ig.rightsledger.chatandroid.bind.listener.ClickHandler

object RecyclerViewBindings {

    @JvmStatic
    fun <T> setItems(recyclerView: RecyclerView, items: Collection<T>?) {
        adapterOf<T>(recyclerView).setItems(items)
    }

    @JvmStatic
    fun <T> setItemViewBinder(recyclerView: RecyclerView, itemBinder: CompositeItemBinder<T>) {
        adapterOf<T>(recyclerView).itemBinder = itemBinder
    }

    @JvmStatic
    fun <T> setHandler(recyclerView: RecyclerView, handler: ClickHandler<T>) {
        adapterOf<T>(recyclerView).clickHandler = handler
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> adapterOf(recyclerView: RecyclerView): BindingRecyclerViewAdapter<T> {
        // The cast is unchecked, so an existing adapter is reused whatever its T. Any other
        // adapter type is replaced by a fresh one.
        val current = recyclerView.adapter as? BindingRecyclerViewAdapter<T>
        if (current != null) return current
        val adapter = BindingRecyclerViewAdapter<T>()
        recyclerView.adapter = adapter
        return adapter
    }
}
