/*
 * The stand-in site's web pages (part of the stand-in server): minimal HTML built from the state
 * in Site, the sign-in and sign-up forms that hand the app its login token, the uploaded images
 * and avatars, and the page preloaders derived from the same routes.
 */
package server

import server.Site.Companion.encoded
import server.Site.Companion.escape

internal class Pages(private val site: Site) {

    class Answer(val status: Int, val type: String, val body: ByteArray, val location: String? = null)

    /** A page by path; personal pages show the signed-in user's own state. */
    private class Route(val name: String, val path: Regex, val personal: Boolean, val open: (Call, List<String>) -> Answer)

    private val routes = listOf(
        Route("home", Regex("/"), false) { call, _ ->
            page("Home", call.user?.let { "<p>Signed in as ${escape(it.name)}</p>" } ?: link("/reception/", "Sign in"),
                list(listOf(link("/feed", "Feed"), link("/cars/", "Cars"), link("/search", "Search"))))
        },
        Route("feed", Regex("/feed"), false) { _, _ -> page("Feed", list(feed())) },
        Route("cars", Regex("/cars/?"), false) { _, _ -> page("Cars", list(site.cars().map { link("/cars/${it.id}", it.name) })) },
        Route("car", Regex("/cars/(\\d+)"), false) { _, match ->
            val car = site.cars().firstOrNull { it.id == match[1].toLong() } ?: return@Route notFound()
            page(car.name, "<p>${link("/users/${car.owner.id}", car.owner.name)}</p>",
                list(site.posts.filter { it.car == car && it.visible }.map { link("/posts/${it.id}", it.title) }))
        },
        Route("experience", Regex("/experience"), false) { _, _ ->
            page("Experience", list(site.posts.filter { it.visible }.sortedByDescending { it.time }.map { link("/posts/${it.id}", it.title) }))
        },
        Route("election", Regex("/election"), false) { _, _ ->
            val today = site.todaysCar()
            page("Car of the day", today?.let { "<p>${link("/cars/${it.id}", it.name)}</p>" }.orEmpty(),
                "<h2>Other cars</h2>", list(site.cars().filter { it != today }.map { link("/cars/${it.id}", it.name) }))
        },
        Route("post", Regex("/posts/(\\d+)"), false) { call, match ->
            val post = site.posts.firstOrNull { it.id == match[1].toLong() && (it.visible || it.author == call.user) } ?: return@Route notFound()
            page(post.title, "<p>${link("/users/${post.author.id}", post.author.name)} ${post.car?.let { link("/cars/${it.id}", it.name) }.orEmpty()} ${escape(post.type.orEmpty())}</p>",
                post.text.split("\n").joinToString("") { "<p>${escape(it)}</p>" }, images(post.photos))
        },
        Route("snap", Regex("/snaps/(\\w+)"), false) { call, match ->
            val snap = site.users.flatMap { it.albums }.flatMap { it.snaps }
                .firstOrNull { it.id == match[1] && (!it.album.hidden || it.album.owner == call.user) } ?: return@Route notFound()
            page(snap.album.title, "<p>${link("/users/${snap.album.owner.id}", snap.album.owner.name)}</p><p>${escape(snap.text)}</p>", images(snap.photos))
        },
        Route("user", Regex("/users/(\\d+)"), false) { call, match ->
            val user = site.userById(match[1].toLong()) ?: return@Route notFound()
            page(user.name, "<img src=\"/avatars/${user.id}.png\" alt=\"\">",
                "<h2>Garage</h2>", list(user.cars.map { link("/cars/${it.id}", it.name) }),
                "<h2>Blog</h2>", list(site.posts.filter { it.author == user && (it.visible || user == call.user) }.map { link("/posts/${it.id}", it.title) }),
                "<h2 id=\"snaps\">Snaps</h2>", list(user.albums.filter { !it.hidden || user == call.user }.map { album ->
                    escape(album.title) + list(album.snaps.map { link("/snaps/${it.id}", it.text.ifEmpty { it.id }) })
                }))
        },
        Route("search", Regex("/search"), false) { call, _ ->
            val query = call.query["text"].orEmpty().trim()
            val found = if (query.isEmpty()) emptyList() else
                site.users.filter { it.name.contains(query, true) || it.login.contains(query, true) }.map { link("/users/${it.id}", it.name) } +
                    site.posts.filter { it.visible && (it.title.contains(query, true) || it.text.contains(query, true)) }.map { link("/posts/${it.id}", it.title) }
            page("Search", "<form method=\"get\">${input("text", "text", query)}<button type=\"submit\">Find</button></form>", list(found))
        },
        Route("reception", Regex("/reception/?"), false) { call, _ ->
            if (call.method != "POST") return@Route signInForm(null)
            val user = site.users.firstOrNull { it.login.equals(call.form["login"], true) }
            if (user == null || !user.hasPassword(call.form["password"].orEmpty())) signInForm("Wrong login or password")
            else toApp(call, user)
        },
        Route("logout", Regex("/reception/logout\\.cshtml"), false) { call, _ ->
            call.session?.user = null
            page("Signed out", link("/reception/", "Sign in"))
        },
        Route("signup", Regex("/signup/?"), false) { call, _ ->
            if (call.method != "POST") return@Route signUpForm(null)
            val login = call.form["login"].orEmpty().trim()
            val password = call.form["password"].orEmpty()
            if (!login.matches(Regex("[\\w.-]{2,32}")) || password.length < 6) return@Route signUpForm("Choose a login of 2 to 32 letters and a password of 6 or more characters")
            val user = try { site.addUser(login, password, call.form["name"].orEmpty().trim().ifEmpty { login }) } catch (e: IllegalArgumentException) {
                return@Route signUpForm(e.message)
            }
            call.query["social"]?.let { user.socialIds += it }
            toApp(call, user)
        },
        Route("notifications", Regex("/my/all-notifications/?"), true) { call, match ->
            val user = call.user ?: return@Route toSignIn(match[0])
            val items = user.notices.reversed().map { (if (it.read) "" else "<b>New</b> ") + link(it.link, it.text) }
            user.notices.forEach { it.read = true }
            page("Notifications", list(items))
        },
        Route("messages", Regex("/my/messages/?"), true) { call, match ->
            val user = call.user ?: return@Route toSignIn(match[0])
            page("Messages", list(site.partnersOf(user).map { partner ->
                link("/my/messages/${partner.id}", partner.name) + site.unread(user, partner).let { if (it > 0) " ($it new)" else "" }
            }))
        },
        Route("addCar", Regex("/my/cars/add"), true) { call, match ->
            val user = call.user ?: return@Route toSignIn(match[0])
            val name = call.form["name"].orEmpty().trim()
            if (call.method != "POST" || name.isEmpty()) page("Add a car", form(input("name", "text")))
            else redirect("/cars/${site.addCar(user, name.take(100)).id}")
        },
        Route("createMarketOffer", Regex("/market/offers/add"), true) { call, match ->
            val user = call.user ?: return@Route toSignIn(match[0])
            val title = call.form["title"].orEmpty().trim()
            if (call.method != "POST" || title.isEmpty()) page("Sell something", form(input("title", "text")))
            else redirect("/market/offers/${site.addOffer(user, title.take(100)).id}")
        },
        Route("marketOffer", Regex("/market/offers/(\\d+)"), false) { _, match ->
            val offer = site.offers.firstOrNull { it.id == match[1].toLong() } ?: return@Route notFound()
            page(offer.title, "<p>${link("/users/${offer.seller.id}", offer.seller.name)}</p>")
        },
        Route("blacklist", Regex("/my/blacklist"), true) { call, match ->
            val user = call.user ?: return@Route toSignIn(match[0])
            page("Blacklist", list(user.blocked.mapNotNull { site.userById(it) }.map { link("/users/${it.id}", it.name) }))
        },
    )

