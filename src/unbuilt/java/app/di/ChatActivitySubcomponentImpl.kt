package app.di

import com.cysaria.dagger.AndroidModule_ChatActivity
import com.cysaria.dagger.LogicModule_ProvideChatLogicFactory
import com.cysaria.dagger.LogicModule_ProvideUpdateLogicFactory
import com.cysaria.dagger.PresenterModule_ProvideChatPresenterFactory
import com.cysaria.domain.logic.impl.ChatLogicImpl
import com.cysaria.domain.logic.impl.UpdateLogicImpl
import com.cysaria.domain.prefs.impl.PrefsImpl
import com.cysaria.domain.prefs.impl.RemotePrefs
import com.cysaria.domain.prefs.impl.RemotePrefs_Factory
import com.cysaria.splash.domain.SplashDomainFactory
import com.cysaria.v3.mvp.presenter.impl.ChatPresenterImpl
import com.cysaria.v3.ui.activity.ChatActivity
import com.cysaria.web.UpdatePrefsHolder
import provision.CachingProvider
import time.TimeSource

class ChatActivitySubcomponentImpl(val parent: AppComponent) : AndroidModule_ChatActivity.ChatActivitySubcomponent {

    /**
     * Kind 3 makes this provider build an AuthViewModel from the login use case of the outer
     * SplashDomainFactory.
     */
    val receptionProvider = ProviderFactory(
        3,
        SplashDomainFactory(
            parent.applicationContext,
            parent.publicApi,
            parent.cookieProvider,
            parent.configProvider,
            SplashDomainFactory(
                parent.serviceFactory,
                parent.userApi,
                parent.prefsProvider,
                parent.settingsProvider,
                parent.pushNotificationHandler,
                1
            ),
            3
        )
    )

    /**
     * Caching keeps one RemotePrefs instance for the lifetime of this subcomponent.
     */
    val remotePrefsProvider = CachingProvider.of(
        RemotePrefs_Factory.create(
            parent.applicationContext,
            parent.remoteConfig
        )
    )

    override fun inject(instance: ChatActivity) {
        val target = instance
        target.injector = parent.createDispatchingInjector()
        // The result is discarded; the call only makes sure app prefs are created before the
        // fields below.
        parent.getAppPrefs()
        target.eventTracker = parent.getAnalyticsManager()
        // The time provider's value is cast, so it must yield a TimeSource.
        target.timeSource = parent.timeProvider.get() as TimeSource
        target.updatePrefsHolder = UpdatePrefsHolder(parent.getUpdatePrefs())
        target.injectorModel = receptionProvider
        // The chat presenter gets fresh auth, chat and update logic from the parent on each
        // inject.
        target.chatPresenter = PresenterModule_ProvideChatPresenterFactory.provideChatPresenter(
            parent.presenterModule,
            ChatPresenterImpl(
                parent.getAuthLogic(),
                LogicModule_ProvideChatLogicFactory.provideChatLogic(parent.logicModule, parent.chatLogic.get() as ChatLogicImpl),
                LogicModule_ProvideUpdateLogicFactory.provideUpdateLogic(parent.logicModule, parent.updateLogicProvider.get() as UpdateLogicImpl),
                parent.getAnalyticsManager()
            )
        )
        target.sharedPreferencesProvider = parent.prefsImplProvider.get() as PrefsImpl
        // Remote prefs come from the cached provider, so repeated injects share one instance.
        target.remotePrefs = remotePrefsProvider.get() as RemotePrefs
    }
}
