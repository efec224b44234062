/*
 * Starts share and mail choosers for the app and edits the favourite list kept in shared
 * preferences. Sharing sends the app name and a Play Store link built from the package name. Mail
 * opens a mailto: chooser with the name as its subject. Both favourite helpers rewrite one stored
 * string, so their edits apply in the order they are called.
 */
package com.QuaveVex.SoundFX

import android.content.Context
import android.content.Intent
import android.net.Uri

object AndroidUtils {

    fun doShareTheApp(appName: String, context: Context) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, appName)
        intent.putExtra(Intent.EXTRA_TEXT, appName + " https://play.google.com/store/apps/details?id=" + context.packageName)
        context.startActivity(Intent.createChooser(intent, appName))
    }

    fun doSendEmail(appName: String, context: Context) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_SUBJECT, appName)
        context.startActivity(Intent.createChooser(intent, appName))
    }

    // The favourite list is one string of "mid#" entries, as MainActivity.onCreateOptionsMenu reads it.
    fun SetFavorite(context: Context, mid: String) {
        val sp = context.getSharedPreferences(Config.PreferencesName, Context.MODE_PRIVATE)
        val list = sp.getString(Config.favorite_list, "") as String
        sp.edit().putString(Config.favorite_list, list + mid + "#").apply()
    }

    fun UnSetFavorite(context: Context, mid: String) {
        val sp = context.getSharedPreferences(Config.PreferencesName, Context.MODE_PRIVATE)
        val list = sp.getString(Config.favorite_list, "") as String
        // The leading "#" lets the first entry match as well: list "3#0#" with mid "0" becomes
        // "#3#0#", then "#3#", then "3#".
        sp.edit().putString(Config.favorite_list, ("#" + list).replace("#" + mid + "#", "#").substring(1)).apply()
    }
}
