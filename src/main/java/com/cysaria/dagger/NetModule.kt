/*
 * Builds the networking stack for the graph. Base URL strings and one of three OkHttp clients
 * feed, together with call adapter and converter factories, into four Retrofit instances. Each
 * service interface is then created from the Retrofit named by its qualifier. The @Named constants
 * in the companion keep providers and consumers matched: a name with no provider leaves the
 * binding unresolved. Setting the server-URL system property before these providers run redirects
 * all three base URLs.
 */
package com.cysaria.dagger

import api.ApiCallAdapterFactory
import api.ApiConverterFactory

import assets.AssetsApi

import app.cookies.AppCookieManager

import com.cysaria.domain.api.CookieInterceptor
import com.cysaria.domain.api.Drive2ApiImpl
import com.cysaria.domain.api.DriveHttpLogInterceptor
import com.cysaria.domain.api.retrofit.AuthorizationService
import com.cysaria.domain.api.retrofit.Drive2Api
import com.cysaria.domain.api.retrofit.ImageService
import com.cysaria.domain.api.retrofit.UserService
import com.cysaria.v3.auth.domain.ClearAuthUseCase
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import app.database.ApiHistoryLogger

import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import network.CheckConnectionInterceptor
import app.network.NetworkConfig

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

import rx.schedulers.Schedulers

import api.PublicApi
import api.UserApi

@Module
class NetModule {

    /**
     * The app's own API and site URLs, unless the system property SERVER_URL_PROPERTY names one
     * server (e.g. "http://localhost:8080/") for all three.
     */
    @Provides
    @Named(BASE_URL_STRING)
    fun provideBaseUrlString(): String = serverUrl()?.plus("v2.13/") ?: "https://api.carcommunity.example/v2.13/"

    @Provides
    @Named(PUBLIC_URL_STRING)
    fun providePublicUrlString(): String = serverUrl() ?: "https://api.carcommunity.example/"

    @Provides
    @Named(WEB_URL_STRING)
    fun provideWebUrlString(): String = serverUrl() ?: "https://www.carcommunity.example/"

    private fun serverUrl(): String? = System.getProperty(SERVER_URL_PROPERTY)?.trimEnd('/')?.plus('/')

    /**
     * Combines the versioned base URL, the cookie-carrying app client and the
     * ApiCallAdapterFactory. PublicApi and UserApi are created from this instance.
     */
    @Provides
    @Named(API_RETROFIT)
    fun provideApiRetrofit(
        @Named(BASE_URL_STRING) baseUrl: String,
        @Named(APP_CLIENT) httpClient: OkHttpClient,
        callAdapterFactory: ApiCallAdapterFactory,
        converterFactory: ApiConverterFactory
    ): Retrofit {
        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        builder.client(httpClient)
        builder.addCallAdapterFactory(callAdapterFactory)
        builder.addConverterFactory(converterFactory)
        return builder.build()
    }


