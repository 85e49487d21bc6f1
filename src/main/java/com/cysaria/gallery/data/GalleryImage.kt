/*
 * Parcelable image URL with optional width and height, written and read back in the same field
 * order by Creator.
 */
package com.cysaria.gallery.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GalleryImage(
    val url: String,
    val w: Int?,
    val h: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // Each nullable size is a presence flag followed by the value only when present, e.g. w =
        // null, h = 480 becomes 0, 1, 480, so a size of 0 stays distinct from null.
        if (w == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(w)
        }
        if (h == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(h)
        }
    }

    class Creator : Parcelable.Creator<GalleryImage> {
        override fun createFromParcel(parcel: Parcel): GalleryImage {
            // The URL is required; a null string read here throws.
            val url = parcel.readString()!!
            val w = if (parcel.readInt() == 0) null else parcel.readInt()
            val h = if (parcel.readInt() == 0) null else parcel.readInt()
            return GalleryImage(url, w, h)
        }

        override fun newArray(i: Int): Array<GalleryImage?> {
            return arrayOfNulls<GalleryImage>(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GalleryImage> = Creator()
    }
}
