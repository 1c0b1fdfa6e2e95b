/*
 * Shows one chat room: it loads the room's message history, lists it in a RecyclerView, sends
 * typed text, and uploads picked files, gallery images or camera photos before sending them as one
 * attachment message. The chat comes from the host activity's intent under "CHAT" and is kept in
 * the companion object, together with the message list, adapter and layout manager, so that state
 * is static and shared. initRecyclerView in onViewCreated must run before any network, socket or
 * text callback, because those callbacks use the list, adapter and layout manager with !!.
 * Messages pushed over the socket and confirmed sends are appended at the end of the list on the
 * UI thread.
 */
package ig.rightsledger.chatandroid.fragment.chatconversation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import ig.rightsledger.chatandroid.BaseFragment
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.second.SecondActivity
import ig.rightsledger.chatandroid.binder.adapter.ChatConversationAdapter
import ig.rightsledger.chatandroid.binder.viewholder.LongItemClickCallback
import ig.rightsledger.chatandroid.databinding.FragmentChatConversationBinding
import ig.rightsledger.chatandroid.helper.send_chat_hepler.SendChatHelper
import ig.rightsledger.chatandroid.model.ChatConversationModel
import ig.rightsledger.chatandroid.model.ChatConversationResponse
import ig.rightsledger.chatandroid.model.RecordChatConversation
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.model.SendChatModel
import ig.rightsledger.chatandroid.model.SendChatResponse
import ig.rightsledger.chatandroid.model.UploadMediaResponse
import ig.rightsledger.chatandroid.socket.ChatConversationSocket
import ig.rightsledger.chatandroid.socket.InterfaceCallBack
import ig.rightsledger.chatandroid.socket.SocketService

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_chat_conversation.*
import org.jetbrains.anko.toast
import org.json.JSONObject

/**
 * The fragment implements every callback interface it uses, so the results of its own requests for
 * history, sending, uploads and socket events all come back to this object.
 */
