package com.cysaria.v3.ui.image.folder

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.cysaria.v3.ui.image.image.ImagesFragment

/**
 * Span sizes of the picker's grids; kind selects the grid: 0 the folder list, 1 the image grid.
 * The sort row spans the whole width, every other cell one column.
 */
class FoldersSpanSizeLookup(
    private val fragment: Fragment,
    private val kind: Int,
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int = when (kind) {
        // View type 0 spans the full width. The fragment must match the kind (FoldersFragment for
        // 0, ImagesFragment otherwise), or the cast throws.
        0 -> if ((fragment as FoldersFragment).adapter.getItemViewType(position) == 0) FoldersFragment.SPAN_COUNT else 1
        else -> if ((fragment as ImagesFragment).imagesAdapter.getItemViewType(position) == 0) ImagesFragment.SPAN_COUNT else 1
    }
}
