package ly.img.android.sdk.models.state.manager.observ;

/**
 * An Observable object notify it's state changes to Observers with optional
 * notification arguments.
 */
public interface Observable {
}