    /**
     * Uses the same URL and client as API_RETROFIT but an RxJava adapter whose observables
     * subscribe on the io scheduler by default. The Rx services are created from this instance.
     */
    @Provides
    @Named(APP_RETROFIT)
    fun provideDrive2Retrofit(
        @Named(BASE_URL_STRING) baseUrl: String,
        @Named(APP_CLIENT) httpClient: OkHttpClient,
        converterFactory: ApiConverterFactory
    ): Retrofit {
        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        // Schedulers.io() has a platform type, so the elvis turns an unexpected null into a
        // NullPointerException with this message while the Retrofit is being built.
        val scheduler = Schedulers.io() ?: throw NullPointerException("scheduler == null")
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(scheduler))
        builder.client(httpClient)
        builder.addConverterFactory(converterFactory)
        return builder.build()
    }

    /**
     * Matches APP_RETROFIT except for its client: the image client's three-minute timeouts replace
     * OkHttp's default ten-second connect, read and write limits.
     */
    @Provides
    @Named(APP_IMAGE_RETROFIT)
    fun provideImageRetrofit(
        @Named(BASE_URL_STRING) baseUrl: String,
        @Named(APP_IMAGE_CLIENT) httpClient: OkHttpClient,
        converterFactory: ApiConverterFactory
    ): Retrofit {
        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        val scheduler = Schedulers.io() ?: throw NullPointerException("scheduler == null")
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(scheduler))
        builder.client(httpClient)
        builder.addConverterFactory(converterFactory)
        return builder.build()
    }


    /**
     * Points at the web site URL through the public client, which sends no cookie interceptor but
     * sets User-Agent and Accept. AssetsApi is created from this instance.
     */
    @Provides
    @Named(WEB_RETROFIT)
    fun provideWebRetrofit(
        @Named(WEB_URL_STRING) baseUrl: String,
        @Named(PUBLIC_CLIENT) httpClient: OkHttpClient,
        callAdapterFactory: ApiCallAdapterFactory,
        converterFactory: ApiConverterFactory
    ): Retrofit {
        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        builder.addCallAdapterFactory(callAdapterFactory)
        builder.addConverterFactory(converterFactory)
        builder.client(httpClient)
        return builder.build()
    }


    /**
     * The connection check is an application interceptor, so it runs once per call before any
     * network work. The header and logging interceptors run for every network request, redirects
     * included, and in that order, so the logger sees the added headers.
     */
    @Provides
    @Named(PUBLIC_CLIENT)
    fun providePublicClient(
        networkConfig: NetworkConfig,
        checkConnectionInterceptor: CheckConnectionInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(checkConnectionInterceptor)
        .addNetworkInterceptor { chain ->
            val requestBuilder = chain.request().newBuilder()
                .header("User-Agent", networkConfig.userAgent)
                .header("Accept", "application/json")
            chain.proceed(requestBuilder.build())
        }
        .addNetworkInterceptor(loggingInterceptor)
        .build()

    /**
     * The interceptor order lets the logger see each request as the cookie interceptor passes it
     * on.
     */
    @Provides
    @Named(APP_CLIENT)
    fun provideAppClient(
        checkConnectionInterceptor: CheckConnectionInterceptor,
        cookieInterceptor: CookieInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(checkConnectionInterceptor)
        .addNetworkInterceptor(cookieInterceptor)
        .addNetworkInterceptor(loggingInterceptor)
        .build()

    /**
     * The call timeout bounds the whole call, retries and redirects included, at three minutes.
     * The interceptor chain is the same as the app client's.
     */
    @Provides
    @Named(APP_IMAGE_CLIENT)
    fun provideImageClient(
        checkConnectionInterceptor: CheckConnectionInterceptor,
        cookieInterceptor: CookieInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(3, TimeUnit.MINUTES)
        .readTimeout(3, TimeUnit.MINUTES)
        .writeTimeout(3, TimeUnit.MINUTES)
        .callTimeout(3, TimeUnit.MINUTES)
        .addInterceptor(checkConnectionInterceptor)
        .addNetworkInterceptor(cookieInterceptor)
        .addNetworkInterceptor(loggingInterceptor)
        .build()


    /**
     * Unscoped, so each Retrofit that asks for a factory gets a new one.
     */
    @Provides
    fun provideApiCallAdapterFactory(): ApiCallAdapterFactory = ApiCallAdapterFactory()

    /**
     * Every converter shares the singleton Gson.
     */
    @Provides
    fun provideApiConverterFactory(gson: Gson): ApiConverterFactory = ApiConverterFactory(gson)

    /**
     * As a singleton, one interceptor with one cookie manager and one ClearAuthUseCase serves both
     * the app client and the image client.
     */
    @Provides
    @Singleton
    fun provideCookieInterceptor(
        networkConfig: NetworkConfig,
        appCookieManager: AppCookieManager,
        clearAuth: ClearAuthUseCase
    ): CookieInterceptor = CookieInterceptor(networkConfig, appCookieManager, clearAuth)

    @Provides
    @Singleton
    @JvmName("provideCheckConnectionInterceptor\$app_prodCommunityGoogleRelease")
    internal fun provideCheckConnectionInterceptor(): CheckConnectionInterceptor = CheckConnectionInterceptor()

    /**
     * Level NONE logs nothing, so requests pass through unlogged. Because all three clients share
     * this singleton, changing the level here affects every one of them.
     */
    @Provides
    @Singleton
    @JvmName("provideHttpLoggingInterceptor\$app_prodCommunityGoogleRelease")
    internal fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT).apply {
            level = HttpLoggingInterceptor.Level.NONE
        }
    }

    /**
     * Exposes ApiHistoryLogger as the HistoryLogger that DriveHttpLogInterceptor takes, as one
     * shared instance per component.
     */
    @Provides
    @Singleton
    fun provideHistoryLogger(logDao: ApiHistoryLogger): DriveHttpLogInterceptor.HistoryLogger = logDao

    // API
    @Provides
    @Singleton
    fun provideGson(): Gson =
        GsonBuilder().create()

    /**
     * The Rx services (authorization, user, image) come from the Retrofits with the scheduler
     * adapter; the suspending APIs from those with the API call adapter, as the app's graph wires
     * them.
     */
    @Provides
    @Singleton
    fun provideAuthorizationApiService(@Named(APP_RETROFIT) retrofit: Retrofit): AuthorizationService =
        retrofit.create(AuthorizationService::class.java)

    /**
     * Built on API_RETROFIT, so calls go through the ApiCallAdapterFactory rather than the Rx
     * scheduler adapter.
     */
    @Provides
    @Singleton
    fun providePublicApi(@Named(API_RETROFIT) retrofit: Retrofit): PublicApi =
        retrofit.create(PublicApi::class.java)


    /**
     * Built on the Rx Retrofit with the app client, so requests carry the cookie interceptor.
     */
    @Provides
    @Singleton
    fun provideUserApiService(@Named(APP_RETROFIT) retrofit: Retrofit): UserService =
        retrofit.create(UserService::class.java)

    @Provides
    @Singleton
    fun provideUserApi(@Named(API_RETROFIT) retrofit: Retrofit): UserApi =
        retrofit.create(UserApi::class.java)

    /**
     * Built on the image Retrofit, so these calls get the three-minute timeouts.
     */
    @Provides
    @Singleton
    fun provideImageApiService(@Named(APP_IMAGE_RETROFIT) retrofit: Retrofit): ImageService =
        retrofit.create(ImageService::class.java)

    /**
     * Unscoped, so each injection creates a new service proxy from the web Retrofit.
     */
    @Provides
    fun provideAssetsApi(@Named(WEB_RETROFIT) retrofit: Retrofit): AssetsApi =
        retrofit.create(AssetsApi::class.java)

    /**
     * Dagger builds Drive2ApiImpl, and callers receive it typed as the Drive2Api interface.
     */
    @Provides
    fun provideDrive2Api(impl: Drive2ApiImpl): Drive2Api = impl

    /**
     * These names serve as Dagger qualifiers, so a provider and every injection site must use the
     * same constant.
     */
    companion object {

        /**
         * Names the one server that every base URL points at, e.g. a local one.
         */
        const val SERVER_URL_PROPERTY = "cysaria.server.url"

        // SERVICE
        const val BASE_URL_STRING = "BASE_URL_STRING"
        const val PUBLIC_URL_STRING = "PUBLIC_URL_STRING"
        const val WEB_URL_STRING = "WEB_URL_STRING"
        /**
         * Private, because only this module provides and consumes the API Retrofit. The other
         * names are public so code outside this class can use the same qualifiers.
         */
        private const val API_RETROFIT = "API_RETROFIT"
        const val APP_RETROFIT = "APP_RETROFIT"
        const val APP_IMAGE_RETROFIT = "APP_IMAGE_RETROFIT"
        const val WEB_RETROFIT = "WEB_RETROFIT"
        const val APP_CLIENT = "APP_CLIENT"
        const val APP_IMAGE_CLIENT = "APP_IMAGE_CLIENT"
        const val PUBLIC_CLIENT = "PUBLIC_CLIENT"
    }
}
