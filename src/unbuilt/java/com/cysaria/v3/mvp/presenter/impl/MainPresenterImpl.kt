package com.cysaria.v3.mvp.presenter.impl

import com.cysaria.domain.api.Drive2HttpException
import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.Drive2Logic
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.domain.model.BubblesInfo
import com.cysaria.domain.model.WebAddressMap
import com.cysaria.logic.api.model.InitInfo
import com.cysaria.utils.ApiUtils
import com.cysaria.v3.model.Update
import com.cysaria.v3.mvp.core.BaseAppPresenter
import com.cysaria.v3.mvp.view.impl.MainView
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

class MainPresenterImpl(
        authLogic: AuthLogic, private val drive2Logic: Drive2Logic, internal val updateLogic: UpdateLogic
) : BaseAppPresenter<MainView>(authLogic) {

    private var bubblesState: BubblesInfo? = null
    private var mPulseSub: Subscription? = null
    /**
     * BehaviorSubject gates the beat: false pauses ticks when the view detaches, true resumes them
     * without building a new chain.
     */
    private val mIsBeatActiveSubject = BehaviorSubject.b(false)
    private var mLogoutSubscription: Subscription? = null

    override fun onViewAttached() {
        super.onViewAttached()
        startUpdates()
    }

    override fun onViewDetached() {
        super.onViewDetached()
        stopUpdates()
    }

    /**
     * Sends false before unsubscribing, so the beat is marked inactive even if a new subscription
     * is created later.
     */
    private fun stopUpdates() {
        mIsBeatActiveSubject.onNext(false)
        if (mPulseSub != null) {
            mPulseSub!!.unsubscribe()
        }
        mPulseSub = null
    }

    fun startUpdates() {
        // The subscription is built once and reused, and repeated calls only re-enable the beat.
        // Logged-out ticks and failed updates emit null, so the stream never ends on a polling
        // error.
        if (mPulseSub == null) {
            mPulseSub = ApiUtils.getBeat(mIsBeatActiveSubject, 1)
                    .h { tick ->
                        if (!isLoggedIn) {
                            Observable.a(null)
                        } else updateLogic.performUpdate()
                                .e { Observable.a(null) }
                    }
                    .b { update ->
                        update ?: return@b
                        // A null update skips the user check. Otherwise the user-change check runs
                        // on the background scheduler, before delivery to the main thread.
                        authLogic.checkIfUserChanged(update.user.businessName)
                    }
                    .b(Schedulers.c())
                    .a(AndroidSchedulers.a())
                    .a(object : PresenterRxObserver<Update>() {

                        override fun onNext(update: Update?) {
                            updateBubbles(update)
                        }

                        // Only auth HTTP errors while still logged in reach the base handler. All
                        // other errors are dropped silently.
                        override fun onError(e: Throwable) {
                            if (e is Drive2HttpException) {
                                if (e.isAuthException) {
                                    if (!isLoggedIn) {
                                        return
                                    }
                                    super.onError(e)
                                }
                            }
                        }
                    })
        }
        mIsBeatActiveSubject.onNext(true)
    }

    internal fun updateBubbles(update: Update?) {
        if (update == null) {
            return
        }
        val info = BubblesInfo(
                update.unreadPartnersCount, update.unreadEventsCount,
                update.unreadAlertsCount, update.unreadMenuCount
        )
        val chatBadge = info.chatBadge
        // Chats are reset on the first update and on any chat-badge change, up or down.
        if ((bubblesState == null || chatBadge != bubblesState!!.chatBadge) && isViewAttached) {
            view!!.resetChatsContent()
        }
        val notificationBadge = if (bubblesState == null)
            null
        else
            bubblesState!!.notificationBadge
        // Notifications are reset only when the count grows, and never on the first update. For
        // example, a count going from 3 to 5 resets, but 5 to 3 does not.
        if (notificationBadge != null && notificationBadge < info.notificationBadge && isViewAttached) {
            view!!.resetNotificationsContent()
        }
        // The state is stored even without a view, so the next comparison uses the latest counts.
        bubblesState = info
        if (isViewAttached) {
            view!!.updateBubbles(info)
        }
    }

    fun logout() {
        mLogoutSubscription = authLogic.logout()
    }

    /**
     * True only while the logout subscription is still active. Before any logout it is false.
     */
    val isLoggingOut: Boolean
        get() = mLogoutSubscription != null && !mLogoutSubscription!!.isUnsubscribed

    override fun onBeforeViewDetached() {
        super.onBeforeViewDetached()
        // A logout still in progress is cancelled when the view goes away.
        if (mLogoutSubscription != null) {
            mLogoutSubscription!!.unsubscribe()
        }
    }

    @WebAddressMap.AddressType
    fun getWebAddressType(relativeUrl: String): String {
        return updateLogic.webAddresses.getTypeByUrl(relativeUrl)
    }

    fun getUrlByWebAddressType(@WebAddressMap.AddressType type: String): String {
        return updateLogic.webAddresses.getUrlByType(type)
    }

    fun updateInit() {
        drive2Logic.initInfo
                .a(object : PresenterRxObserver<InitInfo>() {
                    override fun onNext(initInfo: InitInfo) {
                        view?.manageLogging(initInfo.isTracingEnabled)
                    }

                    // Init errors are ignored, so the tracing setting stays unchanged.
                    override fun onError(e: Throwable) {

                    }
                })
    }

    fun updatePreloaders() {
        drive2Logic.updatePreloaders()
    }

    companion object {
        private const val TAG = "MainPresenterImpl"
    }
}
