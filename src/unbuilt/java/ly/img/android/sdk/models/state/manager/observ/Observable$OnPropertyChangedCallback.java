/*
 * Empty abstract base that serves as PropertyChangeRegistry's callback element type.
 */
package ly.img.android.sdk.models.state.manager.observ;

public abstract class Observable$OnPropertyChangedCallback {
}
