/*
 * Runs VK and Facebook sign-in and turns each outcome into a call on the SocialAuthView. The
 * Facebook path starts in loginViaFacebook, which registers this presenter with a fresh callback
 * manager. The host activity then passes its result to parseFacebookLogin, which feeds the
 * manager, and that calls onSuccess, onCancel or onError here. onSuccess runs a Graph request
 * whose callback builds a SocialLoginDataDto and passes it to facebookSocialLogin. That method and
 * vkSocialLogin share one rule for reading the (Boolean, String?) result that authLogic emits.
 */
package com.cysaria.v3.mvp.presenter.impl

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.cysaria.domain.api.dto.response.SocialLoginDataDto
import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.Drive2Logic
import com.cysaria.utils.LogHelper
import com.cysaria.v3.mvp.core.BaseAppPresenter
import com.cysaria.v3.mvp.view.impl.SocialAuthView
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import java.util.Arrays
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Seconds
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import kotlin.Pair

/**
 * Acts as both the MVP presenter and the Facebook login callback, so the callback manager calls
 * this instance's onSuccess, onCancel and onError directly.
 */
class SocialAuthPresenterImpl(authLogic: AuthLogic,
                              val drive2Logic: Drive2Logic) : BaseAppPresenter<SocialAuthView>(authLogic), FacebookCallback<LoginResult> {

    companion object {
        private val TAG = LogHelper.getLogTag(SocialAuthPresenterImpl::class.java)
    }

    /**
     * Stays null until loginViaFacebook runs, and each call to it replaces the manager;
     * parseFacebookLogin forwards results only to the current one.
     */
    private var mFacebookCallbackManager: CallbackManager? = null

    fun getSocialRedirectUrl(): String = drive2Logic.getSocialRedirectUrl()

    /**
     * A non-null second value means a redirect to that URL whatever the flag is; otherwise false
     * reports a failed login and true a VK success. No onError is overridden here, so stream
     * errors get only the base observer's handling.
     */
    fun vkSocialLogin(clientId: String, clientSecret: String, socialUrl: String, code: String) {
        authLogic.vkLogin(clientId,clientSecret,socialUrl,code)
            .b(Schedulers.c())
            .a(AndroidSchedulers.a())
            .a(object : PresenterRxObserver<Pair<Boolean, String?>>() {
                override fun onNext(result: Pair<Boolean, String?>) {
                    super.onNext(result)
                    runViewAction(Runnable {
                        if (result.second != null) {
                            view.onVkRedirect(url = result.second)
                        } else if (!result.first){
                            view.onLoginResult(result = false)
                        }
                        else {
                            view.onVkLoginSuccess()
                        }
                    })
                }
            })
    }

    /**
     * Reads the result like vkSocialLogin, but it also overrides onError so a failed stream shows
     * a social-login error on the view.
     */
    fun facebookSocialLogin(facebookDto: SocialLoginDataDto) {
        authLogic.facebookLogin(facebookDto)
                .b(Schedulers.c())
                .a(AndroidSchedulers.a())
                .a(object : PresenterRxObserver<Pair<Boolean, String?>>() {
                    override fun onNext(result: Pair<Boolean, String?>) {
                        super.onNext(result)
                        runViewAction(Runnable {
                            if (result.second != null) {
                                view.onFacebookRedirect(url = result.second)
                            } else if (!result.first){
                                view.onLoginResult(result = false)
                            }
                            else {
                                view.onFacebookLoginSuccess()
                            }
                        })
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        runViewAction(Runnable {
                            view.showSocialLoginError()
                        })
                    }
                })
    }

    /**
     * A cancelled login is reported to the view as a plain failed result.
     */
    override fun onCancel() {
        LogHelper.logDebug(TAG, "Facebook login cancelled")
        runViewAction(Runnable { view.onLoginResult(result = false) })
    }

    /**
     * Facebook SDK errors are not passed on; the view only sees a failed result.
     */
    override fun onError(error: FacebookException) {
        LogHelper.logDebug(TAG, "Facebook login failed")
        runViewAction(Runnable { view.onLoginResult(result = false) })
    }

    override fun onSuccess(loginResult: LoginResult) {
        val accessToken = loginResult.accessToken
        val expiryDate = accessToken.expires
        // Despite the helper's name, this holds whole seconds until the token expires, and it is
        // sent as expiresIn.
        val tokenLifetime = calculateTimeDifferenceInMillis(expiryDate)

        // The callback ignores both the response and the request, and takes the token string and
        // the profile from elsewhere. So the requested email field does not reach the DTO.
        val graphRequest = GraphRequest.newMeRequest(loginResult.accessToken,
                GraphRequest.GraphJSONObjectCallback { _, _ ->
                    val profile = Profile.a()
                    val tokenString = loginResult.accessToken.d()
                    if (profile == null) {
                        // Profile not loaded yet: log in once the tracker reports it
                        object : ProfileTracker() {
                            /**
                             * Runs facebookSocialLogin for every later profile change it sees,
                             * using the new profile for serviceId.
                             */
                            override fun onCurrentProfileChanged(oldProfile: Profile?, currentProfile: Profile) {
                                facebookSocialLogin(facebookDto = SocialLoginDataDto(accessToken = tokenString,
                                        expiresIn = tokenLifetime,
                                        serviceId = currentProfile.c().toLong(),
                                        authProviderUrl = null))
                            }
                        }
                    } else {
                        facebookSocialLogin(facebookDto = SocialLoginDataDto(accessToken = tokenString,
                                expiresIn = tokenLifetime,
                                serviceId = profile.c().toLong(),
                                authProviderUrl = null))
                    }
                })
        // Sets the Graph "fields" parameter to ask only for email.
        val parameters = Bundle()
        parameters.putString("fields", "email")

        graphRequest.setParameters(parameters)
        graphRequest.j()
    }

    /**
     * Counts whole seconds from now until endDate, so a token that expires in one hour gives 3600.
     * An expiry in the past gives a negative value.
     */
    private fun calculateTimeDifferenceInMillis(endDate: Date): Long {
        return Seconds.secondsBetween(DateTime.now(), DateTime(endDate)).seconds.toLong()
    }

    /**
     * Must run before parseFacebookLogin, because until then the manager is null and activity
     * results are dropped.
     */
    fun loginViaFacebook(activity: Activity) {
        mFacebookCallbackManager = CallbackManager.Factory.a()
        LoginManager.d().registerCallback(mFacebookCallbackManager, this)
        LoginManager.d().a(activity, Arrays.asList("email", "user_friends", "public_profile"))
    }

    /**
     * Forwards the activity result to the manager created in loginViaFacebook, and the manager
     * then calls one of this presenter's Facebook callbacks.
     */
    fun parseFacebookLogin(requestCode: Int, resultCode: Int, data: Intent?) {
        mFacebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
    }
}
