/*
 * Extends t_2 with a getter that returns a StateRegistry.
 */
package app.savedstate;

import androidx.lifecycle.t_2;

public interface SavedStateOwner extends t_2 {
    StateRegistry getSavedStateRegistry();
}
