/*
 * Wires PushTokenWorker through the app's NetModule Retrofit setup, pointed at a MockWebServer
 * through the server URL property. AuthLogicImpl runs over that API, and a test WorkManager's
 * factory builds the worker with it and a PushUtils token store. setUp stores the device id, the
 * URL property and a user id before anything runs. run() enqueues the unique work and waits for
 * its final state. Tests check the request sent, the token kept in ApiPrefsImpl, and how many
 * requests reached the server.
 */
package com.cysaria.android.push

import android.content.Context
import android.provider.Settings
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import api.ApiConverterFactory
import app.network.NetworkConfig
import com.cysaria.android.awaitWork
import com.cysaria.android.startWorkManager
import com.cysaria.android.stopWorkManager
import com.cysaria.dagger.NetModule
import com.cysaria.domain.api.ApiConfig
import com.cysaria.domain.api.Drive2ApiImpl
import com.cysaria.domain.logic.impl.AuthLogicImpl
import com.cysaria.domain.prefs.impl.ApiPrefsImpl
import com.cysaria.domain.prefs.impl.PrefsImpl
import com.cysaria.v3.auth.domain.IsAuthorized
import com.cysaria.v3.user.domain.UserIdStorage
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushTokenWorkerTest {

    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var apiPrefs: ApiPrefsImpl
    /**
     * Shared by the worker factory and the test, so a token the test stores is the one the worker
     * reads.
     */
    private val tokenStorage = PushUtils(PrefsImpl(app))

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        apiPrefs = ApiPrefsImpl(app)
        // Set before NetModule builds its base URL below, so the API points at the mock server.
        System.setProperty(NetModule.SERVER_URL_PROPERTY, server.url("/").toString())
        val net = NetModule()
        // A plain OkHttpClient with no interceptors of the app's own.
        val retrofit = net.provideDrive2Retrofit(net.provideBaseUrlString(), OkHttpClient(), ApiConverterFactory(net.provideGson()))
        val api = Drive2ApiImpl(app, net.provideAuthorizationApiService(retrofit), net.provideUserApiService(retrofit),
            net.provideImageApiService(retrofit))
        val config = ApiConfig(object : NetworkConfig {
            override val userAgent = "test"
            override val deviceInfo = "test"
        })
        val authLogic = AuthLogicImpl(IsAuthorized(UserIdStorage(app)), api, config, apiPrefs)
        startWorkManager(app) { context, params -> PushTokenWorker(context, params, authLogic, tokenStorage) }
        // commit() writes synchronously, so the user id is stored before any work runs.
        app.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE).edit().putString("user_id", "42").commit()
    }

    @After
    fun tearDown() {
        stopWorkManager()
        System.clearProperty(NetModule.SERVER_URL_PROPERTY)
        server.shutdown()
    }

    private fun run(): WorkInfo.State {
        // REPLACE lets every call enqueue a new run under the same unique name.
        WorkManager.getInstance(app).enqueueUniqueWork("push_token_work", ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.from(PushTokenWorker::class.java))
        return awaitWork(app, "push_token_work").state
    }

    @Test
    fun theDevicesTokenIsRegisteredWithTheServerOnce() {
        tokenStorage.prefs.putStringSync("key_token", "token-1")
        server.enqueue(MockResponse().setBody("""{"response":{}}"""))

        assertEquals(WorkInfo.State.SUCCEEDED, run())
        // Blocks until the worker's request has reached the mock server.
        val request = server.takeRequest()
        assertEquals("/v2.13/push.cshtml", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"action\":\"register\"") && body.contains("\"token\":\"token-1\""))
        assertEquals("token-1", apiPrefs.pushToken)

        // The same token again is not sent.
        assertEquals(WorkInfo.State.SUCCEEDED, run())
        // The second run succeeds without a request because ApiPrefsImpl already holds token-1.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun withoutAStoredTokenFirebaseIsAskedAndItsFailureFailsTheWork() {
        // No Firebase app is set up here, so Firebase Messaging has no token to give.
        assertEquals(WorkInfo.State.FAILED, run())
        // The work fails before it reaches the server, and no token is saved.
        assertEquals(0, server.requestCount)
        assertNull(apiPrefs.pushToken)
    }
}
