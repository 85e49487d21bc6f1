/*
 * Declares the MvpView contract a chat screen's view fulfils, covering partner lookup, message-box
 * state, incoming sounds and notification removal.
 */
package com.cysaria.v3.mvp.view.impl

import com.cysaria.v3.model.Partner
import com.cysaria.v3.mvp.core.MvpView

/**
 * Chat view.
 *
 */
interface ChatView : MvpView {

    fun getPartnerId(): Long?

    fun onPartnerLoaded(partner: Partner?)

    fun updateNewMessageBoxState(success: Boolean)

    fun playIncomingMessageSound()

    fun removePartnerNotifications(partnerId: Int)

    fun onMessagesUpdated()
}
