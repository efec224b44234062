package com.QuaveVex.SoundFX.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.QuaveVex.SoundFX.R
import com.QuaveVex.SoundFX.adapter.ButtonColorAdapter
import com.QuaveVex.SoundFX.adapters.AdapterSoundFX
import com.QuaveVex.SoundFX.models.ColorButton
import com.QuaveVex.SoundFX.utils.RecyclerItemClickListener
import com.QuaveVex.SoundFX.utils.getFileHelper

class PlaySoundPadFragment : Fragment() {

    private fun showSelectColorDialog(btn : Button) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_select_color)
        // The dialog cannot be closed with back or an outside touch, only with imgClose or by
        // picking an item.
        dialog.setCancelable(false)
        // A transparent window background lets the layout's own shape show, instead of the default
        // dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

        val imgClose = dialog.findViewById(R.id.imgClose) as Button
        imgClose.setOnClickListener {
            dialog.dismiss()
        }

        // Three columns, so with twelve colours the grid shows four rows.
        val mLayoutManager = GridLayoutManager(context, 3)

        var recyclerViewButtonColor = dialog.findViewById(R.id.recyclerViewButtonColor) as RecyclerView
        recyclerViewButtonColor.layoutManager = mLayoutManager
        recyclerViewButtonColor.adapter = ButtonColorAdapter(
            requireContext(),
            getColorButton()!!
        )

        // The listener is given the list position, and getColorButton() builds a new list on each
        // call; the same index stays valid as long as the resource array is not changed.
        recyclerViewButtonColor.addOnItemTouchListener(RecyclerItemClickListener(activity as Context?, object :
            RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                Log.d("585858", "Color Button : " + getColorButton()!![position].toString())
                // The chosen colour resource is applied to the button before the matching field is
                // stored, so a button not in the chain below still changes colour but keeps no
                // stored colour.
                btn.background = requireContext().resources.getDrawable(getColorButton()!![position].color!!)
                // Buttons are matched by reference against btnFx1 to btnFx16, and the first match
                // wins; only that button's colorBtn field records the chosen colour resource id.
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
                // The dialog closes after any tap, whether or not a button matched.
                dialog.dismiss()
            }
        }))


        // Width and height are set after setContentView and before show(), so the dialog fills the
        // screen instead of wrapping its content.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT

        dialog.window!!.attributes = lp
        dialog.show()

    }

    /**
     * Builds one ColorButton per entry of R.array.color_buttons, in array order, so an adapter
     * position maps directly to an entry index. The list is never null, though it may be empty.
     */
    private fun getColorButton(): List<ColorButton>? {
        var buttons = ArrayList<ColorButton>()

        var typedArray = requireContext().resources.obtainTypedArray(R.array.color_buttons)

        for (i in 0 until typedArray.length()) {
            // A missing entry yields -1 instead of a resource id, and later loading that colour
            // resource fails when the item is tapped.
            var ressourceColor = typedArray.getResourceId(i, -1)
            buttons.add(
                ColorButton().apply {
                    color = ressourceColor
                }
            )
        }

        return buttons
    }

    private fun showSelectSoundFXDialog(soundfx : Int, btnFx : Button) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_select_sound_fx_inapp)
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

        val imgClose = dialog.findViewById(R.id.imgClose) as Button
        imgClose.setOnClickListener {
            dialog.dismiss()
        }

        // Two columns for the sound list.
        val mLayoutManager = GridLayoutManager(context, 2)
        var fileHelper: getFileHelper = getFileHelper()

        var recyclerViewSoundFX = dialog.findViewById(R.id.recyclerViewSoundFX) as RecyclerView
        recyclerViewSoundFX.layoutManager = mLayoutManager
        recyclerViewSoundFX.adapter = AdapterSoundFX(
            requireContext(),
            fileHelper.getMp3FromAssets(requireContext())
        )

        recyclerViewSoundFX.addOnItemTouchListener(RecyclerItemClickListener(activity as Context?, object :
            RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Overwrites the button's view id with the chosen asset's resource id, so
                // afterwards findViewById with the button's layout id no longer finds it, and
                // later id comparisons see the sound's id.
                btnFx.id = fileHelper.getMp3FromAssets(requireContext()).get(position).res!!
                Log.d("363636", "btnFx id : " + btnFx.id.toString() + " ??  btnFx1.id : " + btnFx1?.id.toString())
                // The soundfx slot number picks which field receives the chosen sound; only 1 to 8
                // are handled, and any other value leaves every field unchanged while the button
                // id has already been changed.
                when(soundfx) {
                    1 -> fx1 = fileHelper.getMp3FromAssets(requireContext())[position]
                    2 -> fx2 = fileHelper.getMp3FromAssets(requireContext())[position]
                    3 -> fx3 = fileHelper.getMp3FromAssets(requireContext())[position]
                    4 -> fx4 = fileHelper.getMp3FromAssets(requireContext())[position]
                    5 -> fx5 = fileHelper.getMp3FromAssets(requireContext())[position]
                    6 -> fx6 = fileHelper.getMp3FromAssets(requireContext())[position]
                    7 -> fx7 = fileHelper.getMp3FromAssets(requireContext())[position]
                    8 -> fx8 = fileHelper.getMp3FromAssets(requireContext())[position]
                }
                dialog.dismiss()
            }
        }))


        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT

        dialog.window!!.attributes = lp
        dialog.show()
    }

}
