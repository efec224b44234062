/*
 * Resolves a document Uri to an audio file's path through MediaStore, and lists mp3 asset names in
 * the soundfx folder without their extension. The two methods share no state and each needs only a
 * Context.
 */
package com.QuaveVex.SoundFX.utils

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import java.io.IOException
import java.util.Locale

class getFileHelper {

    fun getPath(context: Context, uri: Uri?): String {
        val wholeID = DocumentsContract.getDocumentId(uri)
        // The part after the colon, or the whole ID when it has none (a plain numeric ID)
        val id = wholeID.substringAfter(":")
        val column = arrayOf(MediaStore.Audio.Media.DATA)
        // where id is equal to
        val sel = MediaStore.Audio.Media._ID + "=?"
        // Looks up the DATA column of the external audio row whose _ID matches; when no row
        // matches, the returned path stays empty.
        val cursor = context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            column, sel, arrayOf(id), null
        )
        var filePath = ""
        // Throws if the resolver returns no cursor.
        val columnIndex = cursor!!.getColumnIndex(column[0])
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex)
        }
        cursor.close()
        return filePath
    }

    fun getMp3FromAssets(context: Context): List<String> {
        val fileList = ArrayList<String>()
        val assetManager = context.resources.assets

        try {
            val assetFiles = assetManager.list("soundfx")!!
            assetFiles.forEach {
                // The match ignores case, so "a.MP3" becomes "a", and replace strips every ".mp3"
                // in the name.
                if (it.lowercase(Locale.getDefault()).endsWith("mp3"))
                    fileList.add(it.replace(".mp3","", ignoreCase = true))
            }
            Log.d("fragmentsoundfx","Sound found : ${fileList.size}")
        } catch (e: IOException) {
            Log.d("fragmentsoundfx","Error : Could not read files from assets folder")
        }

        return fileList
    }
}
