/*
 * Binds one media thumbnail for a MediaAdapter list: the image at access_url is drawn as a
 * disk-cached still bitmap into the rounded image view, and a tap on that view reports the row's
 * position to the adapter callback.
 */
package ig.rightsledger.chatandroid.binder.viewholder

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.binder.BaseViewHolder
import ig.rightsledger.chatandroid.binder.adapter.MediaAdapter
import ig.rightsledger.chatandroid.model.RecordMedia
import ig.rightsledger.chatandroid.util.RoundRectCornerImageView

class MediaViewHolder(
    itemView: View,
    private val callBack: MediaAdapter.MediaAdapterCallBack
) : BaseViewHolder<RecordMedia>(itemView) {

    override fun bind(context: Context, item: RecordMedia, useBy: String) {
        Glide.with(context)
            .asBitmap()
            .load(item.access_url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(itemView.findViewById<RoundRectCornerImageView>(R.id.filter_image_view))

        itemView.findViewById<RoundRectCornerImageView>(R.id.filter_image_view).setOnClickListener {
            // Only the position is passed, so the callback must look up the RecordMedia in its own
            // list.
            callBack.onClick(adapterPosition)
        }
    }

}
