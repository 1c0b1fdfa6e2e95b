/*
 * Shows a vertical list of user rows in the RecyclerView with id rcv_member. onLoadData first
 * calls initRecyclerView, which builds a new list, adapter and layout manager and attaches them.
 * It then adds nine identical entries and refreshes the adapter. onViewCreated writes "MEMBER"
 * into the static SecondActivity.type, and the adapter's private-chat callback checks the static
 * SecondActivity.rdChatCvs.
 */
package ig.rightsledger.chatandroid.fragment.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ig.rightsledger.chatandroid.BaseFragment
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.second.SecondActivity
import ig.rightsledger.chatandroid.binder.adapter.UserListAdapter
import ig.rightsledger.chatandroid.databinding.FragmentMemberBinding
import ig.rightsledger.chatandroid.model.RecordUserListModel

class MemberFragment : BaseFragment(), UserListAdapter.UserListAdapterCallBack {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding : FragmentMemberBinding
    /**
     * Stays null until initRecyclerView runs, so the !! uses in onLoadData throw if that order is
     * broken.
     */
    private var memberAdapter : UserListAdapter? = null
    private var memberList : ArrayList<RecordUserListModel>? = null
    private var layoutManager : LinearLayoutManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

//-------------------------- init data binding --------------------------//

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_member, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is a static field shared with SecondActivity, so whichever fragment sets it last
        // decides the value any later reader sees.
        SecondActivity.type = "MEMBER"
    }

    override fun onLoadData() {
        //----------------- member list code segment -----------------//
        initRecyclerView()

        // Nine identical entries are appended to memberList, the list that was handed to the
        // adapter just before.
        memberList!!.add(RecordUserListModel(firstname = "Steve",lastname = "jobs"))
        memberList!!.add(RecordUserListModel(firstname = "Steve",lastname = "jobs"))
        memberList!!.add(RecordUserListModel(firstname = "Steve",lastname = "jobs"))
        memberList!!.add(RecordUserListModel(firstname = "Steve",lastname = "jobs"))
        memberList!!.add(RecordUserListModel(firstname = "Steve",lastname = "jobs"))
        memberList!!.add(RecordUserListModel(firstname = "Steve",lastname = "jobs"))
        memberList!!.add(RecordUserListModel(firstname = "Steve",lastname = "jobs"))
        memberList!!.add(RecordUserListModel(firstname = "Steve",lastname = "jobs"))
        memberList!!.add(RecordUserListModel(firstname = "Steve",lastname = "jobs"))

        // A full refresh is needed because the entries were added after the adapter was attached.
        memberAdapter!!.notifyDataSetChanged()
    }

    private fun initRecyclerView() {
        // Each call makes a fresh list, adapter and layout manager, so running onLoadData again
        // replaces the earlier rows instead of appending to them.
        layoutManager = LinearLayoutManager(context)
        memberList = ArrayList()
        memberAdapter = UserListAdapter(context!!,memberList!!,"MEMBER", this)
        // requireView throws IllegalStateException when no view exists yet or after it has been
        // destroyed.
        requireView().findViewById<RecyclerView>(R.id.rcv_member).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rcv_member).adapter = memberAdapter
    }


    //-------------------------- user list adapter callback --------------------------//
    override fun onCreatePrivateChat(position: Int, item: RecordUserListModel) {
        // Both position and item are ignored; this throws NullPointerException when
        // SecondActivity.rdChatCvs is null.
        SecondActivity.rdChatCvs!!.isChecked = true
    }
}
