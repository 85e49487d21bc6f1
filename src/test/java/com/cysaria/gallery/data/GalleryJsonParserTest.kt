/*
 * Checks GalleryJsonParser on a gallery given as an escaped JSON string and on JSON of the wrong
 * shape. It also checks that a parsed Gallery comes back equal after a Parcel round trip.
 */
package com.cysaria.gallery.data

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GalleryJsonParserTest {

    /**
     * The first image has no h and the second has a w of 0, which covers a missing field and a
     * zero field.
     */
    private val json = """{"pictures":[{"images":[{"url":"https://example.test/a.jpg","w":640},""" +
        """{"url":"https://example.test/b.jpg","w":0,"h":480}],"color":"#fff","description":"Side"}],""" +
        """"selectedIndex":0}"""

    @Test
    fun pageGalleryIsReadFromEscapedJsonAndSurvivesAParcel() {
        // Wraps the JSON in quotes and escapes its inner quotes, making one JSON string literal as
        // fromEscapedJson takes it.
        val escaped = "\"" + json.replace("\"", "\\\"") + "\""
        val gallery = GalleryJsonParser().fromEscapedJson(escaped)

        val images = gallery.pictures.single().images
        // A missing h becomes null, while the w of 0 on the second image is kept as 0.
        assertEquals(GalleryImage("https://example.test/a.jpg", 640, null), images[0])
        assertEquals(GalleryImage("https://example.test/b.jpg", 0, 480), images[1])

        val parcel = Parcel.obtain()
        gallery.writeToParcel(parcel, 0)
        // Rewinds to the start before the creator reads back what was written.
        parcel.setDataPosition(0)
        assertEquals(gallery, Gallery.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun brokenJsonKeepsTheInputInTheError() {
        val error = assertThrows(GalleryParseException::class.java) {
            GalleryJsonParser().fromJson("{\"pictures\": 3}")
        }
        // The exception message contains the unparsed input, which here has a number where the
        // list of pictures belongs.
        assertTrue(error.message.contains("{\"pictures\": 3}"))
    }
}
