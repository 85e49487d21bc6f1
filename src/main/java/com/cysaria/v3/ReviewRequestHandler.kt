package com.cysaria.v3

import com.google.android.play.core.review.ReviewManagerFactory
import publish.PublishEvent
import java.util.concurrent.TimeUnit
import logging.AppLogger

// Kind 0 decides whether an in-app review may be shown; any other kind requests it.
class ReviewRequestHandler(private val owner: ReviewPresenter, private val kind: Int) : (PublishEvent) -> Any {

  override fun invoke(_data: PublishEvent): Any = owner.run { when (kind) {
    // All three must hold: status 0 (published), at least 14 days since the last review, and a stored
    // user id.
    0 -> _data.status == 0 &&
      System.currentTimeMillis() - reviewInfo.settings.inAppReviewShownAt >= TimeUnit.DAYS.toMillis(14L) &&
      reviewInfo.session.prefs.preferences.getString("user_id", null) != null
    else -> {
      // The timestamp is set before the request, so the 14-day wait restarts even when no activity
      // is attached.
      reviewInfo.settings.inAppReviewShownAt = System.currentTimeMillis()
      val activity = view as TabManagerActivity?
      if (activity != null) {
        AppLogger.log("onRequestAppReview")
        val reviewManager = ReviewManagerFactory.create(activity)
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
          if (task.isSuccessful) reviewManager.launchReviewFlow(activity, task.result)
        }
      }
      Unit
    }
  }}
}
