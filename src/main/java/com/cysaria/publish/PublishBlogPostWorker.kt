/*
 * Runs the blog post publishing job; all of its work, from the draft step to the foreground
 * notification, comes from PublishPostWorker.
 */
package com.cysaria.publish

import analytics.Analytics
import android.content.Context
import androidx.work.WorkerParameters
import com.cysaria.domain.logic.PublishLogic
import org.greenrobot.eventbus.EventBus

class PublishBlogPostWorker(
  appContext: Context,
  workerParams: WorkerParameters,
  publishLogic: PublishLogic,
  analytics: Analytics,
  eventBus: EventBus,
) : PublishPostWorker(appContext, workerParams, publishLogic, analytics, eventBus)
