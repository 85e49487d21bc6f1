/*
 * A stand-in of the site's server, in memory: a small HTTP server in this JVM (the JDK's
 * com.sun.net.httpserver on the loopback address and a free port) that answers the app's API calls
 * in the site's JSON envelope and serves its web pages as plain HTML, each answer computed from the
 * request and the state in Site. Point the app at it with
 * System.setProperty(NetModule.SERVER_URL_PROPERTY, server.start()).
 * It needs only the JDK and Gson (no test-scope library), so the start runner can use it too.
 */
package server

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/**
 * The server, with its site seeded with the demo account (login DEMO_LOGIN, the password the
 * caller gives) and its car. start() returns the base URL; the API answers under API_PATH.
 */
class StandInServer(demoPassword: String) {

    val site = Site()
    private val pages = Pages(site)
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val requests = AtomicLong()
    private var http: HttpServer? = null
    private var executor: ExecutorService? = null

    /**
     * The API calls by path. Adding one is an entry here and its function in Site.
     */
    private val api: Map<String, (Call) -> Any?> = mapOf(
        "$API_PATH/init.cshtml" to site::init,
        "$API_PATH/login.cshtml" to site::login,
        "$API_PATH/socialLogin.cshtml" to site::socialLogin,
        "$API_PATH/logout.cshtml" to site::logout,
        "$API_PATH/menu.cshtml" to site::menu,
        "$API_PATH/carOfTheDay.cshtml" to site::carOfTheDay,
        "$API_PATH/update.cshtml" to site::update,
        "$API_PATH/user.cshtml" to site::user,
        "$API_PATH/contacts.cshtml" to site::contacts,
        "$API_PATH/messages.cshtml" to site::messages,
        "$API_PATH/hideContact.cshtml" to site::hideContact,
        "$API_PATH/clearMessageHistory.cshtml" to site::clearMessageHistory,
        "$API_PATH/blocklist.cshtml" to site::blocklist,
        "$API_PATH/push.cshtml" to site::push,
        "$API_PATH/uploadImage.cshtml" to site::uploadImage,
        "$API_PATH/createPost.cshtml" to site::createPost,
        "$API_PATH/createSnapAlbum.cshtml" to site::createSnapAlbum,
        "$API_PATH/createSnap.cshtml" to site::createSnap,
        "$API_PATH/public/trace.cshtml" to site::trace,
        "assets/placeholders/android/all.json" to pages::preloaders,
    )

    init {
        site.addCar(site.addUser(DEMO_LOGIN, demoPassword, "Demo driver"), "Lada Niva")
    }

    /**
     * Starts listening (on [port], or a free one) and returns the base URL (with a trailing slash).
     */
    fun start(port: Int = 0): String {
        val threads = Executors.newCachedThreadPool { Thread(it, "stand-in-server").apply { isDaemon = true } }
        val loopback = InetAddress.getLoopbackAddress()
        val server = HttpServer.create(InetSocketAddress(loopback, port), 0)
        server.createContext("/") { handle(it) }
        server.executor = threads
        server.start()
        http = server
        executor = threads
        site.baseUrl = "http://${loopback.hostName}:${server.address.port}/"
        return site.baseUrl
    }

    fun stop() {
        http?.stop(0)
        executor?.shutdownNow()
        http = null
        executor = null
    }