    fun open(call: Call, path: String): Answer {
        Regex("/images/(\\w+)").matchEntire(path)?.let { match ->
            return site.uploads[match.groupValues[1]]?.let { Answer(200, it.contentType, it.bytes) } ?: notFound()
        }
        Regex("/avatars/(\\d+)\\.png").matchEntire(path)?.let { match ->
            return site.userById(match.groupValues[1].toLong())?.let { Answer(200, "image/png", site.avatarPng(it)) } ?: notFound()
        }
        for (route in routes) {
            route.path.matchEntire(path)?.let { return route.open(call, it.groupValues) }
        }
        return notFound()
    }

    /**
     * A placeholder per page, matched against the page's full URL; personal pages have a second
     * one for a signed-in user.
     */
    @Suppress("UNUSED_PARAMETER")
    fun preloaders(call: Call): Any = mapOf("preloaders" to routes.map { route ->
        mapOf(
            "regexps" to listOf("^https?://[^/]+${route.path.pattern}/?([?#].*)?$"),
            "preloader" to "<div class=\"preloader preloader-${route.name}\"></div>",
            "authenticatedPreloader" to if (route.personal) "<div class=\"preloader preloader-${route.name} signed-in\"></div>" else null,
        )
    })

    private fun feed(): List<String> {
        val posts = site.posts.filter { it.visible }.map { it.time to link("/posts/${it.id}", it.title) + " — " + escape(it.author.name) }
        val snaps = site.users.flatMap { it.albums }.flatMap { it.snaps }.filter { site.inFeed(it) }
            .map { it.time to link("/snaps/${it.id}", it.album.title) + " — " + escape(it.album.owner.name) }
        return (posts + snaps).sortedByDescending { it.first }.map { it.second }
    }

