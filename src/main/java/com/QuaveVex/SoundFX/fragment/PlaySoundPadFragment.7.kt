package com.QuaveVex.SoundFX.fragment

import android.content.SharedPreferences
import android.media.AudioManager
import android.media.SoundPool
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.QuaveVex.SoundFX.R

/**
 * State for a 16-pad sound board is kept as 16 parallel field sets (asset flag, background,
 * button, sound ID) joined only by the number in their names. Adding or renumbering a pad means
 * editing every set and every preference key in step.
 */
class PlaySoundPadFragment : Fragment() {
    private var soundPool: SoundPool? = null
    /**
     * Declared nullable but always given a non-null value, either here or from getBoolean with a
     * true default, so the later !! cannot fail on these.
     */
    private var curIsAssetFx1: Boolean? = true
    private var curIsAssetFx2: Boolean? = true
    private var curIsAssetFx3: Boolean? = true
    private var curIsAssetFx4: Boolean? = true
    private var curIsAssetFx5: Boolean? = true
    private var curIsAssetFx6: Boolean? = true
    private var curIsAssetFx7: Boolean? = true
    private var curIsAssetFx8: Boolean? = true
    private var curIsAssetFx9: Boolean? = true
    private var curIsAssetFx10: Boolean? = true
    private var curIsAssetFx11: Boolean? = true
    private var curIsAssetFx12: Boolean? = true
    private var curIsAssetFx13: Boolean? = true
    private var curIsAssetFx14: Boolean? = true
    private var curIsAssetFx15: Boolean? = true
    private var curIsAssetFx16: Boolean? = true
    private var colorBtn1: Int? = null
    private var colorBtn2: Int? = null
    private var colorBtn3: Int? = null
    private var colorBtn4: Int? = null
    private var colorBtn5: Int? = null
    private var colorBtn6: Int? = null
    private var colorBtn7: Int? = null
    private var colorBtn8: Int? = null
    private var colorBtn9: Int? = null
    private var colorBtn10: Int? = null
    private var colorBtn11: Int? = null
    private var colorBtn12: Int? = null
    private var colorBtn13: Int? = null
    private var colorBtn14: Int? = null
    private var colorBtn15: Int? = null
    private var colorBtn16: Int? = null
    private var btnFx1: AppCompatButton? = null
    private var btnFx2: AppCompatButton? = null
    private var btnFx3: AppCompatButton? = null
    private var btnFx4: AppCompatButton? = null
    private var btnFx5: AppCompatButton? = null
    private var btnFx6: AppCompatButton? = null
    private var btnFx7: AppCompatButton? = null
    private var btnFx8: AppCompatButton? = null
    private var btnFx9: AppCompatButton? = null
    private var btnFx10: AppCompatButton? = null
    private var btnFx11: AppCompatButton? = null
    private var btnFx12: AppCompatButton? = null
    private var btnFx13: AppCompatButton? = null
    private var btnFx14: AppCompatButton? = null
    private var btnFx15: AppCompatButton? = null
    private var btnFx16: AppCompatButton? = null
    /**
     * Only soundfx1 is private; the other fifteen sound IDs are public and can be changed from
     * outside the fragment.
     */
    private var soundfx1: Int = 0
    var soundfx2: Int = 0
    var soundfx3: Int = 0
    var soundfx4: Int = 0
    var soundfx5: Int = 0
    var soundfx6: Int = 0
    var soundfx7: Int = 0
    var soundfx8: Int = 0
    var soundfx9: Int = 0
    var soundfx10: Int = 0
    var soundfx11: Int = 0
    var soundfx12: Int = 0
    var soundfx13: Int = 0
    var soundfx14: Int = 0
    var soundfx15: Int = 0
    var soundfx16: Int = 0

    private var sp: SharedPreferences? = null

