/*
 * Exercises LoginActivity by filling the email and password fields, clicking login, and then
 * checking the started screen, toast, dialog, stored session and server state. A device token is
 * handed to NotificationMessagingService before the login, so a successful login can be checked
 * for sending it to the server. Each failure case asserts that no activity started and the session
 * holds no user. Every case asserts that findViewById finds no viewBackground view once the
 * attempt has ended.
 */
package ig.rightsledger.chatandroid

import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cn.pedant.SweetAlert.SweetAlertDialog
import ig.rightsledger.chatandroid.activity.login.LoginActivity
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.notifications.NotificationMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Login: LoginActivity with the right password, a wrong one, and offline. */
class LoginTest : AppTest() {
    /**
     * A fresh LoginActivity is built per call and the form is submitted; callers wait for any
     * reply themselves.
     */
    private fun login(email: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.ed_email).setText(email)
        login.findViewById<EditText>(R.id.ed_password).setText(password)
        login.findViewById<View>(R.id.bt_login).performClick()
        return login
    }

    @Test
    fun rightPasswordStoresSessionSendsTokenAndOpensMain() {
        // The token is set before login so the login flow can send it; the final wait checks that
        // the server holds exactly that token for u1.
        Robolectric.buildService(NotificationMessagingService::class.java).create().get().onNewToken("device-1")
        val login = login("user1@example.com", "password1")
        // Peeking leaves the Intent queued, so the next assertion can still take it.
        waitFor("main screen") { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals("Login Successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(login.isFinishing)
        assertNull(login.findViewById(R.id.viewBackground))
        assertEquals("u1", session.userInfo._id)
        waitFor("device token") { server.deviceTokens("u1") == setOf("device-1") }
    }

    @Test
    fun wrongPasswordShowsServerMessage() {
        val login = login("user1@example.com", "password2")
        // The rejection arrives asynchronously as a SweetAlertDialog with the server's message and
        // an OK button using the app's drawable.
        waitFor("error dialog") { ShadowDialog.getLatestDialog() is SweetAlertDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Invalid email or password", dialog.findViewById<TextView>(cn.pedant.SweetAlert.R.id.content_text).text.toString())
        val ok = dialog.findViewById<Button>(cn.pedant.SweetAlert.R.id.confirm_button)
        assertEquals(R.drawable.ic_btn_ok, shadowOf(ok.background).createdFromResId)
        assertNull(shadowOf(login).nextStartedActivity)
        assertNull(session.userInfo)
        assertNull(login.findViewById(R.id.viewBackground))
    }

    @Test
    fun offlineShowsToastAndSendsNothing() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val login = login("user1@example.com", "password1")
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast())
        assertNull(login.findViewById(R.id.viewBackground))
        // Sleeping and then idling give any request that might have been sent time to finish, so
        // the empty checks below show nothing came back.
        Thread.sleep(1000)
        idle()
        assertNull(shadowOf(login).nextStartedActivity)
        assertNull(session.userInfo)
    }
}
