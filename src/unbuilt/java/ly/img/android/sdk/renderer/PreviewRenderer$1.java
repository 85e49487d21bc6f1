/*
 * Main-thread runnable that tells the renderer's callback the renderer is ready; onSurfaceCreated
 * posts it.
 */
package ly.img.android.sdk.renderer;

import ly.img.android.sdk.utils.ThreadUtils$MainThreadRunnable;

class PreviewRenderer$1 extends ThreadUtils$MainThreadRunnable {
    final PreviewRenderer renderer;

    PreviewRenderer$1(PreviewRenderer renderer) {
        super();
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.callback.onRendererReady();
    }
}
