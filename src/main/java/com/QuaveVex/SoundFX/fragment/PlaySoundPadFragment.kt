package com.QuaveVex.SoundFX.fragment

import android.content.SharedPreferences
import android.media.SoundPool
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment

/**
 * Fragment for a grid of 16 sound pads; each pad N has its own button, color, loaded sound, source
 * path and asset flag, all kept as separate numbered fields.
 */
class PlaySoundPadFragment : Fragment() {

    /**
     * Both stay null until assigned; every use must handle null.
     */
    var sp: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null

    /**
     * Preference file name; changing it leaves values already saved under the old name unreadable.
     */
    val PreferencesName = "soundboard"

    // Request codes for picking a sound file for each pad.
    var REQ_CODE_PICK_SOUNDFILE_FX1 = 2001
    /**
     * Codes run consecutively from 2001 to 2016, so pad N uses 2000 + N; a new pad must keep this
     * pattern and not reuse a code.
     */
    var REQ_CODE_PICK_SOUNDFILE_FX2 = 2002
    var REQ_CODE_PICK_SOUNDFILE_FX3 = 2003
    var REQ_CODE_PICK_SOUNDFILE_FX4 = 2004
    var REQ_CODE_PICK_SOUNDFILE_FX5 = 2005
    var REQ_CODE_PICK_SOUNDFILE_FX6 = 2006
    var REQ_CODE_PICK_SOUNDFILE_FX7 = 2007
    var REQ_CODE_PICK_SOUNDFILE_FX8 = 2008
    var REQ_CODE_PICK_SOUNDFILE_FX9 = 2009
    var REQ_CODE_PICK_SOUNDFILE_FX10 = 2010
    var REQ_CODE_PICK_SOUNDFILE_FX11 = 2011
    var REQ_CODE_PICK_SOUNDFILE_FX12 = 2012
    var REQ_CODE_PICK_SOUNDFILE_FX13 = 2013
    var REQ_CODE_PICK_SOUNDFILE_FX14 = 2014
    var REQ_CODE_PICK_SOUNDFILE_FX15 = 2015
    var REQ_CODE_PICK_SOUNDFILE_FX16 = 2016

    /**
     * Null until created, so the sound fields below hold no playable ids before then.
     */
    private var soundPool: SoundPool? = null

    var btnFx1: AppCompatButton? = null
    var btnFx2: AppCompatButton? = null
    var btnFx3: AppCompatButton? = null
    var btnFx4: AppCompatButton? = null
    var btnFx5: AppCompatButton? = null
    var btnFx6: AppCompatButton? = null
    var btnFx7: AppCompatButton? = null
    var btnFx8: AppCompatButton? = null
    var btnFx9: AppCompatButton? = null
    var btnFx10: AppCompatButton? = null
    var btnFx11: AppCompatButton? = null
    var btnFx12: AppCompatButton? = null
    var btnFx13: AppCompatButton? = null
    var btnFx14: AppCompatButton? = null
    var btnFx15: AppCompatButton? = null
    var btnFx16: AppCompatButton? = null

    /**
     * Null means no color has been set for the pad yet.
     */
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

    /**
     * Starts at 0, which SoundPool never returns as a loaded sound id, so 0 means nothing loaded
     * for this pad.
     */
    private var soundfx1: Int = 0
    private var soundfx2: Int = 0
    private var soundfx3: Int = 0
    private var soundfx4: Int = 0
    private var soundfx5: Int = 0
    private var soundfx6: Int = 0
    private var soundfx7: Int = 0
    private var soundfx8: Int = 0
    private var soundfx9: Int = 0
    private var soundfx10: Int = 0
    private var soundfx11: Int = 0
    private var soundfx12: Int = 0
    private var soundfx13: Int = 0
    private var soundfx14: Int = 0
    private var soundfx15: Int = 0
    private var soundfx16: Int = 0

    /**
     * Null means no sound has been chosen for the pad.
     */
    var curPathFx1: String? = null
    var curPathFx2: String? = null
    var curPathFx3: String? = null
    var curPathFx4: String? = null
    var curPathFx5: String? = null
        get() = field
        set(value) { field = value }

    var curPathFx6: String? = null
    var curPathFx7: String? = null
    var curPathFx8: String? = null
    var curPathFx9: String? = null
    var curPathFx10: String? = null
    var curPathFx11: String? = null
    var curPathFx12: String? = null
    var curPathFx13: String? = null
    var curPathFx14: String? = null
    var curPathFx15: String? = null
    var curPathFx16: String? = null

    /**
     * Paired with the matching path field; null means the source kind is not yet known, so it must
     * not be treated as false.
     */
    var curIsAssetFx1: Boolean? = null
    var curIsAssetFx2: Boolean? = null
    var curIsAssetFx3: Boolean? = null
    var curIsAssetFx4: Boolean? = null
    var curIsAssetFx5: Boolean? = null
    var curIsAssetFx6: Boolean? = null
    var curIsAssetFx7: Boolean? = null
    var curIsAssetFx8: Boolean? = null
    var curIsAssetFx9: Boolean? = null
    var curIsAssetFx10: Boolean? = null
    var curIsAssetFx11: Boolean? = null
    var curIsAssetFx12: Boolean? = null
    var curIsAssetFx13: Boolean? = null
    var curIsAssetFx14: Boolean? = null
    var curIsAssetFx15: Boolean? = null
    var curIsAssetFx16: Boolean? = null

    private var editMode: Boolean = false

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var rootView : View

    companion object {
        /**
         * Takes no arguments, so every instance starts with all pads empty and edit mode off.
         */
        fun newInstance(): PlaySoundPadFragment {
            return PlaySoundPadFragment()
        }
    }

}
