package com.QuaveVex.SoundFX.fragment

import android.content.Context
import android.content.SharedPreferences
import android.media.SoundPool
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.QuaveVex.SoundFX.R

class PlaySoundPadFragment : Fragment() {
    lateinit var rootView: View


    private val PreferencesName : String

    private var sp       : SharedPreferences? = null
    private var editor   : SharedPreferences.Editor? = null


    /**
     * Stays null until a pool is assigned, so callers must check it before playing.
     */
    var soundPool: SoundPool? = null

    /**
     * All five codes start at 0 and so match each other until assigned.
     */
    var REQ_CODE_PICK_SOUNDFILE_FX12 = 0
    var REQ_CODE_PICK_SOUNDFILE_FX13 = 0
    var REQ_CODE_PICK_SOUNDFILE_FX14 = 0
    var REQ_CODE_PICK_SOUNDFILE_FX15 = 0
    var REQ_CODE_PICK_SOUNDFILE_FX16 = 0

    var editMode : Boolean = false

    private var btnFx1 : AppCompatButton? = null
    private var btnFx2 : AppCompatButton? = null
    private var btnFx3 : AppCompatButton? = null
    private var btnFx4 : AppCompatButton? = null

    private var btnFx5 : AppCompatButton? = null
    private var btnFx6 : AppCompatButton? = null
    private var btnFx7 : AppCompatButton? = null
    private var btnFx8 : AppCompatButton? = null

    private var btnFx9 : AppCompatButton? = null
    private var btnFx10 : AppCompatButton? = null
    private var btnFx11 : AppCompatButton? = null
    private var btnFx12 : AppCompatButton? = null

    private var btnFx13 : AppCompatButton? = null
    private var btnFx14 : AppCompatButton? = null
    private var btnFx15 : AppCompatButton? = null
    private var btnFx16 : AppCompatButton? = null



    /**
     * Null means no color has been stored for that button.
     */
    var colorBtn1 : Int?=null
    var colorBtn2 : Int?=null
    var colorBtn3 : Int?=null
    var colorBtn4 : Int?=null

    var colorBtn5 : Int?=null
    var colorBtn6 : Int?=null
    var colorBtn7 : Int?=null
    var colorBtn8 : Int?=null

    var colorBtn9 : Int?=null
    var colorBtn10 : Int?=null
    var colorBtn11 : Int?=null
    var colorBtn12 : Int?=null

    var colorBtn13 : Int?=null
    var colorBtn14 : Int?=null
    var colorBtn15 : Int?=null
    var colorBtn16 : Int?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_sound_pad, container, false)

        // Without this flag the host does not call this fragment's options menu callbacks.
        setHasOptionsMenu(true )

        // One editor is created per view and reused; its changes are not stored until apply or
        // commit is called on it.
        sp = requireContext().getSharedPreferences(PreferencesName, Context.MODE_PRIVATE)
        editor = sp!!.edit()


        // The cast throws ClassCastException unless the host is an AppCompatActivity.
        // supportActionBar is non-null right after setSupportActionBar, which makes the following
        // !! calls hold.
        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayShowTitleEnabled(false)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar!!.setHomeButtonEnabled(true)

        // The built-in title is already hidden, so this TextView is the only visible title and
        // starts empty.
        val toolbarTitle = rootView.findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle.text = ""


        val displayMetrics = DisplayMetrics()
        // This measures the whole display, not the container this fragment sits in.
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

        // Square buttons, four per row, sized from the screen width in pixels
        var widthDp = (displayMetrics.widthPixels - 200) / 4
        // The width is in pixels, the unit setWidth and setHeight take. For example, 1080 px gives
        // (1080 - 200) / 4 = 220 px per button. A display under 200 px wide gives a negative size.
        btnFx1 = rootView.findViewById(R.id.fx1)
        btnFx2 = rootView.findViewById(R.id.fx2)
        btnFx3 = rootView.findViewById(R.id.fx3)
        btnFx4 = rootView.findViewById(R.id.fx4)
        btnFx5 = rootView.findViewById(R.id.fx5)
        btnFx6 = rootView.findViewById(R.id.fx6)
        btnFx7 = rootView.findViewById(R.id.fx7)
        btnFx8 = rootView.findViewById(R.id.fx8)
        btnFx9 = rootView.findViewById(R.id.fx9)
        btnFx10 = rootView.findViewById(R.id.fx10)
        btnFx11 = rootView.findViewById(R.id.fx11)
        btnFx12 = rootView.findViewById(R.id.fx12)
        btnFx13 = rootView.findViewById(R.id.fx13)
        btnFx14 = rootView.findViewById(R.id.fx14)
        btnFx15 = rootView.findViewById(R.id.fx15)
        btnFx16 = rootView.findViewById(R.id.fx16)

        // The !! calls throw if fragment_sound_pad lacks any of the ids fx1 to fx16.
        btnFx1!!.setWidth(widthDp)
        btnFx1!!.setHeight(widthDp)
        btnFx2!!.setWidth(widthDp)
        btnFx2!!.setHeight(widthDp)

        btnFx3!!.setWidth(widthDp)
        btnFx3!!.setHeight(widthDp)

        btnFx4!!.setWidth(widthDp)
        btnFx4!!.setHeight(widthDp)

        btnFx5!!.setWidth(widthDp)
        btnFx5!!.setHeight(widthDp)

        btnFx6!!.setWidth(widthDp)
        btnFx6!!.setHeight(widthDp)
        btnFx7!!.setWidth(widthDp)
        btnFx7!!.setHeight(widthDp)
        btnFx8!!.setWidth(widthDp)
        btnFx8!!.setHeight(widthDp)
        btnFx9!!.setWidth(widthDp)
        btnFx9!!.setHeight(widthDp)
        btnFx10!!.setWidth(widthDp)
        btnFx10!!.setHeight(widthDp)
        btnFx11!!.setWidth(widthDp)
        btnFx11!!.setHeight(widthDp)
        btnFx12!!.setWidth(widthDp)
        btnFx12!!.setHeight(widthDp)
        btnFx13!!.setWidth(widthDp)
        btnFx13!!.setHeight(widthDp)
        btnFx14!!.setWidth(widthDp)
        btnFx14!!.setHeight(widthDp)
        btnFx15!!.setWidth(widthDp)
        btnFx15!!.setHeight(widthDp)
        btnFx16!!.setWidth(widthDp)
        btnFx16!!.setHeight(widthDp)

        return rootView
    }
}
