package com.cysaria.v3.ui.image.folder

/**
 * What a tap on the sort row does: open the sort sheet.
 */
typealias FolderParentOrSortAction = () -> Unit
