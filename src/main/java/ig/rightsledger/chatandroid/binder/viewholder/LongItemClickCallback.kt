/*
 * Receives a long-pressed chat conversation together with its adapter position.
 */
package ig.rightsledger.chatandroid.binder.viewholder

import ig.rightsledger.chatandroid.model.RecordChatConversation

interface LongItemClickCallback {
    fun onItemLongClick(item: RecordChatConversation,position:Int)
}
