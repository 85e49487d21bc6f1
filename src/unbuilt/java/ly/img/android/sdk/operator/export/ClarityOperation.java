/*
 * Export step that applies the clarity value from ColorAdjustmentSettings to a requested image
 * region with a RenderScript kernel. process fetches the region's source bitmap. When clarity is
 * non-zero, it builds a colour matrix from that value, passes the matrix, offsets, bounds and
 * strength to the script, and renders into a new bitmap. Otherwise the source bitmap passes
 * through unchanged. getScript creates the script lazily, and process destroys it after each
 * render.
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
import ly.img.android.ScriptC_render_clarity;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.state.ColorAdjustmentSettings;
import ly.img.android.sdk.operator.Priority;
import ly.img.android.sdk.utils.ColorMatrixUtils;

public class ClarityOperation extends Operation<ColorAdjustmentSettings> {
    /**
     * RenderScript context used for allocations; the local named renderScript inside process is
     * the clarity script, not this context.
     */
    private RenderScript renderScript = PESDK.getAppRsContext();
    /**
     * Reused across calls and reset before each build.
     */
    private ColorMatrix colorMatrix = new ColorMatrix();
    private ScriptC_render_clarity clarityScript;

    public ClarityOperation() {
        super(ColorAdjustmentSettings.class);
    }

    protected Priority getPriority() {
        return Priority.ADJUST;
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
    public boolean isEnabled(ColorAdjustmentSettings imageStateEssential) {
        return true;
    }

    /**
     * Builds the script on first use, or again after process has destroyed the previous one.
     */
    protected synchronized ScriptC_render_clarity getScript() {
        if (clarityScript == null) {
            clarityScript = new ScriptC_render_clarity(renderScript);
        }

        return clarityScript;
    }

    @Override
    public synchronized RequestResultI process(
            Operator operator, ColorAdjustmentSettings adjustSettings,
            ResultRegionI resultRegionI) {

        SourceRequestAnswerI answerI = requestSourceAnswer(
                operator, resultRegionI.getRequestRegion()
        );
        RequestResultI result = resultRegionI.getResult();
        ScriptC_render_clarity renderScript = getScript();

        Bitmap bitmap = answerI.getBitmap();

        // With zero clarity the source bitmap is returned untouched and no RenderScript work
        // happens.
        if (adjustSettings.getClarity() != 0f) {
            Allocation inAlloc = Allocation.createFromBitmap(this.renderScript, bitmap);

            renderScript.setInputAllocation(inAlloc);
            // Highest valid pixel index, so a bitmap 100 pixels wide gives 99.
            renderScript.setMaxX(bitmap.getWidth() - 1);
            renderScript.setMaxY(bitmap.getHeight() - 1);

            float clarity = adjustSettings.getClarity();

            colorMatrix.reset();
            // Clarity darkens and saturates together, so clarity 0.5 gives brightness -0.15 and
            // saturation 0.05.
            colorMatrix.postConcat(ColorMatrixUtils.createBrightnessMatrix(clarity * -0.3f));
            colorMatrix.postConcat(ColorMatrixUtils.createSaturationMatrix(clarity * 0.1f));


            // transposes the 4x5 color matrix into a 4x4 matrix and an offset vector
            float[] tmp = new float[16];
            float[] d = colorMatrix.getArray();
            for (int i = 0; i < 16; i++) {
                // Index i takes row i%4 and column i/4 of the 4x5 array, so i=1 reads d[5], which
                // is row 1, column 0.
                tmp[i] = d[i / 4 + (i % 4) * 5];
            }
            renderScript.setColorMatrix(new Matrix4f(tmp));
            // The fifth column holds the per-channel offsets, scaled by 1/255 so that an offset of
            // 255 becomes 1.
            renderScript.setColorOffset(new Float4(d[4] / 255f, d[9] / 255f, d[14] / 255f, d[19] / 255f));

            renderScript.setClarity(clarity);

            Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Allocation outAlloc = Allocation.createFromBitmap(this.renderScript, outputBitmap);
            renderScript.forEachClarity(outAlloc);
            // Syncs the script's writes before the pixels are copied into the output bitmap.
            outAlloc.syncAll(Allocation.USAGE_SCRIPT);
            outAlloc.copyTo(outputBitmap);


            inAlloc.destroy();
            outAlloc.destroy();

            result.setBitmap(outputBitmap);

            // The source is recycled because the result now holds the new output bitmap. The
            // script is discarded so that getScript rebuilds it on the next call.
            bitmap.recycle();
            this.clarityScript.destroy();
            this.clarityScript = null;

        } else {
            result.setBitmap(bitmap);
        }

        return result;
    }

    @Override
    protected BigDecimal estimateCost(Operator operator, ColorAdjustmentSettings adjustSettings) {
        // Active clarity is costed at 2; the pass-through case costs 1.
        return adjustSettings.getClarity() != 0 ? new BigDecimal("2") : new BigDecimal("1");
    }

    @Override
    public Rect getRect(Operator operator, float scale) {
        return getScaledRect(operator, scale);
    }
}
