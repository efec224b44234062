/*
 * Robolectric tests for the 16-pad sound board. They cover each pad's default label, colour and
 * sound, editing a pad's sound and colour, saving, cancelling, resetting, and importing an
 * external audio file. A shadow SoundPool records what each press plays, and a small content
 * provider answers size and path queries for files in the cache dir. Each test reaches the pad
 * from Home with storage granted and no network. Settings live in the "soundboard" preferences
 * under keys such as curPathFx1 and colorBtn1, which the tests write and read directly.
 */
package com.QuaveVex.SoundFX

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.media.SoundPool
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.DocumentsContract
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.QuaveVex.SoundFX.fragment.PlaySoundPadFragment
import com.QuaveVex.SoundFX.util.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileDescriptor
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SoundPadTest.Pool::class])
class SoundPadTest {

    /** SoundPool whose loads get ids 1, 2, … per pool and whose plays are kept by source: a path, or "asset@offset". */
    @Implements(SoundPool::class)
    class Pool {
        /**
         * Entry id - 1 holds the source that load number id was given.
         */
        private val sources = ArrayList<String>()
        /**
         * add returns true, so let swaps it for the new size, which is this load's 1-based id.
         */
        @Implementation fun load(path: String, priority: Int) = sources.add(path).let { sources.size }
        /**
         * Assets are loaded through a file descriptor, and their start offset identifies which
         * asset it is, matching asset() below.
         */
        @Implementation fun _load(fd: FileDescriptor, offset: Long, length: Long, priority: Int) = load("asset@$offset", priority)
        @Implementation fun _play(id: Int, l: Float, r: Float, priority: Int, loop: Int, rate: Float, player: Int): Int {
            // An unknown id is recorded as "nothing", so a bad id fails the comparison instead of
            // throwing.
            played += sources.getOrElse(id - 1) { "nothing" }
            return id
        }
        /**
         * This lives in the companion, so it is shared by all pools; tap clears it before each
         * press.
         */
        companion object { val played = ArrayList<String>() }
    }

    /** Serves a document's size (COLUMN_SIZE) and, as "media", its path (DATA): both of a file in the cache dir. */
    class Files : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            File(context!!.cacheDir, args?.get(0) ?: DocumentsContract.getDocumentId(uri).substringAfter(":")).let {
                // addRow gets exactly one value, so the projection has to name exactly one column.
                MatrixCursor(projection).apply { addRow(arrayOf<Any>(if (uri.authority == "media") it.path else it.length())) }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private val app = RuntimeEnvironment.getApplication()
    private val names = listOf("airhorn", "soodjad", "laser", "beep", "sirenhall", "jingle", "waao", "jokethank",
        "tui", "2hit3", "ah", "badjoke", "comic", "cow", "drivemocye", "frog")
    /**
     * Pad n uses drawable bg_fx_ followed by colours[n - 1], so pad 1 uses bg_fx_10.
     */
    private val colours = listOf(10, 2, 3, 10, 4, 5, 6, 7, 7, 8, 9, 4, 10, 3, 2, 10)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * The same asset opened here has the same start offset that Pool._load records.
     */
    private fun asset(name: String) = "asset@" + app.assets.openFd("soundfx/$name.mp3").use { it.startOffset }
    private fun drawable(name: String) = app.resources.getIdentifier(name, "drawable", app.packageName)
    /**
     * Pads are looked up by resource name, fx1 to fx16.
     */
    private fun PlaySoundPadFragment.pad(n: Int) = requireView().findViewById<Button>(app.resources.getIdentifier("fx$n", "id", app.packageName))
    private fun PlaySoundPadFragment.click(id: Int) = requireView().findViewById<View>(id).performClick()
    /**
     * This is the resource id that the pad's background drawable was created from.
     */
    private fun colourOf(pad: Button) = shadowOf(pad.background).createdFromResId
    private fun dialog() = ShadowDialog.getLatestDialog()

