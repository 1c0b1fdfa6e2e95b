/*
 * Lists a group's members and opens a member's info screen on tap. Each onResume empties the
 * shared list in the companion and calls loadData, which shows a loader and requests the members
 * of the room in UserGroupInfoActivity.room_id. The success callback turns each record into a
 * MemberGroupViewModel row, and both callbacks hide the loader. onCreate wires the RecyclerView to
 * that list, to a single-layout binder and to this activity as click handler.
 */
package ig.rightsledger.chatandroid.activity.group_member

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ig.rightsledger.chatandroid.BR
import ig.rightsledger.chatandroid.BaseActivity
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.group_to_user_info.GroupToUserInfoActivity
import ig.rightsledger.chatandroid.activity.user_group_info.UserGroupInfoActivity
import ig.rightsledger.chatandroid.bind.binder.CompositeItemBinder
import ig.rightsledger.chatandroid.bind.binding.RecyclerViewBindings
import ig.rightsledger.chatandroid.bind.listener.ClickHandler
import ig.rightsledger.chatandroid.binder.MemberGroupDataBinder
import ig.rightsledger.chatandroid.databinding.ActivityGroupMemberBinding
import ig.rightsledger.chatandroid.fragment.member_group.ItemMemberGroupViewModel
import ig.rightsledger.chatandroid.fragment.member_group.MemberGroupViewModel
import ig.rightsledger.chatandroid.model.GroupMemberResponse
import ig.rightsledger.chatandroid.model.MemberGroupListModel
import ig.rightsledger.chatandroid.model.MemberGroupModel
import kotlinx.android.synthetic.main.activity_group_member.*

class GroupMemberActivity : BaseActivity(), MemberGroupModel.MemberGroupCallBack,
    ClickHandler<MemberGroupViewModel> {

    private lateinit var mBinding: ActivityGroupMemberBinding

    // Binds each MemberGroupViewModel to the item_member_group layout through the memberGroupItem
    // binding variable.
    private val itemBinder = CompositeItemBinder<MemberGroupViewModel>(
        MemberGroupDataBinder(
            BR.memberGroupItem, R.layout
                .item_member_group
        )
    )

    override fun onClick(viewModel: MemberGroupViewModel, v: View) {
        // Copies the seven fields in constructor order, so the display name built in
        // onMemberGroupResponseSuccess travels in the username slot.
        val newModel = MemberGroupListModel(
            viewModel.memberGroupListModel._id,
            viewModel.memberGroupListModel.username,
            viewModel.memberGroupListModel.firstName,
            viewModel.memberGroupListModel.lastName,
            viewModel.memberGroupListModel.profilePic,
            viewModel.memberGroupListModel.role,
            viewModel.memberGroupListModel.room_id
        )
        // Tapping the entry whose id equals mOwnerId does nothing. Any other member opens
        // GroupToUserInfoActivity with the copy under "member_group_info".
        if (viewModel.memberGroupListModel._id != mOwnerId){
            startActivity(Intent(this,GroupToUserInfoActivity::class.java).putExtra("member_group_info",newModel))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_group_member)
        setSupportActionBar(group_member_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        supportActionBar?.setTitle(R.string.group_members)
        // The list must exist before the RecyclerView bindings below, and before onResume uses it;
        // onResume always follows onCreate.
        mModels = ItemMemberGroupViewModel()
        RecyclerViewBindings.setItems(rcv_member_group_gm, mModels!!.items)
        RecyclerViewBindings.setItemViewBinder(rcv_member_group_gm, itemBinder)
        RecyclerViewBindings.setHandler(rcv_member_group_gm, this)
        val linear = LinearLayoutManager(this)
        linear.orientation = RecyclerView.VERTICAL
        rcv_member_group_gm.layoutManager = linear

    }

    private fun loadData() {
        showLoading()
        val mMemberGroupModel = MemberGroupModel()
        // room_id must already be set by UserGroupInfoActivity; results come back through the
        // callback methods below.
        mMemberGroupModel.memberGroupRequest(this@GroupMemberActivity,mToken, UserGroupInfoActivity.room_id!!,mOwnerId)
    }

    override fun onMemberGroupResponseSuccess(groupMemberResponse : GroupMemberResponse) {
        Log.d("xxx", "groupMemberResponse : $groupMemberResponse")

        hideLoading()
        // Only status 1 adds rows; any other status leaves the list empty with the loader hidden.
        if (groupMemberResponse.status == 1) {

            for (result in groupMemberResponse.payload.records){

                // Prefers a non-empty nickname and otherwise joins first and last names: a null
                // nickname with "Ann" and "Lee" gives "Ann Lee".
                val name = if (result.nickname.isNullOrEmpty()){
                    "${result.firstname} ${result.lastname}"
                }else{
                    result.nickname
                }

                val groupModel = MemberGroupListModel(result._id, name,
                    result.firstname, result.lastname, result.profilePic,result.role,result.roomID)
                mModels!!.addItem(MemberGroupViewModel(this, groupModel))
            }

        }
    }

    override fun onMemberGroupResponseError(errorMessage: Throwable) {
        // A failure only hides the loader and prints the message, so the list stays as onResume
        // cleared it.
        hideLoading()
        println(errorMessage.localizedMessage)
    }

    override fun onResume() {
        super.onResume()
        // Clearing before reloading keeps rows from piling up each time the screen comes back to
        // the front.
        mModels!!.removeAll()
        loadData()
    }

    companion object {
        /**
         * Kept in the companion, so one list is shared by every instance of this activity and can
         * be reached from other classes.
         */
        var mModels: ItemMemberGroupViewModel? = null
    }



}
