/*
 * Lists voice records for a chat room in a RecyclerView. onViewCreated builds the list and its
 * adapter, onLoadData asks MediaModel for "voice" media using the room ID from the activity's
 * intent, and the reply comes back through onVoiceResponseSuccess or onMediaResponseError. The
 * success handler force-unwraps voiceList and voiceAdapter, so initRecyclerView has to run before
 * a reply is handled.
 */
package ig.rightsledger.chatandroid.fragment.video

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ig.rightsledger.chatandroid.BaseFragment
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.binder.adapter.AttachmentAdapter
import ig.rightsledger.chatandroid.model.MediaModel
import ig.rightsledger.chatandroid.model.MediaResponse
import ig.rightsledger.chatandroid.model.RecordMedia

class VoiceFragment : BaseFragment(), AttachmentAdapter.AttachmentAdapterCallBack,
    MediaModel.MediaRequestCallBack {

    /**
     * The same list object is handed to the adapter, so rows appear by adding to this list and
     * then notifying the adapter.
     */
    private var voiceList: ArrayList<RecordMedia>? = null
    private var voiceAdapter: AttachmentAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_voice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    override fun onLoadData() {
        // activity!! throws if the fragment is not attached; a missing ROOM_ID extra is passed on
        // as null.
        val roomId = activity!!.intent.getStringExtra("ROOM_ID")
        val request = MediaModel()
        // mToken and mOwnerId are inherited from BaseFragment, and this fragment is the callback
        // that receives the result.
        request.onQueryMedia(
            this, token = mToken, "voice", user_id = mOwnerId,
            room_id = roomId
        )
    }

    private fun initRecyclerView() {
        voiceList = ArrayList()
        layoutManager = LinearLayoutManager(context)
        voiceAdapter = AttachmentAdapter(context!!, voiceList!!, "", this)

        requireView().findViewById<RecyclerView>(R.id.rcv_voice).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rcv_voice).adapter = voiceAdapter
    }

    override fun onVoiceResponseSuccess(mediaResponse: MediaResponse) {
        Log.d("VoiceResponse", "success $mediaResponse")
        // The reply is dropped when the user has already left and the view is gone.
        view ?: return

        // Status 1 counts as success; records are appended to those already shown, so each
        // successful load adds rows rather than replacing them.
        if (mediaResponse.status==1) {
            requireView().findViewById<TextView>(R.id.tv_voice_fount).visibility = View.GONE
            voiceList!!.addAll(mediaResponse.payload!!.records)
            voiceAdapter!!.notifyDataSetChanged()

        } else {
            // Any other status shows the empty-state text and leaves the existing rows in place.
            requireView().findViewById<TextView>(R.id.tv_voice_fount).visibility = View.VISIBLE
        }
    }

    /**
     * Errors are only logged; the empty-state text is left as it was.
     */
    override fun onMediaResponseError(errorMessage: Throwable) {
        Log.d("VoiceResponse", "error ${errorMessage.message}")
    }

}
