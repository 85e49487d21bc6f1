package com.cysaria.v3.mvp.core

import rx.Observer

/**
 * Observer of a presenter's request: an error goes to the presenter's view when that view takes
 * errors (an [ErrorCallback]); values and completion are left to subclasses.
 */
open class ViewErrorObserver<T>(private val presenter: AuthPresenter<*>) : Observer<T> {

    override fun onNext(value: T) {}

    override fun onCompleted() {}

    /**
     * Errors with no view attached, or with a view that is not an ErrorCallback, are dropped.
     */
    override fun onError(e: Throwable) {
        (presenter.view as? ErrorCallback)?.onError(e)
    }
}
