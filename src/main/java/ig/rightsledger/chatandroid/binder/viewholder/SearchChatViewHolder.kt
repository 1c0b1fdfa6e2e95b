/*
 * Holds a chat-search result row of RecordChatHistory; its bind leaves the inflated row's views as
 * they are.
 */
package ig.rightsledger.chatandroid.binder.viewholder

import android.content.Context
import android.view.View
import ig.rightsledger.chatandroid.binder.BaseViewHolder
import ig.rightsledger.chatandroid.model.RecordChatHistory

class SearchChatViewHolder (
    itemView: View
) : BaseViewHolder<RecordChatHistory>(itemView) {

    override fun bind(context: Context, item: RecordChatHistory,useBy:String) {

    }
}
