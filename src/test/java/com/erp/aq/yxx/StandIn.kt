package com.erp.aq.yxx

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The stand-in API server of the tests; the app's requests go to it through `api.host`. */
object StandIn {
    val server: StandInServer by lazy { StandInServer().also { System.setProperty("api.host", it.start()) } }
}

/** Runs the main looper until [done] holds (the network answers on other threads). */
fun awaitMain(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}
