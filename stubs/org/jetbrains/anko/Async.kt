// Stand-in for Anko's doAsync (a library): runs the task on a background executor.
package org.jetbrains.anko

import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

/**
 * An unbounded cached pool of daemon threads, unlike Anko's pool sized by the processor count.
 */
private val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool { r ->
    Thread(r, "anko-async").apply { isDaemon = true }
}

/** Runs [task] in the background; a failure goes to [exceptionHandler], or is printed without one. */
fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = null,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            if (exceptionHandler != null) exceptionHandler(t) else t.printStackTrace()
        }
    }
}
