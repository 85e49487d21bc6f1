package workers

import javax.inject.Provider

/**
 * One worker's entry in the app's WorkerFactory: kind picks the worker class, and the providers
 * give its dependencies in the order of its constructor.
 */
class WorkerFactoryAdapter(@JvmField val kind: Int, vararg providers: Provider<*>) {

    @JvmField
    val providers: Array<out Provider<*>> = providers
}
