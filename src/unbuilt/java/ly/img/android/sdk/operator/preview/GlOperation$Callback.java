/*
 * Lets a listener such as GlOperator learn each time an operation calls invalidate.
 */
package ly.img.android.sdk.operator.preview;

public interface GlOperation$Callback {
    void onOperationUpdated(GlOperation operation);
}
