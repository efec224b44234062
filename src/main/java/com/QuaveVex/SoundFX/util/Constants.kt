/*
 * Holds shared mutable settings and an initially empty catalog list in one object.
 */
package com.QuaveVex.SoundFX.util

import android.util.Base64
import com.QuaveVex.SoundFX.models.Catalog
import kotlin.text.Charsets

object Constants {
    private external fun mainconfig(): String

    /**
     * Runs before MAINCONFIG's initializer because it comes first, so mainconfig() is already
     * loaded.
     */
    init {
        System.loadLibrary("keys")
    }

    var MAINCONFIG: String = String(Base64.decode(mainconfig(), Base64.DEFAULT), Charsets.UTF_8)
    var catalogList: ArrayList<Catalog> = ArrayList()
    var adsCount: Int = 3
    var adsShow: Int = 4
}
