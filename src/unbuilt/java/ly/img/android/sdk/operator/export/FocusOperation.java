/*
 * Builds the focus-blur bitmap for one result region. When the mode is radial or linear, it
 * requests the source at sample sizes 1, 2, 4 … 2^lod, each with a blur margin clamped to the
 * image. Each level goes through two blur-kernel passes, and the resulting allocations plus their
 * scale, offset and max-coordinate values go to the merge kernel, which writes one bitmap the size
 * of the region. The lazily created script and the shared rotation matrix are used only inside a
 * synchronized block, and the script is destroyed after each blurred render. With no focus or zero
 * intensity the source bitmap passes through unchanged; any other mode yields a null bitmap.
 */
package ly.img.android.sdk.operator.export;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Float2;
import android.support.v8.renderscript.RenderScript;

import java.math.BigDecimal;

import ly.img.android.PESDK;
import ly.img.android.ScriptC_render_blur;
import ly.img.android.sdk.models.chunk.RectRecycler;
import ly.img.android.sdk.models.chunk.RequestI;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.state.FocusSettings;
import ly.img.android.sdk.operator.Priority;
import ly.img.android.sdk.tools.FocusEditorTool;
import ly.img.android.sdk.utils.Trace;

public class FocusOperation extends Operation<FocusSettings> {
    /**
     * Created on demand by getBlurScript, then destroyed and set to null at the end of every
     * blurred render, so each render starts with a new instance.
     */
    private ScriptC_render_blur blurScript;


    @Override
    protected Enum getPriorityType() {
        return getPriority();
    }

    private final RenderScript renderScript;
    /**
     * Reused on every call to rotate the linear focus line; it is touched only inside the
     * synchronized block of doOperation.
     */
    private Matrix transformMatrix = new Matrix();

    public FocusOperation() {
        super(FocusSettings.class);
        // The RenderScript context comes from the app-wide PESDK instance and owns every
        // Allocation and script created here.
        renderScript = PESDK.getAppRsContext();


    }

    protected Priority getPriority() {
        return Priority.FOCUS;
    }

    @Override
    protected String getId() {
        return getClass().getName();
    }

    @Override
    public boolean canHandle(FocusSettings settings) {
        return true;
    }

    @Override
    protected BigDecimal getWorkCost(Operator operator, FocusSettings settings) {
        // A fixed cost of 3, whatever the settings.
        return new BigDecimal("3");
    }


