/*
 * Runs the startup init request once and decides whether a failure is fatal from the stored .AST
 * cookie. loadData collects initFlow, which prepares remote preferences, re-saves the stored
 * cookies, fetches init, saves the response and sets the session cookie, then emits a timestamp.
 * Failures are retried only while .AST is empty and the cause is not an IOException. Once retrying
 * stops, the error is rethrown if .AST is still empty; otherwise a timestamp is emitted and
 * loading finishes on the existing session.
 */
package com.cysaria.splash.domain

import api.PublicApi
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.domain.prefs.impl.RemotePrefs
import com.cysaria.web.domain.SetSessionCookie
import com.syvora.androidkit.source.RefreshingDataSource
import app.cookies.AppCookieManager
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import logging.AppLogger

class InitSource(
    private val publicApi: PublicApi,
    private val cookieManager: AppCookieManager,
    private val setSession: SetSessionCookie,
    private val updateLogic: UpdateLogic,
    private val remotePrefs: RemotePrefs
) : RefreshingDataSource<Unit>() {

    override suspend fun loadData() {
        initFlow
            .retry { cause ->
                val emptyAST = cookieManager.store.cookies[".AST"]?.value?.isEmpty() ?: true
                val retry = cause !is IOException && emptyAST
                // The pause runs on every failure, including ones that end retrying.
                delay(2000)
                retry
            }
            .catch { e ->
                AppLogger.error(e)
                // Without a stored .AST cookie there is no session to fall back to
                if (cookieManager.store.cookies[".AST"]?.value?.isEmpty() ?: true) {
                    throw e
                } else {
                    // Continue with the existing session cookie
                    emit(System.currentTimeMillis())
                }
            }
            .collect()
    }

    private val initFlow = flow<Long> {
        // prepare any remote preferences before run
        remotePrefs.prepareRemotePreferences()
        // set /init request cookies
        cookieManager.saveCookies(cookieManager.store.cookies.values.toList())
        // perform init request
        publicApi.fetchInit().let {
            // A null response throws IllegalArgumentException, which is not an IOException, so it
            // is retried while .AST is empty.
            val initResponse2 = requireNotNull(it.response)
            AppLogger.i("Init complete [${it.requestId}]. Session exists [${initResponse2.sessionId.isNotEmpty()}].")
            updateLogic.saveInit(initResponse2)
            // The session is set only after the init response is saved.
            setSession.execute(initResponse2.sessionId)
            emit(System.currentTimeMillis())
        }
    }
}
