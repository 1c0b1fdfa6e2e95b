/*
 * Shows a screen with a toolbar that has an up button and the title "Share Media", and below it a
 * swipeable pager with two tabs. The first tab holds a photo fragment labelled "Media" and the
 * second a file fragment labelled "Attachment". The binding sets the content view first, so the
 * synthetic references to the toolbar, pager and tab layout point at the inflated layout.
 */
package ig.rightsledger.chatandroid.activity.share_media

import android.os.Bundle

import androidx.databinding.DataBindingUtil

import ig.rightsledger.chatandroid.BaseActivity
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.binder.adapter.ShareMediaPagerAdapter
import ig.rightsledger.chatandroid.databinding.ActivityShareMediaBinding
import ig.rightsledger.chatandroid.fragment.file.FileFragment
import ig.rightsledger.chatandroid.fragment.photo.PhotoFragment

import kotlinx.android.synthetic.main.activity_share_media.*

class ShareMediaActivity : BaseActivity() {
    lateinit var mBinding : ActivityShareMediaBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /* init binding */
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_share_media)

        /*set Top Bar */
        setSupportActionBar(share_media_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Share Media"

        /*Share Photo,Video,File*/

        var adapter = ShareMediaPagerAdapter(supportFragmentManager)
        // Pages keep the order they are added in, so index 0 is the photo fragment that
        // setCurrentItem(0) selects.
        adapter.addFragment(PhotoFragment(), "Media")
        adapter.addFragment(FileFragment(), "Attachment")
        pager.adapter = adapter
        pager.setCurrentItem(0, true)
        // Builds one tab per adapter page, so it must run after the pager's adapter is set.
        tab_layout.setupWithViewPager(pager)
    }
}
