/*
 * Parcelable creator for ColorAdjustmentTool: createFromParcel and newArray delegate to typed
 * helpers that call the Parcel constructor or allocate a ColorAdjustmentTool array of the
 * requested size.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;

final class ColorAdjustmentTool$1 implements Parcelable.Creator {
    ColorAdjustmentTool$1() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readTool(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public ColorAdjustmentTool readTool(Parcel source) {
        return new ColorAdjustmentTool(source);
    }

    public ColorAdjustmentTool[] createArray(int size) {
        return new ColorAdjustmentTool[size];
    }
}
