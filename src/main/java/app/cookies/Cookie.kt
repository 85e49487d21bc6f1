/*
 * Wraps one cookie's name, value and raw Set-Cookie header; equals and hashCode compare all three,
 * while toString returns the header text.
 */
package app.cookies

class Cookie(val name: String, val value: String, val setCookieHeader: String) {

    /**
     * Built once at construction; name "sid" and value "42" give "sid=42".
     */
    val nameValue: String = String.format("%s=%s", name, value)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Cookie) return false

        if (name != other.name) return false
        if (value != other.value) return false
        if (setCookieHeader != other.setCookieHeader) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + setCookieHeader.hashCode()
        return result
    }

    override fun toString(): String {
        return setCookieHeader
    }
}
