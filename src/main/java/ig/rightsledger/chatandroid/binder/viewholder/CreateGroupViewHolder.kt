/*
 * Shows one selected member in the create-group strip, with the avatar and first name only. A tap
 * on the avatar is reported to the adapter through onCancelUser; the useBy tag is ignored.
 */
package ig.rightsledger.chatandroid.binder.viewholder

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.binder.BaseViewHolder
import ig.rightsledger.chatandroid.binder.adapter.CreateGroupAdapter
import ig.rightsledger.chatandroid.model.RecordUserListModel

class CreateGroupViewHolder(itemView: View, val mCallBack: CreateGroupAdapter.CreateGroupAdapterCallBack) :
            BaseViewHolder<RecordUserListModel>(itemView) {
    override fun bind(context: Context, item: RecordUserListModel,useBy:String) {
        // An empty profilePic skips the network load and draws the default avatar; a non-empty URL
        // shows that avatar while loading and if the load fails.
        if (item.profilePic != "") {
            Glide.with(context)
                .load(item.profilePic)
                .placeholder(R.drawable.ic_avatar_man)
                .error(R.drawable.ic_avatar_man)
                .into(itemView.findViewById<CircleImageView>(R.id.iv_create_chat))
        } else {
            Glide.with(context).load(R.drawable.ic_avatar_man).into(itemView.findViewById<CircleImageView>(R.id.iv_create_chat))
        }
        itemView.findViewById<AppCompatTextView>(R.id.tv_username).text = item.firstname

        itemView.findViewById<CircleImageView>(R.id.iv_create_chat).setOnClickListener {
            // adapterPosition is read at tap time, so it follows later moves of the row.
            mCallBack.onCancelUser(adapterPosition,item)
        }
    }

}
