/*
 * On a dialog button click, trims the text of both inputs and hands the two strings to one
 * callback. The clicked button index is not examined.
 */
package app.pickers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import android.content.DialogInterface;
import android.widget.EditText;

public final class TwoInputConfirmListener implements DialogInterface.OnClickListener {

	public final EditText firstInput;
	public final EditText secondInput;
	public final Function2<String, String, Unit> callback;

	public TwoInputConfirmListener(final EditText firstInput,
								   final EditText secondInput,
								   final Function2<String, String, Unit> callback) {
		this.firstInput = firstInput;
		this.secondInput = secondInput;
		this.callback = callback;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Arguments follow constructor order, first input then second. For example, the inputs "
		// bob " and " x" arrive as "bob" and "x".
		callback.invoke(
				StringsKt.trim((CharSequence) firstInput.getText().toString()).toString(),
				StringsKt.trim((CharSequence) secondInput.getText().toString()).toString()
		);
	}
}
