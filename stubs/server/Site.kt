/*
 * The stand-in site's state, in memory, and its rules (part of the stand-in server): accounts and
 * sessions, cars, market offers, chats, notifications, posts, snap albums and uploaded images.
 * Each API call reads its request and this state and answers with the payload the app's DTOs
 * read, under their field names.
 */
package server

import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import javax.imageio.ImageIO

class Site {

    class User internal constructor(val id: Long, val login: String, val name: String, private val salt: ByteArray, private val hash: ByteArray) {
        val cars = mutableListOf<Car>()
        val albums = mutableListOf<Album>()
        val notices = mutableListOf<Notice>()
        val blocked = mutableSetOf<Long>()
        val hiddenChats = mutableSetOf<Long>()
        /** Push tokens by device (or by token when the device is not named). */
        val pushTokens = mutableMapOf<String, String>()
        /** Linked social accounts, "provider:id". */
        val socialIds = mutableSetOf<String>()

        fun hasPassword(password: String) = MessageDigest.isEqual(hash, digest(salt, password))
    }

    class Session(val id: String, var user: User?)
    class Car(val id: Long, val owner: User, val name: String)
    class Offer(val id: Long, val seller: User, val title: String)
    class Upload(val id: String, val owner: User, val type: String, val bytes: ByteArray, val contentType: String, val width: Int?, val height: Int?)
    class Notice(val text: String, val link: String, val alert: Boolean) { var read = false }
    class Post(val id: Long, val author: User, val title: String, val text: String, val car: Car?, val type: String?, val photos: List<Upload>, val visible: Boolean, val time: Long)
    class Album(val id: String, val owner: User, val title: String, val hidden: Boolean) { val snaps = mutableListOf<Snap>() }
    class Snap(val id: String, val album: Album, val text: String, val photos: List<Upload>, val silent: Boolean, val time: Long)

    class Message(val id: Long, val from: User, val to: User, val time: Long, val text: String?, val image: Upload?, val clientId: String) {
        var read = false
        val hiddenFor = mutableSetOf<Long>()
    }

    /** The server's own address, for the image URLs it hands out. */
    var baseUrl = ""

    internal val users = mutableListOf<User>()
    internal val posts = mutableListOf<Post>()
    internal val offers = mutableListOf<Offer>()
    internal val uploads = mutableMapOf<String, Upload>()
    internal val traces = mutableListOf<Any>()
    private val sessions = mutableMapOf<String, Session>()
    private val authTokens = mutableMapOf<String, User>()
    private val messages = mutableListOf<Message>()
    private var lastId = 0L

    private fun nextId() = ++lastId

    fun addUser(login: String, password: String, name: String): User {
        require(users.none { it.login.equals(login, true) }) { "The login $login is taken" }
        val salt = ByteArray(16).also { random.nextBytes(it) }
        return User(nextId(), login, name, salt, digest(salt, password)).also { users += it }
    }

    fun addCar(owner: User, name: String): Car = Car(nextId(), owner, name).also { owner.cars += it }

    fun addOffer(seller: User, title: String): Offer = Offer(nextId(), seller, title).also { offers += it }

    fun session(id: String?): Session? = id?.let { sessions[it] }

    /** A one-time token for the app's login call, as the sign-in page hands it over. */
    fun issueAuthToken(user: User): String = token().also { authTokens[it] = user }

    // Start, sign-in and sign-out

    fun init(call: Call): Any {
        val session = call.session ?: newSession(call, null)
        return mapOf(
            "carOfTheDay" to carOfTheDayDto(),
            "disableTracing" to false,
            "recordTypes" to RECORD_TYPES.map { (id, caption, feedback) -> mapOf("id" to id, "caption" to caption, "allowFeedback" to feedback) },
            "recordTypeGroups" to RECORD_TYPE_GROUPS.map { (caption, ids) -> mapOf("caption" to caption, "items" to ids) },
            "webAddresses" to WEB_ADDRESSES,
            "currencies" to CURRENCIES.map { (code, caption) -> mapOf("id" to code, "prepCaption" to caption) },
            "sessionId" to session.id,
            "redirectPattern" to "^" + Regex.escape(baseUrl),
            "maxCarPostCost" to MAX_COST,
            "maxCarMileageInKm" to MAX_KM,
            "maxCarMileageInMi" to MAX_MI,
            "postConstraints" to mapOf(
                "photosMaxCount" to PHOTOS_MAX, "titleMaxLength" to TITLE_MAX, "textMaxLength" to TEXT_MAX,
                "feedbackTextMaxLength" to FEEDBACK_MAX, "targetingMaxLength" to TARGETING_MAX,
            ),
        )
    }

