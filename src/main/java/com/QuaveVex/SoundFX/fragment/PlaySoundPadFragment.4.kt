package com.QuaveVex.SoundFX.fragment

import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.QuaveVex.SoundFX.R

/**
 * Soundboard screen with sixteen sound pads; each pad has a sound id, a color, an audio path and
 * an asset-or-storage flag, all kept in parallel numbered fields.
 */
class PlaySoundPadFragment : Fragment() {

    // sound pad sound ids
    private var soundfx1 = 0
    /**
     * Sound ids start at 0 and keep that value until a sound is assigned to the pad.
     */
    internal var soundfx2 = 0
    internal var soundfx3 = 0
    internal var soundfx4 = 0
    internal var soundfx5 = 0
    internal var soundfx6 = 0
    internal var soundfx7 = 0
    internal var soundfx8 = 0
    internal var soundfx9 = 0
    internal var soundfx10 = 0
    internal var soundfx11 = 0
    internal var soundfx12 = 0
    internal var soundfx13 = 0
    internal var soundfx14 = 0
    internal var soundfx15 = 0
    internal var soundfx16 = 0

    // sound pad color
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

    // sound pad path
    private var curPathFx1: String? = null
    private var curPathFx2: String? = null
    private var curPathFx3: String? = null
    private var curPathFx4: String? = null
    private var curPathFx5: String? = null
    private var curPathFx6: String? = null
    private var curPathFx7: String? = null
    private var curPathFx8: String? = null
    private var curPathFx9: String? = null
    private var curPathFx10: String? = null
    private var curPathFx11: String? = null
    private var curPathFx12: String? = null
    private var curPathFx13: String? = null
    private var curPathFx14: String? = null
    private var curPathFx15: String? = null
    private var curPathFx16: String? = null

    // indicate if the sound pad audio is from the asset or from storage
    private var curIsAssetFx1: Boolean? = null
    private var curIsAssetFx2: Boolean? = null
    private var curIsAssetFx3: Boolean? = null
    private var curIsAssetFx4: Boolean? = null
    private var curIsAssetFx5: Boolean? = null
    private var curIsAssetFx6: Boolean? = null
    private var curIsAssetFx7: Boolean? = null
    private var curIsAssetFx8: Boolean? = null
    private var curIsAssetFx9: Boolean? = null
    private var curIsAssetFx10: Boolean? = null
    private var curIsAssetFx11: Boolean? = null
    private var curIsAssetFx12: Boolean? = null
    private var curIsAssetFx13: Boolean? = null
    private var curIsAssetFx14: Boolean? = null
    private var curIsAssetFx15: Boolean? = null
    private var curIsAssetFx16: Boolean? = null

    /**
     * Must be assigned before onSaveClick runs, since every write below dereferences it.
     */
    private var editor: SharedPreferences.Editor? = null

    // edit mode, which displays each button an edit button
    private var editMode = false

