package com.QuaveVex.SoundFX.fragment

import android.content.res.AssetFileDescriptor
import android.media.SoundPool
import android.util.Log
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import java.io.IOException

class PlaySoundPadFragment : Fragment() {
    private var soundPool: SoundPool? = null
    //IDs of the sounds loaded for each pad
    var soundfx1 = 0
    var soundfx2 = 0
    var soundfx3 = 0
    var soundfx4 = 0
    var soundfx5 = 0
    var soundfx6 = 0
    var soundfx7 = 0
    var soundfx8 = 0
    var soundfx9 = 0
    var soundfx10 = 0
    var soundfx11 = 0
    var soundfx12 = 0
    var soundfx13 = 0
    var soundfx14 = 0
    var soundfx15 = 0
    var soundfx16 = 0

    /**
     * Replaces the sound behind one pad. The pad is found by matching soundPoolFx against the
     * stored IDs in order 1 to 16, so the first equal field wins. While several pads still hold
     * the initial 0, a 0 always lands on soundfx1. A value matching no field loads nothing, but
     * the button text still changes.
     */
    internal fun updateViewSoundCurrent(soundPoolFx: Int, isAsset: Boolean, path: String, btnFx: AppCompatButton) {
        Log.d("565656", "Button $btnFx is assets file : $isAsset path : $path")
        if (isAsset) {
            btnFx.text = path
            // Each load returns a new sound ID that overwrites the pad's field. The previous sound
            // is not unloaded here, so it stays in the pool.
            if (soundPoolFx == soundfx1) {
                // If the asset is missing, loadAssetFile returns null and load receives null.
                soundfx1 = soundPool!!.load(loadAssetFile(path), 1)
            } else if (soundPoolFx == soundfx2) {
                soundfx2 = soundPool!!.load(loadAssetFile(path), 1)
            } else if (soundPoolFx == soundfx3) {
                soundfx3 = soundPool!!.load(loadAssetFile(path), 1)
            } else if (soundPoolFx == soundfx4) {
                soundfx4 = soundPool!!.load(loadAssetFile(path), 1)
            } else if (soundPoolFx == soundfx5) {
                soundfx5 = soundPool!!.load(loadAssetFile(path), 1)
            } else if (soundPoolFx == soundfx6) {
                soundfx6 = soundPool!!.load(loadAssetFile(path), 1)
            } else if (soundPoolFx == soundfx7) {
                soundfx7 = soundPool!!.load(loadAssetFile(path), 1)
            } else if (soundPoolFx == soundfx8) {
                soundfx8 = soundPool!!.load(loadAssetFile(path), 1)
            } else if (soundPoolFx == soundfx9) {
                soundfx9 = soundPool!!.load(loadAssetFile(path), 1)
            } else if (soundPoolFx == soundfx10) {
                soundfx10 = soundPool!!.load(loadAssetFile(path), 1)
            } else if (soundPoolFx == soundfx11) {
                soundfx11 = soundPool!!.load(loadAssetFile(path), 1)
            } else if (soundPoolFx == soundfx12) {
                soundfx12 = soundPool!!.load(loadAssetFile(path), 1)
            } else if (soundPoolFx == soundfx13) {
                soundfx13 = soundPool!!.load(loadAssetFile(path), 1)
            } else if (soundPoolFx == soundfx14) {
                soundfx14 = soundPool!!.load(loadAssetFile(path), 1)
            } else if (soundPoolFx == soundfx15) {
                soundfx15 = soundPool!!.load(loadAssetFile(path), 1)
            } else if (soundPoolFx == soundfx16) {
                soundfx16 = soundPool!!.load(loadAssetFile(path), 1)
            }
        } else {
            // Keeps only the file name after the last "/". With no "/", lastIndexOf gives -1 and
            // the whole path is used, e.g. "a/b/kick.mp3" shows as "kick".
            val item: String = path.substring(path.lastIndexOf("/") + 1)
            // Removes every ".mp3" in the name, not only a trailing one.
            btnFx.setText(item.replace(".mp3", ""))
            if (soundPoolFx == soundfx1) {
                // This overload reads from a file path, while the asset branch passes a
                // descriptor.
                soundfx1 = soundPool!!.load(path, 1)
            } else if (soundPoolFx == soundfx2) {
                soundfx2 = soundPool!!.load(path, 1)
            } else if (soundPoolFx == soundfx3) {
                soundfx3 = soundPool!!.load(path, 1)
            } else if (soundPoolFx == soundfx4) {
                soundfx4 = soundPool!!.load(path, 1)
            } else if (soundPoolFx == soundfx5) {
                soundfx5 = soundPool!!.load(path, 1)
            } else if (soundPoolFx == soundfx6) {
                soundfx6 = soundPool!!.load(path, 1)
            } else if (soundPoolFx == soundfx7) {
                soundfx7 = soundPool!!.load(path, 1)
            } else if (soundPoolFx == soundfx8) {
                soundfx8 = soundPool!!.load(path, 1)
            } else if (soundPoolFx == soundfx9) {
                soundfx9 = soundPool!!.load(path, 1)
            } else if (soundPoolFx == soundfx10) {
                soundfx10 = soundPool!!.load(path, 1)
            } else if (soundPoolFx == soundfx11) {
                soundfx11 = soundPool!!.load(path, 1)
            } else if (soundPoolFx == soundfx12) {
                soundfx12 = soundPool!!.load(path, 1)
            } else if (soundPoolFx == soundfx13) {
                soundfx13 = soundPool!!.load(path, 1)
            } else if (soundPoolFx == soundfx14) {
                soundfx14 = soundPool!!.load(path, 1)
            } else if (soundPoolFx == soundfx15) {
                soundfx15 = soundPool!!.load(path, 1)
            } else if (soundPoolFx == soundfx16) {
                soundfx16 = soundPool!!.load(path, 1)
            }
        }
    }

    /**
     * The argument is a bare name. It resolves to "soundfx/<name>.mp3" inside the assets, so a
     * caller passing an extension would get ".mp3.mp3".
     */
    private fun loadAssetFile(string: String): AssetFileDescriptor? {
        var mute: AssetFileDescriptor?
        try {
            mute = resources.assets.openFd("soundfx/$string.mp3")
        } catch (e: IOException) {
            e.printStackTrace()
            mute = null
        }
        return mute
    }

}
