package tabs

import android.view.View

/**
 * A tab of the tab screen: the container its fragments live in and the tag of its root fragment.
 */
class TabHolder(val container: View, val tag: String)
