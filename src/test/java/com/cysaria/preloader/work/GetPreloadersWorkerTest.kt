/*
 * Tests GetPreloadersWorker against a MockWebServer. setUp points NetModule at the server through
 * a system property and builds the assets API from NetModule's own providers. It then starts
 * WorkManager with a factory that builds the worker from those parts. The prefs wrapper delegates
 * to AppPrefsImpl but records every map stored, so a test can see what the worker wrote first;
 * PagePreloaders shows which map is in effect. Each test seeds a stored map or leaves none, queues
 * one response and runs the unique work once.
 */
package com.cysaria.preloader.work

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import api.ApiCallAdapterFactory
import api.ApiConverterFactory
import com.cysaria.android.awaitWork
import com.cysaria.android.startWorkManager
import com.cysaria.android.stopWorkManager
import com.cysaria.dagger.NetModule
import com.cysaria.domain.model.PreloadersMap
import com.cysaria.domain.prefs.AppPrefs
import com.cysaria.domain.prefs.impl.AppPrefsImpl
import com.cysaria.preloader.domain.PagePreloaders
import com.cysaria.v3.auth.domain.IsAuthorized
import com.cysaria.v3.user.domain.UserIdStorage
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GetPreloadersWorkerTest {

    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()

    /** The app's prefs, noting each preloaders map stored. */
    private val prefs = object : AppPrefs by AppPrefsImpl(app) {
        // Kept in the order stored, so first() is the worker's first write.
        val stored = mutableListOf<PreloadersMap>()
        override fun setPreloaders(map: PreloadersMap) {
            stored += map
            // Writes through a fresh AppPrefsImpl, the same way the tests do their own seeding and
            // reading back.
            AppPrefsImpl(app).setPreloaders(map)
        }
    }
    private val preloaders = PagePreloaders(prefs, IsAuthorized(UserIdStorage(app)))

    @Before
    fun setUp() {
        // Set before NetModule is created and asked for the web URL, so the assets API targets
        // this server; tearDown clears it.
        System.setProperty(NetModule.SERVER_URL_PROPERTY, server.url("/").toString())
        val net = NetModule()
        val gson = net.provideGson()
        val assets = net.provideAssetsApi(net.provideWebRetrofit(net.provideWebUrlString(), OkHttpClient(),
            ApiCallAdapterFactory(), ApiConverterFactory(gson)))
        // The factory hands the worker the same prefs and preloaders the assertions inspect.
        startWorkManager(app) { context, params -> GetPreloadersWorker(context, params, gson, prefs, assets, preloaders) }
    }

    @After
    fun tearDown() {
        stopWorkManager()
        System.clearProperty(NetModule.SERVER_URL_PROPERTY)
        server.shutdown()
    }

    private fun run(): WorkInfo.State {
        // REPLACE drops any earlier run under the same name, so the state returned belongs to this
        // run.
        WorkManager.getInstance(app).enqueueUniqueWork("get_preloaders", ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.from(GetPreloadersWorker::class.java))
        return awaitWork(app, "get_preloaders").state
    }

    @Test
    fun theStoredPreloadersApplyAtOnceAndTheSitesReplaceThem() {
        val cached = PreloadersMap(listOf("/feed" to ("<i>cached</i>" to null)))
        AppPrefsImpl(app).setPreloaders(cached)
        server.enqueue(MockResponse().setBody(
            """{"response":{"preloaders":[{"regexps":["/cars","/users"],"preloader":"<i>site</i>","authenticatedPreloader":"<b>site</b>"}]}}"""))

        assertEquals(WorkInfo.State.SUCCEEDED, run())
        // takeRequest returns the first request the server received, which must be the assets
        // path.
        assertEquals("/assets/placeholders/android/all.json", server.takeRequest().path)
        // The cached map is stored first, before the site's answer replaces it.
        assertEquals(cached, prefs.stored.first())
        // The site's single entry matches both /cars and /users. A request marked authenticated
        // gets authenticatedPreloader, and any other gets the plain preloader.
        assertEquals("<b>site</b>", preloaders.preloadersMap.getPreloader("https://www.portal.example/users/1", true))
        assertEquals("<i>site</i>", preloaders.preloadersMap.getPreloader("https://www.portal.example/cars/", false))
    }

    @Test
    fun aSiteFailureKeepsTheStoredPreloaders() {
        val cached = PreloadersMap(listOf("/feed" to ("<i>cached</i>" to null)))
        AppPrefsImpl(app).setPreloaders(cached)
        // The site answers with HTTP 500.
        server.enqueue(MockResponse().setResponseCode(500))

        // The worker still succeeds. The map in effect and the stored map both stay the cached
        // one.
        assertEquals(WorkInfo.State.SUCCEEDED, run())
        assertEquals(cached, preloaders.preloadersMap)
        assertEquals(cached, AppPrefsImpl(app).preloaders)
    }

    @Test
    fun withoutStoredOnesTheBundledPreloadersComeFirstAndASiteFailureIsNoFailure() {
        server.enqueue(MockResponse().setResponseCode(500))

        assertEquals(WorkInfo.State.SUCCEEDED, run())
        // With nothing stored, the first map stored already has a feed entry, and after the failed
        // fetch it is still the map in effect.
        assertEquals("<div class=\"preloader-feed\"></div>", prefs.stored.first().getPreloader("https://www.portal.example/feed", false))
        assertEquals(prefs.stored.first(), preloaders.preloadersMap)
    }
}
