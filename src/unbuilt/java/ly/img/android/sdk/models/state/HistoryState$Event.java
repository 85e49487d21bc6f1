package ly.img.android.sdk.models.state;

/**
 * Define all events that may occur on this state
 */
public enum HistoryState$Event {
    /**
     * Events fired by HistoryState.
     */
    UNDO,
    REDO,
    HISTORY_LEVEL_LIST_CREATED,
    CURRENT_STATE_UPDATED,
    HISTORY_CREATED
}
