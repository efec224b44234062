/*
 * Robolectric tests for MainActivity's sound sheet player, its downloads behind the storage
 * permission, the drawer, the favourite menu item and back navigation. Every test starts
 * ApiStandIn, but the download tests point Constants.MAINCONFIG at a server of their own, built
 * from a temporary data file and the sound assets they copy in. tearDown restores the static
 * Constants, stops that server and deletes its files, so no state carries into the next test.
 * Network replies come on another thread, so the waits pump the main looper through waitFor.
 */
package com.QuaveVex.SoundFX

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.view.Menu
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.QuaveVex.SoundFX.fragment.ExplorerFragment
import com.QuaveVex.SoundFX.fragment.HomeFragment
import com.QuaveVex.SoundFX.util.Constants
import com.google.android.material.navigation.NavigationView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.URL
import java.nio.file.Files
import java.time.Duration
import com.google.android.material.R as MaterialR

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * These are captured when JUnit builds the instance, before any test edits them, and tearDown
     * puts them back.
     */
    private val mainConfig = Constants.MAINCONFIG
    private val ads = Constants.adsCount to Constants.adsShow
    /**
     * This is a getter, so each use shadows the main looper afresh.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    private var server: HttpServer? = null
    /**
     * Each test instance gets a new temporary directory; ownStandIn serves sounds from it and
     * tearDown deletes it.
     */
    private val sounds = Files.createTempDirectory("sounds").toFile()
    /**
     * Downloads are expected here, named after the sound plus .mp3, as Laser.mp3 in these tests.
     */
    private val downloads get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    @Before
    fun setUp() = ApiStandIn.start()

    @After
    fun tearDown() {
        Constants.MAINCONFIG = mainConfig
        Constants.adsCount = ads.first
        Constants.adsShow = ads.second
        // The server is set only when a test built its own; stop(0) closes it without a grace
        // period.
        server?.stop(0)
        sounds.deleteRecursively()
    }

    /** MainActivity as the app starts it, once Home shows the top downloads. */
    private fun launch(): Pair<MainActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_top_week)
        // A holder exists at position 0 only after the reply has filled the grid and the list has
        // laid out its rows.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        return activity to list
    }

    private fun tap(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    /** A stand-in of the test's own: Beep and Laser tie at 0 downloads, so home lists them in data order. */
    private fun ownStandIn(vararg present: String): String {
        val data = File(sounds, "data.json")
        data.writeText("""{"catalogs": [{"cid": "1", "cname": "Test"}], "sounds": [
            {"id": "1", "cid": "1", "name": "Beep", "file": "beep.mp3", "downloads": 0},
            {"id": "2", "cid": "1", "name": "Laser", "file": "laser.mp3", "downloads": 0}]}""")
        // Only the named files are copied, so a sound that is left out has nothing to serve and
        // its download fails.
        present.forEach { copySound(it) }
        // Port 0 lets the system pick a free port; the chosen one goes into MAINCONFIG with a
        // trailing slash, and the sound URLs are built onto it.
        server = ApiServer.start(0, data.toPath(), sounds.toPath())
        Constants.MAINCONFIG = "http://127.0.0.1:${server!!.address.port}/"
        return Constants.MAINCONFIG
    }

    /**
     * This overwrites any existing copy, so a test can add a missing file partway through.
     */
    private fun copySound(name: String) = File("src/main/assets/soundfx/$name").copyTo(File(sounds, name), true)

    /** Opens Laser's sheet, taps download and grants storage through the explanation dialog. */
    private fun downloadLaserGranted(activity: MainActivity, list: RecyclerView) {
        tap(list, 1)
        // The sheet is the latest dialog; its download button opens the explanation, which then
        // becomes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_download).performClick()
        val explanation = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.app_need_permission), explanation.findViewById<TextView>(R.id.message).text)
        explanation.findViewById<View>(R.id.button_right).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        // Robolectric leaves the permission request unanswered, so the result is delivered by hand
        // with the same request code and every permission granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /** Lets the drawer's closing slide run: Robolectric draws no frames, which would step it on. */
    private fun closed(drawer: DrawerLayout): Boolean {
        // Fifty 20 ms steps give the slide a second of clock time, and each computeScroll moves
        // the drawer's settle on one step.
        repeat(50) {
            looper.idleFor(Duration.ofMillis(20))
            drawer.computeScroll()
        }
        return !drawer.isDrawerOpen(GravityCompat.START)
    }

    /**
     * The snackbar's text view id comes from the Material library's resources.
     */
    private fun snackbarText(activity: MainActivity) = activity.findViewById<TextView>(MaterialR.id.snackbar_text).text.toString()

    @Test
    fun playerPlaysPausesResumesAndStopsASoundFromHome() {
        val (activity, list) = launch()
        // The device's player stand-in: Air Horn (the top download) lasts 5 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("${Constants.MAINCONFIG}sounds/airhorn.mp3"), MediaInfo(5000, 0))
        tap(list, 0)
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("Air Horn", sheet.findViewById<TextView>(R.id.sound_name).text)

        val play = sheet.findViewById<ImageButton>(R.id.btn_play_pause)
        play.performClick()
        // The shadow player prepares asynchronously, so the test waits on the activity's own
        // isPlaying flag.
        waitFor { activity.isPlaying }
        assertEquals("00:05", sheet.findViewById<TextView>(R.id.time_total).text)
        // Moving the clock on 2 s runs the progress updates posted in that time, so the current
        // time reads 00:02.
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals("00:02", sheet.findViewById<TextView>(R.id.time_current).text)

        // The same button pauses and then resumes.
        play.performClick()
        assertFalse(activity.mMedia!!.isPlaying)
        play.performClick()
        assertTrue(activity.mMedia!!.isPlaying)

        sheet.findViewById<View>(R.id.btn_stop_replay).performClick()
        assertFalse(activity.mMedia!!.isPlaying)
        // Stopping also disables the stop button.
        assertFalse(sheet.findViewById<View>(R.id.btn_stop_replay).isEnabled)

        // Closing the sheet releases the player, and mMedia is null afterwards.
        sheet.findViewById<View>(R.id.btn_close).performClick()
        assertFalse(sheet.isShowing)
        assertNull(activity.mMedia)
    }

    @Test
    fun downloadWritesTheFileAndCountsIt() {
        // Both files are present, so the download can succeed.
        val api = ownStandIn("beep.mp3", "laser.mp3")
        val (activity, list) = launch()
        downloadLaserGranted(activity, list)
        // The progress dialog shows as soon as permission is granted and is hidden again once
        // isStartDownload clears.
        assertTrue(activity.mProgressDialog!!.isShowing)
        waitFor { !activity.isStartDownload }
        assertFalse(activity.mProgressDialog!!.isShowing)
        assertEquals(activity.getString(R.string.status_download_complete), snackbarText(activity))
        // The downloaded file must be byte-for-byte equal to the served one, stored under the
        // sound's display name.
        assertArrayEquals(File(sounds, "laser.mp3").readBytes(), File(downloads, "Laser.mp3").readBytes())
        // Laser's count is now above Beep's: home lists it first.
        waitFor { URL("${api}api.php?query=home").readText().let { it.indexOf("Laser") < it.indexOf("Beep") } }
    }

    @Test
    fun refusedStoragePermissionDownloadsNothing() {
        ownStandIn("beep.mp3", "laser.mp3")
        val (activity, list) = launch()
        tap(list, 1)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_download).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_right).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // A denial shows a toast, shows no progress dialog and writes no file.
        assertEquals(activity.getString(R.string.permission_notallowed), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.mProgressDialog!!.isShowing)
        assertFalse(File(downloads, "Laser.mp3").exists())
    }

    @Test
    fun failedDownloadOffersARetryThatDownloadsAgain() {
        // Only beep.mp3 is served, so Laser's download fails.
        ownStandIn("beep.mp3")
        val (activity, list) = launch()
        downloadLaserGranted(activity, list)
        waitFor { !activity.isStartDownload }
        assertEquals(activity.getString(R.string.can_not_download_file), snackbarText(activity))
        assertFalse(File(downloads, "Laser.mp3").exists())

        // The file is added before the snackbar's retry is tapped, so the second attempt succeeds.
        copySound("laser.mp3")
        activity.findViewById<View>(MaterialR.id.snackbar_action).performClick()
        // The retry starts within the click itself, so the flag is already set when performClick
        // returns.
        assertTrue(activity.isStartDownload)
        waitFor { !activity.isStartDownload }
        assertTrue(File(downloads, "Laser.mp3").exists())
    }

    @Test
    fun drawerGoesHomeSharesAndSendsMail() {
        // Explorer is opened first, so nav_home has a screen to leave.
        val activity = mainOnExplorerWithDrawerOpen()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        menu.performIdentifierAction(R.id.nav_home, 0)
        looper.idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_view) is HomeFragment)

        menu.performIdentifierAction(R.id.nav_share, 0)
        // Both items start a chooser, and the intent under test is carried in its EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + activity.packageName))
        menu.performIdentifierAction(R.id.nav_send, 0)
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        // After these actions the drawer has closed; closed() lets its slide run to the end.
        assertTrue(closed(drawer))
    }

    @Test
    fun favouriteIsKeptInPreferences() {
        // Utils.getCurrentMid is always 0, so the stored list is "0#" after setting the favourite
        // and "" after unsetting it.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Config.PreferencesName, Context.MODE_PRIVATE)
        // Icons are compared by their constant state, because each drawable lookup gives a new
        // Drawable object.
        val red = RuntimeEnvironment.getApplication().getDrawable(R.drawable.ic_favorite_red)!!.constantState
        fun optionsMenu(): Menu {
            // A fresh activity on each call shows that the icon state is read back from
            // preferences.
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            looper.idle()
            val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
            assertTrue(menu.findItem(R.id.m_search).actionView is SearchView)
            assertNotNull(menu.findItem(R.id.menu_setting))
            return menu
        }
        val menu = optionsMenu()
        // Before the first tap, the icon is not the red heart.
        assertNotEquals(red, menu.findItem(R.id.action_favorite).icon!!.constantState)
        menu.performIdentifierAction(R.id.action_favorite, 0)
        assertEquals(red, menu.findItem(R.id.action_favorite).icon!!.constantState)
        assertEquals("0#", prefs.getString(Config.favorite_list, null))

        val again = optionsMenu()
        assertEquals(red, again.findItem(R.id.action_favorite).icon!!.constantState)
        // Tapping again unsets the favourite, so both the icon and the stored list go back.
        again.performIdentifierAction(R.id.action_favorite, 0)
        assertNotEquals(red, again.findItem(R.id.action_favorite).icon!!.constantState)
        assertEquals("", prefs.getString(Config.favorite_list, null))
    }

    @Test
    fun backClosesTheDrawerThenComesHomeThenLeaves() {
        val activity = mainOnExplorerWithDrawerOpen()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        fun screen() = activity.supportFragmentManager.findFragmentById(R.id.fragment_view)
        // The first back only closes the drawer, and Explorer stays on screen.
        activity.onBackPressed()
        assertTrue(closed(drawer))
        assertTrue(screen() is ExplorerFragment)

        // The second back returns to Home, and only the third finishes the activity.
        activity.onBackPressed()
        looper.idle()
        assertTrue(screen() is HomeFragment)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /** MainActivity with Explorer opened from Home's entry, then the drawer opened over it. */
    private fun mainOnExplorerWithDrawerOpen(): MainActivity {
        Constants.adsCount = 1 // below adsShow: Home's explorer entry opens with no interstitial
        Constants.adsShow = 4
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_explorer_sound).performClick()
        looper.idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_view) is ExplorerFragment)
        // Passing false opens the drawer without animation, so it is open at once.
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        return activity
    }
}
