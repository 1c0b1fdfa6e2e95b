/*
 * Shows the info screen for a chat partner or, when opened from a group's member list, for one
 * group member, and connects its actions to request models that report back through the
 * implemented callback interfaces. onViewCreated picks the mode from
 * MemberGroupFragment.memberGroupInfoType: any value other than 1 offers nickname change, group
 * creation and a jump to the conversation tab, while 1 with SECOND_TYPE "MEMBER_GROUP_INFO" adds
 * the member's admin switch, removal and a send-message action that first creates a room.
 * onLoadData copies the current chat from ChatConversationFragment into companion fields, fills
 * the header, and fires three media queries plus a user list query. State moves between screens
 * largely through companion fields of this and other classes, so those fields must be set before
 * the screens that read them open.
 */
package ig.rightsledger.chatandroid.fragment.info

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

import ig.rightsledger.chatandroid.BaseFragment
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.activity.group_to_user_info.GroupToUserInfoActivity
import ig.rightsledger.chatandroid.activity.second.SecondActivity
import ig.rightsledger.chatandroid.activity.user_group_info.UserGroupInfoActivity
import ig.rightsledger.chatandroid.activity.user_info.UserInfoActivity
import ig.rightsledger.chatandroid.databinding.FragmentInfoBinding
import ig.rightsledger.chatandroid.fragment.chatconversation.ChatConversationFragment
import ig.rightsledger.chatandroid.fragment.member_group.MemberGroupFragment
import ig.rightsledger.chatandroid.fragment.member_group.MemberGroupViewModel
import ig.rightsledger.chatandroid.fragment.nicknames.NickNameDialog
import ig.rightsledger.chatandroid.fragment.share_media.ShareMediaFragment
import ig.rightsledger.chatandroid.fragment.share_media.pagerPosition
import ig.rightsledger.chatandroid.model.AssignAdminModel
import ig.rightsledger.chatandroid.model.AssignAdminResponse
import ig.rightsledger.chatandroid.model.CreateRoomModel
import ig.rightsledger.chatandroid.model.CreateRoomResponse
import ig.rightsledger.chatandroid.model.MediaModel
import ig.rightsledger.chatandroid.model.MediaResponse
import ig.rightsledger.chatandroid.model.MemberGroupListModel
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.model.RecordMedia
import ig.rightsledger.chatandroid.model.RecordUserListModel
import ig.rightsledger.chatandroid.model.RemoveMemberModel
import ig.rightsledger.chatandroid.model.RemoveMemberResponse
import ig.rightsledger.chatandroid.model.UserListResponse
import ig.rightsledger.chatandroid.model.UserModel
import ig.rightsledger.chatandroid.model.UserlistModel
import ig.rightsledger.chatandroid.util.DateTimeAgo

import org.jetbrains.anko.alert

/**
 * Each implemented interface pairs with a request model that is called below with this as its
 * callback, so the success and error handlers here receive that model's results.
 */
