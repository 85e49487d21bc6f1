package headers

import app.cookies.Cookie

/**
 * Reads the name and value of a Set-Cookie header (or of a "name=value" pair).
 */
object SetCookieParser {

    /**
     * Only the part before the first ';' holds the name and value; the attributes after it stay in
     * the cookie's header text. The value is split at the first '=', so a value may hold '='. A
     * missing '=' or a blank name gives null; the value may be empty.
     */
    @JvmStatic
    fun parse(header: String): Cookie? {
        // E.g. "sid=a=b; Path=/" gives the name sid and the value a=b; " =x" and "sid" give null.
        val pair = header.substringBefore(';')
        val separator = pair.indexOf('=')
        if (separator < 0) return null
        val name = pair.substring(0, separator).trim()
        if (name.isEmpty()) return null
        return Cookie(name, pair.substring(separator + 1).trim(), header)
    }
}