    fun login(call: Call): Any {
        val user = authTokens.remove(call.str("authToken").orEmpty())
            ?: throw SiteError(WRONG_LOGIN, "The sign-in link is not valid, sign in again")
        signIn(call, user)
        return updateOf(user)
    }

    /**
     * Signs in the account linked to the social one; without one, the answer has no user and
     * leads to the sign-up page that links it.
     */
    fun socialLogin(call: Call): Any {
        val provider = call.str("userProvider") ?: throw SiteError(BAD_REQUEST, "No provider")
        val socialId = "$provider:" + (call.str("userId") ?: call.str("email") ?: throw SiteError(BAD_REQUEST, "No social account"))
        val user = users.firstOrNull { socialId in it.socialIds }
            ?: return mapOf("cars" to emptyList<Any>(), "redirectUrl" to "/signup/?social=" + socialId.encoded())
        signIn(call, user)
        return updateOf(user) + ("redirectUrl" to null)
    }

    /** A new session for the user, replacing the call's one; the account gets a sign-in alert. */
    private fun signIn(call: Call, user: User) {
        call.session?.let { sessions.remove(it.id) }
        newSession(call, user)
        user.notices += Notice("New sign-in to your account", "/users/${user.id}", alert = true)
    }

    private fun newSession(call: Call, user: User?): Session =
        Session(token(), user).also { sessions[it.id] = it; call.issued = it }

    fun logout(call: Call): Any? {
        val session = call.session ?: return null
        val token = call.str("appToken").orEmpty()
        session.user?.pushTokens?.values?.removeAll { it == token }
        session.user = null
        return null
    }

    // The signed-in user's state

    private fun userOf(call: Call): User =
        call.user ?: throw SiteError(NOT_SIGNED_IN, "Sign in to continue", 401)

    fun update(call: Call): Any = updateOf(userOf(call))

    private fun updateOf(user: User): Map<String, Any?> = mapOf(
        "user" to userDto(user),
        "cars" to user.cars.map { mapOf("id" to it.id, "name" to it.name) },
        "unreadPartners" to unreadPartners(user),
        "unreadEvents" to user.notices.count { !it.read && !it.alert },
        "unreadAlerts" to user.notices.count { !it.read && it.alert },
        "unreadMenu" to menuSections(user).sumOf { section -> section.items.count { it.bubble != null } },
        "snaps" to mapOf(
            "albums" to user.albums.map { albumDto(it) }, "albumsLimitReached" to (user.albums.size >= ALBUMS_MAX),
            "albumTitleMin" to ALBUM_TITLE_MIN, "albumTitleMax" to ALBUM_TITLE_MAX, "snapTextMax" to SNAP_TEXT_MAX,
        ),
        "webAddresses" to WEB_ADDRESSES,
    )

    fun user(call: Call): Any {
        val user = call.long("id")?.let { userById(it) }
            ?: call.str("name")?.let { name -> users.firstOrNull { it.login == name } }
            ?: throw SiteError(NOT_FOUND, "No such user")
        return mapOf("user" to userDto(user))
    }

    private class MenuItem(val caption: String, val link: String, count: Int = 0) {
        val bubble = count.takeIf { it > 0 }?.toString()
        val isMarked = count > 0
    }

    private class MenuSection(val caption: String?, val items: List<MenuItem>)

    /** The More menu: the signed-in user's profile and sections, or the way to sign in. */
    fun menu(call: Call): Any {
        val user = call.user
        return mapOf(
            "profile" to user?.let { mapOf("name" to it.login, "url" to "/users/${it.id}", "avatar" to avatar(it), "realName" to it.name) },
            "sections" to menuSections(user),
        )
    }

