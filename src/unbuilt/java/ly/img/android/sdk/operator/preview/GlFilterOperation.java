/*
 * Preview step that applies the filter chosen in FilterSettings. A LutColorFilter is drawn through
 * the 3D lookup shader with its LUT bitmap loaded as a texture, and a GlFilterHatch is drawn
 * through the hatch shader. Any other filter makes the step pass the source through. The current
 * filter is tracked, and the LUT is reloaded and a redraw requested only when the settings' filter
 * is not equal to it. Drawing happens only while isNeedsRender is true.
 */
package ly.img.android.sdk.operator.preview;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.programs.GlProgram3DLut;
import ly.img.android.opengl.programs.GlProgramHatch;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.sdk.filter.GlFilterHatch;
import ly.img.android.sdk.filter.LutColorFilter;
import ly.img.android.sdk.models.config.interfaces.ImageFilterInterface;
import ly.img.android.sdk.models.state.FilterSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;

public class GlFilterOperation extends GlOperation {
    private GlShape shape;

    private GlProgram3DLut lutProgram;
    private GlProgramHatch hatchProgram;

    private GlFrameBufferTexture frameBuffer;

    private GlImageTexture lutTexture;

    private FilterSettings filterSettings;

    /**
     * null means no supported filter is active, and process then returns the source texture.
     */
    private ImageFilterInterface filter = null;

    @Override
    protected void initResources() {
        shape = new GlShape(GlShape.FULL_SCREEN_QUAD, true);
        lutProgram = new GlProgram3DLut();
        hatchProgram = new GlProgramHatch();
        lutTexture = new GlImageTexture();

        frameBuffer = new GlFrameBufferTexture(width,height);
        // GL_NEAREST samples the LUT without interpolating between neighbouring texels.
        lutTexture.setFilterAndWrap(GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE);
        frameBuffer.setFilterAndWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public GlTexture process(GlTexture sourceTexture) {

        ImageFilterInterface filterFromSettings = filterSettings.getFilter();
        // While filter is null, the settings' filter is re-examined on every call.
        if (filter == null || !filter.equals(filterFromSettings)) {
            if (filterFromSettings instanceof LutColorFilter) {
                filter = filterFromSettings;
                LutColorFilter lutColorFilter = (LutColorFilter) filter;
                lutTexture.loadBitmap(lutColorFilter.getLutBitmap());
                // Redraw with the new lookup table
                invalidate();
            } else if (filterFromSettings instanceof GlFilterHatch){
                filter = filterFromSettings;
                invalidate();
            } else {
                // Unsupported filters do not request a redraw; the output simply falls back to the
                // source texture.
                filter = null;
            }
        }

        // If filter is null here, neither branch draws, but completeRender still runs.
        if (isNeedsRender()) {
            if (filter instanceof LutColorFilter) {
                LutColorFilter lutColorFilter = (LutColorFilter) filter;

                frameBuffer.bindAndClear();
                lutProgram.setExternalTexture(sourceTexture.isExternalTexture());
                shape.enable(lutProgram);
                // The tile counts and texture size come from the LUT filter, and the intensity
                // comes from the settings.
                lutProgram.setUniformVerticalTileCount(lutColorFilter.getVerticalTileCount());

                lutProgram.setUniformHorizontalTileCount(lutColorFilter.getHorizontalTileCount());
                lutProgram.setUniformTextureSize(lutColorFilter.getTextureSize());
                lutProgram.setUniformIntensity(filterSettings.getIntensity());

                lutProgram.setUniformImage(sourceTexture);
                lutProgram.setUniformLutTexture(lutTexture);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

                shape.disable();
                frameBuffer.unbind();

            } else if (filter instanceof GlFilterHatch) {
                frameBuffer.bindAndClear();
                shape.enable(hatchProgram);
                // The hatch size is a sixtieth of the shorter side, for example 18 for 1080 by
                // 1920.
                hatchProgram.setUniformHatchSize(Math.min(width, height) / 60);
                hatchProgram.setUniformWidth(width);
                hatchProgram.setUniformHeight(height);
                hatchProgram.setUniformImage(sourceTexture);

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

                shape.disable();
                frameBuffer.unbind();
            }

            completeRender();
        }

        // The framebuffer is returned only when a supported filter is active.
        return filter != null? frameBuffer : sourceTexture;
    }

    @Override
    public void bindStates(StateHandler stateHandler) {
        filterSettings = stateHandler.getSettingsModel(FilterSettings.class);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }
}
