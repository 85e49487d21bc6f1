/*
 * Declares one method whose implementations return a Bundle of saved state.
 */
package app.savedstate;

import android.os.Bundle;

public interface StateSaver {
    Bundle saveState();
}
