/*
 * Click listener that stores an action code. onClick switches on that code, but every branch
 * returns without touching the dialog, and handleAction has an empty body.
 */
package app.pickers;

import android.content.DialogInterface;


public final class DialogButtonListener implements DialogInterface.OnClickListener {

	public final int action;

	public DialogButtonListener(final int action) {
		this.action = action;
	}

	private final void handleAction(final DialogInterface dialog, final int which) {
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		switch (action) {
			case 0: {
				break;
			}
			case 1: {
				break;
			}
			default: {
				return;
			}
		}
	}
}
