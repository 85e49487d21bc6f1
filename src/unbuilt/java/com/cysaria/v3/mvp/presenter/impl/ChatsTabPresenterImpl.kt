/*
 * Keeps the chat partner list current for ChatsTabFragment and hides chats on request, reporting
 * each outcome as a message on the fragment's root view. Attaching the view calls startUpdates,
 * which subscribes once to a pulse driven by beatSubject. Each pulse loads drive2Logic.chats,
 * caches the result in dataModel and hands it to the fragment. Detaching calls stopUpdates, which
 * sends false and drops the subscription, so the next attach starts a new one.
 */
package com.cysaria.v3.mvp.presenter.impl

import com.cysaria.R
import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.Drive2Logic
import com.cysaria.domain.model.Partner
import com.cysaria.utils.ObservableUtils
import com.cysaria.v3.mvp.core.BasePresenter
import com.cysaria.v3.mvp.core.PresenterSubscriber
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment

import e8.k_2

import presenter.ChatsTabPresenter

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

class ChatsTabPresenterImpl(
    authLogic: AuthLogic, internal val drive2Logic: Drive2Logic
) : BasePresenter(authLogic), ChatsTabPresenter {
    /**
     * Last list delivered to the view; null until the first successful load, and reused as the
     * fallback when a later load fails.
     */
    internal var dataModel: MutableList<Partner>? = null
    private val beatSubject = BehaviorSubject.create(true)
    private var pulseSub: Subscription? = null
    private var viewId: String? = null

    override fun hideChat(itemId: Long) {
        drive2Logic.hideChat(itemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: PresenterSubscriber<Boolean>(this) {
                override fun onNext(item: Boolean) {

                    runViewAction {
                        (view as ChatsTabFragment?)?.binding?.let {
                            k_2
                                .f(it.root, R.string.hide_contact_result_success, -1)
                                .i()
                        }
                    }
                }

                override fun onError(e: Throwable) {

                    runViewAction {
                        (view as ChatsTabFragment?)?.binding?.let {
                            k_2
                                .f(it.root, R.string.hide_contact_result_failure, -1)
                                .i()
                        }
                    }
                }
            })
    }

    override fun onBeforeViewDetached() {
        stopUpdates()
        super.onBeforeViewDetached()
    }

    override fun onViewAttached() {
        super.onViewAttached()

        if (viewId == null) {
            val id = view.toString()
            // Keeps at most the last 8 characters of the view's string form: a 5-character string
            // stays whole, and a 20-character one keeps the characters at indices 12 to 19.
            viewId = id.substring(id.length - Math.min(8, id.length))
        }

        startUpdates()
    }

    override fun startUpdates() {
        if (pulseSub == null) { // Do not subscribe twice
            val trigger = ObservableUtils.pulse(beatSubject)
            pulseSub = trigger
                .switchMap { drive2Logic.chats.onErrorResumeNext { dataModel?.let { Observable.just(it) } ?: Observable.empty() } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: PresenterSubscriber<MutableList<Partner>>(this) {
                    override fun onNext(t: MutableList<Partner>) {
                        dataModel = t

                        (view as ChatsTabFragment?)?.onUpdateResult(t)
                    }
                })
        }

        // Sent on every call, including when the subscription already exists.
        beatSubject.onNext(true)
    }

    override fun stopUpdates() {
        // Stop the updates
        beatSubject.onNext(false)
        pulseSub?.unsubscribe()
        // Clearing the field lets the guard in startUpdates subscribe again on the next start.
        pulseSub = null
    }
}
