package ly.img.android.sdk.models.state.manager.observ;

/** Notifier used by a {@link CallbackRegistry}.
 *
 * @param <C> The class type of the observer
 * @param <T> The specific notification argument for the class
 * @param <A> An opaque argument for the notifier
 */
public abstract class CallbackRegistry$NotifierCallback<C, T, A> {

}
