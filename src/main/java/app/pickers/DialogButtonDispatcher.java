/*
 * Routes a dialog button click to its owning BaseDialogFragment. It uses the index fixed at
 * construction, not the clicked button: 0 means negative, 1 means positive, and anything else
 * dismisses.
 */
package app.pickers;

import android.content.DialogInterface;

public final class DialogButtonDispatcher implements DialogInterface.OnClickListener {

	public final BaseDialogFragment owner;
	public final int which;

	public DialogButtonDispatcher(final BaseDialogFragment owner, final int which) {
		this.which = which;
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		switch (this.which) {
			case 0: {
				owner.onNegative();
				break;
			}
			case 1: {
				owner.onPositive();
				break;
			}
			default: {
				owner.dismiss();
				break;
			}
		}
	}
}
