/*
 * Binds an attachment row from a RecordMedia: it shows the file's original_name and, on tap, hands
 * its access_url to an external viewer.
 */
package ig.rightsledger.chatandroid.binder.viewholder

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.binder.BaseViewHolder
import ig.rightsledger.chatandroid.model.RecordMedia

class AttachViewHolder(itemView: View) : BaseViewHolder<RecordMedia>(itemView) {

    override fun bind(
        context: Context,
        item: RecordMedia,
        useBy: String
    ) {
        val tvAttach = itemView.findViewById<AppCompatTextView>(R.id.tv_attach)
        tvAttach.text = item.original_name
        val rlAttach = itemView.findViewById<RelativeLayout>(R.id.rl_attach)

        // Opens the attachment through the Google Docs online viewer
        rlAttach.setOnClickListener {
            // ACTION_VIEW on the built link lets the system pick an app that handles it, usually a
            // browser; the listener captures the item from this bind, so a recycled row always
            // opens the record it currently shows.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "http://docs.google.com/viewer?url=" + item.access_url
                )
            )
            context.startActivity(intent)
        }
    }
}