    /** Hands the app a login token (the redirectUrl of the page, if any, goes along). */
    private fun toApp(call: Call, user: Site.User): Answer =
        redirect("autosite://login?authToken=${site.issueAuthToken(user)}" + call.query["redirectUrl"]?.let { "&redirectUrl=" + it.encoded() }.orEmpty())

    /** A personal page asked for without a signed-in user: the sign-in page, which comes back here. */
    private fun toSignIn(path: String): Answer = redirect("/reception/?redirectUrl=" + path.encoded())

    private fun signInForm(error: String?) = page("Sign in", error?.let { "<p class=\"error\">${escape(it)}</p>" }.orEmpty(),
        form(input("login", "text"), input("password", "password")), link("/signup/", "Sign up"))

    private fun signUpForm(error: String?) = page("Sign up", error?.let { "<p class=\"error\">${escape(it)}</p>" }.orEmpty(),
        form(input("login", "text"), input("name", "text"), input("password", "password")))

    private fun page(title: String, vararg body: String) = Answer(200, "text/html; charset=utf-8",
        ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">" +
            "<title>${escape(title)}</title></head><body><h1>${escape(title)}</h1>${body.joinToString("")}</body></html>").toByteArray())

    private fun notFound() = page("Not found").let { Answer(404, it.type, it.body) }

    private fun redirect(location: String) = Answer(302, "text/plain", ByteArray(0), location)

    private fun link(path: String, text: String) = "<a href=\"${escape(path)}\">${escape(text)}</a>"

    private fun list(items: List<String>) =
        if (items.isEmpty()) "<p>Nothing here yet.</p>" else items.joinToString("", "<ul>", "</ul>") { "<li>$it</li>" }

    private fun images(photos: List<Site.Upload>) = photos.joinToString("") { "<img src=\"/images/${it.id}\" alt=\"\">" }

    private fun input(name: String, type: String, value: String = "") =
        "<p><label>$name <input name=\"$name\" type=\"$type\" value=\"${escape(value)}\"></label></p>"

    private fun form(vararg fields: String) = "<form method=\"post\">${fields.joinToString("")}<button type=\"submit\">Send</button></form>"
}
