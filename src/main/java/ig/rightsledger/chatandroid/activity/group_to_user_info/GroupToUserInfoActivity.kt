/*
 * Shows one group member's profile, passed in the "member_group_info" intent extra, and lets the
 * chat owner rename, promote or demote, or remove that member, or start a private chat with them.
 * onCreate first copies the current chat from ChatCVSActivity and the base activity's token and
 * owner id into companion fields. It then fills the views from the intent's member and attaches
 * the click and switch listeners. Each action creates a model object with this activity as its
 * callback, and the reply arrives in the matching success or error method; every success method
 * acts only when status is 1. Before each remove or admin request, memberId is cleared and
 * refilled with the single member id.
 */
package ig.rightsledger.chatandroid.activity.group_to_user_info

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide

import ig.rightsledger.chatandroid.BaseActivity
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.activity.group.GroupActivity
import ig.rightsledger.chatandroid.activity.group_member.GroupMemberActivity
import ig.rightsledger.chatandroid.activity.user_group_info.UserGroupInfoActivity
import ig.rightsledger.chatandroid.databinding.ActivityGroupToUserInfoBinding
import ig.rightsledger.chatandroid.fragment.member_group.MemberGroupViewModel
import ig.rightsledger.chatandroid.fragment.nicknames.NickNameDialog
import ig.rightsledger.chatandroid.model.AssignAdminModel
import ig.rightsledger.chatandroid.model.AssignAdminResponse
import ig.rightsledger.chatandroid.model.CreateRoomModel
import ig.rightsledger.chatandroid.model.CreateRoomResponse
import ig.rightsledger.chatandroid.model.MemberGroupListModel
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.model.RecordUserListModel
import ig.rightsledger.chatandroid.model.RemoveMemberModel
import ig.rightsledger.chatandroid.model.RemoveMemberResponse
import ig.rightsledger.chatandroid.model.UserListResponse
import ig.rightsledger.chatandroid.model.UserModel
import ig.rightsledger.chatandroid.model.UserlistModel
import ig.rightsledger.chatandroid.util.DateTimeAgo

import kotlinx.android.synthetic.main.activity_group_to_user_info.*

import org.jetbrains.anko.alert

/**
 * Implements five callback interfaces, so this one object receives the nickname dialog result and
 * the replies to the user list, admin assignment, member removal and room creation requests.
 */
class GroupToUserInfoActivity : BaseActivity(), NickNameDialog.NickNameCallBack ,
        UserlistModel.UserlistRequestCallBack,AssignAdminModel.AssignAdminCallBack,
