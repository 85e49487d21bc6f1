/*
 * Instances compare, hash and print by their extras map alone, so equal entries make equal
 * instances whatever the subclass; Empty starts with an empty map.
 */
package viewmodel

/**
 * A map of optional extra information.
 */
abstract class CreationExtras internal constructor() {
    internal val extras = mutableMapOf<Any, Any?>()

    final override fun equals(other: Any?): Boolean = other is CreationExtras && extras == other.extras

    final override fun hashCode(): Int = extras.hashCode()

    final override fun toString(): String = "CreationExtras(extras=$extras)"

    /**
     * Empty [CreationExtras] value
     */
    object Empty : CreationExtras()
}
