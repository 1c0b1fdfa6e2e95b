/*
 * Base RecyclerView holder whose subclasses fill their row from an item, a Context and a
 * caller-supplied useBy string.
 */
package ig.rightsledger.chatandroid.binder

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(context: Context, item: T, useBy: String)
}
