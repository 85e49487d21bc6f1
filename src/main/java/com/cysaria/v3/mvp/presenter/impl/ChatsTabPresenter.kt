/*
 * Keeps the chats tab's partner list current by polling the chats source, and hides a chat on
 * request with a snackbar for the result. Updates start on view attach and stop before detach.
 * Each refresh signal pushes a beat into beatSubject, which is throttled and mapped to a new chats
 * request. Each result is written into the fragment's list and adapter. The view is always cast to
 * ChatsTabFragment, so any other view type fails at runtime.
 */
package com.cysaria.v3.mvp.presenter.impl

import views.ChatsTabView

import androidx.recyclerview.widget.DiffUtil
import com.cysaria.R
import com.google.android.material.snackbar.Snackbar

import app.ui2.PartnerDiffCallback
import app.ui2.RefreshPoller

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.Drive2Logic
import com.cysaria.domain.model.Partner
import com.cysaria.v3.mvp.core.AuthPresenter
import com.cysaria.v3.mvp.core.ViewErrorObserver
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

import lists.ListUtils

class ChatsTabPresenter(authLogic: AuthLogic, private val drive2Logic: Drive2Logic) : AuthPresenter<ChatsTabView>(authLogic) {
  /**
   * Starts with true, so a new subscriber gets a beat at once; true asks for a refresh and false
   * is sent on stop.
   */
  private val beatSubject = BehaviorSubject.create(true)
  /**
   * Non-null only while polling runs; startUpdates checks it so that repeated calls do not build a
   * second chain.
   */
  private var pulseSub: Subscription? = null
  /**
   * Set only on the first attach and kept across later attaches.
   */
  private var viewId: String? = null
  private var dataModel: List<Partner>? = null
  fun hideChat(itemId: Long) {
    // The request runs on the io scheduler and results arrive on the main thread, where the
    // snackbar is shown.
    drive2Logic.hideChat(itemId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : ViewErrorObserver<Boolean>(this@ChatsTabPresenter) {
        private fun showHideSuccess(presenter: ChatsTabPresenter, itemId: Long) {
          val view = presenter.view
          if (view != null) {
            val binding = (view as ChatsTabFragment).binding
            if (binding != null) {
              Snackbar.make(binding.root, R.string.hide_contact_result_success, Snackbar.LENGTH_SHORT).show()
            }
          }
        }

        private fun showHideError(presenter: ChatsTabPresenter, itemId: Long) {
          val view = presenter.view
          if (view != null) {
            val binding = (view as ChatsTabFragment).binding
            if (binding != null) {
              Snackbar.make(binding.root, R.string.hide_contact_result_failure, Snackbar.LENGTH_SHORT).show()
            }
          }
        }

        // Both outcomes go through runViewAction, and each helper does nothing if the view or its
        // binding is already gone.
        public override fun onNext(`object`: Boolean) {
          this@ChatsTabPresenter.runViewAction { showHideSuccess(this@ChatsTabPresenter, itemId) }
        }

        public override fun onError(e: Throwable) {
          this@ChatsTabPresenter.runViewAction { showHideError(this@ChatsTabPresenter, itemId) }
        }
      })
  }

  /**
   * Polling is stopped before the base class detaches, so no result arrives without a view.
   */
  override fun onBeforeViewDetached() {
    stopUpdates()
    super.onBeforeViewDetached()
  }

  override fun onViewAttached() {
    super.onViewAttached()
    if (viewId == null) {
      // keep the last 8 characters of the view's string form
      val view = view.toString()
      // For a 20-character string this is substring(12); a 5-character string gives min(8, 5) = 5
      // and is kept whole.
      viewId = view.substring(view.length - Math.min(8, view.length))
    }
    startUpdates()
  }

  fun refresh() {
    beatSubject.onNext(true)
  }

  fun startUpdates() {
    if (pulseSub == null) {
      pulseSub = RefreshPoller.throttledRefresh(beatSubject)
        .switchMapDelayError {
          drive2Logic.getChats()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { e: Throwable ->
              view?.let { view ->
                (view as ChatsTabFragment).onError(e)
              }
            }
        }
        .subscribe(object : ViewErrorObserver<List<Partner>>(this@ChatsTabPresenter) {
          public override fun onNext(partners: List<Partner>) {
            // The latest list is stored even when no view is attached.
            dataModel = partners
            this@ChatsTabPresenter.view?.let { view ->
              val frag = view as ChatsTabFragment
              val binding = frag.binding
              if (binding != null) {
                binding.swipeRefresh.isRefreshing = false
              }
              // On the first load the adapter is fully reset; later loads use a diff against the
              // old items, so rows animate in place of a full rebind.
              if (frag.items.isEmpty()) {
                frag.items = ListUtils.copyList(partners)
                frag.adapter.notifyDataSetChanged()
                frag.viewStateSwitcher.switchState(2)
              } else {
                val result = DiffUtil.calculateDiff(PartnerDiffCallback(frag.items, partners))
                // The list is copied, so later changes to partners do not alter the adapter's
                // items.
                frag.items = ListUtils.copyList(partners)
                // apply the computed changes to the adapter
                result.dispatchUpdatesTo(frag.adapter)
              }
              // This runs after either branch, so an empty result shows state 2 and a non-empty
              // one shows state 0.
              if (!frag.items.isEmpty()) {
                frag.viewStateSwitcher.switchState(0)
              } else {
                frag.viewStateSwitcher.switchState(2)
              }
            }
          }
        })
    }
    // Sent on every call, so calling again while already polling just asks for one more refresh.
    beatSubject.onNext(true)
  }

  fun stopUpdates() {
    // false goes out before unsubscribing, and clearing pulseSub lets the next startUpdates build
    // a new chain.
    beatSubject.onNext(false)
    pulseSub?.unsubscribe()
    pulseSub = null
  }
}
