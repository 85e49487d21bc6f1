package ly.img.android.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import ly.img.android.sdk.views.abstracts.ImgLyUIView;

/**
 * A overlay view to draw view above other views
 */
public class UIOverlay extends ImgLyUIView {

    private Paint debugPaint;

    /**
     * Creates a new {@link UIOverlay} for the {@link Context view context}.
     *
     * @param context The context to get the view resources from
     * @param attrs   Custom XML attributes
     * @param defStyle Defined style
     */
    public UIOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // A hardware layer means redraws of the overlay reuse a cached texture.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        debugPaint = new Paint();
        debugPaint.setColor(Color.RED);
        debugPaint.setTextSize(uiDensity * 12);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text size is set again on every draw so it follows the current uiDensity.
        debugPaint.setTextSize(uiDensity * 12);
        canvas.drawText(uiState.getFps() + "fps", uiDensity * 20, uiDensity * 20, debugPaint);

        // Overlay drawers paint after the fps text, so they draw on top of it.
        for (UIOverlayDrawer drawer : uiState.getOverlayDrawers()) {
            drawer.drawOverlay(canvas);
        }
    }
}
