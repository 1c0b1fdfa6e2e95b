/*
 * Shows a chat thread in which each RecordChatConversation row is drawn either as the owner's
 * message or as another user's message. getItemViewType compares the message's user id with
 * ownerId, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder binds
 * the item. Both holder types receive the same long-click callback and the Context.
 */
package ig.rightsledger.chatandroid.binder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.binder.BaseViewHolder
import ig.rightsledger.chatandroid.binder.viewholder.ChatDetailOwnerViewHolder
import ig.rightsledger.chatandroid.binder.viewholder.ChatDetailUserViewHolder
import ig.rightsledger.chatandroid.binder.viewholder.LongItemClickCallback
import ig.rightsledger.chatandroid.model.RecordChatConversation

import java.util.ArrayList

class ChatConversationAdapter(
        val context: Context,
        private val list: ArrayList<RecordChatConversation>,
        private val ownerId: String,
        var longItemClickCallback: LongItemClickCallback,
) : RecyclerView.Adapter<BaseViewHolder<RecordChatConversation>>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<RecordChatConversation> {
        // Only USER_TYPE and OWNER_TYPE are handled, so a new type returned by getItemViewType
        // also needs a branch here, or creating that row throws.
        return when (viewType) {
            USER_TYPE -> {
                val view = inflateView(R.layout.item_chat_detail_user, parent)
                ChatDetailUserViewHolder(view, longItemClickCallback, context)
            }
            OWNER_TYPE -> {
                val view = inflateView(R.layout.item_chat_detail_owner, parent)
                ChatDetailOwnerViewHolder(view, longItemClickCallback, context)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView attaches the row itself, while parent
     * still supplies the layout params.
     */
    private fun inflateView(layoutId: Int, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(layoutId, parent, false)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder<RecordChatConversation>, position: Int) {
        val item = list[position]
        // Dispatches on the holder class, and each branch binds with an empty useBy string; any
        // other holder class throws.
        when (holder) {
            is ChatDetailUserViewHolder -> {
                holder.bind(context, item, "")
            }
            is ChatDetailOwnerViewHolder -> {
                holder.bind(context, item, "")
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
        holder.bind(context, list[position], "")
        // Marks the holder non-recyclable, so RecyclerView creates new holders rather than reusing
        // this one from its pool.
        holder.setIsRecyclable(false)
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with ownerId "a1", a message whose user._id is "a1" gets OWNER_TYPE (1), and
        // any other id gets USER_TYPE (0).
        return if (list[position].user._id == ownerId) OWNER_TYPE else USER_TYPE
    }

    /**
     * These are the viewType keys that getItemViewType returns and onCreateViewHolder matches.
     */
    companion object {
        const val USER_TYPE = 0
        const val OWNER_TYPE = 1
    }
}