    /**
     * The view must still be attached, because requireView throws otherwise; the header is
     * restored before anything is stored.
     */
    private fun onSaveClick(view: View) {

        // Display the title
        requireView().findViewById<TextView>(R.id.title_soundboard).visibility =
            View.VISIBLE
        // Hide the info_tools
        requireView().findViewById<RelativeLayout>(R.id.info_tools).visibility =
            View.GONE
        // Hide the layout_tools
        requireView().findViewById<LinearLayout>(R.id.layout_tools).visibility =
            View.GONE

        // store sound pad setting in the storage
        editor!!.putBoolean("curIsAssetFx1", curIsAssetFx1!!)
        editor!!.putBoolean("curIsAssetFx2", curIsAssetFx2!!)
        editor!!.putBoolean("curIsAssetFx3", curIsAssetFx3!!)
        editor!!.putBoolean("curIsAssetFx4", curIsAssetFx4!!)
        editor!!.putBoolean("curIsAssetFx5", curIsAssetFx5!!)
        editor!!.putBoolean("curIsAssetFx6", curIsAssetFx6!!)
        editor!!.putBoolean("curIsAssetFx7", curIsAssetFx7!!)
        editor!!.putBoolean("curIsAssetFx8", curIsAssetFx8!!)
        editor!!.putBoolean("curIsAssetFx9", curIsAssetFx9!!)
        editor!!.putBoolean("curIsAssetFx10", curIsAssetFx10!!)
        editor!!.putBoolean("curIsAssetFx11", curIsAssetFx11!!)
        editor!!.putBoolean("curIsAssetFx12", curIsAssetFx12!!)
        editor!!.putBoolean("curIsAssetFx13", curIsAssetFx13!!)
        editor!!.putBoolean("curIsAssetFx14", curIsAssetFx14!!)
        editor!!.putBoolean("curIsAssetFx15", curIsAssetFx15!!)
        editor!!.putBoolean("curIsAssetFx16", curIsAssetFx16!!)

        // Paths may be null; putString with null removes that key instead of storing a value, so
        // an unset pad leaves no stored path.
        editor!!.putString("curPathFx1", curPathFx1)
        editor!!.putString("curPathFx2", curPathFx2)
        editor!!.putString("curPathFx3", curPathFx3)
        editor!!.putString("curPathFx4", curPathFx4)
        editor!!.putString("curPathFx5", curPathFx5)
        editor!!.putString("curPathFx6", curPathFx6)
        editor!!.putString("curPathFx7", curPathFx7)
        editor!!.putString("curPathFx8", curPathFx8)
        editor!!.putString("curPathFx9", curPathFx9)
        editor!!.putString("curPathFx10", curPathFx10)
        editor!!.putString("curPathFx11", curPathFx11)
        editor!!.putString("curPathFx12", curPathFx12)
        editor!!.putString("curPathFx13", curPathFx13)
        editor!!.putString("curPathFx14", curPathFx14)
        editor!!.putString("curPathFx15", curPathFx15)
        editor!!.putString("curPathFx16", curPathFx16)

        // Every pad color must be non-null at save time, for the same reason as the asset flags
        // above.
        editor!!.putInt("colorBtn1", colorBtn1!!)
        editor!!.putInt("colorBtn2", colorBtn2!!)
        editor!!.putInt("colorBtn3", colorBtn3!!)
        editor!!.putInt("colorBtn4", colorBtn4!!)
        editor!!.putInt("colorBtn5", colorBtn5!!)
        editor!!.putInt("colorBtn6", colorBtn6!!)
        editor!!.putInt("colorBtn7", colorBtn7!!)
        editor!!.putInt("colorBtn8", colorBtn8!!)
        editor!!.putInt("colorBtn9", colorBtn9!!)
        editor!!.putInt("colorBtn10", colorBtn10!!)
        editor!!.putInt("colorBtn11", colorBtn11!!)
        editor!!.putInt("colorBtn12", colorBtn12!!)
        editor!!.putInt("colorBtn13", colorBtn13!!)
        editor!!.putInt("colorBtn14", colorBtn14!!)
        editor!!.putInt("colorBtn15", colorBtn15!!)
        editor!!.putInt("colorBtn16", colorBtn16!!)

        // commit writes synchronously, unlike apply, so the new values are in place before
        // setupAudio runs below; its boolean result is ignored.
        editor!!.commit()

        // re-setup the sound pads and edit buttons according to new setting
        setupAudio()
        // Edit mode is cleared only after the pads are rebuilt, in both save and cancel.
        editMode = false
        Log.d("456456", "save click")


    }

    /**
     * Nothing is written to the editor here, so the stored settings stay as they were at the last
     * save.
     */
    private fun onCancelClick(view: View) {

        // Display the title
        requireView().findViewById<TextView>(R.id.title_soundboard).visibility =
            View.VISIBLE
        // Hide the info_tools
        requireView().findViewById<RelativeLayout>(R.id.info_tools).visibility =
            View.GONE
        // Hide the layout_tools
        requireView().findViewById<LinearLayout>(R.id.layout_tools).visibility =
            View.GONE

        // re-setup the sound pads and edit buttons according to the previous setting
        setupAudio()
        // Same order as in onSaveClick: rebuild the pads first, then leave edit mode.
        editMode = false
        Log.d("456456", "cancel click")
    }

    /**
     * Each pad handler only plays the id currently held in its matching field, so changing a pad's
     * sound means updating that field.
     */
    private fun onSoundPad1Click(view: View) {
        playSoundPool(soundfx1)
    }

    private fun onSoundPad2Click(view: View) {
        playSoundPool(soundfx2)
    }

    private fun onSoundPad3Click(view: View) {
        playSoundPool(soundfx3)
    }

    private fun onSoundPad4Click(view: View) {
        playSoundPool(soundfx4)
    }

    private fun onSoundPad5Click(view: View) {
        playSoundPool(soundfx5)
    }

    private fun onSoundPad6Click(view: View) {
        playSoundPool(soundfx6)
    }

    private fun onSoundPad7Click(view: View) {
        playSoundPool(soundfx7)
    }

    private fun onSoundPad8Click(view: View) {
        playSoundPool(soundfx8)
    }

    private fun onSoundPad9Click(view: View) {
        playSoundPool(soundfx9)
    }

    private fun onSoundPad10Click(view: View) {
        playSoundPool(soundfx10)
    }

    private fun onSoundPad11Click(view: View) {
        playSoundPool(soundfx11)
    }

    private fun onSoundPad12Click(view: View) {
        playSoundPool(soundfx12)
    }

    private fun onSoundPad13Click(view: View) {
        playSoundPool(soundfx13)
    }

    private fun onSoundPad14Click(view: View) {
        playSoundPool(soundfx14)
    }

    private fun onSoundPad15Click(view: View) {
        playSoundPool(soundfx15)
    }

    private fun onSoundPad16Click(view: View) {
        playSoundPool(soundfx16)
    }

}
