/*
 * Turns a group-activity record into a one-line sentence: the record's type picks a verb, which
 * goes between the user's full name and "this group", and the result is passed to showTextView.
 */
package ig.rightsledger.chatandroid.binder.viewholder

import android.content.Context
import android.view.View

import ig.rightsledger.chatandroid.binder.BaseViewHolder
import ig.rightsledger.chatandroid.model.RecordChatConversation

class ChatCvtActViewHolder(itemView: View) : BaseViewHolder<RecordChatConversation>(itemView) {

    override fun bind(context: Context, item: RecordChatConversation, useBy: String) {
        // Matching is exact and case-sensitive; a type not listed makes no call at all. Example:
        // type "member_leave" for a user with firstname F and lastname L gives "F L leave this
        // group".
        when (item.type) {

            "member_remove" -> {
                showTextView(
                    item.user.firstname + " " + item.user.lastname +
                            " remove " + "this group"
                )
            }
            "member_add" -> {
                showTextView(
                    item.user.firstname + " " + item.user.lastname +
                            " add " + "this group"
                )
            }
            "update_cover" -> {
                showTextView(
                    item.user.firstname + " " + item.user.lastname +
                            " update cover " + "this group"
                )
            }
            "update_name" -> {
                showTextView(
                    item.user.firstname + " " + item.user.lastname +
                            " update name " + "this group"
                )
            }
            "member_leave" -> {
                showTextView(
                    item.user.firstname + " " + item.user.lastname +
                            " leave " + "this group"
                )
            }
            "create_group" -> {
                showTextView(
                    item.user.firstname + " " + item.user.lastname +
                            " created " + "this group"
                )
            }
        }
    }

    private fun showTextView(string: String) {
    }
}
