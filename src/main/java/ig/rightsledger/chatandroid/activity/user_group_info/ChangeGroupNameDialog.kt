/*
 * Shows a full-screen, untitled dialog for renaming a group. It fills its text field with the name
 * stored on UserGroupInfoActivity. OK sends a change request through ChangeGroupNameModel with
 * that activity's token and owner, the room id from ChatCVSActivity, the field "name" and the
 * typed text. The model answers through this class's success or error callback. When the status is
 * 1, the name from the response payload goes to the GroupNameCallBack passed at construction and
 * the dialog closes; Cancel only dismisses.
 */
package ig.rightsledger.chatandroid.activity.user_group_info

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

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.databinding.FragmentChangeNameDialogBinding
import ig.rightsledger.chatandroid.model.ChangeGroupNameModel
import ig.rightsledger.chatandroid.model.ChangeGroupNameResponse

import kotlinx.android.synthetic.main.fragment_change_name_dialog.*

class ChangeGroupNameDialog(private val callBack: GroupNameCallBack) : DialogFragment(), ChangeGroupNameModel.ChangeGroupNameCallBack {

    private lateinit var mBinding: FragmentChangeNameDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window feature is requested here because requestFeature must come before the
        // dialog's content is set.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_change_name_dialog, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<EditText>(R.id.edt_group_name).let {
            it.setText(UserGroupInfoActivity.groupName)
            // Puts the cursor after the prefilled text, so typing appends to the current name.
            it.setSelection(it.text.length)
        }
        requireView().findViewById<LinearLayout>(R.id.ok_change_group_name).setOnClickListener {
            val model = ChangeGroupNameModel()
            // The token is asserted non-null and throws if UserGroupInfoActivity has not set it. A
            // new model is built on each click.
            model.changeGroupNameRequest(
                this, UserGroupInfoActivity.token!!, ChatCVSActivity.cvs_room_id,
                UserGroupInfoActivity.owner, "name", edt_group_name.text.toString()
            )
        }
        requireView().findViewById<LinearLayout>(R.id.cancel_group_name).setOnClickListener {
            dismiss()
        }
    }

    override fun onChangeGroupNameResponseSuccess(changeGroupNameResponse: ChangeGroupNameResponse) {
        Log.d("xxx", "changeGroupNameResponse: $changeGroupNameResponse")
        // Any status other than 1 leaves the dialog open and tells the user nothing.
        if (changeGroupNameResponse.status == 1) {
            callBack.getGroupName(changeGroupNameResponse.payload.name)
            dismiss()
        }
    }

    override fun onChangeGroupNameResponseError(errorMessage: Throwable) {
        // Failures are only printed, and the dialog stays open for another try.
        println(errorMessage.localizedMessage)
    }

    // Receives the group name that the server confirmed, not the raw text the user typed.
    interface GroupNameCallBack {
        fun getGroupName(groupName: String)
    }
}
