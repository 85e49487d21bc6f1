package viewmodel

/**
 * Concrete implementation of [CreationExtras] that starts with a copy of the given extras
 */
class MutableCreationExtras(initialExtras: CreationExtras = Empty) : CreationExtras() {
    init {
        // Entries are copied in, so later puts here leave initialExtras unchanged.
        extras.putAll(initialExtras.extras)
    }
}
