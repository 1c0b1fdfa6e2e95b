/*
 * Shows the owner's chat history in a swipe-to-refresh list and queries it again whenever the
 * socket reports a chat update. onLoadData builds the list and adapter, then ChatHistoryModel
 * queries with mToken and mOwnerId and answers through onChatHistoryResponseSuccess or
 * onChatHistoryResponseError. The adapter, layout manager and backing list live in the companion
 * object, so they are shared by every instance and replaced whenever initRecyclerView runs.
 * Pull-to-refresh and socket updates both call onClearList before querying again, and the success
 * handler appends the new records. A reply with message code 903 forces a logout that removes the
 * device token, clears the session, detaches the socket and restarts at the login screen.
 */
package ig.rightsledger.chatandroid.fragment.chats

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.pedant.SweetAlert.SweetAlertDialog

import ig.rightsledger.chatandroid.BaseFragment
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.activity.friend.FriendActivity
import ig.rightsledger.chatandroid.activity.login.LoginActivity
import ig.rightsledger.chatandroid.activity.search.SearchActivity
import ig.rightsledger.chatandroid.binder.adapter.ChatHistoryAdapter
import ig.rightsledger.chatandroid.databinding.FragmentChatHistoryBinding
import ig.rightsledger.chatandroid.helper.converter.Split
import ig.rightsledger.chatandroid.model.ChatHistoryModel
import ig.rightsledger.chatandroid.model.ChatHistoryResponse
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.model.RemoveDeviceToken
import ig.rightsledger.chatandroid.model.RemovedDeviceTokenResponse
import ig.rightsledger.chatandroid.socket.InterfaceCallBack
import ig.rightsledger.chatandroid.socket.SocketService
import ig.rightsledger.chatandroid.util.DeviceTokenPreference
import ig.rightsledger.chatandroid.util.UtilLibSessionMgr

/**
 * The fragment is itself the listener passed to the adapter, the history query, the socket service
 * and the device token removal, so all their results arrive through the overrides below.
 */
