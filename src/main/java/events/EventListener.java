package events;

/**
 * A listener of the sign-in screen's events; its implementations declare what they hear.
 */
public interface EventListener {
}
