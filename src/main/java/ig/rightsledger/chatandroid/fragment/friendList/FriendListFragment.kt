/*
 * Lists users and starts either group creation or a private chat with one of them. onViewCreated
 * wires an empty list to UserListAdapter. If a network is available, onLoadData shows loading and
 * queries UserlistModel, and a status-1 reply fills the list. Adapter callbacks drive the rest:
 * onCreateGroup opens GroupActivity, and onCreatePrivateChat remembers the chosen user and asks
 * CreateRoomModel for a room. onCreateRoomResponseSuccess then merges the returned room and member
 * id with that user's profile into a RecordChatHistory for ChatCVSActivity. Each request shows
 * loading, and both its success and error callbacks hide it.
 */
package ig.rightsledger.chatandroid.fragment.friendList

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuonbondol.networkutil.isNetworkConnected

import ig.rightsledger.chatandroid.BaseFragment
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.activity.group.GroupActivity
import ig.rightsledger.chatandroid.binder.adapter.UserListAdapter
import ig.rightsledger.chatandroid.databinding.FragmentCreatePriGroBinding
import ig.rightsledger.chatandroid.model.CreateRoomModel
import ig.rightsledger.chatandroid.model.CreateRoomResponse
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.model.RecordUserListModel
import ig.rightsledger.chatandroid.model.UserListResponse
import ig.rightsledger.chatandroid.model.UserModel
import ig.rightsledger.chatandroid.model.UserlistModel

class FriendListFragment : BaseFragment(),
    UserListAdapter.UserListAdapterCallBack,
    UserlistModel.UserlistRequestCallBack,
    CreateRoomModel.CreateRoomRequestCallBack,
    TextWatcher {

    private lateinit var mBinding : FragmentCreatePriGroBinding
    /**
     * Assigned in onCreatePrivateChat and read in onCreateRoomResponseSuccess. Reading it before
     * any private chat was requested throws UninitializedPropertyAccessException.
     */
    private lateinit var mRecordUserListModel: RecordUserListModel

    /**
     * Each instance keeps its own; initRecyclerView replaces all three with fresh objects.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var userList :ArrayList<RecordUserListModel>? = null
    private var mUserListAdapter:UserListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_create_pri_gro, container,false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    override fun onLoadData() {
        // context!! throws when the fragment is detached. With no network, no request is made and
        // no loading is shown; only the alert appears.
        if (context!!.isNetworkConnected()) {
            showLoading(context!!)
            UserlistModel()
                .onQueryUserList(this,mToken,mOwnerId)
        } else onAlertError("no internet cnn")

    }

    private fun initRecyclerView() {
        layoutManager = LinearLayoutManager(context)
        userList = arrayListOf()
        mUserListAdapter = UserListAdapter(context!!, userList!!, "USER_LIST", this@FriendListFragment)
        // false tells RecyclerView that its size may change as rows are added.
        requireView().findViewById<RecyclerView>(R.id.rcv_create_group).setHasFixedSize(false)
        requireView().findViewById<RecyclerView>(R.id.rcv_create_group).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rcv_create_group).adapter = mUserListAdapter
    }

    override fun onUserlistResponseSuccess(userListResponse: UserListResponse) {
        Log.d("Userlist","ff $userListResponse")
        hideLoading()
        // Any status other than 1 hides the loading but leaves the list unchanged and shows
        // nothing to the user.
        if (userListResponse.status == 1) {
            // Empty entry placed ahead of the fetched records
            userList!!.add(RecordUserListModel())
            // Rows are appended, so each successful load adds another empty entry plus the records
            // to what is already listed.
            userList!!.addAll(userListResponse.data.records)
            mUserListAdapter!!.notifyDataSetChanged()
        }

    }

    override fun onUserlistResponseError(errorMessage: Throwable) {
        hideLoading()
        Log.d("Userlist","ff ${errorMessage.message}")

    }
    /**
     * Adds nothing to the interface's default behaviour.
     */
    override fun onCheckCreateGroup(position: Int, item: RecordUserListModel, check: Boolean) {
        super.onCheckCreateGroup(position, item, check)

    }

    override fun onCreateGroup(position: Int, item: RecordUserListModel) {
        startActivity(Intent(context,GroupActivity::class.java))
        Log.d("CreateRoom","Success")
    }

    private fun passData() {
        Thread {
            val bundle = Bundle().apply {
                putParcelableArrayList("USER_LIST", userList)
            }
            activity!!.intent.putExtra("BUNDLE",bundle)
        }.run()
    }

    /**
     * Stores the chosen user so that the room-creation success handler can fill in the member's
     * profile fields.
     */
    override fun onCreatePrivateChat(position: Int, item: RecordUserListModel) {
        Log.d("xxx","friend id :  ${item.userId}")
        Log.d("xxx","friend id :  ${item._id}")
        showLoading(context!!)
        CreateRoomModel()
            .onCreateRoom(this,mToken,mOwnerId,item.userId)
        mRecordUserListModel = item
    }

    override fun onCreateRoomResponseSuccess(createRoomResponse: CreateRoomResponse) {
        hideLoading()
        if(createRoomResponse.status == 1) {
            Log.d("CreateRoom","success $createRoomResponse")
            Log.d("mmm","success $mRecordUserListModel")
            // A one-element list. The id comes from the server's member payload, and the names,
            // picture, official flag and nickname come from the stored user.
            val member: ArrayList<UserModel> = arrayListOf(
                UserModel(createRoomResponse.payload.member._id,
                    mRecordUserListModel.firstname,
                    mRecordUserListModel.lastname, mRecordUserListModel.profilePic,
                    mRecordUserListModel.officialAccount, mRecordUserListModel.nickName)
            )

            // The room id comes from the response, privacy is fixed to "private", and the other
            // RecordChatHistory fields keep their defaults. The conversation screen receives it
            // under the key "CHAT".
            startActivity(Intent(context,ChatCVSActivity::class.java)
                .putExtra("CHAT",
                    RecordChatHistory(_id = createRoomResponse.payload._id,
                        users = member,privacy = "private")))

        }
        Log.d("xxxx","Hello")

    }

    /**
     * On failure, the loading is hidden and the error is only logged, with no navigation.
     */
    override fun onCreateRoomResponseError(errorMessage: Throwable) {
        hideLoading()
        Log.d("CreateRoom","error ${errorMessage.message}")
    }

    /**
     * Left empty, as are afterTextChanged below; TextWatcher requires all three methods.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        userList!!.forEach { if (it.username.contains(s!!.trim().toString())) userList!! }
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
