package ly.img.android.sdk.models.state;

/**
 * Define all events that may occur on the frame settings
 */
public enum FrameSettings$Event {
    /**
     * Events fired through notifyEvent by FrameSettings.
     */
    STATE_REVERTED,
    FRAME_CONFIG,
    FRAME_SCALE,
    PREVIEW_DIRTY
}
