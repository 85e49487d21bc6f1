package app.di

import adapters.LogicAdapter
import analytics.AnalyticsService
import android.content.Context
import appmodule.AppModule
import bindings.ModuleBindingFactory
import checks.SizeChecks
import com.cysaria.App
import com.cysaria.android.backup.AppBackupWorker
import com.cysaria.android.job.ChatWorker
import com.cysaria.android.job.ReplyChatWorker
import com.cysaria.android.job.UnreadWorker
import com.cysaria.android.push.PushDependencyFactory
import com.cysaria.android.push.PushMessagingService
import com.cysaria.android.push.PushServiceFactory
import com.cysaria.android.push.PushTokenWorker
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
import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.impl.AuthLogicImpl
import com.cysaria.domain.logic.impl.AuthLogicImpl_Factory
import com.cysaria.domain.logic.impl.ChatLogicImpl_Factory
import com.cysaria.domain.logic.impl.Drive2LogicImpl_Factory
import com.cysaria.domain.logic.impl.PublishLogicImpl_Factory
import com.cysaria.domain.logic.impl.UpdateLogicImpl_Factory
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
import com.cysaria.v3.DependencyFactory
import com.cysaria.v3.TabManagerActivity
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
import com.cysaria.v3.ui.fragment.maintabs.FeedTabFragment
import com.cysaria.v3.ui.fragment.maintabs.HomeTabFragment
import com.cysaria.v3.ui.fragment.maintabs.NotificationsTabFragment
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
import crash.CrashReporter
import app.pickers.ConfirmDialogFragment
import app.di.ProviderFactory
import injection.DispatchingInjector
import injection.Injector
import platform.PlatformFactories
import providerapi.BaseProvider
import providers.DoubleCheckedProviders
import providers.SingleCheckedProviders
import providers.ValueProvider
import publishwork.PublishWorkerAdapter
import support.BackupAdapter
import workers.WorkerFactoryAdapter
import wrappers.ProviderWrapper

