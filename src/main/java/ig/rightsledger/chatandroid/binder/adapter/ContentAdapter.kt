/*
 * Shows a list of ContentChat items, inflating item_media for each row and binding a
 * ContentMediaViewHolder with the Context and the item at that position. Unlike the other
 * adapters, its holder takes no useBy string.
 */
package ig.rightsledger.chatandroid.binder.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.binder.viewholder.ContentMediaViewHolder
import ig.rightsledger.chatandroid.model.ContentChat

import java.util.ArrayList

class ContentAdapter(val context: Context, private val list: ArrayList<ContentChat>) :
    RecyclerView.Adapter<ContentMediaViewHolder>() {

    /**
     * A single layout is used for every row, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentMediaViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_media, parent, false)
        return ContentMediaViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ContentMediaViewHolder, position: Int) {
        holder.bind(context, list[position])
    }

}
