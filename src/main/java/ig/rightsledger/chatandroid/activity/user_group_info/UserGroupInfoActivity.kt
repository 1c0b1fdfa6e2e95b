/*
 * Shows the info screen of a group chat and lets the user open the members, add-member and
 * shared-media screens, rename the group or change its photo, or leave it. onCreate sets up the
 * layout and both dialogs, then onLoadData copies the conversation record from ChatCVSActivity
 * into the companion fields and fills the header. The dialogs are given this activity, which
 * implements their callbacks getAccessUrl and getGroupName to refresh the header. Leaving goes
 * through LeaveGroupModel, which reports back through onLeaveGroupResponseSuccess or
 * onLeaveGroupResponseError.
 */
package ig.rightsledger.chatandroid.activity.user_group_info

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide

import ig.rightsledger.chatandroid.BaseActivity
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.add_member.AddMemberActivity
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.activity.group_member.GroupMemberActivity
import ig.rightsledger.chatandroid.activity.share_media.ShareMediaActivity
import ig.rightsledger.chatandroid.databinding.ActivityUserGroupInfoBinding
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.model.LeaveGroupModel
import ig.rightsledger.chatandroid.model.LeaveGroupResponse
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.util.DateTimeAgo

import kotlinx.android.synthetic.main.activity_user_group_info.*

import org.jetbrains.anko.alert

class UserGroupInfoActivity : BaseActivity(), ChangeGroupPhotoDialog.ChangeGroupPhotoCallBack,
    ChangeGroupNameDialog.GroupNameCallBack , LeaveGroupModel.LeaveGroupCallBack {
    private lateinit var mBinding: ActivityUserGroupInfoBinding
    private var mDialog: ChangeGroupNameDialog? = null

    private var mPhotoDialog: ChangeGroupPhotoDialog? = null


    /**
     * These are kept in the companion, so they can be reached without an instance and outlive it.
     * onLoadData overwrites them each time the screen is created.
     */
    companion object {

        var recordChatHistory: RecordChatHistory? = null

        var room_id: String? = ""
        var groupName: String? = ""
        var token: String? = ""
        var owner: String? = ""
    }

    /**
     * This callback override replaces the header image loaded by onLoadData with the image at the
     * given URL.
     */
    override fun getAccessUrl(url: String) {
        Glide.with(this).load(url).into(iv_info_profile_act)
    }

    /**
     * Only the visible title changes here; the companion groupName keeps the value loaded by
     * onLoadData.
     */
    override fun getGroupName(groupName: String) {
        tv_info_username_act.text = groupName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_group_info)


        setSupportActionBar(user_group_info_toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.user_group_info)


        // Each dialog is built once and reused every time its menu item is selected.
        mDialog = ChangeGroupNameDialog(this)


        mPhotoDialog = ChangeGroupPhotoDialog(this)

        // This must run after setContentView, because it writes straight into the layout's views.
        onLoadData()


        rl_member_act.setOnClickListener {
            startActivity(Intent(this, GroupMemberActivity::class.java))
        }

        //Add Member
        rl_add_member_group_act.setOnClickListener {
            startActivity(Intent(this, AddMemberActivity::class.java))
        }

        rl_send_message_group_act.setOnClickListener {
            finish()
        }

        rl_share_media.setOnClickListener {
            // The !! relies on onLoadData having already set recordChatHistory during onCreate.
            startActivity(Intent(this, ShareMediaActivity::class.java).putExtra("ROOM_ID", recordChatHistory!!._id))
            Log.d("find", "Hello world")
        }

    }


    fun onLoadData() {
        // This throws if the conversation screen has not set its record before this screen starts.
        // The token and owner come from BaseActivity's mToken and mOwnerId.
        recordChatHistory = ChatCVSActivity.recordChatHistory!!
        room_id = recordChatHistory!!._id
        groupName = recordChatHistory!!.name
        token = mToken
        owner = mOwnerId

        // When cover is the empty string, the bundled group avatar is shown instead of a remote
        // image.
        if (recordChatHistory!!.cover != "") {
            Glide.with(this).load(recordChatHistory!!.cover).into(iv_info_profile_act)
        } else {
            Glide.with(this).load(R.drawable.ic_avatar_group).into(iv_info_profile_act)
        }
        tv_info_username_act.text = groupName
        // A created_at of 0 is treated as missing, so a fixed text is shown instead of a relative
        // time.
        if (recordChatHistory!!.created_at != 0L) {
            tv_info_seen_act.text = "last seen at " + DateTimeAgo.getTimeAgo( recordChatHistory!!.created_at)
        } else {
            tv_info_seen_act.text = "last seen at 1 minutes ago"
        }

    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)


        val item = menu!!.findItem(R.id.nav_change_name)
        val changePhotoItem = menu.findItem(R.id.nav_change_group_photo)
        // The first entry in users is taken as the group owner. If it is not the current user,
        // rename, change photo and the add-member row are hidden. A null users list leaves all of
        // them visible.
        if (recordChatHistory!!.users != null) {
            if (recordChatHistory!!.users!![0]._id != mOwnerId) {
                item.isVisible = false
                changePhotoItem.isVisible = false
                rl_add_member_group_act.visibility = View.GONE
            }
        }

        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            R.id.nav_change_group_photo -> {

                mPhotoDialog!!.show(supportFragmentManager, "")
            }

            R.id.nav_change_name -> {


                mDialog!!.show(supportFragmentManager, "")


            }

            R.id.nav_leave_group -> {
                // Asks for confirmation first; only the positive button calls leaveGroup, and "no"
                // does nothing.
                alert(
                    "This conversation will be archived, and you won't get any new messages."
                ) {
                    title = "Leave Group?"
                    positiveButton(android.R.string.yes) {
                        leaveGroup()
                    }
                    negativeButton(android.R.string.no) {}

                }.show()
            }
            else -> return super.onOptionsItemSelected(item)
        }

        // Returning true marks the three handled items as consumed.
        return true
    }

    internal fun leaveGroup() {
        val leaveGroupModel = LeaveGroupModel()
        // The room id is read from ChatCVSActivity.cvs_room_id, not from the companion room_id.
        // The result arrives later through this activity's callback methods.
        leaveGroupModel.leaveGroupRequest(
            this@UserGroupInfoActivity,
            mToken, ChatCVSActivity.cvs_room_id!!, mOwnerId
        )
    }

    override fun onLeaveGroupResponseSuccess(leaveMemberResponse: LeaveGroupResponse) {
        if (leaveMemberResponse.status != null) {
            // Only status 1 moves to MainActivity with the task-clearing flags. A null or any
            // other status leaves this screen as it is.
            if (leaveMemberResponse.status == 1) {
                val intent = Intent(this, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
        }

    }

    override fun onLeaveGroupResponseError(errorMessage: Throwable) {
        // The failure is only printed, and the screen stays open.
        println(errorMessage.localizedMessage)
    }
}
