package com.cysaria.v3

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.webkit.CookieManager
import androidx.room.Room
import api.ApiCallAdapterFactory
import api.ApiConverterFactory
import app.cookies.AppCookieManager
import app.cookies2.CookieStore
import app.network.ApiSourceAdapter
import app.network.NetworkConfig
import app.wiring.DriveDbProvider
import base.BaseApplication
import com.cysaria.android.integration.AnalyticsManager
import com.cysaria.android.integration.RemoteConfig
import com.cysaria.dagger.NetModule
import com.cysaria.domain.api.ApiConfig
import com.cysaria.domain.api.Drive2ApiImpl
import com.cysaria.domain.logic.PostNotificationsPermissionUseCase
import com.cysaria.domain.logic.impl.AuthLogicImpl
import com.cysaria.domain.logic.impl.ChatLogicImpl
import com.cysaria.domain.logic.impl.Drive2LogicImpl
import com.cysaria.domain.logic.impl.UpdateLogicImpl
import com.cysaria.domain.prefs.impl.ApiPrefsImpl
import com.cysaria.domain.prefs.impl.AppPrefsImpl
import com.cysaria.domain.prefs.impl.NotificationPrefsImpl
import com.cysaria.domain.prefs.impl.PrefsImpl
import com.cysaria.domain.prefs.impl.RemotePrefs
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl
import com.cysaria.preloader.domain.PagePreloaders
import com.cysaria.splash.SplashViewModel
import com.cysaria.splash.StartupActivity
import com.cysaria.splash.domain.InitSource
import com.cysaria.tab.more.MenuViewModel
import com.cysaria.tab.more.MoreTabFragment
import com.cysaria.update.domain.UpdateUseCase
import com.cysaria.v3.auth.domain.ClearAuthUseCase
import com.cysaria.v3.auth.domain.IsAuthorized
import com.cysaria.v3.auth.domain.LoginUseCase
import com.cysaria.v3.auth.domain.LogoutUseCase
import com.cysaria.v3.database.room.DriveDatabase
import com.cysaria.v3.mvp.presenter.impl.ChatPresenterImpl
import com.cysaria.v3.mvp.presenter.impl.ChatsTabPresenter
import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl
import com.cysaria.v3.mvp.presenter.impl.FeedTabPresenterImpl
import com.cysaria.v3.mvp.presenter.impl.HomeTabPresenterImpl
import com.cysaria.v3.mvp.presenter.impl.NotificationsTabPresenterImpl
import com.cysaria.v3.reception.AuthViewModel
import com.cysaria.v3.ui.activity.ChatActivity
import com.cysaria.v3.ui.common.DriveActivity
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment
import com.cysaria.v3.ui.fragment.maintabs.ListTabFragment
import com.cysaria.v3.ui.fragment.maintabs.NotificationsTabFragment
import com.cysaria.v3.ui.fragment.maintabs.ScrollToTopWebFragment
import com.cysaria.v3.ui.post.domain.PostLimitsUseCase
import com.cysaria.v3.url.CustomUrlFragment
import com.cysaria.v3.user.domain.UserIdStorage
import com.cysaria.web.UpdatePrefsHolder
import com.cysaria.web.WebFragment
import com.cysaria.web.WebViewModel
import com.cysaria.widget.CarOfTheDayUseCase
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import java.time.Duration
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import network.CheckConnectionInterceptor
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import platform.PlatformTools
import platform.PushAvailability

/**
 * The app's services over the site at [url] (the stand-in server), built as the app's graph builds
 * them.
 */
class Hub(val app: Context, val url: String) {
    private val config = object : NetworkConfig {
        override val userAgent = "app"
        override val deviceInfo = "app device"
    }
    private val net = NetModule()
    val cookies = AppCookieManager(CookieStore(app), CookieManager.getInstance())
    val userIds = UserIdStorage(app)
    val apiPrefs = ApiPrefsImpl(app)
    val appPrefs = AppPrefsImpl(app)
    val updatePrefs = UpdatePrefsImpl(app)
    val isAuthorized = IsAuthorized(userIds)
    val clearAuth = ClearAuthUseCase(userIds, apiPrefs, updatePrefs, DriveDbProvider(app))
    private val client = net.provideAppClient(CheckConnectionInterceptor(), net.provideCookieInterceptor(config, cookies, clearAuth), HttpLoggingInterceptor())
    private val api = net.provideApiRetrofit(net.provideBaseUrlString(), client, ApiCallAdapterFactory(), ApiConverterFactory(net.provideGson()))
    private val rx = net.provideDrive2Retrofit(net.provideBaseUrlString(), client, ApiConverterFactory(net.provideGson()))
    val publicApi = net.providePublicApi(api)
    val drive2Api = Drive2ApiImpl(app, net.provideAuthorizationApiService(rx), net.provideUserApiService(rx), net.provideImageApiService(rx))
    val updateUseCase = UpdateUseCase(isAuthorized, net.provideUserApi(api), updatePrefs, apiPrefs, clearAuth)
    val loginUseCase = LoginUseCase(app, publicApi, ApiConfig(config), userIds, updateUseCase)
    val authLogic = AuthLogicImpl(isAuthorized, drive2Api, ApiConfig(config), apiPrefs)
    val updateLogic = UpdateLogicImpl(updatePrefs, CarOfTheDayUseCase(app, publicApi, updatePrefs))
    val remotePrefs = RemotePrefs(app, RemoteConfig())
    val database: DriveDatabase = Room.inMemoryDatabaseBuilder(app, DriveDatabase::class.java).allowMainThreadQueries().build()
    val events = ArrayList<String>()
    val tracker = object : AnalyticsManager {
        override fun track(event: String, vararg params: Pair<String, String>) {
            events += event
        }
    }

