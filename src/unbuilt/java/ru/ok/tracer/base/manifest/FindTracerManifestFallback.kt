package ru.ok.tracer.base.manifest

internal object FindTracerManifestFallback : (Any) -> Nothing {

    // Every non-null argument fails the cast to the expected manifest type.
    override fun invoke(value: Any): Nothing {
        // Always throws, so callers can never get a value back from this fallback.
        throw ClassCastException()
    }
}
