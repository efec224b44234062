package com.QuaveVex.SoundFX

import android.os.Looper
import apiserver.ApiServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths
import java.time.Duration

/** Starts the API stand-in from stubs/ once, on the port the build gave the app (api.port). */
object ApiStandIn {
    /**
     * Lazy, so the first start() launches the server for the whole test run and later calls do
     * nothing.
     */
    private val server by lazy {
        // Falls back to 8089 when api.port is unset; the app's MAINCONFIG must point at the same
        // port.
        ApiServer.start(System.getProperty("api.port", "8089").toInt(),
            Paths.get("stubs/api-data.json"), Paths.get("src/main/assets/soundfx"))
    }

    fun start() {
        server
    }
}

/** Runs the main looper, its clock stepping on, until [done] holds: the stand-in's replies come on OkHttp's thread. */
fun waitFor(done: () -> Boolean) {
    // Gives up after 10 s of wall time; the assert below then fails.
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // The sleep gives OkHttp's thread real time to deliver while the looper's clock moves on.
        Thread.sleep(20)
    }
    assertTrue(done())
}