class InfoFragment : BaseFragment(),
        MediaModel.MediaRequestCallBack,
        NickNameDialog.NickNameCallBack,
        UserlistModel.UserlistRequestCallBack,
        AssignAdminModel.AssignAdminCallBack,
        RemoveMemberModel.RemoveMemberCallBack,
        CreateRoomModel.CreateRoomRequestCallBack {

    /**
     * Assigned in onCreateView; being lateinit, reading it earlier throws. Views are otherwise
     * looked up through requireView() rather than binding fields.
     */
    private lateinit var mBinding: FragmentInfoBinding
    /**
     * Created in onViewCreated with this fragment as callback, so a chosen nickname comes back
     * through getNickName.
     */
    private var mDialog: NickNameDialog? = null

    /**
     * Companion fields are shared by every instance and outlive any one of them; onViewCreated and
     * onLoadData overwrite them each time they run.
     */
    companion object {
        /**
         * Replaced by an empty list in onViewCreated and filled by onUserlistResponseSuccess; a
         * create-group tap before that response arrives passes the still-empty list.
         */
        private var userList: ArrayList<RecordUserListModel>? = null
        /**
         * Copied from ChatConversationFragment in onLoadData; the change-nickname click and
         * onGetMedia dereference it with !!, so onLoadData must have run first.
         */
        var recordChatHistory: RecordChatHistory? = null
        /**
         * Set from mToken in onLoadData.
         */
        var token: String? = ""
        /**
         * Set from mOwnerId in onLoadData; the admin and remove requests dereference it with !!,
         * and member mode compares it with the chat's first user.
         */
        var ownerId: String? = ""
        /**
         * Holds the group member's username in member mode; it reaches GroupToUserInfoActivity
         * only when memberGroupInfoType is 1.
         */
        var groupNickName: String? = ""
        /**
         * Set from the intent in member mode; onCreateRoomResponseSuccess reads its first name,
         * last name and picture with !!, so they must be present.
         */
        var memberGroupList : MemberGroupListModel? = null
        /**
         * Set to 1 only by the member-mode create-group click; nothing in this class sets it back.
         */
        var createGroupInfo : Int? = 0
        // id of the first user of the loaded chat
        var infoId : String? = ""
    }

    // change username callback data
    override fun getNickName(nickName: String) {
        // Updates only the header text; the dialog result is not stored anywhere here.
        val tv_username = requireView().findViewById<TextView>(R.id.tv_info_username)
        tv_username.setText(nickName)
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_info, container, false)
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These SecondActivity statics are reset on every view creation; in member mode type is
        // overwritten again from the intent extra.
        SecondActivity.type = "USER_INFO"
        SecondActivity.infoType = "USER_INFO"
        SecondActivity.nickName = null
        val photo_video = requireView().findViewById<LinearLayoutCompat>(R.id.ln_photos_video)
        // The three media rows map to pager pages 0 (photos and video), 1 (files) and 2 (voice)
        // through shareMedia.
        photo_video.setOnClickListener {
            shareMedia(0)
        }

        val files = requireView().findViewById<LinearLayoutCompat>(R.id.ln_files)
        files.setOnClickListener {
            shareMedia(1)
        }

        val voice = requireView().findViewById<LinearLayoutCompat>(R.id.ln_voice)
        voice.setOnClickListener {
            shareMedia(2)
        }

        // A fresh list on each view creation, so onUserlistResponseSuccess appends into this new
        // list rather than an older one.
        userList = ArrayList<RecordUserListModel>()

        // change username method 1:1
        mDialog = NickNameDialog(this)
        // assign admin
        memberId = ArrayList<String>()
        // Before showing the dialog, the click copies the chat, token and owner into statics of
        // four other activities so the screens they open can read them; recordChatHistory!! throws
        // if onLoadData has not yet set it.
        requireView().findViewById<RelativeLayout>(R.id.change_nickname).setOnClickListener {
            ChatCVSActivity.recordChatHistory = recordChatHistory
            UserInfoActivity.recordChatHistory = recordChatHistory
            UserInfoActivity.token = mToken
            UserInfoActivity.ownerId = mOwnerId
            GroupToUserInfoActivity.token = mToken
            GroupToUserInfoActivity.ownerId = mOwnerId
            GroupToUserInfoActivity.memberGroupList = memberGroupList
            // For example, with memberGroupInfoType 1 it passes the member's username; with any
            // other value it passes an empty string.
            GroupToUserInfoActivity.groupNickName = if (MemberGroupFragment.memberGroupInfoType == 1) groupNickName else ""
            UserGroupInfoActivity.room_id = recordChatHistory!!._id
            // fragmentManager!! requires the fragment to be attached; the target fragment is set
            // right after show.
            mDialog!!.show(fragmentManager!!, "")
            mDialog!!.setTargetFragment(this, 1)
        }

        /**
         * set default data or create different view
         * 1 is member list info
         */

        val memberListInfo = MemberGroupFragment.memberGroupInfoType

        // not opened from the member list: show the nickname option
        if (memberListInfo != 1) {
            // In chat mode the nickname row and its divider are always shown; member mode shows
            // them only for the owner.
            requireView().findViewById<RelativeLayout>(R.id.change_nickname).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.view_nickname).visibility = View.VISIBLE
            // set create group
            requireView().findViewById<RelativeLayout>(R.id.rl_create_group).setOnClickListener {
                val bundle = Bundle()
                bundle.putParcelableArrayList("USER_LIST", userList)
                // Chat-mode create group sends only the user list, leaving createGroupInfo
                // unchanged.
                startActivity(Intent(context, SecondActivity::class.java)
                        .putExtra("SECOND_TYPE", "CREATE_GROUP")
                        .putExtra("BUNDLE", bundle))
            }

            // send message
            requireView().findViewById<RelativeLayout>(R.id.rl_send_message).setOnClickListener {
                // In chat mode sending a message only switches to the conversation tab; the safe
                // call does nothing when that radio button is null.
                SecondActivity.rdChatCvs?.isChecked = true

            }

        }

        // request member list info
        else {
            // Only the "MEMBER_GROUP_INFO" extra is handled below; any other value leaves the
            // layout defaults and adds no listeners for the member actions.
            SecondActivity.type = activity!!.intent.getStringExtra("SECOND_TYPE")
            when (SecondActivity.type) {
                "MEMBER_GROUP_INFO" -> {
                    // The extra is used without a null check, so it must be present when this type
                    // is sent.
                    val memberGroupInfo = activity!!.intent.getParcelableExtra<MemberGroupListModel>("member_group_info")
                    memberGroupList = memberGroupInfo
                    // load info users
                    Glide.with(context!!).load(memberGroupInfo.profilePic).into(requireView().findViewById<CircleImageView>(R.id.iv_info_profile))
                    requireView().findViewById<TextView>(R.id.tv_info_username).setText(memberGroupInfo.username)
                    groupNickName = memberGroupInfo.username

                    // The initial checked state is set before the listener is attached, so
                    // reflecting the current role sends no assign or remove request.
                    if (memberGroupInfo.role == "admin") {
                        requireView().findViewById<Switch>(R.id.switch_assign_admin).isChecked = true
                    } else {
                        requireView().findViewById<Switch>(R.id.switch_assign_admin).isChecked = false
                    }

                    // check only onwer can be show info
                    val ownerId = ChatConversationFragment.recordChatHistory!!.users!![0]._id

                    // The local ownerId shadows the companion field, hence the Companion
                    // qualifier; the owner-only rows appear when the chat's first user matches the
                    // stored owner id.
                    if (ownerId == Companion.ownerId) {
                        requireView().findViewById<RelativeLayout>(R.id.change_nickname).visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.view_nickname).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.remove_member).visibility = View.VISIBLE
                        requireView().findViewById<RelativeLayout>(R.id.assign_admin).visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.view_send_message).visibility = View.VISIBLE
                    }

                    // set to show switch if user is admin True and vice versa false
                    requireView().findViewById<Switch>(R.id.switch_assign_admin)
                            .setOnCheckedChangeListener { _, isChecked ->
                                if (isChecked) {
                                    // Each toggle sends a request, so switching off and on again
                                    // sends a remove followed by an assign.
                                    assignAdmin(memberGroupInfo._id!!)
                                } else {
                                    removeAdmin(memberGroupInfo._id!!)
                                }
                            }


                    //remove member from group
                    requireView().findViewById<LinearLayout>(R.id.remove_member).setOnClickListener {
                        // The removal request is sent only from the positive button; the negative
                        // button just closes the alert.
                        context!!.alert("This conversation will be archived, and you won't get any new messages.") {
                            title = "Remove Member?"
                            positiveButton(android.R.string.yes) {
                                removeMember(memberGroupInfo._id!!)
                            }
                            negativeButton(android.R.string.no) {}
                        }.show()
                    }


                    // create group add membmer
                    requireView().findViewById<RelativeLayout>(R.id.rl_create_group).setOnClickListener {
                        // member group and group info add member
                        createGroupInfo = 1
                        // Member-mode create group also passes the member under "member" and sets
                        // createGroupInfo to 1.
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("USER_LIST", userList)
                        startActivity(Intent(context, SecondActivity::class.java)
                                .putExtra("SECOND_TYPE", "CREATE_GROUP")
                                .putExtra("BUNDLE", bundle)
                                .putExtra("member", memberGroupInfo)
                        )
                    }

                    // send message
                    requireView().findViewById<RelativeLayout>(R.id.rl_send_message).setOnClickListener {
                        // Create room
                        CreateRoomModel().onCreateRoom(this, mToken, mOwnerId, memberGroupInfo._id!!)
                    }

                }
            }
        }
    }

    /**
     * Create room response
     */
    override fun onCreateRoomResponseSuccess(createRoomResponse: CreateRoomResponse) {
        // Any status other than 1 is ignored apart from these log lines.
        Log.d("xxx", "createRoomResponse: " + createRoomResponse)
        Log.d("xxx", "createRoomResponse: " + memberGroupList)
        if (createRoomResponse.status == 1) {
            val users = ArrayList<UserModel>()
            // The new chat's single user takes its id from the response but its names, picture and
            // username from memberGroupList, which member mode set.
            users.add(UserModel(
                    createRoomResponse.payload.member._id,
                    memberGroupList!!.firstName!!,
                    memberGroupList!!.lastName!!,
                    memberGroupList!!.profilePic!!,
                    false,
                    memberGroupList!!.username
            )
            )
            // For example, a created room opens SecondActivity on CHAT_CVS with a private
            // RecordChatHistory holding the room id and this one user.
            startActivity(Intent(context, SecondActivity::class.java)
                    .putExtra("SECOND_TYPE", "CHAT_CVS")
                    .putExtra("CHAT", RecordChatHistory(
                            createRoomResponse.payload._id,
                            users,
                            "private")))
        }

    }

    // show if create room is error
    override fun onCreateRoomResponseError(errorMessage: Throwable) {
        // The error is only printed; the user sees nothing.
        println(errorMessage.localizedMessage)
    }

    /**
     * Remove member response
     */
    var memberId: ArrayList<String>? = null

    /**
     * Requires SecondActivity.cvs_room_id and the companion ownerId to be non-null.
     */
    fun removeMember(member_id: String) {
        // The request sends the memberId list, which holds only this member's id.
        memberId = arrayListOf(member_id)
        RemoveMemberModel().removeMemberRequest(this, mToken, SecondActivity.cvs_room_id!!, ownerId!!, memberId!!)

    }

    override fun onRemoveMemberResponseSuccess(removeMemberResponse: RemoveMemberResponse) {
        Log.d("xxx", "Remove member : " + removeMemberResponse)
        if (removeMemberResponse.status == 1) {
            // On status 1 the screen is closed and a new view model built from the intent's member
            // is removed from MemberGroupFragment.mModels, which removes an entry only when equals
            // matches it.
            SecondActivity.onFinish(context!!)
            val memberGroupModel = activity!!.intent.getParcelableExtra<MemberGroupListModel>("member_group_info")
            MemberGroupFragment.mModels!!.remove(MemberGroupViewModel(
                    context!!,
                    memberGroupModel)
            )
        }
    }

    // show if remove member is error
    override fun onRemoveMemberResponseError(errorMessage: Throwable) {
        println(errorMessage.localizedMessage)
        // Falls back to "Error" when the throwable has no message.
        onAlertError(errorMessage.message ?: "Error")
    }

    /**
     * Assign Admin response
     */
    private fun assignAdmin(member_id: String) {
        // Sets the memberId list shared with removeMember and removeAdmin to this member alone
        // before sending it with action "assign".
        memberId = arrayListOf(member_id)
        // Room id and owner id are dereferenced with !!, so both must already be set.
        AssignAdminModel().assignAdminRequest(
                this,
                mToken,
                SecondActivity.cvs_room_id!!,
                ownerId!!,
                memberId!!,
                "assign"
        )
    }

    // remove admin
    private fun removeAdmin(member_id: String) {
        memberId = arrayListOf(member_id)
        // Uses the same request as assignAdmin, differing only in the "remove" action.
        AssignAdminModel().assignAdminRequest(
                this,
                mToken,
                SecondActivity.cvs_room_id!!,
                ownerId!!,
                memberId!!,
                "remove"
        )

    }

    override fun onAssignAdminResponseSuccess(assignAdminResponse: AssignAdminResponse) {
        // One handler serves both assign and remove, so either success sets assignRole to 1.
        if (assignAdminResponse.status == 1) {
            MemberGroupFragment.assignRole = 1
            Log.d("xxx", "assignAdminResponse: " + assignAdminResponse)
        }
    }

    // Show if assign admin is error
    override fun onAssignAdminResponseError(errorMessage: Throwable) {
        // Only printed; the switch keeps its toggled state.
        println(errorMessage.localizedMessage)
    }


    /**
     * Load Data
     * taken from the chat conversation fragment
     */
    override fun onLoadData() {

        // Reads the first user of the current chat as the person shown; users must be non-null and
        // non-empty or the !! and index 0 throw.
        recordChatHistory = ChatConversationFragment.recordChatHistory
        infoId = recordChatHistory!!.users!![0]._id
        token = mToken
        ownerId = mOwnerId

        Log.d("xxx", "recodeChatHistory: " + recordChatHistory!!.users!![0].nickname)
        Glide.with(context!!).load(recordChatHistory!!.users!![0].profilePic).into(requireView().findViewById<CircleImageView>(R.id.iv_info_profile))
        // The nickname wins when set; otherwise first and last names are joined with a space.
        if (recordChatHistory!!.users!![0].nickname != null) {
            requireView().findViewById<TextView>(R.id.tv_info_username).text = recordChatHistory!!.users!![0].nickname
        } else {
            requireView().findViewById<TextView>(R.id.tv_info_username).text = recordChatHistory!!.users!![0].firstname + " " + recordChatHistory!!.users!![0].lastname
        }
        // The time shown is derived from the chat record's created_at.
        requireView().findViewById<TextView>(R.id.tv_info_seen).text = "last seen at " + DateTimeAgo.getTimeAgo(recordChatHistory!!.created_at)
        // Media counts are requested before the user list query.
        onGetMedia()

        //Userlist API
        UserlistModel().onQueryUserList(this, mToken, mOwnerId)
    }

    /**
     * User List Response
     */
    override fun onUserlistResponseSuccess(userListResponse: UserListResponse) {
        // On status 1 a blank RecordUserListModel goes first, so 3 returned records give a list of
        // size 4 with the blank at index 0.
        if (userListResponse.status == 1) {
            userList!!.add(RecordUserListModel())
            userList!!.addAll(userListResponse.data.records)

        }
    }

    // Error Message is show if userlist is error
    override fun onUserlistResponseError(errorMessage: Throwable) {
        // Logged only; userList stays empty.
        Log.d("ERROR", "Error : " + errorMessage.localizedMessage)
    }

    /**
     * Media API
     */
    private fun shareMedia(position:Int){
        // set selected page for click common
        if(ShareMediaFragment.mPager != null ){
            // If the pager already exists it switches page with animation; otherwise the position
            // is stored in pagerPosition for later use.
            ShareMediaFragment.mPager!!.setCurrentItem(position, true)
        }else{
            pagerPosition = position
        }
        // Then the share-media tab is checked; its radio button must be non-null.
        SecondActivity.rdShareMedia!!.isChecked = true
    }

    /**
     * Sends one query per media type ("media", "attachment", "voice") for the current room; the
     * model reports each result through the success handlers below.
     */
    private fun onGetMedia() {
        MediaModel().onQueryMedia(
                this,
                mToken, "media", mOwnerId, recordChatHistory!!._id)

        MediaModel().onQueryMedia(
                this,
                mToken, "attachment", mOwnerId, recordChatHistory!!._id)

        MediaModel().onQueryMedia(
                this,
                mToken, "voice", mOwnerId, recordChatHistory!!._id)
    }

    /**
     * Each success replaces ShareMediaFragment.mediaArray with a new list; the count updates only
     * while the view exists.
     */
    override fun onMediaResponseSuccess(mediaResponse: MediaResponse) {
        Log.d("MediaResponse","MediaResponse "+mediaResponse)
        if (mediaResponse.status == 1) {
            ShareMediaFragment.mediaArray = ArrayList<RecordMedia>()
            ShareMediaFragment.mediaArray!!.addAll(mediaResponse.payload.records)
            view?.findViewById<TextView>(R.id.tv_count_media)?.text = mediaResponse.payload.records.size.toString()
        }
    }

    /**
     * Same pattern for attachments, filling attachArray and the file count.
     */
    override fun onAttachResponseSuccess(mediaResponse: MediaResponse) {
        Log.d("MediaResponse","AttachResponse "+mediaResponse)
        if (mediaResponse.status == 1) {
            ShareMediaFragment.attachArray = ArrayList<RecordMedia>()
            ShareMediaFragment.attachArray!!.addAll(mediaResponse.payload.records)
            view?.findViewById<TextView>(R.id.tv_count_file)?.text = mediaResponse.payload.records.size.toString()
        }
    }

    /**
     * Same pattern for voice, filling voiceArray and the voice count.
     */
    override fun onVoiceResponseSuccess(mediaResponse: MediaResponse) {
        Log.d("MediaResponse","VoiceResponse "+mediaResponse)
        if (mediaResponse.status == 1) {
            ShareMediaFragment.voiceArray = ArrayList<RecordMedia>()
            ShareMediaFragment.voiceArray!!.addAll(mediaResponse.payload.records)
            view?.findViewById<TextView>(R.id.tv_count_voice)?.text = mediaResponse.payload.records.size.toString()
        }
    }

    /**
     * One error handler serves all three media queries and only logs.
     */
    override fun onMediaResponseError(errorMessage: Throwable) {
           Log.d("MediaResponse","errorMessage "+errorMessage.message)
    }
}
