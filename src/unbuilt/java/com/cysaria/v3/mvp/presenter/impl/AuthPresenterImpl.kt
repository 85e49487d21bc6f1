/*
 * Presenter that turns a social sign-in result into a login request and routes the answer to the
 * registration screen. socialLogin checks the token and user id, runs the request on the IO
 * scheduler, sets executingRequest while subscribed and delivers the result on the main thread. A
 * non-empty redirect URL goes to the activity's redirect handler, an empty one completes login,
 * and errors are logged and passed to the view.
 */
package com.cysaria.v3.mvp.presenter.impl

import com.cysaria.domain.api.dto.response.SocialLoginDataDto
import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.Drive2Logic
import com.cysaria.v3.mvp.core.BasePresenter
import com.cysaria.v3.ui.activity.RegistrationActivity
import com.cysaria.v3.ui.common.BaseMvpActivity
import logging.AppLog
import presenters.AuthContract
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import social.SocialAuthResult
import views.AuthView

class AuthPresenterImpl(
    authLogic: AuthLogic,
    val drive2Logic: Drive2Logic
) : BasePresenter<AuthView>(authLogic), AuthContract {

    /**
     * Read through drive2Logic on every access; nothing is cached.
     */
    val socialRedirectUrl: String
        get() = drive2Logic.getSocialRedirectUrl()

    override fun socialLogin(socialAuthResult: SocialAuthResult) {
        // Both accessToken and userId are required; if either is null no request is sent and the
        // view, cast to BaseMvpActivity, is shown an error instead.
        if (socialAuthResult.accessToken != null && socialAuthResult.userId != null) {
            val dto =
                SocialLoginDataDto(socialAuthResult.accessToken, null, socialAuthResult.userId, socialAuthResult.email)
            authLogic.socialLogin(socialAuthResult.provider, dto)
                .doOnSubscribe { startExecutingRequest() }
                .doOnUnsubscribe { stopExecutingRequest() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { redirectUrl ->
                        runViewAction {
                            view?.let {
                                // An empty redirect means the login is complete
                                val url = redirectUrl.takeIf { value -> value.isNotEmpty() }
                                // The attached view must be a RegistrationActivity, otherwise this
                                // cast throws.
                                val activity = it as RegistrationActivity
                                if (url == null) {
                                    activity.onLoginCompleted()
                                } else {
                                    // If redirectHandler is null the URL is dropped and nothing
                                    // happens.
                                    activity.redirectHandler?.openRedirect(url)
                                }
                            }
                        }
                    },
                    { this.handleSocialLoginError(it) }
                )
        } else {
            (view as BaseMvpActivity?)?.showError(1002, null)
        }
    }

    private fun stopExecutingRequest() {
        this.executingRequest = false
    }

    private fun startExecutingRequest() {
        executingRequest = true
    }

    private fun handleSocialLoginError(throwable: Throwable) {
        AppLog.error(throwable)
        runViewAction {
            (view as RegistrationActivity?)?.onError(throwable)
        }
    }
}
