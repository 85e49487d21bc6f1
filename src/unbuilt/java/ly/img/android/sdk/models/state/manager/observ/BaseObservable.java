package ly.img.android.sdk.models.state.manager.observ;

/** BaseObservable implements the {@link Observable} interface.
 *
 */
public class BaseObservable implements Observable {
}
