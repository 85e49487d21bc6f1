/*
 * Background work that loads page preloaders into PagePreloaders in two stages. It first uses the
 * copy saved in app prefs or, if none is saved, the bundled preloaders/all.json asset parsed with
 * Gson. It then fetches from the network, which replaces that map only when the fetch returns
 * entries. Any failure in the first stage ends the work as failed, while a failed fetch is logged
 * and ignored.
 */
package com.cysaria.preloader.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.cysaria.domain.model.PreloadersMap
import com.cysaria.domain.prefs.AppPrefs
import com.cysaria.preloader.domain.PagePreloaders
import com.cysaria.preloader.model.Preloader
import com.cysaria.preloader.model.PreloadersResponse
import com.google.gson.Gson
import logging.AppLogger
import assets.AssetsApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPreloadersWorker(
  appContext: Context,
  params: WorkerParameters,
  private val gson: Gson,
  private val appPrefs: AppPrefs,
  private val assetsApi: AssetsApi,
  private val preloaders: PagePreloaders,
) : CoroutineWorker(appContext, params) {

  override suspend fun doWork(): Result {
    // Local data is applied before the fetch so a map is in place even when the network call
    // fails.
    try {
      // Apply cached preloaders first, then refresh them from the network
      appPrefs.preloaders
        ?.let {
          preloaders.set(it)
          setFromNetwork()
        }
        ?: run {
          // No cache yet: use the bundled asset before asking the network
          val fromAssets = withContext(Dispatchers.IO) {
            applicationContext.resources.assets
              .open("preloaders/all.json")
              .bufferedReader()
              .use { reader -> reader.readText() }
              .let { text ->
                gson.fromJson(
                  text,
                  PreloadersResponse::class.java,
                ).preloaders
              }
          }
          preloaders.set(fromAssets.toPreloadersMap())
          setFromNetwork()
        }
      return Result.success()
    } catch (throwable: Throwable) {
      AppLogger.logError(throwable)
      return Result.failure()
    }
  }

  /** The site's preloaders replace the ones set before, unless the site gave none. */
  private suspend fun setFromNetwork() {
    val fromNetwork = getFromNetwork()
    if (fromNetwork.isNotEmpty()) {
      preloaders.set(fromNetwork.toPreloadersMap())
    }
  }

  private suspend fun getFromNetwork(): List<Preloader> {
    return try {
      assetsApi.fetchPreloaders()
        .preloaders
    } catch (e: Throwable) {
      // Returning empty leaves the earlier map in place and lets the work still succeed.
      AppLogger.logFailure()
      emptyList()
    }
  }

  private companion object {

    /**
     * Flattens each regex into its own entry: a preloader with regexps [a, b], preloader p and no
     * authenticated one gives [a to (p to null), b to (p to null)], and a null list gives an empty
     * map.
     */
    fun List<Preloader>?.toPreloadersMap() = this
      ?.flatMap { preloader ->
        preloader.regexps.map { it to (preloader.preloader to preloader.authenticatedPreloader) }
      }
      .run { PreloadersMap(this ?: emptyList()) }
  }
}
