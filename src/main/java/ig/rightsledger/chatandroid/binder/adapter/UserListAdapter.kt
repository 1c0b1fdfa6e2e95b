/*
 * Shows a searchable list of users in two row kinds. In USER_LIST mode, getItemViewType turns some
 * entries into a create-group button row, and onBindViewHolder dispatches on the holder's class.
 * Searching goes through getFilter: the filter reads a lazy copy of the list, and publishResults
 * overwrites the caller's list in place, so the copy must be taken before anything clears that
 * list.
 */
package ig.rightsledger.chatandroid.binder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.binder.BaseViewHolder
import ig.rightsledger.chatandroid.binder.viewholder.BtnCreateGroupViewHolder
import ig.rightsledger.chatandroid.binder.viewholder.UserListViewHolder
import ig.rightsledger.chatandroid.model.RecordUserListModel

class UserListAdapter(
    val context: Context,
    private val list: ArrayList<RecordUserListModel>,
    private val useBy: String,
    val mCallBack: UserListAdapterCallBack
) : RecyclerView.Adapter<BaseViewHolder<RecordUserListModel>>(), Filterable {

    // A copy taken at the first filtering, once the caller has filled the list, so that
    // publishResults clearing the shown list leaves it whole.
    private val fullUserList: ArrayList<RecordUserListModel> by lazy { ArrayList(list) }

    companion object {
        private const val CREATE_GROUP = 0
        private const val CHAT_PRIVATE = 1
        private const val LOADING_TYPE = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<RecordUserListModel> {
        val viewHolder: BaseViewHolder<RecordUserListModel>

        // viewType comes from getItemViewType, so only CREATE_GROUP and CHAT_PRIVATE reach here;
        // any other value throws.
        when (viewType) {
            CREATE_GROUP -> {
                val view = inflateView(R.layout.item_btn_create_group, parent)
                viewHolder = BtnCreateGroupViewHolder(view, mCallBack)
            }
            CHAT_PRIVATE -> {
                val view = inflateView(R.layout.item_user_list, parent)
                viewHolder = UserListViewHolder(view, mCallBack)
            }
            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }

        return viewHolder
    }

    private fun inflateView(layoutId: Int, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(layoutId, parent, false)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder<RecordUserListModel>, position: Int) {
        val model = list[position]
        // A smart cast picks the bind of the concrete holder; a holder of any other class throws.
        when (holder) {
            is BtnCreateGroupViewHolder -> holder.bind(context, model, useBy)
            is UserListViewHolder -> holder.bind(context, model, useBy)
            else -> throw IllegalArgumentException()
        }
    }

    // In the user list, an entry with an empty id stands for the create-group button
    override fun getItemViewType(position: Int): Int {
        // Outside USER_LIST mode every row is a user row, even one whose id is empty.
        return if (useBy == "USER_LIST") {
            if (list[position]._id != "") {
                CHAT_PRIVATE
            } else {
                CREATE_GROUP
            }
        } else {
            CHAT_PRIVATE
        }
    }

    override fun getFilter(): Filter {
        return userFilter
    }

    private val userFilter: Filter = object : Filter() {
        // Runs on a background thread; it only reads fullUserList and builds a new list, leaving
        // the shown list untouched until publishResults.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredList: ArrayList<RecordUserListModel> = ArrayList()
            // A null or empty query keeps every entry of fullUserList.
            if (constraint == null || constraint.isEmpty()) {
                filteredList.addAll(fullUserList)
            } else {
                // Lower-cases the query and strips leading and trailing spaces and control
                // characters, so " Al " becomes "al" and matches firstnames such as "Alice" or
                // "Sal" by substring.
                val filterPattern = constraint.toString().toLowerCase().trim { it <= ' ' }
                for (item in fullUserList) {
                    if (item.firstname!!.toLowerCase().contains(filterPattern)) {
                        filteredList.add(item)
                    }
                }
            }
            val results = FilterResults()
            results.values = filteredList
            return results
        }

        // Runs on the main thread and replaces the shown list's contents; that list is the
        // caller's own ArrayList, so the caller sees the filtered entries too.
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            list.clear()
            list.addAll(results.values as ArrayList<RecordUserListModel>)
            notifyDataSetChanged()
        }
    }

    /**
     * Empties only the shown list; if no filtering has happened yet, the lazy fullUserList will
     * later be copied from this emptied list.
     */
    fun clearUserList(){
        list.clear()
        notifyDataSetChanged()
    }

    interface UserListAdapterCallBack {
        /**
         * Empty default bodies let an implementer override only the events it handles.
         */
        fun onCreatePrivateChat(position: Int, item: RecordUserListModel) {}
        fun onCreateGroup(position: Int, item: RecordUserListModel) {}
        fun onCheckCreateGroup(position: Int, item: RecordUserListModel, isChecked: Boolean) {}
    }
}
