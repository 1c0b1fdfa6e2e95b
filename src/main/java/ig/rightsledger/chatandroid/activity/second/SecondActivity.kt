/*
 * Hosts a chat screen whose content is picked by the "SECOND_TYPE" intent extra that setUpFragment
 * reads during onCreate. For a conversation it adds a conversation fragment and installs a
 * radio-group listener that hides every pane created so far and then shows or lazily creates the
 * pane whose button is checked. The current pane name lives in the companion field type, which
 * both back handlers branch on to check another radio button or to finish. Companion-level radio
 * buttons and Context-casting helpers let other code switch panes, replace the container, set the
 * title or close this activity. Other screen types replace the container with one fragment and
 * finish on back.
 */
package ig.rightsledger.chatandroid.activity.second

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

import ig.rightsledger.chatandroid.BaseActivity
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.databinding.ActivitySecondBinding
import ig.rightsledger.chatandroid.fragment.add_member.AddMemberFragment
import ig.rightsledger.chatandroid.fragment.chatconversation.ChatConversationFragment
import ig.rightsledger.chatandroid.fragment.chats.ChatHistoryFragment
import ig.rightsledger.chatandroid.fragment.create_group.CreateGroupFragment
import ig.rightsledger.chatandroid.fragment.friendList.FriendListFragment
import ig.rightsledger.chatandroid.fragment.info.InfoFragment
import ig.rightsledger.chatandroid.fragment.info_group.InfoGroupFragment
import ig.rightsledger.chatandroid.fragment.member.MemberFragment
import ig.rightsledger.chatandroid.fragment.member_group.MemberGroupFragment
import ig.rightsledger.chatandroid.fragment.setting.SettingFragment
import ig.rightsledger.chatandroid.fragment.share_media.ShareMediaFragment
import ig.rightsledger.chatandroid.helper.converter.Split
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.model.RecordChatHistory

import kotlin.random.Random

class SecondActivity : BaseActivity() {

    private lateinit var mBinding: ActivitySecondBinding
    /**
     * Reused for every pane switch: each switch begins a new transaction here and commits it, so
     * the field only refers to the latest one.
     */
    private var fragmentTransaction: FragmentTransaction? = null
    private var chatHistoryFragment: ChatHistoryFragment? = null
    /**
     * Created and added once in initFragment, then only hidden or shown by the radio listener.
     */
    private var chatCvsFragment: ChatConversationFragment? = null
    /**
     * Each pane fragment below is created the first time its button is checked and then kept, so
     * returning to a pane shows the same instance rather than a new one.
     */
    private var infoUserFragment: InfoFragment? = null
    private var infoGroupFragment: InfoGroupFragment? = null
    private var memberFragment: MemberFragment? = null
    private var addMemberFragment: AddMemberFragment? = null
    private var shareMediaFragment: ShareMediaFragment? = null
    /**
     * Set from the chat record for CHAT_CVS and reused when the conversation pane restores the
     * left-aligned toolbar; stays null for every other screen type.
     */
    private var userProfile: String? = null
    private var userName: String? = null

    companion object {
        var cvs_room_id: String? = null
        /**
         * Filled by initRadioButton; checking one of these fires the listener installed by
         * initFragment, which only exists in CHAT_CVS mode.
         */
        var rdHistory: RadioButton? = null
        var rdChatCvs: RadioButton? = null
        var rdUserInfo: RadioButton? = null
        var rdGroupInfo: RadioButton? = null
        var rdMember: RadioButton? = null
        var rdAddMember: RadioButton? = null
        var rdShareMedia: RadioButton? = null
        /**
         * When non-null, the conversation pane shows this in the toolbar in place of userName.
         */
        var nickName: String? = null
        /**
         * Name of the current screen or pane, set from the intent and then on every pane switch;
         * both back handlers branch on it. Being in the companion, it keeps its value across
         * instances.
         */
        var type: String = ""
        /**
         * Read when leaving the share-media pane: exactly "GROUP_INFO" returns to group info, and
         * any other value returns to user info.
         */
        var infoType: String = ""

        /**
         * The context must be a SecondActivity or the cast throws. Replace removes every fragment
         * already in second_container, including hidden panes.
         */
        fun onReplaceFragment(context: Context, fragment: Fragment) {
            (context as SecondActivity).supportFragmentManager
                .beginTransaction().replace(R.id.second_container, fragment)
                .commit()
        }

        /**
         * Has no visible effect while title display is off, which setUpFragment does for CHAT_CVS
         * and MEMBER_GROUP_INFO.
         */
        fun onSetTitle(context: Context, title: String) {
            (context as SecondActivity).supportActionBar?.title = title
        }

        fun onFinish(context: Context) {
            (context as SecondActivity).finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before any findViewById call made by the setup steps below.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_second)

        //region init tool bar
        setSupportActionBar(findViewById(R.id.second_toolbar))
        // Enables the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
        //endregion

        initRadioButton()
        // Runs after the radio button fields are filled, so the back handlers can check them once
        // a pane is shown.
        setUpFragment()
    }

