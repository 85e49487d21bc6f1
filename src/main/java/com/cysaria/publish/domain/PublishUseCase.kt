package com.cysaria.publish.domain

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

/**
 * Tracks the state of a publish work by its unique name,
 * telling whether that work is enqueued or running.
 */
class PublishUseCase(context: Context, val type: Int, val carPostId: Long) {

    val workManager = WorkManager.getInstance(context)

    fun getWorkName(): String? = when (type) {
        0 -> "publish_blog_post_work"
        // Car posts get one unique work per carPostId, e.g. id 42 gives "publish_car_post_work42".
        1 -> "publish_car_post_work$carPostId"
        2 -> "publish_snap_work"
        else -> null
    }

    fun isPublishingFlow(): Flow<Boolean> {
        val workName = getWorkName()
        if (workName == null) {
            // An unknown type never publishes, so it emits false once and completes.
            return flowOf(false)
        } else {
            val results = workManager.getWorkInfosForUniqueWorkFlow(workName)
            return results.mapLatest { isPublishing(it) }
        }
    }


    /**
     * The latest state of the publish work, null while there is none.
     */
    fun observeWorkInfo(): Flow<WorkInfo?> {
        val workName = getWorkName() ?: return flowOf(null)
        return workManager.getWorkInfosForUniqueWorkFlow(workName).map { it.firstOrNull() }
    }

    private suspend fun isPublishing(list: List<WorkInfo>): Boolean {
        val info = list.firstOrNull()
        // Only the first WorkInfo is checked; an empty list or a finished, failed or cancelled
        // state gives false.
        return info?.state == WorkInfo.State.ENQUEUED
                || info?.state == WorkInfo.State.RUNNING
    }
}
