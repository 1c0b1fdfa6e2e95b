/*
 * Shows a chat room's attachment records in a list. onCreateView inflates the layout through data
 * binding, and onViewCreated builds an empty list that it hands to AttachmentAdapter. onLoadData
 * reads ROOM_ID from the hosting activity's intent and asks MediaModel for "attachment" media,
 * with this fragment as the callback. A success with status 1 appends the records and refreshes
 * the adapter, while any other status shows the not-found text. initRecyclerView must run before a
 * success callback arrives, because that callback dereferences the list and adapter with !!.
 */
package ig.rightsledger.chatandroid.fragment.file

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ig.rightsledger.chatandroid.BaseFragment
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.binder.adapter.AttachmentAdapter
import ig.rightsledger.chatandroid.databinding.FragmentFileBinding
import ig.rightsledger.chatandroid.model.MediaModel
import ig.rightsledger.chatandroid.model.MediaResponse
import ig.rightsledger.chatandroid.model.RecordMedia

class FileFragment: BaseFragment(),
    AttachmentAdapter.AttachmentAdapterCallBack,
    MediaModel.MediaRequestCallBack {

    private lateinit var mBinding: FragmentFileBinding
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Passed to AttachmentAdapter in initRecyclerView. Results are later appended here and
     * followed by notifyDataSetChanged, so the adapter is never rebuilt.
     */
    private var attachList: ArrayList<RecordMedia>? = null
    private var attachAdapter: AttachmentAdapter? = null



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_file, container,false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    override fun onLoadData() {
        // activity!! throws if the fragment is not attached. If the intent has no ROOM_ID,
        // getStringExtra returns null, and that null is passed straight to the query.
        val roomId = activity!!.intent.getStringExtra("ROOM_ID")
        MediaModel()
            .onQueryMedia(this,mToken,"attachment",mOwnerId,roomId)
    }

    private fun initRecyclerView() {
        attachList = arrayListOf()
        layoutManager = LinearLayoutManager(context)
        attachAdapter = AttachmentAdapter(context!!,attachList!!,"",this)
        requireView().findViewById<RecyclerView>(R.id.rcv_attach).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rcv_attach).adapter = attachAdapter
    }

    override fun onAttachResponseSuccess(mediaResponse: MediaResponse) {
        Log.d("AttachResponse","success $mediaResponse")
        // Status 1 counts as success. Records are appended rather than replacing the old ones, so
        // a second load adds to the rows already shown.
        if(mediaResponse.status == 1) {
            requireView().findViewById<TextView>(R.id.tv_attach_fount).visibility = View.GONE
            attachList!!.addAll(mediaResponse.payload.records)
            attachAdapter!!.notifyDataSetChanged()
        } else {
            requireView().findViewById<TextView>(R.id.tv_attach_fount).visibility = View.VISIBLE
        }
    }

    /**
     * Errors are only logged. The list and the not-found text keep whatever state they had.
     */
    override fun onMediaResponseError(errorMessage: Throwable) {
        Log.d("AttachResponse","error ${errorMessage.message}")
    }


}