class ChatConversationFragment : BaseFragment(), ChatConversationModel.ChatConversationCallBack, View.OnClickListener,
    TextWatcher, SendChatModel.SendChatRequestCallBack, InterfaceCallBack.ConnectSocketCallBack,
    SendChatHelper.SendAttachHelperCallBack, LongItemClickCallback {
    /**
     * Holds the last keyboard state seen, so onKeyboardVisibilityChanged runs only when the state
     * flips, not on every layout pass.
     */
    var isKeyboardShowing = false
    /**
     * Created in onViewCreated and disconnected in onDestroy; the !! uses assume onViewCreated has
     * run first.
     */
    private var mSocketService: SocketService? = null
    /**
     * Parses the raw JSON strings that socket update events deliver.
     */
    private var mGson: Gson? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat_conversation, container, false)
        return mBinding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        setHasOptionsMenu(true)
        // The fragment is both the text watcher for the input field and the click listener for the
        // five buttons; onClick picks the action by view id.
        requireView().findViewById<EditText>(R.id.ed_add_chats).addTextChangedListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.bt_file).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.bt_send_chat).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.bt_attachment).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.bt_media).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.bt_camera).setOnClickListener(this)

        SecondActivity.type = "CHAT_CVS"
        // Must come before the socket listener is registered, since an early update event would
        // otherwise dereference a null list or adapter.
        initRecyclerView()

        mSocketService = SocketService(mToken)
        // Registers this fragment for connect, login, update and error events for the owner id.
        mSocketService!!.onSocketListener(this.mOwnerId, this)
        mGson = Gson()
        setupPermissions()

        // Worked example: with a root height of 2000 px and r.bottom at 1200, keypadHeight is 800,
        // above the 300 threshold, so the keyboard counts as shown; with r.bottom at 1950 the
        // height is 50 and it counts as hidden.
        v.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                v.getWindowVisibleDisplayFrame(r)
                val screenHeight = v.rootView.height

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                val keypadHeight = screenHeight - r.bottom

                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    if (!isKeyboardShowing) {
                        isKeyboardShowing = true
                        onKeyboardVisibilityChanged(true)
                    }
                } else {
                    if (isKeyboardShowing) {
                        isKeyboardShowing = false
                        onKeyboardVisibilityChanged(false)
                    }
                }
            }
        })
        // Tapping the chat background hides the soft keyboard, using the tapped view's window
        // token.
        requireView().findViewById<RelativeLayout>(R.id.main_re_chat).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                val imm: InputMethodManager =
                    activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }

        })
    }

    /**
     * Scrolls to the last message each time the keyboard opens or closes, so the newest message
     * stays in view above the keyboard.
     */
    private fun onKeyboardVisibilityChanged(opened: Boolean) {
        Log.d("xxx", "Keyboard: $opened")
        layoutManager!!.scrollToPosition(chatDetailList!!.size - 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        mSocketService!!.onDisconnect()
    }

    /**
     * Stores the chat from the intent in the shared companion field, shows the loader, then
     * requests the conversation by its _id and the owner id; each of the two response callbacks
     * hides the loader.
     */
    override fun onLoadData() {
        recordChatHistory = activity!!.intent.getParcelableExtra("CHAT")
        Log.d("ChatConversation", "fff ${recordChatHistory!!._id}")
        showLoading(context!!)
        ChatConversationModel().onQueryChatConversation(this, mToken, recordChatHistory!!._id,
            mOwnerId)
    }

    /**
     * The adapter keeps the same list object that is stored in chatDetailList, so later edits to
     * that list followed by notify calls are what change the display.
     */
    private fun initRecyclerView() {
        layoutManager = LinearLayoutManager(context)
        chatDetailList = arrayListOf()
        chatDetailAdapter =
            ChatConversationAdapter(context!!, chatDetailList!!, mOwnerId, this)
        requireView().findViewById<RecyclerView>(R.id.icv_chat_detail).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.icv_chat_detail).adapter = chatDetailAdapter
    }

    override fun onChatConversationResponseSuccess(chatConversationResponse: ChatConversationResponse) {
        Log.d("ChatConversation", "${chatConversationResponse.payload.records}")
        hideLoading()
        // Any status other than 1 only hides the loader and leaves the list unchanged.
        if (chatConversationResponse.status == 1) {
            // The open chat's id is the room id, so an empty history is fine here.
            SecondActivity.cvs_room_id = recordChatHistory!!._id
            chatDetailList!!.clear()
            chatDetailList!!.addAll(chatConversationResponse.payload.records!!)
            // After the reverse, the first record in the payload ends up at the bottom; for
            // example [c, b, a] becomes [a, b, c] and the scroll goes to index 2.
            chatDetailList!!.reverse()
            chatDetailAdapter!!.notifyDataSetChanged()
            layoutManager!!.scrollToPosition(chatDetailList!!.size - 1)
        }
    }

    override fun onChatConversationResponseError(errorMessage: Throwable) {
        hideLoading()
        Log.d("ChatConversation", "fff ${errorMessage.message}")
    }

    override fun onConnectSocketSuccess(connectSocket: String) {
        Log.d("SOCKET_CNN", "connect $connectSocket")
    }

    override fun onLoginResponseSuccess(loginResponse: String) {
        Log.d("SOCKET_CNN", "login $loginResponse")
    }

    /**
     * The update is posted with runOnUiThread so the list and adapter change only on the main
     * thread; when the activity is null the update is dropped.
     */
    override fun onUpdateChatResponseSuccess(updateChatResponse: String) {
        Log.d("SOCKET_CNN", "update chat  $updateChatResponse")
        activity?.runOnUiThread(object : Runnable {
            override fun run() {

                val payload =
                    mGson!!.fromJson(updateChatResponse, ChatConversationSocket::class.java).payload
                // Using the current size as the index means the message is appended at the end.
                val idInsert = chatDetailList!!.size
                val record = RecordChatConversation(payload._id, payload.room_id, payload.text, null,
                    payload.user!!,
                    payload.type, payload.privacy, payload.created_at, payload.content, 1, null)

                // Messages for any room other than the open one are not added, although the scroll
                // below still runs.
                if (recordChatHistory!!._id == payload.room_id) {
                    chatDetailList!!.add(idInsert, record)
                    chatDetailAdapter!!.notifyItemInserted(idInsert)
                }
                // The view is gone when the message arrives after the user left.
                view?.findViewById<RecyclerView>(R.id.icv_chat_detail)
                    ?.scrollToPosition(chatDetailAdapter!!.itemCount - 1)
            }
        })

    }

    override fun onConnectSocketError(connectSocketError: String) {
        Log.d("SOCKET_CNN", "error $connectSocketError")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bt_send_chat -> {
                // The trim check only stops blank input; the untrimmed text is what gets sent, so
                // "  hi " goes out as "  hi ". Clearing the field then makes onTextChanged switch
                // the icon back.
                if (ed_add_chats.text.trim().toString() != "") {
                    SendChatModel().onSendChatText(this, mToken, mOwnerId,
                        ed_add_chats.text.toString(), recordChatHistory!!._id, recordChatHistory!!.privacy)
                    ed_add_chats.setText("")
                }
            }
            R.id.bt_file -> {
                performFileSearch("*", ATTACH_REQUEST)
            }
            R.id.bt_media -> {
                performFileSearch("image", GALLERY_REQUEST)
            }
            R.id.bt_camera -> {
                dispatchTakePictureIntent()
            }
            R.id.bt_attachment -> {
                // Only VISIBLE and GONE are toggled; a panel in any other visibility state is left
                // as it is.
                if (ln_attach.visibility == View.VISIBLE) {
                    ln_attach.visibility = View.GONE
                    view_1.visibility = View.INVISIBLE
                } else if (ln_attach.visibility == View.GONE) {
                    ln_attach.visibility = View.VISIBLE
                    view_1.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Runs on every keystroke, keeping the newest message visible while the user types.
        layoutManager!!.scrollToPosition(chatDetailList!!.size - 1)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A non-empty field shows the send icon and an empty field shows the microphone; the
        // else-if branch is taken in the same cases as a plain else.
        if (s.toString() != "") {
            requireView().findViewById<AppCompatImageView>(R.id.bt_send_chat).setImageDrawable(
                context!!.getDrawable(R.drawable.ic_send_button))
        } else if (s.toString() == "") {
            requireView().findViewById<AppCompatImageView>(R.id.bt_send_chat).setImageDrawable(
                context!!.getDrawable(R.drawable.ic_microphone))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_chat_detail, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.nav_menu -> {
                // A privacy value of "private" checks the user-info radio button in
                // SecondActivity, and any other value checks group info; returning true marks the
                // menu item as handled.
                if (recordChatHistory!!.privacy == "private") {
                    SecondActivity.rdUserInfo!!.isChecked = true
                } else {
                    SecondActivity.rdGroupInfo!!.isChecked = true
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    override fun onSendChatResponseSuccess(sendChatResponse: SendChatResponse) {
        Log.d("SendChatResponse", "Success $sendChatResponse")
        hideLoading()
        // The send is announced on the socket with the owner, room and new message id before the
        // status check, so this emit happens for every response that reaches this callback.
        mSocketService!!.onEmitSendChat(mOwnerId, sendChatResponse.payload.room_id,
            sendChatResponse.payload._id)
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (sendChatResponse.status == 1) {
                    val idInsert = chatDetailList!!.size
                    // The type decides which fields are copied: "text" keeps the text only,
                    // "media" keeps the content only, and "attachment" keeps both; any other type
                    // appends nothing.
                    when (sendChatResponse.payload.type) {
                        "text" -> {
                            chatDetailList!!.add(idInsert,
                                RecordChatConversation(sendChatResponse.payload._id,
                                    sendChatResponse.payload.room_id,
                                    sendChatResponse.payload.text,
                                    null,
                                    sendChatResponse.payload.user,
                                    sendChatResponse.payload.type,
                                    sendChatResponse.payload.privacy,
                                    sendChatResponse.payload.created_at,
                                    null,
                                    null, null)
                            )

                        }
                        "media" -> {
                            chatDetailList!!.add(idInsert,
                                RecordChatConversation(sendChatResponse.payload._id,
                                    sendChatResponse.payload.room_id,
                                    null,
                                    null,
                                    sendChatResponse.payload.user,
                                    sendChatResponse.payload.type,
                                    sendChatResponse.payload.privacy,
                                    sendChatResponse.payload.created_at,
                                    sendChatResponse.payload.content,
                                    null, null)
                            )
                        }
                        "attachment" -> {
                            chatDetailList!!.add(idInsert,
                                RecordChatConversation(sendChatResponse.payload._id,
                                    sendChatResponse.payload.room_id,
                                    sendChatResponse.payload.text,
                                    null,
                                    sendChatResponse.payload.user,
                                    sendChatResponse.payload.type,
                                    sendChatResponse.payload.privacy,
                                    sendChatResponse.payload.created_at,
                                    sendChatResponse.payload.content,
                                    null, null)
                            )
                        }
                    }
                    // For "text", "media" and "attachment" this is the index just added, equal to idInsert.
                    chatDetailAdapter!!.notifyItemInserted(chatDetailList!!.size - 1)
                    requireView().findViewById<RecyclerView>(R.id.icv_chat_detail)
                        .scrollToPosition(chatDetailAdapter!!.itemCount - 1)
                }
            }
        })

    }

    override fun onSendChatResponseError(errorMessage: Throwable) {
        hideLoading()
        onAlertError(errorMessage.message!!)
    }

    override fun onUploadFileSuccess(uploadMediaResponse: UploadMediaResponse) {
        TODO("not implemented")
    }

    private fun performFileSearch(typeFile: String, requestCode: Int) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "$typeFile/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode)
    }

    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context!!.packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
                ex.printStackTrace()
                return
            }
            // The FileProvider content URI is passed as EXTRA_OUTPUT, so the camera writes the
            // full-size photo to the file created here; onActivityResult finds that file again
            // through imageFilePath.
            val photoURI = FileProvider.getUriForFile(
                context!!,
                "ig.rightsledger.chatandroid.provider",
                photoFile!!)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            startActivityForResult(takePictureIntent, CAMERA_REQUEST)
        }
    }

    /**
     * Set by createImageFile and read in onActivityResult for CAMERA_REQUEST, so it must not
     * change between starting the camera and getting the result.
     */
    var imageFilePath = ""

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_${timeStamp}_"
        // The name is "IMG_", the timestamp and an underscore; createTempFile adds its own unique
        // digits and ".jpg" and creates the empty file in the app's external pictures folder.
        val file = File.createTempFile(imageFileName, ".jpg",
            context!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        imageFilePath = file.absolutePath
        return file
    }


    /**
     * Holds one {access_url, original_name} object per finished upload; its size is compared with
     * arrayListURI to decide when every pick has been uploaded.
     */
    private var arrayAttachUrl: ArrayList<JSONObject>? = null
    private var isError: Boolean = false
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both lists and the error flag are reset on every result, so upload counting and error
        // reporting in onUploadMediaSuccess start afresh for each pick.
        arrayListURI = arrayListOf()
        arrayAttachUrl = arrayListOf()
        isError = false
        // A cancelled camera result skips the upload and falls through to the cancel toast below.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            val imgFile = File(imageFilePath)
            val imgUri = Uri.fromFile(imgFile)
            arrayListURI!!.add(imgUri)

            showLoading(context!!)
            SendChatHelper(context!!, mToken, this).uploadImagesToServer(arrayListURI!!)
        }
        // The camera's photo was handled above, even when the camera also returns an intent.
        if (data != null && requestCode != CAMERA_REQUEST) {
            when (requestCode) {
                GALLERY_REQUEST -> {
                    addPickedUris(data)
                }
                ATTACH_REQUEST -> {
                    addPickedUris(data)
                }
            }
            // Every picked URI is uploaded; the loader stays up until a send or an error callback
            // hides it.
            showLoading(context!!)
            SendChatHelper(context!!, mToken, this).uploadImagesToServer(arrayListURI!!)
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            context!!.toast("You cancelled the operation")
        }
        // The attachment panel is collapsed after every result, whether the pick succeeded or was
        // cancelled.
        ln_attach.visibility = View.GONE
    }

    private fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "Title",
            null)
        return Uri.parse(path)
    }

    /**
     * A multi-select result comes back in clipData and a single pick in data; either way the URIs
     * are appended to arrayListURI in order.
     */
    private fun addPickedUris(data: Intent) {
        if (data.clipData != null) {
            for (i in 0 until data.clipData!!.itemCount) {
                val item = data.clipData!!.getItemAt(i)
                val uri = item.uri
                arrayListURI!!.add(uri)
            }
        } else if (data.data != null) {

            try {
                arrayListURI!!.add(data.data!!)

            } catch (e: Exception) {
                Log.e("errormessage", "File select error", e)
            }
        }
    }

    /**
     * Each successful upload adds one entry; for example with three picked URIs the attachment
     * message is sent only after the third success, with all three entries, the room's privacy and
     * an empty last argument. The JSON key is "original_name", filled from the payload field
     * orginal_name.
     */
    override fun onUploadMediaSuccess(uploadMediaResponse: UploadMediaResponse, attachType: String) {
        Log.d("UploadMedia", "success $uploadMediaResponse")
        if (uploadMediaResponse.status != null) {
            if (uploadMediaResponse.status == 1) {
                val jsonObject = JSONObject()
                jsonObject.put("access_url", uploadMediaResponse.payload!!.access_url!!)
                jsonObject.put("original_name", uploadMediaResponse.payload!!.orginal_name!!)
                arrayAttachUrl!!.add(jsonObject)

                // An upload that failed adds no entry, so after any failure the counts never match
                // and the attachment message is not sent.
                if (arrayAttachUrl!!.size == arrayListURI!!.size) {

                    Log.d("attactUrl", "fff ${arrayAttachUrl!!.size}")
                    SendChatModel().onSendChatAttach(this,
                        mToken,
                        mOwnerId,
                        recordChatHistory!!._id,
                        arrayAttachUrl!!,
                        recordChatHistory!!.privacy, "")
                }
                // isError is set by onUploadMediaError, so a success that arrives after a failed
                // upload of the same pick reports the error here.
                if (isError) {
                    hideLoading()
                    onAlertError("Error")
                }
            }
        }
    }

    override fun onUploadThumbnailSuccess(uploadMediaResponse: UploadMediaResponse, attachType: String) {
        Log.d("UploadMedia", "thumbnail $uploadMediaResponse")
        if (uploadMediaResponse.status != null) {
            if (uploadMediaResponse.status == 1) {
            }
        }
    }


    /**
     * Hides the loader and sets the flag that onUploadMediaSuccess checks before alerting.
     */
    override fun onUploadMediaError(errorMessage: Throwable) {
        hideLoading()
        Log.d("UploadMedia", "error ${errorMessage.message}")
        isError = true
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE only when it is not yet granted; the request result is not
     * handled in this class.
     */
    private fun setupPermissions() {
        val permission = ContextCompat.checkSelfPermission(context!!,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            makeRequest()
        }
    }

    private fun makeRequest() {
        ActivityCompat.requestPermissions(activity!!,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            WRITE_EXTERNAL_STORAGE_CODE)
    }

    /**
     * These fields are static, so they are shared by every instance and readable from other
     * classes; each new view overwrites the list, adapter and layout manager, and each load
     * overwrites the chat. The three request codes only have to differ so that onActivityResult
     * can tell which started activity has returned.
     */
    companion object {
        private const val GALLERY_REQUEST = 123
        private const val CAMERA_REQUEST = 124
        private const val ATTACH_REQUEST = 125
        var recordChatHistory: RecordChatHistory? = null
        var chatDetailList: ArrayList<RecordChatConversation>? = null
        var chatDetailAdapter: ChatConversationAdapter? = null
        var layoutManager: LinearLayoutManager? = null
        private var arrayListURI: ArrayList<Uri>? = null
        private var WRITE_EXTERNAL_STORAGE_CODE = 102
    }
    /**
     * Set from the data-binding inflate in onCreateView; the views themselves are reached through
     * findViewById and the synthetic imports.
     */
    private var mBinding: FragmentChatConversationBinding? = null

    override fun afterTextChanged(s: Editable?) {

    }

    override fun onItemLongClick(item: RecordChatConversation, position: Int) {

    }
}
