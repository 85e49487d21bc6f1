/*
 * Holds the current preloaders map and saves each new map to app prefs; set runs on the default
 * dispatcher under a mutex, so concurrent calls write the saved and in-memory copies one at a
 * time.
 */
package com.cysaria.preloader.domain

import com.cysaria.domain.model.PreloadersMap
import com.cysaria.domain.prefs.AppPrefs
import com.cysaria.v3.auth.domain.IsAuthorized
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PagePreloaders(
  private val appPrefs: AppPrefs,
  isAuthorized: IsAuthorized,
) {

  private val mutex = Mutex()

  /**
   * Starts empty until set is first called.
   */
  var preloadersMap: PreloadersMap = PreloadersMap()
    private set

  suspend fun set(map: PreloadersMap) {
    withContext(Dispatchers.Default) {
      mutex.withLock {
        appPrefs.preloaders = map
        preloadersMap = map
      }
    }
  }
}