    private fun menuSections(user: User?): List<MenuSection> {
        val theme = MenuItem("Theme", "autosite://themes")
        if (user == null) {
            return listOf(MenuSection("Account", listOf(MenuItem("Sign in", "/reception/"), MenuItem("Sign up", "/signup/"))), MenuSection("Settings", listOf(theme)))
        }
        return listOf(
            MenuSection(null, listOf(
                MenuItem("Messages", "/my/messages", unreadPartners(user)),
                MenuItem("Notifications", "/my/all-notifications/", user.notices.count { !it.read }),
            )),
            MenuSection("Garage", user.cars.map { MenuItem(it.name, "/cars/${it.id}") } + MenuItem("Add a car", "/my/cars/add")),
            MenuSection("My pages", listOf(MenuItem("Profile, blog and snaps", "/users/${user.id}"), MenuItem("Blacklist", "/my/blacklist"))),
            MenuSection("Settings", listOf(theme, MenuItem("Sign out", "/reception/logout.cshtml"))),
        )
    }

    fun push(call: Call): Any {
        val user = userOf(call)
        val token = call.str("token") ?: throw SiteError(BAD_REQUEST, "No token")
        when (call.str("action")) {
            "register" -> user.pushTokens[call.str("deviceId") ?: token] = token
            "deregister" -> user.pushTokens.values.removeAll { it == token }
            else -> throw SiteError(BAD_REQUEST, "Unknown action")
        }
        return mapOf("devices" to user.pushTokens.size)
    }

    fun trace(call: Call): Any {
        val events = call.json.getAsJsonArray("events") ?: throw SiteError(BAD_REQUEST, "No events")
        events.forEach { traces += it }
        return mapOf("received" to events.size())
    }

    // Cars

    internal fun cars() = users.flatMap { it.cars }

    /** One car a day, in turn. */
    @Suppress("UNUSED_PARAMETER")
    fun carOfTheDay(call: Call): Any = mapOf("carOfTheDay" to carOfTheDayDto())

    internal fun todaysCar(): Car? {
        val cars = cars().ifEmpty { return null }
        return cars[(LocalDate.now(ZoneOffset.UTC).toEpochDay() % cars.size).toInt()]
    }

    private fun carOfTheDayDto(): Any? {
        val car = todaysCar() ?: return null
        val photo = posts.lastOrNull { it.car == car && it.visible && it.photos.isNotEmpty() }?.photos?.first()
        return mapOf("name" to car.name, "url" to "/cars/${car.id}", "photo" to photo?.let { image(it) })
    }

    // Chats

    internal fun chat(user: User, partner: User) = messages.filter {
        (it.from == user && it.to == partner || it.from == partner && it.to == user) && user.id !in it.hiddenFor
    }

    internal fun partnersOf(user: User) = users
        .filter { it != user && it.id !in user.hiddenChats && chat(user, it).isNotEmpty() }
        .sortedByDescending { chat(user, it).last().id }

    internal fun unread(user: User, partner: User) = chat(user, partner).count { it.from == partner && !it.read }

    private fun unreadPartners(user: User) = partnersOf(user).count { unread(user, it) > 0 }

    private fun status(user: User, partner: User) =
        if (partner.id in user.blocked || user.id in partner.blocked) "forBlacklist" else "allowed"

    private fun partnerOf(call: Call): User =
        userById(call.long("partnerId") ?: throw SiteError(BAD_REQUEST, "No partner")) ?: throw SiteError(NOT_FOUND, "No such user")

    fun contacts(call: Call): Any {
        val user = userOf(call)
        return mapOf("partners" to partnersOf(user).map { partnerDto(it, user) })
    }

    /**
     * Sends a message (a body with clientId), or reads a page of the chat, newest first as the
     * app lists it: newer than fromMessage when ascending, else older than it; reading, unless
     * stealth, marks the partner's messages read.
     */
    fun messages(call: Call): Any {
        val user = userOf(call)
        val partner = partnerOf(call)
        if (call.json.has("clientId")) return send(call, user, partner)
        if (!call.bool("stealth")) chat(user, partner).filter { it.from == partner }.forEach { it.read = true }
        val from = call.long("fromMessage")
        val page = chat(user, partner).filter { from == null || if (call.bool("ascending")) it.id > from else it.id < from }.reversed()
        return mapOf(
            "messages" to page.take(PAGE_SIZE).map { messageDto(it, user) },
            "partner" to partnerDto(partner, user),
            "hasMore" to (page.size > PAGE_SIZE),
        )
    }

