// Stand-in for the NPAW SDK's thread helper (not served): runs a task on a looper's thread and waits for its result.
package com.npaw.core.util.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

object TaskUtil {
    fun <T> runSyncIn(looper: Looper?, callable: Callable<T>): T? {
        if (looper == null || looper.thread === Thread.currentThread()) return callable.call()
        val task = FutureTask(callable)
        Handler(looper).post(task)
        return task.get()
    }
}
