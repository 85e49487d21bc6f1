/*
 * Serves a fixed set of image rows to anything that queries this provider in tests. A query
 * returns the rows held in the shared companion list, newest first, with one value per requested
 * column. Insert, update and delete change nothing.
 */
package com.cysaria.v3.ui.image

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore

/** The device's image store: rows of path, name, date added, width and height. */
class FakeMediaProvider : ContentProvider() {

    data class Row(val path: String, val dateAdded: Long, val width: Int, val height: Int)

    override fun onCreate() = true

    /**
     * The projection must be non-null once any row exists, because each row is built by mapping
     * over it.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        val cursor = MatrixCursor(projection)
        // Rows are sorted by dateAdded, highest first, so rows added at 100 and 200 come out 200
        // then 100.
        rows.sortedByDescending { it.dateAdded }.forEach { row ->
            cursor.addRow(projection!!.map {
                when (it) {
                    MediaStore.Images.Media.DATA -> row.path
                    // The display name is the path after its last slash: /photos/oil.jpg gives
                    // oil.jpg.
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
        /**
         * This list is shared by every provider instance, so a test sets it before anything
         * queries the provider.
         */
        var rows = listOf<Row>()
    }
}
