/*
 * Contact list screen. onLoadData sets up a vertical list backed by userList, then asks
 * UserlistModel for the users belonging to this owner. The response callback appends the returned
 * records and refreshes the adapter, and both callbacks hide the loading indicator.
 */
package ig.rightsledger.chatandroid.fragment.contact

import android.os.Bundle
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
import ig.rightsledger.chatandroid.binder.adapter.UserListAdapter
import ig.rightsledger.chatandroid.databinding.FragmentContactBinding
import ig.rightsledger.chatandroid.model.RecordUserListModel
import ig.rightsledger.chatandroid.model.UserListResponse
import ig.rightsledger.chatandroid.model.UserlistModel

class ContactFragment : BaseFragment(), UserListAdapter.UserListAdapterCallBack,
    UserlistModel.UserlistRequestCallBack {

    private lateinit var mBinding: FragmentContactBinding
    /**
     * A single list instance for the fragment's whole life. Each load clears it and hands it to a
     * new adapter, so the adapter and the response callback always share it.
     */
    private val userList = ArrayList<RecordUserListModel>()
    private var mUserListAdapter: UserListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact, container, false)
        return mBinding.root
    }

    override fun onLoadData() {
        // Clearing first stops records from an earlier load from appearing twice.
        userList.clear()
        mUserListAdapter = UserListAdapter(context!!, userList, "USER_LIST", this)
        requireView().findViewById<RecyclerView>(R.id.rcv_contact).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = mUserListAdapter
        }
        // Offline, no query is sent, an alert is shown and the list stays empty.
        if (context!!.isNetworkConnected()) {
            showLoading(context!!)
            UserlistModel().onQueryUserList(this, mToken, mOwnerId)
        } else onAlertError("no internet cnn")
    }

    override fun onUserlistResponseSuccess(userListResponse: UserListResponse) {
        hideLoading()
        // Only status 1 adds rows. Records are read from the response's data field.
        if (userListResponse.status == 1) {
            userList.addAll(userListResponse.data.records)
            mUserListAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * An error is only logged, so the user sees the list stay empty with no alert.
     */
    override fun onUserlistResponseError(errorMessage: Throwable) {
        hideLoading()
        Log.d("Contact", "error ${errorMessage.message}")
    }
}
