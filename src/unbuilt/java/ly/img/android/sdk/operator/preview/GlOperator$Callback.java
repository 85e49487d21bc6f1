/*
 * Receives GlOperator's render request, raised whenever any of its operations is invalidated.
 */
package ly.img.android.sdk.operator.preview;

public interface GlOperator$Callback {
    void onRenderRequested();
}
