/*
 * Keeps the chosen image files for an image selector fragment and hands out their paths. setImages
 * replaces the whole list, and getPaths builds a new list on each call.
 */
package com.cysaria.images.selector

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.Drive2Logic
import com.cysaria.v3.model.ImageFile
import com.cysaria.v3.mvp.core.BaseAppPresenter

class ImageSelectorPresenterImpl(authLogic: AuthLogic, private val drive2Logic: Drive2Logic) : BaseAppPresenter<ImageSelectorFragment>(authLogic) {
    val images: ArrayList<ImageFile> = ArrayList()

    fun getPaths(): ArrayList<String> {
        if (images.isEmpty()) return ArrayList(0)

        // The result is presized to the image count, and the paths are copied into it in list
        // order.
        return ArrayList<String>(images.size).let { list ->
            images.map { it.path }.toCollection(list)
        }
    }

    fun setImages(list: List<ImageFile>?) {
        images.clear()
        // A null argument leaves images empty, because clear has already run.
        if (list == null) return
        images.addAll(list)
    }
}
