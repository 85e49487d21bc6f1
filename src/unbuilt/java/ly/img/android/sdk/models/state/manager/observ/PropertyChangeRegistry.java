/*
 * Specializes CallbackRegistry for property-change callbacks with Observable senders and no extra
 * argument, and shares one static empty notifier across all instances.
 */
package ly.img.android.sdk.models.state.manager.observ;

public class PropertyChangeRegistry extends CallbackRegistry<Observable$OnPropertyChangedCallback, Observable, Void> {

    /**
     * Creates a PropertyChangeRegistry.
     */
    public PropertyChangeRegistry() {
        super(notifier);
    }

    private static final CallbackRegistry$NotifierCallback<Observable$OnPropertyChangedCallback, Observable, Void> notifier =
            new CallbackRegistry$NotifierCallback<Observable$OnPropertyChangedCallback, Observable, Void>() {

            };
}
