package com.cysaria.v3

import java.util.concurrent.TimeUnit
import publish.PublishEvent

private class TabManagerReviewCondition(private val self: TabManagerPresenter) : (PublishEvent) -> Boolean {

    override fun invoke(event: PublishEvent): Boolean = event.status == 0 && with(self.inAppReview) {
        // Requires status 0, at least 14 days since the last prompt, and enabled config.
        System.currentTimeMillis() - prefs.getInAppReviewShownAt() >= TimeUnit.DAYS.toMillis(14L) && config.isEnabled()
    }
}
