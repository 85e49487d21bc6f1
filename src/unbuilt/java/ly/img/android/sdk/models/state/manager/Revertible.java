package ly.img.android.sdk.models.state.manager;

/**
 * A value that can be read and set again.
 *
 * @param <T> type of the value
 */
public interface Revertible<T> {
    /**
     * Sets the value that getValue then returns.
     */
    void setValue(T value);

    T getValue();
}
