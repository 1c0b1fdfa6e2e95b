/*
 * Shows a chat room's shared media in a three-column grid and opens a slideshow when an item is
 * tapped. onViewCreated builds the grid around an empty list that the fragment and MediaAdapter
 * share. onLoadData asks MediaModel for the room's media, passing this fragment as the callback. A
 * successful reply appends records to that same list and refreshes the adapter. The reply handler
 * and the click handler both rely on initRecyclerView having created mediaList first.
 */
package ig.rightsledger.chatandroid.fragment.photo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ig.rightsledger.chatandroid.BaseFragment
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.binder.adapter.MediaAdapter
import ig.rightsledger.chatandroid.databinding.FragmentPhotoBinding
import ig.rightsledger.chatandroid.fragment.image_slider.SlideshowDialogFragment
import ig.rightsledger.chatandroid.model.MediaModel
import ig.rightsledger.chatandroid.model.MediaResponse
import ig.rightsledger.chatandroid.model.RecordMedia

class PhotoFragment : BaseFragment(), MediaAdapter.MediaAdapterCallBack, MediaModel.MediaRequestCallBack {


    private lateinit var mBinding: FragmentPhotoBinding
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var mediaAdapter: MediaAdapter
    /**
     * The adapter receives this list instance, not a copy, so appending here and notifying the
     * adapter is how the grid grows. The whole list is also sent to the slideshow as the "images"
     * argument.
     */
    private lateinit var mediaList: ArrayList<RecordMedia>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_photo, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    override fun onLoadData() {
        // The room id comes from the hosting activity's launch intent under "ROOM_ID", and a
        // missing extra makes the !! below throw.
        val roomId = activity!!.intent.getStringExtra("ROOM_ID")
        val mediaRequest = MediaModel()
        mediaRequest.onQueryMedia(this, mToken, "media", mOwnerId, roomId!!)
    }

    private fun initRecyclerView() {
        mediaList = ArrayList()
        // The second argument sets three cells per row.
        layoutManager = GridLayoutManager(context, 3)
        // The adapter gets the shared list, and this fragment receives its onClick callbacks.
        mediaAdapter = MediaAdapter(context!!, mediaList, "", this)

        requireView().findViewById<RecyclerView>(R.id.rcv_media).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rcv_media).adapter = mediaAdapter
    }

    override fun onMediaResponseSuccess(mediaResponse: MediaResponse) {
        Log.d("xxx", "" + mediaResponse.toString())
        // The reply is dropped when the user has already left and the view is gone.
        view ?: return

        // Status 1 hides the empty-state label and appends the records to whatever the list
        // already holds. Any other status shows the label and leaves the grid unchanged.
        if (mediaResponse.status == 1) {
            requireView().findViewById<TextView>(R.id.tv_photo_fount).visibility = View.GONE
            mediaList.addAll(mediaResponse.payload.records)
            mediaAdapter.notifyDataSetChanged()
        } else {
            requireView().findViewById<TextView>(R.id.tv_photo_fount).visibility = View.VISIBLE
        }
    }

    /**
     * Errors are only logged, so the grid keeps its previous contents and the empty-state label is
     * left as it was.
     */
    override fun onMediaResponseError(errorMessage: Throwable) {
        Log.d("xxx", "" + errorMessage.message)
    }

    /**
     * Opens the slideshow at the tapped index. For example, position 4 starts on the fifth item of
     * mediaList, and the full serializable list lets the dialog page through every item.
     */
    override fun onClick(position: Int) {
        val bundle = Bundle()
        bundle.putSerializable("images", mediaList)
        bundle.putInt("position", position)

        // The !! throws if the fragment is no longer attached to a fragment manager.
        val transaction = fragmentManager!!.beginTransaction()
        val newFragment = SlideshowDialogFragment()
        newFragment.arguments = bundle
        newFragment.show(transaction, "slideshow")
    }


}
