/*
 * Backs up four shared-preference files through one SharedPreferencesBackupHelper, registered
 * under the key "D2_Backup" only after the base agent's onCreate has run.
 */
package com.cysaria.android.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public final class AppBackupAgent extends BackupAgentHelper {

	@Override
	public final void onCreate() {
		super.onCreate();
		addHelper("D2_Backup", new SharedPreferencesBackupHelper(
				this, "USER_PREFERENCES", "COOKIE_PREFERENCES",
				"WEB_COOKIE_PREFERENCES", "update_preferences"));
	}
}
