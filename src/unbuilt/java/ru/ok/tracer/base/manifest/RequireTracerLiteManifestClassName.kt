/*
 * Maps a manifest source to the runtime class name of its concrete class.
 */
package ru.ok.tracer.base.manifest

import manifest.TracerManifestSource

internal object RequireTracerLiteManifestClassName : (TracerManifestSource) -> String {
    override fun invoke(manifest: TracerManifestSource): String {
        return manifest::class.java.name
    }
}
