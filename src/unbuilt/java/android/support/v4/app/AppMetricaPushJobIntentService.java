package android.support.v4.app;

/**
 * Subclasses get a work queue whose dequeue and completion errors never reach the service loop.
 */
public abstract class AppMetricaPushJobIntentService extends JobIntentService {

    @Override
    JobIntentService.GenericWorkItem dequeueWork() {
        // Stays null if the superclass throws, so a failed dequeue reads as an empty queue.
        JobIntentService.GenericWorkItem workItem = null;
        try {
            // Any exception here is dropped and null is returned instead.
            workItem = super.dequeueWork();
        } catch (Exception ignored) { }
        // Wrap the item so that errors on completion are swallowed
        return workItem != null ? new WrappedWorkItem(this, workItem) : workItem;
    }

}
