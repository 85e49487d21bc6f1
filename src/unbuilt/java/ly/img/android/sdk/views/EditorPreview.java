/*
 * View that tells uiState the preview exists as soon as it is built, and reports its on-screen
 * position and size to uiState every time its size changes.
 */
package ly.img.android.sdk.views;

import android.content.Context;
import android.util.AttributeSet;

public class EditorPreview extends LayerView {

    public EditorPreview(Context context) {
        this(context, null);
    }

    public EditorPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        notifyPreviewCreated();
    }

    public void notifyPreviewCreated() {
        uiState.onPreviewCreated();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds use screen coordinates, not the parent's. For example, a 1080x1500 view whose
        // top-left is at (0, 210) on screen is reported as (0, 210, 1080, 1500). Listeners are
        // notified only after the new bounds are stored.
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        uiState.setPreviewBounds(loc[0], loc[1], w, h);
        uiState.notifyPreviewBoundsChanged();
    }
}
