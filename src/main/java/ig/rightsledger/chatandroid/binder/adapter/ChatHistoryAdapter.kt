/*
 * Shows chat history in a RecyclerView, where a search row can appear alongside ordinary chat
 * rows. getItemViewType picks the row kind from each item's _id, and onCreateViewHolder inflates
 * the matching layout and holder. onBindViewHolder binds the item and, for the search row, routes
 * taps to the callback's onSearchClick. ChatHistoryViewHolder is constructed with the same
 * callback.
 */
package ig.rightsledger.chatandroid.binder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.binder.BaseViewHolder
import ig.rightsledger.chatandroid.binder.viewholder.ChatHistoryViewHolder
import ig.rightsledger.chatandroid.binder.viewholder.LoadingViewHolder
import ig.rightsledger.chatandroid.binder.viewholder.SearchChatViewHolder
import ig.rightsledger.chatandroid.model.RecordChatHistory

import java.util.ArrayList

/**
 * The list is shared by reference, so onClearList also empties the list the caller passed in.
 */
class ChatHistoryAdapter(
    val context: Context,
    private val list: ArrayList<RecordChatHistory>,
    private val useBy: String,
    val mCallBack: ChatHistoryAdapterCallBack
) : RecyclerView.Adapter<BaseViewHolder<RecordChatHistory>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<RecordChatHistory> {
        // Layouts are keyed by the constants below; any other viewType throws.
        return when (viewType) {
            CHAT_TYPE -> {
                val view = inflateView(R.layout.item_chat_list, parent)
                ChatHistoryViewHolder(view, mCallBack)
            }
            SEARCH_TYPE -> {
                val view = inflateView(R.layout.item_search, parent)
                SearchChatViewHolder(view)
            }
            LOADING_TYPE -> {
                val view = inflateView(R.layout.item_loading, parent)
                LoadingViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    private fun inflateView(layoutId: Int, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(layoutId, parent, false)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder<RecordChatHistory>, position: Int) {
        val item = list[position]

        // Every holder kind is bound the same way, only the search row also gets a click listener,
        // and an unknown holder class throws.
        if (holder is ChatHistoryViewHolder) {
            holder.bind(context, item, useBy)
        } else if (holder is SearchChatViewHolder) {
            holder.bind(context, item, useBy)
            // Set on every bind of a search row, so each bind replaces the previous listener
            // instead of stacking another.
            holder.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    mCallBack.onSearchClick()
                }

            })
        } else if (holder is LoadingViewHolder) {
            holder.bind(context, item, useBy)
        } else {
            throw IllegalArgumentException()
        }
        // Holders are kept out of the recycle pool, so a search holder with its listener is never
        // reused for a chat row.
        holder.setIsRecyclable(false)
    }

    override fun getItemViewType(position: Int): Int {
        // Example: an item with _id "" becomes SEARCH_TYPE (1), and "c7" becomes CHAT_TYPE (0);
        // this method never returns LOADING_TYPE.
        return when (list[position]._id) {
            "" -> SEARCH_TYPE
            else -> CHAT_TYPE
        }
    }

    /**
     * Empties the list without notifying the adapter, so the caller has to signal the change
     * before the next layout, or RecyclerView may bind positions that no longer exist.
     */
    fun onClearList() {
        if (list.size > 0) {
            list.clear()
        }
    }

    /**
     * View-type keys shared by getItemViewType and onCreateViewHolder; the values must stay
     * distinct.
     */
    companion object {
        const val CHAT_TYPE = 0
        const val SEARCH_TYPE = 1
        const val LOADING_TYPE = 2
    }

    /**
     * onSearchClick has an empty default body, so implementers only have to provide
     * onItemChatHistoryClick.
     */
    interface ChatHistoryAdapterCallBack {
        fun onItemChatHistoryClick(position: Int, item: RecordChatHistory)
        fun onSearchClick() {}
    }
}
