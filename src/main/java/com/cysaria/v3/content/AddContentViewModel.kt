/*
 * Builds, once at creation, the list of choices shown by the add-content sheet. It holds one entry
 * per active car, or a single text entry with the car generation name when there are none,
 * followed by the album, blog post and form placeholders.
 */
package com.cysaria.v3.content

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.cysaria.domain.logic.UpdateLogic
import app.ixvanix.CarPostContentItem
import app.ixvanix.ContentItem
import app.ixvanix.ContentPlaceholders
import app.ixvanix.ContentTextItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class AddContentViewModel(
    private val updateLogic: UpdateLogic,
) : BaseViewModel() {
    /**
     * A replay of 6 lets a collector that subscribes after the single emission, such as a
     * recreated view, still get the list.
     */
    private val _items: MutableSharedFlow<List<ContentItem>> =
        MutableSharedFlow(6)
    val items: SharedFlow<List<ContentItem>> = _items.asSharedFlow()

    init {
        viewModelScope.launch {
            val activeCars = updateLogic.activeCarsIdNamePair
            val carItems = activeCars.map { (id, carName) ->
                CarPostContentItem(id, carName)
            }

            val carGeneration = if (carItems.isEmpty()) {
                // Looked up only when no car is active, and may be null.
                updateLogic.carGenerationIdNamePair?.second
            } else {
                null
            }

            val singleGeneration = if (carItems.isEmpty()) {
                listOf(ContentTextItem(carGeneration))
            } else {
                carItems
            }
            // E.g. two active cars give five items; no cars give four.
            val items = singleGeneration + listOf(
                ContentPlaceholders.ALBUM,
                ContentPlaceholders.BLOG_POST,
                ContentPlaceholders.FORM,
            )
            _items.emit(items)
        }
    }
}
