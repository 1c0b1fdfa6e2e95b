/*
 * Hosts the main screen: a toolbar with the user's profile picture and a bottom radio group that
 * switches between chat, contact and settings fragments in one frame layout. onCreate requests
 * storage permission if needed, then takes profile info from the session manager or fetches it
 * through InfoModel, whose callbacks cache it and load the picture with Glide. Tab fragments are
 * kept alive and switched by hiding all of them and then showing or adding the chosen one in one
 * transaction. The companion shares the radio buttons, a back-type flag and fragment-replace
 * helpers; all helpers cast their Context to MainActivity, so any other Context throws
 * ClassCastException.
 */
package ig.rightsledger.chatandroid.main

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.Glide

import ig.rightsledger.chatandroid.BaseActivity
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.second.SecondActivity
import ig.rightsledger.chatandroid.databinding.ActivityMainBinding
import ig.rightsledger.chatandroid.fragment.call.CallFragment
import ig.rightsledger.chatandroid.fragment.chats.ChatHistoryFragment
import ig.rightsledger.chatandroid.fragment.contact.ContactFragment
import ig.rightsledger.chatandroid.fragment.setting.SettingFragment
import ig.rightsledger.chatandroid.model.InfoModel
import ig.rightsledger.chatandroid.model.ProfileListResponse
import ig.rightsledger.chatandroid.util.UtilLibSessionMgr

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity(), InfoModel.InfoRequestCallBack {

    private lateinit var mBinding: ActivityMainBinding
    // Created in onCreate before any use; later code relies on it being non-null via !!.
    private var mSessionMgr: UtilLibSessionMgr? = null
    // Reassigned to a fresh transaction on every tab change, so it only ever holds the latest one.
    private var fragmentTransaction: FragmentTransaction? = null
    private var chatHistoryFragment: ChatHistoryFragment? = null
    private var callFragment: CallFragment? = null
    private var contactFragment: ContactFragment? = null
    private var settingFragment: SettingFragment? = null
    // Request code sent with the storage permission request so its result can be told apart.
    private val READ_EXTERNAL_STORAGE_CODE = 101

    companion object {

        /**
         * rdChat, rdContact and rdSetting are filled by initRadioButton and nulled in onDestroy,
         * so they are null before onCreate and after destruction.
         */
        var rdChat : RadioButton? = null
        var rdCall : RadioButton? = null
        var rdContact : RadioButton? = null
        var rdSetting : RadioButton? = null
        /**
         * Shared across instances; onResume puts it back to 0 every time this screen returns to
         * the foreground.
         */
        var typeBack: Int? = 0
        fun setTypeBack(v: Int) { typeBack = v }
        private var toolbarTime : TextView?=null
        /**
         * Replaces whatever sits in main_frame_layout, including the hidden tab fragments, without
         * adding to the back stack.
         */
        fun onReplaceFragment(context: Context, fragment: Fragment) {
            (context as MainActivity).supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.activity_right_in, R.anim.activity_right_out)
                .replace(R.id.main_frame_layout, fragment)
                .commit()
        }

        /**
         * Same as onReplaceFragment but with the left-side animations.
         */
        fun onReplaceFragmentBack(context: Context, fragment: Fragment) {
            (context as MainActivity).supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.activity_left_in, R.anim.activity_left_out)
                .replace(R.id.main_frame_layout, fragment)
                .commit()
        }

        fun onFinish(context: Context) {
            (context as MainActivity).finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set first because the synthetic view references below read from
        // it.
        mBinding = DataBindingUtil.setContentView(this@MainActivity, R.layout.activity_main)
        setSupportActionBar(toolbar_main)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        toolbarTime = findViewById(R.id.toolbar_time)

        setupPermissions()

        // Tapping the avatar checks the settings button, which fires the group listener and
        // switches to the settings tab.
        iv_main_toolbar.setOnClickListener {
            rdb_setting.isChecked = true
        }

        mSessionMgr = UtilLibSessionMgr(this@MainActivity)

        // Info is fetched only when nothing is cached; an empty profilePic string skips image
        // loading, leaving the toolbar image as it is.
        if (mSessionMgr!!.infoDetails == null) {
            getInfo()
        } else {
            Log.d("iiidiidididiidid", "fff ${mSessionMgr!!.infoDetails}")
            if (mSessionMgr!!.infoDetails!!.profilePic != "") {
                Glide.with(this@MainActivity)
                    .load(mSessionMgr!!.infoDetails!!.profilePic)
                    .into(iv_main_toolbar)
            }
        }

        initRadioButton()
        // Runs after the listener is installed, so if chat was not already checked the chat branch
        // runs and sets up its toolbar.
        rdb_chat.isChecked = true
    }


    override fun onResume() {
        super.onResume()
        typeBack = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // The companion's views would otherwise keep this destroyed screen alive.
        rdChat = null
        rdContact = null
        rdSetting = null
        toolbarTime = null
    }

    private fun setupPermissions() {
        val permission = ContextCompat.checkSelfPermission(this,
            Manifest.permission.READ_EXTERNAL_STORAGE)

        // Only asks when not yet granted; the request is asynchronous and onCreate carries on
        // without waiting.
        if (permission != PackageManager.PERMISSION_GRANTED) {

            makeRequest()
        }
    }

    private fun makeRequest() {
        ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                READ_EXTERNAL_STORAGE_CODE)
    }

    private fun getInfo() {
        val mInfoModel = InfoModel()
        // This activity is the callback, so the result comes back through
        // onInfoRequestResponseSuccess or onInfoRequestResponseError.
        mInfoModel.getInfo(this, mToken, mOwnerId)
    }

    override fun onInfoRequestResponseSuccess(profileListResponse: ProfileListResponse) {
        Log.d("profileListResponse", "success " + profileListResponse)
        // Only status 1 is cached; caching makes later onCreate calls skip the network request.
        if (profileListResponse.status == 1) {
            mSessionMgr!!.infoDetails = profileListResponse.data
            if (mSessionMgr!!.infoDetails!!.profilePic != "") {
                Glide.with(this@MainActivity)
                    .load(mSessionMgr!!.infoDetails!!.profilePic)
                    .into(iv_main_toolbar)
            }
        }
    }

    override fun onInfoRequestResponseError(errorMessage: Throwable) {
        // Errors are only logged, so infoDetails stays null and the next onCreate requests again.
        Log.d("profileListResponse", "error " + errorMessage.message)
    }

    private fun initRadioButton() {
        // Stored in the companion, then initFragment installs the tab listener.
        rdChat = findViewById(R.id.rdb_chat)

        rdContact = findViewById(R.id.rdb_contact)
        rdSetting = findViewById(R.id.rdb_setting)

        initFragment()
    }

    private fun initFragment() {
        rdChat!!.isChecked

        // After a recreation the restored tab fragments are taken up again instead of adding new ones.
        chatHistoryFragment = supportFragmentManager.fragments.filterIsInstance<ChatHistoryFragment>().firstOrNull()
        contactFragment = supportFragmentManager.fragments.filterIsInstance<ContactFragment>().firstOrNull()
        settingFragment = supportFragmentManager.fragments.filterIsInstance<SettingFragment>().firstOrNull()
        // Only the chat fragment is created eagerly; contact and setting fragments are added on
        // first selection of their tab.
        if (chatHistoryFragment == null) {
            fragmentTransaction = supportFragmentManager.beginTransaction()
            chatHistoryFragment = ChatHistoryFragment()
            fragmentTransaction!!.add(R.id.main_frame_layout, chatHistoryFragment!!)
            fragmentTransaction!!.commit()
        }

        main_bottom_rg.setOnCheckedChangeListener { radioGroup, i ->
            fragmentTransaction = supportFragmentManager.beginTransaction()
            // Hiding every existing fragment first, then adding or showing one, leaves exactly one
            // visible. Example: first switch chat to contact hides chat and adds contact; going
            // back hides both and shows chat.
            hideFragment(fragmentTransaction!!)
            when (i) {
                //the user clicks the chat RadioButton
                R.id.rdb_chat -> {
                    view.visibility = View.VISIBLE
                    iv_main_toolbar.visibility = View.VISIBLE
                    tv_main_toolbar.text = "Message"

                    if (chatHistoryFragment == null) {
                        chatHistoryFragment = ChatHistoryFragment()
                        fragmentTransaction!!.add(R.id.main_frame_layout, chatHistoryFragment!!)
                    } else {
                        fragmentTransaction!!.show(chatHistoryFragment!!)
                    }
                }
                // This branch leaves the toolbar untouched, so coming from settings the view stays
                // gone and the title stays empty.
                R.id.rdb_contact -> {

                    // SecondActivity's shared type is set here and in the settings branch; the
                    // chat branch leaves it unchanged.
                    SecondActivity.type = "GROUP_INFO"
                    if (contactFragment == null) {
                        contactFragment = ContactFragment()
                        fragmentTransaction!!.add(R.id.main_frame_layout, contactFragment!!)
                    } else {
                        fragmentTransaction!!.show(contactFragment!!)
                    }
                }



                R.id.rdb_setting -> {
                    //the user clicks the settings RadioButton
                    view.visibility = View.GONE
                    iv_main_toolbar.visibility = View.GONE
                    tv_main_toolbar.text = ""
                    SecondActivity.type = "MEMBER"
                    if (settingFragment == null) {
                        settingFragment = SettingFragment()
                        fragmentTransaction!!.add(R.id.main_frame_layout, settingFragment!!)
                    } else {
                        fragmentTransaction!!.show(settingFragment!!)
                    }
                    Log.d("Setting ", "Hello Setting")
                }
            }
            // One commit applies the hides and the show or add together.
            fragmentTransaction?.commit()
        }
    }

    // Fragments never created are still null and are skipped.
    private fun hideFragment(fragmentTransaction: FragmentTransaction) {
        if (chatHistoryFragment != null) {
            fragmentTransaction.hide(chatHistoryFragment!!)
        }
        if (contactFragment != null) {
            fragmentTransaction.hide(contactFragment!!)
        }

        if (settingFragment != null) {
            fragmentTransaction.hide(settingFragment!!)
        }
    }
}
