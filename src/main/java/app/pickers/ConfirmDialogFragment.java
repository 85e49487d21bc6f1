/*
 * Confirmation dialog that dismisses itself and then forwards the button result to its
 * DialogResultListener. The request code comes from the PARAM_REQUEST_CODE argument and extra data
 * from PARAM_PARAMS. Missing arguments give code 0 and an empty Bundle.
 */
package app.pickers;

import android.app.Dialog;
import android.os.Bundle;

public class ConfirmDialogFragment extends BaseDialogFragment<DialogResultListener> {

	@Override
	public final Dialog onCreateDialog(final Bundle savedInstanceState) {
		return createBuilder().create();
	}

	@Override
	public final void onPositive() {
		dismiss();
		// With no listener attached, the click only dismisses the dialog.
		if (getListener() == null) {
			return;
		}
		final DialogResultListener listener = getListener();
		// getArguments() may be null, so it is checked before it is dereferenced.
		final int requestCode = (getArguments() == null) ? 0 : getArguments().getInt("PARAM_REQUEST_CODE");
		final Bundle params = (getArguments() == null) ? new Bundle() : getArguments().getBundle("PARAM_PARAMS");
		// A missing PARAM_PARAMS entry is replaced by an empty Bundle, so the listener always
		// receives a non-null Bundle.
		listener.onPositive(requestCode, params == null ? new Bundle() : params);
	}

	@Override
	public final void onNegative() {
		dismiss();
		if (getListener() == null) {
			return;
		}
		final DialogResultListener listener = getListener();
		final int requestCode = (getArguments() == null) ? 0 : getArguments().getInt("PARAM_REQUEST_CODE");
		final Bundle params = ((getArguments() == null)
				? new Bundle()
				: getArguments().getBundle("PARAM_PARAMS"));
		if (params == null) {
			new Bundle();
		}
		// On a negative result only the request code is forwarded.
		listener.onNegative(requestCode);

	}
}
