/*
 * Dialog click listener that picks its action from a kind code fixed at construction and ignores
 * the clicked button index: kind 0 runs a CancelAttachAnalyticsAction, and any other kind logs out
 * a TabManagerActivity.
 */
package app.pickers;

import android.content.DialogInterface;

import com.cysaria.v3.TabManagerActivity;
import com.cysaria.v3.ui.post.body.CancelAttachAnalyticsAction;

public final class ActionWrapper implements DialogInterface.OnClickListener {

	public final Object target;
	public final int kind;

	public ActionWrapper(int kind, final Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		switch (kind) {
			case 0: {
				CancelAttachAnalyticsAction self = (CancelAttachAnalyticsAction) target;
				if (self != null) {
					self.invoke();
				}
				break;
			}
			// Here the target is cast without a null check, so a nonzero kind requires a
			// TabManagerActivity target.
			default: {
				((TabManagerActivity) target).logout();
				break;
			}
		}
	}
}