    fun initSource() = InitSource(publicApi, cookies, com.cysaria.web.domain.SetSessionCookie(CookieManager.getInstance(), cookies), updateLogic, remotePrefs)

    fun tabViewModel() = TabViewModel(isAuthorized, PostNotificationsPermissionUseCase(appPrefs, isAuthorized),
        LogoutUseCase(publicApi, apiPrefs, clearAuth), clearAuth, updateUseCase)

    fun chatLogic() = ChatLogicImpl(app, drive2Api, DriveDbProvider(app), database, NotificationPrefsImpl(app))

    /** Signs [login] in as the site's sign-in page and the app's login call do. */
    fun signIn(login: String, password: String) = runBlocking {
        val form = FormBody.Builder().add("login", login).add("password", password).build()
        val token = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(url + "reception/").post(form).build()).execute()
            .use { Uri.parse(it.header("Location")).getQueryParameter("authToken")!! }
        publicApi.fetchInit()
        loginUseCase.login(token)
    }

    fun signOut() = runBlocking {
        publicApi.logout(com.cysaria.domain.api.dto.request.LogoutRequest(""))
        clearAuth.execute()
    }

    /** [from] (signed in for it) sends [text] to the user [to]; the hub is signed out after. */
    fun send(from: String, password: String, to: Long, text: String) {
        signIn(from, password)
        drive2Api.sendMessage(com.cysaria.v3.model.SendingMessage.newTextMessage(to, text)).toBlocking().single()
        signOut()
    }

    companion object {
        /** Runs the main looper (its clock too) until [done] holds, for at most 10 seconds. */
        fun await(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(5)
            }
        }
    }
}

/** The test graph of the start, tab and chat screens: it fills the fields app/di fills, from [hub]. */
class HubTestApp : BaseApplication() {

    lateinit var hub: Hub

    override fun onCreate() {
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "device")
        super.onCreate()
    }

    override fun applicationInjector() = AndroidInjector<BaseApplication> { app ->
        val bus = EventBus()
        lateinit var dispatching: DispatchingAndroidInjector<Any>
        fun <T> entry(cls: Class<T>, inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
            cls to Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { inject(it) } } }
        val noPush = object : PushAvailability {
            override fun isAvailable(context: Context) = false
            override fun showResolution(activity: Activity, requestCode: Int) = false
        }
        fun DriveActivity.fill() {
            injector = dispatching
            eventBus = bus
            analytics = hub.tracker
            webAddressProvider = UpdatePrefsHolder(hub.updatePrefs)
            authViewModelProvider = Provider { AuthViewModel(hub.loginUseCase) }
        }
        fun WebFragment<*, *>.fill() {
            injector = dispatching
            eventBus = bus
            viewState = object : NetworkConfig {
                override val userAgent = "app"
                override val deviceInfo = "app device"
            }
            analytics = hub.tracker
            viewModelProvider = Provider { WebViewModel(PostLimitsUseCase(hub.updatePrefs)) }
        }
        fun preloaders() = PagePreloaders(hub.appPrefs, hub.isAuthorized)
        dispatching = DispatchingAndroidInjector_Factory.newInstance(
            mapOf(
                entry(StartupActivity::class.java) {
                    it.injector = dispatching
                    it.eventBus = bus
                    it.analytics = hub.tracker
                    it.viewModelProvider = Provider { SplashViewModel(hub.initSource()) }
                },
                entry(TabManagerActivity::class.java) {
                    it.fill()
                    it.presenter = ReviewPresenter(hub.authLogic, hub.updateLogic, review.ReviewUseCase(hub.appPrefs, hub.isAuthorized))
                    it.platformTools = PlatformTools(noPush)
                    it.remotePrefs = hub.remotePrefs
                    it.splashPrefs = Provider { hub.tabViewModel() }
                },
                entry(ChatActivity::class.java) {
                    it.fill()
                    it.presenter = ChatPresenterImpl(hub.authLogic, hub.chatLogic(), hub.updateLogic, Analytics(hub.tracker))
                    it.prefs = PrefsImpl(app)
                    it.remotePrefs = hub.remotePrefs
                },
                entry(ListTabFragment::class.java) { it.fill(); it.presenter = HomeTabPresenterImpl(hub.authLogic, preloaders(), hub.updateLogic) },
                entry(NotificationsTabFragment::class.java) { it.fill(); it.presenter = NotificationsTabPresenterImpl(hub.authLogic, preloaders(), hub.updateLogic) },
                entry(ScrollToTopWebFragment::class.java) { it.fill(); it.presenter = FeedTabPresenterImpl(hub.authLogic, preloaders(), hub.updateLogic) },
                entry(CustomUrlFragment::class.java) { it.fill(); it.presenter = CustomUrlPresenterImpl(hub.authLogic, preloaders()) },
                entry(ChatsTabFragment::class.java) {
                    it.injector = dispatching
                    it.eventBus = bus
                    it.presenter = ChatsTabPresenter(hub.authLogic, Drive2LogicImpl(hub.drive2Api, hub.database, hub.appPrefs))
                },
                entry(MoreTabFragment::class.java) {
                    it.injector = dispatching
                    it.eventBus = bus
                    it.viewModelProvider = Provider { MenuViewModel(hub.isAuthorized, ApiSourceAdapter(hub.publicApi)) }
                },
            ),
            emptyMap(),
        )
        app.androidInjector = dispatching
    }
}
