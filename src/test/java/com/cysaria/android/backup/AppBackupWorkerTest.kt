/*
 * Runs AppBackupWorker through a WorkManager of the test's own, whose factory builds the worker
 * over a real AppPrefsImpl. The test checks that the backup manager was told data changed and that
 * the request time was recorded.
 */
package com.cysaria.android.backup

import android.app.backup.BackupManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.cysaria.android.awaitWork
import com.cysaria.android.startWorkManager
import com.cysaria.android.stopWorkManager
import com.cysaria.domain.prefs.impl.AppPrefsImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppBackupWorkerTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopWorkManager()

    @Test
    fun theWorkAsksForABackupAndNotesWhen() {
        val prefs = AppPrefsImpl(app)
        // The factory ignores the class name, so it builds this worker for any request.
        startWorkManager(app) { context, params -> AppBackupWorker(context, params, prefs) }
        // Taken before enqueueing, so the recorded time can only be compared with >=, not checked
        // for an exact value.
        val before = System.currentTimeMillis()
        WorkManager.getInstance(app).enqueueUniqueWork("request_backup", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.from(AppBackupWorker::class.java))

        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(app, "request_backup").state)
        assertTrue(shadowOf(BackupManager(app)).isDataChanged)
        assertTrue(prefs.backupRequestedAt >= before)
    }
}