    /**
     * Rebuilds the pool and restores all 16 pads from sp, which must be assigned first or the
     * first sp!! throws. Every call creates a new SoundPool and overwrites the field.
     */
    private fun setupAudio() {
        // init for sound effect
        soundPool = SoundPool(2, AudioManager.STREAM_MUSIC, 0)

        //for local sound need key to check isAsset/ isLocal?
        curIsAssetFx1 = sp!!.getBoolean("curIsAssetFx1", true)
        // Key "curIsAssetFxN" feeds field curIsAssetFxN; a missing key means true, so a fresh
        // install treats every pad as a built-in asset.
        curIsAssetFx2 = sp!!.getBoolean("curIsAssetFx2", true)
        curIsAssetFx3 = sp!!.getBoolean("curIsAssetFx3", true)
        curIsAssetFx4 = sp!!.getBoolean("curIsAssetFx4", true)
        curIsAssetFx5 = sp!!.getBoolean("curIsAssetFx5", true)
        curIsAssetFx6 = sp!!.getBoolean("curIsAssetFx6", true)
        curIsAssetFx7 = sp!!.getBoolean("curIsAssetFx7", true)
        curIsAssetFx8 = sp!!.getBoolean("curIsAssetFx8", true)
        curIsAssetFx9 = sp!!.getBoolean("curIsAssetFx9", true)
        curIsAssetFx10 = sp!!.getBoolean("curIsAssetFx10", true)
        curIsAssetFx11 = sp!!.getBoolean("curIsAssetFx11", true)
        curIsAssetFx12 = sp!!.getBoolean("curIsAssetFx12", true)
        curIsAssetFx13 = sp!!.getBoolean("curIsAssetFx13", true)
        curIsAssetFx14 = sp!!.getBoolean("curIsAssetFx14", true)
        curIsAssetFx15 = sp!!.getBoolean("curIsAssetFx15", true)
        curIsAssetFx16 = sp!!.getBoolean("curIsAssetFx16", true)


        //restore saved button backgrounds
        colorBtn1 = sp!!.getInt("colorBtn1", R.drawable.bg_fx_10)
        colorBtn2 = sp!!.getInt("colorBtn2", R.drawable.bg_fx_2)
        colorBtn3 = sp!!.getInt("colorBtn3", R.drawable.bg_fx_3)
        colorBtn4 = sp!!.getInt("colorBtn4", R.drawable.bg_fx_10)
        colorBtn5 = sp!!.getInt("colorBtn5", R.drawable.bg_fx_4)
        colorBtn6 = sp!!.getInt("colorBtn6", R.drawable.bg_fx_5)
        colorBtn7 = sp!!.getInt("colorBtn7", R.drawable.bg_fx_6)
        colorBtn8 = sp!!.getInt("colorBtn8", R.drawable.bg_fx_7)
        colorBtn9 = sp!!.getInt("colorBtn9", R.drawable.bg_fx_7)
        colorBtn10 = sp!!.getInt("colorBtn10", R.drawable.bg_fx_8)
        colorBtn11 = sp!!.getInt("colorBtn11", R.drawable.bg_fx_9)
        colorBtn12 = sp!!.getInt("colorBtn12", R.drawable.bg_fx_4)
        colorBtn13 = sp!!.getInt("colorBtn13", R.drawable.bg_fx_10)
        colorBtn14 = sp!!.getInt("colorBtn14", R.drawable.bg_fx_3)
        colorBtn15 = sp!!.getInt("colorBtn15", R.drawable.bg_fx_2)
        colorBtn16 = sp!!.getInt("colorBtn16", R.drawable.bg_fx_10)

        //set background to button from first time
        btnFx1!!.background = requireContext().resources.getDrawable(colorBtn1!!)
        btnFx2!!.background = requireContext().resources.getDrawable(colorBtn2!!)
        btnFx3!!.background = requireContext().resources.getDrawable(colorBtn3!!)
        btnFx4!!.background = requireContext().resources.getDrawable(colorBtn4!!)
        btnFx5!!.background = requireContext().resources.getDrawable(colorBtn5!!)
        btnFx6!!.background = requireContext().resources.getDrawable(colorBtn6!!)
        btnFx7!!.background = requireContext().resources.getDrawable(colorBtn7!!)
        btnFx8!!.background = requireContext().resources.getDrawable(colorBtn8!!)
        btnFx9!!.background = requireContext().resources.getDrawable(colorBtn9!!)
        btnFx10!!.background = requireContext().resources.getDrawable(colorBtn10!!)
        btnFx11!!.background = requireContext().resources.getDrawable(colorBtn11!!)
        btnFx12!!.background = requireContext().resources.getDrawable(colorBtn12!!)
        btnFx13!!.background = requireContext().resources.getDrawable(colorBtn13!!)
        btnFx14!!.background = requireContext().resources.getDrawable(colorBtn14!!)
        btnFx15!!.background = requireContext().resources.getDrawable(colorBtn15!!)
        btnFx16!!.background = requireContext().resources.getDrawable(colorBtn16!!)

        // soundfx1..soundfx16 are Ints passed by value, so updateViewSoundCurrent cannot write a
        // loaded sound ID back into these fields; any value it produces must be stored elsewhere.
        // Each call pairs slot N's asset flag, saved path key "curPathFxN" and button N, so all
        // four must keep the same index.
        updateViewSoundCurrent(soundfx1, curIsAssetFx1!!, sp!!.getString("curPathFx1", "airhorn")!!, btnFx1!!)
        updateViewSoundCurrent(soundfx2, curIsAssetFx2!!, sp!!.getString("curPathFx2", "soodjad")!!, btnFx2!!)
        updateViewSoundCurrent(soundfx3, curIsAssetFx3!!, sp!!.getString("curPathFx3", "laser")!!, btnFx3!!)
        updateViewSoundCurrent(soundfx4, curIsAssetFx4!!, sp!!.getString("curPathFx4", "beep")!!, btnFx4!!)
        updateViewSoundCurrent(soundfx5, curIsAssetFx5!!, sp!!.getString("curPathFx5", "sirenhall")!!, btnFx5!!)
        updateViewSoundCurrent(soundfx6, curIsAssetFx6!!, sp!!.getString("curPathFx6", "jingle")!!, btnFx6!!)
        updateViewSoundCurrent(soundfx7, curIsAssetFx7!!, sp!!.getString("curPathFx7", "waao")!!, btnFx7!!)
        updateViewSoundCurrent(soundfx8, curIsAssetFx8!!, sp!!.getString("curPathFx8", "jokethank")!!, btnFx8!!)
        updateViewSoundCurrent(soundfx9, curIsAssetFx9!!, sp!!.getString("curPathFx9", "tui")!!, btnFx9!!)
        updateViewSoundCurrent(soundfx10, curIsAssetFx10!!, sp!!.getString("curPathFx10", "2hit3")!!, btnFx10!!)
        updateViewSoundCurrent(soundfx11, curIsAssetFx11!!, sp!!.getString("curPathFx11", "ah")!!, btnFx11!!)
        updateViewSoundCurrent(soundfx12, curIsAssetFx12!!, sp!!.getString("curPathFx12", "badjoke")!!, btnFx12!!)
        updateViewSoundCurrent(soundfx13, curIsAssetFx13!!, sp!!.getString("curPathFx13", "comic")!!, btnFx13!!)
        updateViewSoundCurrent(soundfx14, curIsAssetFx14!!, sp!!.getString("curPathFx14", "cow")!!, btnFx14!!)
        updateViewSoundCurrent(soundfx15, curIsAssetFx15!!, sp!!.getString("curPathFx15", "drivemocye")!!, btnFx15!!)
        updateViewSoundCurrent(soundfx16, curIsAssetFx16!!, sp!!.getString("curPathFx16", "frog")!!, btnFx16!!)
    }

}
