/*
 * Data holding the selected image paths, as a TabManagerBase.
 */
package com.cysaria.v3.ui.image

import com.cysaria.v3.TabManagerBase

data class Commit(
    val imagePaths: List<String>,
) : TabManagerBase()
