/*
 * Shows a list of RecordMedia items in a RecyclerView, with one AttachViewHolder per row built
 * from item_attach. Each holder is bound with the Context, the item at its position and the useBy
 * string given at construction.
 */
package ig.rightsledger.chatandroid.binder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.binder.BaseViewHolder
import ig.rightsledger.chatandroid.binder.viewholder.AttachViewHolder
import ig.rightsledger.chatandroid.model.RecordMedia

import java.util.ArrayList

class AttachmentAdapter(
    val context: Context,
    private val list: ArrayList<RecordMedia>,
    private val useBy: String,
    private val mCallBack: AttachmentAdapterCallBack
) :
    RecyclerView.Adapter<BaseViewHolder<RecordMedia>>() {

    /**
     * Only one layout exists, so viewType is ignored and every row gets an AttachViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<RecordMedia> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_attach, parent, false)
        return AttachViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Reads the list by index at bind time, so the list must not shrink without the adapter being
     * notified, or this index goes out of range.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<RecordMedia>, position: Int) {
        holder.bind(context, list[position], useBy)
    }

    interface AttachmentAdapterCallBack
}