class AppComponent(
    appModule: AppModule,
    contextModule: ContextModule,
    @JvmField val logicModule: LogicModule,
    @JvmField val presenterModule: PresenterModule,
    integrationModule: IntegrationModule,
    netModule: NetModule,
    app: App
) : Injector {
    @JvmField val selfComponent: AppComponent = this
    @JvmField val replyBroadcastReceiverInjector: ReplyBroadcastReceiverInjectorFactory
    @JvmField val pushMessagingServiceInjector: PushMessagingServiceInjectorFactory
    @JvmField val publishRetryServiceInjector: PublishRetryServiceInjectorFactory
    @JvmField val startupActivityInjector: StartupActivityInjectorFactory
    @JvmField val chatActivityInjector: ChatActivityInjectorFactory
    @JvmField val createPostActivityInjector: CreatePostActivityInjectorFactory
    @JvmField val createSnapActivityInjector: CreateSnapActivityInjectorFactory
    @JvmField val customUrlActivityInjector: CustomUrlActivityInjectorFactory
    @JvmField val receptionActivityInjector: ReceptionActivityInjectorFactory
    @JvmField val searchActivityInjector: SearchActivityInjectorFactory
    @JvmField val themeSettingsActivityInjector: ThemeSettingsActivityInjectorFactory
    @JvmField val imageSelectorActivityInjector: ImageSelectorActivityInjectorFactory
    @JvmField val imageSelectorFragmentInjector: ImageSelectorFragmentInjectorFactory
    @JvmField val imageSelectorGalleryFragmentInjector: ImageSelectorGalleryFragmentInjectorFactory
    @JvmField val foldersFragmentInjector: FoldersFragmentInjectorFactory
    @JvmField val imagesFragmentInjector: ImagesFragmentInjectorFactory
    @JvmField val tabManagerActivityInjector: TabManagerActivityInjectorFactory
    @JvmField val customUrlFragmentInjector: CustomUrlFragmentInjectorFactory
    @JvmField val chatsTabFragmentInjector: ChatsTabFragmentInjectorFactory
    @JvmField val feedTabFragmentInjector: FeedTabFragmentInjectorFactory
    @JvmField val homeTabFragmentInjector: HomeTabFragmentInjectorFactory
    @JvmField val moreTabFragmentInjector: MoreTabFragmentInjectorFactory
    @JvmField val notificationsTabFragmentInjector: NotificationsTabFragmentInjectorFactory
    @JvmField val searchFragmentInjector: SearchFragmentInjectorFactory
    @JvmField val postProgressFragmentInjector: PostProgressFragmentInjectorFactory
    @JvmField val postBlockedFragmentInjector: PostBlockedFragmentInjectorFactory
    @JvmField val postBodyFragmentInjector: PostBodyFragmentInjectorFactory
    @JvmField val postInfoFragmentInjector: PostInfoFragmentInjectorFactory
    @JvmField val postFeedbackFragmentInjector: PostFeedbackFragmentInjectorFactory
    @JvmField val postTargetingFragmentInjector: PostTargetingFragmentInjectorFactory
    @JvmField val postPublishDetailsFragmentInjector: PostPublishDetailsFragmentInjectorFactory
    @JvmField val snapProgressFragmentInjector: SnapProgressFragmentInjectorFactory
    @JvmField val snapAddCommentFragmentInjector: SnapAddCommentFragmentInjectorFactory
    @JvmField val snapPickAlbumFragmentInjector: SnapPickAlbumFragmentInjectorFactory
    @JvmField val addContentBottomSheetInjector: AddContentBottomSheetInjectorFactory
    @JvmField val confirmDialogFragmentInjector: ConfirmDialogFragmentInjectorFactory
    @JvmField val carOfTheDayWidgetInjector: CarOfTheDayWidgetInjectorFactory
    @JvmField val sortDialogFragmentInjector: SortDialogFragmentInjectorFactory
    @JvmField val contextProvider: ValueProvider
    @JvmField val appPrefsProvider: ValueProvider
    @JvmField val contextModuleProvider: ValueProvider
    @JvmField val cookieStoreProvider: ValueProvider
    @JvmField val webCookieMigrationWorkerFactory: ComponentFactory
    @JvmField val baseUrl: NetModule_ProvideBaseUrlStringFactory
    @JvmField val checkConnectionInterceptor: ValueProvider
    @JvmField val clientInfoProvider: ValueProvider
    @JvmField val cookieHandlerProvider: ValueProvider
    @JvmField val accountStoreProvider: ValueProvider
    @JvmField val apiPrefsBinding: AppModuleBinding
    @JvmField val updatePrefsProvider: ValueProvider
    @JvmField val updatePrefsBinding: AppModuleBinding
    @JvmField val sessionBinding: AppModuleBinding
    @JvmField val pushDependencies: PushDependencyFactory
    @JvmField val cookieInterceptor: ValueProvider
    @JvmField val httpLoggingInterceptor: ValueProvider
    @JvmField val appHttpClient: ValueProvider
    @JvmField val gson: ValueProvider
    @JvmField val apiConverterFactory: ValueProvider
    @JvmField val drive2Retrofit: ValueProvider
    @JvmField val authorizationApiService: ValueProvider
    @JvmField val userApiService: ValueProvider
    @JvmField val drive2Api: NetModule_ProvideDrive2ApiFactory
    @JvmField val postRepository: ValueProvider
    @JvmField val notificationPrefsBinding: AppModuleBinding
    @JvmField val chatLogic: ValueProvider
    @JvmField val chatWorkerFactory: ComponentFactory
    @JvmField val replyChatWorkerFactory: ComponentFactory
    @JvmField val accountBinding: ProviderFactory
    @JvmField val apiConfig: ValueProvider
    @JvmField val authLogicImpl: ValueProvider
    @JvmField val authLogicFactory: LogicModule_ProvideAuthLogicFactory
    @JvmField val pushTokenWorkerFactory: ComponentFactory
    @JvmField val appPrefsBinding: ProviderFactory
    @JvmField val drive2Logic: LogicModule_ProvideDrive2LogicFactory
    @JvmField val unreadWorkerFactory: ComponentFactory
    @JvmField val prefsProvider: ValueProvider
    @JvmField val prefsBinding: AppModuleBinding
    @JvmField val appInfoFactory: AppModuleFactory
    @JvmField val analyticsServiceProvider: ValueProvider
    @JvmField val analyticsBinding: AppModuleBinding
    @JvmField val publishLogicImpl: ValueProvider
    @JvmField val publishLogic: LogicModule_ProvidePublishLogicFactory
    @JvmField val appModuleSourceProvider: ValueProvider
    @JvmField val publishCarPostWorkerFactory: ComponentFactory
    @JvmField val publishBlogPostWorkerFactory: ComponentFactory
    @JvmField val publishSnapWorkerFactory: ComponentFactory
    @JvmField val apiCallAdapterFactory: ValueProvider
    @JvmField val apiRetrofit: ValueProvider
    @JvmField val publicApi: ValueProvider
    @JvmField val publicApiRepository: DependencyFactory
    @JvmField val carOfTheDayWorkerFactory: ComponentFactory
    @JvmField val webUrl: NetModule_ProvideWebUrlStringFactory
    @JvmField val assetsApi: ValueProvider
    @JvmField val preloaderSource: ValueProvider
    @JvmField val getPreloadersWorkerFactory: ComponentFactory
    @JvmField val appBackupWorkerFactory: ComponentFactory
    @JvmField val crashReportingProvider: ValueProvider
    @JvmField val pushHandlerProvider: ValueProvider
    @JvmField val updateLogicImpl: ValueProvider
    @JvmField val updateLogic: LogicModule_ProvideUpdateLogicFactory
    @JvmField val remoteConfig: ValueProvider
    @JvmField val userApi: ValueProvider
    @JvmField val appPrefsContextFactory: AppPrefsContextFactory
    @JvmField val startupLogic: ValueProvider
    @JvmField val platformTools: ValueProvider
    @JvmField val chatsTabPresenter: ValueProvider
    @JvmField val feedTabPresenter: ValueProvider
    @JvmField val homeTabPresenter: ValueProvider
    @JvmField val notificationsTabPresenter: ValueProvider

    /**
     * Steps run in dependency order. Each provider is passed to later factories as soon as it is
     * assigned, so a dependency must be assigned before the line that uses it. Moving a line above
     * its inputs will not compile, because the val is not yet initialised.
     */
    init {
        // The injector factories receive this while the constructor is still running. Fields
        // assigned later in this block are still unset at that point, so these factories must not
        // read them in their own constructors.
        replyBroadcastReceiverInjector = ReplyBroadcastReceiverInjectorFactory(this)
        pushMessagingServiceInjector = PushMessagingServiceInjectorFactory(this)
        publishRetryServiceInjector = PublishRetryServiceInjectorFactory(this)
        startupActivityInjector = StartupActivityInjectorFactory(this)
        chatActivityInjector = ChatActivityInjectorFactory(this)
        createPostActivityInjector = CreatePostActivityInjectorFactory(this)
        createSnapActivityInjector = CreateSnapActivityInjectorFactory(this)
        customUrlActivityInjector = CustomUrlActivityInjectorFactory(this)
        receptionActivityInjector = ReceptionActivityInjectorFactory(this)
        searchActivityInjector = SearchActivityInjectorFactory(this)
        themeSettingsActivityInjector = ThemeSettingsActivityInjectorFactory(this)
        imageSelectorActivityInjector = ImageSelectorActivityInjectorFactory(this)
        imageSelectorFragmentInjector = ImageSelectorFragmentInjectorFactory(this)
        imageSelectorGalleryFragmentInjector = ImageSelectorGalleryFragmentInjectorFactory(this)
        foldersFragmentInjector = FoldersFragmentInjectorFactory(this)
        imagesFragmentInjector = ImagesFragmentInjectorFactory(this)
        tabManagerActivityInjector = TabManagerActivityInjectorFactory(this)
        customUrlFragmentInjector = CustomUrlFragmentInjectorFactory(this)
        chatsTabFragmentInjector = ChatsTabFragmentInjectorFactory(this)
        feedTabFragmentInjector = FeedTabFragmentInjectorFactory(this)
        homeTabFragmentInjector = HomeTabFragmentInjectorFactory(this)
        moreTabFragmentInjector = MoreTabFragmentInjectorFactory(this)
        notificationsTabFragmentInjector = NotificationsTabFragmentInjectorFactory(this)
        searchFragmentInjector = SearchFragmentInjectorFactory(this)
        postProgressFragmentInjector = PostProgressFragmentInjectorFactory(this)
        postBlockedFragmentInjector = PostBlockedFragmentInjectorFactory(this)
        postBodyFragmentInjector = PostBodyFragmentInjectorFactory(this)
        postInfoFragmentInjector = PostInfoFragmentInjectorFactory(this)
        postFeedbackFragmentInjector = PostFeedbackFragmentInjectorFactory(this)
        postTargetingFragmentInjector = PostTargetingFragmentInjectorFactory(this)
        postPublishDetailsFragmentInjector = PostPublishDetailsFragmentInjectorFactory(this)
        snapProgressFragmentInjector = SnapProgressFragmentInjectorFactory(this)
        snapAddCommentFragmentInjector = SnapAddCommentFragmentInjectorFactory(this)
        snapPickAlbumFragmentInjector = SnapPickAlbumFragmentInjectorFactory(this)
        addContentBottomSheetInjector = AddContentBottomSheetInjectorFactory(this)
        confirmDialogFragmentInjector = ConfirmDialogFragmentInjectorFactory(this)
        carOfTheDayWidgetInjector = CarOfTheDayWidgetInjectorFactory(this)
        sortDialogFragmentInjector = SortDialogFragmentInjectorFactory(this)
        val appFactory = ComponentFactory(6, app)
        // Every other binding reaches the context through this one provider. Build it first,
        // because most prefs, stores and the API impl take it as input.
        contextProvider = DoubleCheckedProviders.provider(ComponentFactory(appModule, appFactory))
        // App, update and notification prefs are wrapped with SingleCheckedProviders, while most
        // other bindings use DoubleCheckedProviders. Keep the same wrapper if you move a binding,
        // so the sharing behaviour does not change.
        appPrefsProvider = SingleCheckedProviders.provider(AppPrefsImpl_Factory.create(contextProvider))
        contextModuleProvider = DoubleCheckedProviders.provider(ComponentFactory(7, contextModule))
        // The store takes both the raw context provider, cast to BaseProvider, and the context
        // module provider. The cookie handler below reads this same provider instance, so both see
        // one store.
        cookieStoreProvider = DoubleCheckedProviders.provider(
            ModuleBindingFactory(contextModule, contextProvider as BaseProvider, contextModuleProvider)
        )
        // The WebCookieMigrationWorker factory depends only on the cookie store. It needs no
        // network or logic bindings.
        val cookieStoreWrapper = ProviderWrapper(4, cookieStoreProvider)
        val webCookieMigrationAdapter = WorkerFactoryAdapter(0, cookieStoreWrapper)
        webCookieMigrationWorkerFactory = ComponentFactory(6, webCookieMigrationAdapter)
        baseUrl = NetModule_ProvideBaseUrlStringFactory.create(netModule)
        checkConnectionInterceptor = DoubleCheckedProviders.provider(
            `NetModule_ProvideCheckConnectionInterceptor$app_prodCommunityGoogleReleaseFactory`.create(netModule)
        )
        clientInfoProvider = DoubleCheckedProviders.provider(ProviderFactory(contextProvider, 1))
        val contextModuleBinding = DoubleCheckedProviders.provider(ProviderFactory(contextModule, contextProvider, 8))
        // The cookie handler is built from the store above. The cookie interceptor below uses the
        // handler, so cookies written by the migration worker and cookies sent on requests go
        // through the same store.
        cookieHandlerProvider = DoubleCheckedProviders.provider(
            ModuleBindingFactory(contextModule, contextModuleBinding, cookieStoreProvider as BaseProvider)
        )
        accountStoreProvider = DoubleCheckedProviders.provider(ProviderFactory(contextProvider, 6))
        val apiPrefsProvider = DoubleCheckedProviders.provider(ApiPrefsImpl_Factory.create(contextProvider))
        apiPrefsBinding = AppModuleBinding(appModule, apiPrefsProvider, 1)
        updatePrefsProvider = SingleCheckedProviders.provider(UpdatePrefsImpl_Factory.create(contextProvider))
        updatePrefsBinding = AppModuleBinding(appModule, updatePrefsProvider, 5)
        val sessionProvider = DoubleCheckedProviders.provider(ProviderFactory(contextProvider, 0))
        sessionBinding = AppModuleBinding(appModule, sessionProvider, 3)
        // PushDependencyFactory is built twice with different inputs and a different last argument
        // (1 here, 0 for pushHandlerProvider). The two are separate bindings and cannot be
        // swapped.
        pushDependencies = PushDependencyFactory(accountStoreProvider, apiPrefsBinding, updatePrefsBinding, sessionBinding, 1)
        // The cookie interceptor needs client info, the cookie handler and the push dependencies,
        // so all three must be assigned first.
        cookieInterceptor = DoubleCheckedProviders.provider(
            NetModule_ProvideCookieInterceptorFactory.create(netModule, clientInfoProvider, cookieHandlerProvider, pushDependencies)
        )
        httpLoggingInterceptor = DoubleCheckedProviders.provider(
            `NetModule_ProvideHttpLoggingInterceptor$app_prodCommunityGoogleReleaseFactory`.create(netModule)
        )
        // The app client chains the connection check, cookie and logging interceptors. The image
        // client inside drive2Api is built from the same three, so requests on both clients carry
        // the same cookies and checks.
        appHttpClient = DoubleCheckedProviders.provider(
            NetModule_ProvideAppClientFactory.create(netModule, checkConnectionInterceptor, cookieInterceptor, httpLoggingInterceptor)
        )
        gson = DoubleCheckedProviders.provider(NetModule_ProvideGsonFactory.create(netModule))
        apiConverterFactory = DoubleCheckedProviders.provider(NetModule_ProvideApiConverterFactoryFactory.create(netModule, gson))
        // drive2Retrofit has only the converter factory. apiRetrofit below also adds the call
        // adapter factory, so services made from the two differ in their return types even though
        // both use baseUrl and appHttpClient.
        drive2Retrofit = DoubleCheckedProviders.provider(
            NetModule_ProvideDrive2RetrofitFactory.create(netModule, baseUrl, appHttpClient, apiConverterFactory)
        )
        authorizationApiService = DoubleCheckedProviders.provider(
            NetModule_ProvideAuthorizationApiServiceFactory.create(netModule, drive2Retrofit)
        )
        userApiService = DoubleCheckedProviders.provider(NetModule_ProvideUserApiServiceFactory.create(netModule, drive2Retrofit))
        // The image Retrofit shares baseUrl and the converter with drive2Retrofit but uses its own
        // image client. The nested providers are created only here, so nothing else can reuse
        // them.
        drive2Api = NetModule_ProvideDrive2ApiFactory.create(
            netModule,
            DoubleCheckedProviders.provider(
                Drive2ApiImpl_Factory.create(
                    contextProvider, authorizationApiService, userApiService,
                    DoubleCheckedProviders.provider(
                        NetModule_ProvideImageApiServiceFactory.create(
                            netModule,
                            DoubleCheckedProviders.provider(
                                NetModule_ProvideImageRetrofitFactory.create(
                                    netModule, baseUrl,
                                    DoubleCheckedProviders.provider(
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
            )
        )
        postRepository = DoubleCheckedProviders.provider(ProviderFactory(appModule, contextProvider, 3))
        val notificationPrefsProvider = SingleCheckedProviders.provider(NotificationPrefsImpl_Factory.create(contextProvider))
        notificationPrefsBinding = AppModuleBinding(appModule, notificationPrefsProvider, 2)
        chatLogic = DoubleCheckedProviders.provider(
            ChatLogicImpl_Factory.create(contextProvider, drive2Api, sessionBinding, postRepository, notificationPrefsBinding)
        )
        val chatLogicFactory = LogicModule_ProvideChatLogicFactory.create(logicModule, chatLogic)
        val chatWorkerAdapter = LogicAdapter(6, chatLogicFactory)
        val chatWorkerFactoryAdapter = WorkerFactoryAdapter(5, chatWorkerAdapter)
        chatWorkerFactory = ComponentFactory(6, chatWorkerFactoryAdapter)
        // The same chatLogicFactory feeds both the chat worker and the reply chat worker, so both
        // use one ChatLogicImpl instance through chatLogic.
        val replyChatAdapter = androidx.work.a_2(10, chatLogicFactory)
        val replyChatFactoryAdapter = WorkerFactoryAdapter(6, replyChatAdapter)
        replyChatWorkerFactory = ComponentFactory(6, replyChatFactoryAdapter)
        // accountBinding is a plain ProviderFactory with no wrapper. Whatever sharing it has comes
        // from accountStoreProvider.
        accountBinding = ProviderFactory(accountStoreProvider, 4)
        apiConfig = DoubleCheckedProviders.provider(ApiConfig_Factory.create(clientInfoProvider))
        authLogicImpl = DoubleCheckedProviders.provider(
            AuthLogicImpl_Factory.create(accountBinding, drive2Api, apiConfig, apiPrefsBinding)
        )
        // Consumers take authLogicFactory, which passes the impl through logicModule. getAuthLogic
        // does the same step by hand for direct callers.
        authLogicFactory = LogicModule_ProvideAuthLogicFactory.create(logicModule, authLogicImpl)
        val pushServiceProvider = SingleCheckedProviders.provider(PushServiceFactory.INSTANCE)
        val pushTokenAdapter = androidx.work.impl.model.c_2(authLogicFactory, pushServiceProvider)
        val pushTokenFactoryAdapter = WorkerFactoryAdapter(2, pushTokenAdapter)
        pushTokenWorkerFactory = ComponentFactory(6, pushTokenFactoryAdapter)
        // This is written through this. because a local with the same name is declared further
        // down. Before that point, every use must name the field.
        this.appPrefsBinding = ProviderFactory(appModule, appPrefsProvider, 2)
        drive2Logic = LogicModule_ProvideDrive2LogicFactory.create(
            logicModule,
            DoubleCheckedProviders.provider(Drive2LogicImpl_Factory.create(drive2Api, postRepository, this.appPrefsBinding))
        )
        // Unread work uses drive2Logic and notification prefs. The notification prefs are the same
        // binding chatLogic reads, so both see one prefs instance.
        val unreadAdapter = androidx.work.impl.model.e_2(14, drive2Logic, notificationPrefsBinding, false)
        val unreadFactoryAdapter = WorkerFactoryAdapter(7, unreadAdapter)
        unreadWorkerFactory = ComponentFactory(6, unreadFactoryAdapter)
        prefsProvider = DoubleCheckedProviders.provider(PrefsImpl_Factory.create(contextProvider))
        prefsBinding = AppModuleBinding(appModule, prefsProvider, 4)
        val analyticsManager = DoubleCheckedProviders.provider(
            IntegrationModule_ProvideAnalyticsManagerFactory.create(
                integrationModule, contextProvider,
                DoubleCheckedProviders.provider(
                    IntegrationModule_ProvideNativeAnalyticsServiceFactory.create(integrationModule, contextProvider)
                )
            )
        )
        val deviceInfoFactory = AppModuleFactory(appModule, 1)
        appInfoFactory = AppModuleFactory(appModule, 0)
        // Analytics combines the manager with device info and app info. Publish logic, the car
        // post and blog post workers and the push handler all reach it through analyticsBinding.
        analyticsServiceProvider = SingleCheckedProviders.provider(
            DependencyFactory(analyticsManager, deviceInfoFactory, appInfoFactory, 3)
        )
        analyticsBinding = AppModuleBinding(appModule, analyticsServiceProvider, 0)
        // Publish logic must exist before the three publish worker factories, which all take
        // publishLogic and appModuleSourceProvider.
        publishLogicImpl = SingleCheckedProviders.provider(
            PublishLogicImpl_Factory.create(contextProvider, drive2Api, prefsBinding, analyticsBinding)
        )
        publishLogic = LogicModule_ProvidePublishLogicFactory.create(logicModule, publishLogicImpl)
        appModuleSourceProvider = DoubleCheckedProviders.provider(AppModuleSource(appModule))
        val carPostAdapter = PublishWorkerAdapter(publishLogic, analyticsBinding, appModuleSourceProvider, 29)
        val carPostFactoryAdapter = WorkerFactoryAdapter(9, carPostAdapter)
        publishCarPostWorkerFactory = ComponentFactory(6, carPostFactoryAdapter)
        val blogPostAdapter = androidx.work.impl.model.m_2(publishLogic, analyticsBinding, appModuleSourceProvider, 28, false)
        val blogPostFactoryAdapter = WorkerFactoryAdapter(8, blogPostAdapter)
        publishBlogPostWorkerFactory = ComponentFactory(6, blogPostFactoryAdapter)
        val snapAdapter = androidx.work.impl.model.v_2(18, publishLogic, appModuleSourceProvider)
        val snapFactoryAdapter = WorkerFactoryAdapter(10, snapAdapter)
        publishSnapWorkerFactory = ComponentFactory(6, snapFactoryAdapter)
        apiCallAdapterFactory = DoubleCheckedProviders.provider(NetModule_ProvideApiCallAdapterFactoryFactory.create(netModule))
        apiRetrofit = DoubleCheckedProviders.provider(
            NetModule_ProvideApiRetrofitFactory.create(netModule, baseUrl, appHttpClient, apiCallAdapterFactory, apiConverterFactory)
        )
        publicApi = DoubleCheckedProviders.provider(NetModule_ProvidePublicApiFactory.create(netModule, apiRetrofit))
        // publicApiRepository has no caching wrapper. The car of the day worker and
        // updateLogicImpl each ask it for a value, and that value comes from a publicApi provider
        // that is cached once.
        publicApiRepository = DependencyFactory(contextProvider, publicApi, updatePrefsBinding, 2)
        val carOfTheDayAdapter = androidx.work.a_2(8, publicApiRepository)
        val carOfTheDayFactoryAdapter = WorkerFactoryAdapter(4, carOfTheDayAdapter)
        carOfTheDayWorkerFactory = ComponentFactory(6, carOfTheDayFactoryAdapter)
        webUrl = NetModule_ProvideWebUrlStringFactory.create(netModule)
        // Assets use webUrl and a public client whose inputs leave out cookieInterceptor. Requests
        // made here therefore send no session cookies, unlike the clients built on baseUrl.
        assetsApi = DoubleCheckedProviders.provider(
            NetModule_ProvideAssetsApiFactory.create(
                netModule,
                DoubleCheckedProviders.provider(
                    NetModule_ProvideWebRetrofitFactory.create(
                        netModule, webUrl,
                        DoubleCheckedProviders.provider(
                            NetModule_ProvidePublicClientFactory.create(
                                netModule, clientInfoProvider, checkConnectionInterceptor, httpLoggingInterceptor
                            )
                        ),
                        apiCallAdapterFactory, apiConverterFactory
                    )
                )
            )
        )
        // preloaderSource and preloaderAccountFactory take the same prefs and account inputs but
        // differ in the last argument (0 and 1). Only preloaderSource is cached, and that is the
        // one the tab presenters share.
        preloaderSource = DoubleCheckedProviders.provider(PreloaderFactory(this.appPrefsBinding, accountBinding, 0))
        // The preloaders worker parses with the same gson that backs apiConverterFactory, so JSON
        // settings match the API responses.
        val preloadersAdapter = androidx.work.impl.model.i(gson, this.appPrefsBinding, assetsApi, preloaderSource)
        val preloadersFactoryAdapter = WorkerFactoryAdapter(3, preloadersAdapter)
        getPreloadersWorkerFactory = ComponentFactory(6, preloadersFactoryAdapter)
        val backupPrefsFactory = ComponentFactory(1, this.appPrefsBinding)
        val backupAdapter = BackupAdapter(27, backupPrefsFactory)
        val backupFactoryAdapter = WorkerFactoryAdapter(1, backupAdapter)
        appBackupWorkerFactory = ComponentFactory(6, backupFactoryAdapter)
        crashReportingProvider = DoubleCheckedProviders.provider(IntegrationModule_ProvideCrashReportingServiceFactory.create(integrationModule))
        pushHandlerProvider = DoubleCheckedProviders.provider(
            PushDependencyFactory(contextProvider, analyticsBinding, drive2Logic, notificationPrefsBinding, 0)
        )
        updateLogicImpl = DoubleCheckedProviders.provider(UpdateLogicImpl_Factory.create(updatePrefsBinding, publicApiRepository))
        updateLogic = LogicModule_ProvideUpdateLogicFactory.create(logicModule, updateLogicImpl)
        remoteConfig = DoubleCheckedProviders.provider(IntegrationModule_ProvideRemoteConfigFactory.create(integrationModule))
        userApi = DoubleCheckedProviders.provider(NetModule_ProvideUserApiFactory.create(netModule, apiRetrofit))
        // This local copies the field assigned earlier. It is the same object as
        // this.appPrefsBinding, not a new binding.
        val appPrefsBinding = this.appPrefsBinding
        this.appPrefsContextFactory = AppPrefsContextFactory(contextProvider, appPrefsBinding, 0)
        val preloaderAccountFactory = PreloaderFactory(appPrefsBinding, accountBinding, 1)
        // Startup logic needs auth, update logic and the uncached preloader factory, so all three
        // must be assigned before this line.
        startupLogic = DoubleCheckedProviders.provider(DependencyFactory(authLogicFactory, updateLogic, preloaderAccountFactory, 0))
        platformTools = DoubleCheckedProviders.provider(
            IntegrationModule_ProvidePlatformToolsFactory.create(integrationModule, PlatformFactories.secondary, PlatformFactories.primary)
        )
        // The feed, home and notifications presenters share one preloaderSource and one
        // updateLogic. The chats presenter uses drive2Logic in their place.
        chatsTabPresenter = DoubleCheckedProviders.provider(ChatsTabPresenter_Factory.create(authLogicFactory, drive2Logic))
        feedTabPresenter = DoubleCheckedProviders.provider(FeedTabPresenterImpl_Factory.create(authLogicFactory, preloaderSource, updateLogic))
        homeTabPresenter = DoubleCheckedProviders.provider(HomeTabPresenterImpl_Factory.create(authLogicFactory, preloaderSource, updateLogic))
        notificationsTabPresenter = DoubleCheckedProviders.provider(
            NotificationsTabPresenterImpl_Factory.create(authLogicFactory, preloaderSource, updateLogic)
        )
    }

    /**
     * This casts the provider's result. If the binding is changed to return another type, callers
     * fail at runtime with ClassCastException, not at compile time.
     */
    fun getAnalyticsService(): AnalyticsService {
        return analyticsServiceProvider.get() as AnalyticsService
    }

    fun getAppPrefs(): AppPrefsImpl {
        return appPrefsProvider.get() as AppPrefsImpl
    }

    /**
     * This reads the cached AuthLogicImpl and passes it through logicModule on each call, so it
     * returns what authLogicFactory would give.
     */
    fun getAuthLogic(): AuthLogic {
        val impl = authLogicImpl.get() as AuthLogicImpl
        return LogicModule_ProvideAuthLogicFactory.provideAuthLogic(logicModule, impl)
    }

    // Maps each injectable Android class to its injector factory.
    fun createDispatchingInjector(): DispatchingInjector {
        // The 38 here must equal the number of entries put below. If you add or remove an
        // injector, change this count, the builder's count and the put calls together.
        SizeChecks.checkNonNegative(38, "expectedSize")
        val mapBuilder = com.google.common.collect.c_2(38)
        mapBuilder.b(ReplyBroadcastReceiver::class.java, this.replyBroadcastReceiverInjector)
        mapBuilder.b(PushMessagingService::class.java, this.pushMessagingServiceInjector)
        mapBuilder.b(PublishRetryService::class.java, this.publishRetryServiceInjector)
        mapBuilder.b(StartupActivity::class.java, this.startupActivityInjector)
        mapBuilder.b(ChatActivity::class.java, this.chatActivityInjector)
        mapBuilder.b(CreatePostActivity::class.java, this.createPostActivityInjector)
        mapBuilder.b(CreateSnapActivity::class.java, this.createSnapActivityInjector)
        mapBuilder.b(CustomUrlActivity::class.java, this.customUrlActivityInjector)
        mapBuilder.b(ReceptionActivity::class.java, this.receptionActivityInjector)
        mapBuilder.b(SearchActivity::class.java, this.searchActivityInjector)
        mapBuilder.b(ThemeSettingsActivity::class.java, this.themeSettingsActivityInjector)
        mapBuilder.b(ImageSelectorActivity::class.java, this.imageSelectorActivityInjector)
        mapBuilder.b(ImageSelectorFragment::class.java, this.imageSelectorFragmentInjector)
        mapBuilder.b(ImageSelectorGalleryFragment::class.java, this.imageSelectorGalleryFragmentInjector)
        mapBuilder.b(FoldersFragment::class.java, this.foldersFragmentInjector)
        mapBuilder.b(ImagesFragment::class.java, this.imagesFragmentInjector)
        mapBuilder.b(TabManagerActivity::class.java, this.tabManagerActivityInjector)
        mapBuilder.b(CustomUrlFragment::class.java, this.customUrlFragmentInjector)
        mapBuilder.b(ChatsTabFragment::class.java, this.chatsTabFragmentInjector)
        mapBuilder.b(FeedTabFragment::class.java, this.feedTabFragmentInjector)
        mapBuilder.b(HomeTabFragment::class.java, this.homeTabFragmentInjector)
        mapBuilder.b(MoreTabFragment::class.java, this.moreTabFragmentInjector)
        mapBuilder.b(NotificationsTabFragment::class.java, this.notificationsTabFragmentInjector)
        mapBuilder.b(SearchFragment::class.java, this.searchFragmentInjector)
        mapBuilder.b(PostProgressFragment::class.java, this.postProgressFragmentInjector)
        mapBuilder.b(PostBlockedFragment::class.java, this.postBlockedFragmentInjector)
        mapBuilder.b(PostBodyFragment::class.java, this.postBodyFragmentInjector)
        mapBuilder.b(PostInfoFragment::class.java, this.postInfoFragmentInjector)
        mapBuilder.b(PostFeedbackFragment::class.java, this.postFeedbackFragmentInjector)
        mapBuilder.b(PostTargetingFragment::class.java, this.postTargetingFragmentInjector)
        mapBuilder.b(PostPublishDetailsFragment::class.java, this.postPublishDetailsFragmentInjector)
        mapBuilder.b(SnapProgressFragment::class.java, this.snapProgressFragmentInjector)
        mapBuilder.b(SnapAddCommentFragment::class.java, this.snapAddCommentFragmentInjector)
        mapBuilder.b(SnapPickAlbumFragment::class.java, this.snapPickAlbumFragmentInjector)
        mapBuilder.b(AddContentBottomSheetDialogFragment::class.java, this.addContentBottomSheetInjector)
        mapBuilder.b(ConfirmDialogFragment::class.java, this.confirmDialogFragmentInjector)
        mapBuilder.b(CarOfTheDayWidget::class.java, this.carOfTheDayWidgetInjector)
        mapBuilder.b(SortDialogFragment::class.java, this.sortDialogFragmentInjector)
        // A new map is built on every call, so each caller gets its own injector. The second map
        // is empty, so only the classes listed above are served.
        return DispatchingInjector(mapBuilder.a(), ImmutableMap.of())
    }

    fun getUpdatePrefs(): UpdatePrefsImpl {
        return updatePrefsProvider.get() as UpdatePrefsImpl
    }

    /**
     * obj is cast to App without a check, so passing any other object throws ClassCastException.
     * Each call builds a fresh activity injector and a fresh worker map and overwrites the App's
     * fields.
     */
    override fun inject(obj: Any) {
        val app = obj as App
        app.androidInjector = createDispatchingInjector()
        app.prefsHelper = AppPrefsHelper(this.contextProvider.get() as Context, getAppPrefs())

        // Worker factories keyed by worker class.
        SizeChecks.checkNonNegative(11, "expectedSize")
        val workerMapBuilder = com.google.common.collect.c_2(11)
        workerMapBuilder.b(WebCookieMigrationWorker::class.java, this.webCookieMigrationWorkerFactory)
        workerMapBuilder.b(ChatWorker::class.java, this.chatWorkerFactory)
        workerMapBuilder.b(ReplyChatWorker::class.java, this.replyChatWorkerFactory)
        workerMapBuilder.b(PushTokenWorker::class.java, this.pushTokenWorkerFactory)
        workerMapBuilder.b(UnreadWorker::class.java, this.unreadWorkerFactory)
        workerMapBuilder.b(PublishCarPostWorker::class.java, this.publishCarPostWorkerFactory)
        workerMapBuilder.b(PublishBlogPostWorker::class.java, this.publishBlogPostWorkerFactory)
        workerMapBuilder.b(PublishSnapWorker::class.java, this.publishSnapWorkerFactory)
        workerMapBuilder.b(CarOfTheDayWorker::class.java, this.carOfTheDayWorkerFactory)
        workerMapBuilder.b(GetPreloadersWorker::class.java, this.getPreloadersWorkerFactory)
        workerMapBuilder.b(AppBackupWorker::class.java, this.appBackupWorkerFactory)
        // A worker class with no entry in this map cannot get a factory from it. Every new worker
        // needs a field built in init and a line here.
        app.workerFactory = MappedWorkerFactory(workerMapBuilder.a())
        // This is resolved when inject runs, not at first use. A failure inside the crash
        // reporting provider therefore surfaces during App injection.
        app.crashReporter = this.crashReportingProvider.get() as CrashReporter
    }
}
