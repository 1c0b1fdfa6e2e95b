/*
 * Fills the loading row of the chat history with an animated spinner; the item and use tag are
 * ignored.
 */
package ig.rightsledger.chatandroid.binder.viewholder

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.binder.BaseViewHolder
import ig.rightsledger.chatandroid.model.RecordChatHistory

class LoadingViewHolder(itemView: View) : BaseViewHolder<RecordChatHistory>(itemView) {
    override fun bind(context: Context, item: RecordChatHistory, useBy: String) {
        // asGif makes Glide decode the drawable resource as an animation instead of a still frame.
        Glide.with(context)
            .asGif()
            .load(R.drawable.loading)
            .into(itemView.findViewById<AppCompatImageView>(R.id.iv_loading))
    }

}
