/*
 * Finds Throwable.addSuppressed(Throwable) by reflection once, when the object is initialized, and
 * keeps it in a static field that stays null when no such public method exists.
 */
package app.util.compat

import java.lang.reflect.Method

object SuppressionSupport {

    @JvmField
    val addSuppressedMethod: Method?

    init {
        var foundAdd: Method? = null
        val methods = Throwable::class.java.methods

        for (method in methods) {
            if (method.name == "addSuppressed") {
                val params = method.parameterTypes

                // Only the overload with one Throwable parameter is accepted, and the first match
                // ends the search.
                if (params.size == 1 && params[0] == Throwable::class.java) {
                    foundAdd = method
                    break
                }
            }
        }

        addSuppressedMethod = foundAdd
        // Lookup whose result is not kept
        for (method in methods) {
            if (method.name == "getSuppressed") break
        }
    }
}