    private fun tap(pad: Button): List<String> {
        // The shared record is cleared and then copied, so the result holds only this press.
        Pool.played.clear()
        pad.performClick()
        return ArrayList(Pool.played)
    }

    /** Home's sound pad entry with storage granted, below the ad gate, and no network (Home's API call stays out). */
    private fun openPad(): PlaySoundPadFragment {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // A null network keeps Home's API request from starting.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // With the count below the threshold, the pad opens without an interstitial.
        Constants.adsCount = 1
        Constants.adsShow = 4
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_play_sound_pad).performClick()
        idle()
        // The pad screen is found by its tag.
        return activity.supportFragmentManager.findFragmentByTag("PlaySoundPadFragment") as PlaySoundPadFragment
    }

    private fun edit(pad: PlaySoundPadFragment) {
        // menu_setting enters edit mode: the title hides and both tool rows show.
        shadowOf(pad.requireActivity()).clickMenuItem(R.id.menu_setting)
        assertEquals(View.GONE, pad.requireView().findViewById<View>(R.id.title_soundboard).visibility)
        assertEquals(View.VISIBLE, pad.requireView().findViewById<View>(R.id.layout_tools).visibility)
        assertEquals(View.VISIBLE, pad.requireView().findViewById<View>(R.id.info_tools).visibility)
    }

    /** Long press, an option of dialog_option_setting, then a real tap on item [position] of the list it opens. */
    private fun pick(pad: Button, option: Int, list: Int, position: Int): View {
        // Long press opens the option dialog only in edit mode, as the cancel test also checks.
        pad.performLongClick()
        dialog().findViewById<View>(option).performClick()
        idle()
        val decor = dialog().window!!.decorView
        // Dialogs get no layout pass under Robolectric, so the window is laid out at 480 by 800 to
        // give the items real bounds.
        decor.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
        decor.layout(0, 0, 480, 800)
        val rv = dialog().findViewById<RecyclerView>(list)
        val item = rv.layoutManager!!.findViewByPosition(position)!!
        val (x, y) = (item.left + item.right) / 2f to (item.top + item.bottom) / 2f
        val t = SystemClock.uptimeMillis()
        // A down and an up at the item's centre go through the list's own touch handling, as a
        // finger would; performClick on the row would bypass it.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
        // Picking an item closes the dialog.
        assertFalse(dialog().isShowing)
        return item
    }

    private fun pickSound(pad: Button, position: Int) =
        pick(pad, R.id.btn_in_app, R.id.recyclerViewSoundFX, position).findViewById<TextView>(R.id.name).text.toString()

    private fun pickColour(pad: Button, position: Int): Int {
        pick(pad, R.id.btn_select_color, R.id.recyclerViewButtonColor, position)
        // The expected id is the entry of R.array.color_buttons at the same position.
        return app.resources.obtainTypedArray(R.array.color_buttons).getResourceId(position, 0)
    }

    @Test
    fun eachPadShowsAndPlaysItsDefaultSound() {
        val pad = openPad()
        // All 16 pads are checked in turn: label, background and the asset played.
        for (n in 1..16) {
            assertEquals(names[n - 1], pad.pad(n).text)
            assertEquals(drawable("bg_fx_${colours[n - 1]}"), colourOf(pad.pad(n)))
            assertEquals(listOf(asset(names[n - 1])), tap(pad.pad(n)))
        }
    }

    @Test
    fun editedPadIsSavedAndShownOnTheNextVisit() {
        val pad = openPad()
        edit(pad)
        // The picked name must become the pad's label and its played asset.
        val sound = pickSound(pad.pad(3), 1)
        val colour = pickColour(pad.pad(3), 0)
        assertEquals(sound, pad.pad(3).text)
        assertEquals(listOf(asset(sound)), tap(pad.pad(3)))
        // Saving leaves edit mode, so the title comes back.
        pad.click(R.id.btn_save)
        assertEquals(View.VISIBLE, pad.requireView().findViewById<View>(R.id.title_soundboard).visibility)

        // A second visit reads from preferences, which shows the edit was stored.
        val next = openPad()
        assertEquals(sound, next.pad(3).text)
        assertEquals(colour, colourOf(next.pad(3)))
        assertEquals(listOf(asset(sound)), tap(next.pad(3)))
    }

