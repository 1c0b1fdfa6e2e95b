/*
 * Starts the activity named by the package's launch intent, asserts that it is SplashActivity, and
 * advances the main looper to find which screen it opens. Nothing has started by 2900 ms, one
 * activity has by 3000 ms, and by then the splash is finishing. Without signIn the next screen is
 * LoginActivity; with it, MainActivity.
 */
package ig.rightsledger.chatandroid

import android.app.Activity
import android.os.Looper
import ig.rightsledger.chatandroid.activity.login.LoginActivity
import ig.rightsledger.chatandroid.activity.splash.SplashActivity
import ig.rightsledger.chatandroid.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start, and the README's start command: the launcher from the manifest opens the screen the session decides. */
class StartTest : AppTest() {
    private fun start(): Class<*> {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        assertEquals(SplashActivity::class.java, splash.javaClass)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        // Checking at 2900 ms and again 100 ms later places the splash delay between those two
        // times; peek leaves the queue untouched for the read that follows.
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val opened = Class.forName(shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(true, splash.isFinishing)
        println("SplashActivity opened ${opened.simpleName}")
        return opened
    }

    @Test
    fun opensLoginWithoutSession() = assertEquals(LoginActivity::class.java, start())

    @Test
    fun opensMainWithSession() {
        signIn()
        assertEquals(MainActivity::class.java, start())
    }
}
