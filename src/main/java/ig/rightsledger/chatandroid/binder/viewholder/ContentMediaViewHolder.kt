/*
 * Binds a media chat message: the image at access_url goes into the row's rounded image view, and
 * a tap opens a full-size photo popup for that URL, anchored on the tapped view. It extends
 * RecyclerView.ViewHolder directly, so bind takes no use tag.
 */
package ig.rightsledger.chatandroid.binder.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.model.ContentChat
import ig.rightsledger.chatandroid.util.PhotoFullPopupWindow
import ig.rightsledger.chatandroid.util.RoundRectCornerImageView

class ContentMediaViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView){

    fun bind(
        context: Context,
        item: ContentChat,
    ){
        // asBitmap decodes a single still frame, and DiskCacheStrategy.ALL keeps both the source
        // and the resized copy on disk for when the row is bound again.
        Glide.with(context)
            .asBitmap()
            .load(item.access_url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(itemView.findViewById<RoundRectCornerImageView>(R.id.iv_item_media))


        // The popup shows itself when constructed
        itemView.setOnClickListener {
            PhotoFullPopupWindow(
                context,
                R.layout.popup_photo_full,
                it,
                item.access_url,
                null
            )
        }

    }
}
