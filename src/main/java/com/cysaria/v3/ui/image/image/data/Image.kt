/*
 * Holds one image's width, height, date added, name and path, and makes it Parcelable so it can
 * travel inside a Bundle or Intent. writeToParcel writes the five fields in a fixed order that
 * CREATOR reads back in the same order. equals, hashCode and toString all cover the same five
 * fields, so two instances built from equal values compare equal and hash alike.
 */
package com.cysaria.v3.ui.image.image.data

import android.os.Parcel
import android.os.Parcelable

class Image(
    val width: Int,
    val height: Int,
    val dateAdded: Long,
    val name: String,
    val path: String
) : Parcelable {
    public override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match createFromParcel, because reordering only one side would
     * load values into the wrong fields.
     */
    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeLong(dateAdded)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    public override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is Image) {
            return false
        }
        val image = obj
        // Compares the same five fields that hashCode folds, so equal images always give equal
        // hashes.
        return name == image.name && path == image.path && dateAdded == image.dateAdded && width == image.width && height == image.height
    }

    public override fun hashCode(): Int {
        // Folds each field into the running result with multiplier 31; for example, a name hash of
        // 1 and a path hash of 2 give 1*31+2=33 after the first two steps.
        var result = name.hashCode()
        result = result * 31 + path.hashCode()
        result = result * 31 + dateAdded.hashCode()
        result = result * 31 + width
        result = result * 31 + height
        return result
    }

    public override fun toString(): String {
        return "Image(name=" + name + ", path=" + path + ", dateAdded=" + dateAdded + ", width=" + width + ", height=" + height + ")"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Image> {
            // Reads back in the order writeToParcel wrote: name, path, dateAdded, width, height.
            override fun createFromParcel(parcel: Parcel): Image {
                val name = parcel.readString()!!
                val path = parcel.readString()!!
                val dateAdded = parcel.readLong()
                val width = parcel.readInt()
                val height = parcel.readInt()
                // The constructor takes width and height first, so the values read last from the
                // parcel are passed first here.
                return Image(width, height, dateAdded, name, path)
            }

            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
        }
    }
}
