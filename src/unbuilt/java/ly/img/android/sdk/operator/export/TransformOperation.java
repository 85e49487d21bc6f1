/*
 * Export-side operation that applies the rotation and horizontal flip from TransformSettings. It
 * builds a transformation around the center of the default rect, sets a copy of it on the child
 * request, and places the child's source answer into this region's result unchanged. It always
 * reports a resolution factor of 1 and accepts any settings.
 */
package ly.img.android.sdk.operator.export;

import android.graphics.Rect;

import java.math.BigDecimal;

import ly.img.android.sdk.models.chunk.RequestI;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.chunk.Transformation;
import ly.img.android.sdk.models.state.TransformSettings;
import ly.img.android.sdk.operator.Priority;

public class TransformOperation extends Operation<TransformSettings> {

    @Override
    protected Enum getPriorityType() {
        return getTransformPriority();
    }

    public TransformOperation() {
        super(TransformSettings.class);
    }

    /**
     * getPriorityType returns this value, so overriding it changes where the operation ranks in an
     * Operator's priority table.
     */
    protected Priority getTransformPriority(){
        return Priority.TRANSFORM;
    }


    @Override
    protected String getId() {
        // The runtime class name keeps the ids of subclasses distinct from this class's id.
        return getClass().getName();
    }

    @Override
    protected RequestResultI applyTransform(Operator operator, TransformSettings settings, ResultRegionI region) {
        RequestResultI requestResult = region.getRequestResult();
        RequestI children = region.getChildRequest();

        Rect defaultRect = getDefaultRect(operator);
        Transformation transform = new Transformation();
        // The flip comes after the rotation around the same center, so postScale(-1, 1) maps x to
        // 2 * centerX - x. For centerX 500, x 100 becomes 900.
        transform.postRotate(settings.getRotationDegrees(), defaultRect.centerX(), defaultRect.centerY());
        if (settings.getHorizontalFlip()) {
            transform.postScale(-1, 1, defaultRect.centerX(), defaultRect.centerY());
        }
        // The child request receives a copy, not the local transformation object.
        children.setTransformation(transform.copy());
        SourceRequestAnswerI multiAnswer = requestSourceAnswer(operator, children);

        SourceRequestAnswerI sourceAnswer = multiAnswer.getSourceAnswer();
        requestResult.setSourceAnswer(sourceAnswer);

        return requestResult;
    }

    @Override
    protected BigDecimal getResolutionFactor(Operator operator, TransformSettings settings) {
        // A factor of 1 leaves the resolution unchanged.
        BigDecimal resolutionFactor = new BigDecimal("1");
        return resolutionFactor;
    }

    @Override
    public boolean isSettingsValid(TransformSettings settings) {
        return true;
    }

    @Override
    public Rect getRect(Operator operator, float widthHint) {
        return getScaledRect(operator, widthHint);
    }
}
