/*
 * Lets the user pick users and add them to the chat room whose id is held in
 * ChatCVSActivity.cvs_room_id. On create it binds a vertical list to userList, requests users for
 * that room through UserlistModel, and appends the returned records when the callback reports
 * status 1. Checking a user copies it into groupList, which is shown in a horizontal strip, and
 * the menu's add action is visible only while that list is non-empty. The add action sends every
 * selected userId through AddMemberModel, and a status-1 reply opens ChatCVSActivity with a
 * RecordChatHistory built from the response.
 */
package ig.rightsledger.chatandroid.activity.add_member

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.tuonbondol.networkutil.isNetworkConnected
import ig.rightsledger.chatandroid.BaseActivity
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.binder.adapter.CreateGroupAdapter
import ig.rightsledger.chatandroid.binder.adapter.UserListAdapter
import ig.rightsledger.chatandroid.databinding.ActivityAddMemberBinding
import ig.rightsledger.chatandroid.model.AddMemberModel
import ig.rightsledger.chatandroid.model.AddMemberResponse
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.model.RecordUserListModel
import ig.rightsledger.chatandroid.model.UserListResponse
import ig.rightsledger.chatandroid.model.UserlistModel
import kotlinx.android.synthetic.main.activity_add_member.*

class AddMemberActivity : BaseActivity(), UserListAdapter.UserListAdapterCallBack,
    CreateGroupAdapter.CreateGroupAdapterCallBack, UserlistModel.UserlistRequestCallBack,
    AddMemberModel.AddMemberCallBack {

    // Assigned only in onCreateOptionsMenu, so onCheckCreateGroup relies on the menu having been
    // created before any checkbox callback arrives.
    lateinit var mMenu:Menu

    private lateinit var mBinding: ActivityAddMemberBinding

    private var layoutGroupManager: LinearLayoutManager? = null
    private var layoutUserListManager: LinearLayoutManager? = null

    // Companion fields are shared by every instance, so onLoadData and initRecyclerViewGroup
    // replace the lists and adapters with fresh ones on each onCreate.
    companion object {
        var userList: ArrayList<RecordUserListModel>? = null
        var userListAdapter: UserListAdapter? = null

        var groupList: ArrayList<RecordUserListModel>? = null
        var groupListAdapter: CreateGroupAdapter? = null
        var listMemberId: ArrayList<String>? = null
        var memberId: String? = ""
        var groupListCount: Int? = 1
        var room_id:String ="";
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_member)
        setSupportActionBar(add_member_toolbar)
        supportActionBar?.title = "Add Member"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        onLoadData()
        initRecyclerViewGroup()
    }

    private fun onLoadData() {
        userList = ArrayList()
        // The adapter holds this same userList instance, which is why later addAll plus
        // notifyDataSetChanged is enough to refresh it.
        userListAdapter =
            UserListAdapter(this, userList!!, "CREATE_GROUP", this)
        layoutUserListManager = LinearLayoutManager(this)
        rcv_add_member_user_list.setHasFixedSize(true)
        rcv_add_member_user_list.layoutManager = layoutUserListManager
        rcv_add_member_user_list.adapter = userListAdapter
        getFriendList()
    }

    private fun getFriendList() {
        // Without a connection no loading indicator is shown and only the error alert appears.
        if (this.isNetworkConnected()) {
            showLoading()
            val model =
                UserlistModel()
            model.onQueryUserListExceptMember(
                this,
                mToken,
                ChatCVSActivity.cvs_room_id!!,
                mOwnerId,
                "group",""
            )
        } else
            onAlertError("no internet cnn")
    }

    override fun onUserlistResponseSuccess(userListResponse: UserListResponse) {
        hideLoading()
        Log.d("xxx", userListResponse.toString())
        // Any other status leaves the list empty and shows nothing to the user, though loading is
        // already hidden above.
        if (userListResponse.status == 1) {
            userList!!.addAll(userListResponse.payload.records)
            userListAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onUserlistResponseError(errorMessage: Throwable) {
        hideLoading()
        // The non-null assertion on message throws for a Throwable whose message is null, unlike
        // the add-member error path below.
        onAlertError(errorMessage.message!!)
    }

    private fun initRecyclerViewGroup() {
        // Horizontal layout so the selected members appear as a single scrolling row above the
        // user list.
        layoutGroupManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        groupList = ArrayList()
        listMemberId = ArrayList()
        groupListAdapter = CreateGroupAdapter(this, groupList!!, this)
        rcv_add_member_create_group.setHasFixedSize(true)
        rcv_add_member_create_group.layoutManager = layoutGroupManager
        rcv_add_member_create_group.adapter = groupListAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_member,menu)
        mMenu = menu
        // Hidden until onCheckCreateGroup sees at least one selected member.
        mMenu.findItem(R.id.nav_add_member).isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when(item!!.itemId) {
            R.id.nav_add_member -> {
                // listMemberId is refilled with every selected member's userId before the request
                // is sent.
                listMemberId!!.clear()
                for(memberItem in groupList!!)
                    listMemberId!!.add(memberItem.userId)
                val model = AddMemberModel()
                // A second tap sends the request again with the same ids, since nothing here hides
                // the item or blocks repeats.
                model.addMemberRequest(this,mToken,ChatCVSActivity.cvs_room_id!!,mOwnerId,listMemberId!!)
                return true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onAddMemberResponseSuccess(addMemberResponse: AddMemberResponse) {
        Log.d("mmm","addMember: "+addMemberResponse)
        if(addMemberResponse.status == 1) {
            val intent = Intent(this, ChatCVSActivity::class.java)
            intent.putExtra("CHAT",
                RecordChatHistory(
                    addMemberResponse.payload.activity.room_id!!,null,
                    addMemberResponse.payload.privacy, 0,null,addMemberResponse.payload.name,addMemberResponse.payload.cover))
            // Assigning flags replaces any flags already on the intent instead of adding to them.
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    override fun onAddMemberResponseError(errorMessage: Throwable) {
        println(errorMessage.localizedMessage)
        onAlertError(errorMessage.message ?: "Error")
    }

    override fun onCancelUser(position: Int, item: RecordUserListModel) {
        // Removes by index, so position must match groupList; for example cancelling position 1 in
        // [A, B, C] leaves [A, C].
        groupList!!.removeAt(position)
        groupListAdapter!!.notifyDataSetChanged()
    }

    override fun onCheckCreateGroup(position: Int, item: RecordUserListModel, isChecked: Boolean) {
        if (isChecked) {
            groupList!!.add(item)
            // Example: adding a third member makes size 3, so index 2 is reported as inserted and
            // scrolled into view.
            groupListAdapter!!.notifyItemInserted(groupList!!.size - 1)
            layoutGroupManager!!.scrollToPosition(groupList!!.size - 1)
        } else {
            // Removes the first element equal to item, so matching depends on
            // RecordUserListModel's equals.
            groupList!!.remove(item)
            groupListAdapter!!.notifyDataSetChanged()
            layoutGroupManager!!.scrollToPosition(0)
        }
        // Example: unchecking the only selected member leaves size 0 and hides the add action;
        // checking one shows it again.
        mMenu.findItem(R.id.nav_add_member).isVisible = groupList!!.size >= 1
    }

}
