/*
 * RecyclerView adapter in which each item's view type is a layout id chosen by a
 * CompositeItemBinder. Rows are filled by setting that binder's variable on a ViewDataBinding.
 * When the item list is an ObservableList, its change events become matching RecyclerView
 * notifications. itemBinder must be set before rows are laid out, because the view-type and bind
 * paths use it with !!.
 */
package ig.rightsledger.chatandroid.bind

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import ig.rightsledger.chatandroid.bind.binder.CompositeItemBinder
import ig.rightsledger.chatandroid.bind.listener.ClickHandler

class BindingRecyclerViewAdapter<T> : RecyclerView.Adapter<BindingRecyclerViewAdapter.BindingViewHolder>() {

    var itemBinder: CompositeItemBinder<T>? = null
    var clickHandler: ClickHandler<T>? = null
    private var items: List<T> = emptyList()

    /**
     * Range events map one-to-one. A moved range triggers a full refresh, because notifyItemMoved
     * shifts a single item while the callback reports a count.
     */
    private val onListChanged = object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
        override fun onChanged(sender: ObservableList<T>) = notifyDataSetChanged()
        override fun onItemRangeChanged(sender: ObservableList<T>, start: Int, count: Int) =
            notifyItemRangeChanged(start, count)
        override fun onItemRangeInserted(sender: ObservableList<T>, start: Int, count: Int) =
            notifyItemRangeInserted(start, count)
        override fun onItemRangeMoved(sender: ObservableList<T>, from: Int, to: Int, count: Int) =
            notifyDataSetChanged()
        override fun onItemRangeRemoved(sender: ObservableList<T>, start: Int, count: Int) =
            notifyItemRangeRemoved(start, count)
    }

    fun setItems(newItems: Collection<T>?) {
        (items as? ObservableList<T>)?.removeOnListChangedCallback(onListChanged)
        // null becomes empty. A List is kept by reference so its observable changes are tracked.
        // Any other collection is copied, so later edits to it are not seen.
        items = when (newItems) {
            null -> emptyList()
            is List<T> -> newItems
            else -> ArrayList(newItems)
        }
        (items as? ObservableList<T>)?.addOnListChangedCallback(onListChanged)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The layout id doubles as the view type, which lets onCreateViewHolder inflate straight from
     * viewType.
     */
    override fun getItemViewType(position: Int): Int = itemBinder!!.binderFor(items[position]).layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = items[position]
        holder.binding.setVariable(itemBinder!!.binderFor(item).bindingVariable, item)
        // Applies the binding now rather than on the next frame, so a recycled row does not
        // briefly show the previous item.
        holder.binding.executePendingBindings()
        // The listener captures the item bound at this position; clickHandler is read at click
        // time and may be null.
        holder.binding.root.setOnClickListener { clickHandler?.onClick(item, it) }
    }

    class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
