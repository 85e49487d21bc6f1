/*
 * Data for opening a folder's gallery with a sort and a selected image.
 */
package com.cysaria.v3.ui.image

import com.cysaria.v3.TabManagerBase
import com.cysaria.v3.ui.image.sort.data.Sort

data class OpenGallery(
    val folderPath: String,
    val sort: Sort,
    val selectedImagePath: String,
) : TabManagerBase()
