// Stand-in for the app's chat server (REST + socket.io), used by tests and the README's start command.
package chatserver

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIONamespace
import com.corundumstudio.socketio.SocketIOServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URLConnection
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class User(val id: String, val email: String, val password: String, val firstname: String, val lastname: String, val profilePic: String)
class Upload(val id: String, val name: String, val mime: String, val bytes: ByteArray)
class Content(val id: String, val url: String, val name: String, val mime: String, val kind: String, val size: Int)
class Msg(val id: String, val room: Room, val user: String, val type: String, val text: String, val content: List<Content>, val targets: List<String>, val at: Long)
class Room(val id: String, val privacy: String, var name: String, var cover: String, val members: MutableList<String>, val at: Long) {
    val roles = HashMap<String, String>()
    val nicknames = HashMap<String, String>()
    val messages = ArrayList<Msg>()
}
class Fail(val res: Any) : Exception()

typealias Form = Map<String, List<String>>

class ChatServer(private val seed: File = File("stubs/chatserver/seed.json")) {
    lateinit var restUrl: String
    lateinit var socketUrl: String
    private val gson = Gson()
    private val lock = Any()
    private val users = LinkedHashMap<String, User>()
    private val friends = HashMap<String, MutableSet<String>>()
    private val tokens = HashMap<String, String>()
    private val devices = HashMap<String, MutableSet<String>>()
    private val rooms = LinkedHashMap<String, Room>()
    private val uploads = HashMap<String, Upload>()
    private var seq = 0
    private var http: HttpServer? = null
    private var pool: ExecutorService? = null
    private var io: SocketIOServer? = null

    fun start(restPort: Int = 0, socketPort: Int = 0): ChatServer {
        loadSeed()
        val sp = if (socketPort != 0) socketPort else ServerSocket(0).use { it.localPort }
        val cfg = Configuration()
        cfg.hostname = "127.0.0.1"
        cfg.port = sp
        cfg.socketConfig.isReuseAddress = true
        io = SocketIOServer(cfg).also { listen(it.addNamespace("/v2")); it.start() }
        socketUrl = "http://127.0.0.1:$sp/v2"
        pool = Executors.newCachedThreadPool()
        http = HttpServer.create(InetSocketAddress("127.0.0.1", restPort), 0).also {
            it.createContext("/") { ex -> handle(ex) }
            it.executor = pool
            it.start()
        }
        restUrl = "http://127.0.0.1:${http!!.address.port}/"
        return this
    }

    fun stop() {
        http?.stop(0)
        pool?.shutdownNow()
        io?.stop()
    }

    private fun loadSeed() {
        val o = seed.reader().use { gson.fromJson(it, JsonObject::class.java) }
        o.getAsJsonArray("users").map { it.asJsonObject }.forEach {
            fun s(k: String) = it.get(k)?.asString ?: ""
            users[s("id")] = User(s("id"), s("email"), s("password"), s("firstname"), s("lastname"), s("profilePic"))
        }
        o.getAsJsonArray("friends").map { it.asJsonArray }.forEach {
            val a = it[0].asString
            val b = it[1].asString
            friends.getOrPut(a) { HashSet() }.add(b)
            friends.getOrPut(b) { HashSet() }.add(a)
        }
    }