    /**
     * The up-arrow branch repeats onBackPressed case by case; the two must stay aligned so both
     * routes lead to the same pane.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                //region click back pressed
                Log.d("xxx", "type : $type")
                // Example: in SHARE_MEDIA with infoType "GROUP_INFO", back checks the group info
                // button; the listener hides share media, shows group info and sets type to
                // "GROUP_INFO", so a second back checks the conversation button.
                when (type) {
                    "CHAT_CVS" -> {
                        finish()
                    }
                    "USER_INFO" -> {
                        MainActivity.setTypeBack(1)
                        rdChatCvs!!.isChecked = true
                    }
                    "GROUP_INFO" -> {
                        rdChatCvs!!.isChecked = true
                    }
                    "SHARE_MEDIA" -> {
                        // Empties the media list held on ShareMediaFragment before leaving the
                        // pane; skipped when that list was never created.
                        if (ShareMediaFragment.mediaArray != null) {
                            ShareMediaFragment.mediaArray!!.clear()
                        }
                        if (infoType == "GROUP_INFO") {
                            rdGroupInfo!!.isChecked = true
                        } else {
                            rdUserInfo!!.isChecked = true
                        }
                    }
                    "CHAT_HISTORY" -> {
                        finish()
                    }
                    "ADD_MEMEBER" -> {
                        rdGroupInfo!!.isChecked = true
                    }
                    "MEMBER" -> {
                        rdGroupInfo!!.isChecked = true
                    }
                    else -> {
                        // Top-level screens such as ME_INFO or CREATE_GROUP land here. These
                        // companion values survive the activity, so they are put back to their
                        // starting values before finishing.
                        CreateGroupFragment.memberId = ""
                        MemberGroupFragment.memberGroupInfoType = 0
                        CreateGroupFragment.groupListCount = 1
                        InfoFragment.createGroupInfo = 0
                        finish()
                    }
                }
                //endregion
                return true
            }
        }
        // Any other menu item gets the default handling.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Does not call super: each branch either finishes or moves to another pane by checking its
     * radio button.
     */
    override fun onBackPressed() {
        //region click back pressed
        when (type) {
            "CHAT_CVS" -> {
                finish()
            }
            "USER_INFO" -> {
                MainActivity.setTypeBack(1)
                rdChatCvs!!.isChecked = true
            }
            "GROUP_INFO" -> {
                rdChatCvs!!.isChecked = true
            }
            "SHARE_MEDIA" -> {
                if (ShareMediaFragment.mediaArray != null) {
                    ShareMediaFragment.mediaArray!!.clear()
                }
                if (infoType == "GROUP_INFO") {
                    rdGroupInfo!!.isChecked = true
                } else {
                    rdUserInfo!!.isChecked = true
                }
            }
            "CHAT_HISTORY" -> {
                finish()
            }
            "ADD_MEMEBER" -> {
                rdGroupInfo!!.isChecked = true
            }
            "MEMBER" -> {
                rdGroupInfo!!.isChecked = true
            }
            else -> {
                CreateGroupFragment.memberId = ""
                MemberGroupFragment.memberGroupInfoType = 0
                CreateGroupFragment.groupListCount = 1
                InfoFragment.createGroupInfo = 0
                finish()
            }
        }
        //endregion
    }

