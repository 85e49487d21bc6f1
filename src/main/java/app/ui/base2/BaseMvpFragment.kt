/*
 * Binds the presenter to the resumed period of the fragment, attaching it in onResume and
 * detaching it in onPause, and writes the presenter's state under "mvpPresenter" when the fragment
 * saves. presenter is lateinit, so it must be set before the first onResume; Rx subscriptions
 * added to subscriptions live until the view is destroyed.
 */
package app.ui.base2

import app.network.NetworkConfig
import android.os.Bundle
import com.cysaria.v3.mvp.core.ErrorCallback
import com.cysaria.v3.mvp.core.MvpPresenter
import com.cysaria.web.WebBridge
import rx.subscriptions.CompositeSubscription

abstract class BaseMvpFragment<V : ErrorCallback, P : MvpPresenter> : BaseBusFragment(), ErrorCallback {

    lateinit var presenter: P
    var viewState: NetworkConfig? = null

    protected val subscriptions = CompositeSubscription()

    override fun onError(e: Throwable) {
        // The host screen (a PresenterDriveActivity) shows the error.
        (activity as ErrorCallback?)?.onError(e)
    }

    override fun onDestroyView() {
        // clear() unsubscribes the held subscriptions but, unlike unsubscribe(), leaves the
        // composite open for a recreated view.
        subscriptions.clear()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        presenter.detach()
    }

    override fun onResume() {
        super.onResume()
        presenter.attach(this as V)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle("mvpPresenter", presenter.saveState())
    }

    protected fun notifyActivityUpdate() {
        // The host screen (a DriveActivity) updates its toolbar for the page.
        (activity as WebBridge?)?.reset()
    }
}
