/*
 * Parcelable creator for FrameSettings: createFromParcel rebuilds an instance through its
 * protected Parcel constructor, and newArray returns a typed array of the requested size.
 */
package ly.img.android.sdk.models.state;

import android.os.Parcel;
import android.os.Parcelable;

final class FrameSettings$1 implements Parcelable.Creator {

    public FrameSettings createFrameSettings(Parcel source) {
        return new FrameSettings(source);
    }

    public FrameSettings[] createFrameSettingsArray(int size) {
        // Every slot of the new array starts null.
        return new FrameSettings[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return this.createFrameSettings(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createFrameSettingsArray(size);
    }
}
