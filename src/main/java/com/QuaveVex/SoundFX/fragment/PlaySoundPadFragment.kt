/*
 * Runs a 16-pad soundboard in which each pad button plays a short sound through one SoundPool; in
 * edit mode, a long press lets the user give the pad another bundled MP3, an external audio file
 * or another background drawable. onCreateView inflates the layout, opens the "soundboard"
 * preferences and sizes the pads. onViewCreated then hides the edit tools, calls setupAudio and
 * attaches the tap, long-press, reset, Save and Cancel handlers, so it depends on the fields
 * onCreateView sets. setupAudio is the one place that reads stored state: it loads each pad's
 * path, asset flag and background id into fields, then sets labels and backgrounds and loads the
 * sounds. The dialogs, onActivityResult and SoundFxItemClickListener change only those fields and
 * the loaded sound. Save writes the fields back with a synchronous commit and rebuilds, Cancel
 * rebuilds from the last commit, and the reset link writes the defaults and rebuilds at once.
 */
package com.QuaveVex.SoundFX.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.AssetFileDescriptor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.QuaveVex.SoundFX.R
import com.QuaveVex.SoundFX.adapter.ButtonColorAdapter
import com.QuaveVex.SoundFX.adapters.AdapterSoundFX
import com.QuaveVex.SoundFX.models.ColorButton
import com.QuaveVex.SoundFX.utils.RecyclerItemClickListener
import com.QuaveVex.SoundFX.utils.getFileHelper
import java.io.IOException

/**
 * Fragment for a grid of 16 sound pads; each pad N has its own button, color, loaded sound, source
 * path and asset flag, all kept as separate numbered fields.
 *
 * State for a 16-pad sound board is kept as 16 parallel field sets (asset flag, background,
 * button, sound ID) joined only by the number in their names. Adding or renumbering a pad means
 * editing every set and every preference key in step.
 */
class PlaySoundPadFragment : Fragment() {

    /**
     * Opened in onCreateView on the "soundboard" file. setupAudio reads the asset flags and
     * background ids through it, and every use goes through !!, so none of those reads may happen
     * before onCreateView has run.
     */
    var sp: SharedPreferences? = null
    /**
     * One editor, created once in onCreateView, is shared by the reset link and by Save. Puts
     * collect in it until commit, and both paths commit right after their own puts, so each commit
     * carries only the values that path just queued.
     */
    private var editor: SharedPreferences.Editor? = null

    /**
     * The preferences file name. setupAudio opens the file again by this name, so its second
     * handle and sp see the same keys, such as "curPathFx1" and "colorBtn1".
     */
    val PreferencesName = "soundboard"

    // Request codes for picking a sound file for each pad.
    var REQ_CODE_PICK_SOUNDFILE_FX1 = 2001
    /**
     * Pad N uses 2000 + N, so the codes run 2001 to 2016 in pad order. onActivityResult picks the
     * pad by matching the code, so the sixteen values must stay distinct; these are vars, and
     * reassigning one changes which pad a returned file lands on.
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
     * This stays null until it is assigned. playSoundPool fails if it is called before then.
     */
    private var soundPool: SoundPool? = null

    /**
     * Filled from the layout ids fx1 to fx16 in onCreateView and null before that. Every use goes
     * through !!, and the colour dialog and SoundFxItemClickListener identify a pad by comparing a
     * button reference with these fields.
     */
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

    // sound pad color
    private var colorBtn1: Int? = null
    /**
     * These hold drawable resource ids, not colour ints. They are read from preferences in
     * setupAudio, passed to getDrawable for the pad backgrounds, changed in memory by the colour
     * dialog and written back only by Save.
     */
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

    // sound pad sound ids
    private var soundfx1: Int = 0
    /**
     * SoundPool sound ids, 0 until setupAudio loads each pad. updateViewSoundCurrent chooses which
     * field to overwrite by comparing its argument with the current values of these fields, so
     * their contents, not the pad number, pick the slot; that only works while the sixteen values
     * differ from one another.
     */
    internal var soundfx2: Int = 0
    internal var soundfx3: Int = 0
    internal var soundfx4: Int = 0
    internal var soundfx5: Int = 0
    internal var soundfx6: Int = 0
    internal var soundfx7: Int = 0
    internal var soundfx8: Int = 0
    internal var soundfx9: Int = 0
    internal var soundfx10: Int = 0
    internal var soundfx11: Int = 0
    internal var soundfx12: Int = 0
    internal var soundfx13: Int = 0
    internal var soundfx14: Int = 0
    internal var soundfx15: Int = 0
    internal var soundfx16: Int = 0

    // sound pad path
    private var curPathFx1: String? = null
    /**
     * Holds either an asset base name such as "airhorn", looked up as soundfx/<name>.mp3, or,
     * after an external pick, the path string returned by the file helper. The asset flag with the
     * same number says which of the two it is.
     */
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
    /**
     * Each flag tells updateViewSoundCurrent how to load the path of the same pad: true opens it
     * as an asset, false passes it to SoundPool as a file path. setupAudio treats a missing key as
     * true, and onSaveClick's !! relies on setupAudio having filled every flag.
     */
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
     * Set to true by the settings menu item through setEditMode and back to false by Save and
     * Cancel. While it is false, the long-press handlers skip their dialog, so pads can only be
     * played.
     */
    private var editMode = false

    /**
     * Assigned in onCreateView. Because it is lateinit, reading it before that throws
     * UninitializedPropertyAccessException rather than returning null.
     */
    lateinit var rootView : View

