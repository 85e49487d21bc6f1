package com.cysaria.v3.ui.common

import com.cysaria.v3.mvp.core.ErrorCallback
import com.cysaria.v3.mvp.core.MvpPresenter
import javax.inject.Inject

/**
 * Screen driven by an injected presenter. The subclass attaches the presenter once its views are
 * ready; it is detached when the screen is destroyed.
 */
abstract class PresenterDriveActivity<P : MvpPresenter> : DriveActivity(), ErrorCallback {

    @Inject
    lateinit var presenter: P

    /**
     * Errors of the presenter and of this screen's fragments are shown on the snackbar host.
     */
    override fun onError(e: Throwable) {
        showError(e)
    }

    /**
     * The presenter must have been injected before this runs, as reading an unset lateinit
     * property throws. Detaching comes before super.onDestroy().
     */
    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }
}
