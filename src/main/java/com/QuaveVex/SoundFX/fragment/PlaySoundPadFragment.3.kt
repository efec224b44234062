package com.QuaveVex.SoundFX.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import com.QuaveVex.SoundFX.R

class PlaySoundPadFragment : Fragment() {
    private var editor: SharedPreferences.Editor? = null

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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The editing tools are hidden because this screen only plays pads. Both views must exist
        // in the layout, or findViewById returns null and the call throws.
        requireView().findViewById<LinearLayout>(R.id.layout_tools).setVisibility(View.GONE)
        requireView().findViewById<RelativeLayout>(R.id.info_tools).setVisibility(View.GONE)

        // setupAudio must run before any listener is attached below, because it is the only place
        // the btnFx fields are assigned. The btnFx!! calls further down would throw if this call
        // moved after them.
        setupAudio()

        // Restores the default sound and colour of every pad
        requireView().findViewById<TextView>(R.id.tv_sound_reset)
            .setOnClickListener { view1: View? ->
                curIsAssetFx1 = true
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

                // The asset flag and the path are reset together. A path written while the flag is
                // false is treated as a URI, while the bundled names only resolve as assets.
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

                // These names must stay identical to the defaults passed to getString in
                // setupAudio. Otherwise a fresh install and a reset would show different pads.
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
                // 16 share bg_fx_10, and several other drawables repeat as well. This fragment
                // only stores them and does not apply them to the buttons.
                editor!!.putInt("colorBtn1", R.drawable.bg_fx_10)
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
                // setupAudio, which must already have run.
                editor!!.commit()

                // This re-reads the values just committed and relabels the pads. It finds the same
                // button views again, so the click listeners attached in onViewCreated stay in
                // place and pick up the new paths and flags through the fields.
                setupAudio()
            }

        requireView().findViewById<AppCompatButton>(R.id.btn_save)
            .setOnClickListener { view1: View? ->
                val iSave = Intent()
                iSave.putExtra("saved", true)

                requireActivity().setResult(Activity.RESULT_OK, iSave)
                requireActivity().finish()
            }

        requireView().findViewById<AppCompatButton>(R.id.btn_cancel)
            .setOnClickListener { view1: View? ->
                val i = Intent()
                i.putExtra("saved", false)

                requireActivity().setResult(Activity.RESULT_OK, i)
                requireActivity().finish()
            }

