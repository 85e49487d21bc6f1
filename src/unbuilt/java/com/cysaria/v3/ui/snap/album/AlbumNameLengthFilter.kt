package com.cysaria.v3.ui.snap.album

import com.cysaria.v3.ui.snap.TargetAlbum
import kotlinx.coroutines.flow.FlowCollector
import pickalbum.AlbumNameRuleItem
import pickalbum.SnapPickAlbumItem

class AlbumNameLengthFilter(
    private val downstream: FlowCollector<Boolean?>,
    private val rule: SnapPickAlbumItem,
) : FlowCollector<TargetAlbum> {
    override suspend fun emit(value: TargetAlbum) {
        // The cast throws unless this collector is built with a name-rule item.
        val nameRule = rule as AlbumNameRuleItem
        val length = value.name.length
        // Bounds are inclusive on both ends.
        val isAllowed = length in nameRule.minLength..nameRule.maxLength
        downstream.emit(isAllowed)
    }
}
