/*
 * Shows the users picked for a new group as rows from item_create_group, one CreateGroupViewHolder
 * per row, each given the same CreateGroupAdapterCallBack. The adapter reads the caller's list
 * directly, so the caller must notify the adapter after changing it.
 */
package ig.rightsledger.chatandroid.binder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.binder.BaseViewHolder
import ig.rightsledger.chatandroid.binder.viewholder.CreateGroupViewHolder
import ig.rightsledger.chatandroid.model.RecordUserListModel

class CreateGroupAdapter(val context: Context, private val list: ArrayList<RecordUserListModel>,
                         private val onCancelUserCallBack: CreateGroupAdapterCallBack) : RecyclerView.Adapter<BaseViewHolder<RecordUserListModel>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<RecordUserListModel> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_create_group, parent, false)
        return CreateGroupViewHolder(view, onCancelUserCallBack)
    }

    interface CreateGroupAdapterCallBack {
        /**
         * Reports which row's user is to be cancelled, giving both its position and its model.
         */
        fun onCancelUser(position: Int, item: RecordUserListModel)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder<RecordUserListModel>, position: Int) {
        holder.bind(context, list[position], "")
    }
}
