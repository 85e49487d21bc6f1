package rxinterop

import hu.akarnokd.rxjava3.interop.RxJavaInterop

/**
 * This RxJava 1 Single as an RxJava 3 Single, for the RxWorker API.
 */
fun <T : Any> rx.Single<T>.toRx3Single(): io.reactivex.rxjava3.core.Single<T> = RxJavaInterop.toV3Single(this)
