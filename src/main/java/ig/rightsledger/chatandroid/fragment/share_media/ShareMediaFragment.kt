/*
 * Shows a tabbed pager of three child fragments titled Media, Attachment and Voice, with the pager
 * and the lists held in the companion object so other code can reach them without an instance.
 * Pages are added only when mediaArray is non-null, and the pager opens on the top-level
 * pagerPosition, which has to be set before the view is created.
 */
package ig.rightsledger.chatandroid.fragment.share_media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import ig.rightsledger.chatandroid.BaseFragment
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.second.SecondActivity
import ig.rightsledger.chatandroid.binder.adapter.ShareMediaPagerAdapter
import ig.rightsledger.chatandroid.databinding.FragmentShareMediaBinding
import ig.rightsledger.chatandroid.fragment.file.FileFragment
import ig.rightsledger.chatandroid.fragment.photo.PhotoFragment
import ig.rightsledger.chatandroid.fragment.video.VoiceFragment
import ig.rightsledger.chatandroid.model.RecordMedia

/**
 * The page to open on; onViewCreated force-unwraps it, so a null here throws when the view is
 * built.
 */
var pagerPosition: Int? = null

class ShareMediaFragment : BaseFragment() {

    private var mBinding: FragmentShareMediaBinding? = null

    companion object {
        /**
         * Companion fields are shared by every instance, so mPager refers to the pager of the most
         * recently created view.
         */
        var mPager: ViewPager? = null
        var mediaArray: ArrayList<RecordMedia>? = null
        var attachArray: ArrayList<RecordMedia> ? = null
        var voiceArray: ArrayList<RecordMedia> ? = null

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_share_media, container, false)

        return mBinding!!.root
    }
    override fun onLoadData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = ShareMediaPagerAdapter(childFragmentManager)
         // Only whether mediaArray is null is checked here; when it is null the adapter stays
         // empty and the tab strip has no tabs.
         if(mediaArray != null) {
             adapter.addFragment(PhotoFragment(), "Media")
             adapter.addFragment(FileFragment(), "Attachment")
             adapter.addFragment(VoiceFragment(), "Voice")
         }

         mPager = view.findViewById(R.id.pager)
          mPager!!.adapter = adapter
          mPager!!.setCurrentItem(pagerPosition!!, true)
          // The tab strip is linked to the same pager, so swiping moves the selected tab and
          // tapping a tab changes the page.
          requireView().findViewById<TabLayout>(R.id.tab_layout)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.pager))
          SecondActivity.type = "SHARE_MEDIA"
     }

}
