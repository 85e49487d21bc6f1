package com.cysaria.web

import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.network.NetworkConfig
import app.ui2.UrlClassifier
import base.BaseApplication
import com.cysaria.R
import com.cysaria.android.integration.AnalyticsManager
import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.domain.model.WebAddressMap
import com.cysaria.domain.prefs.impl.AppPrefsImpl
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl
import com.cysaria.preloader.domain.PagePreloaders
import com.cysaria.v3.auth.domain.IsAuthorized
import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl
import com.cysaria.v3.mvp.presenter.impl.FeedTabPresenterImpl
import com.cysaria.v3.search.SearchFragment
import com.cysaria.v3.ui.fragment.maintabs.ScrollToTopWebFragment
import com.cysaria.v3.ui.post.domain.PostLimitsUseCase
import com.cysaria.v3.url.CustomUrlFragment
import com.cysaria.v3.user.domain.UserIdStorage
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import java.lang.reflect.Proxy
import javax.inject.Provider
import org.greenrobot.eventbus.EventBus
import rx.Observable

/** The test graph of the web screens: it fills the fields app/di fills on them. */
class WebTestApp : BaseApplication() {

    var loggedIn = true
    var addresses = WebAddressMap(mapOf(WebAddressMap.CARS to "cars/", WebAddressMap.SEARCH to "search"))
    val events = ArrayList<String>()
    lateinit var preloaders: PagePreloaders

    val authLogic = object : AuthLogic {
        override fun isAuthorized() = loggedIn
        override fun updatePushToken(pushToken: String?): Observable<Boolean> = Observable.just(true)
    }

    val updateLogic: UpdateLogic
        get() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UpdateLogic::class.java)) { _, method, _ ->
            if (method.name == "getWebAddresses") addresses else throw UnsupportedOperationException(method.name)
        } as UpdateLogic

    override fun applicationInjector() = AndroidInjector<BaseApplication> { app ->
        val bus = EventBus()
        preloaders = PagePreloaders(AppPrefsImpl(this), IsAuthorized(UserIdStorage(this)))
        lateinit var dispatching: DispatchingAndroidInjector<Any>
        fun <T> entry(cls: Class<T>, inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
            cls to Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { inject(it) } } }
        fun WebFragment<*, *>.fill() {
            injector = dispatching
            eventBus = bus
            viewState = object : NetworkConfig {
                override val userAgent = "CysariaTest/1.0"
                override val deviceInfo = "CysariaTest/1.0 (device)"
            }
            analytics = object : AnalyticsManager {
                override fun track(event: String, vararg params: Pair<String, String>) {
                    events.add(event)
                }
            }
            viewModelProvider = Provider { WebViewModel(PostLimitsUseCase(UpdatePrefsImpl(this@WebTestApp))) }
        }
        dispatching = DispatchingAndroidInjector_Factory.newInstance(
            mapOf(
                entry(CustomUrlFragment::class.java) { it.fill(); it.presenter = CustomUrlPresenterImpl(authLogic, preloaders) },
                entry(SearchFragment::class.java) { it.fill(); it.presenter = CustomUrlPresenterImpl(authLogic, preloaders) },
                entry(ScrollToTopWebFragment::class.java) { it.fill(); it.presenter = FeedTabPresenterImpl(authLogic, preloaders, updateLogic) },
            ),
            emptyMap(),
        )
        app.androidInjector = dispatching
    }
}

/** A screen that routes page links the way DriveActivity does: by the link's type. */
class WebHostActivity : AppCompatActivity(), WebBridge {

    /** The link types this screen handles itself. */
    var handledTypes = setOf(8, 11, 12, 13, 17)
    val routed = ArrayList<String>()
    var resets = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_ImageSelector)
        super.onCreate(savedInstanceState)
    }

    override fun parseUrl(str: String): kotlin.Pair<Boolean, Int> {
        val type = UrlClassifier.getUrlType(str)
        routed.add(str)
        return (type in handledTypes) to type
    }

    override fun reset() {
        resets++
    }

    fun <F : Fragment> show(fragment: F): F {
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "page").commitNow()
        return fragment
    }
}

/** A request of the page's main frame for the web view's client. */
fun mainFrameRequest(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
