package com.cysaria.v3.ui.image

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import base.BaseApplication
import com.cysaria.v3.ui.image.folder.FoldersFragment
import com.cysaria.v3.ui.image.gallery.ImageSelectorGalleryFragment
import com.cysaria.v3.ui.image.image.ImagesFragment
import com.cysaria.v3.ui.image.sort.SortDialogFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider
import org.greenrobot.eventbus.EventBus

/** The test graph of the picker: it fills the fields app/di fills on its screens. */
class PickerTestApp : BaseApplication() {

    override fun applicationInjector() = AndroidInjector<BaseApplication> { app ->
        val bus = EventBus()
        lateinit var dispatching: DispatchingAndroidInjector<Any>
        fun <T> entry(cls: Class<T>, inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
            cls to Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { inject(it) } } }
        dispatching = DispatchingAndroidInjector_Factory.newInstance(
            mapOf(
                entry(ImageSelectorActivity::class.java) { it.injector = dispatching; it.eventBus = bus },
                entry(ImageSelectorFragment::class.java) { it.injector = dispatching; it.eventBus = bus },
                entry(FoldersFragment::class.java) { it.injector = dispatching },
                entry(ImageSelectorGalleryFragment::class.java) { it.injector = dispatching; it.eventBus = bus },
                entry(ImagesFragment::class.java) { it.injector = dispatching },
                entry(SortDialogFragment::class.java) { it.androidInjector = dispatching },
            ),
            emptyMap(),
        )
        app.androidInjector = dispatching
    }
}

/** The device's image store: rows of path, name, date added, width and height. */
class FakeMediaProvider : ContentProvider() {

    data class Row(val path: String, val dateAdded: Long, val width: Int, val height: Int)

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        val cursor = MatrixCursor(projection)
        rows.sortedByDescending { it.dateAdded }.forEach { row ->
            cursor.addRow(projection!!.map {
                when (it) {
                    MediaStore.Images.Media.DATA -> row.path
                    MediaStore.Images.Media.DISPLAY_NAME -> row.path.substringAfterLast('/')
                    MediaStore.Images.Media.DATE_ADDED -> row.dateAdded
                    MediaStore.Images.Media.WIDTH -> row.width
                    else -> row.height
                }
            })
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        var rows = listOf<Row>()
    }
}
