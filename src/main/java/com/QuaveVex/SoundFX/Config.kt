package com.QuaveVex.SoundFX

object Config {
    // Back-stack name that MainActivity pops down to, inclusive, before home goes back in. The
    // screens over home are stacked under their own names; null pops every entry.
    val FRIGMENT_MAIN: String? = null
    /**
     * The favourite test opens the same file and key to check what is stored.
     */
    const val PreferencesName = "sound_fx"
    const val favorite_list = "favorite_list"
}
