/*
 * When the dialog appears, focuses the first input if its text is null or empty, otherwise the
 * second. The user therefore starts on the first field that still needs text, assuming the second
 * is the only other field.
 */
package app.pickers;

import android.content.DialogInterface;
import android.widget.EditText;

public final class InputFocusOnShowListener implements DialogInterface.OnShowListener {

	public final EditText firstInput;
	public final EditText secondInput;

	public InputFocusOnShowListener(final EditText firstInput, final EditText secondInput) {
		this.firstInput = firstInput;
		this.secondInput = secondInput;
	}

	@Override
	public final void onShow(final DialogInterface dialog) {
		//autofocus
		if (firstInput.getText() == null || firstInput.getText().length() == 0) {
			firstInput.requestFocus();
		} else {
			secondInput.requestFocus();
		}
	}
}
