/*
 * Abstract Settings base whose event type is an enum with no constants.
 */
package ly.img.android.sdk.models.state.manager;

public abstract class EventTracker extends Settings<EventTracker.Event> {

    enum Event {
    }

    public EventTracker() {
        super(EventTracker.Event.class);
    }
}
