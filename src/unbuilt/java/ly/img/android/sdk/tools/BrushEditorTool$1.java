/*
 * Parcelable creator for BrushEditorTool: createFromParcel and newArray delegate to typed helpers
 * that call the Parcel constructor or allocate a BrushEditorTool array of the requested size.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;

final class BrushEditorTool$1 implements Parcelable.Creator {
    BrushEditorTool$1() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readTool(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BrushEditorTool readTool(Parcel source) {
        return new BrushEditorTool(source);
    }

    public BrushEditorTool[] createArray(int size) {
        return new BrushEditorTool[size];
    }
}