    private fun setUpFragment() {
        // Throws if the extra is missing. A value not listed below leaves the container empty and
        // the toolbar untouched.
        type = intent.getStringExtra("SECOND_TYPE")!!
        when (type) {
            "CHAT_CVS" -> {
                // The cast throws if the "CHAT" extra is not a RecordChatHistory.
                val chat = intent.getParcelableExtra<Parcelable>("CHAT") as RecordChatHistory
                // Copies the room id into this activity's own intent under "ROOM_ID", where
                // anything reading the activity's intent can find it.
                intent.putExtra("ROOM_ID", chat._id)
                // A private chat uses the first entry of users as the other person, so that list
                // must be non-null and non-empty.
                if (chat.privacy == "private") {
                    // Prefers the nickname; otherwise joins first and last name with a space, e.g.
                    // "Ann" and "Lee" give "Ann Lee".
                    userName =
                        if (chat.users!![0].nickname != null) chat.users!![0].nickname
                        else "${chat.users!![0].firstname} ${chat.users!![0].lastname}"
                    Log.d("xxx", "private : ${chat.privacy}")
                    userProfile = chat.users!![0].profilePic
                    // Tapping the avatar or the name opens the user info pane by checking its
                    // radio button.
                    findViewById<CircleImageView>(R.id.iv_second_toolbar).setOnClickListener {
                        findViewById<RadioButton>(R.id.rd_user_info).isChecked = true
                    }
                    findViewById<TextView>(R.id.tv_second_toolbar).setOnClickListener {
                        findViewById<RadioButton>(R.id.rd_user_info).isChecked = true
                    }
                } else {
                    Log.d("xxx", "group : ${chat.privacy}")
                    userName = chat.name
                    userProfile = chat.cover
                    findViewById<CircleImageView>(R.id.iv_second_toolbar).setOnClickListener {
                        findViewById<RadioButton>(R.id.rd_group_info).isChecked = true
                    }
                    findViewById<TextView>(R.id.tv_second_toolbar).setOnClickListener {
                        findViewById<RadioButton>(R.id.rd_group_info).isChecked = true
                    }

                    // An empty cover hides the image and shows a text circle built from the group
                    // name instead; a non-empty cover shows the image, which
                    // setUpToolbarLeftWithIcon later loads.
                    if (userProfile != "") {
                        findViewById<TextView>(R.id.tv_second_toolbar_group).visibility =
                            View.GONE
                        findViewById<CircleImageView>(R.id.iv_second_toolbar).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<CircleImageView>(R.id.iv_second_toolbar).visibility =
                            View.GONE
                        findViewById<TextView>(R.id.tv_second_toolbar_group).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.tv_second_toolbar_group).text =
                            Split().onSplitGroupName(userName!!)

                        // The upper bound is exclusive, so this returns 1 through 10 and picks one
                        // of the circle backgrounds at random on each opening.
                        when (Random.nextInt(1, 11)) {
                            1 -> findViewById<TextView>(R.id.tv_second_toolbar_group).background =
                                resources.getDrawable(R.drawable.circle_drawable_1)
                            2 -> findViewById<TextView>(R.id.tv_second_toolbar_group).background =
                                resources.getDrawable(R.drawable.circle_drawable_2)
                            3 -> findViewById<TextView>(R.id.tv_second_toolbar_group).background =
                                resources.getDrawable(R.drawable.circle_drawable_3)
                            4 -> findViewById<TextView>(R.id.tv_second_toolbar_group).background =
                                resources.getDrawable(R.drawable.circle_drawable_4)
                            5 -> findViewById<TextView>(R.id.tv_second_toolbar_group).background =
                                resources.getDrawable(R.drawable.circle_drawable_5)
                            6 -> findViewById<TextView>(R.id.tv_second_toolbar_group).background =
                                resources.getDrawable(R.drawable.circle_drawable_6)
                            7 -> findViewById<TextView>(R.id.tv_second_toolbar_group).background =
                                resources.getDrawable(R.drawable.circle_drawable_7)
                            8 -> findViewById<TextView>(R.id.tv_second_toolbar_group).background =
                                resources.getDrawable(R.drawable.circle_drawable_8)
                            9 -> findViewById<TextView>(R.id.tv_second_toolbar_group).background =
                                resources.getDrawable(R.drawable.circle_drawable_9)
                            10 -> findViewById<TextView>(R.id.tv_second_toolbar_group).background =
                                resources.getDrawable(R.drawable.circle_drawable_10)
                        }
                    }
                }

                // The custom block beside the arrow shows the name, so the action bar title is
                // hidden.
                supportActionBar?.setDisplayShowTitleEnabled(false)
                // Both values must be non-null here: the nickname or first and last name with
                // profilePic for a private chat, the name and cover for a group.
                setUpToolbarLeftWithIcon(userName!!, userProfile!!)
                //region init chat
                initFragment("chat")
                //endregion
            }
            "ME_INFO" -> {
                // Non-conversation screens replace the container with a single fragment and hide
                // the custom toolbar block. No radio listener is installed, so type stays as read
                // and back takes the reset-and-finish branch.
                supportActionBar?.setDisplayShowTitleEnabled(true)
                supportActionBar?.title = "Me"
                onReplaceFragment(this, SettingFragment())
                findViewById<LinearLayout>(R.id.ln_second_toolbar).visibility = View.GONE
            }
            "CREATE_GROUP" -> {
                supportActionBar?.setDisplayShowTitleEnabled(true)
                onReplaceFragment(this, CreateGroupFragment())
                findViewById<LinearLayout>(R.id.ln_second_toolbar).visibility = View.GONE
            }
            "MEMBER_GROUP" -> {
                supportActionBar?.setDisplayShowTitleEnabled(true)
                onReplaceFragment(this, MemberGroupFragment())
                findViewById<LinearLayout>(R.id.ln_second_toolbar).visibility = View.GONE
            }
            "MEMBER_GROUP_INFO" -> {
                // Uses the centered toolbar text rather than the action bar title, and
                // setUpToolbarCenter hides the custom block.
                setUpToolbarCenter("Member Info")
                supportActionBar?.setDisplayShowTitleEnabled(false)
                onReplaceFragment(this, InfoFragment())
            }
            "USER_LIST" -> {
                supportActionBar?.setDisplayShowTitleEnabled(true)
                onReplaceFragment(this, FriendListFragment())
                findViewById<LinearLayout>(R.id.ln_second_toolbar).visibility = View.GONE
            }
            "REMOVE_MEMBER" -> {
                supportActionBar?.setDisplayShowTitleEnabled(true)
                onReplaceFragment(this, MemberGroupFragment())
                findViewById<LinearLayout>(R.id.ln_second_toolbar).visibility = View.GONE
            }
        }
    }

    /**
     * Must run after setContentView. Any id missing from the layout leaves its field null, and the
     * back handlers would then throw on it.
     */
    private fun initRadioButton() {
        rdHistory = findViewById(R.id.rd_history)
        rdChatCvs = findViewById(R.id.rd_chat_cvs)
        rdUserInfo = findViewById(R.id.rd_user_info)
        rdGroupInfo = findViewById(R.id.rd_group_info)
        rdMember = findViewById(R.id.rd_member)
        rdAddMember = findViewById(R.id.rd_add_member)
        rdShareMedia = findViewById(R.id.rd_share_media)
    }

    /**
     * Adds the conversation fragment as the first visible pane, then installs the listener that
     * drives every later pane switch.
     */
    private fun initFragment(firstFragment: String) {
        //region display ui
        rdHistory!!.isChecked
        // Nothing hides the conversation fragment in this first transaction, so it is what the
        // user sees first.
        fragmentTransaction = supportFragmentManager.beginTransaction()
        chatCvsFragment = ChatConversationFragment()

        fragmentTransaction!!.add(R.id.second_container, chatCvsFragment!!)
        fragmentTransaction!!.commit()
        //endregion

        //region change fragment
        findViewById<RadioGroup>(R.id.rdg_main).setOnCheckedChangeListener { _, id ->
            fragmentTransaction = supportFragmentManager.beginTransaction()
            // Each switch hides all created panes and then adds or shows exactly one, all in one
            // commit, so only the selected pane is visible.
            hideFragment(fragmentTransaction!!)
            // Example: checking user info the first time finds infoUserFragment null, creates it
            // and adds it; checking it again later after the conversation only shows that same
            // instance.
            when (id) {
                R.id.rd_chat_cvs -> {
                    type = "CHAT_CVS"
                    Log.d("xxx", "Nickname: $nickName")
                    Log.d("xxx", "Username: $userName")
                    // The toolbar name is the nickname when one is set, otherwise the name taken
                    // from the chat record.
                    if (nickName != null) {
                        setUpToolbarLeftWithIcon(nickName!!, userProfile!!)
                    } else {
                        setUpToolbarLeftWithIcon(userName!!, userProfile!!)
                    }
                    if (chatCvsFragment == null) {
                        fragmentTransaction!!.add(R.id.second_container, chatCvsFragment!!)
                    } else {
                        fragmentTransaction!!.show(chatCvsFragment!!)
                    }
                }
                R.id.rd_user_info -> {
                    setUpToolbarCenter("Info")
                    type = "USER_INFO"
                    if (infoUserFragment == null) {
                        infoUserFragment = InfoFragment()

                        fragmentTransaction!!.add(R.id.second_container, infoUserFragment!!)
                    } else {
                        fragmentTransaction!!.show(infoUserFragment!!)
                    }
                }
                R.id.rd_group_info -> {
                    setUpToolbarCenter("Group Info")
                    type = "GROUP_INFO"
                    if (infoGroupFragment == null) {
                        infoGroupFragment = InfoGroupFragment()
                        fragmentTransaction!!.add(R.id.second_container, infoGroupFragment!!)
                    } else {
                        fragmentTransaction!!.show(infoGroupFragment!!)
                    }
                }
                R.id.rd_share_media -> {
                    setUpToolbarCenter("Share Media")
                    type = "SHARE_MEDIA"
                    if (shareMediaFragment == null) {
                        shareMediaFragment = ShareMediaFragment()

                        fragmentTransaction!!.add(R.id.second_container, shareMediaFragment!!)
                    } else {
                        fragmentTransaction!!.show(shareMediaFragment!!)
                    }
                }
                R.id.rd_member -> {
                    setUpToolbarCenter("Members")
                    type = "MEMBER"
                    if (memberFragment == null) {
                        memberFragment = MemberFragment()

                        fragmentTransaction!!.add(R.id.second_container, memberFragment!!)
                    } else {
                        fragmentTransaction!!.show(memberFragment!!)
                    }
                }
                R.id.rd_add_member -> {
                    setUpToolbarCenter("Add Member")
                    // This string must match the "ADD_MEMEBER" branch in both back handlers
                    // exactly, or back from this pane falls into the reset-and-finish branch.
                    type = "ADD_MEMEBER"
                    if (addMemberFragment == null) {
                        addMemberFragment = AddMemberFragment()

                        fragmentTransaction!!.add(R.id.second_container, addMemberFragment!!)
                    } else {
                        fragmentTransaction!!.show(addMemberFragment!!)
                    }
                }
            }
            // Commits the hide and show steps together; no pane change is visible until this runs.
            fragmentTransaction?.commit()
        }
        //endregion
    }

    /**
     * Only hides fragments that exist; panes never opened are null and skipped.
     */
    private fun hideFragment(fragmentTransaction: FragmentTransaction) {
        chatHistoryFragment?.let { fragmentTransaction.hide(it) }
        chatCvsFragment?.let { fragmentTransaction.hide(it) }
        infoUserFragment?.let { fragmentTransaction.hide(it) }
        infoGroupFragment?.let { fragmentTransaction.hide(it) }
        memberFragment?.let { fragmentTransaction.hide(it) }
        addMemberFragment?.let { fragmentTransaction.hide(it) }
        shareMediaFragment?.let { fragmentTransaction.hide(it) }
    }

    /**
     * Switches the toolbar to the left-aligned name-and-avatar block and hides the centered text.
     */
    private fun setUpToolbarLeftWithIcon(name: String, profile: String) {
        findViewById<LinearLayout>(R.id.ln_second_toolbar).visibility = View.VISIBLE
        findViewById<TextView>(R.id.second_toolbar_center).visibility = View.GONE
        findViewById<TextView>(R.id.tv_second_toolbar).text = name

        // An empty profile skips loading, so the image view keeps whatever it showed before.
        if (profile != "") {
            Glide.with(this).load(profile).into(findViewById<CircleImageView>(R.id.iv_second_toolbar))
        }
    }

    /**
     * Switches the toolbar to centered text only, hiding the avatar and name block used by the
     * conversation pane.
     */
    private fun setUpToolbarCenter(name: String) {
        findViewById<LinearLayout>(R.id.ln_second_toolbar).visibility = View.GONE
        findViewById<TextView>(R.id.second_toolbar_center).visibility = View.VISIBLE
        findViewById<TextView>(R.id.second_toolbar_center).text = name
    }
}