    /**
     * Builds the view, opens the preferences and editor, installs the layout's toolbar as the
     * action bar and gives all 16 pads the same square size. onViewCreated and setupAudio depend
     * on the buttons, sp and editor set here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view to the container itself.
        rootView = inflater.inflate(R.layout.fragment_sound_pad, container, false)

        // Without this call, onOptionsItemSelected would not receive the home and menu_setting
        // items that drive back navigation and edit mode.
        setHasOptionsMenu(true )

        // MODE_PRIVATE keeps the file to this app. The same name is opened again in setupAudio.
        sp = requireContext().getSharedPreferences(PreferencesName, Context.MODE_PRIVATE)
        // A single editor is created here and kept. Later puts from the reset link and from Save
        // all go through it.
        editor = sp!!.edit()


        // The casts below require the host activity to be an AppCompatActivity. supportActionBar
        // is the toolbar that was just installed, which is why the !! calls on it hold.
        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayShowTitleEnabled(false)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar!!.setHomeButtonEnabled(true)

        // The visible title comes from the layout's own TextView, since the action bar title is
        // switched off above. It is blanked here.
        val toolbarTitle = rootView.findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle.text = ""


        // The metrics are filled in by getMetrics on the next line; only widthPixels is read.
        val displayMetrics = DisplayMetrics()
        // Uses the activity's default display, so the pad size follows the screen width at the
        // moment the view is created; it is not recalculated on later layout changes within the
        // same view.
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

        // Square buttons, four per row, sized from the screen width in pixels
        var widthPx = (displayMetrics.widthPixels - 200) / 4
        // Each lookup uses the layout id with the same number. A missing id leaves the field null,
        // and the !! calls that follow would then throw.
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

        // Worked example: on a 1080-pixel-wide display, (1080 - 200) / 4 = 220, so every pad
        // becomes 220 by 220 pixels. Integer division drops the remainder, so a width of 1083
        // gives 220 too. A width under 200 would give a negative size.
        btnFx1!!.setWidth(widthPx)
        btnFx1!!.setHeight(widthPx)
        btnFx2!!.setWidth(widthPx)
        btnFx2!!.setHeight(widthPx)

        btnFx3!!.setWidth(widthPx)
        btnFx3!!.setHeight(widthPx)

        btnFx4!!.setWidth(widthPx)
        btnFx4!!.setHeight(widthPx)

        btnFx5!!.setWidth(widthPx)
        btnFx5!!.setHeight(widthPx)

        btnFx6!!.setWidth(widthPx)
        btnFx6!!.setHeight(widthPx)
        btnFx7!!.setWidth(widthPx)
        btnFx7!!.setHeight(widthPx)
        btnFx8!!.setWidth(widthPx)
        btnFx8!!.setHeight(widthPx)
        btnFx9!!.setWidth(widthPx)
        btnFx9!!.setHeight(widthPx)
        btnFx10!!.setWidth(widthPx)
        btnFx10!!.setHeight(widthPx)
        btnFx11!!.setWidth(widthPx)
        btnFx11!!.setHeight(widthPx)
        btnFx12!!.setWidth(widthPx)
        btnFx12!!.setHeight(widthPx)
        btnFx13!!.setWidth(widthPx)
        btnFx13!!.setHeight(widthPx)
        btnFx14!!.setWidth(widthPx)
        btnFx14!!.setHeight(widthPx)
        btnFx15!!.setWidth(widthPx)
        btnFx15!!.setHeight(widthPx)
        btnFx16!!.setWidth(widthPx)
        btnFx16!!.setHeight(widthPx)

        // The same view object is kept in rootView. onViewCreated receives it again as its view
        // parameter.
        return rootView
    }

    /**
     * Runs after onCreateView, so the button fields and the editor are already set. It hides the
     * edit tools, builds the board with setupAudio and then attaches every handler. Because
     * soundPool is created in setupAudio before any listener exists, a tap can never reach
     * playSoundPool while soundPool is still null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The editing tools stay hidden until edit mode is turned on. Both views must exist
        // in the layout, or findViewById returns null and the call throws.
        requireView().findViewById<LinearLayout>(R.id.layout_tools).setVisibility(View.GONE)
        // info_tools and layout_tools are shown together by the settings menu item and hidden
        // together by Save and Cancel. Starting both hidden matches editMode starting false.
        requireView().findViewById<RelativeLayout>(R.id.info_tools).setVisibility(View.GONE)

        // Loads the saved sound of each of the 16 pads and shows its name on the pad
        setupAudio()

        // Restores the default sound and colour of every pad
        requireView().findViewById<TextView>(R.id.tv_sound_reset)
            .setOnClickListener { view1: View? ->
                curIsAssetFx1 = true
                // All sixteen pads return to asset sounds, first in the fields and then in the
                // editor below. That way the in-memory state and the file agree once commit runs.
                curIsAssetFx2 = true
                curIsAssetFx3 = true
                curIsAssetFx4 = true
                curIsAssetFx5 = true
                curIsAssetFx6 = true
                curIsAssetFx7 = true
                curIsAssetFx8 = true
                curIsAssetFx9 = true
                curIsAssetFx10 = true
                curIsAssetFx11 = true
                curIsAssetFx12 = true
                curIsAssetFx13 = true
                curIsAssetFx14 = true
                curIsAssetFx15 = true
                curIsAssetFx16 = true

                // The key strings equal the field names and must match those used in setupAudio
                // and onSaveClick. A renamed key in one place would make the others read or write
                // a different entry.
                editor!!.putBoolean("curIsAssetFx1", true)
                editor!!.putBoolean("curIsAssetFx2", true)
                editor!!.putBoolean("curIsAssetFx3", true)
                editor!!.putBoolean("curIsAssetFx4", true)
                editor!!.putBoolean("curIsAssetFx5", true)
                editor!!.putBoolean("curIsAssetFx6", true)
                editor!!.putBoolean("curIsAssetFx7", true)
                editor!!.putBoolean("curIsAssetFx8", true)
                editor!!.putBoolean("curIsAssetFx9", true)
                editor!!.putBoolean("curIsAssetFx10", true)
                editor!!.putBoolean("curIsAssetFx11", true)
                editor!!.putBoolean("curIsAssetFx12", true)
                editor!!.putBoolean("curIsAssetFx13", true)
                editor!!.putBoolean("curIsAssetFx14", true)
                editor!!.putBoolean("curIsAssetFx15", true)
                editor!!.putBoolean("curIsAssetFx16", true)

                // These names are the same defaults that setupAudio passes to getString. A reset
                // board therefore looks exactly like one whose preferences file has no saved keys.
                curPathFx1 = "airhorn"
                curPathFx2 = "soodjad"
                curPathFx3 = "laser"
                curPathFx4 = "beep"
                curPathFx5 = "sirenhall"
                curPathFx6 = "jingle"
                curPathFx7 = "waao"
                curPathFx8 = "jokethank"
                curPathFx9 = "tui"
                curPathFx10 = "2hit3"
                curPathFx11 = "ah"
                curPathFx12 = "badjoke"
                curPathFx13 = "comic"
                curPathFx14 = "cow"
                curPathFx15 = "drivemocye"
                curPathFx16 = "frog"

                // The same sixteen names are queued for the file, so the setupAudio call below
                // reads them back instead of any earlier custom path.
                editor!!.putString("curPathFx1", "airhorn")
                editor!!.putString("curPathFx2", "soodjad")
                editor!!.putString("curPathFx3", "laser")
                editor!!.putString("curPathFx4", "beep")
                editor!!.putString("curPathFx5", "sirenhall")
                editor!!.putString("curPathFx6", "jingle")
                editor!!.putString("curPathFx7", "waao")
                editor!!.putString("curPathFx8", "jokethank")
                editor!!.putString("curPathFx9", "tui")
                editor!!.putString("curPathFx10", "2hit3")
                editor!!.putString("curPathFx11", "ah")
                editor!!.putString("curPathFx12", "badjoke")
                editor!!.putString("curPathFx13", "comic")
                editor!!.putString("curPathFx14", "cow")
                editor!!.putString("curPathFx15", "drivemocye")
                editor!!.putString("curPathFx16", "frog")

                // The stored values are drawable resource ids, not colour ints. Pads 1, 4, 13 and
                // 16 share bg_fx_10, and several other drawables repeat as well.
                editor!!.putInt("colorBtn1", R.drawable.bg_fx_10)
                // Each value here matches, pad by pad, the getInt default used in setupAudio, so a
                // reset board and a fresh install show the same backgrounds.
                editor!!.putInt("colorBtn2", R.drawable.bg_fx_2)
                editor!!.putInt("colorBtn3", R.drawable.bg_fx_3)
                editor!!.putInt("colorBtn4", R.drawable.bg_fx_10)
                editor!!.putInt("colorBtn5", R.drawable.bg_fx_4)
                editor!!.putInt("colorBtn6", R.drawable.bg_fx_5)
                editor!!.putInt("colorBtn7", R.drawable.bg_fx_6)
                editor!!.putInt("colorBtn8", R.drawable.bg_fx_7)
                editor!!.putInt("colorBtn9", R.drawable.bg_fx_7)
                editor!!.putInt("colorBtn10", R.drawable.bg_fx_8)
                editor!!.putInt("colorBtn11", R.drawable.bg_fx_9)
                editor!!.putInt("colorBtn12", R.drawable.bg_fx_4)
                editor!!.putInt("colorBtn13", R.drawable.bg_fx_10)
                editor!!.putInt("colorBtn14", R.drawable.bg_fx_3)
                editor!!.putInt("colorBtn15", R.drawable.bg_fx_2)
                editor!!.putInt("colorBtn16", R.drawable.bg_fx_10)

                // commit writes synchronously, so the following setupAudio reads the reset values
                // rather than older ones. Every put above goes through the editor created in
                // onCreateView.
                editor!!.commit()

                // This re-reads the values just committed, relabels the pads and reloads their
                // sounds; the click listeners attached in onViewCreated stay in place and pick up
                // the new sounds through the fields.
                setupAudio()
            }

        // The click handlers receive the clicked view and pass it on with !!. Neither onSaveClick
        // nor onCancelClick reads it.
        requireView().findViewById<AppCompatButton>(R.id.btn_save)
            .setOnClickListener { view1: View? ->
                onSaveClick(view1!!)
            }

        // Cancel goes through setupAudio just as Save does. The difference is that nothing is
        // written first, so uncommitted edits are overwritten by the stored values.
        requireView().findViewById<AppCompatButton>(R.id.btn_cancel)
            .setOnClickListener { view1: View? ->
                onCancelClick(view1!!)
            }

        // A tap plays whatever id soundfx1 holds at the moment of the tap. The handler reads the
        // field each time, so ids replaced later by setupAudio or by a pick are used without
        // attaching the listener again.
        this.btnFx1!!.setOnClickListener { view1: View? ->
            onSoundPad1Click(view1!!)
        }

        // Same pattern for pad 2. Each pad's handler reads only its own soundfxN field.
        this.btnFx2!!.setOnClickListener { view1: View? ->
            onSoundPad2Click(view1!!)
        }

        this.btnFx3!!.setOnClickListener { view1: View? ->
            onSoundPad3Click(view1!!)
        }

        this.btnFx4!!.setOnClickListener { view1: View? ->
            onSoundPad4Click(view1!!)
        }

        this.btnFx5!!.setOnClickListener { view1: View? ->
            onSoundPad5Click(view1!!)
        }

        this.btnFx6!!.setOnClickListener { view1: View? ->
            onSoundPad6Click(view1!!)
        }

        this.btnFx7!!.setOnClickListener { view1: View? ->
            onSoundPad7Click(view1!!)
        }

        this.btnFx8!!.setOnClickListener { view1: View? ->
            onSoundPad8Click(view1!!)
        }

        this.btnFx9!!.setOnClickListener { view1: View? ->
            onSoundPad9Click(view1!!)
        }

        this.btnFx10!!.setOnClickListener { view1: View? ->
            onSoundPad10Click(view1!!)
        }

        this.btnFx11!!.setOnClickListener { view1: View? ->
            onSoundPad11Click(view1!!)
        }

        this.btnFx12!!.setOnClickListener { view1: View? ->
            onSoundPad12Click(view1!!)
        }

        this.btnFx13!!.setOnClickListener { view1: View? ->
            onSoundPad13Click(view1!!)
        }

        this.btnFx14!!.setOnClickListener { view1: View? ->
            onSoundPad14Click(view1!!)
        }

        this.btnFx15!!.setOnClickListener { view1: View? ->
            onSoundPad15Click(view1!!)
        }

        this.btnFx16!!.setOnClickListener { view1: View? ->
            onSoundPad16Click(view1!!)
        }

        // In edit mode a long press opens the pad's option dialog.
        this.btnFx1!!.setOnLongClickListener { view1: View? -> onFx1LongClick(this, view1) }
        // The handlers are private companion functions and take this fragment as an argument. Each
        // returns false, which leaves the long press unconsumed, so Android may also deliver the
        // normal click, and play the pad's sound, when the finger lifts.
        this.btnFx2!!.setOnLongClickListener { view1: View? -> onFx2LongClick(this, view1) }
        this.btnFx3!!.setOnLongClickListener { view1: View? -> onFx3LongClick(this, view1) }
        this.btnFx4!!.setOnLongClickListener { view1: View? -> onFx4LongClick(this, view1) }
        this.btnFx5!!.setOnLongClickListener { view1: View? -> onFx5LongClick(this, view1) }
        this.btnFx6!!.setOnLongClickListener { view1: View? -> onFx6LongClick(this, view1) }
        this.btnFx7!!.setOnLongClickListener { view1: View? -> onFx7LongClick(this, view1) }
        this.btnFx8!!.setOnLongClickListener { view1: View? -> onFx8LongClick(this, view1) }
        this.btnFx9!!.setOnLongClickListener { view1: View? -> onFx9LongClick(this, view1) }
        this.btnFx10!!.setOnLongClickListener { view1: View? -> onFx10LongClick(this, view1) }
        this.btnFx11!!.setOnLongClickListener { view1: View? -> onFx11LongClick(this, view1) }
        this.btnFx12!!.setOnLongClickListener { view1: View? -> onFx12LongClick(this, view1) }
        this.btnFx13!!.setOnLongClickListener { view1: View? -> onFx13LongClick(this, view1) }
        this.btnFx14!!.setOnLongClickListener { view1: View? -> onFx14LongClick(this, view1) }
        this.btnFx15!!.setOnLongClickListener { view1: View? -> onFx15LongClick(this, view1) }
        this.btnFx16!!.setOnLongClickListener { view1: View? -> onFx16LongClick(this, view1) }
    }

    /**
     * Rebuilds the whole board from the preferences file. It creates a new SoundPool that plays at
     * most two streams at once (a third play stops one by priority, then by age), then reads each
     * pad's path, asset flag and background id, sets backgrounds and labels, and loads the sounds.
     * It is called at start, after reset, after Save and after Cancel, so any change not yet
     * committed is discarded.
     */
    private fun setupAudio() {
        // init for sound effect
        soundPool = SoundPool(2, AudioManager.STREAM_MUSIC, 0)

        // A second handle on the same file as sp. The paths are read through it, and the flags and
        // background ids through sp; both see the same committed values.
        val sharedServer =
            requireContext().getSharedPreferences(
                PreferencesName,
                Context.MODE_PRIVATE
            )

        // Getting the file paths
        curPathFx1 = sharedServer.getString("curPathFx1", "airhorn")
        // Each default here must match the name written by the reset link and the default in the
        // matching updateViewSoundCurrent call below. Otherwise an empty file would label a pad
        // with one name and load another.
        curPathFx2 = sharedServer.getString("curPathFx2", "soodjad")
        curPathFx3 = sharedServer.getString("curPathFx3", "laser")
        curPathFx4 = sharedServer.getString("curPathFx4", "beep")

        curPathFx5 = sharedServer.getString("curPathFx5", "sirenhall")
        curPathFx6 = sharedServer.getString("curPathFx6", "jingle")
        curPathFx7 = sharedServer.getString("curPathFx7", "waao")
        curPathFx8 = sharedServer.getString("curPathFx8", "jokethank")

        curPathFx9 = sharedServer.getString("curPathFx9", "tui")
        curPathFx10 = sharedServer.getString("curPathFx10", "2hit3")
        curPathFx11 = sharedServer.getString("curPathFx11", "ah")
        curPathFx12 = sharedServer.getString("curPathFx12", "badjoke")

        curPathFx13 = sharedServer.getString("curPathFx13", "comic")
        curPathFx14 = sharedServer.getString("curPathFx14", "cow")
        curPathFx15 = sharedServer.getString("curPathFx15", "drivemocye")
        curPathFx16 = sharedServer.getString("curPathFx16", "frog")

        //for local sound need key to check isAsset/ isLocal?
        curIsAssetFx1 = sp!!.getBoolean("curIsAssetFx1", true)
        // A missing flag defaults to true, so on a fresh install every pad loads from the assets
        // using the default names above.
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
        // Missing keys fall back to the same drawables the reset link writes, so pads 1, 4, 13 and
        // 16 all start on bg_fx_10.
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
        // getDrawable throws Resources.NotFoundException if the stored int is not a drawable
        // resource id. The !! calls require the reads above to have filled every colour field.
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

        // Showing the sound names on the buttons
        btnFx1!!.text = curPathFx1
        // The labels set here are set again inside updateViewSoundCurrent. That call keeps asset
        // names as they are and shortens external paths to their file name.
        btnFx2!!.text = curPathFx2
        btnFx3!!.text = curPathFx3
        btnFx4!!.text = curPathFx4

        btnFx5!!.text = curPathFx5
        btnFx6!!.text = curPathFx6
        btnFx7!!.text = curPathFx7
        btnFx8!!.text = curPathFx8

        btnFx9!!.text = curPathFx9
        btnFx10!!.text = curPathFx10
        btnFx11!!.text = curPathFx11
        btnFx12!!.text = curPathFx12

        btnFx13!!.text = curPathFx13
        btnFx14!!.text = curPathFx14
        btnFx15!!.text = curPathFx15
        btnFx16!!.text = curPathFx16

        // Each call pairs slot N's asset flag, saved path key "curPathFxN" and button N, so all
        // four must keep the same index.
        updateViewSoundCurrent(soundfx1, curIsAssetFx1!!, sp!!.getString("curPathFx1", "airhorn")!!, btnFx1!!)
        // The path is read again from sp rather than taken from curPathFx2. Both come from the
        // same committed file, so they agree at this point.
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

    /**
     * Leaves edit mode. It restores the title, hides the tools, writes every pad's asset flag,
     * path and background id from the fields, commits, and then rebuilds the board from what was
     * just written.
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
        // Each !! requires setupAudio to have filled the flag. It does so in onViewCreated, before
        // the settings menu item can enable editing.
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

        // Editor.putString with a null value removes the key. A null path would therefore make
        // setupAudio fall back to that pad's default name on the next read.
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

        // The stored ints are whatever the colour dialog last placed in the fields, which are
        // drawable ids taken from the color_buttons array or the defaults read by setupAudio.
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

        // setupAudio on the next line reads the same file, so the write must be complete first.
        // commit returns only after the values are stored, and its Boolean result is not checked.
        editor!!.commit()

        // re-setup the sound pads and edit buttons according to new setting
        setupAudio()
        // Cleared after the rebuild, so long presses stop opening the option dialog from this
        // point on.
        editMode = false
        // Debug log only; it has no effect on state.
        Log.d("456456", "save click")


    }

    /**
     * Leaves edit mode without writing anything. setupAudio reloads the last committed flags,
     * paths and background ids, overwriting any pick or colour chosen since, and loads the
     * matching sounds into a fresh SoundPool.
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
        // As in onSaveClick, editMode is cleared only after the rebuild.
        editMode = false
        Log.d("456456", "cancel click")
    }

    /**
     * Each tap handler plays the id currently held by its pad's field. The view parameter is not
     * read.
     */
    private fun onSoundPad1Click(view: View) {
        playSoundPool(soundfx1)
    }

    /**
     * Pad 2 plays soundfx2, which stays 0 until setupAudio or a pick has loaded something for it.
     */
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

    /**
     * Plays a loaded sound at 0.8 volume on both channels, with priority 0, no looping (loop 0)
     * and normal rate 1.0. SoundPool.play returns 0 and nothing sounds if the id has not finished
     * loading or was never loaded; that return value is ignored.
     */
    private fun playSoundPool(soundfx: Int) {
        soundPool!!.play(
            soundfx,
            0.8f,
            0.8f,
            0,
            0,
            1.0f
        )
    }

    /**
     * Offers one pad three choices. In-app opens the asset list, external starts a system chooser
     * whose result comes back through onActivityResult with this pad's code, and colour opens the
     * swatch grid. Each choice dismisses this dialog before the next step, so only one continues.
     * The soundfx1 parameter is a sound id passed through to the asset dialog; it is not the pad-1
     * field.
     */
    private fun showDialogOptionSoundFx(soundfx1: Int, btnFx: Button, code: Int) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_option_setting)
        // With cancelable false, back and outside taps leave it open. Only the cancel image or one
        // of the three choices closes it.
        dialog.setCancelable(false)
        // The window's own background is made transparent, so only the layout's drawn shape is
        // visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val btnInApp = dialog.findViewById<Button>(R.id.btn_in_app)
        btnInApp.setOnClickListener {
            dialog.dismiss()
            showSelectSoundFXDialog(soundfx1, btnFx)
        }
        val btnExternal = dialog.findViewById<Button>(R.id.btn_in_external)
        btnExternal.setOnClickListener {
            dialog.dismiss()
            val intent = Intent()
            intent.action = Intent.ACTION_GET_CONTENT
            // Limits the chooser to content of the audio/mpeg MIME type, which is the type used
            // for MP3 files.
            intent.type = "audio/mpeg"
            // Started from the fragment, so the result is delivered to this fragment's
            // onActivityResult with the same request code, which is how the returned file finds
            // its pad.
            startActivityForResult(
                Intent.createChooser(
                    intent,
                    getString(R.string.select_audio_file_title)
                ), code
            )
        }
        val btnColor = dialog.findViewById<Button>(R.id.btn_select_color)
        btnColor.setOnClickListener {
            dialog.dismiss()
            showSelectColorDialog(btnFx)
        }
        val btnCancel = dialog.findViewById<ImageButton>(R.id.btn_cancel)
        btnCancel.setOnClickListener { dialog.dismiss() }
        // copyFrom keeps the dialog window's existing attributes. Only the width, stretched to the
        // screen, and the height, sized to content, are changed.
        val layoutParam = WindowManager.LayoutParams()
        layoutParam.copyFrom(dialog.window!!.attributes)
        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = layoutParam
        dialog.show()
    }

    /**
     * Shows the colour swatches in a three-column grid. A tap sets the button's background at once
     * and stores the chosen drawable id in the matching colorBtn field. Nothing reaches the
     * preferences until Save; Cancel or a rebuild restores the stored background.
     */
    private fun showSelectColorDialog(btn : Button) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_select_color)
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

        // The cast requires imgClose in dialog_select_color to be a Button. Any other view type
        // there throws ClassCastException.
        val imgClose = dialog.findViewById(R.id.imgClose) as Button
        imgClose.setOnClickListener {
            dialog.dismiss()
        }

        // Three columns per row. The grid's positions follow the order of the list passed to the
        // adapter.
        val mLayoutManager = GridLayoutManager(context, 3)

        var recyclerViewButtonColor = dialog.findViewById(R.id.recyclerViewButtonColor) as RecyclerView
        recyclerViewButtonColor.layoutManager = mLayoutManager
        // getColorButton builds a new list on every call and is called again in the click handler.
        // The adapter's list and the one indexed there are therefore separate, but they are built
        // from the same array in the same order, so a position refers to the same entry in both.
        recyclerViewButtonColor.adapter = ButtonColorAdapter(
            requireContext(),
            getColorButton()!!
        )

        // The listener reports taps on grid items by position. The activity is passed as a
        // nullable Context.
        recyclerViewButtonColor.addOnItemTouchListener(RecyclerItemClickListener(activity as Context?, object :
            RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Debug log of the chosen entry; it does not change state.
                Log.d("585858", "Color Button : " + getColorButton()!![position].toString())
                // The ColorButton's color field holds the drawable resource id taken from the
                // typed array, so it is given to getDrawable, not treated as a colour int.
                btn.background = requireContext().resources.getDrawable(getColorButton()!![position].color!!)
                // == on views is a reference match, because View does not override equals. The
                // first pad field that is the very button which opened the dialog gets the id. A
                // button matching none of the sixteen still gets its new background, but no field
                // changes.
                if (btn == btnFx1) {
                    colorBtn1 = getColorButton()!![position].color
                }
                else if (btn == btnFx2) {
                    colorBtn2 = getColorButton()!![position].color
                }
                else if (btn == btnFx3) {
                    colorBtn3 = getColorButton()!![position].color
                }
                else if (btn == btnFx4) {
                    colorBtn4 = getColorButton()!![position].color
                }
                else if (btn == btnFx5) {
                    colorBtn5 = getColorButton()!![position].color
                }
                else if (btn == btnFx6) {
                    colorBtn6 = getColorButton()!![position].color
                }
                else if (btn == btnFx7) {
                    colorBtn7 = getColorButton()!![position].color
                }
                else if (btn == btnFx8) {
                    colorBtn8 = getColorButton()!![position].color
                }
                else if (btn == btnFx9) {
                    colorBtn9 = getColorButton()!![position].color
                }
                else if (btn == btnFx10) {
                    colorBtn10 = getColorButton()!![position].color
                }
                else if (btn == btnFx11) {
                    colorBtn11 = getColorButton()!![position].color
                }
                else if (btn == btnFx12) {
                    colorBtn12 = getColorButton()!![position].color
                }
                else if (btn == btnFx13) {
                    colorBtn13 = getColorButton()!![position].color
                }
                else if (btn == btnFx14) {
                    colorBtn14 = getColorButton()!![position].color
                }
                else if (btn == btnFx15) {
                    colorBtn15 = getColorButton()!![position].color
                }
                else if (btn == btnFx16) {
                    colorBtn16 = getColorButton()!![position].color
                }
                // The dialog closes after a single pick. A second swatch needs another long press.
                dialog.dismiss()
            }
        }))


        // Unlike the option dialog, this one fills the screen in both directions.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT

        dialog.window!!.attributes = lp
        dialog.show()

    }

    /**
     * Reads the color_buttons typed array and wraps each entry's resource id in a ColorButton,
     * keeping the array order, which is what grid positions index. It always returns the filled
     * list, never null, despite the nullable return type.
     */
    private fun getColorButton(): List<ColorButton>? {
        // Starts empty, and an empty array yields an empty list, so the grid then shows no
        // swatches.
        var buttons = ArrayList<ColorButton>()

        // The array holds references to drawables. Each entry's resource id is read below.
        var typedArray = requireContext().resources.obtainTypedArray(R.array.color_buttons)

        // One ColorButton is made per array entry, and the indices follow the array.
        for (i in 0 until typedArray.length()) {
            // getResourceId gives -1 for an entry that is not a resource reference. That -1 would
            // then make getDrawable in the click handler throw.
            var resourceColor = typedArray.getResourceId(i, -1)
            buttons.add(
                ColorButton().apply {
                    // Only color is set on each ColorButton; its other properties, if any, keep
                    // their defaults.
                    color = resourceColor
                }
            )
        }

        // The list is built anew on every call; nothing is cached between the adapter and the
        // click handler.
        return buttons
    }

    /**
     * Lists the MP3s found in the assets in a two-column grid for one pad. The fileHelper made
     * here feeds the adapter and is handed to SoundFxItemClickListener, which asks it for the list
     * again on each click, so positions line up as long as both calls return the same names in the
     * same order.
     */
    private fun showSelectSoundFXDialog(soundfx : Int, btnFx : Button) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_select_sound_fx_inapp)
        // As with the other dialogs, only the close button or a pick dismisses it.
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

        val imgClose = dialog.findViewById(R.id.imgClose) as Button
        imgClose.setOnClickListener {
            dialog.dismiss()
        }

        val mLayoutManager = GridLayoutManager(context, 2)
        // getFileHelper is a type here, constructed with no arguments. A new one is made each time
        // the dialog opens.
        var fileHelper: getFileHelper = getFileHelper()

        // The cast requires recyclerViewSoundFX in the layout to be a RecyclerView.
        var recyclerViewSoundFX = dialog.findViewById(R.id.recyclerViewSoundFX) as RecyclerView
        recyclerViewSoundFX.layoutManager = mLayoutManager
        recyclerViewSoundFX.adapter = AdapterSoundFX(
            requireContext(),
            fileHelper.getMp3FromAssets(requireContext())
        )

        // A picked sound is handled by SoundFxItemClickListener, which sets the pad's path and
        // reloads its sound.
        recyclerViewSoundFX.addOnItemTouchListener(RecyclerItemClickListener(activity as Context?,
            SoundFxItemClickListener(fileHelper, this, btnFx, soundfx, dialog)))

        // Full-screen in both directions, like the colour dialog.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT

        dialog.window!!.attributes = lp
        dialog.show()
    }

    /**
     * Loads one pad's sound into the current SoundPool and relabels its button. soundPoolFx is not
     * a pad number: the first soundfxN field, checked from 1 to 16, whose value equals it receives
     * the id from SoundPool.load; if none matches, only the label changes. Example on a fresh
     * board where all fields are 0: the call for pad 1 matches soundfx1 and stores the returned
     * id, say 1; the call for pad 2 passes soundfx2 = 0, which no longer equals soundfx1, so
     * soundfx2 takes the next id.
     */
    internal fun updateViewSoundCurrent(soundPoolFx: Int, isAsset: Boolean, path: String, btnFx: AppCompatButton) {
        // Debug log of the button, the flag and the path; it does not change state.
        Log.d("565656", "Button $btnFx is assets file : $isAsset path : $path")
        // Asset paths are bare names without folder or extension. External paths are full file
        // paths, so each kind is labelled and loaded differently.
        if (isAsset) {
            // For an asset pad, the label is the bare name itself, for example "laser".
            btnFx.text = path
            if (soundPoolFx == soundfx1) {
                // loadAssetFile builds soundfx/<path>.mp3 from the bare name. Priority 1 is passed
                // for every load. The id returned replaces the old one in the field, and the old
                // sound is left in the pool.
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
            // The label is the text after the last slash. For "/storage/emulated/0/Music/clap.mp3"
            // that is "clap.mp3", and the next line makes it "clap". A path with no slash gives
            // lastIndexOf -1 and keeps the whole string.
            val item: String = path.substring(path.lastIndexOf("/") + 1)
            // replace removes every ".mp3" in the name, not only a trailing one, so "a.mp3.mp3"
            // becomes "a". Names of other audio types keep their extension.
            btnFx.setText(item.replace(".mp3", ""))
            if (soundPoolFx == soundfx1) {
                // This overload of SoundPool.load reads the string as a file path, so the path
                // from the file helper must be one the app can open directly.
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
     * Opens soundfx/<name>.mp3 from the app's assets; for "laser" that is soundfx/laser.mp3.
     * openFd throws for a missing asset, and also for one stored compressed in the package. Either
     * IOException is caught here, and null is returned.
     */
    private fun loadAssetFile(string: String): AssetFileDescriptor? {
        // Assigned on both the success and the failure path before it is returned.
        var descriptor: AssetFileDescriptor?
        try {
            // Uses the fragment's resources, which requires the fragment to be attached to a
            // context when this runs.
            descriptor = resources.assets.openFd("soundfx/$string.mp3")
        } catch (e: IOException) {
            // The failure is only printed to the log; callers receive null and are not told why.
            e.printStackTrace()
            descriptor = null
        }
        // A null result goes straight into SoundPool.load in updateViewSoundCurrent.
        return descriptor
    }

    // Handles the activity result of each of the sound file pick requests, importing the
    // chosen file into its sound pad slot.
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every branch acts only on RESULT_OK with a non-null data URI. A cancelled picker, an
        // empty result or an unknown code changes nothing. Here only the fields and the loaded
        // sound change; the preferences are written later by Save, and Cancel undoes the pick.
        super.onActivityResult(requestCode, resultCode, data)
        // A new helper is made for each result. It is used only to turn the content URI into a
        // path.
        val fileHelper = getFileHelper()
        // Branch 1 of 16. All branches follow the same steps and differ only in the request code,
        // the pad fields and the button they use.
        if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX1 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                val contentUri = data.data
                // Size in whole kilobytes from getFileSize. 0, meaning under 1024 bytes or a
                // length DocumentFile could not report, is refused as an import error; more than
                // 1024 KB is refused as too long. Example: 1,300,000 bytes is 1269 KB and is
                // rejected; 600,000 bytes is 585 KB and is accepted.
                val size = getFileSize(contentUri!!)
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    // The pad is switched to external loading before the path is set, so the call
                    // below takes the file-path branch.
                    curIsAssetFx1 = false
                    // getPath turns the content URI into a path string. The !! on the next line
                    // requires it to return one.
                    curPathFx1 = fileHelper.getPath(requireContext(), contentUri)
                    // Passing the current soundfx1 lets updateViewSoundCurrent find pad 1's field
                    // by its value and replace the id with the newly loaded sound.
                    updateViewSoundCurrent(soundfx1, curIsAssetFx1!!, curPathFx1!!, btnFx1!!)
                }
            }
        }
        else if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX2 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                val contentUri = data.data
                // Same size rule as pad 1: only a result of 1 to 1024 KB gets through to the
                // import.
                val size = getFileSize(contentUri!!)
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    curIsAssetFx2 = false
                    curPathFx2 = fileHelper.getPath(requireContext(), contentUri)
                    // soundfx2 is passed by value, so the reload lands in the first field that
                    // currently holds the same id.
                    updateViewSoundCurrent(soundfx2, curIsAssetFx2!!, curPathFx2!!, btnFx2!!)
                }
            }
        }
        else if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX3 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                val contentUri = data.data
                val size = getFileSize(contentUri!!)
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    curIsAssetFx3 = false
                    curPathFx3 = fileHelper.getPath(requireContext(), contentUri)
                    updateViewSoundCurrent(soundfx3, curIsAssetFx3!!, curPathFx3!!, btnFx3!!)
                }
            }
        }
        else if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX4 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                val contentUri = data.data
                val size = getFileSize(contentUri!!)
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    curIsAssetFx4 = false
                    curPathFx4 = fileHelper.getPath(requireContext(), contentUri)
                    updateViewSoundCurrent(soundfx4, curIsAssetFx4!!, curPathFx4!!, btnFx4!!)
                }
            }
        }
        else if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX5 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                val contentUri = data.data
                val size = getFileSize(contentUri!!)
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    curIsAssetFx5 = false
                    curPathFx5 = fileHelper.getPath(requireContext(), contentUri)
                    // As in every branch, the button label becomes the file name without ".mp3".
                    updateViewSoundCurrent(soundfx5, curIsAssetFx5!!, curPathFx5!!, btnFx5!!)
                }
            }
        }
        else if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX6 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                val contentUri = data.data
                val size = getFileSize(contentUri!!)
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    curIsAssetFx6 = false
                    curPathFx6 = fileHelper.getPath(requireContext(), contentUri)
                    updateViewSoundCurrent(soundfx6, curIsAssetFx6!!, curPathFx6!!, btnFx6!!)
                }
            }
        }
        else if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX7 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                val contentUri = data.data
                val size = getFileSize(contentUri!!)
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    curIsAssetFx7 = false
                    curPathFx7 = fileHelper.getPath(requireContext(), contentUri)
                    updateViewSoundCurrent(soundfx7, curIsAssetFx7!!, curPathFx7!!, btnFx7!!)
                }
            }
        }
        else if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX8 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                val contentUri = data.data
                val size = getFileSize(contentUri!!)
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    curIsAssetFx8 = false
                    curPathFx8 = fileHelper.getPath(requireContext(), contentUri)
                    // The new path is kept only in curPathFx8 until Save writes it under
                    // "curPathFx8".
                    updateViewSoundCurrent(soundfx8, curIsAssetFx8!!, curPathFx8!!, btnFx8!!)
                }
            }
        }
        else if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX9 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                val contentUri = data.data
                val size = getFileSize(contentUri!!)
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    curIsAssetFx9 = false
                    curPathFx9 = fileHelper.getPath(requireContext(), contentUri)
                    updateViewSoundCurrent(soundfx9, curIsAssetFx9!!, curPathFx9!!, btnFx9!!)
                }
            }
        }
        else if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX10 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                val contentUri = data.data
                val size = getFileSize(contentUri!!)
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    curIsAssetFx10 = false
                    curPathFx10 = fileHelper.getPath(requireContext(), contentUri)
                    updateViewSoundCurrent(soundfx10, curIsAssetFx10!!, curPathFx10!!, btnFx10!!)
                }
            }
        }
        else if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX11 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                val contentUri = data.data
                val size = getFileSize(contentUri!!)
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    curIsAssetFx11 = false
                    curPathFx11 = fileHelper.getPath(requireContext(), contentUri)
                    updateViewSoundCurrent(soundfx11, curIsAssetFx11!!, curPathFx11!!, btnFx11!!)
                }
            }
        }
        else if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX12 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                val contentUri = data.data
                val size = getFileSize(contentUri!!)
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    curIsAssetFx12 = false
                    curPathFx12 = fileHelper.getPath(requireContext(), contentUri)
                    // The flag set to false above is what makes Save store "curIsAssetFx12" as
                    // false, so later rebuilds load this pad from the file path.
                    updateViewSoundCurrent(soundfx12, curIsAssetFx12!!, curPathFx12!!, btnFx12!!)
                }
            }
        }
        else if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX13 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                val contentUri = data.data
                val size = getFileSize(contentUri!!)
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    curIsAssetFx13 = false
                    curPathFx13 = fileHelper.getPath(requireContext(), contentUri)
                    updateViewSoundCurrent(soundfx13, curIsAssetFx13!!, curPathFx13!!, btnFx13!!)
                }
            }
        }
        else if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX14 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                val contentUri = data.data
                val size = getFileSize(contentUri!!)
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    curIsAssetFx14 = false
                    curPathFx14 = fileHelper.getPath(requireContext(), contentUri)
                    updateViewSoundCurrent(soundfx14, curIsAssetFx14!!, curPathFx14!!, btnFx14!!)
                }
            }
        }
        else if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX15 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                val contentUri = data.data
                val size = getFileSize(contentUri!!)
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    curIsAssetFx15 = false
                    curPathFx15 = fileHelper.getPath(requireContext(), contentUri)
                    updateViewSoundCurrent(soundfx15, curIsAssetFx15!!, curPathFx15!!, btnFx15!!)
                }
            }
        }
        else if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX16 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                val contentUri = data.data
                val size = getFileSize(contentUri!!)
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    curIsAssetFx16 = false
                    curPathFx16 = fileHelper.getPath(requireContext(), contentUri)
                    // This is the last branch. A code outside 2001 to 2016 matches none of them
                    // and leaves the board unchanged.
                    updateViewSoundCurrent(soundfx16, curIsAssetFx16!!, curPathFx16!!, btnFx16!!)
                }
            }
        }
    }

    /**
     * Shows a modal message with a single confirm button whose text comes from R.string.iknow. The
     * message view is looked up by a Material library id, so dialog_one_buttton must contain a
     * TextView with that id, or findViewById returns null and setText throws.
     */
    private fun showOneBtnDialog(message: String) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_one_buttton)
        // Only the confirm button closes it; back and outside taps are ignored.
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val msgTxt = dialog.findViewById<TextView>(com.google.android.material.R.id.message)
        msgTxt.setText(message)
        val btnConfirm = dialog.findViewById<Button>(R.id.btn_confirm)
        btnConfirm.setText(getString(R.string.iknow))
        btnConfirm.setOnClickListener { dialog.dismiss() }
        // Full width with height sized to the message, the same as the option dialog.
        val params: WindowManager.LayoutParams = WindowManager.LayoutParams()
        params.copyFrom(dialog.window!!.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT

        dialog.window!!.attributes = params
        dialog.show()
    }

    /**
     * home runs the activity's back handling and reports the item as handled. menu_setting hides
     * the title, shows both tool areas and turns on edit mode, then returns the result of the
     * superclass. Any other item goes straight to the superclass.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                if (activity != null) {
                    // The check above guards against a detached fragment, because requireActivity
                    // would throw without a host.
                    requireActivity().onBackPressed()
                }
                return true
            }

            R.id.menu_setting -> {
                // view!! requires the fragment's view to exist when the item is chosen. These
                // three visibility changes are the ones that Save and Cancel reverse.
                view!!.findViewById<TextView>(R.id.title_soundboard).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.info_tools).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.layout_tools).visibility = View.VISIBLE
                // From this point, the long-press handlers open the option dialog for any pad.
                setEditMode(true)
                return super.onOptionsItemSelected(menuItem)
            }

            else -> return super.onOptionsItemSelected(menuItem)
        }
    }

    // Size of the document in kilobytes
    fun getFileSize(uri: Uri): Int {
        // DocumentFile is built from the single URI the picker returned. The !! requires
        // fromSingleUri to return a file object.
        val file: DocumentFile = DocumentFile.fromSingleUri(requireContext(), uri)!!
        // length is in bytes, and dividing by 1024 truncates, so 2047 bytes gives 1. The result is
        // narrowed to Int after the division.
        return (file.length() / 1024).toInt()
    }

    // Called from the options menu; only the long-click handlers read editMode.
    fun setEditMode(editMode: Boolean) {
        // Only the long-press handlers read this flag; the tap handlers play sounds whatever its
        // value.
        this.editMode = editMode
    }

    /**
     * This listener handles a pick from the asset list for one pad button. The shared reference is
     * the helper that the dialog's list was built with, read again on each click.
     */
    class SoundFxItemClickListener(fileHelper: getFileHelper, fragment: PlaySoundPadFragment, btnFx: Button, soundFxSlot : Int, dialog: Dialog) :
        RecyclerItemClickListener.OnItemClickListener {
        /**
         * The constructor parameters are copied into private vals. The listener keeps the fragment
         * and the dialog for the lifetime of the grid it is attached to.
         */
        private val fragment: PlaySoundPadFragment = fragment
        private val dialog: Dialog = dialog
        private val fileHelper: getFileHelper = fileHelper
        private val btnFx:  Button = btnFx
        private val soundFxSlot:  Int = soundFxSlot

        /**
         * Turns the tapped asset into a pad path; for example, "cow.mp3" becomes "cow". It marks
         * the pad as asset-backed and reloads its sound. The pad is found by reference match of
         * btnFx against the fragment's sixteen buttons, and the dialog closes afterwards whether
         * or not a pad matched.
         */
        override fun onItemClick(view: View, position: Int) {
            Log.d(
                "999999",
                "on item click :" + fileHelper.getMp3FromAssets(fragment.requireContext())[position]
            )
            // getMp3FromAssets is called again here, so position must index the same list the
            // adapter showed. An index past its end throws IndexOutOfBoundsException.
            var customPath = fileHelper.getMp3FromAssets(fragment.requireContext())[position]
            // Removes every ".mp3" in the name, which gives the bare name that loadAssetFile
            // expects.
            customPath = customPath.replace(".mp3", "")
            // The pad 1 branch passes soundFxSlot, the id captured when the dialog was opened. The
            // other branches read fragment.soundfxN at click time.
            if(btnFx == fragment.btnFx1){
                fragment.curIsAssetFx1= true
                fragment.curPathFx1 = customPath
                fragment.updateViewSoundCurrent(soundFxSlot,true, fragment.curPathFx1!!, fragment.btnFx1!!)
            }
            else if(btnFx == fragment.btnFx2){
                fragment.curIsAssetFx2= true
                fragment.curPathFx2 = customPath
                // The current soundfx2 is passed by value, so updateViewSoundCurrent overwrites
                // the first field that holds the same id.
                fragment.updateViewSoundCurrent(fragment.soundfx2,true, fragment.curPathFx2!!, fragment.btnFx2!!)
            }
            else if(btnFx == fragment.btnFx3){
                fragment.curIsAssetFx3= true
                fragment.curPathFx3 = customPath
                fragment.updateViewSoundCurrent(fragment.soundfx3,true, fragment.curPathFx3!!, fragment.btnFx3!!)
            }
            else if(btnFx == fragment.btnFx4){
                fragment.curIsAssetFx4= true
                fragment.curPathFx4 = customPath
                fragment.updateViewSoundCurrent(fragment.soundfx4,true, fragment.curPathFx4!!, fragment.btnFx4!!)
            }
            else if(btnFx == fragment.btnFx5){
                fragment.curIsAssetFx5= true
                fragment.curPathFx5 = customPath
                fragment.updateViewSoundCurrent(fragment.soundfx5,true, fragment.curPathFx5!!, fragment.btnFx5!!)
            }
            else if(btnFx == fragment.btnFx6){
                fragment.curIsAssetFx6= true
                fragment.curPathFx6 = customPath
                fragment.updateViewSoundCurrent(fragment.soundfx6,true, fragment.curPathFx6!!, fragment.btnFx6!!)
            }
            else if(btnFx == fragment.btnFx7){
                fragment.curIsAssetFx7= true
                fragment.curPathFx7 = customPath
                fragment.updateViewSoundCurrent(fragment.soundfx7,true, fragment.curPathFx7!!, fragment.btnFx7!!)
            }
            else if(btnFx == fragment.btnFx8){
                fragment.curIsAssetFx8= true
                fragment.curPathFx8 = customPath
                // Only the fields change here. "curPathFx8" and "curIsAssetFx8" in the preferences
                // stay as they were until Save.
                fragment.updateViewSoundCurrent(fragment.soundfx8,true, fragment.curPathFx8!!, fragment.btnFx8!!)
            }
            else if(btnFx == fragment.btnFx9){
                fragment.curIsAssetFx9= true
                fragment.curPathFx9 = customPath
                fragment.updateViewSoundCurrent(fragment.soundfx9,true, fragment.curPathFx9!!, fragment.btnFx9!!)
            }
            else if(btnFx == fragment.btnFx10){
                fragment.curIsAssetFx10= true
                fragment.curPathFx10 = customPath
                fragment.updateViewSoundCurrent(fragment.soundfx10,true, fragment.curPathFx10!!, fragment.btnFx10!!)
            }
            else if(btnFx == fragment.btnFx11){
                fragment.curIsAssetFx11= true
                fragment.curPathFx11 = customPath
                fragment.updateViewSoundCurrent(fragment.soundfx11,true, fragment.curPathFx11!!, fragment.btnFx11!!)
            }
            else if(btnFx == fragment.btnFx12){
                fragment.curIsAssetFx12= true
                fragment.curPathFx12 = customPath
                fragment.updateViewSoundCurrent(fragment.soundfx12,true, fragment.curPathFx12!!, fragment.btnFx12!!)
            }
            else if(btnFx == fragment.btnFx13){
                fragment.curIsAssetFx13= true
                fragment.curPathFx13 = customPath
                fragment.updateViewSoundCurrent(fragment.soundfx13,true, fragment.curPathFx13!!, fragment.btnFx13!!)
            }
            else if(btnFx == fragment.btnFx14){
                fragment.curIsAssetFx14= true
                fragment.curPathFx14 = customPath
                fragment.updateViewSoundCurrent(fragment.soundfx14,true, fragment.curPathFx14!!, fragment.btnFx14!!)
            }
            else if(btnFx == fragment.btnFx15){
                fragment.curIsAssetFx15= true
                fragment.curPathFx15 = customPath
                fragment.updateViewSoundCurrent(fragment.soundfx15,true, fragment.curPathFx15!!, fragment.btnFx15!!)
            }
            else if(btnFx == fragment.btnFx16){
                fragment.curIsAssetFx16= true
                fragment.curPathFx16= customPath
                // The last of the sixteen comparisons. A button that matches none of them changes
                // no field.
                fragment.updateViewSoundCurrent(fragment.soundfx16,true,fragment.curPathFx16!!, fragment.btnFx16!!)
            }

            // Dismissed after every tap, so each pick needs the dialog to be opened again through
            // a long press.
            dialog.dismiss()
        }


    }

    /**
     * Holds the factory and the long-press handlers. The handlers take the fragment as a parameter
     * because companion functions have no instance of the class to use as this.
     */
    companion object {
        @Suppress("unused")
        fun newInstance(): PlaySoundPadFragment {
            // Creates the fragment with no arguments. All of its state comes from the preferences
            // file once its view is built.
            return PlaySoundPadFragment()
        }

        // Long-click handlers of the pad buttons; they open the option dialog only in edit mode.
        private fun onFx1LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
            // editMode is read at press time, so setEditMode takes effect on the next long press
            // without attaching the listeners again.
            if (fragment.editMode) {
                // Passes pad 1's current sound id, its button and its request code. The button
                // decides which fields the in-app and colour choices change, and the code decides
                // which branch of onActivityResult handles an external file.
                fragment.showDialogOptionSoundFx(
                    fragment.soundfx1,
                    fragment.btnFx1!!,
                    fragment.REQ_CODE_PICK_SOUNDFILE_FX1
                )
            }
            // Returning false leaves the long press unconsumed whether or not the dialog was
            // shown.
            return false
        }

        private fun onFx2LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
            // Same check for pad 2; with edit mode off, nothing happens beyond returning false.
            if (fragment.editMode) {
                fragment.showDialogOptionSoundFx(
                    fragment.soundfx2,
                    fragment.btnFx2!!,
                    fragment.REQ_CODE_PICK_SOUNDFILE_FX2
                )
            }
            return false
        }

        private fun onFx3LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
            if (fragment.editMode) {
                fragment.showDialogOptionSoundFx(
                    fragment.soundfx3,
                    fragment.btnFx3!!,
                    fragment.REQ_CODE_PICK_SOUNDFILE_FX3
                )
            }
            return false
        }

        private fun onFx4LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
            if (fragment.editMode) {
                fragment.showDialogOptionSoundFx(
                    fragment.soundfx4,
                    fragment.btnFx4!!,
                    fragment.REQ_CODE_PICK_SOUNDFILE_FX4
                )
            }
            return false
        }

        /**
         * Pad 5 passes soundfx5, btnFx5 and code 2005, keeping all three on the same index.
         */
        private fun onFx5LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
            if (fragment.editMode) {
                fragment.showDialogOptionSoundFx(
                    fragment.soundfx5,
                    fragment.btnFx5!!,
                    fragment.REQ_CODE_PICK_SOUNDFILE_FX5
                )
            }
            return false
        }

        private fun onFx6LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
            if (fragment.editMode) {
                fragment.showDialogOptionSoundFx(
                    fragment.soundfx6,
                    fragment.btnFx6!!,
                    fragment.REQ_CODE_PICK_SOUNDFILE_FX6
                )
            }
            return false
        }

        private fun onFx7LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
            if (fragment.editMode) {
                fragment.showDialogOptionSoundFx(
                    fragment.soundfx7,
                    fragment.btnFx7!!,
                    fragment.REQ_CODE_PICK_SOUNDFILE_FX7
                )
            }
            return false
        }

        /**
         * Pad 8's request code, 2008, routes an external pick to the branch that sets curPathFx8
         * and curIsAssetFx8.
         */
        private fun onFx8LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
            if (fragment.editMode) {
                fragment.showDialogOptionSoundFx(
                    fragment.soundfx8,
                    fragment.btnFx8!!,
                    fragment.REQ_CODE_PICK_SOUNDFILE_FX8
                )
            }
            return false
        }

        private fun onFx9LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
            if (fragment.editMode) {
                fragment.showDialogOptionSoundFx(
                    fragment.soundfx9,
                    fragment.btnFx9!!,
                    fragment.REQ_CODE_PICK_SOUNDFILE_FX9
                )
            }
            return false
        }

        private fun onFx10LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
            if (fragment.editMode) {
                fragment.showDialogOptionSoundFx(
                    fragment.soundfx1,
                    fragment.btnFx10!!,
                    fragment.REQ_CODE_PICK_SOUNDFILE_FX10
                )
            }
            return false
        }

        /**
         * Pad 11 follows the same pattern: its button and code 2011 tie the later picks to pad
         * 11's fields.
         */
        private fun onFx11LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
            if (fragment.editMode) {
                fragment.showDialogOptionSoundFx(
                    fragment.soundfx11,
                    fragment.btnFx11!!,
                    fragment.REQ_CODE_PICK_SOUNDFILE_FX11
                )
            }
            return false
        }

        private fun onFx12LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
            if (fragment.editMode) {
                fragment.showDialogOptionSoundFx(
                    fragment.soundfx12,
                    fragment.btnFx12!!,
                    fragment.REQ_CODE_PICK_SOUNDFILE_FX12
                )
            }
            return false
        }

        private fun onFx13LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
            if (fragment.editMode) {
                fragment.showDialogOptionSoundFx(
                    fragment.soundfx13,
                    fragment.btnFx13!!,
                    fragment.REQ_CODE_PICK_SOUNDFILE_FX13
                )
            }
            return false
        }

        /**
         * Pad 14 passes soundfx14, which updateViewSoundCurrent matches by value when the asset
         * dialog reloads the pad.
         */
        private fun onFx14LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
            if (fragment.editMode) {
                fragment.showDialogOptionSoundFx(
                    fragment.soundfx14,
                    fragment.btnFx14!!,
                    fragment.REQ_CODE_PICK_SOUNDFILE_FX14
                )
            }
            return false
        }

        private fun onFx15LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
            if (fragment.editMode) {
                fragment.showDialogOptionSoundFx(
                    fragment.soundfx15,
                    fragment.btnFx15!!,
                    fragment.REQ_CODE_PICK_SOUNDFILE_FX15
                )
            }
            return false
        }

        /**
         * The handler for the last pad. A pad added beyond sixteen would need its own handler,
         * request code, fields, preference keys and a branch in each dispatch chain above.
         */
        private fun onFx16LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
            if (fragment.editMode) {
                fragment.showDialogOptionSoundFx(
                    fragment.soundfx16,
                    fragment.btnFx16!!,
                    fragment.REQ_CODE_PICK_SOUNDFILE_FX16
                )
            }
            // Like every long-press handler here, it returns false in both edit and play mode.
            return false
        }
    }
}
