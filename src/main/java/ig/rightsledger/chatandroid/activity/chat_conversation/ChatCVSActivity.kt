/*
 * Shows one chat conversation, group or private, that arrives in the "CHAT" intent extra. It loads
 * the conversation's history from the server and keeps the message list current from three
 * sources: socket updates, text sent here, and uploaded files. onCreate stores the chat in the
 * shared companion field, builds the toolbar header, listeners, RecyclerView and socket, then
 * onLoadData asks ChatConversationModel for history, which replaces the list in
 * onChatConversationResponseSuccess. Text sends add a placeholder row that the send callback fills
 * in. Picked files go through SendChatHelper uploads, and once every upload has succeeded
 * SendChatModel posts the attachment message. initRecyclerView must run before any callback, since
 * the list, adapter and layout manager are used with !!.
 */
package ig.rightsledger.chatandroid.activity.chat_conversation

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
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
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import de.hdodenhof.circleimageview.CircleImageView
import ig.rightsledger.chatandroid.BaseActivity
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.user_group_info.UserGroupInfoActivity
import ig.rightsledger.chatandroid.activity.user_info.UserInfoActivity
import ig.rightsledger.chatandroid.binder.adapter.ChatConversationAdapter
import ig.rightsledger.chatandroid.binder.viewholder.LongItemClickCallback
import ig.rightsledger.chatandroid.databinding.ActivityChatCvsBinding
import ig.rightsledger.chatandroid.helper.converter.Split
import ig.rightsledger.chatandroid.helper.send_chat_hepler.SendChatHelper
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.model.ChatConversationModel
import ig.rightsledger.chatandroid.model.ChatConversationResponse
import ig.rightsledger.chatandroid.model.ChatHistoryResponse
import ig.rightsledger.chatandroid.model.DeleteResponse
import ig.rightsledger.chatandroid.model.DeletedMessageChat
import ig.rightsledger.chatandroid.model.RecordChatConversation
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.model.SendChatModel
import ig.rightsledger.chatandroid.model.SendChatResponse
import ig.rightsledger.chatandroid.model.UploadMediaResponse
import ig.rightsledger.chatandroid.model.UserModel
import ig.rightsledger.chatandroid.socket.ChatConversationSocket
import ig.rightsledger.chatandroid.socket.InterfaceCallBack
import ig.rightsledger.chatandroid.socket.SocketService
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

private const val REQUEST_RECORD_AUDIO_PERMISSION = 200

/**
 * Implements every callback interface used here, so the history model, send model, upload helper,
 * socket, adapter long-press and delete request all report back to this activity and change the
 * same list and adapter.
 */