class ChatHistoryFragment : BaseFragment(), ChatHistoryAdapter.ChatHistoryAdapterCallBack, ChatHistoryModel.ChatHistoryRequestCallBack,
InterfaceCallBack.ConnectSocketCallBack,RemoveDeviceToken.RemoveDeviceTokenCallback {

    private lateinit var mBinding: FragmentChatHistoryBinding
    /**
     * Set in onViewCreated; the forced-logout path dereferences it with !!, so it must not run
     * before the view is created.
     */
    private var mSessionMgr: UtilLibSessionMgr? = null
    /**
     * Built with mToken in onViewCreated, where onSocketListener registers this fragment for the
     * socket callbacks.
     */
    private var mSocketService: SocketService? = null

    companion object {

        /**
         * Static so the socket and response callbacks can reach the current adapter; each call of
         * initRecyclerView overwrites it.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        var mChatHistoryAdapter: ChatHistoryAdapter? = null

        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        var layoutManager: LinearLayoutManager? = null

        /**
         * Filled only by onChatHistoryResponseSuccess and handed as a whole to SearchActivity by
         * onSearchClick.
         */
        @JvmStatic
        var mChatList: ArrayList<RecordChatHistory>? = null

    }

    override fun onLoginResponseSuccess(loginResponse: String) {
        Log.d("ChatHistory","onLoginResponseSuccess: $loginResponse")
    }

    /**
     * Requires onLoadData to have built the adapter first, since the adapter is dereferenced with
     * !!; if the fragment has no activity, nothing is cleared or reloaded.
     */
    override fun onUpdateChatResponseSuccess(updateChatResponse: String) {
        Log.d("xxx","Chat Update $updateChatResponse")
        activity?.runOnUiThread {
            mChatHistoryAdapter!!.onClearList()
            try {
                // The fresh records come back through onChatHistoryResponseSuccess, which also
                // stops the refresh spinner.
                ChatHistoryModel().onQueryChatHistory(this, mToken, mOwnerId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }






    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,): View {
         mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_chat_history,
            container,
            false
        )
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * setHasOptionsMenu must be called so that onCreateOptionsMenu is invoked and the write-chat
     * item appears.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        mSocketService = SocketService(mToken)
        mSocketService!!.onSocketListener(mOwnerId, this)
        mSessionMgr = UtilLibSessionMgr(context)
        Split().onSplitGroupName()
        // The spinner started by the pull is turned off only in the two response handlers, not
        // here.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_chat).setOnRefreshListener {
            mChatHistoryAdapter!!.onClearList()
            try {
                ChatHistoryModel().onQueryChatHistory(this, mToken, mOwnerId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }



    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_chat, menu)
    }


    private fun resizeImage(resId: Int, newWidth: Int, newHeight: Int): Drawable {
        val bitmap = BitmapFactory.decodeResource(resources, resId)
        val width = bitmap.width
        val height = bitmap.height
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // CREATE A MATRIX FOR THE MANIPULATION
        val matrix = Matrix()
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight)

        // "RECREATE" THE NEW BITMAP
        val resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        return BitmapDrawable(resizedBitmap)
    }


    /**
     * Only the write-chat item is handled here, opening FriendActivity; every other id goes to the
     * superclass.
     */
    @SuppressLint("NonConstantResourceId")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.nav_write_chat -> {
                startActivity(Intent(context, FriendActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    /**
     * The same list object is given to the adapter and stored in mChatList, which the success
     * handler later appends to before calling notifyDataSetChanged.
     */
    private fun initRecyclerView() {
        mChatList = ArrayList()
        layoutManager = LinearLayoutManager(context)
        mChatHistoryAdapter = ChatHistoryAdapter(requireContext(), mChatList!!, "CHAT", this)
        requireView().findViewById<RecyclerView>(R.id.rcv_chat).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rcv_chat).adapter = mChatHistoryAdapter
    }


    /**
     * initRecyclerView has to run before the query, because both response handlers use mChatList
     * and the adapter with !!; the loading indicator is hidden in those handlers.
     */
    override fun onLoadData() {
        initRecyclerView()
        showLoading(requireContext())
        try {
            ChatHistoryModel().onQueryChatHistory(this, mToken, mOwnerId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onChatHistoryResponseSuccess(chatHistoryResponse: ChatHistoryResponse) {
        Log.d("ChatHistoryResponse",  "chatHistoryResponse $chatHistoryResponse")
        // Hidden before the view check so the indicator is dismissed even when the reply is
        // dropped.
        hideLoading()
        // A reply that arrives after the view is gone is dropped.
        view ?: return
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_chat).isRefreshing = false

        // On success, an empty RecordChatHistory is placed ahead of the records, so a payload of 3
        // records adds 4 items to the list.
        if (chatHistoryResponse.status == 1) {
            mChatList!!.add(RecordChatHistory())
            mChatList!!.addAll(chatHistoryResponse.payload!!.records)
            mChatHistoryAdapter!!.notifyDataSetChanged()

        } else if (chatHistoryResponse.message!!.code == 903) {
            val sweetAlertDialog = SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
            sweetAlertDialog.titleText = "Token Expired"
            sweetAlertDialog.contentText =  "Please login again"
            sweetAlertDialog.confirmText = "OK"
            // The device token removal reads the access token and id from the session, so it has
            // to run before userInfo is set to null below.
            sweetAlertDialog.setConfirmClickListener {
                val deviceTokenPreference =DeviceTokenPreference()
                val  deviceToken =deviceTokenPreference.readDeviceToken(context!!)
                RemoveDeviceToken().removeDeviceToken(  mSessionMgr!!.userInfo.access_token!!,   mSessionMgr!!.userInfo._id!!,  deviceToken  ,this)
                mSessionMgr!!.userInfo = null
                mSessionMgr!!.setInfoDetails(null)
                // off detaches the listeners before disconnect, so no further socket callback
                // reaches this fragment.
                SocketService.socket!!.off()
                SocketService.socket!!.disconnect()
                val intent = Intent(context, LoginActivity::class.java)
                // CLEAR_TASK with NEW_TASK empties the back stack, so the login screen becomes the
                // only activity and back cannot return to the chats.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                it.dismissWithAnimation()
            }
            // The dialog cannot be dismissed without confirming, so the expired session always
            // leads to the logout.
            sweetAlertDialog.setCancelable(false)
            sweetAlertDialog.show()
        }
    }

    /**
     * Every failure, whatever its cause, is shown to the user as the no-internet-connection
     * message.
     */
    override fun onChatHistoryResponseError(errorMessage: Throwable) {
        hideLoading()
        view ?: return
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_chat).isRefreshing = false
        Log.d("ChatHistoryResponse",  "error " + errorMessage.message)
        onAlertError(resources.getString(R.string.no_internet_connection))
    }

    override fun onItemChatHistoryClick(position: Int, item: RecordChatHistory) {
        // RecordChatHistory is passed whole under the CHAT key; it is Parcelable, as the
        // array-list extra in onSearchClick requires.
        startActivity(Intent(context, ChatCVSActivity::class.java).putExtra("CHAT", item))
        Log.d("showmainchat","Hello")
    }

    override fun onSearchClick() {
        val bundle = Bundle()
        // The whole list goes to SearchActivity, including the empty entry added ahead of the
        // records.
        bundle.putParcelableArrayList("USER_LIST", mChatList)
        startActivity(Intent(context, SearchActivity::class.java).putExtra("BUNDLE_USER_LIST", bundle))
    }


    override fun onConnectSocketError(connectSocketError: String) {
    }

    override fun onConnectSocketSuccess(connectSocket: String) {
    }

    /**
     * Neither outcome of the device token removal changes any state here.
     */
    override fun onRemoveDeviceTokenSuccess(removeDeviceTokenResponse: RemovedDeviceTokenResponse) {

    }

    override fun onRemoveDeviceTokenError(error: Throwable) {
    }
}
