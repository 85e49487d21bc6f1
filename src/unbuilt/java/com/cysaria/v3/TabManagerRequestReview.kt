package com.cysaria.v3

import publish.PublishEvent
import tabmanager.TabManagerView

private class TabManagerRequestReview(private val self: TabManagerPresenter) : (PublishEvent) -> Unit {

    override fun invoke(event: PublishEvent) {
        // Timestamp is saved before the prompt, so the 14-day wait starts even without a view.
        self.inAppReview.prefs.setInAppReviewShownAt(System.currentTimeMillis())
        (self.view as TabManagerView?)?.let { (it as TabManagerActivity).onRequestAppReview() }
    }
}
