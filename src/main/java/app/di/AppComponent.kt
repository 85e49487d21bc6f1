/*
 * Wires the app's object graph and hands the results to the App. The init block builds the
 * providers in dependency order: context and prefs first, then cookies, interceptors and HTTP
 * clients, then Retrofit instances and API services, and then logic objects, worker factory
 * adapters and tab presenters. DoubleCheck and SingleCheck wrappers decide which objects are
 * shared. inject gives the App four things: a dispatching injector that maps Android classes to
 * the injector fields, a worker factory keyed by worker class, a UI mode controller and the crash
 * reporting service. The getters pull a few shared objects straight from the same providers.
 */
package app.di

import analytics.Analytics
import app.cookies.AppCookieManager
import app.network.NetworkConfig
import android.content.Context
import android.webkit.CookieManager
import appmodule.AppModule
import bindings.ModuleBindingFactory
import com.cysaria.App
import com.cysaria.android.backup.AppBackupWorker
import com.cysaria.android.integration.AnalyticsManager
import com.cysaria.android.integration.CrashReportingService
import com.cysaria.android.job.ChatWorker
import com.cysaria.android.job.ReplyChatWorker
import com.cysaria.android.job.UnreadWorker
import com.cysaria.android.push.PushMessagingService
import com.cysaria.android.push.PushTokenWorker
import com.cysaria.android.push.PushUtils
import com.cysaria.android.push.PushUtils_Factory
import com.cysaria.android.receiver.ReplyBroadcastReceiver
import com.cysaria.dagger.IntegrationModule
import com.cysaria.dagger.IntegrationModule_ProvideAnalyticsManagerFactory
import com.cysaria.dagger.IntegrationModule_ProvideCrashReportingServiceFactory
import com.cysaria.dagger.IntegrationModule_ProvideNativeAnalyticsServiceFactory
import com.cysaria.dagger.IntegrationModule_ProvidePlatformToolsFactory
import com.cysaria.dagger.IntegrationModule_ProvideRemoteConfigFactory
import com.cysaria.dagger.LogicModule
import com.cysaria.dagger.LogicModule_ProvideAuthLogicFactory
import com.cysaria.dagger.LogicModule_ProvideChatLogicFactory
import com.cysaria.dagger.LogicModule_ProvideDrive2LogicFactory
import com.cysaria.dagger.LogicModule_ProvidePublishLogicFactory
import com.cysaria.dagger.LogicModule_ProvideUpdateLogicFactory
import com.cysaria.dagger.NetModule
import com.cysaria.dagger.NetModule_ProvideApiCallAdapterFactoryFactory
import com.cysaria.dagger.NetModule_ProvideApiConverterFactoryFactory
import com.cysaria.dagger.NetModule_ProvideApiRetrofitFactory
import com.cysaria.dagger.NetModule_ProvideAppClientFactory
import com.cysaria.dagger.NetModule_ProvideAssetsApiFactory
import com.cysaria.dagger.NetModule_ProvideAuthorizationApiServiceFactory
import com.cysaria.dagger.NetModule_ProvideBaseUrlStringFactory
import com.cysaria.dagger.`NetModule_ProvideCheckConnectionInterceptor$app_prodCommunityGoogleReleaseFactory`
import com.cysaria.dagger.NetModule_ProvideCookieInterceptorFactory
import com.cysaria.dagger.NetModule_ProvideDrive2ApiFactory
import com.cysaria.dagger.NetModule_ProvideDrive2RetrofitFactory
import com.cysaria.dagger.NetModule_ProvideGsonFactory
import com.cysaria.dagger.`NetModule_ProvideHttpLoggingInterceptor$app_prodCommunityGoogleReleaseFactory`
import com.cysaria.dagger.NetModule_ProvideImageApiServiceFactory
import com.cysaria.dagger.NetModule_ProvideImageClientFactory
import com.cysaria.dagger.NetModule_ProvideImageRetrofitFactory
import com.cysaria.dagger.NetModule_ProvidePublicApiFactory
import com.cysaria.dagger.NetModule_ProvidePublicClientFactory
import com.cysaria.dagger.NetModule_ProvideUserApiFactory
import com.cysaria.dagger.NetModule_ProvideUserApiServiceFactory
import com.cysaria.dagger.NetModule_ProvideWebRetrofitFactory
import com.cysaria.dagger.NetModule_ProvideWebUrlStringFactory
import com.cysaria.dagger.PresenterModule
import com.cysaria.domain.api.ApiConfig_Factory
import com.cysaria.domain.api.Drive2ApiImpl_Factory
import com.cysaria.domain.api.Drive2ApiImpl
import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.impl.AuthLogicImpl
import com.cysaria.domain.logic.impl.AuthLogicImpl_Factory
import com.cysaria.domain.logic.impl.ChatLogicImpl
import com.cysaria.domain.logic.impl.ChatLogicImpl_Factory
import com.cysaria.domain.logic.impl.Drive2LogicImpl
import com.cysaria.domain.logic.impl.Drive2LogicImpl_Factory
import com.cysaria.domain.logic.impl.PublishLogicImpl
import com.cysaria.domain.logic.impl.PublishLogicImpl_Factory
import com.cysaria.domain.logic.impl.UpdateLogicImpl
import com.cysaria.domain.logic.impl.UpdateLogicImpl_Factory
import com.cysaria.domain.prefs.AppPrefs
import com.cysaria.domain.prefs.impl.ApiPrefsImpl_Factory
import com.cysaria.domain.prefs.impl.AppPrefsImpl
import com.cysaria.domain.prefs.impl.AppPrefsImpl_Factory
import com.cysaria.domain.prefs.impl.NotificationPrefsImpl_Factory
import com.cysaria.domain.prefs.impl.PrefsImpl_Factory
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl_Factory
import com.cysaria.preloader.domain.PreloaderFactory
import com.cysaria.preloader.work.GetPreloadersWorker
import com.cysaria.publish.PublishBlogPostWorker
import com.cysaria.publish.PublishCarPostWorker
import com.cysaria.publish.PublishRetryService
import com.cysaria.publish.PublishSnapWorker
import com.cysaria.splash.StartupActivity
import com.cysaria.tab.more.MoreTabFragment
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.TabManagerFactory
import com.cysaria.v3.auth.domain.ClearAuthUseCase
import com.cysaria.v3.auth.cookie.web.WebCookieMigrationWorker
import com.cysaria.v3.content.AddContentBottomSheetDialogFragment
import com.cysaria.v3.mvp.presenter.impl.ChatsTabPresenter_Factory
import com.cysaria.v3.mvp.presenter.impl.FeedTabPresenterImpl_Factory
import com.cysaria.v3.mvp.presenter.impl.HomeTabPresenterImpl_Factory
import com.cysaria.v3.mvp.presenter.impl.NotificationsTabPresenterImpl_Factory
import com.cysaria.v3.reception.ReceptionActivity
import com.cysaria.v3.search.SearchActivity
import com.cysaria.v3.search.SearchFragment
import com.cysaria.v3.settings.ThemeSettingsActivity
import com.cysaria.v3.ui.activity.ChatActivity
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment
import com.cysaria.v3.ui.fragment.maintabs.ListTabFragment
import com.cysaria.v3.ui.fragment.maintabs.NotificationsTabFragment
import com.cysaria.v3.ui.fragment.maintabs.ScrollToTopWebFragment
import com.cysaria.v3.ui.image.ImageSelectorActivity
import com.cysaria.v3.ui.image.ImageSelectorFragment
import com.cysaria.v3.ui.image.folder.FoldersFragment
import com.cysaria.v3.ui.image.gallery.ImageSelectorGalleryFragment
import com.cysaria.v3.ui.image.image.ImagesFragment
import com.cysaria.v3.ui.image.sort.SortDialogFragment
import com.cysaria.v3.ui.post.CreatePostActivity
import com.cysaria.v3.ui.post.body.PostBodyFragment
import com.cysaria.v3.ui.post.error.PostBlockedFragment
import com.cysaria.v3.ui.post.feedback.PostFeedbackFragment
import com.cysaria.v3.ui.post.info.PostInfoFragment
import com.cysaria.v3.ui.post.progress.PostProgressFragment
import com.cysaria.v3.ui.post.publish.PostPublishDetailsFragment
import com.cysaria.v3.ui.post.targeting.PostTargetingFragment
import com.cysaria.v3.ui.snap.CreateSnapActivity
import com.cysaria.v3.ui.snap.album.SnapPickAlbumFragment
import com.cysaria.v3.ui.snap.comment.SnapAddCommentFragment
import com.cysaria.v3.ui.snap.progress.SnapProgressFragment
import com.cysaria.v3.url.CustomUrlActivity
import com.cysaria.v3.url.CustomUrlFragment
import com.cysaria.widget.CarOfTheDayWidget
import com.cysaria.widget.CarOfTheDayWorker
import com.google.common.collect.ImmutableMap
import contextmodule.ContextModule
import app.pickers.ConfirmDialogFragment
import app.wiring.ServiceFactory
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.SingleCheck
import dagger.internal.Provider
import platform.PlatformFactories
import retrofit2.Retrofit
import workers.WorkerFactoryAdapter

