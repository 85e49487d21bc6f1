package ly.img.android.sdk.models.state;

import android.util.SparseIntArray;

import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.Settings$SaveState;
import ly.img.android.sdk.models.state.manager.StateObservable;

/**
 * This is the Undo/Redo Backend
 *
 * @see Settings$SaveState
 */
public class HistoryState extends StateObservable<HistoryState$Event> {

    private SparseIntArray currentLevels = new SparseIntArray();

    HistoryState$HistoryLevelList historyLevels = new HistoryState$HistoryLevelList(this);
    HistoryState$SaveState baseSaveState = new HistoryState$SaveState(this);

    /**
     * Add a {@link Settings$SaveState} to the base History state
     *
     * @param clazz    to identify the saved state
     * @param saveData the state from that class
     */
    public void addBaseState(Class<? extends Settings> clazz, Settings$SaveState saveData) {
        baseSaveState.putState(clazz, saveData);
    }

    /**
     * Put States of the States (marked by clazz) that are in the current level into a new level,
     * only if it make sense
     *
     * @param level   0 for the user history and other level for other interesting history level
     * @param settigs the {@link Class} objects to identify the states
     */
    @SafeVarargs
    public final void pushState(int level, Class<? extends Settings>... settigs) {
        // addState returns -1 when nothing changed, and then no level index is stored and no event
        // fires.
        int newLevel = historyLevels.getLevel(level).addState(settigs);
        if (newLevel >= 0) {
            // SparseIntArray.append also replaces an existing key, so this sets the level's
            // current index.
            currentLevels.append(level, newLevel);
            notifyEvent(HistoryState$Event.HISTORY_CREATED);
        }
    }

    /**
     * Update the State in the current History level
     *
     * @param level   to update
     * @param settigs the {@link Class} objects to identify the states that should be updated
     */
    @SafeVarargs
    public final void updateCurrentState(int level, Class<? extends Settings>... settigs) {
        historyLevels.getLevel(level).refreshCurrentState(settigs);
        notifyEvent(HistoryState$Event.HISTORY_CREATED);
    }

    /**
     * Add the States (marked by clazz) to the current level, if they are missing there
     *
     * @param level   0 for the user history and other level for other interesting history level
     * @param settigs the {@link Class} objects to identify the states
     */
    @SafeVarargs
    public final void ensureStates(int level, Class<? extends Settings>... settigs) {
        historyLevels.getLevel(level).addMissingStates(settigs);
        notifyEvent(HistoryState$Event.HISTORY_CREATED);
    }

    /**
     * Get the SaveState at a given point (+ or - by select)
     *
     * @param level  the history level
     * @param offset the offset from the current index
     * @return the state at that point, or null if there is none
     */
    protected HistoryState$SaveState getStateAtOffset(int level, int offset) {
        int index = getCurrentIndex(level);

        // The index is not clamped here; an out-of-range index yields null from getStateAt.
        if (offset != 0) {
            index += offset;
        }

        return historyLevels.getLevel(level).getStateAt(index);
    }

    /**
     * Return if something could be redo, if redo is requested; for ui stuff
     *
     * @param level the history level
     * @return true if redo is possible
     */
    public boolean canRedo(int level) {
        // Size counts the extra slot 0, so with two pushed states the size is 3 and redo needs an
        // index below 2.
        return historyLevels.getLevel(level).size() - 1 > getCurrentIndex(level);
    }

    /**
     * Return if something could be undone, if undo is requested; for ui stuff
     *
     * @param level the history level
     * @return true if undo is possible
     */
    public boolean canUndo(int level) {
        return getCurrentIndex(level) > 0;
    }

    /**
     * The stored index is clamped to the range 0 to size-1, so stale values after truncation stay
     * valid.
     */
    public int getCurrentIndex(int level) {
        int index = currentLevels.get(level, 0);
        index = Math.max(index, 0);

        return Math.min(index, historyLevels.getLevel(level).size() - 1);
    }

    protected HistoryState$SaveState getNextState(int level) {
        return getStateAtOffset(level, 1);
    }

    protected HistoryState$SaveState getPreviousState(int level) {
        return getStateAtOffset(level, -1);
    }

    /**
     * Goto the previous history state if there is one
     *
     * @param level the history level
     */
    public void undo(int level) {
        // Undo moves to a lower index; the index is stored even when no state exists there and is
        // clamped on later reads.
        HistoryState$SaveState state = getPreviousState(level);
        currentLevels.append(level, getCurrentIndex(level) - 1);
        if (state != null) {
            state.restore();
            notifyEvent(HistoryState$Event.UNDO);
        }
    }

    /**
     * Goto the next history state if there is one
     *
     * @param level the history level
     */
    public void redo(int level) {
        HistoryState$SaveState state = getNextState(level);
        // Redo moves to a higher index, the reverse of undo.
        currentLevels.append(level, getCurrentIndex(level) + 1);
        if (state != null) {
            state.restore();
            notifyEvent(HistoryState$Event.REDO);
        }
    }

    public void resetToStart(int level) {
        HistoryState$SaveState state = historyLevels.getLevel(level).getStateAt(0);
        currentLevels.append(level, 0);
        if (state != null) {
            state.restore();
            notifyEvent(HistoryState$Event.REDO);
        }
    }

    /**
     * Clears the current history
     *
     * @param level the history level
     */
    public void clearHistory(int level) {
        // Only the level's list is cleared; currentLevels keeps its value, which getCurrentIndex
        // then clamps to 0.
        historyLevels.getLevel(level).clear();
        notifyEvent(HistoryState$Event.HISTORY_LEVEL_LIST_CREATED);
    }
}
