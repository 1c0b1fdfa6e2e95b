/*
 * Binds a user row for the private-chat, member and create-group lists. The useBy tag decides
 * whether the checkbox shows and whether a row tap starts a private chat through the callback.
 * Checkbox changes report the position, the user and the new state. On the create-group screen,
 * the first bind of the preset member's row also checks it and adds it to the fragment's shared
 * group list.
 */
package ig.rightsledger.chatandroid.binder.viewholder

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.binder.BaseViewHolder
import ig.rightsledger.chatandroid.binder.adapter.UserListAdapter
import ig.rightsledger.chatandroid.fragment.create_group.CreateGroupFragment
import ig.rightsledger.chatandroid.model.RecordUserListModel

class UserListViewHolder(itemView: View, private val callBack: UserListAdapter.UserListAdapterCallBack) :
    BaseViewHolder<RecordUserListModel>(itemView) {

    override fun bind(context: Context, item: RecordUserListModel,useBy:String) {
        // A recycled row still holds the previous user's listener and checked state.
        itemView.findViewById<CheckBox>(R.id.chb_create_group).setOnCheckedChangeListener(null)
        itemView.findViewById<CheckBox>(R.id.chb_create_group).isChecked = false

        // Preselect the initial member once when the group list is first opened
        if (item.userId == CreateGroupFragment.memberId) {
            if (CreateGroupFragment.groupListCount == 1) {
                itemView.findViewById<CheckBox>(R.id.chb_create_group).isChecked = true
                CreateGroupFragment.groupList!!.add(item)
                CreateGroupFragment.groupListAdapter!!.notifyDataSetChanged()
                CreateGroupFragment.groupListCount = 2
            }
        }



        // MEMBER and USER_LIST act the same. With any other tag, the row click listener stays as
        // an earlier bind set it, and the checkbox visibility also stays unless the tag is
        // CREATE_GROUP or GROUP_NAME.
        if (useBy == "MEMBER") {
            itemView.findViewById<CheckBox>(R.id.chb_create_group).visibility = View.GONE
            this.itemView.setOnClickListener {
                callBack.onCreatePrivateChat(adapterPosition,item)
            }
        }

        if(useBy == "USER_LIST"){
            itemView.findViewById<CheckBox>(R.id.chb_create_group).visibility = View.GONE
            this.itemView.setOnClickListener{
                callBack.onCreatePrivateChat(adapterPosition,item)
            }


        }

        if (useBy == "CREATE_GROUP") {
            itemView.findViewById<CheckBox>(R.id.chb_create_group).visibility = View.VISIBLE
        } else if (useBy == "GROUP_NAME") {
            itemView.findViewById<CheckBox>(R.id.chb_create_group).visibility = View.GONE
        }

        showImageView(context, itemView.findViewById<CircleImageView>(R.id.iv_create_chat), item.profilePic, R.drawable.ic_avatar_man)
        // The name is joined with one space, so an empty lastname gives "Ann ".
        showTextView(item.firstname + " " + item.lastname)

        // The listener is attached last so that the reset and the preselect check above never
        // reach onCheckCreateGroup.
        itemView.findViewById<CheckBox>(R.id.chb_create_group).setOnCheckedChangeListener { _, checkValue ->
            callBack.onCheckCreateGroup(adapterPosition,item,checkValue)
        }


    }

    private fun showTextView(text: String) {
        itemView.findViewById<AppCompatTextView>(R.id.tv_username).text = text
    }

    private fun showImageView(context: Context, imageView: ImageView, url: String, avatar: Int) {
        // An empty url loads the avatar resource itself instead of a network image.
        if (url != "") {
            Glide.with(context)
                .load(url)
                .placeholder(avatar)
                .error(avatar)
                .into(imageView)
        } else {
            Glide.with(context)
                .load(avatar)
                .placeholder(avatar)
                .error(avatar)
                .into(imageView)
        }
    }
}
