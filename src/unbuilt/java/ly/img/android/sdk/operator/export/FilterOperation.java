/*
 * Export step that runs the selected image filter over a requested image region. process fetches
 * the region's source bitmap. Unless the filter is a NoneImageFilter, it prepares the filter and
 * applies it with the settings' intensity and the region info. A NoneImageFilter passes the source
 * bitmap through.
 */
package ly.img.android.sdk.operator.export;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.math.BigDecimal;

import ly.img.android.sdk.filter.NoneImageFilter;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.config.interfaces.ImageFilterInterface;
import ly.img.android.sdk.models.state.FilterSettings;
import ly.img.android.sdk.operator.Priority;

public class FilterOperation extends Operation<FilterSettings> {

    public FilterOperation() {
        super(FilterSettings.class);
    }

    protected Priority getPriority() {
        return Priority.FILTER;
    }

    @Override
    protected Enum getPriorityType() {
        return getPriority();
    }

    @Override
    protected String getId() {
        return getClass().getName();
    }

    @Override
    public synchronized RequestResultI process(
            Operator operator, FilterSettings filterSettings,
            ResultRegionI resultRegionI) {

        SourceRequestAnswerI answerI = requestSourceAnswer(
                operator, resultRegionI.getRequestRegion()
        );
        RequestResultI result = resultRegionI.getResult();

        ImageFilterInterface filter = filterSettings.getFilter();

        // The none filter skips both prepare and apply, so the result is the source bitmap itself.
        if (!(filter instanceof NoneImageFilter)) {
            // prepare runs before every apply, once per processed region.
            filter.prepare();

            Bitmap bitmap = filter.apply(answerI.getBitmap(), filterSettings.getIntensity(), resultRegionI.getRegionInfo());
            result.setBitmap(bitmap);
        } else {
            result.setBitmap(answerI.getBitmap());
        }
        return result;
    }

    @Override
    protected BigDecimal estimateCost(Operator operator, FilterSettings filterSettings) {
        // A flat cost of 1, even when no filter is selected.
        return new BigDecimal("1");
    }

    @Override
    public Rect getRect(Operator operator, float scale) {
        return getScaledRect(operator, scale);
    }

    @Override
    public boolean isEnabled(FilterSettings filterSettings) {
        return true;
    }
}
