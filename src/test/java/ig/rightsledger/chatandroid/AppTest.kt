package ig.rightsledger.chatandroid

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import chatserver.ChatServer
import ig.rightsledger.chatandroid.util.UtilLibSessionMgr
import ig.rightsledger.chatandroid.webservice.WebService
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the chat stand-in for each test and points the app's two URL settings at it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: ChatServer

    @Before
    fun startServer() {
        server = ChatServer().start()
        System.setProperty("chat.api.url", server.restUrl)
        System.setProperty("chat.socket.url", server.socketUrl)
    }

    @After
    fun stopServer() = server.stop()

    /** Idles the main looper, where network and socket results arrive, until [done] holds. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Logs user N of the seed in through the app's ServiceApi and stores the session as LoginActivity does. */
    fun signIn(n: Int = 1): String {
        val data = WebService.requestMilioDev("").onLogin("user$n@example.com", "password$n").blockingFirst().data
        UtilLibSessionMgr(RuntimeEnvironment.getApplication()).setUserInfo(data)
        return data.access_token!!
    }
}