RemoveMemberModel.RemoveMemberCallBack ,CreateRoomModel.CreateRoomRequestCallBack{

    /**
     * These values live in the companion, so every instance shares them and they outlive a
     * finished activity; onLoadData and onCreate overwrite most of them on each launch.
     */
    companion object {
        var token: String? = ""
        private var userList: ArrayList<RecordUserListModel>? = null
        var recordChatHistory: RecordChatHistory? = null
        var memberGroupList: MemberGroupListModel? = null
        var ownerId: String? = ""
        var infoId: String? = ""
        var groupNickName: String? = ""
        var createGroupInfo : Int? = 0
    }

    private lateinit var mBinding: ActivityGroupToUserInfoBinding
    private var mDialog: NickNameDialog? = null
    /**
     * Reused as the one-element id list for both the remove and the admin requests.
     */
    var memberId : ArrayList<String>? = null

    /**
     * Called by NickNameDialog through NickNameCallBack; only the displayed name changes, while
     * groupNickName keeps the intent's username.
     */
    override fun getNickName(nickName: String) {
        tv_info_username_to_info.text = nickName
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_group_to_user_info)
        setSupportActionBar(group_to_user_info_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.user_info)
        // Must run before the owner check below, because it sets ownerId. It also fills the
        // profile views, which the lines below then overwrite with the member passed in the intent.
        onLoadData()
        userList = ArrayList()
        mDialog = NickNameDialog(this)
        memberId = ArrayList()

        change_nickname_to_info.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
               mDialog!!.show(supportFragmentManager,"")
                Log.d("xxxx", "Hello-------------")
                Toast.makeText(this@GroupToUserInfoActivity, "Hello guys", Toast.LENGTH_LONG).show()
            }
        })
        // groupNickName starts as this member's username and is cleared again when the user leaves
        // through the home button.
        val memberGroupInfo = intent.getParcelableExtra<MemberGroupListModel>("member_group_info")
        memberGroupList = memberGroupInfo
        Glide.with(this).load(memberGroupInfo.profilePic).into(iv_info_profile_to_info)
        tv_info_username_to_info.text = memberGroupInfo.username
        groupNickName = memberGroupInfo.username
        // Set before the listener below is attached, so the initial state does not send an assign
        // or remove request.
        switch_assign_admin.isChecked = memberGroupInfo.role == "admin"
        // Only the chat owner may rename, remove or promote members
        if (ChatCVSActivity.recordChatHistory!!.users != null) {
            if (ChatCVSActivity.recordChatHistory!!.users!![0]._id != ownerId){
                change_nickname_to_info.visibility = View.GONE
               view_nickname_to_info.visibility = View.GONE
                remove_member.visibility = View.GONE
                assign_admin.visibility = View.GONE
                view_share_media.visibility = View.GONE
            }
        }

        // Checking the switch sends an "assign" request for this member, and unchecking it sends a
        // "remove" request.
        switch_assign_admin.setOnCheckedChangeListener { p0, isChecked ->
            if (isChecked){
                assignAdmin(memberGroupInfo._id!!)
            }else{
                removeAdmin(memberGroupInfo._id!!)
            }
        }

        remove_member.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The member is removed only after the positive button is pressed; the negative
                // button just closes the dialog.
                alert ( "This conversation will be archived, and you won't get any new messages."){
                    title = "Remove Member?"
                    positiveButton(android.R.string.yes){
                        removeMember(memberGroupInfo._id!!)
                    }
                    negativeButton(android.R.string.no){

                    }
                }.show()
            }
        })

        rl_create_group_to_info.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Opens GroupActivity with this member in the "member" extra.
                startActivity(Intent(this@GroupToUserInfoActivity,GroupActivity::class.java).putExtra("member",memberGroupInfo))
            }
        })

        rl_send_message_to_info.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
           // Asks for a room between the signed-in owner and this member; the reply comes back in
           // onCreateRoomResponseSuccess.
           CreateRoomModel().onCreateRoom(this@GroupToUserInfoActivity,this@GroupToUserInfoActivity.mToken,mOwnerId,memberGroupInfo._id!!)
            }


        })

    }

    override fun onCreateRoomResponseSuccess(createRoomResponse: CreateRoomResponse) {
       // Other status values are ignored, so no chat is opened for them.
       if (createRoomResponse.status == 1){

        val arrayList = ArrayList<UserModel>()
           // Builds a one-user private chat for the new room. A missing first name, last name or
           // picture becomes an empty string.
           arrayList.add(
               UserModel(
                   createRoomResponse.payload.member._id, memberGroupList!!.firstName ?: "",
                   memberGroupList!!.lastName ?: "",
                   memberGroupList!!.profilePic ?: "",
                   false,
                   memberGroupList!!.username )
           )

           // Sends the room id from the payload, the one-user list and the type "private" to
           // ChatCVSActivity in the "CHAT" extra.
           startActivity(
               Intent(this@GroupToUserInfoActivity, ChatCVSActivity::class.java)
                   .putExtra(
                       "CHAT",
                       RecordChatHistory(createRoomResponse.payload._id, arrayList, "private")
                   )
           )

       }
    }

    override fun onCreateRoomResponseError(errorMessage: Throwable) {
       println(errorMessage.localizedMessage)
    }

    /**
     * Takes the room id from ChatCVSActivity and ownerId from onLoadData, so onLoadData must have
     * run before this is called.
     */
    fun removeMember(member_id : String){
        memberId!!.clear()
        memberId!!.add(member_id)
        RemoveMemberModel().removeMemberRequest(this@GroupToUserInfoActivity,
            mToken, ChatCVSActivity.cvs_room_id!!, ownerId!!, memberId!!)
    }
    override fun onRemoveMemberResponseSuccess(removeMemberResponse: RemoveMemberResponse) {
        Log.d("xxx","Remove member : ${removeMemberResponse}")
         if (removeMemberResponse.status == 1){
             // On success, a view model is built from the same intent extra and removed from
             // GroupMemberActivity's shared list, and then this screen closes.
             var vm = MemberGroupViewModel(this@GroupToUserInfoActivity,intent.getParcelableExtra<MemberGroupListModel>("member_group_info"))
             GroupMemberActivity.mModels!!.remove(vm)
             this@GroupToUserInfoActivity.finish()
         }
    }

    override fun onRemoveMemberResponseError(errorMessage: Throwable) {
        println(errorMessage.localizedMessage)
    }

    /**
     * assignAdmin and removeAdmin send the same request and differ only in the action string,
     * "assign" or "remove"; both take the room id from UserGroupInfoActivity rather than from
     * ChatCVSActivity.
     */
    private fun assignAdmin(member_id: String) {
        memberId!!.clear()
        memberId!!.add(member_id)
        AssignAdminModel().assignAdminRequest(
            this@GroupToUserInfoActivity, mToken, UserGroupInfoActivity.room_id!!,
            ownerId!!, memberId!!,"assign"
        )

    }

    private fun removeAdmin(member_id: String) {
        memberId!!.clear()
        memberId!!.add(member_id)
        AssignAdminModel().assignAdminRequest(this@GroupToUserInfoActivity
            , mToken, UserGroupInfoActivity.room_id!!, ownerId!!
            , memberId!!,"remove")
    }

    /**
     * Success is only logged, because the switch already shows the new state.
     */
    override fun onAssignAdminResponseSuccess(assignAdminResponse: AssignAdminResponse) {
            if (assignAdminResponse.status == 1){
                Log.d("xxx","assignAdminResponse: ${assignAdminResponse}")
            }
    }

    override fun onAssignAdminResponseError(errorMessage: Throwable) {
        println(errorMessage.localizedMessage)
    }

    /**
     * Fills the header from the chat's first user, showing the nickname when it is present and
     * otherwise the first and last name joined by a space. It then asks for the user list for the
     * owner.
     */
    fun onLoadData() {
        recordChatHistory = ChatCVSActivity.recordChatHistory // Get selected information to attach layout

        token = mToken

        ownerId = mOwnerId

        if (recordChatHistory!!.users != null){
            infoId = recordChatHistory?.users!![0]._id

            Glide.with(this).load(recordChatHistory?.users!![0].profilePic).into(iv_info_profile_to_info)

            if (recordChatHistory?.users!![0].nickname != null){
                tv_info_username_to_info.text = "${recordChatHistory?.users!![0].nickname}"
            }else {
                tv_info_username_to_info.text = "${recordChatHistory?.users!![0].firstname} ${recordChatHistory?.users!![0].lastname}"
            }
            // The "last seen" text is built from the chat's created_at, passed through
            // DateTimeAgo.
            tv_info_seen_to_info.text = "last seen at ${DateTimeAgo.getTimeAgo(recordChatHistory?.created_at)}"
        }

        UserlistModel().onQueryUserList(this@GroupToUserInfoActivity, mToken, mOwnerId)

    }

    /**
     * On status 1, an empty RecordUserListModel is added first and the returned records follow, so
     * real users start at index 1; for example, three records give a list of size four.
     */
    override fun onUserlistResponseSuccess(userListResponse: UserListResponse) {
        if (userListResponse.status == 1){
            userList!!.add(RecordUserListModel())
            userList!!.addAll(userListResponse.data.records)
        }
    }

    override fun onUserlistResponseError(errorMessage: Throwable) {
        Log.d("ERROR", "Error : ${errorMessage.localizedMessage}")
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (item?.itemId == android.R.id.home) {
            // Clears the shared groupNickName before closing, because the companion keeps it after
            // this activity finishes.
            groupNickName = ""
            this.finish()
            true
        } else super.onOptionsItemSelected(item)
    }
}
