/*
 * Draws every layer from LayerListSettings onto the bitmap that the lower operations produce for
 * the requested target rect. The output rect is the lower image rect transformed by
 * TransformSettings' rotation and horizontal flip. Layers marked relative to the image get the
 * untransformed image rect, and all other layers get the transformed bounds. Overlay layers are
 * drawn onto their own bitmap and merged with the current result through BlendFilter. Other layers
 * draw directly onto the source bitmap.
 */
package ly.img.android.sdk.operator.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ly.img.android.sdk.filter.BlendFilter;
import ly.img.android.sdk.layer.base.LayerI;
import ly.img.android.sdk.layer.base.ProcessableLayerI;
import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.OverlaySettings;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.operator.Priority;

/**
 * This class provides an operation to renders all layers set in LayerListSettings over
 * the configured source image.
 */
public class LayerOperation extends Operation<LayerListSettings> {
    /**
     * One filter instance is reused for every overlay in every call.
     */
    private BlendFilter blendFilter = new BlendFilter();

    public LayerOperation() {
        super(LayerListSettings.class);
    }

    @Override
    protected Enum getPriorityType() {
        return getPriority();
    }

    protected Priority getPriority() {
        return Priority.LAYER;
    }

    @Override
    protected String getId() {
        return getClass().getName();
    }

    @Override
    public boolean isEnabled(LayerListSettings layerListSettings) {
        return true;
    }

    @Override
    protected BigDecimal estimateCost(Operator operator,
            LayerListSettings layerListSettings) {
        return new BigDecimal("3");
    }

    @Override
    public Rect getRect(Operator operator, float requestScale) {
        TransformSettings transformSettings =
                operator.getStateObservable(TransformSettings.class);
        Rect imageRect = getScaledRect(operator, requestScale);
        Transformation transformation = createTransformation(transformSettings, imageRect);
        // The bounds are computed with the same transformation used in process, so the output rect
        // and the layer drawing agree. tempRect is recycled once converted.
        MultiRect tempRect = transformSettings.transformRectWithin(
                MultiRect.obtainEmpty(), transformation, imageRect
        );
        Rect out = tempRect.toRect();
        tempRect.recycle();
        return out;
    }

    @Override
    protected RequestResultI process(Operator operator,
            LayerListSettings layerListSettings,
            ResultRegionI region) {
        RequestResultI result = region.getResult();

        SourceRequestAnswerI requestSourceAnswer =
                requestSourceAnswer(operator, region.getRequest());
        Rect requestedTargetRect = region.getTargetRect();

        Bitmap sourceBitmap = requestSourceAnswer.getBitmap();
        // Android requires the bitmap behind a Canvas to be mutable, so the lower operation's
        // answer must provide one.
        Canvas bitmapCanvas = new Canvas(sourceBitmap);
        bitmapCanvas.save();

        // Translating by the target origin maps image coordinates to bitmap coordinates. Example:
        // with a target rect starting at (500, 200), a point drawn at (500, 200) lands at bitmap
        // pixel (0, 0). The clip is set after the translation, so it is expressed in image
        // coordinates.
        bitmapCanvas.translate(-requestedTargetRect.left, -requestedTargetRect.top);
        bitmapCanvas.clipRect(requestedTargetRect);

        List<LayerListSettings.LayerSettings> layerSettings =
                new ArrayList<LayerListSettings.LayerSettings>(layerListSettings.getLayerSettingsList());

        // Both rects are taken at the region's scale: the first is the lower operation's image
        // rect, the second the transformed bounds from getRect.
        Rect imageRectScaled = getScaledRect(operator, region.getScale());
        Rect sourceWidthScaledRect = getRect(operator, region.getScale());

        TransformSettings transformSettings =
                operator.getStateObservable(TransformSettings.class);
        Transformation transformation =
                createTransformation(transformSettings, imageRectScaled);
        int i = 0;
        for (LayerListSettings.LayerSettings layerSetting : layerSettings) {
            LayerI layer = layerSetting.getLayer();
            // Progress part 2 advances once per layer, counting every layer including ones that
            // are not processable.
            updateProgress(operator, 2, layerSettings.size(), i++);

            if (layer instanceof ProcessableLayerI) {
                ProcessableLayerI processLayer = (ProcessableLayerI) layer;
                Rect sourceRect;
                Rect targetRect;
                if (processLayer.isRelativeToImage()) {

                    sourceRect = RectRecycler.obtainCopy(imageRectScaled);
                    targetRect = RectRecycler.obtainCopy(requestedTargetRect);
                } else {
                    sourceRect = RectRecycler.obtainCopy(sourceWidthScaledRect);
                    targetRect = RectRecycler.obtainCopy(requestedTargetRect);
                }

                if (layerSetting instanceof OverlaySettings) {
                    OverlaySettings overlay =
                            (OverlaySettings) layerSetting;
                    // The overlay layer is drawn onto a blank ARGB bitmap of the same size as the
                    // current source.
                    Bitmap layerBitmap = Bitmap.createBitmap(
                            sourceBitmap.getWidth(),
                            sourceBitmap.getHeight(),
                            Bitmap.Config.ARGB_8888
                    );
                    Canvas layerCanvas = new Canvas(layerBitmap);
                    processLayer.drawLayer(
                            layerCanvas,
                            sourceRect,
                            targetRect,
                            transformation
                    );
                    Bitmap blendBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    // The blend takes a copy of the current pixels and the layer bitmap, weighted
                    // by the overlay's intensity. Its returned bitmap replaces sourceBitmap for
                    // the following layers and the result.
                    sourceBitmap = blendFilter.blend(
                            overlay.getBlendMode(),
                            blendBitmap,
                            layerBitmap,
                            overlay.getIntensity(),
                            sourceBitmap
                    );
                    // The canvas is detached before its bitmap is recycled.
                    layerCanvas.setBitmap(null);

                    blendBitmap.recycle();
                    layerBitmap.recycle();
                } else {
                    processLayer.drawLayer(
                            bitmapCanvas,
                            sourceRect,
                            targetRect,
                            transformation
                    );
                }

                RectRecycler.recycle(sourceRect);
            }
        }
        // Restoring undoes the translation and clip before the canvas is detached from the bitmap.
        bitmapCanvas.restore();
        bitmapCanvas.setBitmap(null);
        result.setBitmap(sourceBitmap);

        return result;
    }

    /**
     * Rotation, then an optional horizontal mirror, both around the rect's center. Example: with
     * centerX 500, the flip maps x = 100 to x = 900.
     */
    private Transformation createTransformation(TransformSettings transformSettings,
            Rect sourceRect) {
        Transformation transformation = new Transformation();
        transformation.postRotate(
                transformSettings.getRotationDegrees(),
                sourceRect.centerX(),
                sourceRect.centerY()
        );
        if (transformSettings.getHorizontalFlip()) {
            transformation.postScale(
                    -1,
                    1,
                    sourceRect.centerX(),
                    sourceRect.centerY()
            );
        }

        return transformation;
    }
}