    /** A message sent again with the same client id is not added twice. */
    private fun send(call: Call, user: User, partner: User): Any {
        val clientId = call.str("clientId").orEmpty()
        val text = call.str("postMessage")?.takeIf { it.isNotBlank() }
        val image = call.str("postImage")?.takeIf { it.isNotEmpty() }?.let { uploadOf(user, it) }
        if (status(user, partner) != "allowed") throw SiteError(FORBIDDEN, "You can't write to this user")
        val message = messages.firstOrNull { it.from == user && it.to == partner && it.clientId == clientId }
            ?: run {
                if (text == null && image == null) throw SiteError(BAD_REQUEST, "The message is empty")
                user.hiddenChats -= partner.id
                partner.hiddenChats -= user.id
                Message(nextId(), user, partner, System.currentTimeMillis(), text, image, clientId).also { messages += it }
            }
        return mapOf("messages" to listOf(messageDto(message, user)), "partner" to partnerDto(partner, user), "hasMore" to false)
    }

    /** Takes the chat off the list until a new message. */
    fun hideContact(call: Call): Any {
        val user = userOf(call)
        user.hiddenChats += partnerOf(call).id
        return contacts(call)
    }

    fun clearMessageHistory(call: Call): Any {
        val user = userOf(call)
        chat(user, partnerOf(call)).forEach { it.hiddenFor += user.id }
        return contacts(call)
    }

    fun blocklist(call: Call): Any {
        val user = userOf(call)
        val other = userById(call.long("userId") ?: throw SiteError(BAD_REQUEST, "No user")) ?: throw SiteError(NOT_FOUND, "No such user")
        if (call.bool("isBlocked")) user.blocked += other.id else user.blocked -= other.id
        return mapOf("partner" to partnerDto(other, user))
    }

    // Images and publishing

    fun uploadImage(call: Call): Any {
        val user = userOf(call)
        val parts = call.parts()
        val file = parts["file"]?.takeIf { it.bytes.isNotEmpty() } ?: throw SiteError(BAD_REQUEST, "No image")
        val picture = try { ImageIO.read(ByteArrayInputStream(file.bytes)) } catch (e: Exception) { null }
        val upload = Upload("i${nextId()}", user, parts["type"]?.text.orEmpty(), file.bytes, file.contentType ?: "image/jpeg", picture?.width, picture?.height)
        uploads[upload.id] = upload
        return mapOf("id" to upload.id)
    }

    private fun uploadOf(user: User, id: String): Upload =
        uploads[id]?.takeIf { it.owner == user } ?: throw SiteError(BAD_REQUEST, "Unknown image $id")

    private fun need(ok: Boolean, message: String) {
        if (!ok) throw SiteError(BAD_REQUEST, message)
    }

    fun createPost(call: Call): Any {
        val user = userOf(call)
        val kind = call.str("kind")
        need(kind == "userPost" || kind == "carPost", "Unknown kind of post")
        val car = if (kind == "carPost") user.cars.firstOrNull { it.id == call.long("carId") } ?: throw SiteError(BAD_REQUEST, "Choose one of your cars") else null
        val title = call.str("title").orEmpty().trim()
        val text = call.str("text").orEmpty()
        need(title.isNotEmpty() && title.length <= TITLE_MAX, "The title must have 1 to $TITLE_MAX characters")
        need(text.length <= TEXT_MAX, "The text is longer than $TEXT_MAX characters")
        val photos = call.strings("photos").map { uploadOf(user, it) }
        need(photos.size <= PHOTOS_MAX, "At most $PHOTOS_MAX photos")
        val type = call.long("typeId")?.let { id -> RECORD_TYPES.firstOrNull { it.first.toLong() == id } ?: throw SiteError(BAD_REQUEST, "Unknown record type") }
        val mileage = call.long("mileage")
        need(mileage == null || mileage <= if (call.str("mileageUnit") == "mi") MAX_MI else MAX_KM, "The mileage is too large")
        val cost = call.long("cost")
        need(cost == null || cost <= MAX_COST && CURRENCIES.any { it.first == call.str("costCurrency") }, "Give a cost up to $MAX_COST in a known currency")
        val feedback = call.json.get("feedback")?.takeIf { it.isJsonObject }?.asJsonObject
        need(feedback == null || type?.third == true, "This record type takes no feedback")
        need((feedback?.get("text")?.asString?.length ?: 0) <= FEEDBACK_MAX, "The feedback is longer than $FEEDBACK_MAX characters")
        need(call.str("targeting").orEmpty().length <= TARGETING_MAX, "The targeting is longer than $TARGETING_MAX characters")
        val time = call.long("date")?.times(1000) ?: System.currentTimeMillis()
        val post = Post(nextId(), user, title, text, car, type?.second, photos, call.bool("visible"), time)
        posts += post
        if (post.visible) notifyOthers(user, "${user.name} published “$title”", "/posts/${post.id}")
        return mapOf("id" to post.id, "url" to "/posts/${post.id}")
    }

