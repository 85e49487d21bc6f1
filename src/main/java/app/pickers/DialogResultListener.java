/*
 * Receives confirm-dialog results keyed by the caller's request code; only positive results carry
 * params.
 */
package app.pickers;

import android.os.Bundle;

public interface DialogResultListener {

	void onPositive(final int requestCode, final Bundle params);

	void onNegative(final int requestCode);

}
