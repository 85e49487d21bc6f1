/*
 * Holds one history level's saved states behind a one-based logical index. Logical index 0 is
 * never stored: getStateAt resolves it to the current state of the level below, or to the
 * history's base state on level 0, and size() counts it, so stored entry i is logical index i + 1.
 * addState appends a snapshot only when it differs from the current state, first dropping the
 * entries after the current index.
 */
package ly.img.android.sdk.models.state;

import java.util.ArrayList;

import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.Settings$SaveState;

/**
 * The save states of one history level. Index 0 is the current state of the level below,
 * or the base state on level 0.
 * <br>
 * Do not use it directly use {@link HistoryState$HistoryLevelList} to access these
 */
public class HistoryState$SaveStateList extends ArrayList<HistoryState$SaveState> {
    final HistoryState historyState;
    private final int level;

    @Override
    public HistoryState$SaveState get(int i) {
        return this.getStateAt(i);
    }

    public HistoryState$SaveStateList(HistoryState historyState, int level) {
        this.historyState = historyState;
        this.level = level;
    }

    @SafeVarargs
    public final int addState(Class<? extends Settings>... settings) {
        HistoryState$SaveState newState = new HistoryState$SaveState(this.historyState);

        for (Class<? extends Settings> setting : settings) {
            Settings$SaveState state = this.historyState.getState(setting).saveState();
            newState.putState(setting, state);
        }

        // True when the current state lacks one of the new snapshot's classes or holds a differing
        // snapshot; otherwise nothing is added and -1 is returned.
        if (this.getCurrentState().hasChangesFrom(newState)) {
            // Drops redo entries: with three stored states and current index 1, truncateTo(1)
            // removes logical indices 2 and 3.
            this.truncateTo(this.historyState.getCurrentIndex(this.level));
            this.add(newState);
            return this.size();
        }

        return -1;
    }

    @SafeVarargs
    public final void refreshCurrentState(Class<? extends Settings>... settings) {
        // At current index 0 this is the inherited object, so the snapshots go into the lower
        // level's current state or the base state.
        HistoryState$SaveState state = this.getCurrentState();

        for (Class<? extends Settings> setting : settings) {
            Settings$SaveState current = this.historyState.getState(setting).saveState();
            state.putState(setting, current);
        }

    }

    @SafeVarargs
    public final void addMissingStates(Class<? extends Settings>... settings) {
        HistoryState$SaveState state = this.getCurrentState();

        for (Class<? extends Settings> setting : settings) {
            if (!state.contains(setting)) {
                state.putState(setting, this.historyState.getState(setting).saveState());
            }
        }

    }

    public HistoryState$SaveState getCurrentState() {
        return this.getStateAt(this.historyState.getCurrentIndex(this.level));
    }

    public HistoryState$SaveState getStateAt(int index) {
        --index;
        // An index of 0 or below falls through to the inherited state, and an index past the
        // stored entries gives null.
        if (index >= 0) {
            return index < super.size() ? super.get(index) : null;
        } else {
            return this.level > 0 ? this.historyState.historyLevels.getLevel(this.level - 1).getCurrentState() : this.historyState.baseSaveState;
        }
    }

    @Override
    public int size() {
        return super.size() + 1;
    }

    public void truncateTo(int index) {
        int size = this.size();
        if (size > 0 && size >= index + 1) {
            this.removeRange(index + 1, size);
        }

    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex - 1, toIndex - 1);
    }
}