    @Override
    protected RequestResultI doOperation(Operator operator, FocusSettings settings, ResultRegionI resultRegion) {
        // The lock serialises use of blurScript and transformMatrix, which are instance fields
        // reconfigured on each call.
        synchronized (this) {
            RequestResultI result = resultRegion.createResult();
            Rect defaultRect;
            // Blurring runs only when both conditions hold; otherwise the else branch returns the
            // source bitmap untouched.
            if (settings.getMode() != FocusEditorTool.MODE.NO_FOCUS && settings.getIntensity() != 0) {

                defaultRect = getDefaultRect(operator);
                // The scale context is built for a rect of the full image size anchored at 0,0,
                // and it supplies the focus center, angle, start and end used below.
                FocusSettings.ScaleContext scaleCtx = settings.getScaleContext(RectRecycler.obtain(0, 0, defaultRect.width(), defaultRect.height()));

                float minSide = Math.min(defaultRect.width(), defaultRect.height());
                // One intensity unit adds a twentieth of the shorter image side to sigma.
                float step = minSide / 20;

                // Highest level whose downscaled side is still larger than 512
                int lodMax = 11;
                // Example: minSide 3000 gives 3000 > 512 (lodMax 0), 1500 > 512 (lodMax 1), 750 >
                // 512 (lodMax 2), then 375 stops the loop, so lodMax is 2. If minSide is 512 or
                // less the loop breaks at once and lodMax keeps 11.
                for (int i = 0; i < 11; i++) {
                    if (!(minSide / Math.pow(2, i) > 512)) {
                        break;
                    }
                    lodMax = i;
                }

                if (settings.getMode() == FocusEditorTool.MODE.RADIAL || settings.getMode() == FocusEditorTool.MODE.LINEAR) {
                    RequestI out = resultRegion.createSourceRequest();
                    Rect renderRect = RectRecycler.obtain();
                    renderRect.set(resultRegion.getRect());

                    // Example: minSide 3000 gives step 150, so intensity 1 gives sigma 151.
                    float sigma = (settings.getIntensity()) * step + 1;

                    float cx = scaleCtx.getX();
                    float cy = scaleCtx.getY();
                    float rotation = scaleCtx.getAngle();
                    float focusPos = scaleCtx.getFocusStart();
                    float focusRange = scaleCtx.getFocusEnd() - scaleCtx.getFocusStart();

                    // Offset of the image origin relative to the region being rendered, later
                    // handed to the kernels in level pixels.
                    int dx = defaultRect.left - renderRect.left;
                    int dy = defaultRect.top - renderRect.top;

                    // Twelve slots, one per level, match the twelve fixed merge-kernel inputs set
                    // below; levels above lod keep null allocations, zero factors and a (0,0) max
                    // coordinate.
                    Allocation[] sum = new Allocation[12];

                    Bitmap[] infoB = new Bitmap[12];
                    float[] lf2 = new float[12];
                    float[] lf3 = new float[12];
                    float[] lf4 = new float[12];
                    float[] lf5 = new float[12];

                    Float2[] lf1 = new Float2[12];
                    for (int i = 0; i < 12; i++) {
                        lf1[i] = new Float2(0, 0);
                    }

                    // Example: sigma 151 gives ceil(sqrt(151 / 15)) = ceil(3.17) = 4, capped by
                    // lodMax 2 to lod 2.
                    int lod = Math.min(
                            (int) Math.ceil(Math.sqrt(sigma / 15)),
                            lodMax
                    );

                    ScriptC_render_blur script = getBlurScript();
                    script.setKernelRadius(5);
                    script.setLodCount(lod);
                    script.setFocusStart(focusPos);
                    script.setSigma(sigma);
                    script.setFocusRange(focusRange);

                    // With lod 2 the estimate is 5; the per-level values passed below are 2, 1 and
                    // then 0, because 2^-1 truncates to 0.
                    int progressEstimate = (int) Math.pow(2, lod) + 1;

                    for (int L = 0; L <= lod; L++) {
                        // Only the coarsest level widens the kernel: sigma 151 at lod 2 gives
                        // round(37.75) = 38, and the result is never below 5.
                        if (L == lod) {
                            script.setKernelRadius(
                                    Math.max(
                                            Math.round(sigma / (float) Math.pow(2, lod)),
                                            5
                                    )
                            );
                        }
                        // Level L samples the source at 1 / 2^L, and div is also the factor that
                        // maps full-resolution coordinates into this level.
                        int div = (int) Math.pow(2, L);
                        out.setSampleSize(div);

                        // The progress weight halves at each finer-to-coarser level, which follows
                        // the halving pixel count.
                        this.updateProgress(operator, 2, progressEstimate, (int) Math.pow(2, lod - L - 1));

                        // Grow the region by a blur margin, clamped to the image bounds
                        Rect imgR = RectRecycler.obtain(renderRect);
                        int margin = 5 * div;
                        // Each margin shrinks to the distance left to the image edge. Example:
                        // left 8, image left 0, div 4 gives margin 20 clamped to 8.
                        int marginLeft = imgR.left - margin < defaultRect.left ? Math.min(imgR.left - defaultRect.left, margin) : margin;
                        int marginTop = imgR.top - margin < defaultRect.top ? Math.min(imgR.top - defaultRect.top, margin) : margin;
                        int marginRight = imgR.right + margin > defaultRect.right ? Math.min(defaultRect.right - imgR.right, margin) : margin;
                        int marginBottom = imgR.bottom + margin > defaultRect.bottom ? Math.min(defaultRect.bottom - imgR.bottom, margin) : margin;

                        // The original width and height are stored first so they can be turned
                        // into ratios once the rect has been padded.
                        lf3[L] = imgR.width();
                        lf4[L] = imgR.height();

                        lf2[L] = marginLeft;
                        lf5[L] = marginTop;
                        imgR.top -= marginTop;
                        imgR.left -= marginLeft;
                        imgR.right += marginRight;
                        imgR.bottom += marginBottom;
                        // Scale and offset become fractions of the padded size minus one level
                        // pixel. Example: width 100 with 20 px margins at div 4 gives scale
                        // 100/136 ≈ 0.735 and offset 20/136 ≈ 0.147.
                        lf3[L] /= imgR.width() - div;
                        lf4[L] /= imgR.height() - div;
                        lf2[L] /= imgR.width() - div;
                        lf5[L] /= imgR.height() - div;
                        // Integer division converts the padded rect into level-pixel coordinates
                        // for the sampled source request.
                        imgR.top /= div;
                        imgR.left /= div;
                        imgR.right /= div;
                        imgR.bottom /= div;

                        out.setRect(imgR);

                        RequestResultI sourceAnswer = requestSourceAnswer(operator, out);
                        Bitmap bitmap = sourceAnswer.getBitmap();


                        // A blank bitmap of the same size backs the intermediate allocation that
                        // receives the first pass.
                        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Allocation gray = Allocation.createFromBitmap(renderScript,
                                bitmap
                        );
                        Allocation sumIn = Allocation.createFromBitmap(renderScript,
                                outBitmap
                        );
                        // The max coordinate is kept per level so the merge kernel can clamp its
                        // reads into each level image.
                        lf1[L] = new Float2(bitmap.getWidth() - 1, bitmap.getHeight() - 1);
                        script.setMaxCoord(lf1[L]);
                        // The image-origin offset plus the padding, converted to level pixels.
                        script.setOffset(new Float2((dx + marginLeft) / (float) div, (dy + marginTop) / (float) div));

                        if (settings.getMode() == FocusEditorTool.MODE.LINEAR) {
                            script.setMode(1);
                            // The focus line is a 2000 px horizontal segment through the center,
                            // rotated by the focus angle about the center; its end points are then
                            // scaled to the level.
                            transformMatrix.setRotate(rotation, cx, cy);
                            float[] pts = {cx - 1000, cy, cx + 1000, cy};
                            transformMatrix.mapPoints(pts);
                            script.setFocusPoint1(new Float2(pts[0] / div, pts[1] / div));
                            script.setFocusPoint2(new Float2(pts[2] / div, pts[3] / div));
                        } else {
                            script.setMode(0);
                            script.setFocusPoint1(new Float2(cx / div, cy / div));
                        }

                        script.setLod(L);
                        script.setLodFactor(div);

                        script.setSigma(sigma);
                        // Focus distances are in full-resolution pixels, so they are divided by
                        // div like the focus points.
                        script.setFocusStart(focusPos / div);
                        script.setFocusRange(focusRange / div);
                        // Horizontal pass
                        script.setDirection(new Float2(0.5f, 0.5f));
                        script.setInput(gray);
                        script.setOutput(sumIn);
                        // The first pass writes gray into sumIn, and the result is mirrored into
                        // outBitmap.
                        script.forEachBlur(sumIn);
                        sumIn.syncAll(Allocation.USAGE_SCRIPT);
                        sumIn.copyTo(outBitmap);

                        // Vertical pass
                        script.setDirection(new Float2(-0.5f, 0.5f));
                        script.setInput(sumIn);
                        script.setOutput(gray);
                        // The second pass writes back into gray, so gray holds the finished level
                        // and is kept for merging instead of being destroyed here.
                        script.forEachBlur(gray);
                        gray.syncAll(Allocation.USAGE_SCRIPT);
                        gray.copyTo(bitmap);

                        infoB[L] = bitmap;
                        sum[L] = gray;

                        // Only the intermediate buffer is freed; gray and bitmap must live until
                        // the merge has read them.
                        sumIn.destroy();
                        outBitmap.recycle();


                    }

                    // The merge output covers the region at full resolution, so renderRect must
                    // still be valid here and at the max-coordinate call below.
                    Bitmap bitmapTotal = Bitmap.createBitmap(renderRect.width(), renderRect.height(), Bitmap.Config.ARGB_8888);
                    Allocation sumOut = Allocation.createFromBitmap(renderScript,
                            bitmapTotal
                    );
                    script.setMaxCoord(new Float2(renderRect.width() - 1, renderRect.height() - 1));

                    // The same focus geometry as in the level loop, without division, because the
                    // merge works in full-resolution region pixels.
                    if (settings.getMode() == FocusEditorTool.MODE.LINEAR) {
                        script.setMode(1);
                        transformMatrix.setRotate(rotation, cx, cy);
                        float[] pts = {cx - 1000, cy, cx + 1000, cy};
                        transformMatrix.mapPoints(pts);
                        script.setFocusPoint1(new Float2(pts[0], pts[1]));
                        script.setFocusPoint2(new Float2(pts[2], pts[3]));
                    } else {
                        script.setMode(0);
                        script.setFocusPoint1(new Float2(cx, cy));
                    }

                    // renderRect goes back to the pool only after its last read.
                    RectRecycler.recycle(renderRect);

                    script.setLodCount(lod);
                    script.setFocusStart(focusPos);
                    script.setSigma(sigma);
                    script.setFocusRange(focusRange);
                    // Lod count, focus values and sigma are set again because the level loop left
                    // the per-level scaled values on the script.
                    script.setOffset(new Float2(dx, dy));
                    // All twelve inputs are assigned every time; slots above lod receive null.
                    script.setLodImage0(sum[0]);
                    script.setLodImage1(sum[1]);
                    script.setLodImage2(sum[2]);
                    script.setLodImage3(sum[3]);
                    script.setLodImage4(sum[4]);
                    script.setLodImage5(sum[5]);
                    script.setLodImage6(sum[6]);
                    script.setLodImage7(sum[7]);
                    script.setLodImage8(sum[8]);
                    script.setLodImage9(sum[9]);
                    script.setLodImage10(sum[10]);
                    script.setLodImage11(sum[11]);

                    script.setLodMaxCoord0(lf1[0]);
                    script.setLodMaxCoord1(lf1[1]);
                    script.setLodMaxCoord2(lf1[2]);
                    script.setLodMaxCoord3(lf1[3]);
                    script.setLodMaxCoord4(lf1[4]);
                    script.setLodMaxCoord5(lf1[5]);
                    script.setLodMaxCoord6(lf1[6]);
                    script.setLodMaxCoord7(lf1[7]);
                    script.setLodMaxCoord8(lf1[8]);
                    script.setLodMaxCoord9(lf1[9]);
                    script.setLodMaxCoord10(lf1[10]);
                    script.setLodMaxCoord11(lf1[11]);

                    script.setLodOffset0(new Float2(lf2[0], lf5[0]));
                    script.setLodOffset1(new Float2(lf2[1], lf5[1]));
                    script.setLodOffset2(new Float2(lf2[2], lf5[2]));
                    script.setLodOffset3(new Float2(lf2[3], lf5[3]));
                    script.setLodOffset4(new Float2(lf2[4], lf5[4]));
                    script.setLodOffset5(new Float2(lf2[5], lf5[5]));
                    script.setLodOffset6(new Float2(lf2[6], lf5[6]));
                    script.setLodOffset7(new Float2(lf2[7], lf5[7]));
                    script.setLodOffset8(new Float2(lf2[8], lf5[8]));
                    script.setLodOffset9(new Float2(lf2[9], lf5[9]));
                    script.setLodOffset10(new Float2(lf2[10], lf5[10]));
                    script.setLodOffset11(new Float2(lf2[11], lf5[11]));

                    script.setLodScale0(new Float2(lf3[0], lf4[0]));
                    script.setLodScale1(new Float2(lf3[1], lf4[1]));
                    script.setLodScale2(new Float2(lf3[2], lf4[2]));
                    script.setLodScale3(new Float2(lf3[3], lf4[3]));
                    script.setLodScale4(new Float2(lf3[4], lf4[4]));
                    script.setLodScale5(new Float2(lf3[5], lf4[5]));
                    script.setLodScale6(new Float2(lf3[6], lf4[6]));
                    script.setLodScale7(new Float2(lf3[7], lf4[7]));
                    script.setLodScale8(new Float2(lf3[8], lf4[8]));
                    script.setLodScale9(new Float2(lf3[9], lf4[9]));
                    script.setLodScale10(new Float2(lf3[10], lf4[10]));
                    script.setLodScale11(new Float2(lf3[11], lf4[11]));

                    Trace.log("Blur", "merge lod's");
                    // The merge kernel combines the level images into sumOut, driven by the
                    // per-level scale, offset and max-coordinate values set above.
                    script.forEachMerge(sumOut);

                    sumOut.syncAll(Allocation.USAGE_SCRIPT);
                    sumOut.copyTo(bitmapTotal);

                    // Only levels 0..lod were allocated, so only those are destroyed and recycled.
                    for (int L = 0; L <= lod; L++) {
                        sum[L].destroy();
                        infoB[L].recycle();
                    }
                    sumOut.destroy();
                    // Dropping the script here makes getBlurScript build a new one on the next
                    // render.
                    blurScript.destroy();
                    blurScript = null;
                    result.setBitmap(bitmapTotal);
                } else {
                    result.setBitmap(null);
                }
            } else {
                // Pass-through: the source bitmap for the same region is returned as the result.
                result.setBitmap(requestSourceAnswer(operator, resultRegion.createSourceRequest()).getBitmap());
            }
            return result;
        }
    }

    private ScriptC_render_blur getBlurScript() {
        if (blurScript == null) {
            blurScript = new ScriptC_render_blur(renderScript);
        }
        return blurScript;
    }


    @Override
    protected BigDecimal getTotalCost(Operator operator) {
        // The reported total is twice the superclass total.
        return super.getTotalCost(operator).add(super.getTotalCost(operator));

    }

    @Override
    public Rect getRect(Operator operator, float screenScale) {
        // The region is the operator's scaled rect for the given screen scale.
        return getScaledRect(operator, screenScale);
    }
}