    fun createSnapAlbum(call: Call): Any {
        val user = userOf(call)
        val title = call.str("title").orEmpty().trim()
        need(title.length in ALBUM_TITLE_MIN..ALBUM_TITLE_MAX, "The title must have $ALBUM_TITLE_MIN to $ALBUM_TITLE_MAX characters")
        if (user.albums.size >= ALBUMS_MAX) throw SiteError(FORBIDDEN, "You have $ALBUMS_MAX albums already")
        val album = Album("a${nextId()}", user, title, call.bool("hidden"))
        user.albums += album
        return albumDto(album)
    }

    /** A snap not marked silent, in an album that isn't hidden, goes to the feed. */
    fun createSnap(call: Call): Any {
        val user = userOf(call)
        val album = user.albums.firstOrNull { it.id == call.str("albumId") } ?: throw SiteError(NOT_FOUND, "No such album")
        if (album.snaps.size >= ALBUM_SNAPS_MAX) throw SiteError(FORBIDDEN, "The album is full")
        val text = call.str("text").orEmpty()
        need(text.length <= SNAP_TEXT_MAX, "The text is longer than $SNAP_TEXT_MAX characters")
        val photos = call.strings("photoIds").map { uploadOf(user, it) }
        need(photos.isNotEmpty(), "A snap needs a photo")
        val snap = Snap("s${nextId()}", album, text, photos, call.bool("silent"), System.currentTimeMillis())
        album.snaps += snap
        if (!snap.silent && !album.hidden) notifyOthers(user, "${user.name} added a snap to “${album.title}”", "/snaps/${snap.id}")
        return mapOf("id" to snap.id, "url" to "/snaps/${snap.id}")
    }

    internal fun inFeed(snap: Snap) = !snap.silent && !snap.album.hidden

    private fun notifyOthers(author: User, text: String, link: String) =
        users.filter { it != author }.forEach { it.notices += Notice(text, link, alert = false) }

    // The payloads

    internal fun userById(id: Long) = users.firstOrNull { it.id == id }

    private fun userDto(user: User) = mapOf(
        "id" to user.id, "url" to "/users/${user.id}", "name" to user.login, "displayName" to user.name,
        "avatar" to avatar(user), "smallAvatar" to "${baseUrl}avatars/${user.id}.png",
    )

    private fun partnerDto(partner: User, user: User): Map<String, Any?> {
        val last = chat(user, partner).lastOrNull()
        return mapOf(
            "id" to partner.id, "url" to "/users/${partner.id}", "name" to partner.name, "avatar" to avatar(partner),
            "unread" to unread(user, partner),
            "lastMessage" to last?.let { it.text ?: "Photo" },
            "lastMessageTime" to last?.time,
            "lastMessageTimeText" to last?.let { timeText(it.time) },
            "status" to status(user, partner),
        )
    }

    /** A chat message, its time in seconds as the app's chat reads it. */
    private fun messageDto(message: Message, user: User) = mapOf(
        "id" to message.id, "timestamp" to message.time / 1000, "image" to message.image?.let { image(it) },
        "html" to message.text?.let { escape(it).replace("\n", "<br>") }, "reply" to (message.from != user),
        "clientId" to message.clientId,
    )

