/*
 * On a dialog button click, takes the input's text, trims leading and trailing whitespace and
 * passes the result to the callback. The clicked button index is not examined.
 */
package app.pickers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import android.content.DialogInterface;
import android.widget.EditText;

public final class SingleInputConfirmListener implements DialogInterface.OnClickListener {

	public final EditText input;
	public final Function1<String, Unit> callback;

	public SingleInputConfirmListener(EditText input, final Function1<String, Unit> callback) {
		this.input = input;
		this.callback = callback;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Input of only spaces becomes an empty string, which is still passed on.
		callback.invoke(StringsKt.trim((CharSequence) input.getText().toString()).toString());
	}
}
