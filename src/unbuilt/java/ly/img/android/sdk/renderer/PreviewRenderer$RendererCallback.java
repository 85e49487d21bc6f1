/*
 * Callbacks through which the preview renderer reports size changes, readiness and redraw
 * requests.
 */
package ly.img.android.sdk.renderer;

public interface PreviewRenderer$RendererCallback {
    void onSizeChanged2(int width, int height);

    void onRendererReady();

    void requestRender();
}
