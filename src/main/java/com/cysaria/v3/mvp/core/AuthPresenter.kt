package com.cysaria.v3.mvp.core

import android.os.Bundle
import com.cysaria.domain.logic.AuthLogic

/**
 * Presenter with the signed-in state. The view is held between attach and detach; view actions
 * asked for while no view is attached run at the next attach.
 */
open class AuthPresenter<V>(val authLogic: AuthLogic) : MvpPresenter {

    var view: V? = null
        private set

    /**
     * Actions queued by runViewAction while detached, replayed in order at the next attach.
     */
    private val pendingActions = ArrayList<() -> Unit>()

    @Suppress("UNCHECKED_CAST")
    override fun attach(view: Any) {
        // Unchecked: a view of the wrong type fails only where it is used as V.
        this.view = view as V
        onViewAttached()
        // A copy is run after clearing, so actions added while these run are neither lost nor run
        // twice.
        val actions = pendingActions.toList()
        pendingActions.clear()
        actions.forEach { it() }
    }

    override fun detach() {
        onBeforeViewDetached()
        view = null
    }

    override fun isLoggedIn(): Boolean = authLogic.isAuthorized

    override fun saveState(): Bundle = Bundle()

    protected open fun onViewAttached() {}

    protected open fun onBeforeViewDetached() {}

    /**
     * Unlike ifViewAttached, this keeps the action for the next attach.
     */
    fun runViewAction(action: () -> Unit) {
        if (view != null) action() else pendingActions.add(action)
    }

    /**
     * Runs the action on the attached view; with no view attached it is dropped.
     */
    inline fun ifViewAttached(action: V.() -> Unit) {
        view?.action()
    }
}
