/*
 * Row holder typed to String items; its bind leaves the view unchanged.
 */
package ig.rightsledger.chatandroid.binder.viewholder

import android.content.Context
import android.view.View

import ig.rightsledger.chatandroid.binder.BaseViewHolder

class ContentFileViewHolder(itemView: View) : BaseViewHolder<String>(itemView) {

    override fun bind(context: Context, item: String, useBy: String) {
    }
}
