/*
 * Lets the user pick friends from a fetched user list and passes the picks to a group-naming
 * screen. onViewCreated sets up the horizontal strip of selected members and reads an optional
 * member and room from the host activity's intent. onLoadData builds the vertical friend list and
 * queries it through UserlistModel, whose success callback fills that list. Ticking or unticking a
 * friend routes through onCheckCreateGroup, which edits groupList and toggles the menu item that
 * opens GroupNameActivity.
 */
package ig.rightsledger.chatandroid.fragment.create_group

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
import com.tuonbondol.networkutil.isNetworkConnected
import ig.rightsledger.chatandroid.BaseFragment
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.groupname.GroupNameActivity
import ig.rightsledger.chatandroid.binder.adapter.CreateGroupAdapter
import ig.rightsledger.chatandroid.binder.adapter.UserListAdapter
import ig.rightsledger.chatandroid.databinding.FragmentCreateGroupBinding
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.model.MemberGroupListModel
import ig.rightsledger.chatandroid.model.RecordUserListModel
import ig.rightsledger.chatandroid.model.UserListResponse
import ig.rightsledger.chatandroid.model.UserlistModel
import kotlinx.android.synthetic.main.fragment_create_group.*
import org.jetbrains.anko.toast

class CreateGroupFragment : BaseFragment(), UserListAdapter.UserListAdapterCallBack
    , CreateGroupAdapter.CreateGroupAdapterCallBack, UserlistModel.UserlistRequestCallBack {

    // These lists, adapters and ids belong to the class rather than to an instance, so every
    // instance shares them; onViewCreated and onLoadData replace the lists each time.
    companion object {
        var groupList: ArrayList<RecordUserListModel>? = null
        var userList: ArrayList<RecordUserListModel>? = null
        var userListAdapter: UserListAdapter? = null
        var memberId: String? = ""
        var groupListCount: Int? = 1
        var groupListAdapter: CreateGroupAdapter? = null
        var room_id: String = ""
    }

    private var layoutUserListManager: LinearLayoutManager? = null
    private var layoutGroupManager: LinearLayoutManager? = null
    private var mBinding: FragmentCreateGroupBinding? = null
    lateinit var mMenu: Menu


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_group, container, false)
        return mBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerViewGroup()
        setHasOptionsMenu(true)
        MainActivity.setTypeBack(1)

        // The activity must still be attached here or the !! throws; a missing "member" extra
        // leaves memberId null and room_id unchanged.
        val member: MemberGroupListModel? = activity!!.intent.getParcelableExtra("member")
        memberId = member?._id
        if (member != null) {

            // A null or empty room_id keeps whatever room_id a previous instance stored.
            if(member.room_id != null && !member.room_id.isEmpty()) {
                room_id = member.room_id
            }
        }
    }

    override fun onLoadData() {


        // A fresh list on each load keeps earlier results from piling up; the adapter holds this
        // same list, so later addAll calls show after a notify.
        userList = ArrayList()
        userListAdapter = UserListAdapter(context!!, userList!!, "CREATE_GROUP",this)

        layoutUserListManager = LinearLayoutManager(context)
        rcv_user_list.setHasFixedSize(true)
        rcv_user_list.layoutManager = layoutUserListManager!!
        rcv_user_list.adapter = userListAdapter!!

        getFriendList()



    }

    private fun getFriendList() {
        // When offline, no request is sent and no loading indicator appears, only the alert.
        if (isNetworkConnected(context!!)) {
            showLoading(context!!)

            val model = UserlistModel()
            model.onQueryUserList(this, mToken, mOwnerId)
        } else {
            onAlertError("no internet cnn")
        }
    }

    override fun onUserlistResponseSuccess(userListResponse: UserListResponse) {
        hideLoading()
        Log.d("xxx", userListResponse.toString())

        // Any status other than 1 leaves the list empty without a message, though loading is still
        // hidden.
        if (userListResponse.status == 1) {
            userList!!.addAll(userListResponse.data.records)
            userListAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onUserlistResponseError(errorMessage: Throwable) {
        hideLoading()
        onAlertError(errorMessage.message ?: "Error")
    }

    private fun initRecyclerViewGroup() {
        // Horizontal, so chosen members line up in one scrolling row.
        layoutGroupManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        groupList = ArrayList()
        groupListAdapter = CreateGroupAdapter(context!!, groupList!!, this)


        rcv_create_group.setHasFixedSize(true)
        rcv_create_group.layoutManager = layoutGroupManager
        rcv_create_group.adapter = groupListAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_create_group, menu)
        mMenu = menu
        val item = mMenu.findItem(R.id.nav_create_group)
        // Hidden at first; onCheckCreateGroup shows it once enough friends are ticked.
        item.isVisible = false
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var next = true

        when (item.itemId) {
            R.id.nav_create_group -> {
                // With one friend ticked the item is hidden anyway, so this branch and the size
                // check below only matter if the item is triggered some other way.
                if (groupList!!.isEmpty())
                    context!!.toast("select friend")
                else {
                    // A single selected friend does not make a group
                    if (groupList!!.size != 1) {
                        val bundle = Bundle()
                        // GroupNameActivity has to read the list from the "BUNDLE_GROUP" bundle
                        // under "GROUP_LIST".
                        bundle.putParcelableArrayList("GROUP_LIST", groupList)
                        val intent = Intent(context, GroupNameActivity::class.java)
                        intent.putExtra("BUNDLE_GROUP", bundle)
                        startActivity(intent)
                    }
                }

            }
            else -> {
                // Items other than ours go to the default handling so its result is returned.
                next = super.onOptionsItemSelected(item)
            }
        }
        return next
    }


    override fun onCancelUser(position: Int, item: RecordUserListModel) {
    }

    // Relies on onCreateOptionsMenu having run first, because mMenu is lateinit and reading it
    // earlier throws.
    override fun onCheckCreateGroup(position: Int, item: RecordUserListModel, isChecked: Boolean) {

        if (isChecked) {
            // Appending means only the last slot changes; ticking a third friend inserts and
            // scrolls to index 2.
            groupList!!.add(item)
            groupListAdapter!!.notifyItemInserted(groupList!!.size - 1)
            layoutGroupManager!!.scrollToPosition(groupList!!.size - 1)
        } else {
            // Removes the first element equal to item; its old position is not known here, so the
            // whole strip is refreshed.
            groupList!!.remove(item)
            groupListAdapter!!.notifyDataSetChanged()
            layoutGroupManager!!.scrollToPosition(0)
        }

        // The next button is only shown once at least two friends are selected
        val item = mMenu.findItem(R.id.nav_create_group)
        item.isVisible = groupList!!.size >= 2
    }

}
