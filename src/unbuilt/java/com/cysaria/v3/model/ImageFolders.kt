package com.cysaria.v3.model

data class ImageFolders(val items: List<FolderInfo> = emptyList()) {
    /**
     * Order is ignored; only equal size and membership of each own item are checked.
     */
    fun compareFolders(items: List<FolderInfo>): Boolean {
        if (this.items.size != items.size) return false
        this.items.forEach { folder ->
            if (!items.contains(folder)) return false
        }
        return true
    }

}
