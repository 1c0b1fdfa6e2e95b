/*
 * Shows a full-screen, untitled dialog where the user edits the nickname of a chat contact or
 * group member. The text field is pre-filled from fields on ChatCVSActivity and
 * GroupToUserInfoActivity. On OK, the dialog sends a set or clear request through ChangeNickName,
 * using group or private identifiers according to the chat's privacy value, and registers itself
 * to receive the result. On success, it hands the display name to the NickNameCallBack, sets
 * MemberGroupFragment.assignRole, resets groupNickName and dismisses. Those activity fields must
 * be populated before the dialog is shown, because they are read without null checks.
 */
package ig.rightsledger.chatandroid.fragment.nicknames

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.activity.group_to_user_info.GroupToUserInfoActivity
import ig.rightsledger.chatandroid.activity.user_group_info.UserGroupInfoActivity
import ig.rightsledger.chatandroid.activity.user_info.UserInfoActivity
import ig.rightsledger.chatandroid.databinding.FragmentChangeNicknameBinding
import ig.rightsledger.chatandroid.fragment.member_group.MemberGroupFragment
import ig.rightsledger.chatandroid.model.ChangeNickName
import ig.rightsledger.chatandroid.model.ChangeNickNameResponse

/**
 * The constructor callback receives the final display name only after the server answers
 * successfully.
 */
class NickNameDialog(private val nickNameCallBack: NickNameCallBack): DialogFragment(),ChangeNickName.ChangeNickNameCallBack {

    lateinit var mBinding: FragmentChangeNicknameBinding

    interface NickNameCallBack{
        /**
         * Receives either the server's nickname or, when that is null, the member's first name and
         * last name joined by a space.
         */
        fun getNickName(nickName: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature must be requested before content is set, so it is done here, before the
        // fragment's view is attached to the dialog.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // mBinding is lateinit and is assigned only here, so reading it before onCreateView runs
        // throws.
        mBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_change_nickname, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pre-fill uses the first user in the list. A null or empty nickname falls back to the
        // full name, so nickname null with names "Ann" and "Lee" shows "Ann Lee".
        if(ChatCVSActivity.recordChatHistory!!.users != null){
            if (ChatCVSActivity.recordChatHistory!!.users!![0].nickname.isNullOrEmpty()) {
                requireView().findViewById<EditText>(R.id.edt_username).setText(
                    ChatCVSActivity.recordChatHistory!!.users!![0].firstname + " " + ChatCVSActivity.recordChatHistory!!.users!![0].lastname)
            }else{
                requireView().findViewById<EditText>(R.id.edt_username).setText(ChatCVSActivity.recordChatHistory!!.users!![0].nickname)
            }

            // Selecting at the text length puts the cursor after the last character, ready for
            // editing.
            requireView().findViewById<EditText>(R.id.edt_username).setSelection(requireView().findViewById<EditText>(R.id.edt_username).length())
        }


        // This runs after the first pre-fill, so a non-empty groupNickName replaces whatever was
        // written above.
        if (GroupToUserInfoActivity.groupNickName != ""){
            requireView().findViewById<EditText>(R.id.edt_username).setText(GroupToUserInfoActivity.groupNickName)
            requireView().findViewById<EditText>(R.id.edt_username).setSelection(requireView().findViewById<EditText>(R.id.edt_username).length())
        }


        requireView().findViewById<LinearLayout>(R.id.ok_change_nickname).setOnClickListener {

            // Hidden again when the request succeeds or fails.
            requireView().findViewById<ProgressBar>(R.id.change_name_loading).visibility = View.VISIBLE

            //an empty field clears the nickname, otherwise it is set
            if(ChatCVSActivity.recordChatHistory!!.privacy == "group"){
                // The field is read when OK is tapped, not when the dialog opens, so the user's
                // edits are what get sent.
                if (requireView().findViewById<EditText>(R.id.edt_username).text.isEmpty()) {

                    // In a group, the target is the selected member in
                    // GroupToUserInfoActivity.memberGroupList, and the room comes from
                    // UserGroupInfoActivity.room_id.
                    ChangeNickName().clearNickNameRequest(
                        this@NickNameDialog,
                        GroupToUserInfoActivity.token!!,
                        GroupToUserInfoActivity.memberGroupList!!._id,
                        GroupToUserInfoActivity.ownerId,
                        UserGroupInfoActivity.room_id,
                        "group",
                        "clear"
                    )
                } else {
                    ChangeNickName().changeNickNameRequest(
                        this@NickNameDialog,
                        GroupToUserInfoActivity.token!!,
                        GroupToUserInfoActivity.memberGroupList!!._id,
                        GroupToUserInfoActivity.ownerId,
                        UserGroupInfoActivity.room_id,
                        "group",
                        requireView().findViewById<EditText>(R.id.edt_username).text.toString(),
                        "set"
                    )
                }
            }else{
                if (requireView().findViewById<EditText>(R.id.edt_username).text.isEmpty()) {
                    // In a private chat, the target is the first user of UserInfoActivity's chat
                    // history, and the room is that history's _id.
                    ChangeNickName().clearNickNameRequest(
                        this@NickNameDialog,
                        UserInfoActivity.token!!,
                        UserInfoActivity.recordChatHistory!!.users!![0]._id,
                        UserInfoActivity.ownerId,
                        UserInfoActivity.recordChatHistory!!._id,
                        "private",
                        "clear"
                    )
                } else {
                    ChangeNickName().changeNickNameRequest(
                        this@NickNameDialog,
                        UserInfoActivity.token!!,
                        UserInfoActivity.recordChatHistory!!.users!![0]._id,
                        UserInfoActivity.ownerId,
                        UserInfoActivity.recordChatHistory!!._id,
                        "private",requireView().findViewById<EditText>(R.id.edt_username).text.toString(),
                        "set"
                    )
                }
            }
        }
        requireView().findViewById<LinearLayout>(R.id.cancel_nickname).setOnClickListener {
            // Cancel closes the dialog without a request, so the callback is never called.
            this.dismiss()
        }
    }

    override fun onChangeNickNameResponseSuccess(changeNickNameResponse: ChangeNickNameResponse) {
        Log.d("xxx", "resp : $changeNickNameResponse")
        // assignRole is set to 1 before the caller is notified.
        MemberGroupFragment.assignRole =1
        requireView().findViewById<ProgressBar>(R.id.change_name_loading).visibility = View.GONE
        // A null nickname in the response, as after a clear, falls back to the member's names,
        // which are asserted non-null.
        if (changeNickNameResponse.payload.activity.nickname != null) {
            nickNameCallBack.getNickName(changeNickNameResponse.payload.activity.nickname)
        }else{
            nickNameCallBack.getNickName(changeNickNameResponse.payload.member!!.firstname!! + " " + changeNickNameResponse.payload.member.lastname)
        }
        // Resetting this keeps a later dialog from pre-filling a stale group nickname through the
        // check near the top of onViewCreated.
        GroupToUserInfoActivity.groupNickName = ""
        this.dismiss()
    }

    /**
     * On failure the dialog stays open with its progress bar hidden, and the error is logged.
     */
    override fun onChangeNickNameResponseError(errorMessage: Throwable) {
        Log.d("xxx", "Error: ${errorMessage.localizedMessage}")
        // The safe call on view makes this do nothing if the response arrives after the dialog's
        // view is gone.
        view?.findViewById<ProgressBar>(R.id.change_name_loading)?.visibility = View.GONE
    }
}
