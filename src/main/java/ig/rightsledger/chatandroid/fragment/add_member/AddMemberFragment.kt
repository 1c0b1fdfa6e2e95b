/*
 * Screen for adding users to the current room. onLoadData fills a vertical list from a server
 * query that uses SecondActivity.cvs_room_id. Checking a row through onCheckCreateGroup appends
 * that user to groupList, which backs a horizontal chip list and decides whether the add menu item
 * is visible. Tapping that item sends every chosen userId to AddMemberModel. A success with status
 * 1 opens ChatCVSActivity for the room.
 */
package ig.rightsledger.chatandroid.fragment.add_member

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuonbondol.networkutil.isNetworkConnected

import ig.rightsledger.chatandroid.BaseFragment
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.activity.second.SecondActivity
import ig.rightsledger.chatandroid.binder.adapter.CreateGroupAdapter
import ig.rightsledger.chatandroid.binder.adapter.UserListAdapter
import ig.rightsledger.chatandroid.databinding.FragmentAddMemberBinding
import ig.rightsledger.chatandroid.model.AddMemberModel
import ig.rightsledger.chatandroid.model.AddMemberResponse
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.model.RecordUserListModel
import ig.rightsledger.chatandroid.model.UserListResponse
import ig.rightsledger.chatandroid.model.UserlistModel

class AddMemberFragment : BaseFragment(), UserListAdapter.UserListAdapterCallBack,
    CreateGroupAdapter.CreateGroupAdapterCallBack, UserlistModel.UserlistRequestCallBack,
    AddMemberModel.AddMemberCallBack {

    private lateinit var mBinding: FragmentAddMemberBinding
    /**
     * Stays null until onCreateOptionsMenu runs. onCheckCreateGroup therefore uses safe calls,
     * because a check can arrive before the menu exists.
     */
    private var mMenu: Menu? = null
    private var userList: ArrayList<RecordUserListModel> = ArrayList()
    private var groupList: ArrayList<RecordUserListModel> = ArrayList()
    private var userListAdapter: UserListAdapter? = null
    private var groupListAdapter: CreateGroupAdapter? = null
    /**
     * Kept as a field so the check callbacks can scroll the chip row.
     */
    private var layoutGroupManager: LinearLayoutManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_member, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView only works once onCreateView has returned, which is why the chip list is set
        // up here rather than earlier.
        initRecyclerViewGroup()
        // Makes the host call onCreateOptionsMenu, which inflates the add item.
        setHasOptionsMenu(true)
    }

    override fun onLoadData() {
        // Each load starts a new list and a new adapter. Rows from an earlier load are dropped,
        // and the adapter holds the same list instance that onUserlistResponseSuccess appends to.
        userList = ArrayList()
        userListAdapter = UserListAdapter(context!!, userList, "CREATE_GROUP", this)
        requireView().findViewById<RecyclerView>(R.id.rcv_add_member_user_list).let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = userListAdapter
        }
        // Offline, no request is sent. An alert is shown instead and the list stays empty.
        if (context!!.isNetworkConnected()) {
            showLoading(context!!)
            // The room id must already be set on SecondActivity; the !! throws if it is null. The
            // loading indicator stays up until one of the two callbacks hides it.
            UserlistModel().onQueryUserListExceptMember(
                this, mToken, SecondActivity.cvs_room_id!!, mOwnerId, "group", ""
            )
        } else {
            onAlertError("no internet cnn")
        }
    }

    private fun initRecyclerViewGroup() {
        layoutGroupManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        groupList = ArrayList()
        groupListAdapter = CreateGroupAdapter(context!!, groupList, this)
        requireView().findViewById<RecyclerView>(R.id.rcv_add_member_create_group).let {
            it.setHasFixedSize(true)
            it.layoutManager = layoutGroupManager
            it.adapter = groupListAdapter
        }
    }

    override fun onUserlistResponseSuccess(userListResponse: UserListResponse) {
        hideLoading()
        Log.d("xxx", userListResponse.toString())
        // Only status 1 appends rows. Any other status just hides the loading indicator, shows no
        // alert and leaves the list empty.
        if (userListResponse.status == 1) {
            userList.addAll(userListResponse.payload.records)
            userListAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onUserlistResponseError(errorMessage: Throwable) {
        hideLoading()
        onAlertError(errorMessage.message!!)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_add_member, menu)
        mMenu = menu
        // The item is visible only when at least one user is chosen. For example, an empty
        // groupList hides it, and one chip shows it.
        menu.findItem(R.id.nav_add_member).isVisible = groupList.size >= 1
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.nav_add_member -> {
                // Ids are sent in chip order, one for each chosen user.
                val listMemberId = ArrayList<String>()
                for (memberItem in groupList)
                    listMemberId.add(memberItem.userId)
                AddMemberModel().addMemberRequest(this, mToken, SecondActivity.cvs_room_id!!, mOwnerId, listMemberId)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onAddMemberResponseSuccess(addMemberResponse: AddMemberResponse) {
        Log.d("mmm", "addMember: $addMemberResponse")
        // Any status other than 1 leaves the screen as it is.
        if (addMemberResponse.status == 1) {
            val intent = Intent(context, ChatCVSActivity::class.java)
            // The room id, privacy, name and cover come from the response payload. The remaining
            // constructor arguments are passed as null or 0.
            intent.putExtra("CHAT",
                RecordChatHistory(
                    addMemberResponse.payload.activity.room_id!!, null,
                    addMemberResponse.payload.privacy, 0, null, addMemberResponse.payload.name, addMemberResponse.payload.cover))
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    override fun onAddMemberResponseError(errorMessage: Throwable) {
        // A failure here is only printed. groupList and the menu are kept, so tapping add again
        // resends the same ids.
        println(errorMessage.localizedMessage)
    }

    override fun onCancelUser(position: Int, item: RecordUserListModel) {
        // Removes by position and redraws the whole chip row.
        groupList.removeAt(position)
        groupListAdapter!!.notifyDataSetChanged()
    }

    override fun onCheckCreateGroup(position: Int, item: RecordUserListModel, isChecked: Boolean) {
        if (isChecked) {
            groupList.add(item)
            // Appending means the new chip's index is size - 1. For example, with two chips
            // already present, the new one goes to index 2, and the row scrolls to show it.
            groupListAdapter!!.notifyItemInserted(groupList.size - 1)
            layoutGroupManager!!.scrollToPosition(groupList.size - 1)
        } else {
            // remove(item) drops the first element equal to item. A full refresh follows, and the
            // row scrolls back to the start.
            groupList.remove(item)
            groupListAdapter!!.notifyDataSetChanged()
            layoutGroupManager!!.scrollToPosition(0)
        }
        // Visibility is recomputed after every check or uncheck with the same rule used in
        // onCreateOptionsMenu.
        mMenu?.findItem(R.id.nav_add_member)?.isVisible = groupList.size >= 1
    }
}
