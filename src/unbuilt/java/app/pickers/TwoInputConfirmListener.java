package app.pickers;

import text.LinkClickListener;
import text.StringUtils;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Passes both fields' trimmed text to the callback, first input first.
 */
public final class TwoInputConfirmListener implements DialogInterface.OnClickListener {

	public final EditText firstInput;
	public final EditText secondInput;
	public final LinkClickListener callback;

	public TwoInputConfirmListener(final EditText firstInput,
								   final EditText secondInput,
								   final LinkClickListener callback) {
		this.firstInput = firstInput;
		this.secondInput = secondInput;
		this.callback = callback;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Both values are trimmed, so whitespace-only input arrives as an empty string.
		callback.invoke(
				StringUtils.trim(firstInput.getText().toString()).toString(),
				StringUtils.trim(secondInput.getText().toString()).toString()
		);
	}
}
