/*
 * Parcelable picture entry: its image variants plus optional colour, inline and description
 * strings. It writes the variant count, each GalleryImage through its own writeToParcel, then the
 * three strings. Creator reads in the same order, so changing one side alone misaligns every later
 * read.
 */
package com.cysaria.gallery.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GalleryImageInfo(
    val images: List<GalleryImage>,
    val color: String?,
    val inline: String?,
    val description: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(images.size)
        for (galleryImage in images) {
            galleryImage.writeToParcel(parcel, flags)
        }
        // writeString accepts null and readString returns it, so these strings need no presence
        // flag, unlike GalleryImage's sizes.
        parcel.writeString(color)
        parcel.writeString(inline)
        parcel.writeString(description)
    }

    class Creator : Parcelable.Creator<GalleryImageInfo> {
        override fun createFromParcel(parcel: Parcel): GalleryImageInfo {
            return GalleryImageInfo(
                MutableList(parcel.readInt()) {
                    GalleryImage.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(i: Int): Array<GalleryImageInfo?> {
            return arrayOfNulls<GalleryImageInfo>(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GalleryImageInfo> = Creator()
    }
}
