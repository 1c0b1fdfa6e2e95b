/*
 * Dialog that lets the user pick an image, uploads it, then asks the server to set it as the group
 * cover. The chain runs in this order: the choose tap opens the picker, onActivityResult starts
 * the upload, onUploadMediaSuccess sends the cover request, and onChangeGroupNameResponseSuccess
 * hands the cover URL to the caller and closes. Token, owner and room id are read from static
 * members of UserGroupInfoActivity and ChatCVSActivity when each step runs, not captured once.
 */
package ig.rightsledger.chatandroid.activity.user_group_info

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.databinding.FragmentChangeGroupPhotoBinding
import ig.rightsledger.chatandroid.helper.send_chat_hepler.SendChatHelper
import ig.rightsledger.chatandroid.model.ChangeGroupNameModel
import ig.rightsledger.chatandroid.model.ChangeGroupNameResponse
import ig.rightsledger.chatandroid.model.UploadMediaResponse
import ig.rightsledger.chatandroid.util.Constant

class ChangeGroupPhotoDialog(private val callBack: ChangeGroupPhotoCallBack) : DialogFragment(),
    SendChatHelper.SendAttachHelperCallBack, ChangeGroupNameModel.ChangeGroupNameCallBack {

    private lateinit var mBinding: FragmentChangeGroupPhotoBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must run before any content is set, and the fragment's view is attached
        // later. window!! throws if the dialog has no window.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the DialogFragment places the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_change_group_photo, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_choose_group_photo).setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_REQUEST)
        }
        requireView().findViewById<TextView>(R.id.tv_cancel_group_photo).setOnClickListener {
            dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, a different request code or a missing URI does nothing, and the dialog
        // stays open.
        if (requestCode == GALLERY_REQUEST && resultCode == Activity.RESULT_OK && data?.data != null) {
            // Uploads a one-element list with this dialog as the callback. A null token throws
            // here, as does a detached fragment through context!!.
            SendChatHelper(context!!, UserGroupInfoActivity.token!!, this).uploadImagesToServer(arrayListOf(data.data!!))
        }
    }

    override fun onUploadMediaSuccess(uploadMediaResponse: UploadMediaResponse, attachType: String) {
        // Only status 1 continues; any other status stops silently and leaves the dialog open.
        if (uploadMediaResponse.status == 1) {
            // Sends the uploaded file's access_url as the COVER value. A null payload throws.
            ChangeGroupNameModel().changeGroupPhotoRequest(
                this, UserGroupInfoActivity.token!!, ChatCVSActivity.cvs_room_id,
                UserGroupInfoActivity.owner, Constant.COVER, uploadMediaResponse.payload!!.access_url
            )
        }
    }

    override fun onUploadThumbnailSuccess(uploadMediaResponse: UploadMediaResponse, attachType: String) {
    }

    override fun onUploadFileSuccess(uploadMediaResponse: UploadMediaResponse) {
    }

    /**
     * Failures are only printed to standard output, and the dialog stays open for another try.
     */
    override fun onUploadMediaError(errorMessage: Throwable) {
        println(errorMessage.localizedMessage)
    }

    override fun onChangeGroupNameResponseSuccess(changeGroupNameResponse: ChangeGroupNameResponse) {
        Log.d("xxx", "changeGroupPhotoResponse: $changeGroupNameResponse")
        if (changeGroupNameResponse.status == 1) {
            // Passes the cover from the server response, not the access_url that was uploaded,
            // then closes.
            callBack.getAccessUrl(changeGroupNameResponse.payload.cover)
            dismiss()
        }
    }

    override fun onChangeGroupNameResponseError(errorMessage: Throwable) {
        println(errorMessage.localizedMessage)
    }

    interface ChangeGroupPhotoCallBack {
        fun getAccessUrl(url: String)
    }

    companion object {
        /**
         * Request code used when starting the picker and checked in onActivityResult.
         */
        private const val GALLERY_REQUEST = 126
    }
}