    /**
     * Another account, e.g. a chat partner; returns its id.
     */
    fun addUser(login: String, password: String, name: String = login): Long =
        synchronized(site) { site.addUser(login, password, name).id }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path.removePrefix("/")
            val body = exchange.requestBody.readBytes()
            synchronized(site) {
                val call = Call(
                    exchange.requestMethod,
                    site.session(cookie(exchange, SESSION_COOKIE)),
                    decode(exchange.requestURI.rawQuery),
                    body,
                    exchange.requestHeaders.getFirst("Content-Type").orEmpty(),
                )
                val handler = api[path]
                if (handler != null) answer(exchange, call, handler) else show(exchange, pages.open(call, "/$path"))
            }
        } catch (e: Exception) {
            exchange.send(500, "text/plain", e.toString().toByteArray())
        } finally {
            exchange.close()
        }
    }

    private fun answer(exchange: HttpExchange, call: Call, handler: (Call) -> Any?) {
        val (status, envelope) = try {
            val payload = handler(call)
            200 to mapOf("response" to payload, "authUserId" to call.user?.id, "errorCode" to 0)
        } catch (e: SiteError) {
            e.status to error(e.code, e.message)
        } catch (e: RuntimeException) {
            // A body whose fields have the wrong form (as Gson reads them) is a bad request.
            val malformed = e is JsonParseException || e is IllegalStateException || e is UnsupportedOperationException ||
                e is NumberFormatException || e is ClassCastException
            if (!malformed) throw e
            200 to error(Site.BAD_REQUEST, "Bad request: ${e.message}")
        }
        exchange.responseHeaders.add("x-request-id", "r${requests.incrementAndGet()}")
        call.issued?.let { exchange.responseHeaders.add("Set-Cookie", "$SESSION_COOKIE=${it.id}; Path=/; HttpOnly") }
        exchange.send(status, "application/json; charset=utf-8", gson.toJson(envelope).toByteArray())
    }

    /**
     * The site's error form: the code, and the messages with the field they concern first.
     */
    private fun error(code: Int, message: String?) = mapOf("errorCode" to code, "error" to listOf(null, message))

    private fun show(exchange: HttpExchange, page: Pages.Answer) {
        page.location?.let { exchange.responseHeaders.add("Location", it) }
        exchange.send(page.status, page.type, page.body)
    }

    private fun HttpExchange.send(status: Int, type: String, bytes: ByteArray) {
        responseHeaders.add("Content-Type", type)
        sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) responseBody.write(bytes)
    }

    private fun cookie(exchange: HttpExchange, name: String): String? =
        exchange.requestHeaders["Cookie"].orEmpty()
            .flatMap { it.split(';') }
            .map { it.trim().split('=', limit = 2) }
            .firstOrNull { it.size == 2 && it[0] == name }?.get(1)

    companion object {
        const val DEMO_LOGIN = "demo"
        /** The versioned API path that NetModule appends to the server URL. */
        const val API_PATH = "v2.13"
        const val SESSION_COOKIE = ".AST"

        /** Decodes a query or form body (a=1&b=2). */
        fun decode(text: String?): Map<String, String> =
            text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val pair = it.split('=', limit = 2)
                URLDecoder.decode(pair[0], "UTF-8") to URLDecoder.decode(pair.getOrElse(1) { "" }, "UTF-8")
            }
    }
}

/**
 * One request as the site's code reads it: the session its cookie names, the query, and the body
 * as JSON, form fields or multipart parts.
 */
class Call(
    val method: String,
    val session: Site.Session?,
    val query: Map<String, String>,
    private val body: ByteArray,
    private val contentType: String,
) {
    /** A session this call issued, sent back as the session cookie. */
    var issued: Site.Session? = null

    val user: Site.User? get() = (issued ?: session)?.user

    val json: JsonObject by lazy {
        if (body.isEmpty()) JsonObject()
        else JsonParser.parseString(String(body, Charsets.UTF_8)).takeIf { it.isJsonObject }?.asJsonObject
            ?: throw SiteError(Site.BAD_REQUEST, "Bad request: a JSON object is expected")
    }

    val form: Map<String, String> by lazy { StandInServer.decode(String(body, Charsets.UTF_8)) }

    fun str(name: String): String? = json.get(name)?.takeUnless { it.isJsonNull }?.asString

    fun long(name: String): Long? = json.get(name)?.takeUnless { it.isJsonNull }?.asLong

    fun bool(name: String): Boolean = json.get(name)?.takeUnless { it.isJsonNull }?.asBoolean ?: false

    fun strings(name: String): List<String> =
        json.get(name)?.takeUnless { it.isJsonNull }?.asJsonArray?.map { it.asString }.orEmpty()

    /**
     * The parts of a multipart/form-data body by name.
     */
    fun parts(): Map<String, Part> {
        val boundary = ("--" + contentType.substringAfter("boundary=", "").trim('"')).toByteArray()
        val parts = mutableMapOf<String, Part>()
        var start = indexOf(body, boundary, 0)
        while (start >= 0 && boundary.size > 2) {
            val from = start + boundary.size + 2
            val next = indexOf(body, boundary, from)
            if (next < 0) break
            val part = body.copyOfRange(from, next - 2)
            val headerEnd = indexOf(part, "\r\n\r\n".toByteArray(), 0)
            if (headerEnd >= 0) {
                val headers = String(part, 0, headerEnd, Charsets.UTF_8)
                val name = Regex("\\bname=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                val type = headers.lines().firstOrNull { it.startsWith("Content-Type:", true) }?.substringAfter(':')?.trim()
                if (name != null) parts[name] = Part(type, part.copyOfRange(headerEnd + 4, part.size))
            }
            start = next
        }
        return parts
    }

    private fun indexOf(data: ByteArray, target: ByteArray, from: Int): Int {
        for (i in from..data.size - target.size) {
            if ((target.indices).all { data[i + it] == target[it] }) return i
        }
        return -1
    }
}

class Part(val contentType: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

/**
 * A refused call: the envelope's error code and message, and the HTTP status (401 when the call
 * needs a signed-in user and the session has none).
 */
class SiteError(val code: Int, message: String, val status: Int = 200) : Exception(message)
