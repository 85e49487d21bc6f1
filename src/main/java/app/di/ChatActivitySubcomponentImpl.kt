/*
 * Builds a ChatActivity's dependencies from the parent AppComponent and assigns them to the
 * activity's fields during inject. Each subcomponent holds two providers: receptionProvider, a
 * kind-3 ProviderFactory that constructs an AuthViewModel from the LoginUseCase its
 * SplashDomainFactory delegate yields, and remotePrefsProvider, whose RemotePrefs is cached by
 * DoubleCheck. inject casts its argument to ChatActivity and then fills the injector, analytics,
 * event bus, web address, view model provider, presenter and prefs fields from parent bindings.
 */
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
import com.cysaria.v3.reception.AuthViewModel
import com.cysaria.v3.ui.activity.ChatActivity
import com.cysaria.web.UpdatePrefsHolder
import dagger.internal.DoubleCheck
import org.greenrobot.eventbus.EventBus

class ChatActivitySubcomponentImpl(val parent: AppComponent) : AndroidModule_ChatActivity.ChatActivitySubcomponent {

    /**
     * Kind 3 makes every get call construct a new AuthViewModel. The outer SplashDomainFactory
     * receives the inner one among its arguments, and the trailing numbers 1 and 3 are passed as
     * they stand.
     */
    val receptionProvider = ProviderFactory<AuthViewModel>(
        3,
        SplashDomainFactory(
            parent.contextProvider,
            parent.publicApi,
            parent.apiConfig,
            parent.accountStoreProvider,
            SplashDomainFactory(
                parent.accountBinding,
                parent.userApi,
                parent.updatePrefsBinding,
                parent.apiPrefsBinding,
                parent.pushDependencies,
                1
            ),
            3
        )
    )

    /**
     * DoubleCheck makes the first get create the RemotePrefs, and later calls on this subcomponent
     * return that same instance.
     */
    val remotePrefsProvider = DoubleCheck.provider(
        RemotePrefs_Factory.create(
            parent.contextProvider,
            parent.remoteConfig
        )
    )

    override fun inject(instance: Any) {
        // An argument that is not a ChatActivity fails here with ClassCastException before any
        // field is set.
        val target = instance as ChatActivity
        target.injector = parent.createDispatchingInjector()
        // The returned app prefs are not stored in any field.
        parent.getAppPrefs()
        target.analytics = parent.getAnalyticsManager()
        // The event bus provider's value is cast, so it must yield an EventBus.
        target.eventBus = parent.appModuleSourceProvider.get() as EventBus
        target.webAddressProvider = UpdatePrefsHolder(parent.getUpdatePrefs())
        // The provider itself is stored rather than a view model, so the activity controls when
        // each AuthViewModel is built.
        target.authViewModelProvider = receptionProvider
        // A new ChatPresenterImpl is built on each inject. The parent's chat and update logic
        // values are cast to their Impl types and passed through the LogicModule factories, and
        // the result goes through the PresenterModule factory before it is stored.
        target.presenter = PresenterModule_ProvideChatPresenterFactory.provideChatPresenter(
            parent.presenterModule,
            ChatPresenterImpl(
                parent.getAuthLogic(),
                LogicModule_ProvideChatLogicFactory.provideChatLogic(parent.logicModule, parent.chatLogic.get() as ChatLogicImpl),
                LogicModule_ProvideUpdateLogicFactory.provideUpdateLogic(parent.logicModule, parent.updateLogicImpl.get() as UpdateLogicImpl),
                parent.getAnalyticsService()
            )
        )
        // Both prefs casts fail with ClassCastException if the providers yield other types.
        target.prefs = parent.prefsProvider.get() as PrefsImpl
        target.remotePrefs = remotePrefsProvider.get() as RemotePrefs
    }
}
