/*
 * Renders the image for on-screen display. It is enabled only when the view has a positive width
 * and height. The width of the state's image rect is rounded up to a multiple of 16, and the ratio
 * of that width to the full image width becomes the request scale. The full rect, scaled by the
 * same ratio, is then requested from the lower operations, and their bitmap becomes the result
 * unchanged.
 */
package ly.img.android.sdk.operator.export;

import android.graphics.Rect;

import java.math.BigDecimal;

import ly.img.android.sdk.models.chunk.MultiRect;
import ly.img.android.sdk.models.chunk.RequestI;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.operator.Priority;
import ly.img.android.sdk.utils.ImageViewUtil;

/**
 * This operation renders the image region of the editor show state, scaled to a width that is
 * a multiple of 16.
 */
public class ImageSharpPatchOperation extends Operation<EditorShowState> {

    public ImageSharpPatchOperation() {
        super(EditorShowState.class);
    }

    @Override
    protected Enum getPriorityType() {
        return getPriority();
    }

    protected Priority getPriority() {
        return Priority.SHOW;
    }

    @Override
    protected String getId() {
        return getClass().getName();
    }

    @Override
    public boolean isEnabled(EditorShowState stateObservable) {
        // Without a laid-out view there is no target size, so the operation is skipped and
        // Operation.execute passes the request to the lower operation.
        return stateObservable.getViewWidth()
                > 0 && stateObservable
                .getViewHeight()
                > 0;
    }

    @Override
    protected BigDecimal estimateCost(Operator operator,
            EditorShowState stateObservable) {
        Rect defaultRect = getDefaultRect(operator);
        Rect imageViewRect =
                ImageViewUtil
                        .getBitmapRectCenterInside(
                                defaultRect.width(),
                                defaultRect.height(),
                                stateObservable.getViewWidth(),
                                stateObservable
                                        .getViewHeight()
                        );
        // The cost is the full-resolution height divided by the height ImageViewUtil returns for
        // the image within the view. Example: a 3000-pixel image mapped to 750 pixels gives 4.
        return new BigDecimal(defaultRect.height()).divide(new BigDecimal(imageViewRect.height()),
                mathContext);
    }

    @Override
    public synchronized RequestResultI process(Operator operator,
            EditorShowState stateObservable,
            ResultRegionI region) {
        RequestResultI result = region.getResult();
        RequestI request = region.getRequest();

        MultiRect full = MultiRect.obtain(getDefaultRect(operator));
        MultiRect inner = MultiRect.obtain(stateObservable.getImageRect());
        // Example: a width of 1001 has remainder 9, so it becomes 1001 + 16 − 9 = 1008. A width
        // already divisible by 16 is kept.
        int width = Math.round(inner.width());
        // round the width up to a multiple of 16
        inner.setWidth(width % 16 != 0 ? width + 16 - width % 16 : width);

        // Example: a full width of 4032 and an inner width of 1008 give a scale of 0.25, applied
        // both to the request and to the full rect's size.
        float scale = inner.width() / full.width();
        request.setScale(scale);

        full.scaleSize(scale);
        request.setMultiRect(full);
        full.recycle();
        inner.recycle();

        // No extra drawing happens here; the lower chain's bitmap at that scale is the result.
        result.setBitmap(requestSourceAnswer(operator, request).getBitmap());

        return result;
    }

    @Override
    public Rect getRect(Operator operator, float requestScale) {
        return getScaledRect(operator, requestScale);
    }
}
