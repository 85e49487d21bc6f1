/*
 * Shows a login message on the presenter's view, or does nothing when no view is attached.
 */
package com.cysaria.v3.reception

internal class LoginCallback(private val presenter: ReceptionPresenter) : Function1<String?, Unit> {
    override operator fun invoke(message: String?) {
        presenter.view?.showMessage(message)
    }
}
