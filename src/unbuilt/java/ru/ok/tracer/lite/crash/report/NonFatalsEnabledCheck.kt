package ru.ok.tracer.lite.crash.report

import kotlin.random.Random

internal class NonFatalsEnabledCheck(
    private val owner: TracerCrashReportLite
) : () -> Boolean {

    override fun invoke(): Boolean {
        // Non-fatals stay enabled whenever the config allows them.
        var enabled = true
        if (!owner.config.nonFatalsEnabled) {
            // The class name is assembled at runtime so it cannot be resolved statically;
            // if it does not resolve to itself, non-fatals depend on the full Tracer being present.
            var renamed = true
            try {
                val name = "ru.ok.tracer.lite.crash.report" +
                    (Random.nextInt() * Integer.parseInt("0") + 46).toChar() +
                    "SeemsUnused"
                // If the lookup throws, renamed stays true and the Tracer check below decides.
                renamed = Class.forName(name).name != name
            } catch (e: Throwable) {
            }
            if (renamed) {
                var tracerPresent = false
                try {
                    // Only the class's presence matters; it is never instantiated.
                    Class.forName("ru.ok.tracer.Tracer")
                    tracerPresent = true
                } catch (e: Throwable) {
                }
                if (!tracerPresent) {
                    enabled = false
                }
            }
        }
        return enabled
    }
}
