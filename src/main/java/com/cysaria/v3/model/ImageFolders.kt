/*
 * Wraps a folder list and checks whether another list holds the same folders.
 */
package com.cysaria.v3.model

import app.ui.folders.FolderItem

data class ImageFolders(val items: List<FolderItem> = emptyList()) {
    fun compareFolders(items: List<FolderItem>): Boolean {
        // Equal sizes plus containment ignore order, but duplicates can mislead: [A, A, B] matches
        // [A, B, B].
        if (this.items.size != items.size) return false
        this.items.forEach { folder ->
            if (!items.contains(folder)) return false
        }
        return true
    }

}
