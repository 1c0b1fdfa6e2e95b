/*
 * Binds each RecordMedia in the caller's list to a MediaViewHolder inflated from item_all_media.
 * Every bind call receives the useBy string given at construction, and every holder gets the same
 * MediaAdapterCallBack.
 */
package ig.rightsledger.chatandroid.binder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.binder.BaseViewHolder
import ig.rightsledger.chatandroid.binder.viewholder.MediaViewHolder
import ig.rightsledger.chatandroid.model.RecordMedia

class MediaAdapter( val context: Context, private val list: ArrayList<RecordMedia>, private val useBy: String, private val mCallBack: MediaAdapterCallBack) : RecyclerView.Adapter<BaseViewHolder<RecordMedia>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<RecordMedia> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_all_media, parent, false)
        return MediaViewHolder(view, mCallBack)
    }

    interface MediaAdapterCallBack{
        /**
         * Carries only a position, so a caller that needs the RecordMedia must index the list it
         * passed in.
         */
        fun onClick(position : Int)
    }

    override fun getItemCount(): Int {
        // Both branches yield list.size, so an empty list gives zero rows.
        return if (list.size > 0) {
            list.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<RecordMedia>, position: Int) {
        val model = list[position]
        holder.bind(context,model, useBy)
    }

}
