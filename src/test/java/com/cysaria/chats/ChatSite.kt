/*
 * Serves the site's chat endpoints as a MockWebServer Dispatcher, answering from in-memory lists
 * that tests read and change directly. dispatch picks the endpoint by the last path segment and
 * wraps each answer as {"response": …} with an x-request-id header. api builds the app's Rx
 * Retrofit API under /v2.13/ on this server, and chatLogic and database build the app's chat stack
 * over it. Every call to database returns one cached Room instance per ChatSite. Setting failing
 * turns every request into a 502.
 */
package com.cysaria.chats

import android.content.Context
import androidx.room.Room
import api.ApiConverterFactory
import app.wiring.DriveDbProvider
import com.cysaria.domain.api.Drive2ApiImpl
import com.cysaria.domain.api.retrofit.AuthorizationService
import com.cysaria.domain.api.retrofit.ImageService
import com.cysaria.domain.api.retrofit.UserService
import com.cysaria.domain.logic.impl.ChatLogicImpl
import com.cysaria.domain.prefs.impl.NotificationPrefsImpl
import com.cysaria.v3.database.room.DriveDatabase
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import rx.schedulers.Schedulers

/**
 * The site's chat calls over one signed-in user's chats, kept in memory: the contacts list, the
 * pages of messages with partner [PARTNER] (newest first, 40 a page) and the messages sent to it.
 */
class ChatSite : Dispatcher() {
    val server = MockWebServer().also { it.dispatcher = this }
    /**
     * PARTNER starts with 2 unread messages and partner 8 with none.
     */
    val partners = mutableListOf(partner(PARTNER, "Ann", unread = 2), partner(8, "Bob", unread = 0))
    /**
     * Ids run from 1 to 50, and even ids are from the partner. The history therefore spans two
     * pages of 40.
     */
    val messages = (1..50L).map { message(it, "message $it", fromPartner = it % 2 == 0L, clientId = null) }.toMutableList()
    /**
     * Bodies of the send requests, in arrival order.
     */
    val sent = mutableListOf<JsonObject>()
    var failing = false

    override fun dispatch(request: RecordedRequest): MockResponse {
        if (failing) return MockResponse().setResponseCode(502)
        // An empty body becomes an empty object. A body that is not a JSON object makes this
        // throw.
        val body = request.body.readUtf8().let { if (it.isEmpty()) JsonObject() else JsonParser.parseString(it).asJsonObject }
        val response = when (request.path!!.substringAfterLast('/')) {
            "contacts.cshtml" -> JsonObject().apply { add("partners", JsonArray().apply { partners.forEach(::add) }) }
            "hideContact.cshtml" -> JsonObject().also { partners.removeAll { it["id"].asLong == body["partnerId"].asLong } }
            "messages.cshtml" -> if (body.has("clientId")) send(body) else page(body)
            else -> return MockResponse().setResponseCode(404)
        }
        return MockResponse().setHeader("x-request-id", "req-1")
            .setBody(JsonObject().apply { add("response", response) }.toString())
    }

    private fun send(body: JsonObject): JsonObject {
        sent += body
        // The id is size + 1, so with 50 messages the next one is 51. The app's clientId is stored
        // with the message.
        messages += message(messages.size + 1L, body["postMessage"].asString, false, body["clientId"].asString)
        return JsonObject()
    }

    /** The state request (stealth), the newest page, the messages newer than an anchor, or a page older than it. */
    private fun page(body: JsonObject): JsonObject {
        val anchor = body["fromMessage"]?.asLong
        val newestFirst = messages.sortedByDescending { it["id"].asLong }
        val candidates = when {
            // Every page request must carry stealth, and an anchored one also ascending; a missing
            // flag throws. A stealth request gets no messages, only the partner, and hasMore
            // false.
            body["stealth"].asBoolean -> emptyList()
            anchor == null -> newestFirst
            // Newer messages keep the newest-first order, so take(40) keeps the newest ones. For
            // example, anchor 5 gives 45 candidates, the page holds 50 down to 11, and hasMore is
            // true.
            body["ascending"].asBoolean -> newestFirst.filter { it["id"].asLong > anchor }
            else -> newestFirst.filter { it["id"].asLong < anchor }
        }
        return JsonObject().apply {
            // Without an anchor, the page holds ids 50 to 11 and hasMore is true. With anchor 11,
            // it holds ids 10 to 1 and hasMore is false.
            add("messages", JsonArray().apply { candidates.take(40).forEach(::add) })
            // deepCopy keeps the status out of the stored partner. This throws if PARTNER has been
            // hidden.
            add("partner", partners.first { it["id"].asLong == PARTNER }.deepCopy().apply { addProperty("status", "allowed") })
            addProperty("hasMore", candidates.size > 40)
        }
    }

    /** The app's API over this site, as the app's Rx Retrofit builds it. */
    fun api(context: Context): Drive2ApiImpl {
        // The /v2.13/ base puts every endpoint under that prefix, the same path prefix
        // PushTokenWorkerTest expects.
        val retrofit = Retrofit.Builder()
            .baseUrl(server.url("/v2.13/"))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(ApiConverterFactory(Gson()))
            .build()
        return Drive2ApiImpl(context, retrofit.create(AuthorizationService::class.java),
            retrofit.create(UserService::class.java), retrofit.create(ImageService::class.java))
    }

    /** The chats of the app over this site: the real API, the ORMLite messages and the Room partners. */
    fun chatLogic(context: Context) =
        ChatLogicImpl(context, api(context), DriveDbProvider(context), database(context), NotificationPrefsImpl(context))

    /**
     * Created on the first database call and reused after that, so the logic and the tests share
     * one database.
     */
    private var room: DriveDatabase? = null

    /**
     * allowMainThreadQueries lets tests call the DAOs on the test thread without Room rejecting
     * them.
     */
    fun database(context: Context): DriveDatabase = room ?: Room.inMemoryDatabaseBuilder(context, DriveDatabase::class.java)
        .allowMainThreadQueries().build().also { room = it }

    companion object {
        const val PARTNER = 7L

        fun partner(id: Long, name: String, unread: Int) = JsonObject().apply {
            addProperty("id", id)
            addProperty("url", "/users/$id")
            addProperty("name", name)
            addProperty("unread", unread)
        }

        fun message(id: Long, text: String, fromPartner: Boolean, clientId: String?) = JsonObject().apply {
            addProperty("id", id)
            // Timestamps rise 60 per id, so id 1 is 1_700_000_060 and later ids sort later.
            addProperty("timestamp", 1_700_000_000L + id * 60)
            addProperty("html", text)
            // reply is true for messages from the partner and false for the user's own messages,
            // including those sent through send.
            addProperty("reply", fromPartner)
            clientId?.let { addProperty("clientId", it) }
        }

        /** Runs the main looper until [done] holds, for at most 5 seconds. */
        fun await(done: () -> Boolean) {
            // Checks the deadline before each idle, so a condition that never holds fails with
            // "timed out" after about 5 s.
            val end = System.currentTimeMillis() + 5000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                ShadowLooper.idleMainLooper()
                Thread.sleep(10)
            }
        }
    }
}
