/*
 * Export step that applies exposure, shadow, highlight and a colour matrix to a requested image
 * region with a RenderScript kernel. The matrix is built from hue, brightness, saturation and
 * gamma. process fetches the region's source bitmap and loads the settings and matrix into the
 * script. It then runs the kernel in place over the input allocation and copies the pixels back
 * into that same bitmap, which becomes the result. The script is created lazily and destroyed
 * after each run.
 */
package ly.img.android.sdk.operator.export;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.Rect;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Float4;
import android.support.v8.renderscript.Matrix4f;
import android.support.v8.renderscript.RenderScript;

import java.math.BigDecimal;

import ly.img.android.PESDK;
import ly.img.android.ScriptC_render_adjust;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.state.ColorAdjustmentSettings;
import ly.img.android.sdk.operator.Priority;
import ly.img.android.sdk.utils.ColorMatrixUtils;

public class ColorAdjustmentOperation extends Operation<ColorAdjustmentSettings> {
    private RenderScript renderScript = PESDK.getAppRsContext();
    private ScriptC_render_adjust script;

    public ColorAdjustmentOperation() {
        super(ColorAdjustmentSettings.class);
    }

    protected Priority getPriority() {
        return Priority.COLOR_ADJUSTMENT;
    }

    @Override
    protected Enum getPriorityType() {
        return getPriority();
    }

    @Override
    protected String getId() {
        return getClass().getName();
    }

    protected synchronized ScriptC_render_adjust getScript() {
        if (script == null) {
            script = new ScriptC_render_adjust(renderScript);
        }

        return script;
    }

    @Override
    protected synchronized RequestResultI process(
            Operator operator, ColorAdjustmentSettings colorAdjustmentSettings,
            ResultRegionI resultRegionI) {

        SourceRequestAnswerI answerI = requestSourceAnswer(
                operator, resultRegionI.getRequestRegion()
        );
        RequestResultI result = resultRegionI.getResult();
        // The local renderScript is the adjust script and the same object as the script field used
        // below; this.renderScript is the context.
        ScriptC_render_adjust renderScript = getScript();

        Bitmap bitmap = answerI.getBitmap();

        Allocation inAlloc = Allocation.createFromBitmap(this.renderScript, bitmap);

        renderScript.setInputAllocation(inAlloc);

        script.setExposure(colorAdjustmentSettings.getExposure());
        script.setShadow(colorAdjustmentSettings.getShadow());
        script.setHighlight(colorAdjustmentSettings.getHighlight());

        // transposes the 4x5 color matrix into a 4x4 matrix and an offset vector
        float[] tmp = new float[16];
        float[] d = createColorMatrix(colorAdjustmentSettings).getArray();
        for (int i = 0; i < 16; i++) {
            // Index i takes row i%4 and column i/4 of the 4x5 array, so i=4 reads d[1], which is
            // row 0, column 1.
            tmp[i] = d[i / 4 + (i % 4) * 5];
        }
        script.setColorMatrix(new Matrix4f(tmp));
        // Offsets from the fifth column, scaled by 1/255.
        script.setColorOffset(new Float4(d[4] / 255f, d[9] / 255f, d[14] / 255f, d[19] / 255f));

        // The kernel writes back into inAlloc, so no output bitmap is allocated and copyTo
        // overwrites the source bitmap.
        script.forEachAdjust(inAlloc);
        inAlloc.syncAll(Allocation.USAGE_SCRIPT);

        inAlloc.copyTo(bitmap);
        inAlloc.destroy();

        result.setBitmap(bitmap);
        // Destroyed after each region, so getScript creates a new one on the next call.
        this.script.destroy();
        this.script = null;
        return result;
    }

    @Override
    protected BigDecimal estimateCost(Operator operator, ColorAdjustmentSettings colorAdjustmentSettings) {
        // A flat cost of 1, whatever the settings.
        return new BigDecimal("1");
    }

    public static ColorMatrix applySettings(
            ColorAdjustmentSettings cs, ColorMatrix matrix
    ) {
        // Clears the passed matrix first, so its earlier contents never reach the result.
        matrix.reset();

        float hue = cs.getHue();
        float sat = cs.getSaturation();
        float brc = cs.getBrightness();
        float gma = cs.getGamma();

        // postConcat applies each new matrix after the earlier ones, giving the order hue,
        // brightness, saturation, gamma. Matrix products do not commute, so reordering these lines
        // changes the colours.
        matrix.postConcat(ColorMatrixUtils.createHueMatrix(hue));
        matrix.postConcat(ColorMatrixUtils.createBrightnessMatrix(brc));
        matrix.postConcat(ColorMatrixUtils.createSaturationMatrix(sat));
        matrix.postConcat(ColorMatrixUtils.createGammaMatrix(gma));

        return matrix;
    }

    public static ColorMatrix createColorMatrix(
            ColorAdjustmentSettings cs
    ) {
        // Allocates a fresh matrix; callers that want to reuse one can call applySettings
        // directly.
        ColorMatrix matrix = new ColorMatrix();
        applySettings(cs, matrix);
        return matrix;
    }

    @Override
    public Rect getRect(Operator operator, float scale) {
        return getScaledRect(operator, scale);
    }

    @Override
    public boolean isEnabled(ColorAdjustmentSettings colorAdjustmentSettings) {
        return true;
    }
}
