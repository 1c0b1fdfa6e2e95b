package ig.rightsledger.chatandroid

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import chatserver.ChatServer
import ig.rightsledger.chatandroid.activity.chat_conversation.ChatCVSActivity
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.socket.SocketService
import ig.rightsledger.chatandroid.util.UtilLibSessionMgr
import ig.rightsledger.chatandroid.webservice.WebService
import io.socket.client.IO
import io.socket.client.Socket
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Starts the chat stand-in for each test and points the app's two URL settings at it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: ChatServer
    val app get() = RuntimeEnvironment.getApplication()
    val session get() = UtilLibSessionMgr(app)

    @Before
    fun startServer() {
        server = ChatServer().start()
        System.setProperty("chat.api.url", server.restUrl)
        System.setProperty("chat.socket.url", server.socketUrl)
    }

    /** Sockets of other users' phones opened by [phoneOf]. */
    private val phones = ArrayList<Socket>()

    @After
    fun stopServer() {
        SocketService.socket?.disconnect()
        phones.forEach { it.disconnect() }
        server.stop()
    }

    /** Runs [block] with the app's REST setting on a closed port, so its requests fail; then points it back at the stand-in. */
    fun whileServerDown(block: () -> Unit) {
        System.setProperty("chat.api.url", "http://127.0.0.1:1/")
        try { block() } finally { System.setProperty("chat.api.url", server.restUrl) }
    }

    /** Idles the main looper, where network and socket results arrive, until [done] holds. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Logs user N of the seed in through the app's ServiceApi and, if [store], stores the session as LoginActivity does. */
    fun signIn(n: Int = 1, store: Boolean = true): String {
        val data = WebService.requestMilioDev("").onLogin("user$n@example.com", "password$n").blockingFirst().data
        if (store) session.setUserInfo(data)
        return data.access_token!!
    }

    /** [user]'s phone: a plain socket.io client logged in as the app does, keeping the UPDATE_CHAT payloads it gets;
     *  the returned function sends a text (room, privacy, text) as the app does. */
    fun phoneOf(token: String, user: String, updates: MutableList<JSONObject> = ArrayList()): (String, String, String) -> Unit {
        val socket = IO.socket(server.socketUrl, IO.Options().apply { forceNew = true; query = "token=Bearer $token" })
        val logged = CountDownLatch(1)
        socket.on("LOGIN") { logged.countDown() }.on("UPDATE_CHAT") { updates.add(it[0] as JSONObject) }
        socket.connect().emit("LOGIN", JSONObject().put("userId", user))
        check(logged.await(10, TimeUnit.SECONDS))
        phones.add(socket)
        return { room, privacy, text ->
            val id = api(token).onSendChat(user, text, room, privacy).blockingFirst().payload._id
            socket.emit("SEND_CHAT", JSONObject().put("user_id", user).put("room_id", room).put("message_id", id))
        }
    }

    /** A picked file as a gallery or file picker hands it out: a content Uri of the app's FileProvider for a file
     *  where the app keeps its pictures, its type from the provider, its bytes served by the resolver. */
    fun picked(name: String, bytes: ByteArray): Uri {
        mapOf("png" to "image/png", "jpg" to "image/jpeg", "mp4" to "video/mp4", "pdf" to "application/pdf")
            .forEach { (ext, mime) -> shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(ext, mime) }
        // FileProvider caches its roots statically, and each test gets a new data dir.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(app.packageManager.resolveContentProvider(AUTHORITY, PackageManager.GET_META_DATA)!!)
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name).apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        val uri = FileProvider.getUriForFile(app, AUTHORITY, file)
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
        return uri
    }
}

const val AUTHORITY = "ig.rightsledger.chatandroid.provider"

/** A 1x1 PNG. */
val png: ByteArray = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")

val pdf = "%PDF-1.4\n%%EOF\n".toByteArray()

/** Uploads a file as the app's attach flow does and returns the content[] entry that chat/send takes. */
fun upload(token: String, name: String, mime: String, bytes: ByteArray): JSONObject {
    val part = MultipartBody.Part.createFormData("file", name, RequestBody.create(MediaType.parse(mime), bytes))
    val p = WebService.requestUploadMedia(token).uploadFile(listOf(part)).blockingFirst().payload!!
    return JSONObject().put("access_url", p.access_url).put("original_name", p.orginal_name)
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun api(token: String) = WebService.requestDev(token)

/** The chat list's record of [room] for [me], as ChatHistoryFragment hands it to the conversation. */
fun chatOf(token: String, me: String, room: String): RecordChatHistory =
    api(token).onQueryChatHistory(me).blockingFirst().payload.records.first { it._id == room }

/** Leaves the state a conversation leaves for its info screens: the chat list row the user tapped and the loaded room. */
fun openChat(token: String, me: String, room: String) = chatOf(token, me, room).also {
    ChatCVSActivity.recordChatHistory = it
    ChatCVSActivity.cvs_room_id = it._id
}

fun openChat(chat: RecordChatHistory) = Robolectric.buildActivity(ChatCVSActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), ChatCVSActivity::class.java).putExtra("CHAT", chat)).setup()

fun newGroup(token: String, name: String, vararg people: String): String =
    api(token).onCreateGroup(arrayListOf(*people), name, "u1").blockingFirst().payload.activity.room_id

fun members(token: String, me: String, room: String) = api(token).getMemberGroup(room, me).blockingFirst().payload.records

/** A private room of [me] and [other] with one text in it, so it is on the chat list. */
fun privateRoom(token: String, me: String, other: String): String =
    WebService.requestToken(token).onCreateRoom(me, other).blockingFirst().payload._id
        .also { api(token).onSendChat(me, "Hi", it, "private").blockingFirst() }

fun RecyclerView.laidOut(height: Int = 1920) = apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, height)
}

fun RecyclerView.holder(i: Int) = laidOut().findViewHolderForAdapterPosition(i)!!
fun RecyclerView.row(i: Int): View = holder(i).itemView
fun RecyclerView.text(i: Int, id: Int) = row(i).text(id)
fun RecyclerView.count() = adapter!!.itemCount
/** The text of view [id] in each row. */
fun RecyclerView.names(id: Int = R.id.tv_username) = (0 until count()).map { text(it, id) }
fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Toolbar.item(id: Int): MenuItem = menu.findItem(id)

fun Toolbar.tap(id: Int) {
    assertTrue("menu item shown", item(id).isVisible)
    assertTrue(menu.performIdentifierAction(id, 0))
    idle()
}

inline fun <reified T> FragmentActivity.dialog(): T = supportFragmentManager.fragments.filterIsInstance<T>().single()