    private fun albumDto(album: Album) = mapOf(
        "id" to album.id, "title" to album.title, "cover" to album.snaps.takeLast(3).map { image(it.photos.first()) },
        "count" to album.snaps.size, "hidden" to album.hidden, "full" to (album.snaps.size >= ALBUM_SNAPS_MAX),
    )

    internal fun image(upload: Upload) = mapOf(
        "images" to listOf(mapOf("url" to "${baseUrl}images/${upload.id}", "w" to upload.width, "h" to upload.height)),
        "color" to "#8a8f99",
    )

    private fun avatar(user: User) = mapOf(
        "images" to listOf(mapOf("url" to "${baseUrl}avatars/${user.id}.png", "w" to AVATAR_SIZE, "h" to AVATAR_SIZE)),
        "color" to String.format("#%06x", avatarColor(user)),
    )

    private fun avatarColor(user: User) = AVATAR_COLORS[(user.id % AVATAR_COLORS.size).toInt()]

    /** The user's avatar: a square in the user's colour. */
    internal fun avatarPng(user: User): ByteArray {
        val picture = BufferedImage(AVATAR_SIZE, AVATAR_SIZE, BufferedImage.TYPE_INT_RGB)
        picture.setRGB(0, 0, AVATAR_SIZE, AVATAR_SIZE, IntArray(AVATAR_SIZE * AVATAR_SIZE) { avatarColor(user) }, 0, AVATAR_SIZE)
        return ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
    }

    private fun timeText(time: Long): String {
        val at = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault())
        return at.format(DateTimeFormatter.ofPattern(if (at.toLocalDate() == LocalDate.now()) "HH:mm" else "d MMM"))
    }

    companion object {
        const val WRONG_LOGIN = 1001
        const val BAD_REQUEST = 1400
        const val NOT_SIGNED_IN = 1401
        const val FORBIDDEN = 1403
        const val NOT_FOUND = 1404

        private const val PAGE_SIZE = 20
        private const val MAX_COST = 100_000_000
        private const val MAX_KM = 5_000_000
        private const val MAX_MI = 3_000_000
        private const val PHOTOS_MAX = 20
        private const val TITLE_MAX = 100
        private const val TEXT_MAX = 50_000
        private const val FEEDBACK_MAX = 2_000
        private const val TARGETING_MAX = 100
        private const val ALBUMS_MAX = 20
        private const val ALBUM_TITLE_MIN = 1
        private const val ALBUM_TITLE_MAX = 50
        private const val ALBUM_SNAPS_MAX = 500
        private const val SNAP_TEXT_MAX = 500
        private const val AVATAR_SIZE = 96
        private val AVATAR_COLORS = listOf(0x5c6bc0, 0x26a69a, 0xef6c00, 0x8d6e63)

        /** The site's record types of car posts: id, caption, whether they take feedback. */
        private val RECORD_TYPES = listOf(
            Triple(1, "Service", true), Triple(2, "Repair", true), Triple(3, "Purchase", true),
            Triple(4, "Tuning", false), Triple(5, "Trip", false), Triple(6, "Other", false),
        )
        private val RECORD_TYPE_GROUPS = listOf("Upkeep" to listOf(1, 2, 3), "Life with the car" to listOf(4, 5, 6))
        private val CURRENCIES = listOf("RUB" to "rub.", "USD" to "$", "EUR" to "€")

        /** The pages the app opens by kind (served by Pages). */
        internal val WEB_ADDRESSES = mapOf(
            "main" to "/", "index" to "/", "feed" to "/feed", "cars" to "/cars/", "search" to "/search",
            "notifications" to "/my/all-notifications/", "addCar" to "/my/cars/add", "blacklist" to "/my/blacklist",
            "createMarketOffer" to "/market/offers/add",
        )

        private val random = SecureRandom()

        private fun token() = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

        private fun digest(salt: ByteArray, password: String): ByteArray =
            MessageDigest.getInstance("SHA-256").run { update(salt); digest(password.toByteArray()) }

        internal fun escape(text: String) =
            text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

        internal fun String.encoded(): String = java.net.URLEncoder.encode(this, "UTF-8")
    }
}
