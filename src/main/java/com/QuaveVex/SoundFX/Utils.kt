package com.QuaveVex.SoundFX

object Utils {
    // Nothing in the app sets a mid, so every screen reads this one value.
    private val mid = 0

    /**
     * Always 0, which is why the favourite test expects "0#" in preferences.
     */
    fun getCurrentMid(): Int = mid
}
