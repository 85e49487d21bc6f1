/*
 * Binds each MVP presenter implementation to the presenter interface that screens inject,
 * returning the Dagger-built instance unchanged. No provider here carries a scope, so every
 * injection gets whatever the implementation's own scope gives, which is a fresh presenter when
 * that class is unscoped.
 */
package com.cysaria.dagger

import com.cysaria.v3.mvp.presenter.impl.ChatPresenterImpl
import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl
import com.cysaria.v3.mvp.presenter.impl.FeedTabPresenterImpl
import com.cysaria.v3.mvp.presenter.impl.HomeTabPresenterImpl
import com.cysaria.v3.mvp.presenter.impl.NotificationsTabPresenterImpl

import dagger.Module
import dagger.Provides

import presenters.ChatItemAdapter
import presenters.CustomUrlPresenter
import presenters.FeedTabPresenter
import presenters.HomeTabPresenter
import presenters.NotificationTabPresenter

@Module
class PresenterModule {

    @Provides
    fun provideHomeTabPresenter(impl: HomeTabPresenterImpl): HomeTabPresenter = impl

    @Provides
    fun provideCustomUrlPresenter(impl: CustomUrlPresenterImpl): CustomUrlPresenter = impl

    @Provides
    fun provideNotificationTabPresenter(impl: NotificationsTabPresenterImpl): NotificationTabPresenter =
        impl


    /**
     * ChatPresenterImpl is exposed only as ChatItemAdapter, so injection sites must ask for
     * ChatItemAdapter to receive it.
     */
    @Provides
    fun provideChatPresenter(impl: ChatPresenterImpl): ChatItemAdapter = impl

    @Provides
    fun provideFeedTabPresenter(impl: FeedTabPresenterImpl): FeedTabPresenter = impl

}
