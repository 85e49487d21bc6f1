/*
 * Base presenter that exposes login state from AuthLogic and runs a registered login.
 * performApiLogin subscribes on the IO scheduler and observes on the main thread, so the
 * observer's callbacks run on the UI thread.
 */
package com.cysaria.v3.mvp.core

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.utils.LogHelper
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class BaseAppPresenter<V : MvpView>(val authLogic: AuthLogic) : PresenterImpl<V>() {

    fun isLoggedIn(): Boolean {
        return authLogic.isLoggedIn
    }

    protected open class PresenterRxObserver<T>(private val presenter: BaseAppPresenter<*>) : rx.Observer<T> {
        override fun onCompleted() {}

        /**
         * Errors are logged and then passed to the view through runViewAction; values and
         * completion are ignored, so a successful login reaches the view only through other
         * channels.
         */
        override fun onError(e: Throwable) {
            LogHelper.logStackTrace(e)
            presenter.runViewAction { presenter.view.onError(e) }
        }

        override fun onNext(t: T) {}
    }

    fun performApiLogin(key: String, value: String, captcha: String?) {
        authLogic.registeredLogin(key, value, captcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PresenterRxObserver<Any?>(this))
    }

    companion object {

        private const val TAG = "BaseAppPresenter"
    }
}
