package com.QuaveVex.SoundFX.fragment

import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.QuaveVex.SoundFX.R
import com.QuaveVex.SoundFX.utils.getFileHelper

// Handles the activity result of each of the sound file pick requests, importing the
// chosen file into its sound pad slot.
class PlaySoundPadFragment: Fragment() {
    /**
     * Request codes for the sixteen pad slots. The result handler tests them in FX1 to FX16 order
     * and the first match wins, so a code shared by two slots always resolves to the
     * lower-numbered one.
     */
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

    // ===== UI =====
    private var btnFx1: AppCompatButton? = null
    /**
     * Each button may be null until it is bound. The result handler dereferences it with !!, so a
     * result that arrives while the button is null throws.
     */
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

    // ===== State =====
    private var curIsAssetFx1: Boolean? = null
    private var curPathFx1: String? = null
    private var curIsAssetFx2: Boolean? = null
    private var curPathFx2: String? = null
    private var curIsAssetFx3: Boolean? = null
    private var curPathFx3: String? = null
    private var curIsAssetFx4: Boolean? = null
    private var curPathFx4: String? = null
    private var curIsAssetFx5: Boolean? = null
    private var curPathFx5: String? = null
    private var curIsAssetFx6: Boolean? = null
    private var curPathFx6: String? = null
    private var curIsAssetFx7: Boolean? = null
    private var curPathFx7: String? = null
    private var curIsAssetFx8: Boolean? = null
    private var curPathFx8: String? = null
    private var curIsAssetFx9: Boolean? = null
    private var curPathFx9: String? = null
    private var curIsAssetFx10: Boolean? = null
    private var curPathFx10: String? = null
    private var curIsAssetFx11: Boolean? = null
    private var curPathFx11: String? = null
    private var curIsAssetFx12: Boolean? = null
    private var curPathFx12: String? = null
    private var curIsAssetFx13: Boolean? = null
    private var curPathFx13: String? = null
    private var curIsAssetFx14: Boolean? = null
    private var curPathFx14: String? = null
    private var curIsAssetFx15: Boolean? = null
    private var curPathFx15: String? = null
    private var curIsAssetFx16: Boolean? = null
    private var curPathFx16: String? = null

    /**
     * Sound identifiers for each slot. The result handler passes them to updateViewSoundCurrent
     * with the new path.
     */
    private var soundfx1: Int = 0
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

    /**
     * This uses the older request-code result callback, so it keeps the deprecation marker that
     * the overridden member carries.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The super call comes first, so the base Fragment still dispatches the result before any
        // slot handling.
        super.onActivityResult(requestCode, resultCode, data)
        // The helper is fetched once for every slot branch, even when no branch matches.
        val fileHelper = getFileHelper()
        // A result other than RESULT_OK, such as a cancelled pick, matches no branch and is
        // ignored with no dialog. The same happens for an unknown request code.
        if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX1 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                // The data check above makes the !! on the next line hold. An intent with no URI
                // is dropped silently.
                val contentUri = data.data
                // The size decides whether the file is rejected, before any path lookup or state
                // change happens.
                val size = getFileSize(contentUri!!)
                // A size of zero is reported as an import failure, not as a length problem. The
                // slot keeps its previous sound.
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    // Anything over 1024 is rejected, and 1024 itself is accepted. The slot state
                    // is left untouched, so the old sound stays assigned.
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    // The slot is marked as user-supplied before the path is stored, so the pair
                    // describes the imported file and not a bundled asset.
                    curIsAssetFx1 = false
                    // The !! on the next line throws if the helper returns null for this URI. By
                    // then curIsAssetFx1 has already been set to false.
                    curPathFx1 = fileHelper.getPath(requireContext(), contentUri)
                    // Refreshes the button for this slot with the new source. Both state fields
                    // were just assigned, so their !! only guard the declared nullable types.
                    updateViewSoundCurrent(soundfx1, curIsAssetFx1!!, curPathFx1!!, btnFx1!!)
                }
            }
        }
        else if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX2 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                val contentUri = data.data
                // Same size rules as slot 1: zero is an import error, and values above 1024 are
                // too long.
                val size = getFileSize(contentUri!!)
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    // Slot 2 follows the same order as slot 1: flag, then path, then view update.
                    curIsAssetFx2 = false
                    curPathFx2 = fileHelper.getPath(requireContext(), contentUri)
                    updateViewSoundCurrent(soundfx2, curIsAssetFx2!!, curPathFx2!!, btnFx2!!)
                }
            }
        }
        else if (requestCode == REQ_CODE_PICK_SOUNDFILE_FX3 && resultCode == Activity.RESULT_OK) {
            // Get the URI of the selected file
            if (data != null && data.data != null) {
                val contentUri = data.data
                // Same size rules as slot 1: zero is an import error, and values above 1024 are
                // too long.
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
                // Same size rules as slot 1: zero is an import error, and values above 1024 are
                // too long.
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
                // Same size rules as slot 1: zero is an import error, and values above 1024 are
                // too long.
                val size = getFileSize(contentUri!!)
                if (size == 0) {
                    showOneBtnDialog(getString(R.string.error_audio_import))
                } else if (size > 1024) {
                    showOneBtnDialog(getString(R.string.error_audio_is_long))
                } else {
                    curIsAssetFx5 = false
                    curPathFx5 = fileHelper.getPath(requireContext(), contentUri)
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
                    // As in every slot, a null path from the helper makes the !! on the next line
                    // throw after the asset flag has already changed.
                    curPathFx16 = fileHelper.getPath(requireContext(), contentUri)
                    updateViewSoundCurrent(soundfx16, curIsAssetFx16!!, curPathFx16!!, btnFx16!!)
                }
            }
        }
    }

}
