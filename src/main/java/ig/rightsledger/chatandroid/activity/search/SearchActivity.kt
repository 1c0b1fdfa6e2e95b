/*
 * Lets the user filter chats by typing. It starts from the chat list passed in the intent, sends
 * each non-blank query to SearchModel, and rebuilds the shown list from the results.
 * chatHistoryList holds the rows given to the adapter, while chatListTemp keeps a copy of the
 * starting list for restoring when the query is cleared. Tapping a private chat first asks
 * CreateRoomModel for a room and opens the conversation from its reply; other chats open directly.
 */
package ig.rightsledger.chatandroid.activity.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import ig.rightsledger.chatandroid.BaseActivity
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.binder.adapter.ChatHistoryAdapter
import ig.rightsledger.chatandroid.model.CreateRoomModel
import ig.rightsledger.chatandroid.model.CreateRoomResponse
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.model.RecordMessage
import ig.rightsledger.chatandroid.model.RecordSearch
import ig.rightsledger.chatandroid.model.SearchModel
import ig.rightsledger.chatandroid.model.SearchResponse
import ig.rightsledger.chatandroid.model.UserModel
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseActivity(), ChatHistoryAdapter.ChatHistoryAdapterCallBack,
    TextWatcher, SearchModel.SearchRequestCallBack, CreateRoomModel.CreateRoomRequestCallBack {
    private var chatHistoryAdapter: ChatHistoryAdapter? = null
    // Rows given to the adapter. onLoadData, afterTextChanged and onSearchResponseSuccess each
    // refill this same list and then notify the adapter.
    private var chatHistoryList: ArrayList<RecordChatHistory>? = null
    // Copy of the starting list, taken after its first entry is dropped, and used only to restore
    // the rows when the query goes blank.
    private var chatListTemp: ArrayList<RecordChatHistory>? = null
    private var layoutManager: LinearLayoutManager? = null
    // The chat tapped last when a room is being created; the room reply reads its first user's
    // name and picture from here.
    private var recordChatHistory: RecordChatHistory? = null
    // Subscription of the search in flight, disposed of on each text change.
    private var search: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setSupportActionBar(toolbar_search)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        chatListTemp = ArrayList()

        onLoadData()

        ed_search.addTextChangedListener(this)
        ed_search.requestFocus()


    }

    private fun onLoadData() {
        val intent = this.intent
        // Without extras, no list or adapter is set up.
        if (intent.extras != null) {
            val bundle = this.intent.getBundleExtra("BUNDLE_USER_LIST")
            chatHistoryList = bundle!!.getParcelableArrayList("USER_LIST")
            // The first entry of the received list is dropped before display, so it is also
            // missing from chatListTemp.
            chatHistoryList!!.removeAt(0)
            layoutManager = LinearLayoutManager(this)
            chatHistoryAdapter = ChatHistoryAdapter(applicationContext, chatHistoryList!!, "", this)
            rcv_search.layoutManager = layoutManager
            rcv_search.adapter = chatHistoryAdapter
            chatListTemp!!.addAll(chatHistoryList!!)
        }
    }

    override fun onItemChatHistoryClick(position: Int, item: RecordChatHistory) {

        // A private chat needs a room with the other user, taken as the first entry in users; the
        // conversation then opens from onCreateRoomResponseSuccess.
        if (item.privacy == "private"){
            recordChatHistory = item
            val createRoomModel = CreateRoomModel()

            createRoomModel.onCreateRoom(this, mToken, mOwnerId, item.users!![0]._id)
        }else{
            startActivity(Intent(this, ChatCVSActivity::class.java).putExtra("CHAT", item))
        }
    }



    override fun onCreateRoomResponseSuccess(createRoomResponse: CreateRoomResponse) {
        hideLoading()
        // Other statuses open nothing. The conversation gets a one-user list built from the room's
        // member id and the stored chat's name and picture, with an empty last field.
        if (createRoomResponse.status == 1){
            val user = ArrayList<UserModel>()
            user.add(UserModel(
                createRoomResponse.payload.member._id,
                recordChatHistory!!.users!![0].firstname,
                recordChatHistory!!.users!![0].lastname,
                recordChatHistory!!.users!![0].profilePic,
                recordChatHistory!!.users!![0].officialAccount,
                ""))
            // The chat passed on carries the new room's id rather than the id of the tapped row.
            startActivity(Intent(this, ChatCVSActivity::class.java).putExtra("CHAT",
                RecordChatHistory(
                    createRoomResponse.payload._id,
                    user, "private")))
        }
    }

    override fun onCreateRoomResponseError(errorMessage: Throwable) {
        hideLoading()
        Log.d("SearchActivity", "onCreateRoomResponseError: $errorMessage")
        onAlertError(errorMessage.message ?: "Error")
    }

    //api search chat
    override fun afterTextChanged(s: Editable?) {
        val searchModel = SearchModel()
        // Blank or whitespace-only text restores the full list without a request. Other text is
        // sent untrimmed, with one request per change. Each change drops the reply of the search
        // before it, so a late reply can't replace newer results.
        search?.dispose()
        if (s!!.trim().toString() != "") {
            search = searchModel.onSearchChat(this, mToken, mOwnerId, s.toString(), "")
        } else {
            chatHistoryList!!.clear()
            chatHistoryList!!.addAll(chatListTemp!!)
            chatHistoryAdapter!!.notifyDataSetChanged()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onSearchResponseSuccess(searchResponse: SearchResponse) {
        // Old rows are cleared even when the status isn't 1, so a refused search shows an empty
        // list.
        chatHistoryList!!.clear()

        Log.d("xxx", "search: $searchResponse")

        searchResponse.apply {
            if (status == 1) {
                // Each record becomes a row with a placeholder last message, "Connected". A
                // private record becomes a one-user chat keyed by the record's own id; any other
                // record keeps null users and carries its name and cover.
                payload.records.forEach { t: RecordSearch ->
                    if (t.privacy == "private"){
                        val user = ArrayList<UserModel>()
                        user.add(
                            UserModel(
                                t._id,
                                t.firstname!!,
                                t.lastname!!,
                                t.profilePic!!,
                                t.officialAccount!!,
                                ""))
                        chatHistoryList!!.add(RecordChatHistory(t._id, user, t.privacy!!,0, RecordMessage(t._id, "Connected", "text",0)))
                    }else{
                        chatHistoryList!!.add(RecordChatHistory(t._id, null, t.privacy!!,0, RecordMessage(t._id, "Connected", "text", 0), t.name, t.cover))
                    }
                }

            }
        }
        chatHistoryAdapter!!.notifyDataSetChanged()
    }

    // Errors are only logged, and the list keeps whatever it held.
    override fun onSearchResponseError(errorMessage: Throwable) {
        Log.d("xxx", errorMessage.message.toString())
    }
}