        this.btnFx1!!.setOnClickListener { view1: View? ->
            if (curIsAssetFx1!!) {
                val idSound_fx1 = AudioLoader.setMusicAsset(
                    requireContext(),
                    "fx/" + curPathFx1 + ".ogg"
                )

                // When the loader returns null the tap does nothing: no error is shown and no
                // player is created.
                if (idSound_fx1 != null) {
                    // A new PlaySoundPadView is built on every tap from the current activity,
                    // which can be null if the fragment is detached. Overlapping taps each get
                    // their own view.
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx1)
                }
            } else {
                // A non-asset pad treats its stored path as a URI string. MediaPlayer.create
                // returns null when the URI cannot be opened or prepared, which the null check
                // below relies on.
                val idSound_fx1 = MediaPlayer.create(
                        requireContext(),
                        curPathFx1!!.toUri()
                    )

                if (idSound_fx1 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx1)
                }
            }
        }

        this.btnFx2!!.setOnClickListener { view1: View? ->
            if (curIsAssetFx2!!) {
                val idSound_fx2 = AudioLoader.setMusicAsset(
                    requireContext(),
                    "fx/" + curPathFx2 + ".ogg"
                )

                if (idSound_fx2 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx2)
                }
            } else {
                val idSound_fx2 = MediaPlayer.create(
                        requireContext(),
                        curPathFx2!!.toUri()
                    )

                if (idSound_fx2 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx2)
                }
            }
        }

        this.btnFx3!!.setOnClickListener { view1: View? ->
            if (curIsAssetFx3!!) {
                val idSound_fx3 = AudioLoader.setMusicAsset(
                    requireContext(),
                    "fx/" + curPathFx3 + ".ogg"
                )

                if (idSound_fx3 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx3)
                }
            } else {
                val idSound_fx3 = MediaPlayer.create(
                        requireContext(),
                        curPathFx3!!.toUri()
                    )

                if (idSound_fx3 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx3)
                }
            }
        }

        this.btnFx4!!.setOnClickListener { view1: View? ->
            if (curIsAssetFx4!!) {
                val idSound_fx4 = AudioLoader.setMusicAsset(
                    requireContext(),
                    "fx/" + curPathFx4 + ".ogg"
                )

                if (idSound_fx4 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx4)
                }
            } else {
                val idSound_fx4 = MediaPlayer.create(
                        requireContext(),
                        curPathFx4!!.toUri()
                    )

                if (idSound_fx4 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx4)
                }
            }
        }

        this.btnFx5!!.setOnClickListener { view1: View? ->
            if (curIsAssetFx5!!) {
                val idSound_fx5 = AudioLoader.setMusicAsset(
                    requireContext(),
                    "fx/" + curPathFx5 + ".ogg"
                )

                if (idSound_fx5 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx5)
                }
            } else {
                val idSound_fx5 = MediaPlayer.create(
                        requireContext(),
                        curPathFx5!!.toUri()
                    )

                if (idSound_fx5 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx5)
                }
            }
        }

        this.btnFx6!!.setOnClickListener { view1: View? ->
            if (curIsAssetFx6!!) {
                val idSound_fx6 = AudioLoader.setMusicAsset(
                    requireContext(),
                    "fx/" + curPathFx6 + ".ogg"
                )

                if (idSound_fx6 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx6)
                }
            } else {
                val idSound_fx6 = MediaPlayer.create(
                        requireContext(),
                        curPathFx6!!.toUri()
                    )

                if (idSound_fx6 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx6)
                }
            }
        }

        this.btnFx7!!.setOnClickListener { view1: View? ->
            if (curIsAssetFx7!!) {
                val idSound_fx7 = AudioLoader.setMusicAsset(
                    requireContext(),
                    "fx/" + curPathFx7 + ".ogg"
                )

                if (idSound_fx7 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx7)
                }
            } else {
                val idSound_fx7 = MediaPlayer.create(
                        requireContext(),
                        curPathFx7!!.toUri()
                    )

                if (idSound_fx7 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx7)
                }
            }
        }

        this.btnFx8!!.setOnClickListener { view1: View? ->
            if (curIsAssetFx8!!) {
                val idSound_fx8 = AudioLoader.setMusicAsset(
                    requireContext(),
                    "fx/" + curPathFx8 + ".ogg"
                )

                if (idSound_fx8 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx8)
                }
            } else {
                val idSound_fx8 = MediaPlayer.create(
                        requireContext(),
                        curPathFx8!!.toUri()
                    )

                if (idSound_fx8 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx8)
                }
            }
        }

        this.btnFx9!!.setOnClickListener { view1: View? ->
            if (curIsAssetFx9!!) {
                val idSound_fx9 = AudioLoader.setMusicAsset(
                    requireContext(),
                    "fx/" + curPathFx9 + ".ogg"
                )

                if (idSound_fx9 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx9)
                }
            } else {
                val idSound_fx9 = MediaPlayer.create(
                        requireContext(),
                        curPathFx9!!.toUri()
                    )

                if (idSound_fx9 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx9)
                }
            }
        }

        this.btnFx10!!.setOnClickListener { view1: View? ->
            if (curIsAssetFx10!!) {
                val idSound_fx10 = AudioLoader.setMusicAsset(
                    requireContext(),
                    "fx/" + curPathFx10 + ".ogg"
                )

                if (idSound_fx10 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx10)
                }
            } else {
                val idSound_fx10 = MediaPlayer.create(
                        requireContext(),
                        curPathFx10!!.toUri()
                    )

                if (idSound_fx10 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx10)
                }
            }
        }

        this.btnFx11!!.setOnClickListener { view1: View? ->
            if (curIsAssetFx11!!) {
                val idSound_fx11 = AudioLoader.setMusicAsset(
                    requireContext(),
                    "fx/" + curPathFx11 + ".ogg"
                )

                if (idSound_fx11 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx11)
                }
            } else {
                val idSound_fx11 = MediaPlayer.create(
                        requireContext(),
                        curPathFx11!!.toUri()
                    )

                if (idSound_fx11 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx11)
                }
            }
        }

        this.btnFx12!!.setOnClickListener { view1: View? ->
            if (curIsAssetFx12!!) {
                val idSound_fx12 = AudioLoader.setMusicAsset(
                    requireContext(),
                    "fx/" + curPathFx12 + ".ogg"
                )

                if (idSound_fx12 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx12)
                }
            } else {
                val idSound_fx12 = MediaPlayer.create(
                        requireContext(),
                        curPathFx12!!.toUri()
                    )

                if (idSound_fx12 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx12)
                }
            }
        }

        this.btnFx13!!.setOnClickListener { view1: View? ->
            if (curIsAssetFx13!!) {
                val idSound_fx13 = AudioLoader.setMusicAsset(
                    requireContext(),
                    "fx/" + curPathFx13 + ".ogg"
                )

                if (idSound_fx13 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx13)
                }
            } else {
                val idSound_fx13 = MediaPlayer.create(
                        requireContext(),
                        curPathFx13!!.toUri()
                    )

                if (idSound_fx13 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx13)
                }
            }
        }

        this.btnFx14!!.setOnClickListener { view1: View? ->
            if (curIsAssetFx14!!) {
                val idSound_fx14 = AudioLoader.setMusicAsset(
                    requireContext(),
                    "fx/" + curPathFx14 + ".ogg"
                )

                if (idSound_fx14 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx14)
                }
            } else {
                val idSound_fx14 = MediaPlayer.create(
                        requireContext(),
                        curPathFx14!!.toUri()
                    )

                if (idSound_fx14 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx14)
                }
            }
        }

        this.btnFx15!!.setOnClickListener { view1: View? ->
            if (curIsAssetFx15!!) {
                val idSound_fx15 = AudioLoader.setMusicAsset(
                    requireContext(),
                    "fx/" + curPathFx15 + ".ogg"
                )

                if (idSound_fx15 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx15)
                }
            } else {
                val idSound_fx15 = MediaPlayer.create(
                        requireContext(),
                        curPathFx15!!.toUri()
                    )

                if (idSound_fx15 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx15)
                }
            }
        }

        this.btnFx16!!.setOnClickListener { view1: View? ->
            if (curIsAssetFx16!!) {
                val idSound_fx16 = AudioLoader.setMusicAsset(
                    requireContext(),
                    "fx/" + curPathFx16 + ".ogg"
                )

                if (idSound_fx16 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx16)
                }
            } else {
                val idSound_fx16 = MediaPlayer.create(
                        requireContext(),
                        curPathFx16!!.toUri()
                    )

                if (idSound_fx16 != null) {
                    val playSoundPadView = PlaySoundPadView(activity)

                    playSoundPadView.playSound(idSound_fx16)
                }
            }
        }

        // Returning true consumes the long press, so holding a pad does not also fire its click
        // listener and play the sound.
        this.btnFx1!!.setOnLongClickListener { view1: View? -> true }
        this.btnFx2!!.setOnLongClickListener { view1: View? -> true }
        this.btnFx3!!.setOnLongClickListener { view1: View? -> true }
        this.btnFx4!!.setOnLongClickListener { view1: View? -> true }
        this.btnFx5!!.setOnLongClickListener { view1: View? -> true }
        this.btnFx6!!.setOnLongClickListener { view1: View? -> true }
        this.btnFx7!!.setOnLongClickListener { view1: View? -> true }
        this.btnFx8!!.setOnLongClickListener { view1: View? -> true }
        this.btnFx9!!.setOnLongClickListener { view1: View? -> true }
        this.btnFx10!!.setOnLongClickListener { view1: View? -> true }
        this.btnFx11!!.setOnLongClickListener { view1: View? -> true }
        this.btnFx12!!.setOnLongClickListener { view1: View? -> true }
        this.btnFx13!!.setOnLongClickListener { view1: View? -> true }
        this.btnFx14!!.setOnLongClickListener { view1: View? -> true }
        this.btnFx15!!.setOnLongClickListener { view1: View? -> true }
        this.btnFx16!!.setOnLongClickListener { view1: View? -> true }
    }

    // Loads the saved sound of each of the 16 pads and shows its name on the pad
    private fun setupAudio() {
        // "server" is the preferences file shared by every key read and written here. Renaming it
        // loses all saved pads.
        val sharedServer =
            requireContext().getSharedPreferences(
                "server",
                Context.MODE_PRIVATE
            )
        // The editor is kept in a field so the reset listener can write through it. Each call to
        // this method replaces the editor.
        editor = sharedServer.edit()

        // Getting the file paths
        curPathFx1 = sharedServer.getString("curPathFx1", "airhorn")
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

        // Whether each sound comes from the bundled assets
        curIsAssetFx1 = sharedServer.getBoolean("curIsAssetFx1", true)
        curIsAssetFx2 = sharedServer.getBoolean("curIsAssetFx2", true)
        curIsAssetFx3 = sharedServer.getBoolean("curIsAssetFx3", true)
        curIsAssetFx4 = sharedServer.getBoolean("curIsAssetFx4", true)

        curIsAssetFx5 = sharedServer.getBoolean("curIsAssetFx5", true)
        curIsAssetFx6 = sharedServer.getBoolean("curIsAssetFx6", true)
        curIsAssetFx7 = sharedServer.getBoolean("curIsAssetFx7", true)
        curIsAssetFx8 = sharedServer.getBoolean("curIsAssetFx8", true)

        curIsAssetFx9 = sharedServer.getBoolean("curIsAssetFx9", true)
        curIsAssetFx10 = sharedServer.getBoolean("curIsAssetFx10", true)
        curIsAssetFx11 = sharedServer.getBoolean("curIsAssetFx11", true)
        curIsAssetFx12 = sharedServer.getBoolean("curIsAssetFx12", true)

        curIsAssetFx13 = sharedServer.getBoolean("curIsAssetFx13", true)
        curIsAssetFx14 = sharedServer.getBoolean("curIsAssetFx14", true)
        curIsAssetFx15 = sharedServer.getBoolean("curIsAssetFx15", true)
        curIsAssetFx16 = sharedServer.getBoolean("curIsAssetFx16", true)

        // Getting the pad buttons
        btnFx1 = requireView().findViewById<AppCompatButton>(R.id.btn_fx1)
        btnFx2 = requireView().findViewById<AppCompatButton>(R.id.btn_fx2)
        btnFx3 = requireView().findViewById<AppCompatButton>(R.id.btn_fx3)
        btnFx4 = requireView().findViewById<AppCompatButton>(R.id.btn_fx4)

        btnFx5 = requireView().findViewById<AppCompatButton>(R.id.btn_fx5)
        btnFx6 = requireView().findViewById<AppCompatButton>(R.id.btn_fx6)
        btnFx7 = requireView().findViewById<AppCompatButton>(R.id.btn_fx7)
        btnFx8 = requireView().findViewById<AppCompatButton>(R.id.btn_fx8)

        btnFx9 = requireView().findViewById<AppCompatButton>(R.id.btn_fx9)
        btnFx10 = requireView().findViewById<AppCompatButton>(R.id.btn_fx10)
        btnFx11 = requireView().findViewById<AppCompatButton>(R.id.btn_fx11)
        btnFx12 = requireView().findViewById<AppCompatButton>(R.id.btn_fx12)

        btnFx13 = requireView().findViewById<AppCompatButton>(R.id.btn_fx13)
        btnFx14 = requireView().findViewById<AppCompatButton>(R.id.btn_fx14)
        btnFx15 = requireView().findViewById<AppCompatButton>(R.id.btn_fx15)
        btnFx16 = requireView().findViewById<AppCompatButton>(R.id.btn_fx16)

        // Showing the sound names on the buttons
        btnFx1!!.text = curPathFx1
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
    }
}
