/*
 * Lists the members of the chat room in SecondActivity.cvs_room_id and lets the user open another
 * member's info screen or leave the room. onViewCreated puts a new ItemMemberGroupViewModel in the
 * static mModels and binds its items, the item binder and this fragment as click handler to
 * rcv_member_group. loadData sends the member request, and the success callback turns each record
 * into a MemberGroupViewModel appended to mModels. The static assignRole drives reloading:
 * onResume clears and reloads when it is 1, and a successful load sets it back to 0. Leaving asks
 * for confirmation, sends a request, and on success opens MainActivity and finishes the host
 * activity.
 */
package ig.rightsledger.chatandroid.fragment.member_group

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ig.rightsledger.chatandroid.BR
import ig.rightsledger.chatandroid.BaseFragment
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.second.SecondActivity
import ig.rightsledger.chatandroid.bind.binder.CompositeItemBinder
import ig.rightsledger.chatandroid.bind.binding.RecyclerViewBindings
import ig.rightsledger.chatandroid.bind.listener.ClickHandler
import ig.rightsledger.chatandroid.binder.MemberGroupDataBinder
import ig.rightsledger.chatandroid.databinding.FragmentMemberGroupBinding
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.model.GroupMemberResponse
import ig.rightsledger.chatandroid.model.LeaveGroupModel
import ig.rightsledger.chatandroid.model.LeaveGroupResponse
import ig.rightsledger.chatandroid.model.MemberGroupListModel
import ig.rightsledger.chatandroid.model.MemberGroupModel

import org.jetbrains.anko.alert

class MemberGroupFragment : BaseFragment(), MemberGroupModel.MemberGroupCallBack, LeaveGroupModel.LeaveGroupCallBack, ClickHandler<MemberGroupViewModel> {

    /**
     * These fields are static, so they outlive any single fragment instance; mModels is replaced
     * each time onViewCreated runs.
     */
    companion object {
        var mModels : ItemMemberGroupViewModel? = null
        var assignRole: Int? = 0
        /**
         * Set to 1 only when another member's info screen is opened from onClick.
         */
        var memberGroupInfoType: Int? = 0
    }

    //-------------------------- data binder-------------------------------//
    private val itemBinder = CompositeItemBinder(
        MemberGroupDataBinder(BR.memberGroupItem, R.layout.item_member_group))

    private lateinit var mBinding : FragmentMemberGroupBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate<FragmentMemberGroupBinding>(inflater, R.layout.fragment_member_group, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mModels = ItemMemberGroupViewModel()

        RecyclerViewBindings.setItems(requireView().findViewById<RecyclerView>(R.id.rcv_member_group), mModels!!.getItems())
        RecyclerViewBindings.setItemViewBinder(requireView().findViewById<RecyclerView>(R.id.rcv_member_group), itemBinder)
        // With this fragment set as handler, row taps arrive in onClick.
        RecyclerViewBindings.setHandler(requireView().findViewById<RecyclerView>(R.id.rcv_member_group), this)

        val manager = LinearLayoutManager(context)
        // LinearLayoutManager is vertical by default, so this line only states the orientation
        // explicitly.
        manager.orientation = LinearLayout.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rcv_member_group).layoutManager = manager

        requireView().findViewById<LinearLayout>(R.id.leave_group).setOnClickListener {
            // leaveGroup runs only from the positive button; the negative button just closes the
            // dialog.
            context!!.alert ("This conversation will be archived, and you won't get any new messages."){
                title = "Leave Chat?"
                positiveButton(android.R.string.yes) {leaveGroup()}
                negativeButton(android.R.string.no) {}
            }.show()
        }
    }

    override fun onResume() {
        super.onResume()
        if (assignRole == 1) {
            // The rows are cleared first because the success callback appends rows, and reloading
            // without clearing would duplicate them; no loading indicator is shown on this path.
            mModels!!.removeAll()
            loadData()
        }
    }

    override fun onLoadData() {
        // The loading indicator is hidden by any response or error.
        showLoading(context!!)
        loadData()
    }

    private fun loadData(){
        val memberGroup = MemberGroupModel()
        // mToken and mOwnerId come from BaseFragment; the !! throws NullPointerException when no
        // room id is set. The result arrives through the two onMemberGroupResponse callbacks.
        memberGroup.memberGroupRequest(this,mToken, SecondActivity.cvs_room_id!!, mOwnerId)
    }

    override fun onMemberGroupResponseSuccess(groupMemberResponse: GroupMemberResponse) {
        val status = groupMemberResponse.status
        hideLoading()
        // Any other status hides the loading indicator but adds no rows, shows no error and leaves
        // assignRole unchanged.
        if (status == 1) {
            assignRole = 0
            groupMemberResponse.payload.records.forEach {
                // When the nickname is null or empty it falls back to first and last name joined
                // by a space, so firstname "A" and lastname "B" give "A B".
                val nickname = if (it.nickname != null && it.nickname != ""){
                    it.nickname
                } else {
                    it.firstname + (" " + it.lastname)
                }
                // The chosen display name goes into the second field, which onClick later reads
                // back as username.
                val item = MemberGroupListModel(it._id, nickname, it.firstname, it.lastname, it.profilePic, it.role)
                mModels!!.addItem(MemberGroupViewModel(context!!, item))
            }
        }
    }

    override fun onMemberGroupResponseError(errorMessage: Throwable) {
        println(errorMessage.localizedMessage)
        hideLoading()
        // message can be null, in which case the alert shows "Error".
        onAlertError(errorMessage.message ?: "Error")
    }

    override fun onClick(viewModel: MemberGroupViewModel, v: View) {
        // Sent as a Parcelable extra, as MemberGroupListModel implements Parcelable.
        val memberGroupInfo = MemberGroupListModel(
            viewModel.memberGroupListModel._id,
            viewModel.memberGroupListModel.username,
            viewModel.memberGroupListModel.firstName,
            viewModel.memberGroupListModel.lastName,
            viewModel.memberGroupListModel.profilePic,
            viewModel.memberGroupListModel.role
        )
        // Tapping your own row does nothing; only other members open the info screen.
        if (viewModel.memberGroupListModel._id != mOwnerId) {
            memberGroupInfoType = 1
            startActivity(Intent(context, SecondActivity::class.java)
                .putExtra("SECOND_TYPE", "MEMBER_GROUP_INFO")
                .putExtra("member_group_info", memberGroupInfo)
            )
        }
    }

    private fun leaveGroup() {
        val leaveGroup = LeaveGroupModel()
        // Unlike onLoadData, no loading indicator is shown here, and the response goes to the
        // onLeaveGroupResponse callbacks.
        leaveGroup.leaveGroupRequest(this, mToken, SecondActivity.cvs_room_id!!, mOwnerId)
    }

    //---------------------------- leave group callback ----------------------------//
    override fun onLeaveGroupResponseSuccess(leaveMemberResponse: LeaveGroupResponse) {
        val status = leaveMemberResponse.status
        // Any status other than 1 leaves the user on this screen with no message.
        if (status == 1){
            // MainActivity is started before its activity is finished, so the user lands on the
            // main screen after leaving.
            startActivity(Intent(context!!, MainActivity::class.java))
            activity!!.finish()
        }
    }

    override fun onLeaveGroupResponseError(errorMessage: Throwable) {
        println(errorMessage.localizedMessage)
        onAlertError(errorMessage.message ?: "Error")
    }
}
