package com.cysaria.v3

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.v3.mvp.core.AuthPresenter
import publish.PublishEvent
import review.ReviewUseCase
import rx.subjects.PublishSubject

/**
 * The tab screen's presenter: the signed-in state, the cached profile, and the in-app review,
 * asked for after a successful publishing at most every 14 days (ReviewRequestHandler).
 */
class ReviewPresenter(
    authLogic: AuthLogic,
    val updateLogic: UpdateLogic,
    val reviewInfo: ReviewUseCase,
) : AuthPresenter<TabManagerActivity>(authLogic) {

    /** The publishing results the screen receives from the bus. */
    val eventSubject: PublishSubject<PublishEvent> = PublishSubject.create()

    /**
     * Subscribed once at construction, so every event pushed into eventSubject is checked; only
     * those passing shouldAsk reach ask.
     */
    init {
        val shouldAsk = ReviewRequestHandler(this, 0)
        val ask = ReviewRequestHandler(this, 1)
        eventSubject.filter { shouldAsk(it) as Boolean }.subscribe { ask(it) }
    }
}
