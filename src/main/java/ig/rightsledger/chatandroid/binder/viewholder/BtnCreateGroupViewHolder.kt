/*
 * Row holder whose whole item view acts as a create-group button, reporting taps to the adapter's
 * callback.
 */
package ig.rightsledger.chatandroid.binder.viewholder

import android.content.Context
import android.view.View

import ig.rightsledger.chatandroid.binder.BaseViewHolder
import ig.rightsledger.chatandroid.binder.adapter.UserListAdapter
import ig.rightsledger.chatandroid.model.RecordUserListModel

class BtnCreateGroupViewHolder constructor(
    itemView: View,
    private val callback: UserListAdapter.UserListAdapterCallBack
) : BaseViewHolder<RecordUserListModel>(itemView) {

    override fun bind(context: Context, item: RecordUserListModel, useBy: String) {
        itemView.setOnClickListener {
            // adapterPosition is read when the tap happens, not at bind time, so it reflects the
            // current position and can be NO_POSITION (-1) while the row is being removed.
            callback.onCreateGroup(adapterPosition, item)
        }
    }
}