    @Test
    fun cancelKeepsTheStoredSettingAndResetRestoresTheDefaults() {
        // commit() writes synchronously, so the activity opened next starts pad 1 as cow with
        // bg_fx_12.
        app.getSharedPreferences("soundboard", 0).edit().putString("curPathFx1", "cow").putInt("colorBtn1", drawable("bg_fx_12")).commit()
        val pad = openPad()
        edit(pad)
        assertEquals(pickSound(pad.pad(1), 1), pad.pad(1).text)
        pickColour(pad.pad(1), 0)
        // Cancel drops the unsaved picks and shows what is stored again.
        pad.click(R.id.btn_cancel)
        assertEquals("cow", pad.pad(1).text)
        assertEquals(drawable("bg_fx_12"), colourOf(pad.pad(1)))
        assertEquals(listOf(asset("cow")), tap(pad.pad(1)))
        // Clearing the dialogs first means null shows that a long press outside edit mode opens
        // nothing.
        ShadowDialog.reset()
        pad.pad(1).performLongClick()
        assertNull(dialog())

        edit(pad)
        // Reset brings back pad 1's default and also writes it to preferences, as the last assert
        // reads.
        pad.click(R.id.tv_sound_reset)
        assertEquals("airhorn", pad.pad(1).text)
        assertEquals(drawable("bg_fx_10"), colourOf(pad.pad(1)))
        assertEquals(listOf(asset("airhorn")), tap(pad.pad(1)))
        assertEquals("airhorn", app.getSharedPreferences("soundboard", 0).getString("curPathFx1", null))
    }

    @Test
    fun externalFileIsRefusedWhenEmptyOrOver1024KbElseItsPathPlays() {
        // Both authorities are served by the same provider class, backed by the cache dir.
        Robolectric.setupContentProvider(Files::class.java, "pad.files")
        Robolectric.setupContentProvider(Files::class.java, "media")
        File(app.cacheDir, "empty.mp3").writeBytes(ByteArray(0))
        // This file is 1025 KiB, one KiB over the limit, and setLength creates it without writing
        // the bytes.
        RandomAccessFile(File(app.cacheDir, "long.mp3"), "rw").use { it.setLength(1025 * 1024L) }
        // At 4096 bytes the file is neither empty nor over the limit.
        File(app.cacheDir, "short.mp3").writeBytes(ByteArray(4096))
        val pad = openPad()
        edit(pad)
        // The last document id has no colon, as a provider with plain ids gives.
        for ((file, refusal) in listOf("audio:empty.mp3" to R.string.error_audio_import, "audio:long.mp3" to R.string.error_audio_is_long,
                "audio:short.mp3" to 0, "short.mp3" to 0)) {
            pad.pad(5).performLongClick()
            dialog().findViewById<View>(R.id.btn_in_external).performClick()
            val activity = shadowOf(pad.requireActivity())
            // The import starts a chooser whose wrapped intent asks for audio/mpeg, and the result
            // is delivered as if that document had been picked.
            val request = activity.nextStartedActivityForResult.intent
            assertEquals("audio/mpeg", request.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
            activity.receiveResult(request, Activity.RESULT_OK, Intent().setData(DocumentsContract.buildDocumentUri("pad.files", file)))
            idle()
            // A refused file shows a message dialog and leaves pad 5 on its default, sirenhall.
            if (refusal != 0) {
                assertEquals(app.getString(refusal), dialog().findViewById<TextView?>(R.id.message)?.text)
                assertEquals("sirenhall", pad.pad(5).text)
            }
        }
        // The label is the file name without its extension, and the pool loads the path that the
        // media authority returned.
        assertEquals("short", pad.pad(5).text)
        assertEquals(listOf(File(app.cacheDir, "short.mp3").path), tap(pad.pad(5)))
    }
}
