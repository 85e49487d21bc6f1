/*
 * A sort type and direction that orders images and can be passed through a Parcel.
 */
package com.cysaria.v3.ui.image.sort.data

import android.os.Parcel
import android.os.Parcelable
import com.cysaria.v3.ui.image.image.data.Image

data class Sort(
    val type: SortType,
    val ascending: Boolean,
) : Parcelable {

    /**
     * Orders images by this sort; images have no count, so a count sort orders them by date.
     */
    val comparator: Comparator<Image>
        get() {
            val comparator: Comparator<Image> = when (type) {
                // Case-insensitive, so "apple" comes before "Banana".
                SortType.Name -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }
                else -> compareBy { it.dateAdded }
            }
            return if (ascending) comparator else comparator.reversed()
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored by enum name and read back with valueOf, so the string must come before the int.
        parcel.writeString(type.name)
        parcel.writeInt(if (ascending) 1 else 0)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which Android needs to rebuild a Sort from a Parcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Sort> {
            override fun createFromParcel(parcel: Parcel): Sort =
                Sort(SortType.valueOf(parcel.readString()!!), parcel.readInt() != 0)

            override fun newArray(size: Int): Array<Sort?> = arrayOfNulls(size)
        }
    }
}