@Suppress("MemberVisibilityCanBePrivate", "UNCHECKED_CAST")
class ChatCVSActivity : BaseActivity(), ChatConversationModel.ChatConversationCallBack,
    View.OnClickListener, TextWatcher, SendChatModel.SendChatRequestCallBack
    , InterfaceCallBack.ConnectSocketCallBack, SendChatHelper.SendAttachHelperCallBack,
    LongItemClickCallback, DeletedMessageChat.DeletedMessage {

    // Holds the binding created by setContentView; views are looked up with findViewById rather
    // than through it.
    private var mBinding: ActivityChatCvsBinding? = null


    // Created in onCreate with the session token and disconnected in onDestroy;
    // onSendChatResponseSuccess emits through it.
    private var mSocketService: SocketService? = null
    // Set by onUploadMediaError, cleared at the start of every onActivityResult and read by both
    // upload success callbacks.
    private var isError: Boolean = false

    // The message targeted by the most recent delete request, kept so DeleteMessageSuccess can
    // remove it; a new delete overwrites it, and -1 in position means none has been requested.
    var item: RecordChatConversation? = null
    var position: Int = -1
    // Written by createImageFile and read in onActivityResult, because the camera result carries
    // no path of its own.
    var imageFilePath = ""

    // Each screen has its own list, adapter and layout manager, which initRecyclerView sets up.
    var layoutManager: LinearLayoutManager? = null
    // Kept in display order with the newest message last, because history is reversed on load and
    // new messages are appended at the end. A text still waiting for its server reply has an empty
    // _id.
    var chatDetailList: ArrayList<RecordChatConversation>? = null
    var chatDetailAdapter: ChatConversationAdapter? = null

    // These fields live in the companion, so they are shared by every instance and outlive this
    // activity. recordChatHistory holds the conversation shown last, and cvs_room_id the room of
    // the last loaded conversation.
    companion object {
        var chatHistoryResponse: ChatHistoryResponse? = null
        /**
         * Read with !! almost everywhere, so it must be set by onCreate or onRestart before any
         * callback runs.
         */
        var recordChatHistory: RecordChatHistory? = null
        var cvs_room_id: String = ""
        /**
         * The four request codes tell onActivityResult which picker or camera result arrived.
         */
        private const val GALLERY_REQUEST: Int = 123
        private const val CAMERA_REQUEST: Int = 124
        private const val ATTACH_REQUEST: Int = 125
        private const val VIDEO_REQUEST : Int = 126
        /**
         * Holds the URIs of the current pick; its size is the count the upload callbacks wait for
         * before sending.
         */
        private var arrayListURI: ArrayList<Uri>? = null
        /**
         * Request code passed to requestPermissions in makeRequest.
         */
        private const val WRITE_EXTERNAL_STORAGE_CODE = 102

    }


    // Gets one {access_url, original_name} object per successful upload; when its size equals
    // arrayListURI's, all uploads of the pick are done and the attachment message is sent.
    private var arrayAttachUrl: ArrayList<JSONObject>? = null


    // Parses socket update payloads in onUpdateChatResponseSuccess.
    private var mGson: Gson? = null


    // The order matters: the chat extra is read before the header uses it, and the list is built
    // before the socket and the history load, whose callbacks add to that list.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_chat_cvs)
        setSupportActionBar(this.findViewById<Toolbar>(R.id.cvs_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        /*Keyboard and input type setup*/
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        this.findViewById<EditText>(R.id.ed_add_chats).inputType = InputType.TYPE_CLASS_TEXT
        this.findViewById<EditText>(R.id.ed_add_chats).inputType =
            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        /*Get Object recordChatHistory from Intent*/
        recordChatHistory = intent.getParcelableExtra("CHAT")
        Log.d("mmm", "User: $recordChatHistory")

        /*Check data from user or group*/
        if (recordChatHistory!!.privacy == "group") {
            // For a group, the title is the group name and the cover is loaded into the round
            // avatar.
            this.findViewById<TextView>(R.id.tv_cvs_toolbar).text = recordChatHistory!!.name
            Glide.with(this).asBitmap().load(recordChatHistory!!.cover)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(this.findViewById<CircleImageView>(R.id.iv_cvs_toolbar))
            // A non-empty cover shows the image; an empty one hides it and shows a text badge made
            // by Split().onSplitGroupName from the group name.
            if (recordChatHistory!!.cover != "") {
                this.findViewById<TextView>(R.id.tv_cvs_toolbar_group).visibility = View.GONE
                this.findViewById<CircleImageView>(R.id.iv_cvs_toolbar).visibility = View.VISIBLE
            } else {
                this.findViewById<CircleImageView>(R.id.iv_cvs_toolbar).visibility = View.GONE
                this.findViewById<TextView>(R.id.tv_cvs_toolbar_group).visibility = View.VISIBLE
                this.findViewById<TextView>(R.id.tv_cvs_toolbar_group).text =
                    Split().onSplitGroupName(recordChatHistory!!.name!!)
                // nextInt(1, 11) returns 1 to 10, so each case picks one of ten circle drawables,
                // and the badge colour can change every time the screen opens; a draw of 7, for
                // example, uses circle_drawable_7.
                when (Random.nextInt(1, 11)) {
                    1 -> {
                        this.findViewById<TextView>(R.id.tv_cvs_toolbar_group).background =
                            resources.getDrawable(R.drawable.circle_drawable_1)
                    }
                    2 -> {
                        this.findViewById<TextView>(R.id.tv_cvs_toolbar_group).background =
                            resources.getDrawable(R.drawable.circle_drawable_2)
                    }
                    3 -> {
                        this.findViewById<TextView>(R.id.tv_cvs_toolbar_group).background =
                            resources.getDrawable(R.drawable.circle_drawable_3)
                    }
                    4 -> {
                        this.findViewById<TextView>(R.id.tv_cvs_toolbar_group).background =
                            resources.getDrawable(R.drawable.circle_drawable_4)
                    }
                    5 -> {
                        this.findViewById<TextView>(R.id.tv_cvs_toolbar_group).background =
                            resources.getDrawable(R.drawable.circle_drawable_5)
                    }
                    6 -> {
                        this.findViewById<TextView>(R.id.tv_cvs_toolbar_group).background =
                            resources.getDrawable(R.drawable.circle_drawable_6)
                    }
                    7 -> {
                        this.findViewById<TextView>(R.id.tv_cvs_toolbar_group).background =
                            resources.getDrawable(R.drawable.circle_drawable_7)
                    }
                    8 -> {
                        this.findViewById<TextView>(R.id.tv_cvs_toolbar_group).background =
                            resources.getDrawable(R.drawable.circle_drawable_8)
                    }
                    9 -> {
                        this.findViewById<TextView>(R.id.tv_cvs_toolbar_group).background =
                            resources.getDrawable(R.drawable.circle_drawable_9)
                    }
                    10 -> {
                        this.findViewById<TextView>(R.id.tv_cvs_toolbar_group).background =
                            resources.getDrawable(R.drawable.circle_drawable_10)
                    }
                }
            }
        } else {
            // A private chat takes the other user from users[0], so that list must be non-empty.
            // The nickname is used when present; otherwise first and last names are joined with a
            // space, so "A" and "B" give "A B".
            if (recordChatHistory!!.users!![0].nickname.isNullOrEmpty()) {
                this.findViewById<TextView>(R.id.tv_cvs_toolbar).text =
                    recordChatHistory!!.users!![0].firstname + " " + recordChatHistory!!.users!![0].lastname
            } else {
                this.findViewById<TextView>(R.id.tv_cvs_toolbar).text =
                    recordChatHistory!!.users!![0].nickname
            }
            // An empty profilePic falls back to the bundled avatar drawable.
            if (recordChatHistory!!.users!![0].profilePic != "") {
                Glide.with(this).asBitmap().load(recordChatHistory!!.users!![0].profilePic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(this.findViewById<CircleImageView>(R.id.iv_cvs_toolbar))
            } else {
                Glide.with(this).asBitmap().load(R.drawable.ic_avatar_man)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(this.findViewById<CircleImageView>(R.id.iv_cvs_toolbar))
            }
        }

        /*Receive TextChanged Function*/
        this.findViewById<EditText>(R.id.ed_add_chats).addTextChangedListener(this)



        /*Receive OnClick Function*/
        this.findViewById<AppCompatImageView>(R.id.bt_file).setOnClickListener(this)
        // All six buttons share this activity as listener, and onClick tells them apart by view
        // id.
        this.findViewById<AppCompatImageView>(R.id.bt_video).setOnClickListener(this)
        this.findViewById<AppCompatImageView>(R.id.bt_send_chat).setOnClickListener(this)
        this.findViewById<AppCompatImageView>(R.id.bt_attachment).setOnClickListener(this)
        this.findViewById<AppCompatImageView>(R.id.bt_media).setOnClickListener(this)
        this.findViewById<AppCompatImageView>(R.id.bt_camera).setOnClickListener(this)

        // Must come before the socket and onLoadData, whose callbacks write into chatDetailList.
        initRecyclerView()

        mSocketService = SocketService(mToken)
        // Registers this activity as the socket listener for the owner id; connection, login and
        // update events come back through the ConnectSocketCallBack methods.
        mSocketService!!.onSocketListener(mOwnerId, this)

        mGson = Gson()


        // Asks for storage write permission only when it is not already granted.
        setupPermissions()

        /*Detect keyboard visibility*/
        this.findViewById<View>(R.id.view)
            .viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Runs on every layout pass of the window and treats a large gap between the root
                // view's height and the visible frame's bottom as an open keyboard.
                override fun onGlobalLayout() {

                    val r = Rect()
                    this@ChatCVSActivity.findViewById<View>(R.id.view).getWindowVisibleDisplayFrame(
                        r
                    )

                    val height =
                        this@ChatCVSActivity.findViewById<View>(R.id.view).rootView.height

                    this@ChatCVSActivity.findViewById<View>(R.id.view).visibility = View.GONE

                    // With a root height of 2000 px the threshold is 300 px: a visible bottom at
                    // 1200 leaves 800, which counts as open, while a bottom at 1950 leaves 50,
                    // which counts as closed.
                    if (height - r.bottom > height * 0.15) { // if more than 15% of the screen is covered, it's probably a keyboard
                        // The flag limits the call to real changes of state rather than every
                        // layout pass.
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

        // Tapping the chat background hides the keyboard, using the tapped view's window token.
        this@ChatCVSActivity.findViewById<RelativeLayout>(R.id.main_re_chat).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)

            }
        })

        onLoadData()
    }

    // Last detected keyboard state; it starts false, so the first detected opening fires the
    // callback.
    var isKeyboardShowing = false

    // Opening or closing the keyboard both scroll to the last message so it stays in view.
    private fun onKeyboardVisibilityChanged(opened: Boolean) {
        Log.d("xxx", "Keyboard: $opened")
        layoutManager!!.scrollToPosition(chatDetailList!!.size - 1)
    }

    // Closes the socket connection opened in onCreate.
    override fun onDestroy() {
        super.onDestroy()
        mSocketService!!.onDisconnect()
    }

    // A conversation opened over this one took over the shared chat and room; back here, they are
    // this screen's again.
    override fun onRestart() {
        super.onRestart()
        recordChatHistory = intent.getParcelableExtra("CHAT")
        // Same value that a successful history load stores.
        cvs_room_id = recordChatHistory!!._id
    }


    /*Query Data to server*/
    private fun onLoadData() {
        Log.d("ppp", "Id: " + recordChatHistory!!._id)
        Log.d("ppp", "userId: $mOwnerId")
        // Requests this chat's history by its _id and the owner id; the answer arrives in
        // onChatConversationResponseSuccess or onChatConversationResponseError.
        ChatConversationModel().onQueryChatConversation(this, mToken, recordChatHistory!!._id, mOwnerId)
    }

    // The adapter receives this same list object, so every later change is made in place on
    // chatDetailList and followed by a notify call.
    private fun initRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        chatDetailList = ArrayList()
        chatDetailAdapter = ChatConversationAdapter(this, chatDetailList!!, mOwnerId, this)
        this.findViewById<RecyclerView>(R.id.icv_chat_detail).layoutManager = layoutManager
        this.findViewById<RecyclerView>(R.id.icv_chat_detail).adapter = chatDetailAdapter
        Log.d("initRecyclerView", chatDetailAdapter.toString())

    }

    override fun onChatConversationResponseSuccess(chatConversationResponse: ChatConversationResponse) {
        Log.d("ChatConversation", chatConversationResponse.payload.records.toString())
        // Only status 1 is handled; any other status leaves the current list as it is.
        if (chatConversationResponse.status == 1) {

            // The open chat's id is the room id, so an empty history is fine here.
            cvs_room_id = recordChatHistory!!._id

            /*Add Data to RecyclerView*/
            chatDetailList!!.clear()
            chatDetailList!!.addAll(chatConversationResponse.payload.records!!)
            // Reversing puts the server's first record at the bottom, next to where new messages
            // are appended; records [c, b, a] are shown as a, b, c from top to bottom.
            chatDetailList!!.reverse()
            // A full refresh, because the whole content was replaced.
            chatDetailAdapter!!.notifyDataSetChanged()
            layoutManager!!.scrollToPosition(chatDetailList!!.size - 1)
            Log.d("initRecyclerView", chatConversationResponse.toString())
        }
    }

    // Only hides the loader and logs; the list keeps what it already had and no retry is made.
    override fun onChatConversationResponseError(errorMessage: Throwable) {
        this@ChatCVSActivity.hideLoading()
        Log.d("ChatConversation", "fff ${errorMessage.message}")
    }

    // Connection and login events are only logged; the list changes only through
    // onUpdateChatResponseSuccess.
    override fun onConnectSocketSuccess(connectSocket: String) {
        Log.d("SOCKET_CNN", "connect $connectSocket")

    }

    override fun onLoginResponseSuccess(loginResponse: String) {
        Log.d("SOCKET_CNN", "login $loginResponse")
    }

    override fun onUpdateChatResponseSuccess(updateChatResponse: String) {
        Log.d("SOCKET_CNN", "update chat  $updateChatResponse")
        // The list and adapter are changed on the UI thread.
        runOnUiThread {
            // The update is parsed as a ChatConversationSocket and only its payload is used.
            val update = mGson!!.fromJson(
                updateChatResponse,
                ChatConversationSocket::class.java
            ).payload
            val count = chatDetailList!!.size
            val body = RecordChatConversation(
                update._id,
                update.room_id,
                update.text,
                null,
                update.user!!,
                update.type,
                update.privacy,
                update.created_at,
                update.content,
                1,
                null
            )
            // Only messages whose room id equals this chat's _id are appended; updates for other
            // rooms are dropped, though the scroll below still runs.
            if (recordChatHistory!!._id == update.room_id) {
                // count is the old size, so the message is appended at the end.
                chatDetailList!!.add(count, body)
                chatDetailAdapter!!.notifyItemInserted(count)
            }


            findViewById<RecyclerView>(R.id.icv_chat_detail)
                .scrollToPosition(chatDetailAdapter?.itemCount!! - 1)
        }
    }

    override fun onConnectSocketError(connectSocketError: String) {
        Log.d("SOCKET_CNN", "error $connectSocketError")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            /*Send Chat Text*/
            R.id.bt_send_chat -> {
                // Whitespace-only input is ignored, because "   " trims to an empty string, but
                // the untrimmed text is what gets sent.
                if (findViewById<EditText>(R.id.ed_add_chats).text.trim().toString() != "") {
                    // The request goes out first; its reply arrives later in
                    // onSendChatResponseSuccess or onSendChatResponseError, after the placeholder
                    // below already exists.
                    SendChatModel().onSendChatText(
                        this, mToken,
                        mOwnerId,
                        findViewById<EditText>(R.id.ed_add_chats).text.toString(),
                        recordChatHistory!!._id, recordChatHistory!!.privacy
                    )

                    // Optimistic placeholder with empty ids and created_at 0. The "text" branch of
                    // onSendChatResponseSuccess overwrites the first entry still without an id,
                    // which is this one, even if other messages were appended after it meanwhile.
                    val count = chatDetailList!!.size
                    chatDetailList!!.add(
                        count,
                        RecordChatConversation(
                            "",
                            "",
                            findViewById<EditText>(R.id.ed_add_chats).text.toString(),
                            null,
                            UserModel(mOwnerId, "", "", "", true, ""),
                            "text",
                            recordChatHistory!!.privacy,
                            0,
                            null,
                            null,
                            null
                        )
                    )
                    chatDetailAdapter!!.notifyItemInserted(chatDetailList!!.size - 1)


                    this.findViewById<RecyclerView>(R.id.icv_chat_detail)
                        .scrollToPosition(chatDetailAdapter?.itemCount!! - 1)

                    // Clearing the field triggers onTextChanged, which hides the send button
                    // again.
                    findViewById<EditText>(R.id.ed_add_chats).setText("")

                }
            }

            /*Chat Attachment*/
            R.id.bt_attachment -> {
                // Toggles the attachment panel. view_1 becomes INVISIBLE rather than GONE, so it
                // keeps its space, and a panel found INVISIBLE matches neither branch and is left
                // unchanged.
                if (this.findViewById<LinearLayout>(R.id.ln_attach).visibility == View.VISIBLE) {
                    this.findViewById<LinearLayout>(R.id.ln_attach).visibility = View.GONE
                    this.findViewById<View>(R.id.view_1).visibility = View.INVISIBLE
                } else {
                    if (this.findViewById<LinearLayout>(R.id.ln_attach).visibility == View.GONE) {
                        this.findViewById<LinearLayout>(R.id.ln_attach).visibility = View.VISIBLE
                        this.findViewById<View>(R.id.view_1).visibility = View.VISIBLE
                    }
                }
            }

            /*Chat Camera*/
            R.id.bt_camera -> {
                // The camera writes into a prepared file, and the three pickers allow multiple
                // selection; every result returns in onActivityResult by request code.
                dispatchTakePictureIntent()
            }

            /*Chat Gallery*/
            R.id.bt_media -> {
                performFileSearch("image", GALLERY_REQUEST)
            }

            R.id.bt_video -> {
                performFileVideo(VIDEO_REQUEST)
            }

            R.id.bt_file -> {
                performFileAttach(ATTACH_REQUEST)
            }
        }
    }

    // Every edit of the input scrolls the list to its last message.
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        layoutManager!!.scrollToPosition(chatDetailList!!.size - 1)
    }

    // The send button shows for any non-empty text, spaces included; tapping it with only spaces
    // sends nothing, because onClick trims.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.toString() != "") {
            findViewById<AppCompatImageView>(R.id.bt_send_chat).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatImageView>(R.id.bt_send_chat).visibility = View.GONE
        }
    }


    override fun afterTextChanged(s: Editable?) {
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_chat_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }


    // isReturn stays true for the items handled here; other items defer to the superclass.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        var isReturn = true
        when (item!!.itemId) {
            android.R.id.home -> {
                // typeBack 1 starts MainActivity and finishes every activity of the task; any
                // other value, null included, just closes this screen.
                if (MainActivity.typeBack != null && MainActivity.typeBack == 1) {
                    startActivity(Intent(this, MainActivity::class.java))
                    finishAffinity()
                } else {
                    finish()
                }
            }

            R.id.nav_menu -> {
                // Only "private" opens the user info screen; any other privacy value, including
                // "group", opens the group info screen.
                if (recordChatHistory!!.privacy == "private") {
                    startActivity(Intent(this@ChatCVSActivity, UserInfoActivity::class.java))
                } else {
                    startActivity(Intent(this@ChatCVSActivity, UserGroupInfoActivity::class.java))
                }
            }
            else -> isReturn = super.onOptionsItemSelected(item)
        }
        return isReturn
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The same return rule as the home button.
        if (MainActivity.typeBack != null && MainActivity.typeBack == 1) {
            startActivity(Intent(this, MainActivity::class.java))
            finishAffinity()
        } else {
            finish()
        }
    }

    @Throws(JSONException::class)
    override fun onSendChatResponseSuccess(sendChatResponse: SendChatResponse) {
        Log.d("SendChatResponse", "Success $sendChatResponse")
        this@ChatCVSActivity.hideLoading()
        // The socket emit for the new message happens before the status check, so it runs for
        // every reply that reaches this method.
        mSocketService!!.onEmitSendChat(
            mOwnerId, sendChatResponse.payload.room_id,
            sendChatResponse.payload._id
        )

        runOnUiThread {
            if (sendChatResponse.status == 1) {

                // The old list size, used as the append index for media and attachment messages.
                val pos = chatDetailList!!.size
                val body = ArrayList<RecordChatConversation>()


                // Types other than "text", "media" and "attachment" change nothing.
                when (sendChatResponse.payload.type) {
                    "text" -> {
                        // No placeholder is left if the history arrived after the send and replaced
                        // the list.
                        val index = chatDetailList!!.indexOfFirst { it._id == "" }
                        // The placeholder is replaced by the server's record, which has the real
                        // _id, room id and created_at.
                        if (index >= 0) chatDetailList!!.set(
                            index, RecordChatConversation(
                                sendChatResponse.payload._id, sendChatResponse.payload.room_id,
                                sendChatResponse.payload.text, null,
                                sendChatResponse.payload.user, sendChatResponse.payload.type,
                                sendChatResponse.payload.privacy,
                                sendChatResponse.payload.created_at, null, null, null
                            )
                        )
                        chatDetailAdapter!!.notifyItemChanged(index)
                        chatDetailAdapter!!.notifyDataSetChanged()
                        findViewById<RecyclerView>(R.id.icv_chat_detail)
                            .scrollToPosition(chatDetailAdapter?.itemCount!! - 1)

                    }

                    "media" -> {
                        // Only the first content item's type is checked, so content must be
                        // non-empty. Image and video build the same record without text, and a
                        // first item of any other type adds nothing.
                        if (sendChatResponse.payload.content!![0].type == "image") {
                            Log.d("mmm", "image")
                            chatDetailList!!.add(
                                pos, RecordChatConversation(
                                    sendChatResponse.payload._id, sendChatResponse.payload.room_id,
                                    null, null, sendChatResponse.payload.user,
                                    sendChatResponse.payload.type,
                                    sendChatResponse.payload.privacy,
                                    sendChatResponse.payload.created_at,
                                    sendChatResponse.payload.content, null, null
                                )
                            )
                        } else if (sendChatResponse.payload.content!![0].type == "video") {
                            chatDetailList!!.add(
                                pos, RecordChatConversation(
                                    sendChatResponse.payload._id, sendChatResponse.payload.room_id,
                                    null, null, sendChatResponse.payload.user,
                                    sendChatResponse.payload.type,
                                    sendChatResponse.payload.privacy,
                                    sendChatResponse.payload.created_at,
                                    sendChatResponse.payload.content, null, null
                                )
                            )
                        }
                        chatDetailAdapter!!.notifyItemInserted(chatDetailList!!.size - 1)
                        findViewById<RecyclerView>(R.id.icv_chat_detail)
                            .scrollToPosition(chatDetailAdapter?.itemCount!! - 1)
                    }

                    "attachment" -> {
                        // Unlike media, an attachment record keeps the payload text. Media and
                        // attachment messages have no placeholder and appear only once the server
                        // confirms them.
                        chatDetailList!!.add(
                            pos, RecordChatConversation(
                                sendChatResponse.payload._id, sendChatResponse.payload.room_id,
                                sendChatResponse.payload.text, null, sendChatResponse.payload.user,
                                sendChatResponse.payload.type,
                                sendChatResponse.payload.privacy,
                                sendChatResponse.payload.created_at,
                                sendChatResponse.payload.content, null, null
                            )
                        )

                        chatDetailAdapter!!.notifyItemInserted(chatDetailList!!.size - 1)
                        findViewById<RecyclerView>(R.id.icv_chat_detail)
                            .scrollToPosition(chatDetailAdapter?.itemCount!! - 1)

                        Log.d("find", "Show files")
                    }
                }

            }
        }
    }


    override fun onSendChatResponseError(errorMessage: Throwable) {
        this@ChatCVSActivity.hideLoading()
        // The placeholder of a text that was not sent is taken out again.
        val index = chatDetailList!!.indexOfFirst { it._id == "" }
        if (index >= 0) {
            chatDetailList!!.removeAt(index)
            chatDetailAdapter!!.notifyItemRemoved(index)
        }
        // Falls back to "Error" when the throwable has no message.
        this@ChatCVSActivity.onAlertError(errorMessage.message ?: "Error")
    }


    private fun performFileAttach(requestCode: Int) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/*"
        // Multiple selection returns the URIs in clipData; addPickedUris reads both that and
        // the single-URI form.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.action = Intent.ACTION_OPEN_DOCUMENT
        startActivityForResult(Intent.createChooser(intent, "Select File"), requestCode)
        Log.d("find", "Hello performFileAttach")
    }

    private fun performFileVideo(requestCode: Int) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "video/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.action = Intent.ACTION_OPEN_DOCUMENT
        startActivityForResult(Intent.createChooser(intent, "Select Video"), requestCode)
        Log.d("find", "Hello performFileVideo")
    }


    private fun performFileSearch(typeFile: String, requestCode: Int) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "$typeFile/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode)
        Log.d("find", "Hello performFileSearch")
    }


    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Without an app that handles image capture, nothing happens.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            // The authority string must match a FileProvider declared in the app manifest, or
            // getUriForFile throws.
            val photoURI = FileProvider.getUriForFile(
                this,
                "ig.rightsledger.chatandroid.provider",
                photoFile!!
            )

            // With EXTRA_OUTPUT the camera writes the full image into that file, so
            // onActivityResult reads imageFilePath rather than the returned intent.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            startActivityForResult(takePictureIntent, CAMERA_REQUEST)
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_" + timeStamp + "_"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )

        imageFilePath = image.absolutePath
        return image
    }


    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both lists and the error flag are reset on every result, including cancelled ones. The
        // upload callbacks compare against arrayListURI, so it must hold exactly the current
        // selection before any upload starts.
        arrayListURI = ArrayList()
        arrayAttachUrl = ArrayList()
        isError = false

        // The camera branch needs RESULT_OK and uploads the single photo file as an image.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            val imgFile = File(imageFilePath)
            val uri = Uri.fromFile(imgFile)
            arrayListURI!!.add(uri)
            showLoading()
            SendChatHelper(this, mToken, this)
                .uploadImagesToServer(arrayListURI!!)
        }
        // Picker results are handled only when an intent came back; each branch first fills
        // arrayListURI from it.
        if (data != null) {
            when (requestCode) {
                GALLERY_REQUEST -> {
                    addPickedUris(data)
                    showLoading()
                    SendChatHelper(this, mToken, this)
                        .uploadImagesToServer(arrayListURI!!)

                    Log.d("How are...", "Hello World Photo")
                }

                // Videos go through uploadFileToServer, not uploadImagesToServer.
                VIDEO_REQUEST -> {
                    addPickedUris(data)
                    showLoading()
                    SendChatHelper(this, mToken, this)
                        .uploadFileToServer(arrayListURI!!)
                    Log.d("How are...", "Hello World Video")
                }

                // Attachments upload without showing the loader.
                ATTACH_REQUEST -> {
                    addPickedUris(data)
                    Log.e("arrayListUri", "DATA: " + data.data.toString())
                    SendChatHelper(this, mToken, this)
                        .uploadFileToServer(arrayListURI!!)
                }
            }
        }


        // Shown for a cancel of any of the four requests.
        if (resultCode == RESULT_CANCELED) {
            toast("You cancelled the operation")
        }

        // The attachment panel is closed after every result.
        findViewById<LinearLayout>(R.id.ln_attach).visibility = View.GONE

    }


    private fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(
            inContext.contentResolver, inImage, "Title", null
        )
        return Uri.parse(path)
    }

    // Multiple selections arrive in clipData, one URI per item, so three picks add three URIs; a
    // single pick arrives in data instead. clipData is checked first.
    private fun addPickedUris(data: Intent) {
        if (data.clipData != null) {
            val count = data.clipData!!.itemCount
            for (i in 0 until count) {
                arrayListURI!!.add(data.clipData!!.getItemAt(i).uri)
            }
        } else if (data.data != null) {
            try {
                arrayListURI!!.add(data.data!!)
            } catch (e: Exception) {
                Log.e("errormessage", "File select error", e)
            }

        }
    }


    @Throws(JSONException::class)
    override fun onUploadFileSuccess(uploadMediaResponse: UploadMediaResponse) {
        Log.d("UploadMedia", "success $uploadMediaResponse")
        // A null status or any status other than 1 adds nothing, so the count cannot reach the
        // target for that pick.
        if (uploadMediaResponse.status != null && uploadMediaResponse.status!! == 1) {
            val attachObject = JSONObject()
            attachObject.put("access_url", uploadMediaResponse.payload!!.access_url!!)
            attachObject.put("original_name", uploadMediaResponse.payload!!.orginal_name!!)
            arrayAttachUrl!!.add(attachObject)
            if (arrayAttachUrl!!.size == arrayListURI!!.size) {
                Log.d("attactUrl", "fff ${arrayAttachUrl!!.size}")
                SendChatModel().onSendChatAttach(
                    this, mToken,
                    mOwnerId,
                    recordChatHistory!!._id,
                    arrayAttachUrl!!,
                    recordChatHistory!!.privacy,
                    uploadMediaResponse.payload!!.orginal_name ?: ""
                )
            }
            // The error alert is raised here, after an upload error has set the flag.
            if (isError) {
                this@ChatCVSActivity.hideLoading()
                this@ChatCVSActivity.onAlertError("Error")
            }
        }

    }

    // Same counting as onUploadFileSuccess, but the send passes an empty string where the other
    // passes the original name; attachType is not read.
    @Throws(JSONException::class)
    override fun onUploadMediaSuccess(
        uploadMediaResponse: UploadMediaResponse,
        attachType: String
    ) {
        Log.d("UploadMedia", "success $uploadMediaResponse")
        if (uploadMediaResponse.status != null && uploadMediaResponse.status!! == 1) {
            val attachObject = JSONObject()
            attachObject.put("access_url", uploadMediaResponse.payload!!.access_url!!)
            attachObject.put("original_name", uploadMediaResponse.payload!!.orginal_name!!)
            arrayAttachUrl!!.add(attachObject)
            if (arrayAttachUrl!!.size == arrayListURI!!.size) {
                Log.d("attactUrl", "fff ${arrayAttachUrl!!.size}")
                SendChatModel().onSendChatAttach(
                    this, mToken,
                    mOwnerId,
                    recordChatHistory!!._id,
                    arrayAttachUrl!!,
                    recordChatHistory!!.privacy, ""
                )
            }
            if (isError) {
                this@ChatCVSActivity.hideLoading()
                this@ChatCVSActivity.onAlertError("Error")
            }
        }
    }

    // Logs the thumbnail response and does nothing more with it.
    override fun onUploadThumbnailSuccess(
        uploadMediaResponse: UploadMediaResponse,
        attachType: String
    ) {
        Log.d("UploadMedia", "thumbnail $uploadMediaResponse")
        if (uploadMediaResponse.status != null && uploadMediaResponse.status!! == 1) {

        }
    }

    // Only the flag is set here; the alert appears on a later success callback of the same pick.
    override fun onUploadMediaError(errorMessage: Throwable) {
        this@ChatCVSActivity.hideLoading()
        Log.d("UploadMedia", "error file upload: ${errorMessage.localizedMessage}")
        isError = true
    }

    /*Functions write storage permission*/
    private fun setupPermissions() {
        val permission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Only when the permission is missing is the system dialog shown.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            makeRequest()
        }
    }

    private fun makeRequest() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            WRITE_EXTERNAL_STORAGE_CODE
        )
    }

    // Opens a bottom sheet with copy, delete and forward; each action closes the sheet after it
    // runs.
    override fun onItemLongClick(item: RecordChatConversation, position: Int) {

        val dialog = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.buttom_dialog, null)
        dialog.setContentView(view)
        dialog.show()
        view.findViewById<LinearLayout>(R.id.ly_copy).setOnClickListener {
            toast("Copies")
            // Messages without text, such as media, copy an empty string.
            copy(item.text ?: "")
            dialog.dismiss()
        }
        view.findViewById<LinearLayout>(R.id.ly_deleted).setOnClickListener {
            toast("Deleted")
            onDeleteChat(item, position)
            dialog.dismiss()

        }
        view.findViewById<LinearLayout>(R.id.ly_forward).setOnClickListener {
            onForward(item, position)
            dialog.dismiss()
        }

    }

    private fun onForward(item: RecordChatConversation, position: Int) {
        // Forwarding only shows a toast.
        Toast.makeText(this, "The function forward is Coming Soon", Toast.LENGTH_LONG).show()
    }

    // Keeps the item and position for DeleteMessageSuccess, then requests deletion of the
    // message's _id with the token and owner id.
    private fun onDeleteChat(item: RecordChatConversation, position: Int){
        this.item = item
        this.position = position
        DeletedMessageChat().deleteMessageChat(mToken, mOwnerId, item._id, this)

    }

    fun copy(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Puts the text on the clipboard as plain text with the label "Hello Copies".
        val data = ClipData.newPlainText("Hello Copies", text)
        clipboard.setPrimaryClip(data)
        Log.d("copies", "this is message we was copies :" + data)

    }

    override fun DeleteMessageSuccess(deleteMessageChatResponse: DeleteResponse) {
        Log.e("deleteMessage", "successfully")
        // Removes the stored item by equality, then refreshes the whole list.
        chatDetailList!!.remove(item)
        chatDetailAdapter!!.notifyDataSetChanged()
        chatDetailAdapter!!.notifyItemRemoved(position)
    }

    // Failures are only logged; the message stays in the list.
    override fun DeletedMessageError(error: Throwable) {
        Log.e("deleteMessage", "error : ${error.message}")
        Log.e("deleteMessage", "error:")
    }

}
