package com.QuaveVex.SoundFX.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import com.QuaveVex.SoundFX.R

class PlaySoundPadFragment : Fragment() {

    private fun showOneBtnDialog(message: String) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_one_buttton)
        // Back and outside taps cannot close it; only the confirm button dismisses the dialog.
        dialog.setCancelable(false)
        // The transparent window background lets the layout's own shape and corners show instead
        // of the default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val msgTxt = dialog.findViewById<TextView>(com.google.android.material.R.id.message)
        msgTxt.setText(message)
        val btnConfirm = dialog.findViewById<Button>(R.id.btn_confirm)
        btnConfirm.setText(getString(R.string.iknow))
        btnConfirm.setOnClickListener { dialog.dismiss() }
        // Width and height are set on a copy of the window attributes and reassigned, so the
        // dialog spans the screen width while keeping its other attributes.
        val params: WindowManager.LayoutParams = WindowManager.LayoutParams()
        params.copyFrom(dialog.window!!.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT

        dialog.window!!.attributes = params
        dialog.show()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                // Guards against a detached fragment, where requireActivity() would throw.
                if (activity != null) {
                    requireActivity().onBackPressed()
                }
                return true
            }

            R.id.menu_setting -> {
                view!!.findViewById<TextView>(R.id.title_soundboard).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.info_tools).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.layout_tools).visibility = View.VISIBLE
                setEditMode(true)
                // Edit mode is entered, yet the item is still passed to the superclass rather than
                // reported as handled.
                return super.onOptionsItemSelected(menuItem)
            }

            else -> return super.onOptionsItemSelected(menuItem)
        }
    }

    // Size of the document in kilobytes
    fun getFileSize(uri: Uri): Int {
        val file: DocumentFile = DocumentFile.fromSingleUri(requireContext(), uri)!!
        // Integer division truncates toward zero, so a 1,500-byte document reports 1 and anything
        // under 1,024 bytes reports 0; an unknown length, which DocumentFile reports as 0, also
        // gives 0.
        return (file.length() / 1024).toInt()
    }

    companion object {
        @Suppress("unused")
        fun newInstance(): PlaySoundPadFragment {
            return PlaySoundPadFragment()
        }
    }
}
