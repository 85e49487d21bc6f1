package lists

/**
 * The copy shares the items themselves; only the list is new.
 */
object ListUtils {

    /**
     * A list of its own with the same items, so later changes to either list leave the other alone.
     */
    @JvmStatic
    fun <T> copyList(list: List<T>): ArrayList<T> = ArrayList(list)
}
