/*
 * Holds per-context tracer-lite state: a lazily found manifest, library info derived from it, and
 * helpers including a work executor built on the config's executor service. storeClientId writes
 * entries of limited length into the client-id store's map, under a lock.
 */
package ru.ok.tracer.lite

import android.content.Context
import android.util.Log
import app.database.DatabaseAccessor
import manifest.TracerManifestSource
import app.runnable.CrashReporter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import ru.ok.tracer.base.manifest.TracerManifest
import ru.ok.tracer.lite.upload.TracerUploader
import text.StringUtils

class TracerLite(
	context: Context,
	val config: DatabaseAccessor
) {
	
	val appContext: Context = context.applicationContext
	/**
	 * Not thread-safe lazy, and any exception from the lookup is logged and becomes null, so every
	 * reader must handle a missing manifest.
	 */
	val manifest: TracerManifestSource? by lazy(LazyThreadSafetyMode.NONE) {
		try {
			TracerManifest.requireManifest()
		} catch (e: Exception) {
			Log.e("Tracer", "Could not find manifest for library com.vk.id.tracking.tracer")
			null
		}
	}
	val libraryInfo: LibraryInfo by lazy(LazyThreadSafetyMode.NONE) {
		// Without a manifest this gives version "NA" and a null build UUID.
		LibraryInfo(manifest?.versionName() ?: "NA", manifest?.buildUuid())
	}
	
	val clientIdStore = androidx.work.a_2(28)
	val uploader = TracerUploader(context)
	val workExecutor = androidx.work.a_2(config.executorService as ExecutorService)
	val reporter = CrashReporter(context, false)
	
	fun storeClientId(clientId: String) {
		val store = clientIdStore
		val key = StringUtils.truncate(31, "ClientId")
		val value = StringUtils.truncate(31, clientId)
		@Suppress("UNCHECKED_CAST")
		val entries = store.b as ConcurrentHashMap<String, String>
		synchronized(entries) {
			// Removing first shows whether the key already existed, so overwriting ClientId never
			// triggers the eviction below.
			val previous = entries.remove(key)
			entries.put(key, value)
			// A new key that grows the store past 63 entries drops one entry.
			if (previous == null && entries.size > 63) {
				entries.entries.iterator().remove()
			}
		}
	}
}
