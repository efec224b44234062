package com.QuaveVex.SoundFX

import apiserver.ApiServer
import java.nio.file.Paths

/** Starts the API stand-in from stubs/ once, on the port the build gave the app (api.port). */
object ApiStandIn {
    private val server by lazy {
        ApiServer.start(System.getProperty("api.port", "8089").toInt(),
            Paths.get("stubs/api-data.json"), Paths.get("src/main/assets/soundfx"))
    }

    fun start() {
        server
    }
}
