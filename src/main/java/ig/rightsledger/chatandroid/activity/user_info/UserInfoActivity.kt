/*
 * Shows the profile of the first user in the chat currently open in ChatCVSActivity, and offers
 * nickname, group, message and shared-media actions. onLoadData copies that activity's static
 * recordChatHistory and the base activity's token and owner id into companion fields. It then
 * fills the picture, name and last-seen views. ChatCVSActivity.recordChatHistory must be set
 * before this activity starts, or the non-null assertions throw. NickNameDialog reports a new
 * nickname back through getNickName.
 */
package ig.rightsledger.chatandroid.activity.user_info

import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide

import ig.rightsledger.chatandroid.BaseActivity
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.activity.group.GroupActivity
import ig.rightsledger.chatandroid.activity.share_media.ShareMediaActivity
import ig.rightsledger.chatandroid.databinding.ActivityUserInfoBinding
import ig.rightsledger.chatandroid.fragment.nicknames.NickNameDialog
import ig.rightsledger.chatandroid.model.MemberGroupListModel
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.model.RecordUserListModel
import ig.rightsledger.chatandroid.util.DateTimeAgo

import kotlinx.android.synthetic.main.activity_user_info.*

class UserInfoActivity : BaseActivity(), NickNameDialog.NickNameCallBack {
    private var mBinding: ActivityUserInfoBinding? = null
    private var mDialog: NickNameDialog? = null

    companion object {
        /**
         * Companion fields live at class level, so each launch overwrites them and they outlast
         * the activity instance.
         */
        var recordChatHistory: RecordChatHistory? = null
        private var userList: ArrayList<RecordUserListModel>? = null
        var memberGroupList: MemberGroupListModel? = null

        var token = ""
        var ownerId = ""
        var infoId = ""
        var room_id = ""
    }

    var memberId: ArrayList<String>? = null

    // Only the on-screen label changes; recordChatHistory keeps its old nickname.
    override fun getNickName(nickName: String) {
        tv_info_username.text = nickName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView<ActivityUserInfoBinding>(this, R.layout.activity_user_info)
        setSupportActionBar(user_info_toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.user_info)

        // Must run after setContentView, because it writes into the inflated views.
        onLoadData()

        userList = ArrayList()

        mDialog = NickNameDialog(this)

        memberId = ArrayList()

        change_nickname.setOnClickListener {
            mDialog!!.show(supportFragmentManager, "")

        }

        rl_create_group.setOnClickListener {
            startActivity(
                Intent(this, GroupActivity::class.java)
                        .putExtra("member", ""))
        }

        rl_send_message.setOnClickListener {
            finish()
        }

        rl_share_media.setOnClickListener {
            // The room id comes straight from ChatCVSActivity's record, the same object onLoadData
            // copied.
            startActivity(Intent(this, ShareMediaActivity::class.java).putExtra("ROOM_ID", ChatCVSActivity.recordChatHistory!!._id))
        }
    }

    fun onLoadData(){
        recordChatHistory = ChatCVSActivity.recordChatHistory

        // Empty string when users is null or has no entries.
        infoId = recordChatHistory!!.users?.firstOrNull()?._id ?: ""

        token = mToken

        ownerId =  mOwnerId

        room_id = recordChatHistory!!._id

        // With no users, the picture, name and last-seen views keep their layout defaults.
        if (!recordChatHistory!!.users.isNullOrEmpty()){
            Glide.with(this)
                    .load(recordChatHistory!!.users!![0].profilePic)
                    .into(iv_info_profile)

           // A non-empty nickname wins; for example, nickname "" with firstname "Ann" and lastname
           // "Lee" shows "Ann Lee".
           if ( recordChatHistory!!.users!![0].nickname != null && recordChatHistory!!.users!![0].nickname!! .isNotEmpty() ){
               tv_info_username.text = recordChatHistory!!.users!![0].nickname
           }else{
               tv_info_username.text = recordChatHistory!!.users!![0].firstname + " " + recordChatHistory!!.users!![0].lastname
           }

            // A created_at of 0 is treated as unknown and replaced by fixed text.
            if (recordChatHistory!!.created_at != 0L) {
                tv_info_seen_user.text = "last seen at " + DateTimeAgo.getTimeAgo(recordChatHistory!!.created_at!!)
            }
            else{
                tv_info_seen_user.text = "last seen at 1 minute ago"
            }
        }
    }

}
