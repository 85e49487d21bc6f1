package ly.img.android.sdk.models.state;

import java.util.HashMap;
import java.util.Map;

import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.Settings$SaveState;

/**
 * This class is for saving one history state,
 * it holds references to the saved state of each settings class
 */
public class HistoryState$SaveState {
    final HistoryState history;
    private HashMap<Class<? extends Settings>, Settings$SaveState> savedStates;

    public HistoryState$SaveState(HistoryState history) {
        this.history = history;
        this.savedStates = new HashMap<>();
    }

    public void putState(Class<? extends Settings> clazz, Settings$SaveState saveData) {
        this.savedStates.put(clazz, saveData);
    }

    /**
     * Restores every saved state into its settings
     */
    protected void restore() {
        for (Map.Entry<Class<? extends Settings>, Settings$SaveState> entry : this.savedStates.entrySet()) {
            // Every saved class must resolve to a settings object through history.getState, or
            // restore throws.
            Settings settings = this.history.getState(entry.getKey());
            settings.restoreState(entry.getValue());
        }
    }

    /**
     * Check if this state has changes from the given one
     *
     * @param state the state to compare with
     * @return true if this state is different
     */
    protected boolean hasChangesFrom(HistoryState$SaveState state) {
        // Only keys of the given state are checked. A key missing here, or a changed state, counts
        // as a change; extra keys on this side are ignored.
        for (Map.Entry<Class<? extends Settings>, Settings$SaveState> entry : state.savedStates.entrySet()) {
            Settings$SaveState ownState = this.savedStates.get(entry.getKey());
            if (ownState != null && !ownState.hasChangesFrom(entry.getValue())) {
                continue;
            }
            return true;
        }
        return false;
    }

    protected boolean contains(Class<? extends Settings> settingsClass) {
        return this.savedStates.containsKey(settingsClass);
    }
}
