package recycler

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Submits [list] and keeps the scroll position of [recyclerView]: the layout manager's state is
 * taken before the change and put back once the list is shown.
 */
fun <T> ListAdapter<T, *>.submitList(recyclerView: RecyclerView, list: List<T>) {
    val state = recyclerView.layoutManager?.onSaveInstanceState()
    // The state is restored in the commit callback, after the new items are laid out. Restoring
    // earlier would act on the old list.
    submitList(list) {
        if (state != null) recyclerView.layoutManager?.onRestoreInstanceState(state)
    }
}
