package com.cysaria.android.backup

import android.app.backup.BackupManager
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cysaria.domain.prefs.AppPrefs

/**
 * Asks the system to back up the prefs files of AppBackupAgent, and notes when it asked.
 * Enqueued at start as unique work "request_backup" (KEEP).
 */
class AppBackupWorker(
    appContext: Context,
    params: WorkerParameters,
    private val appPrefs: AppPrefs,
) : Worker(appContext, params) {

    override fun doWork(): Result {
        // dataChanged only schedules a backup and the system runs it later, so the stored time is
        // when the backup was asked for, not when it was done.
        BackupManager(applicationContext).dataChanged()
        appPrefs.setBackupRequestAt(System.currentTimeMillis())
        return Result.success()
    }
}
