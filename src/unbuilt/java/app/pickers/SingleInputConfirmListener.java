package app.pickers;

import functions.Action;
import text.StringUtils;

import android.content.DialogInterface;
import android.widget.EditText;

public final class SingleInputConfirmListener implements DialogInterface.OnClickListener {

	public final EditText input;
	public final Action callback;

	public SingleInputConfirmListener(EditText input, final Action callback) {
		this.input = input;
		this.callback = callback;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The callback gets the trimmed text, so leading and trailing spaces never reach it.
		callback.invoke(StringUtils.trim(input.getText().toString()).toString());
	}
}