/**
 * Holds one set of providers for as long as the object lives. The class-wide UNCHECKED_CAST
 * suppression covers the casts from Provider<*> and from factory results to typed providers. Those
 * types are erased at run time, so a wrong type surfaces only as a ClassCastException where the
 * value is first used. logicModule and presenterModule are kept as fields; the other modules and
 * app are read only during init.
 */
@Suppress("UNCHECKED_CAST")
class AppComponent(
    appModule: AppModule,
    contextModule: ContextModule,
    @JvmField val logicModule: LogicModule,
    @JvmField val presenterModule: PresenterModule,
    integrationModule: IntegrationModule,
    netModule: NetModule,
    app: App
) : AndroidInjector<Any> {
    /**
     * Kotlin runs this initializer before the init block because it is declared above it; it holds
     * the same object as this.
     */
    @JvmField val selfComponent: AppComponent = this
    /**
     * Each injector field is built in init from this component and put into the dispatching map
     * under the Android class its field name names. The key follows the field, not the field's
     * type, so ReplyBroadcastReceiver is served by this field of type
     * ImageSelectorFragmentProvider. Swapping fields in a put call changes which injector a class
     * gets.
     */
    @JvmField val replyBroadcastReceiverInjector: ImageSelectorFragmentProvider
    @JvmField val pushMessagingServiceInjector: PostBlockedFragmentHelperProvider
    @JvmField val publishRetryServiceInjector: PublishRetryServiceFactoryProvider
    @JvmField val startupActivityInjector: ExtraInjectorFactoryProvider
    @JvmField val chatActivityInjector: ChatActivityFactoryProvider
    @JvmField val createPostActivityInjector: CreatePostActivityFactoryProvider
    @JvmField val createSnapActivityInjector: FeatureInjectorFactoryProvider
    @JvmField val customUrlActivityInjector: PrefsProviderProvider
    @JvmField val receptionActivityInjector: ReceptionActivityFactoryProvider
    @JvmField val searchActivityInjector: HistoryProvider
    @JvmField val themeSettingsActivityInjector: DraftProvider
    @JvmField val imageSelectorActivityInjector: AccountCacheProvider
    @JvmField val imageSelectorFragmentInjector: SessionProvider
    @JvmField val imageSelectorGalleryFragmentInjector: CounterProvider
    @JvmField val foldersFragmentInjector: FolderListProvider
    @JvmField val imagesFragmentInjector: FeedCacheProvider
    @JvmField val tabManagerActivityInjector: TabManagerActivityFactoryProvider
    @JvmField val customUrlFragmentInjector: CustomUrlFragmentFactoryProvider
    @JvmField val chatsTabFragmentInjector: ImageSelectorActivityProvider
    @JvmField val feedTabFragmentInjector: ImageSelectorFragmentHelperProvider
    @JvmField val homeTabFragmentInjector: ImageSelectorGalleryFragmentHelperProvider
    @JvmField val moreTabFragmentInjector: ImageSelectorGalleryFragmentProvider
    @JvmField val notificationsTabFragmentInjector: ImagesFragmentProvider
    @JvmField val searchFragmentInjector: ImagesFragmentHelperProvider
    @JvmField val postProgressFragmentInjector: MoreTabFragmentProvider
    @JvmField val postBlockedFragmentInjector: MoreTabFragmentHelperProvider
    @JvmField val postBodyFragmentInjector: NotificationsTabFragmentProvider
    @JvmField val postInfoFragmentInjector: NotificationsTabFragmentHelperProvider
    @JvmField val postFeedbackFragmentInjector: PostBlockedFragmentProvider
    @JvmField val postTargetingFragmentInjector: PostBodyFragmentProvider
    @JvmField val postPublishDetailsFragmentInjector: PostBodyFragmentHelperProvider
    @JvmField val snapProgressFragmentInjector: PostFeedbackFragmentProvider
    @JvmField val snapAddCommentFragmentInjector: PostFeedbackFragmentHelperProvider
    @JvmField val snapPickAlbumFragmentInjector: PostInfoFragmentProvider
    @JvmField val addContentBottomSheetInjector: PostProgressFragmentProvider
    @JvmField val confirmDialogFragmentInjector: PostProgressFragmentHelperProvider
    @JvmField val carOfTheDayWidgetInjector: PostPublishDetailsFragmentProvider
    @JvmField val sortDialogFragmentInjector: PostPublishDetailsFragmentHelperProvider
    /**
     * Fields typed Provider<*> lose their value type, so every reader casts the result of get(),
     * as the getters below do. Fields typed with a factory or named provider class are passed on
     * as they are.
     */
    @JvmField val contextProvider: Provider<*>
    @JvmField val appPrefsProvider: Provider<*>
    @JvmField val contextModuleProvider: Provider<*>
    @JvmField val cookieStoreProvider: Provider<*>
    /**
     * Each worker factory field is an InstanceFactory around one WorkerFactoryAdapter, so every
     * get() returns that same adapter. inject collects these eleven fields into the worker map.
     */
    @JvmField val webCookieMigrationWorkerFactory: Provider<WorkerFactoryAdapter>
    /**
     * A module factory with no caching wrapper, so each get() asks netModule for the base URL
     * again. The drive2, image and api Retrofit builders all read it.
     */
    @JvmField val baseUrl: NetModule_ProvideBaseUrlStringFactory
    @JvmField val checkConnectionInterceptor: Provider<*>
    @JvmField val clientInfoProvider: Provider<NetworkConfig>
    @JvmField val cookieHandlerProvider: Provider<AppCookieManager>
    @JvmField val accountStoreProvider: Provider<*>
    /**
     * Each PrefsProvider binding wraps a cached prefs implementation together with appModule. The
     * wrapper itself is not cached, so the shared object is the implementation behind it.
     */
    @JvmField val apiPrefsBinding: PrefsProvider
    @JvmField val updatePrefsProvider: Provider<*>
    @JvmField val updatePrefsBinding: PrefsProvider
    @JvmField val sessionBinding: PrefsProvider
    /**
     * Built from the account store and the api, update and session prefs bindings. It reaches the
     * cookie interceptor with a cast to Provider<ClearAuthUseCase>.
     */
    @JvmField val pushDependencies: com.cysaria.android.push.SwitchingProvider
    @JvmField val cookieInterceptor: Provider<*>
    @JvmField val httpLoggingInterceptor: Provider<*>
    @JvmField val appHttpClient: Provider<*>
    @JvmField val gson: Provider<*>
    @JvmField val apiConverterFactory: Provider<*>
    @JvmField val drive2Retrofit: Provider<*>
    @JvmField val authorizationApiService: Provider<*>
    @JvmField val userApiService: Provider<*>
    @JvmField val drive2Api: NetModule_ProvideDrive2ApiFactory
    @JvmField val postRepository: Provider<*>
    @JvmField val notificationPrefsBinding: PrefsProvider
    @JvmField val chatLogic: Provider<ChatLogicImpl>
    @JvmField val chatWorkerFactory: Provider<WorkerFactoryAdapter>
    @JvmField val replyChatWorkerFactory: Provider<WorkerFactoryAdapter>
    /**
     * Reads the account store; auth logic and both PreloaderFactory bindings take it.
     */
    @JvmField val accountBinding: ServiceFactory
    @JvmField val apiConfig: Provider<*>
    @JvmField val authLogicImpl: Provider<AuthLogicImpl>
    @JvmField val authLogicFactory: LogicModule_ProvideAuthLogicFactory
    @JvmField val pushServiceProvider: Provider<PushUtils>
    @JvmField val pushTokenWorkerFactory: Provider<WorkerFactoryAdapter>
    @JvmField val appPrefsBinding: ServiceFactory
    @JvmField val drive2Logic: LogicModule_ProvideDrive2LogicFactory
    @JvmField val unreadWorkerFactory: Provider<WorkerFactoryAdapter>
    @JvmField val prefsProvider: Provider<*>
    @JvmField val prefsBinding: PrefsProvider
    /**
     * One of two ConfigValueProvider bindings over appModule, told apart by their last argument.
     * Both feed the analytics service, and only this one is kept as a field.
     */
    @JvmField val appInfoFactory: ConfigValueProvider
    @JvmField val analyticsManager: Provider<*>
    @JvmField val analyticsServiceProvider: Provider<*>
    @JvmField val analyticsBinding: PrefsProvider
    @JvmField val publishLogicImpl: Provider<PublishLogicImpl>
    @JvmField val publishLogic: LogicModule_ProvidePublishLogicFactory
    @JvmField val appModuleSourceProvider: Provider<*>
    @JvmField val publishCarPostWorkerFactory: Provider<WorkerFactoryAdapter>
    @JvmField val publishBlogPostWorkerFactory: Provider<WorkerFactoryAdapter>
    @JvmField val publishSnapWorkerFactory: Provider<WorkerFactoryAdapter>
    @JvmField val apiCallAdapterFactory: Provider<*>
    @JvmField val apiRetrofit: Provider<Retrofit>
    @JvmField val publicApi: Provider<*>
    /**
     * The same TabManagerFactory class as the analytics service and startup logic bindings, but
     * with other inputs and another last argument. It is not wrapped in a caching provider here.
     * The car-of-the-day worker and update logic read it.
     */
    @JvmField val publicApiRepository: TabManagerFactory
    @JvmField val carOfTheDayWorkerFactory: Provider<WorkerFactoryAdapter>
    @JvmField val webUrl: NetModule_ProvideWebUrlStringFactory
    @JvmField val assetsApi: Provider<*>
    @JvmField val preloaderSource: Provider<*>
    @JvmField val getPreloadersWorkerFactory: Provider<WorkerFactoryAdapter>
    @JvmField val appBackupWorkerFactory: Provider<WorkerFactoryAdapter>
    @JvmField val crashReportingProvider: Provider<*>
    @JvmField val pushHandlerProvider: Provider<*>
    @JvmField val updateLogicImpl: Provider<UpdateLogicImpl>
    @JvmField val updateLogic: LogicModule_ProvideUpdateLogicFactory
    @JvmField val remoteConfig: Provider<*>
    @JvmField val userApi: Provider<*>
    /**
     * Built from the context provider and the app prefs binding, near the end of init.
     */
    @JvmField val appPrefsContextFactory: MultiSwitchingProvider
    @JvmField val startupLogic: Provider<*>
    @JvmField val platformTools: Provider<*>
    @JvmField val chatsTabPresenter: Provider<*>
    @JvmField val feedTabPresenter: Provider<*>
    @JvmField val homeTabPresenter: Provider<*>
    @JvmField val notificationsTabPresenter: Provider<*>

    /**
     * Kotlin rejects reading a val field in init before it is assigned, so each binding must stay
     * below the bindings it takes. The DoubleCheck and SingleCheck wrappers call their delegate
     * only on the first get(), so building them here does not yet create the wrapped objects.
     */
    init {
        replyBroadcastReceiverInjector = ImageSelectorFragmentProvider(this)
        pushMessagingServiceInjector = PostBlockedFragmentHelperProvider(this)
        publishRetryServiceInjector = PublishRetryServiceFactoryProvider(this)
        startupActivityInjector = ExtraInjectorFactoryProvider(this)
        chatActivityInjector = ChatActivityFactoryProvider(this)
        createPostActivityInjector = CreatePostActivityFactoryProvider(this)
        createSnapActivityInjector = FeatureInjectorFactoryProvider(this)
        customUrlActivityInjector = PrefsProviderProvider(this)
        receptionActivityInjector = ReceptionActivityFactoryProvider(this)
        searchActivityInjector = HistoryProvider(this)
        themeSettingsActivityInjector = DraftProvider(this)
        imageSelectorActivityInjector = AccountCacheProvider(this)
        imageSelectorFragmentInjector = SessionProvider(this)
        imageSelectorGalleryFragmentInjector = CounterProvider(this)
        foldersFragmentInjector = FolderListProvider(this)
        imagesFragmentInjector = FeedCacheProvider(this)
        tabManagerActivityInjector = TabManagerActivityFactoryProvider(this)
        customUrlFragmentInjector = CustomUrlFragmentFactoryProvider(this)
        chatsTabFragmentInjector = ImageSelectorActivityProvider(this)
        feedTabFragmentInjector = ImageSelectorFragmentHelperProvider(this)
        homeTabFragmentInjector = ImageSelectorGalleryFragmentHelperProvider(this)
        moreTabFragmentInjector = ImageSelectorGalleryFragmentProvider(this)
        notificationsTabFragmentInjector = ImagesFragmentProvider(this)
        searchFragmentInjector = ImagesFragmentHelperProvider(this)
        postProgressFragmentInjector = MoreTabFragmentProvider(this)
        postBlockedFragmentInjector = MoreTabFragmentHelperProvider(this)
        postBodyFragmentInjector = NotificationsTabFragmentProvider(this)
        postInfoFragmentInjector = NotificationsTabFragmentHelperProvider(this)
        postFeedbackFragmentInjector = PostBlockedFragmentProvider(this)
        postTargetingFragmentInjector = PostBodyFragmentProvider(this)
        postPublishDetailsFragmentInjector = PostBodyFragmentHelperProvider(this)
        snapProgressFragmentInjector = PostFeedbackFragmentProvider(this)
        snapAddCommentFragmentInjector = PostFeedbackFragmentHelperProvider(this)
        snapPickAlbumFragmentInjector = PostInfoFragmentProvider(this)
        addContentBottomSheetInjector = PostProgressFragmentProvider(this)
        confirmDialogFragmentInjector = PostProgressFragmentHelperProvider(this)
        carOfTheDayWidgetInjector = PostPublishDetailsFragmentProvider(this)
        sortDialogFragmentInjector = PostPublishDetailsFragmentHelperProvider(this)
        // Wraps the App passed to the constructor so the context binding can read it as a
        // provider; nothing else in init reads it, so it stays local.
        val appFactory = ProviderFactory<App>(6, app)
        // Every binding below that needs a Context reads this one DoubleCheck, so the App's
        // context is resolved once through appModule and then shared.
        contextProvider = DoubleCheck.provider(ProviderFactory<Context>(appModule, appFactory))
        // App, update and notification prefs are wrapped with SingleCheck, while most
        // other bindings use DoubleCheck. Keep the same wrapper if you move a binding,
        // so the sharing behaviour does not change.
        appPrefsProvider = SingleCheck.provider(AppPrefsImpl_Factory.create(contextProvider))
        // Cached in a DoubleCheck, so the cookie store gets one instance however often it reads
        // this provider.
        contextModuleProvider = DoubleCheck.provider(ProviderFactory<CookieManager>(7, contextModule))
        // The store takes both the raw context provider and the context module provider. The cookie handler below reads this same provider instance, so both see
        // one store.
        cookieStoreProvider = DoubleCheck.provider(
            ModuleBindingFactory(contextModule, contextProvider, contextModuleProvider, 0)
        )
        // The migration worker's adapter receives the cookie store provider, and InstanceFactory
        // wraps that single adapter so the worker map always hands back the same object.
        val webCookieMigrationAdapter = WorkerFactoryAdapter(0, cookieStoreProvider)
        webCookieMigrationWorkerFactory = InstanceFactory.create(webCookieMigrationAdapter)
        baseUrl = NetModule_ProvideBaseUrlStringFactory.create(netModule)
        // One shared connection-check interceptor, taken by all three HTTP clients built below:
        // the app, image and public clients.
        checkConnectionInterceptor = DoubleCheck.provider(
            `NetModule_ProvideCheckConnectionInterceptor$app_prodCommunityGoogleReleaseFactory`.create(netModule)
        )
        // Network config from the context. The cast to Provider<NetworkConfig> is unchecked. The
        // same provider also feeds the cookie interceptor, apiConfig and the public client.
        clientInfoProvider = DoubleCheck.provider(ServiceFactory(contextProvider, 1)) as Provider<NetworkConfig>
        // This local binding is cached and read only by the cookie handler below.
        val contextModuleBinding = DoubleCheck.provider(ServiceFactory(contextModule, contextProvider, 8))
        // The cookie handler is built from the cookie store above and the WebView's cookies. The
        // cookie interceptor below uses the handler, so cookies received on requests reach the
        // pages too.
        cookieHandlerProvider = DoubleCheck.provider(
            ModuleBindingFactory(contextModule, contextModuleBinding, cookieStoreProvider, 1)
        ) as Provider<AppCookieManager>
        // One cached account store, read by the push dependencies and by accountBinding.
        accountStoreProvider = DoubleCheck.provider(ServiceFactory(contextProvider, 6))
        // The api prefs implementation is cached here, and the rest of init reaches it only
        // through apiPrefsBinding.
        val apiPrefsProvider = DoubleCheck.provider(ApiPrefsImpl_Factory.create(contextProvider))
        apiPrefsBinding = PrefsProvider(appModule, apiPrefsProvider, 1)
        // Kept as a field so getUpdatePrefs can return the implementation itself, while other
        // bindings take updatePrefsBinding.
        updatePrefsProvider = SingleCheck.provider(UpdatePrefsImpl_Factory.create(contextProvider))
        updatePrefsBinding = PrefsProvider(appModule, updatePrefsProvider, 5)
        // A cached session object built from the context. Chat logic and the push dependencies
        // reach it through sessionBinding.
        val sessionProvider = DoubleCheck.provider(ServiceFactory(contextProvider, 0))
        sessionBinding = PrefsProvider(appModule, sessionProvider, 3)
        // The push SwitchingProvider is built twice with different inputs and a different last argument
        // (1 here, 0 for pushHandlerProvider). The two are separate bindings and cannot be
        // swapped.
        pushDependencies = com.cysaria.android.push.SwitchingProvider(accountStoreProvider, apiPrefsBinding, updatePrefsBinding, sessionBinding, 1)
        // Cached once, it holds the network config, the cookie handler and the push dependencies.
        // The app client and the image client both take this same interceptor; the public client
        // built for the assets API does not.
        cookieInterceptor = DoubleCheck.provider(
            NetModule_ProvideCookieInterceptorFactory.create(netModule, clientInfoProvider, cookieHandlerProvider, pushDependencies as Provider<ClearAuthUseCase>)
        )
        // One logging interceptor, shared by the app, image and public clients.
        httpLoggingInterceptor = DoubleCheck.provider(
            `NetModule_ProvideHttpLoggingInterceptor$app_prodCommunityGoogleReleaseFactory`.create(netModule)
        )
        // drive2Retrofit and apiRetrofit both use this client. The image and public clients are
        // separate instances built further down with their own interceptor lists.
        appHttpClient = DoubleCheck.provider(
            NetModule_ProvideAppClientFactory.create(netModule, checkConnectionInterceptor, cookieInterceptor, httpLoggingInterceptor)
        )
        // One Gson instance, read by the converter factory and handed directly to the preloaders
        // worker adapter.
        gson = DoubleCheck.provider(NetModule_ProvideGsonFactory.create(netModule))
        // The one converter factory shared by all four Retrofit builders: drive2, image, api and
        // web.
        apiConverterFactory = DoubleCheck.provider(NetModule_ProvideApiConverterFactoryFactory.create(netModule, gson))
        // Built from baseUrl, appHttpClient and the converter. Unlike apiRetrofit and the web
        // Retrofit, it gets no call adapter factory.
        drive2Retrofit = DoubleCheck.provider(
            NetModule_ProvideDrive2RetrofitFactory.create(netModule, baseUrl, appHttpClient, apiConverterFactory)
        )
        // Shares drive2Retrofit with the user service below, so both go through the same client
        // and interceptors; Drive2ApiImpl takes both services.
        authorizationApiService = DoubleCheck.provider(
            NetModule_ProvideAuthorizationApiServiceFactory.create(netModule, drive2Retrofit)
        )
        userApiService = DoubleCheck.provider(NetModule_ProvideUserApiServiceFactory.create(netModule, drive2Retrofit))
        // Only the Drive2ApiImpl is cached; the outer module factory is not, so each get() of
        // drive2Api passes that same implementation through netModule again. The image client,
        // image Retrofit and image API service are built inline and held by no field, so only this
        // chain reaches them. The image client takes the same three interceptors as appHttpClient
        // but is its own instance.
        drive2Api = NetModule_ProvideDrive2ApiFactory.create(
            netModule,
            DoubleCheck.provider(
                Drive2ApiImpl_Factory.create(
                    contextProvider, authorizationApiService, userApiService,
                    DoubleCheck.provider(
                        NetModule_ProvideImageApiServiceFactory.create(
                            netModule,
                            DoubleCheck.provider(
                                NetModule_ProvideImageRetrofitFactory.create(
                                    netModule, baseUrl,
                                    DoubleCheck.provider(
                                        NetModule_ProvideImageClientFactory.create(
                                            netModule, checkConnectionInterceptor, cookieInterceptor, httpLoggingInterceptor
                                        )
                                    ),
                                    apiConverterFactory
                                )
                            )
                        )
                    )
                )
            ) as Provider<Drive2ApiImpl>
        )
        // A cached post repository from appModule and the context, shared by chat logic and drive2
        // logic.
        postRepository = DoubleCheck.provider(ServiceFactory(appModule, contextProvider, 3))
        // Wrapped in SingleCheck like the other prefs noted above. notificationPrefsBinding feeds
        // chat logic, the unread worker and the push handler.
        val notificationPrefsProvider = SingleCheck.provider(NotificationPrefsImpl_Factory.create(contextProvider))
        notificationPrefsBinding = PrefsProvider(appModule, notificationPrefsProvider, 2)
        // One ChatLogicImpl built from the context, drive2Api, session, post repository and
        // notification prefs.
        chatLogic = DoubleCheck.provider(
            ChatLogicImpl_Factory.create(contextProvider, drive2Api, sessionBinding, postRepository, notificationPrefsBinding)
        ) as Provider<ChatLogicImpl>
        // Not cached itself: each get() passes the cached ChatLogicImpl through logicModule.
        val chatLogicFactory = LogicModule_ProvideChatLogicFactory.create(logicModule, chatLogic)
        // The chat and reply chat adapters take the same chatLogicFactory and differ only in their
        // first argument, so both workers end up with the one cached ChatLogicImpl.
        val chatWorkerFactoryAdapter = WorkerFactoryAdapter(5, chatLogicFactory)
        chatWorkerFactory = InstanceFactory.create(chatWorkerFactoryAdapter)
        val replyChatFactoryAdapter = WorkerFactoryAdapter(6, chatLogicFactory)
        replyChatWorkerFactory = InstanceFactory.create(replyChatFactoryAdapter)
        accountBinding = ServiceFactory(accountStoreProvider, 4)
        // A cached config built from the network config; auth logic reads it.
        apiConfig = DoubleCheck.provider(ApiConfig_Factory.create(clientInfoProvider))
        // One AuthLogicImpl built from the account binding, drive2Api, apiConfig and api prefs.
        // getAuthLogic reads this same provider, so its callers and the workers share the
        // underlying implementation.
        authLogicImpl = DoubleCheck.provider(
            AuthLogicImpl_Factory.create(accountBinding, drive2Api, apiConfig, apiPrefsBinding)
        ) as Provider<AuthLogicImpl>
        // authLogicFactory is the route every other consumer takes: the push token worker, startup
        // logic and all four tab presenters.
        authLogicFactory = LogicModule_ProvideAuthLogicFactory.create(logicModule, authLogicImpl)
        // The push token store reads the prefs, so they are built first.
        prefsProvider = DoubleCheck.provider(PrefsImpl_Factory.create(contextProvider))
        // A PrefsProvider over the cached prefs; push utils and publish logic read it.
        prefsBinding = PrefsProvider(appModule, prefsProvider, 4)
        // SingleCheck around PushUtils built from the prefs binding. The push token adapter is its
        // only reader in this class.
        pushServiceProvider = SingleCheck.provider(PushUtils_Factory.create(prefsBinding))
        // The push token adapter receives the auth logic and push service providers, not the
        // objects themselves.
        val pushTokenFactoryAdapter = WorkerFactoryAdapter(2, authLogicFactory, pushServiceProvider)
        pushTokenWorkerFactory = InstanceFactory.create(pushTokenFactoryAdapter)
        // Written with this. here and below because a local with the same name is declared later
        // in init. From that point the bare name refers to the local, which holds this same
        // object.
        this.appPrefsBinding = ServiceFactory(appModule, appPrefsProvider, 2)
        // Drive2LogicImpl is cached, but the module factory around it is not. It feeds the unread
        // worker, the push handler and the chats tab presenter.
        drive2Logic = LogicModule_ProvideDrive2LogicFactory.create(
            logicModule,
            DoubleCheck.provider(Drive2LogicImpl_Factory.create(drive2Api, postRepository, this.appPrefsBinding)) as Provider<Drive2LogicImpl>
        )
        // The unread adapter reads drive2 logic and notification prefs.
        val unreadFactoryAdapter = WorkerFactoryAdapter(7, drive2Logic, notificationPrefsBinding)
        unreadWorkerFactory = InstanceFactory.create(unreadFactoryAdapter)
        // The native analytics service is built inline and cached but held by no field.
        // analyticsManager wraps it together with the context.
        analyticsManager = DoubleCheck.provider(
            IntegrationModule_ProvideAnalyticsManagerFactory.create(
                integrationModule, contextProvider,
                DoubleCheck.provider(
                    IntegrationModule_ProvideNativeAnalyticsServiceFactory.create(integrationModule, contextProvider)
                )
            )
        )
        // The two ConfigValueProvider bindings over appModule differ only in their last argument,
        // and the analytics service takes both.
        val deviceInfoFactory = ConfigValueProvider(appModule, 1)
        appInfoFactory = ConfigValueProvider(appModule, 0)
        // SingleCheck caches after the first get() but, unlike DoubleCheck, takes no lock. Two
        // threads racing on the first get() can therefore each build one instance.
        analyticsServiceProvider = SingleCheck.provider(
            TabManagerFactory(analyticsManager, deviceInfoFactory, appInfoFactory, 3)
        )
        // Analytics reaches publish logic, the car and blog post workers and the push handler
        // through this binding.
        analyticsBinding = PrefsProvider(appModule, analyticsServiceProvider, 0)
        // Publish logic takes the context, drive2Api, prefs and analytics, and is cached with
        // SingleCheck.
        publishLogicImpl = SingleCheck.provider(
            PublishLogicImpl_Factory.create(contextProvider, drive2Api, prefsBinding, analyticsBinding)
        ) as Provider<PublishLogicImpl>
        publishLogic = LogicModule_ProvidePublishLogicFactory.create(logicModule, publishLogicImpl)
        // This SwitchingProvider is the one in this package, not the push SwitchingProvider used
        // for pushDependencies and pushHandlerProvider. It is cached and given to all three
        // publish worker adapters.
        appModuleSourceProvider = DoubleCheck.provider(SwitchingProvider(appModule))
        // The car and blog post adapters take the same three inputs and differ only in their first
        // argument. The snap adapter below takes no analytics binding.
        val carPostFactoryAdapter = WorkerFactoryAdapter(9, publishLogic, analyticsBinding, appModuleSourceProvider)
        publishCarPostWorkerFactory = InstanceFactory.create(carPostFactoryAdapter)
        val blogPostFactoryAdapter = WorkerFactoryAdapter(8, publishLogic, analyticsBinding, appModuleSourceProvider)
        publishBlogPostWorkerFactory = InstanceFactory.create(blogPostFactoryAdapter)
        val snapFactoryAdapter = WorkerFactoryAdapter(10, publishLogic, appModuleSourceProvider)
        publishSnapWorkerFactory = InstanceFactory.create(snapFactoryAdapter)
        // The call adapter factory is shared by apiRetrofit and the web Retrofit.
        apiCallAdapterFactory = DoubleCheck.provider(NetModule_ProvideApiCallAdapterFactoryFactory.create(netModule))
        // Unlike drive2Retrofit, this Retrofit also takes the call adapter factory, with the same
        // baseUrl and appHttpClient. The public and user APIs both read it.
        apiRetrofit = DoubleCheck.provider(
            NetModule_ProvideApiRetrofitFactory.create(netModule, baseUrl, appHttpClient, apiCallAdapterFactory, apiConverterFactory)
        ) as Provider<Retrofit>
        publicApi = DoubleCheck.provider(NetModule_ProvidePublicApiFactory.create(netModule, apiRetrofit))
        publicApiRepository = TabManagerFactory(contextProvider, publicApi, updatePrefsBinding, 2)
        // The car-of-the-day adapter reads the public API repository provider; update logic reads
        // the same provider.
        val carOfTheDayFactoryAdapter = WorkerFactoryAdapter(4, publicApiRepository)
        carOfTheDayWorkerFactory = InstanceFactory.create(carOfTheDayFactoryAdapter)
        // Another uncached module factory; only the web Retrofit below reads it.
        webUrl = NetModule_ProvideWebUrlStringFactory.create(netModule)
        // The public client here takes the network config and the connection-check and logging
        // interceptors, but no cookie interceptor. The web Retrofit built on it uses webUrl
        // instead of baseUrl, and only the assets API holds this chain.
        assetsApi = DoubleCheck.provider(
            NetModule_ProvideAssetsApiFactory.create(
                netModule,
                DoubleCheck.provider(
                    NetModule_ProvideWebRetrofitFactory.create(
                        netModule, webUrl,
                        DoubleCheck.provider(
                            NetModule_ProvidePublicClientFactory.create(
                                netModule, clientInfoProvider, checkConnectionInterceptor, httpLoggingInterceptor
                            )
                        ),
                        apiCallAdapterFactory, apiConverterFactory
                    )
                ) as Provider<Retrofit>
            )
        )
        // Cached; it feeds the preloaders worker and the feed, home and notifications presenters.
        // The PreloaderFactory further down has the same inputs and last argument 1, and is a
        // separate, uncached binding.
        preloaderSource = DoubleCheck.provider(PreloaderFactory(this.appPrefsBinding, accountBinding, 0))
        // The preloaders adapter receives Gson, app prefs, the assets API and the preloader
        // source.
        val preloadersFactoryAdapter = WorkerFactoryAdapter(3, gson, this.appPrefsBinding, assetsApi, preloaderSource)
        getPreloadersWorkerFactory = InstanceFactory.create(preloadersFactoryAdapter)
        // Views appPrefsBinding as a Provider<AppPrefs> for the backup adapter, which receives
        // nothing else.
        val backupPrefsFactory = ProviderFactory<AppPrefs>(1, this.appPrefsBinding)
        val backupFactoryAdapter = WorkerFactoryAdapter(1, backupPrefsFactory)
        appBackupWorkerFactory = InstanceFactory.create(backupFactoryAdapter)
        // Cached; inject reads it once and stores the result on the App.
        crashReportingProvider = DoubleCheck.provider(IntegrationModule_ProvideCrashReportingServiceFactory.create(integrationModule))
        // Unlike pushDependencies, this push SwitchingProvider is wrapped in DoubleCheck. It takes
        // the context, analytics, drive2 logic and notification prefs.
        pushHandlerProvider = DoubleCheck.provider(
            com.cysaria.android.push.SwitchingProvider(contextProvider, analyticsBinding, drive2Logic, notificationPrefsBinding, 0)
        )
        // UpdateLogicImpl is cached and reads update prefs and the public API repository.
        updateLogicImpl = DoubleCheck.provider(UpdateLogicImpl_Factory.create(updatePrefsBinding, publicApiRepository)) as Provider<UpdateLogicImpl>
        // Not cached itself; startup logic and three of the presenters reach the one
        // UpdateLogicImpl through it.
        updateLogic = LogicModule_ProvideUpdateLogicFactory.create(logicModule, updateLogicImpl)
        remoteConfig = DoubleCheck.provider(IntegrationModule_ProvideRemoteConfigFactory.create(integrationModule))
        // Shares apiRetrofit with the public API.
        userApi = DoubleCheck.provider(NetModule_ProvideUserApiFactory.create(netModule, apiRetrofit))
        val appPrefsBinding = this.appPrefsBinding
        this.appPrefsContextFactory = MultiSwitchingProvider(contextProvider, appPrefsBinding, 0)
        // Not cached; startup logic is its only reader.
        val preloaderAccountFactory = PreloaderFactory(appPrefsBinding, accountBinding, 1)
        // Cached startup logic, built from auth logic, update logic and the account preloader
        // factory.
        startupLogic = DoubleCheck.provider(TabManagerFactory(authLogicFactory, updateLogic, preloaderAccountFactory, 0))
        // The platform tools factory receives PlatformFactories.secondary before
        // PlatformFactories.primary; keep that argument order when editing.
        platformTools = DoubleCheck.provider(
            IntegrationModule_ProvidePlatformToolsFactory.create(integrationModule, PlatformFactories.secondary, PlatformFactories.primary)
        )
        // Each presenter is wrapped in DoubleCheck, so one instance serves for as long as this
        // component lives. The chats presenter takes auth and drive2 logic, and the feed, home and
        // notifications presenters all take the same three inputs.
        chatsTabPresenter = DoubleCheck.provider(ChatsTabPresenter_Factory.create(authLogicFactory, drive2Logic))
        feedTabPresenter = DoubleCheck.provider(FeedTabPresenterImpl_Factory.create(authLogicFactory, preloaderSource, updateLogic))
        homeTabPresenter = DoubleCheck.provider(HomeTabPresenterImpl_Factory.create(authLogicFactory, preloaderSource, updateLogic))
        notificationsTabPresenter = DoubleCheck.provider(
            NotificationsTabPresenterImpl_Factory.create(authLogicFactory, preloaderSource, updateLogic)
        )
    }

    /**
     * Casts the SingleCheck result to Analytics, so a type mismatch throws ClassCastException
     * here, not when init builds the wiring.
     */
    fun getAnalyticsService(): Analytics {
        return analyticsServiceProvider.get() as Analytics
    }

    /**
     * Returns the cached manager, the same one the analytics service was built on.
     */
    fun getAnalyticsManager(): AnalyticsManager {
        return analyticsManager.get() as AnalyticsManager
    }

    /**
     * Returns the SingleCheck prefs implementation, the same object appPrefsBinding wraps; inject
     * uses it for the UI mode controller.
     */
    fun getAppPrefs(): AppPrefsImpl {
        return appPrefsProvider.get() as AppPrefsImpl
    }

    /**
     * Reads the cached AuthLogicImpl and runs it through logicModule on each call, the same path
     * authLogicFactory takes for other consumers.
     */
    fun getAuthLogic(): AuthLogic {
        val impl = authLogicImpl.get() as AuthLogicImpl
        return LogicModule_ProvideAuthLogicFactory.provideAuthLogic(logicModule, impl)
    }

    // Maps each injectable Android class to its injector factory.
    fun createDispatchingInjector(): DispatchingAndroidInjector<Any> {
        // The 38 here must equal the number of entries put below. If you add or remove an
        // injector, change this count and the put calls together.
        val mapBuilder = ImmutableMap.builderWithExpectedSize<Class<*>, javax.inject.Provider<*>>(38)
        // Guava's build() throws IllegalArgumentException on a duplicate key, so each class may be
        // put only once. The values are the existing injector fields; nothing new is created here.
        mapBuilder.put(ReplyBroadcastReceiver::class.java, this.replyBroadcastReceiverInjector)
        mapBuilder.put(PushMessagingService::class.java, this.pushMessagingServiceInjector)
        mapBuilder.put(PublishRetryService::class.java, this.publishRetryServiceInjector)
        mapBuilder.put(StartupActivity::class.java, this.startupActivityInjector)
        mapBuilder.put(ChatActivity::class.java, this.chatActivityInjector)
        mapBuilder.put(CreatePostActivity::class.java, this.createPostActivityInjector)
        mapBuilder.put(CreateSnapActivity::class.java, this.createSnapActivityInjector)
        mapBuilder.put(CustomUrlActivity::class.java, this.customUrlActivityInjector)
        mapBuilder.put(ReceptionActivity::class.java, this.receptionActivityInjector)
        mapBuilder.put(SearchActivity::class.java, this.searchActivityInjector)
        mapBuilder.put(ThemeSettingsActivity::class.java, this.themeSettingsActivityInjector)
        mapBuilder.put(ImageSelectorActivity::class.java, this.imageSelectorActivityInjector)
        mapBuilder.put(ImageSelectorFragment::class.java, this.imageSelectorFragmentInjector)
        mapBuilder.put(ImageSelectorGalleryFragment::class.java, this.imageSelectorGalleryFragmentInjector)
        mapBuilder.put(FoldersFragment::class.java, this.foldersFragmentInjector)
        mapBuilder.put(ImagesFragment::class.java, this.imagesFragmentInjector)
        mapBuilder.put(TabManagerActivity::class.java, this.tabManagerActivityInjector)
        mapBuilder.put(CustomUrlFragment::class.java, this.customUrlFragmentInjector)
        mapBuilder.put(ChatsTabFragment::class.java, this.chatsTabFragmentInjector)
        // The key class and the field name differ on these two lines: ScrollToTopWebFragment gets
        // the feed tab field and ListTabFragment the home tab field.
        mapBuilder.put(ScrollToTopWebFragment::class.java, this.feedTabFragmentInjector)
        mapBuilder.put(ListTabFragment::class.java, this.homeTabFragmentInjector)
        mapBuilder.put(MoreTabFragment::class.java, this.moreTabFragmentInjector)
        mapBuilder.put(NotificationsTabFragment::class.java, this.notificationsTabFragmentInjector)
        mapBuilder.put(SearchFragment::class.java, this.searchFragmentInjector)
        mapBuilder.put(PostProgressFragment::class.java, this.postProgressFragmentInjector)
        mapBuilder.put(PostBlockedFragment::class.java, this.postBlockedFragmentInjector)
        mapBuilder.put(PostBodyFragment::class.java, this.postBodyFragmentInjector)
        mapBuilder.put(PostInfoFragment::class.java, this.postInfoFragmentInjector)
        mapBuilder.put(PostFeedbackFragment::class.java, this.postFeedbackFragmentInjector)
        mapBuilder.put(PostTargetingFragment::class.java, this.postTargetingFragmentInjector)
        mapBuilder.put(PostPublishDetailsFragment::class.java, this.postPublishDetailsFragmentInjector)
        mapBuilder.put(SnapProgressFragment::class.java, this.snapProgressFragmentInjector)
        mapBuilder.put(SnapAddCommentFragment::class.java, this.snapAddCommentFragmentInjector)
        mapBuilder.put(SnapPickAlbumFragment::class.java, this.snapPickAlbumFragmentInjector)
        mapBuilder.put(AddContentBottomSheetDialogFragment::class.java, this.addContentBottomSheetInjector)
        mapBuilder.put(ConfirmDialogFragment::class.java, this.confirmDialogFragmentInjector)
        mapBuilder.put(CarOfTheDayWidget::class.java, this.carOfTheDayWidgetInjector)
        mapBuilder.put(SortDialogFragment::class.java, this.sortDialogFragmentInjector)
        // The unchecked cast treats every field as a provider of an injector factory, so a field
        // that yields something else fails only when its class is injected. The second map is
        // empty, so lookups go by class alone.
        @Suppress("UNCHECKED_CAST")
        return DispatchingAndroidInjector_Factory.newInstance(
            mapBuilder.build() as Map<Class<*>, javax.inject.Provider<AndroidInjector.Factory<*>>>,
            ImmutableMap.of()
        )
    }

    /**
     * Returns the same SingleCheck instance that updatePrefsBinding wraps.
     */
    fun getUpdatePrefs(): UpdatePrefsImpl {
        return updatePrefsProvider.get() as UpdatePrefsImpl
    }

    /**
     * Fills the App with what init built. Each call builds a new dispatching injector, UI mode
     * controller and worker map, while the cached services behind them stay the same.
     */
    override fun inject(obj: Any) {
        // Any object other than App makes this cast throw ClassCastException before anything is
        // set.
        val app = obj as App
        // Not cached: each call builds a fresh map and DispatchingAndroidInjector over the same
        // injector fields.
        app.androidInjector = createDispatchingInjector()
        // The UI mode controller receives the App's shared context and the same app prefs instance
        // that getAppPrefs returns.
        app.appUiMode = UiModeController(this.contextProvider.get() as Context, getAppPrefs())

        // Worker factories keyed by worker class.
        val workerMapBuilder = ImmutableMap.builderWithExpectedSize<Class<*>, Provider<WorkerFactoryAdapter>>(11)
        // There are eleven puts, matching the expected size above. As with the injector map, a
        // repeated worker class makes build() throw.
        workerMapBuilder.put(WebCookieMigrationWorker::class.java, this.webCookieMigrationWorkerFactory)
        workerMapBuilder.put(ChatWorker::class.java, this.chatWorkerFactory)
        workerMapBuilder.put(ReplyChatWorker::class.java, this.replyChatWorkerFactory)
        workerMapBuilder.put(PushTokenWorker::class.java, this.pushTokenWorkerFactory)
        workerMapBuilder.put(UnreadWorker::class.java, this.unreadWorkerFactory)
        workerMapBuilder.put(PublishCarPostWorker::class.java, this.publishCarPostWorkerFactory)
        workerMapBuilder.put(PublishBlogPostWorker::class.java, this.publishBlogPostWorkerFactory)
        workerMapBuilder.put(PublishSnapWorker::class.java, this.publishSnapWorkerFactory)
        workerMapBuilder.put(CarOfTheDayWorker::class.java, this.carOfTheDayWorkerFactory)
        workerMapBuilder.put(GetPreloadersWorker::class.java, this.getPreloadersWorkerFactory)
        workerMapBuilder.put(AppBackupWorker::class.java, this.appBackupWorkerFactory)
        // The worker factory receives the built map, and each entry's provider returns one shared
        // adapter.
        app.workerFactory = WorkerFactory(workerMapBuilder.build())
        // Calls get() on the crash reporting provider here, so the service exists by the end of
        // inject at the latest.
        app.crashReportingService = this.crashReportingProvider.get() as CrashReportingService
    }
}
