/*
 * Maps each TargetAlbum from upstream to whether its name length fits the rule item's bounds, and
 * passes that Boolean downstream.
 */
package com.cysaria.v3.ui.snap.album

import com.cysaria.v3.ui.snap.TargetAlbum
import kotlinx.coroutines.flow.FlowCollector
import snap.albumlist.adapter.AddAlbumItem
import snap.albumlist.adapter.SnapPickAlbumItem

class AlbumNameLengthFilter(
    private val downstream: FlowCollector<Boolean?>,
    private val rule: SnapPickAlbumItem,
) : FlowCollector<TargetAlbum> {
    override suspend fun emit(value: TargetAlbum) {
        // The cast throws ClassCastException unless rule is an AddAlbumItem.
        val nameRule = rule as AddAlbumItem
        val length = value.name.length
        // Both bounds are inclusive: with bounds 1..40, an empty name gives false and a
        // 40-character name gives true.
        val isAllowed = length in nameRule.minNameLength..nameRule.maxNameLength
        downstream.emit(isAllowed)
    }
}
