/*
 * Drives the me tab of MainActivity under Robolectric. openMe builds the main screen, drops the
 * activity it started at launch, waits until the session holds the profile details, clicks the
 * setting tab and returns the activity together with the SettingFragment's view. One test checks
 * the fetched name, id and email, and that the address row is hidden for that profile. The other
 * registers a device token, swaps in a profile that has a country, then cancels and confirms
 * sign-out. After confirming, it expects the login screen on a cleared task, an emptied session
 * and the token gone from the server.
 */
package ig.rightsledger.chatandroid

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import ig.rightsledger.chatandroid.activity.login.LoginActivity
import ig.rightsledger.chatandroid.fragment.setting.SettingFragment
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.model.DataProfile
import ig.rightsledger.chatandroid.notifications.NotificationMessagingService
import ig.rightsledger.chatandroid.webservice.WebService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The me tab (SettingFragment) shows the cached profile and signs out. */
class SettingTest : AppTest() {
    private fun openMe(): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Takes whatever activity MainActivity started during setup off the queue, so the later
        // assertNull on nextStartedActivity only sees starts caused by the sign-out clicks.
        shadowOf(main).nextStartedActivity
        // Switches tabs only once the profile has reached the session, so the fields are checked
        // against a loaded profile.
        waitFor("profile") { session.infoDetails != null }
        main.findViewById<View>(R.id.rdb_setting).performClick()
        idle()
        // single() fails the test if no SettingFragment, or more than one, is attached.
        return main to main.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single().requireView()
    }

    @Test
    fun meShowsFetchedProfile() {
        signIn()
        val (_, me) = openMe()
        assertEquals("Dara Sok", me.text(R.id.tv_me_name))
        assertEquals("u1", me.text(R.id.tv_id))
        assertEquals("user1@example.com", me.text(R.id.tv_email))
        assertEquals(View.GONE, me.findViewById<View>(R.id.rl_address).visibility)
    }

    @Test
    fun signOutAsksThenRemovesTokenAndOpensLogin() {
        // Hands the messaging service a new token, as the platform would, before the same token is
        // registered for u1 on the server.
        Robolectric.buildService(NotificationMessagingService::class.java).create().get().onNewToken("device-9")
        WebService.requestToken(signIn()).insertDeviceToken("u1", "device-9").blockingFirst()
        // Replaces the cached profile with one that has a country; openMe's wait on infoDetails is
        // then already met, and this is the profile the tab shows.
        session.infoDetails = DataProfile(_id = "u1", firstname = "Dara", lastname = "Sok", country = "Cambodia")
        val (main, me) = openMe()
        assertEquals(View.VISIBLE, me.findViewById<View>(R.id.rl_address).visibility)
        assertEquals("Cambodia", me.text(R.id.tv_address))

        me.findViewById<View>(R.id.rl_signout).performClick()
        // First round: cancelling the dialog must start no activity and must keep the signed-in
        // user.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertNull(shadowOf(main).nextStartedActivity)
        assertNotNull(session.userInfo)

        me.findViewById<View>(R.id.rl_signout).performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Do you want to sign out?", shadowOf(ask).message.toString())
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val login = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Masks the intent's flags so other flags may also be set; the assertion only requires
        // that CLEAR_TASK and NEW_TASK are both present.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, login.flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        assertNull(session.userInfo)
        assertNull(session.infoDetails)
        // Removal on the server is polled for rather than asserted at once, and passes when u1 has
        // no tokens left.
        waitFor("token removed") { server.deviceTokens("u1").isEmpty() }
    }
}
