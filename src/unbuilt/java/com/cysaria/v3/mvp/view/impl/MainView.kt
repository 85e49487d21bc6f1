/*
 * Declares the MvpView calls that reset notification and chat content, switch logging on or off,
 * and update bubbles.
 */
package com.cysaria.v3.mvp.view.impl

import com.cysaria.domain.model.BubblesInfo
import com.cysaria.v3.mvp.core.MvpView

/**
 * Интерфейс отображения главного экрана приложения.
 *
 */
interface MainView : MvpView {

    fun resetNotificationsContent()

    fun resetChatsContent()

    fun manageLogging(enabled: Boolean)

    fun updateBubbles(bubblesInfo: BubblesInfo)
}
