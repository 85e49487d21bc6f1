package androidx.work.impl.model

/**
 * Ties a work spec and its generation to a system id.
 */
data class SystemIdInfo(
    @JvmField
    val workSpecId: String,
    @JvmField
    val generation: Int,
    @JvmField
    val systemId: Int
)
