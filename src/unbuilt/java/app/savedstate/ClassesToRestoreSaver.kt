/*
 * Supplies a Bundle to a saved-state registry in one of two modes, fixed by the constructor that
 * built it. In mode 0 it registers itself under "androidx.savedstate.Restarter" and saves its
 * string set as a "classes_to_restore" list. In mode 1 it wraps a screen, asks that screen for its
 * state holder and returns an empty Bundle.
 */
package app.savedstate

import android.os.Bundle
import app.bundles.Bundles
import app.lists.ListConversions
import com.cysaria.v3.ui.common.StatefulScreen

public class ClassesToRestoreSaver : SavedStateProvider {
    public val mode: Int

    // Holds the class names to restore in mode 0 and the screen in mode 1
    public val set: Any

    public constructor(registry: SavedStateRegistry) {
        mode = 0
        set = LinkedHashSet<String>()
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    public constructor(screen: StatefulScreen) {
        mode = 1
        set = screen
    }

    override fun saveState(): Bundle {
        return when (mode) {
            0 -> {
                kotlin.collections.a_2.y()
                val bundle = Bundles.of(*emptyArray<Pair<String, Any?>>())
                @Suppress("UNCHECKED_CAST")
                val list = ListConversions.toList(set as LinkedHashSet<String>)
                // The list keeps the set's insertion order, and a list that is already an
                // ArrayList is passed on without building another.
                bundle.putStringArrayList(
                    "classes_to_restore",
                    if (list is ArrayList<*>) list as ArrayList<String> else ArrayList(list)
                )
                bundle
            }
            else -> {
                val bundle = Bundle()
                (set as StatefulScreen).getStateHolder()
                bundle
            }
        }
    }
}