    private fun listen(ns: SocketIONamespace) {
        ns.addEventListener("LOGIN", Map::class.java) { c, d, _ ->
            c.set("userId", d.str("userId"))
            c.sendEvent("LOGIN", mapOf("status" to 1, "userId" to d.str("userId")))
        }
        ns.addEventListener("SEND_CHAT", Map::class.java) { c, d, _ ->
            val out = synchronized(lock) {
                rooms[d.str("room_id")]?.messages?.find { it.id == d.str("message_id") }
                    ?.let { ok(msgJson(it)) to it.room.members.toSet() }
            }
            if (out != null) ns.allClients
                .filter { it.sessionId != c.sessionId && it.get<String>("userId") in out.second }
                .forEach { it.sendEvent("UPDATE_CHAT", out.first) }
        }
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trim('/')
            if (ex.requestMethod == "GET" && path.startsWith("uploads/")) {
                val up = synchronized(lock) { uploads[path.split('/')[1]] }
                if (up == null) send(ex, 404, "text/plain", "Not found".toByteArray())
                else send(ex, 200, up.mime, up.bytes)
                return
            }
            val body = ex.requestBody.readBytes()
            val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
            val f = HashMap<String, MutableList<String>>()
            parseForm(ex.requestURI.rawQuery, f)
            if (type.startsWith("application/x-www-form-urlencoded")) parseForm(String(body, Charsets.UTF_8), f)
            val res = try {
                synchronized(lock) {
                    if (path == "user/login") login(f) else {
                        val auth = (ex.requestHeaders.getFirst("Authorization") ?: "").removePrefix("Bearer").trim()
                        val me = tokens[auth] ?: throw Fail(fail(903, "Token expired, please login again"))
                        route(path, f, me, body, type)
                    }
                }
            } catch (e: Fail) {
                e.res
            }
            if (res == null) send(ex, 404, JSON, gson.toJson(fail(404, "No such endpoint: $path")).toByteArray())
            else send(ex, 200, JSON, gson.toJson(res).toByteArray())
        } catch (e: Exception) {
            send(ex, 500, JSON, gson.toJson(fail(500, e.toString())).toByteArray())
        }
    }

    private fun send(ex: HttpExchange, code: Int, type: String, b: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (b.isEmpty()) -1 else b.size.toLong())
        ex.responseBody.use { it.write(b) }
    }

    private fun parseForm(s: String?, f: MutableMap<String, MutableList<String>>) {
        s?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            f.getOrPut(dec(it.substringBefore('='))) { ArrayList() }.add(dec(it.substringAfter('=', "")))
        }
    }

    private fun Map<*, *>.str(k: String) = entries.find { it.key == k }?.value?.toString() ?: ""
    private fun dec(s: String) = URLDecoder.decode(s, "UTF-8")
    private fun Form.s(k: String) = this[k]?.firstOrNull() ?: ""
    private fun Form.all(k: String) = (this[k] ?: emptyList()) + (this["$k[]"] ?: emptyList())
    private fun now() = System.currentTimeMillis()
    private fun nid(p: String) = p + (++seq)

    private fun msg(code: Int, en: String) = mapOf("code" to code, "description" to mapOf("kh" to en, "en" to en))
    private fun ok(payload: Any, key: String = "payload") = mapOf("status" to 1, key to payload, "message" to msg(200, "Success"), "httpCode" to 200)
    private fun fail(code: Int, en: String) = mapOf("status" to 0, "message" to msg(code, en), "httpCode" to code)
    private fun page(recs: List<Any>) = mapOf(
        "records" to recs, "total_items" to recs.size, "total_num_page" to 1, "page_size" to recs.size, "page" to 1, "limit" to recs.size, "skip" to 0,
        "totalItems" to recs.size, "totalNumPage" to 1, "pageSize" to recs.size
    )

    private fun u(id: String) = users[id] ?: throw Fail(fail(404, "User not found: $id"))
    private fun name(id: String) = u(id).let { mapOf("_id" to it.id, "firstname" to it.firstname, "lastname" to it.lastname) }
    private fun user(id: String) = u(id).let { mapOf("id" to it.id, "firstname" to it.firstname, "lastname" to it.lastname, "profilePic" to it.profilePic, "officialAccount" to false) }
    private fun userModel(id: String, r: Room?) = u(id).let {
        mapOf("_id" to it.id, "firstname" to it.firstname, "lastname" to it.lastname, "profilePic" to it.profilePic,
            "officialAccount" to false, "nickname" to r?.nicknames?.get(id))
    }
    private fun member(r: Room, id: String) = name(id) + mapOf("user_id" to id, "userID" to id, "nickname" to (r.nicknames[id] ?: ""),
        "notification" to "on", "role" to (r.roles[id] ?: "member"), "created_at" to r.at, "createdAt" to r.at)

    private fun contentJson(c: Content) = mapOf("_id" to c.id, "access_url" to c.url, "type" to c.kind, "original_name" to c.name,
        "size" to c.size.toString(), "thumbnail" to "", "duration" to "")

    private fun msgJson(m: Msg) = mapOf(
        "_id" to m.id, "room_id" to m.room.id, "user_id" to m.user, "text" to m.text, "type" to m.type, "privacy" to m.room.privacy,
        "status" to "active", "created_at" to m.at, "user" to userModel(m.user, m.room), "group_member" to m.targets.map { name(it) },
        "content" to m.content.map { contentJson(it) }, "count_content" to m.content.size,
        "nickname_info" to (m.targets.firstOrNull()?.let { name(it) - "_id" } ?: emptyMap<String, Any>()),
        "member" to m.room.members.map { member(m.room, it) }
    )

    private fun activity(m: Msg, nickname: String? = null) = mapOf(
        "_id" to m.id, "id" to m.id, "user_id" to m.user, "userID" to m.user, "room_id" to m.room.id, "roomID" to m.room.id,
        "mem_id" to (m.targets.firstOrNull() ?: ""), "memberID" to m.targets, "nickname" to nickname, "content" to "", "type" to m.type,
        "privacy" to m.room.privacy, "status" to "active", "created_at" to m.at, "createdAt" to m.at,
        "members" to m.targets.map { user(it) }, "user" to user(m.user)
    )

    private fun group(r: Room, act: Msg) = mapOf(
        "_id" to r.id, "id" to r.id, "name" to r.name, "cover" to r.cover, "creator" to r.members.firstOrNull().orEmpty(),
        "member" to r.members.map { member(r, it) }, "privacy" to r.privacy, "status" to "active",
        "created_at" to r.at, "createdAt" to r.at, "updatedAt" to act.at, "activity" to activity(act)
    )

    private fun roomRow(r: Room, me: String): Map<String, Any> {
        val last = r.messages.last()
        val people = if (r.privacy == "private") r.members.sortedBy { it == me } else r.members
        return mapOf("_id" to r.id, "users" to people.map { userModel(it, r) }, "privacy" to r.privacy, "created_at" to last.at,
            "message" to mapOf("_id" to last.id, "text" to last.text, "type" to last.type, "created_at" to last.at, "user" to userModel(last.user, r)),
            "name" to r.name, "cover" to r.cover)
    }

    private fun friendRow(id: String) = u(id).let {
        mapOf("_id" to it.id, "userId" to it.id, "firstname" to it.firstname, "lastname" to it.lastname, "username" to it.email.substringBefore('@'),
            "profilePic" to it.profilePic, "coverPic" to "", "officialAccount" to false, "createdAt" to 0L, "nickName" to "")
    }

    private fun matches(id: String, text: String) = u(id).let { "${it.firstname} ${it.lastname}".contains(text.trim(), true) }
    private fun friendsOf(id: String) = (friends[id] ?: emptySet<String>()).sortedBy { users.keys.indexOf(it) }

    private fun room(f: Form, uid: String): Room {
        val r = rooms[f.s("room_id").ifEmpty { f.s("group_id") }] ?: throw Fail(fail(404, "Chat not found"))
        if (uid !in r.members) throw Fail(fail(403, "You are not a member of this chat"))
        return r
    }

    private fun admin(r: Room, uid: String) {
        if (r.privacy != "group" || r.roles[uid] != "admin") throw Fail(fail(403, "Only a group admin can do this"))
    }

    private fun post(r: Room, uid: String, type: String, text: String = "", content: List<Content> = emptyList(), targets: List<String> = emptyList()) =
        Msg(nid("m"), r, uid, type, text, content, targets, now()).also { r.messages.add(it) }

    private fun kind(mime: String, name: String) = when {
        mime.startsWith("image/") -> "image"
        mime.startsWith("video/") -> "video"
        mime.startsWith("audio/") -> "voice"
        else -> name.substringAfterLast('.', "file").lowercase()
    }

    private fun content(json: String): Content {
        val o = gson.fromJson(json, JsonObject::class.java)
        val url = o.get("access_url")?.asString ?: ""
        val up = uploads[url.substringAfter("/uploads/").substringBefore('/')]
        val name = o.get("original_name")?.asString ?: up?.name ?: url.substringAfterLast('/')
        val mime = up?.mime ?: URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
        return Content(nid("c"), url, name, mime, kind(mime, name), up?.bytes?.size ?: 0)
    }

    private fun upload(body: ByteArray, type: String, me: String): Any {
        val boundary = "--" + type.substringAfter("boundary=", "").substringBefore(';').trim('"')
        val part = String(body, Charsets.ISO_8859_1).split(boundary).drop(1).map { it.removePrefix("\r\n") }
            .filter { !it.startsWith("--") && Regex("filename=\"").containsMatchIn(it.substringBefore("\r\n\r\n")) }
            .firstOrNull() ?: return fail(400, "No file uploaded")
        val head = String(part.substringBefore("\r\n\r\n").toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        val name = Regex("filename=\"([^\"]*)\"").find(head)!!.groupValues[1].substringAfterLast('/')
        val mime = Regex("(?i)content-type:\\s*([^\\r\\n;]+)").find(head)?.groupValues?.get(1)?.trim()
            ?: URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
        val up = Upload(nid("f"), name, mime, part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        uploads[up.id] = up
        val key = "uploads/${up.id}/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20")
        return ok(mapOf("_id" to up.id, "hash" to up.id, "orginal_name" to name, "original_name" to name, "key" to key,
            "access_url" to restUrl + key, "owner" to me, "content_type" to mime))
    }

    private fun login(f: Form): Any {
        val u = users.values.find { it.email.equals(f.s("email").trim(), true) && it.password == f.s("password") }
            ?: return mapOf("data" to mapOf("_id" to "", "access_token" to "")) + fail(401, "Invalid email or password")
        val token = UUID.randomUUID().toString()
        tokens[token] = u.id
        return ok(mapOf("_id" to u.id, "access_token" to token), "data")
    }

    private fun route(path: String, f: Form, me: String, body: ByteArray, type: String): Any? {
        val uid = f.s("user_id")
        return when (path) {
            "chat/user/list" -> {
                val owner = f.s("owner_id")
                ok(page(rooms.values.filter { owner in it.members && it.messages.isNotEmpty() }
                    .sortedByDescending { it.messages.last().at }.map { roomRow(it, owner) }))
            }
            "chat/room/find-by-id" -> {
                ok(page(room(f, uid).messages.reversed().map { msgJson(it) }))
            }
            "friend/query" -> page(friendsOf(f.s("userId")).map { friendRow(it) }).let { mapOf("data" to it) + ok(it) }
            "chat/search-friend-except-member" -> {
                val r = room(f, uid)
                page(friendsOf(uid).filter { it !in r.members && matches(it, f.s("text_search")) }.map { friendRow(it) })
                    .let { mapOf("data" to it) + ok(it) }
            }
            "chat/member/list" -> {
                val r = room(f, uid)
                ok(page(r.members.map { id ->
                    u(id).let {
                        mapOf("_id" to id, "roomID" to r.id, "firstname" to it.firstname, "lastname" to it.lastname, "profilePic" to it.profilePic,
                            "officialAccount" to false, "nickname" to (r.nicknames[id] ?: ""), "role" to (r.roles[id] ?: "member"),
                            "privacy" to r.privacy, "createdAt" to r.at)
                    }
                }))
            }
            "chat-media" -> upload(body, type, me)
            "chat/send" -> {
                val r = room(f, uid)
                val content = f.all("content").map { content(it) }
                val kind = if (content.isEmpty()) "text" else if (content[0].kind == "image" || content[0].kind == "video") "media" else "attachment"
                if (kind == "text" && f.s("text").isBlank()) return fail(400, "Message is empty")
                ok(msgJson(post(r, uid, kind, f.s("text"), content)))
            }
            "group/create" -> {
                val creator = f.s("creator")
                u(creator)
                val people = (listOf(creator) + f.all("people").filter { it in users }).distinct()
                if (f.s("name").isBlank() || people.size < 2) return fail(400, "A group needs a name and members")
                val r = Room(nid("r"), "group", f.s("name").trim(), "", people.toMutableList(), now())
                people.forEach { r.roles[it] = if (it == creator) "admin" else "member" }
                rooms[r.id] = r
                ok(group(r, post(r, creator, "create_group")))
            }
            "private/create/room" -> {
                val other = f.s("receive_id")
                u(uid)
                u(other)
                val r = rooms.values.find { it.privacy == "private" && it.members.toSet() == setOf(uid, other) }
                    ?: Room(nid("r"), "private", "", "", mutableListOf(uid, other), now()).also { rooms[it.id] = it }
                ok(mapOf("_id" to r.id, "member" to userModel(other, r), "privacy" to "private", "created_at" to r.at))
            }
            "chat/filter-all-user" -> {
                val text = f.s("text_search")
                val people = friendsOf(uid).filter { matches(it, text) }.map {
                    userModel(it, null) + mapOf("userId" to it, "privacy" to "private", "name" to "", "cover" to "")
                }
                val groups = rooms.values.filter { it.privacy == "group" && uid in it.members && it.name.contains(text.trim(), true) }.map {
                    mapOf("_id" to it.id, "userId" to "", "firstname" to "", "lastname" to "", "profilePic" to "", "officialAccount" to false,
                        "privacy" to "group", "name" to it.name, "cover" to it.cover)
                }
                ok(page(people + groups))
            }
            "group/update" -> {
                val r = room(f, uid)
                if (r.privacy != "group") return fail(400, "Not a group")
                when (f.s("setting")) {
                    "name" -> if (f.s("name").isBlank()) return fail(400, "Name is empty") else r.name = f.s("name").trim()
                    "cover" -> r.cover = f.s("cover")
                    else -> return fail(400, "Unknown setting")
                }
                ok(group(r, post(r, uid, "update_" + f.s("setting"))))
            }
            "group/member/add" -> {
                val r = room(f, uid)
                val added = f.all("member").filter { it in users && it !in r.members }.distinct()
                if (r.privacy != "group" || added.isEmpty()) return fail(400, "No one to add")
                added.forEach { r.members.add(it); r.roles[it] = "member" }
                ok(group(r, post(r, uid, "member_add", targets = added)))
            }
            "group/member/remove" -> {
                val r = room(f, uid)
                admin(r, uid)
                val gone = f.all("member").filter { it in r.members && it != uid && it != r.members[0] }.distinct()
                if (gone.isEmpty()) return fail(400, "No one to remove")
                r.members.removeAll(gone)
                ok(group(r, post(r, uid, "member_remove", targets = gone)))
            }
            "group/member/admin-role" -> {
                val r = room(f, uid)
                admin(r, uid)
                val assign = f.s("role_action") == "assign"
                val ids = f.all("member_id").filter { it in r.members }.distinct()
                if (ids.isEmpty()) return fail(400, "No such member")
                ids.forEach { r.roles[it] = if (assign) "admin" else "member" }
                ok(group(r, post(r, uid, if (assign) "assign_admin" else "remove_admin", targets = ids)))
            }
            "group/member/leave" -> {
                val r = room(f, uid)
                if (r.privacy != "group") return fail(400, "Not a group")
                val m = post(r, uid, "member_leave", targets = listOf(uid))
                r.members.remove(uid)
                if (r.members.isEmpty()) rooms.remove(r.id) else r.roles[r.members[0]] = "admin"
                ok(group(r, m))
            }
            "chat/set-nickname" -> {
                val r = room(f, uid)
                val target = f.s("member_id")
                if (target !in r.members) return fail(404, "No such member")
                val set = f.s("nickname_action") == "set" && f.s("nickname").isNotBlank()
                if (set) r.nicknames[target] = f.s("nickname").trim() else r.nicknames.remove(target)
                val m = post(r, uid, if (set) "set_nickname" else "clear_nickname", targets = listOf(target))
                mapOf("status" to "1", "payload" to mapOf("_id" to r.id, "name" to r.name, "cover" to r.cover, "creator" to r.members[0],
                    "member" to name(target), "activity" to activity(m, r.nicknames[target])), "message" to msg(200, "Success"), "httpCode" to 200)
            }
            "chat/get/media" -> {
                val r = room(f, uid)
                val want = f.s("type")
                val recs = r.messages.reversed().flatMap { m ->
                    m.content.filter { (if (it.kind == "image" || it.kind == "video") "media" else if (it.kind == "voice") "voice" else "attachment") == want }
                        .map {
                            mapOf("user" to userModel(m.user, r), "room_id" to r.id, "user_id" to m.user, "privacy" to r.privacy, "_id" to it.id,
                                "access_url" to it.url, "content_type" to it.mime, "type" to it.kind, "created_at" to m.at,
                                "original_name" to it.name, "size" to it.size.toString(), "thumbnail" to "", "duration" to "")
                        }
                }
                if (recs.isEmpty()) mapOf("payload" to page(recs)) + fail(404, "No $want found") else ok(page(recs))
            }
            "user/profile" -> {
                val p = u(f.s("userId"))
                ok(listOf("dob", "gender", "coverPic", "notifRead", "bio", "country", "liveAt", "marital", "nickName", "studyAt", "workAt")
                    .associateWith { "" } + mapOf("_id" to p.id, "firstname" to p.firstname, "lastname" to p.lastname, "email" to p.email,
                    "username" to p.email.substringBefore('@'), "profilePic" to p.profilePic, "status" to "active", "role" to "user", "createdAt" to 0L,
                    "countUnreadNotif" to "0", "countUnreadNewNotif" to 0, "countUnreadOldNotif" to 0, "totalFriendRequest" to 0,
                    "totalFollower" to 0, "totalFriend" to friendsOf(p.id).size), "data")
            }
            "chat/insert-device-token", "chat/remove-device-token" -> {
                val p = u(uid)
                val set = devices.getOrPut(uid) { LinkedHashSet() }
                val info = mapOf("firstname" to p.firstname, "lastname" to p.lastname, "deviceToken" to f.s("token"), "profilePic" to p.profilePic,
                    "officialAccount" to "false")
                if (path == "chat/insert-device-token") {
                    if (f.s("token").isNotEmpty()) set.add(f.s("token"))
                    ok(info)
                } else {
                    set.remove(f.s("token"))
                    mapOf("status" to 1, "payload" to msg(200, "Device token removed"), "message" to info, "httpCode" to 200)
                }
            }
            "chat/remove-by-id" -> {
                val m = rooms.values.flatMap { it.messages }.find { it.id == f.s("message_id") } ?: return fail(404, "Message not found")
                if (m.user != uid) return fail(403, "Only the sender can delete a message")
                m.room.messages.remove(m)
                ok(mapOf("_id" to m.id, "room_id" to m.room.id))
            }
            else -> null
        }
    }

    fun deviceTokens(userId: String): Set<String> = synchronized(lock) { devices[userId]?.toSet() ?: emptySet() }

    companion object {
        const val JSON = "application/json; charset=utf-8"
    }
}

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8080
    val server = ChatServer().start(port, args.getOrNull(1)?.toInt() ?: port + 1)
    println("REST   ${server.restUrl}")
    println("socket ${server.socketUrl}")
    Thread.currentThread().join()
}
