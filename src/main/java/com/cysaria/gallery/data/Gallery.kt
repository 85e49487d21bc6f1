/*
 * Parcelable gallery of pictures plus the selected index. It writes the picture count, each
 * picture's own parcel data, then the index, and Creator reads them back in that order.
 */
package com.cysaria.gallery.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Gallery(
    val pictures: List<GalleryImageInfo>,
    val selectedIndex: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pictures.size)
        for (galleryImageInfo in pictures) {
            galleryImageInfo.writeToParcel(parcel, flags)
        }
        parcel.writeInt(selectedIndex)
    }

    class Creator : Parcelable.Creator<Gallery> {
        override fun createFromParcel(parcel: Parcel): Gallery {
            return Gallery(
                MutableList(parcel.readInt()) {
                    GalleryImageInfo.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt()
            )
        }

        override fun newArray(i: Int): Array<Gallery?> {
            return arrayOfNulls<Gallery>(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Gallery> = Creator()
    }
}
