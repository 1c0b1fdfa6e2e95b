/*
 * Lets the user name a new group whose members arrive in the hosting activity's intent, lists
 * those members, and sends a create request from the options menu. The fragment is its own text
 * watcher and create callback. Typing shows or hides the create item. Tapping it collects the
 * members' user ids and the trimmed name into CreateGroupModel. A success reply with status 1
 * opens ChatCVSActivity for the new room and resets two shared fields on CreateGroupFragment.
 * groupNameList is filled in onLoadData and read again when the create item is tapped.
 */
package ig.rightsledger.chatandroid.fragment.group_name

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import ig.rightsledger.chatandroid.BaseFragment
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.binder.adapter.UserListAdapter
import ig.rightsledger.chatandroid.databinding.FragmentGroupNameBinding
import ig.rightsledger.chatandroid.fragment.create_group.CreateGroupFragment
import ig.rightsledger.chatandroid.model.CreateGroupModel
import ig.rightsledger.chatandroid.model.CreateGroupResponse
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.model.RecordUserListModel

import kotlinx.android.synthetic.main.fragment_group_name.*

class GroupNameFragment : BaseFragment(), UserListAdapter.UserListAdapterCallBack, CreateGroupModel.CreateGroupRequestCallBack, TextWatcher {

    // Inflated in onCreateView. Its root is the view handed back to the framework.
    private lateinit var mBinding : FragmentGroupNameBinding
    lateinit var mMenu : Menu
    // Stays null until onCreateOptionsMenu runs. It is hidden there and then toggled by text
    // changes.
    private var btnCreate : MenuItem? = null
    // Read from the activity intent in onLoadData. The same list backs the adapter and supplies
    // the user ids sent on create.
    private var groupNameList : ArrayList<RecordUserListModel>? = null
    private lateinit var layoutGroupNameManager : LinearLayoutManager
    private lateinit var groupNameAdapter: UserListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_group_name, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Options menu must be enabled so onCreateOptionsMenu runs and sets btnCreate, which
        // onTextChanged updates once it is set.
        setHasOptionsMenu(true)
        ed_name_group.addTextChangedListener(this)
    }

    override fun onLoadData() {
        // The intent must carry a bundle under "BUNDLE_GROUP" holding a parcelable list under
        // "GROUP_LIST". If the list is absent, the !! in the adapter setup below throws.
        groupNameList = activity!!.intent.getBundleExtra("BUNDLE_GROUP").getParcelableArrayList("GROUP_LIST")

        layoutGroupNameManager = LinearLayoutManager(context)
        // This fragment is passed as the adapter's callback, with "GROUP_NAME" as the adapter's
        // mode string.
        groupNameAdapter = UserListAdapter(context!!, groupNameList!!, "GROUP_NAME", this)
        rcv_group_name.setHasFixedSize(true)
        rcv_group_name.layoutManager = layoutGroupNameManager
        rcv_group_name.adapter = groupNameAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_group_name, menu)
        mMenu = menu
        btnCreate = mMenu.findItem(R.id.nav_create_group)
        // Starts hidden, so the create action appears only after the user types a name.
        btnCreate!!.isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.nav_create_group -> {
                // Ids follow the list's order, one per member, so three members give three ids.
                // Duplicates are kept as they are.
                val mListUserId = arrayListOf<String>()
                for (i in groupNameList!!) {
                    mListUserId.add(i.userId)
                }
                // The reply comes back through onCreateGroupResponseSuccess or
                // onCreateGroupResponseError on this fragment. The name is trimmed the same way as
                // in the visibility check, so spaces around it are never sent.
                CreateGroupModel().onCreateGroup(this,
                                                 mToken,
                                                 mListUserId,
                                                 ed_name_group.text.trim().toString(),
                                                 "www.cover.png",
                                                 mOwnerId)
                return true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Text that is not blank shows the button, since the name sent on create is trimmed.
        // Restored text can arrive before the menu exists.
        btnCreate?.isVisible = s.toString().trim() != ""
    }

    override fun onCreateGroupResponseSuccess(createGroupResponse: CreateGroupResponse) {
        Log.d("CreateGroup", "success $createGroupResponse")
        // Only status 1 counts as created. Any other status is logged above and nothing else
        // happens, so the user stays on this screen.
        if (createGroupResponse.status == 1) {
            val i = Intent(context, ChatCVSActivity::class.java)
            i.apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK }
            // The room id is taken from payload.activity, not from payload itself. It becomes the
            // history record's _id, which the conversation receives under "CHAT".
            val roomId = createGroupResponse.payload.activity.room_id
            val name = createGroupResponse.payload.name
            val cover = createGroupResponse.payload.cover
            val privacy = createGroupResponse.payload.privacy
            i.putExtra("CHAT", RecordChatHistory(_id = roomId, privacy = privacy, name = name, cover = cover))
            startActivity(i)
            // These are set only after a successful create.
            CreateGroupFragment.memberId = ""
            CreateGroupFragment.groupListCount = 1
        }
    }

    // Failures are only logged. The create item stays visible, so the user can tap it again.
    override fun onCreateGroupResponseError(errorMessage : Throwable) {
        Log.d("CreateGroup", "error ${errorMessage.message}")
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

}
