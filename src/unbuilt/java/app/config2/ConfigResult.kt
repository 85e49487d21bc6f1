/*
 * Holds a success flag, an optional message and an optional exception, and compares, hashes and
 * prints by all three.
 */
package app.config2

class ConfigResult(
    val successful: Boolean,
    val message: String?,
    val exception: Exception?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfigResult) return false
        if (successful != other.successful) return false
        if (message != other.message) return false
        if (exception != other.exception) return false
        return true
    }

    override fun hashCode(): Int {
        // 1231 and 1237 are Java's Boolean hash codes for true and false. Each field is then
        // folded in with 31, and a null field counts as 0.
        var result = if (successful) 1231 else 1237
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (exception?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Result(isSuccessful=$successful, message=$message, exception=$exception)"
    }


}
