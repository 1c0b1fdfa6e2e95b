/*
 * Tests SecondActivity in each mode chosen by the "SECOND_TYPE" extra, and ThirdActivity. In
 * CHAT_CVS mode, the conversation, info, members, add-member and share-media fragments are shown
 * and hidden inside one activity. The helpers below find the one visible fragment of a type, read
 * RecyclerView rows as text, and catch the next started intent. Several fragments and activities
 * keep static fields that outlive a test, so signInU1 resets them before each test. Back and up
 * are checked to move between tabs, and to finish from the chat or from a mode without tabs.
 */
package ig.rightsledger.chatandroid

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.activity.groupname.GroupNameActivity
import ig.rightsledger.chatandroid.activity.second.SecondActivity
import ig.rightsledger.chatandroid.activity.third.ThirdActivity
import ig.rightsledger.chatandroid.fragment.add_member.AddMemberFragment
import ig.rightsledger.chatandroid.fragment.chatconversation.ChatConversationFragment
import ig.rightsledger.chatandroid.fragment.create_group.CreateGroupFragment
import ig.rightsledger.chatandroid.fragment.friendList.FriendListFragment
import ig.rightsledger.chatandroid.fragment.info.InfoFragment
import ig.rightsledger.chatandroid.fragment.info_group.InfoGroupFragment
import ig.rightsledger.chatandroid.fragment.member.MemberFragment
import ig.rightsledger.chatandroid.fragment.member_group.MemberGroupFragment
import ig.rightsledger.chatandroid.fragment.nicknames.NickNameDialog
import ig.rightsledger.chatandroid.fragment.setting.SettingFragment
import ig.rightsledger.chatandroid.fragment.share_media.ShareMediaFragment
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.model.MemberGroupListModel
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.webservice.WebService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** SecondActivity in each "SECOND_TYPE" mode, its tab fragments, its back/up rules, and ThirdActivity. */
class SecondActivityTest : AppTest() {
    /**
     * Access token of u1, set in signInU1 and passed to every server helper call in these tests.
     */
    private lateinit var token: String

    private fun <T : AppCompatActivity> start(c: Class<T>, intent: Intent): T = Robolectric.buildActivity(c, intent).setup().get()
    /**
     * Builds the SecondActivity intent for a mode, and the optional lambda adds extras such as
     * "CHAT".
     */
    private fun second(type: String, extra: Intent.() -> Unit = {}) =
        start(SecondActivity::class.java, Intent(app, SecondActivity::class.java).putExtra("SECOND_TYPE", type).apply(extra))

    /**
     * Fails unless exactly one fragment of type F is attached and it is not hidden. Tabs are
     * switched by hiding and showing fragments, so a hidden instance would still be in the list.
     */
    private inline fun <reified F : Fragment> AppCompatActivity.shown(): F =
        supportFragmentManager.fragments.filterIsInstance<F>().single().also { assertFalse("${F::class.simpleName} hidden", it.isHidden) }
    private fun Fragment.text(id: Int) = requireView().text(id)
    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()
    /**
     * Clicks a tab radio button and then waits, so the fragment switch has happened before the
     * caller looks for it.
     */
    private fun AppCompatActivity.tab(id: Int) { findViewById<RadioButton>(id).performClick(); waitFor { true } }
    /**
     * Reads the toolbar menu item's visibility, and a missing item counts as not shown.
     */
    private fun AppCompatActivity.menuShows(id: Int) = findViewById<Toolbar>(R.id.second_toolbar).menu.findItem(id)?.isVisible == true

    /**
     * Turns each child row of the RecyclerView into one string made of its visible non-blank
     * TextView texts in layout order, joined by spaces. For example, a member row with a name view
     * and a role view gives "Dara Sok admin". Views that are gone or invisible drop out with all
     * their children.
     */
    private fun rows(rv: RecyclerView): List<String> {
        // The list is laid out first so that its children exist before they are read.
        rv.laidOut(4000)
        fun texts(v: View): List<String> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> listOf(v.text.toString())
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return (0 until rv.childCount).map { texts(rv.getChildAt(it)).filter { it.isNotBlank() }.joinToString(" ") }
    }

