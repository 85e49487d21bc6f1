package ly.img.android.sdk.models.state;

import android.util.SparseArray;

/**
 * This holds the {@link HistoryState$SaveStateList} of each history level,
 * a missing level is created on access
 */
class HistoryState$HistoryLevelList extends SparseArray<HistoryState$SaveStateList> {
    final HistoryState history;

    HistoryState$HistoryLevelList(HistoryState historyState) {
        this.history = historyState;
    }

    @Override
    public HistoryState$SaveStateList get(int key) {
        // Routed through getLevel, so get never returns null and creates a level on demand.
        return this.getLevel(key);
    }

    public HistoryState$SaveStateList getLevel(int key) {
        HistoryState$SaveStateList state = super.get(key);
        if (state == null) {
            // Each level's list knows its key, so it can fall back to the level below.
            state = new HistoryState$SaveStateList(this.history, key);
            this.put(key, state);
        }

        return state;
    }
}
