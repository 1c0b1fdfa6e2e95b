/*
 * Tests NotificationMessagingService by giving a freshly created service a data-only message and
 * reading back what it posted. The check covers the title and body taken from the data keys and
 * the activity the notification opens.
 */
package ig.rightsledger.chatandroid

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import ig.rightsledger.chatandroid.main.MainActivity
import ig.rightsledger.chatandroid.notifications.NotificationMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push: a data message posts one notification that opens MainActivity (onNewToken: LoginTest, SettingTest). */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Test
    fun dataMessagePostsNotificationOpeningMain() {
        val service = Robolectric.buildService(NotificationMessagingService::class.java).create().get()
        // The message has no notification payload, only "title" and "body" data entries, so the
        // service must build the notification text itself.
        service.onMessageReceived(RemoteMessage.Builder("x").addData("title", "Bopha Chan").addData("body", "hello Dara").build())
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // single() fails on zero or on more than one posted notification.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Bopha Chan", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("hello Dara", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The content PendingIntent is unwrapped to the Intent it was made from, and that Intent
        // must target MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
    }
}
