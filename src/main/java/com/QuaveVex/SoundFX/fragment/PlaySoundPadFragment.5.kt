package com.QuaveVex.SoundFX.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.SoundPool
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.QuaveVex.SoundFX.R

class PlaySoundPadFragment : Fragment() {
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
    private var soundfx1 = 0
    private var soundfx2 = 0
    private var soundfx3 = 0
    private var soundfx4 = 0
    private var soundfx5 = 0
    private var soundfx6 = 0
    private var soundfx7 = 0
    private var soundfx8 = 0
    private var soundfx9 = 0
    private var soundfx11 = 0
    private var soundfx12 = 0
    private var soundfx13 = 0
    private var soundfx14 = 0
    private var soundfx15 = 0
    private var soundfx16 = 0
    /**
     * This stays null until it is assigned. playSoundPool fails if it is called before then.
     */
    private var soundPool: SoundPool? = null
    /**
     * This controls whether long presses open the per-pad option dialog.
     */
    private var editMode = false
    private var REQ_CODE_PICK_SOUNDFILE_FX1 = 0
    private var REQ_CODE_PICK_SOUNDFILE_FX2 = 0
    private var REQ_CODE_PICK_SOUNDFILE_FX3 = 0
    private var REQ_CODE_PICK_SOUNDFILE_FX4 = 0
    private var REQ_CODE_PICK_SOUNDFILE_FX5 = 0
    private var REQ_CODE_PICK_SOUNDFILE_FX6 = 0
    private var REQ_CODE_PICK_SOUNDFILE_FX7 = 0
    private var REQ_CODE_PICK_SOUNDFILE_FX8 = 0
    private var REQ_CODE_PICK_SOUNDFILE_FX9 = 0
    private var REQ_CODE_PICK_SOUNDFILE_FX10 = 0
    private var REQ_CODE_PICK_SOUNDFILE_FX11 = 0
    private var REQ_CODE_PICK_SOUNDFILE_FX12 = 0
    private var REQ_CODE_PICK_SOUNDFILE_FX13 = 0
    private var REQ_CODE_PICK_SOUNDFILE_FX14 = 0
    private var REQ_CODE_PICK_SOUNDFILE_FX15 = 0
    private var REQ_CODE_PICK_SOUNDFILE_FX16 = 0
    /**
     * Every pad plays through this one SoundPool, so all pads share its stream limit and volume
     * settings.
     */
    private fun playSoundPool(soundfx: Int) {
        // Plays the sound once: both channels at 0.8 volume, priority 0, loop 0 (no repeat) and
        // rate 1.0 (normal speed). The id must come from this pool's load(). SoundPool.play
        // returns 0 and stays silent for an id it does not know, such as the default 0. The !!
        // throws if the pool has not been created yet.
        soundPool!!.play(
            soundfx,
            (0.8).toFloat(),
            (0.8).toFloat(),
            0,
            0,
            (1.0).toFloat()
        )
    }

    /**
     * The first parameter shadows the field of the same name. Inside this method it means
     * whichever pad's sound id the caller passed, not pad 1's. It is only forwarded to the in-app
     * sound dialog.
     */
    private fun showDialogOptionSoundFx(soundfx1: Int, btnFx: Button, code: Int) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_option_setting)
        // With cancelling turned off, Back and touches outside do nothing. Only the three option
        // buttons and the cancel button close the dialog.
        dialog.setCancelable(false)
        // The window background is made transparent so the layout's own background and shape show
        // instead of the default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val btnInApp = dialog.findViewById<Button>(R.id.btn_in_app)
        btnInApp.setOnClickListener {
            // Each option closes this dialog before opening the next one, so only one dialog is on
            // screen at a time.
            dialog.dismiss()
            showSelectSoundFXDialog(soundfx1, btnFx)
        }
        val btnExternal = dialog.findViewById<Button>(R.id.btn_in_external)
        btnExternal.setOnClickListener {
            dialog.dismiss()
            val intent = Intent()
            intent.action = Intent.ACTION_GET_CONTENT
            // Only audio/mpeg is requested, so the picker may hide other audio formats.
            intent.type = "audio/mpeg"
            // The code comes back with the picked file in the activity result, and it is the only
            // thing that tells which pad the file is for. Each pad passes its own
            // REQ_CODE_PICK_SOUNDFILE_FX field, so the handler has to match on that same value.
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
        // The current window attributes are copied first, so only width and height change. The
        // result is a full-width dialog that is as tall as its content.
        val layoutParam = WindowManager.LayoutParams()
        layoutParam.copyFrom(dialog.window!!.attributes)
        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The attributes are set before show(), so the dialog opens at the new size.
        dialog.window!!.attributes = layoutParam
        dialog.show()
    }

    // Long-click handlers of the pad buttons; they open the option dialog only in edit mode.
    companion object {
        private fun onFx1LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
            // Outside edit mode a long press does nothing here and still returns false.
            if (fragment.editMode) {
                fragment.showDialogOptionSoundFx(
                    fragment.soundfx1,
                    fragment.btnFx1!!,
                    fragment.REQ_CODE_PICK_SOUNDFILE_FX1
                )
            }
            // Returning false leaves the long press unconsumed, so Android can still deliver the
            // ordinary click on release. If the ordinary click plays the pad, a long press in edit
            // mode may both open the dialog and play the sound.
            return false
        }

        private fun onFx2LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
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

        private fun onFx16LongClick(fragment: PlaySoundPadFragment, view: View?): Boolean {
            if (fragment.editMode) {
                fragment.showDialogOptionSoundFx(
                    fragment.soundfx16,
                    fragment.btnFx16!!,
                    fragment.REQ_CODE_PICK_SOUNDFILE_FX16
                )
            }
            return false
        }
    }
}
