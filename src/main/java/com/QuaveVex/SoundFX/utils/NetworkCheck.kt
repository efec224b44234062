/*
 * Returns true only when there is an active network and it is connected; no active network counts
 * as offline.
 */
package com.QuaveVex.SoundFX.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkCheck {
    fun isConnect(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        return info != null && info.isConnected
    }
}