    /**
     * Drains the intents already started, runs the action, waits until a new one appears and
     * returns it, so the result comes from this action alone.
     */
    private fun AppCompatActivity.opens(what: String = "a started screen", action: () -> Unit): Intent {
        while (shadowOf(this).nextStartedActivity != null) Unit
        action()
        waitFor(what) { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    /**
     * Changes a nickname through NickNameDialog opened from the given fragment. The dialog must
     * come up with the old name filled in, and the helper returns once the fragment's name view
     * shows the new one.
     */
    private fun AppCompatActivity.nickname(from: Fragment, old: String, new: String) {
        from.click(R.id.change_nickname)
        waitFor { true }
        val dialog = dialog<NickNameDialog>()
        val edit = dialog.requireView().findViewById<EditText>(R.id.edt_username)
        assertEquals(old, edit.text.toString())
        edit.setText(new)
        dialog.click(R.id.ok_change_nickname)
        waitFor("nickname") { from.text(R.id.tv_info_username) == new }
    }

    /**
     * Presses the positive button of the latest dialog, which the callers expect to be an
     * AlertDialog confirmation.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * Signs in as u1 and stores its profile in the session, which ME_INFO reads. It also resets
     * the static fields of SecondActivity, MemberGroupFragment and ShareMediaFragment, since they
     * keep their values from earlier tests.
     */
    private fun signInU1() {
        token = signIn(1)
        session.infoDetails = WebService.requestMilioDev(token).getProfileInfo("u1").blockingFirst().data
        SecondActivity.nickName = null
        MemberGroupFragment.memberGroupInfoType = 0
        MemberGroupFragment.assignRole = 0
        ShareMediaFragment.mediaArray = null
        ShareMediaFragment.mPager = null
    }

    @Test
    fun chatCvsPrivate_conversationAndUserInfoTabs() {
        signInU1()
        val room = api(token).onCreateRoom("u1", "u2").blockingFirst().payload._id
        // The image attachment and the text give two history rows, and later the media count of
        // "1".
        api(token).onSendChatAttach("u1", room, arrayListOf(upload(token, "a.png", "image/png", png)), "private", "").blockingFirst()
        api(token).onSendChat("u1", "Hello Bopha", room, "private").blockingFirst()
        val a = second("CHAT_CVS") { putExtra("CHAT", chatOf(token, "u1", room)) }
        assertEquals("Bopha Chan", a.text(R.id.tv_second_toolbar))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.iv_second_toolbar).visibility)
        // A private chat shows the avatar image and hides the group-initials label, which is the
        // reverse of the group test.
        assertEquals(View.GONE, a.findViewById<View>(R.id.tv_second_toolbar_group).visibility)

        val conversation = a.shown<ChatConversationFragment>()
        val rv = a.findViewById<RecyclerView>(R.id.icv_chat_detail)
        waitFor("history") { rows(rv).size == 2 }
        assertEquals("Hello Bopha", rows(rv)[1])
        a.findViewById<EditText>(R.id.ed_add_chats).setText("How are you?")
        a.findViewById<View>(R.id.bt_send_chat).performClick()
        waitFor("sent row") { rows(rv).size == 3 }
        assertEquals("How are you?", rows(rv)[2])
        a.findViewById<View>(R.id.bt_file).performClick()
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked("report.pdf", pdf)))
        waitFor("file row") { rows(rv).size == 4 }
        // The other user's message is sent only after the socket has logged in, or the screen
        // could miss it.
        waitFor("socket login") { ShadowLog.getLogsForTag("SOCKET_CNN").any { it.msg.startsWith("login") } }
        // A second client signed in as u2 sends into the room, and the row must arrive through the
        // socket as the fifth.
        phoneOf(signIn(2, store = false), "u2")(room, "private", "Fine, thanks")
        waitFor("socket row") { rows(rv).size == 5 }
        assertTrue(rows(rv)[4].contains("Fine, thanks"))

        shadowOf(a).clickMenuItem(R.id.nav_menu)
        waitFor { true }
        val info = a.shown<InfoFragment>()
        assertTrue(conversation.isHidden)
        assertEquals("Info", a.text(R.id.second_toolbar_center))
        assertEquals("Bopha Chan", info.text(R.id.tv_info_username))
        assertEquals(View.VISIBLE, info.requireView().findViewById<View>(R.id.change_nickname).visibility)

        a.nickname(info, "Bopha Chan", "Bo")
        // The nickname is also saved on the server, since a fresh copy of the chat carries it.
        assertEquals("Bo", chatOf(token, "u1", room).users!![0].nickname)

        val create = a.opens { info.click(R.id.rl_create_group) }
        assertEquals(SecondActivity::class.java.name, create.component!!.className)
        assertEquals("CREATE_GROUP", create.getStringExtra("SECOND_TYPE"))

        waitFor("media count") { info.text(R.id.tv_count_media) == "1" }
        info.click(R.id.ln_photos_video)
        waitFor { true }
        val media = a.shown<ShareMediaFragment>()
        assertEquals("Share Media", a.text(R.id.second_toolbar_center))
        val pager = media.requireView().findViewById<ViewPager>(R.id.pager)
        assertEquals(listOf("Media", "Attachment", "Voice"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })
        val grid = a.findViewById<RecyclerView>(R.id.rcv_media)
        waitFor("photo grid") { grid.adapter?.itemCount == 1 }
        a.onBackPressed()
        waitFor { true }
        // Back from share media returns the same InfoFragment instance, not a new one.
        assertSame(info, a.shown<InfoFragment>())

        info.click(R.id.rl_send_message)
        waitFor { true }
        assertSame(conversation, a.shown<ChatConversationFragment>())
        // The conversation comes back with all five rows, so its list was kept while it was
        // hidden.
        assertEquals(5, rows(rv).size)
        assertEquals("Bopha Chan", a.text(R.id.tv_second_toolbar))
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun chatCvsUploadAfterAFailedOneAndMessageAfterLeaving() {
        signInU1()
        val room = privateRoom(token, "u1", "u2")
        val c = Robolectric.buildActivity(SecondActivity::class.java, Intent(app, SecondActivity::class.java)
            .putExtra("SECOND_TYPE", "CHAT_CVS").putExtra("CHAT", chatOf(token, "u1", room))).setup()
        val a = c.get()
        val rv = a.findViewById<RecyclerView>(R.id.icv_chat_detail)
        waitFor("history") { rows(rv).size == 1 }
        fun pick(name: String) {
            a.findViewById<View>(R.id.bt_file).performClick()
            shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked(name, pdf)))
        }
        whileServerDown {
            pick("lost.pdf")
            // The failed upload shows up only as an "error" log line, and the check below shows
            // that no alert is raised for it.
            waitFor("upload error") { ShadowLog.getLogsForTag("UploadMediaResponse").any { it.msg.startsWith("error") } }
        }
        pick("kept.pdf")
        waitFor("file row") { rows(rv).size == 2 }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        waitFor("socket login") { ShadowLog.getLogsForTag("SOCKET_CNN").any { it.msg.startsWith("login") } }
        phoneOf(signIn(2, store = false), "u2")(room, "private", "late reply")
        val heard = { ShadowLog.getLogsForTag("SOCKET_CNN").any { it.msg.contains("late reply") } }
        // Polls every 20 ms for up to 501 tries, about ten seconds, until the socket log shows the
        // message.
        for (i in 0..500) if (heard()) break else Thread.sleep(20)
        assertTrue(heard())
        Thread.sleep(100)
        // The screen is destroyed right after the message is heard, and the test passes only if
        // the teardown and the idle run finish without an exception.
        c.pause().stop().destroy()
        idle()
    }

    @Test
    fun chatCvsGroup_groupInfoMembersAndAddMemberTabs() {
        signInU1()
        val room = newGroup(token, "Dev Team", "u2", "u3")
        val a = second("CHAT_CVS") { putExtra("CHAT", chatOf(token, "u1", room)) }
        assertEquals("Dev Team", a.text(R.id.tv_second_toolbar))
        assertEquals(View.GONE, a.findViewById<View>(R.id.iv_second_toolbar).visibility)
        // A group shows initials in place of the avatar, and "Dev Team" gives "DT".
        assertEquals("DT", a.text(R.id.tv_second_toolbar_group))
        val conversation = a.shown<ChatConversationFragment>()
        // The static room id is set once the conversation has loaded this group's history.
        waitFor("history") { SecondActivity.cvs_room_id == room }

        a.findViewById<View>(R.id.tv_second_toolbar).performClick()
        waitFor { true }
        val info = a.shown<InfoGroupFragment>()
        assertTrue(conversation.isHidden)
        assertEquals("Group Info", a.text(R.id.second_toolbar_center))
        assertEquals("Dev Team", info.text(R.id.tv_info_username))
        assertEquals(ThirdActivity::class.java.name, a.opens { info.click(R.id.rl_member) }.component!!.className)

        a.tab(R.id.rd_member)
        a.shown<MemberFragment>()
        assertEquals("Members", a.text(R.id.second_toolbar_center))
        a.onBackPressed()
        waitFor { true }
        assertSame(info, a.shown<InfoGroupFragment>())

        a.tab(R.id.rd_add_member)
        val add = a.shown<AddMemberFragment>()
        assertEquals("Add Member", a.text(R.id.second_toolbar_center))
        val list = add.requireView().findViewById<RecyclerView>(R.id.rcv_add_member_user_list)
        // Add Member lists only friends outside the group, which here is just the fourth user.
        waitFor("friends not in the group") { rows(list) == listOf("Sophea Lim") }
        // The add menu item stays hidden until at least one friend is checked.
        assertFalse(a.menuShows(R.id.nav_add_member))
        list.getChildAt(0).findViewById<CheckBox>(R.id.chb_create_group).performClick()
        waitFor { a.menuShows(R.id.nav_add_member) }
        val opened = a.opens("added") { shadowOf(a).clickMenuItem(R.id.nav_add_member) }
        assertEquals(ChatCVSActivity::class.java.name, opened.component!!.className)
        assertEquals(room, opened.getParcelableExtra<RecordChatHistory>("CHAT")!!._id)
        // After adding, the group holds the three first members plus u4.
        assertEquals(listOf("u1", "u2", "u3", "u4"), members(token, "u1", room).map { it._id })
    }

    @Test
    fun backAndUpMoveBetweenTabsAndFinishFromChat() {
        signInU1()
        val room = newGroup(token, "Dev Team", "u2", "u3")
        val a = second("CHAT_CVS") { putExtra("CHAT", chatOf(token, "u1", room)) }
        val up = { shadowOf(a).clickMenuItem(android.R.id.home); waitFor { true } }
        val back = { a.onBackPressed(); waitFor { true } }
        // The same path is walked once with up and once with back, and after each pass the
        // activity must still be open.
        for (leave in listOf(up, back)) {
            a.tab(R.id.rd_group_info)
            val info = a.shown<InfoGroupFragment>()
            a.tab(R.id.rd_member); leave(); a.shown<InfoGroupFragment>()
            a.tab(R.id.rd_add_member); leave(); a.shown<InfoGroupFragment>()
            info.click(R.id.ln_files); waitFor { true }
            // Opening files switches the static mode to "SHARE_MEDIA".
            a.shown<ShareMediaFragment>(); assertEquals("SHARE_MEDIA", SecondActivity.type)
            leave(); a.shown<InfoGroupFragment>()
            leave(); a.shown<ChatConversationFragment>()
            assertFalse(a.isFinishing)
        }
        up()
        assertTrue("up from the chat finishes", a.isFinishing)

        val room2 = privateRoom(token, "u1", "u2")
        val p = second("CHAT_CVS") { putExtra("CHAT", chatOf(token, "u1", room2)) }
        for (useUp in listOf(true, false)) {
            // typeBack is reset before each pass, and it reads 1 after returning to the
            // conversation, so the return path sets it.
            MainActivity.typeBack = 0
            p.tab(R.id.rd_user_info)
            p.shown<InfoFragment>().click(R.id.ln_voice); waitFor { true }
            if (useUp) shadowOf(p).clickMenuItem(android.R.id.home) else p.onBackPressed()
            waitFor { true }
            p.shown<InfoFragment>()
            if (useUp) shadowOf(p).clickMenuItem(android.R.id.home) else p.onBackPressed()
            waitFor { true }
            p.shown<ChatConversationFragment>()
            assertEquals(1, MainActivity.typeBack)
        }
        p.onBackPressed()
        assertTrue("back from the chat finishes", p.isFinishing)

        for (useUp in listOf(true, false)) {
            // The static flags are set to non-default values, so the asserts below show that
            // leaving ME_INFO clears each of them.
            CreateGroupFragment.memberId = "u2"; InfoFragment.createGroupInfo = 1; MemberGroupFragment.memberGroupInfoType = 1
            val me = second("ME_INFO")
            if (useUp) shadowOf(me).clickMenuItem(android.R.id.home) else me.onBackPressed()
            assertTrue("untabbed mode finishes", me.isFinishing)
            assertEquals("", CreateGroupFragment.memberId)
            assertEquals(0, InfoFragment.createGroupInfo)
            assertEquals(0, MemberGroupFragment.memberGroupInfoType)
        }
    }

    @Test
    fun meInfoShowsTheCachedProfile() {
        signInU1()
        val a = second("ME_INFO")
        a.shown<SettingFragment>()
        assertEquals("Me", a.supportActionBar!!.title)
        assertEquals("Dara Sok", a.text(R.id.tv_me_name))
    }

    @Test
    fun createGroupPicksFriendsAndOpensGroupName() {
        signInU1()
        val a = second("CREATE_GROUP")
        a.shown<CreateGroupFragment>()
        val list = a.findViewById<RecyclerView>(R.id.rcv_user_list)
        waitFor("friends") { rows(list).size == 3 }
        // The first and third friends are checked, so the GroupNameActivity bundle must carry a
        // list of exactly two.
        list.getChildAt(0).findViewById<CheckBox>(R.id.chb_create_group).performClick()
        list.getChildAt(2).findViewById<CheckBox>(R.id.chb_create_group).performClick()
        shadowOf(a).clickMenuItem(R.id.nav_create_group)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(GroupNameActivity::class.java.name, next.component!!.className)
        assertEquals(2, next.getBundleExtra("BUNDLE_GROUP")!!.getParcelableArrayList<android.os.Parcelable>("GROUP_LIST")!!.size)
    }

    @Test
    fun memberGroupListsMembersAndOpensMemberInfo() {
        signInU1()
        val room = newGroup(token, "Dev Team", "u2", "u3")
        SecondActivity.cvs_room_id = room
        // REMOVE_MEMBER mode uses the same member list and must load all three members of the
        // group held in the static room id.
        val removeMode = second("REMOVE_MEMBER")
        waitFor("members") { rows(removeMode.findViewById(R.id.rcv_member_group)).size == 3 }

        val a = second("MEMBER_GROUP")
        val list = a.findViewById<RecyclerView>(R.id.rcv_member_group)
        waitFor("members") { rows(list).size == 3 }
        assertEquals(listOf("Dara Sok admin", "Bopha Chan member", "Vibol Keo member"), rows(list))
        while (shadowOf(a).nextStartedActivity != null) Unit
        // Row 0 is the signed-in user, and tapping it starts nothing. Tapping another member opens
        // MEMBER_GROUP_INFO for that member.
        list.getChildAt(0).performClick()
        assertNull(shadowOf(a).nextStartedActivity)
        val info = a.opens { list.getChildAt(1).performClick() }
        assertEquals("MEMBER_GROUP_INFO", info.getStringExtra("SECOND_TYPE"))
        assertEquals("u2", info.getParcelableExtra<MemberGroupListModel>("member_group_info")!!._id)
        // Opening a member's info also sets the static mode flag to 1.
        assertEquals(1, MemberGroupFragment.memberGroupInfoType)
    }

    @Test
    fun memberGroupInfoAdminMessageCreateGroupAndRemove() {
        signInU1()
        val room = newGroup(token, "Dev Team", "u2", "u3")
        val groupChat = chatOf(token, "u1", room)
        // The group chat is opened first so that the static room id points at this group, and
        // MEMBER_GROUP reads its members from that id.
        second("CHAT_CVS") { putExtra("CHAT", groupChat) }
        waitFor { SecondActivity.cvs_room_id == room }
        val membersScreen = second("MEMBER_GROUP")
        val list = membersScreen.findViewById<RecyclerView>(R.id.rcv_member_group)
        waitFor("members") { rows(list).size == 3 }
        val a = start(SecondActivity::class.java, membersScreen.opens { list.getChildAt(1).performClick() })

        val info = a.shown<InfoFragment>()
        assertEquals("Member Info", a.text(R.id.second_toolbar_center))
        assertEquals("Bopha Chan", info.text(R.id.tv_info_username))
        val admin = info.requireView().findViewById<Switch>(R.id.switch_assign_admin)
        assertFalse(admin.isChecked)
        assertEquals(View.VISIBLE, info.requireView().findViewById<View>(R.id.remove_member).visibility)
        admin.performClick()
        // Flipping the admin switch is checked on the server, where u2's role must become "admin".
        waitFor("admin") { members(token, "u1", room).first { it._id == "u2" }.role == "admin" }

        a.nickname(info, "Bopha Chan", "Bee")
        assertEquals("Bee", members(token, "u1", room).first { it._id == "u2" }.nickname)

        val create = a.opens { info.click(R.id.rl_create_group) }
        assertEquals("CREATE_GROUP", create.getStringExtra("SECOND_TYPE"))
        assertEquals("u2", create.getParcelableExtra<MemberGroupListModel>("member")!!._id)

        val message = a.opens("room") { info.click(R.id.rl_send_message) }
        assertEquals("CHAT_CVS", message.getStringExtra("SECOND_TYPE"))
        val privateChat = message.getParcelableExtra<RecordChatHistory>("CHAT")!!
        assertEquals("private", privateChat.privacy)
        // Send message opens the private room of u1 and u2, the same one the server returns when
        // asked to create it.
        assertEquals(api(token).onCreateRoom("u1", "u2").blockingFirst().payload._id, privateChat._id)
        assertEquals("u2", privateChat.users!![0]._id)

        info.click(R.id.remove_member)
        confirm()
        // Confirming removal finishes the info screen, and the members screen still open behind it
        // shows the list without u2.
        waitFor("removed") { a.isFinishing }
        assertEquals(listOf("u1", "u3"), members(token, "u1", room).map { it._id })
        assertEquals(listOf("Dara Sok admin", "Vibol Keo member"), rows(list))
    }

    @Test
    fun memberGroupFailureShowsAnAlert() {
        signInU1()
        SecondActivity.cvs_room_id = newGroup(token, "Dev Team", "u2", "u3")
        // Opening the member list while the server is down must end in an alert.
        whileServerDown {
            second("MEMBER_GROUP")
            waitFor("alert") { ShadowAlertDialog.getLatestAlertDialog() != null }
        }
    }

    @Test
    fun infoIgnoresMediaCountsAfterItCloses() {
        signInU1()
        val room = privateRoom(token, "u1", "u2")
        api(token).onSendChatAttach("u1", room, arrayListOf(upload(token, "a.png", "image/png", png)), "private", "").blockingFirst()
        val c = Robolectric.buildActivity(SecondActivity::class.java, Intent(app, SecondActivity::class.java)
            .putExtra("SECOND_TYPE", "CHAT_CVS").putExtra("CHAT", chatOf(token, "u1", room))).setup()
        shadowOf(c.get()).clickMenuItem(R.id.nav_menu)
        waitFor { true }
        val info = c.get().shown<InfoFragment>()
        c.destroy()
        val media = api(token).onQueryMedia("media", "u1", room).blockingFirst()
        info.onMediaResponseSuccess(media)
        info.onAttachResponseSuccess(media)
        info.onVoiceResponseSuccess(media)
    }

    @Test
    fun userListShowsFriends() {
        signInU1()
        val a = second("USER_LIST")
        a.shown<FriendListFragment>()
        val list = a.findViewById<RecyclerView>(R.id.rcv_create_group)
        waitFor("friends") { rows(list).size == 4 }
        // Row 0 is the create-group row, so the friend names begin at row 1.
        assertEquals(listOf("Bopha Chan", "Vibol Keo", "Sophea Lim"), rows(list).drop(1))
    }

    @Test
    fun thirdActivityLeavesTheGroupToMain() {
        signInU1()
        val room = newGroup(token, "Dev Team", "u2", "u3")
        SecondActivity.cvs_room_id = room
        val a = start(ThirdActivity::class.java, Intent(app, ThirdActivity::class.java))
        assertEquals("Group Members", a.supportActionBar!!.title)
        a.shown<MemberGroupFragment>()
        val main = a.opens("left") { a.findViewById<View>(R.id.leave_group).performClick(); confirm() }
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(a.isFinishing)
        // After u1 leaves, the group seen by u2 holds only u2 and u3.
        assertEquals(listOf("u2", "u3"), members(signIn(2, store = false), "u2", room).map { it._id })
    }
}
