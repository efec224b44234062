package com.QuaveVex.SoundFX.fragment

import android.app.Dialog
import android.util.Log
import android.view.View
import android.widget.Button
import com.QuaveVex.SoundFX.utils.RecyclerItemClickListener
import com.QuaveVex.SoundFX.utils.getFileHelper
import kotlin.jvm.internal.Ref

/**
 * This listener handles a pick from the asset list for one pad button. The shared reference is
 * read on each click, so it must hold a helper by then.
 */
class SoundFxItemClickListener(fileHelperRef: Ref.ObjectRef<getFileHelper?>, fragment: PlaySoundPadFragment, btnFx: Button, soundFxSlot : Int, dialog: Dialog) :
    RecyclerItemClickListener.OnItemClickListener {
    private val fragment: PlaySoundPadFragment = fragment
    private val dialog: Dialog = dialog
    private val fileHelperRef: Ref.ObjectRef<getFileHelper?> = fileHelperRef
    private val btnFx:  Button = btnFx
    private val soundFxSlot:  Int = soundFxSlot

    /**
     * The clicked position indexes the list that getMp3FromAssets returns at click time. That list
     * must be in the same order as the list the dialog shows, or the wrong file is chosen.
     */
    override fun onItemClick(view: View, position: Int) {
        Log.d(
            "999999",
            "on item click :" + fileHelperRef.element!!.getMp3FromAssets(fragment.requireContext())[position]
        )
        var customPath: String
        customPath = fileHelperRef.element!!.getMp3FromAssets(fragment.requireContext())[position] as String
        // The ".mp3" text is removed, so the stored value is a bare name such as "drum.mp3"
        // becoming "drum". This also removes the text anywhere else it appears in the name.
        customPath = customPath.replace(".mp3", "")
        // The slot is found by comparing the button reference with the fragment's current button
        // fields. If none match, nothing is assigned and the dialog still closes.
        if(btnFx == fragment.btnFx1){
            // The asset flag is set with the path, so later playback treats the stored name as an
            // asset rather than a file path.
            fragment.curIsAssetFx1= true
            fragment.curPathFx1 = customPath
            // For the first button the slot comes from the constructor argument. The other buttons
            // use the fragment's own soundfxN fields.
            fragment.updateViewSoundCurrent(soundFxSlot,true, fragment.curPathFx1!!, fragment.btnFx1!!)
        }
        else if(btnFx == fragment.btnFx2){
            fragment.curIsAssetFx2= true
            fragment.curPathFx2 = customPath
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
            fragment.updateViewSoundCurrent(fragment.soundfx16,true,fragment.curPathFx16!!, fragment.btnFx16!!)
        }

        // The dialog is dismissed on every click, whether or not a slot matched.
        dialog.dismiss()
    }


}
