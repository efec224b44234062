/*
 * Drives MainActivity's Home, Explorer and catalog list screens against the ApiStandIn server on
 * the build's port. The tests check the lists, the alerts, the retries, the loading shimmer and
 * the interstitial ad gate. Constants and MainActivity.mInterstitialAd are static, so reset puts
 * them in a known state before each test and restore puts the base URL back afterwards. Replies
 * arrive on OkHttp's thread, so the tests wait with waitFor, which keeps pumping the main looper.
 */
package com.QuaveVex.SoundFX

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.QuaveVex.SoundFX.fragment.CatalogItemListFragment
import com.QuaveVex.SoundFX.fragment.ExplorerFragment
import com.QuaveVex.SoundFX.fragment.HomeFragment
import com.QuaveVex.SoundFX.models.Catalog
import com.QuaveVex.SoundFX.util.Constants
import com.facebook.shimmer.ShimmerFrameLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** Jobs 2-4 of GAPS.md: Home, Explorer and the catalog list, opened through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    /**
     * Read when JUnit builds the instance, and JUnit builds one per test, so this is the base URL
     * from before any test changes it.
     */
    private val api = Constants.MAINCONFIG
    private val down = "http://127.0.0.1:9/"  // a closed port: the server is down
    private lateinit var main: MainActivity

    @Before
    fun reset() {
        ApiStandIn.start()
        // An ad count of 1 against a threshold of 100 keeps the ad gate from firing, except in the
        // gate test, which lowers the threshold.
        Constants.adsCount = 1
        Constants.adsShow = 100
        Constants.catalogList.clear()
        MainActivity.mInterstitialAd = null
    }

    @After
    fun restore() {
        Constants.MAINCONFIG = api
    }

    private fun launch() {
        // setup() runs the activity through to resume, so Home is already the top fragment when
        // this returns.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * The !! makes the test fail if no fragment sits in fragment_view.
     */
    private fun top(): Fragment = main.supportFragmentManager.findFragmentById(R.id.fragment_view)!!

    private fun <T : View> find(id: Int): T = top().requireView().findViewById(id)

    private fun names(list: RecyclerView): List<String> {
        // Robolectric runs no layout pass by itself, so the list is measured 1080 wide and up to
        // 5000 tall and then laid out to bind its rows. Only rows that fit are returned, in
        // on-screen order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
    }

    private fun clickItem(list: RecyclerView, position: Int) {
        // Laying the list out first gives the holder at that position a view to click; idle() then
        // runs the fragment transaction that the click posts.
        names(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openCatalog(position: Int) {
        // This expects Home on top: it goes through Explorer and then opens the catalog at the
        // given position.
        find<View>(R.id.btn_explorer_sound).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        clickItem(find(R.id.recyclerView), position)
    }

    private fun assertShimmerStopped() {
        // The shimmer counts as stopped only when it is both hidden and no longer animating.
        val shimmer: ShimmerFrameLayout = find(R.id.shimmer_view_container)
        assertEquals(View.GONE, shimmer.visibility)
        assertFalse(shimmer.isAnimationStarted)
    }

    private fun homeGrid(): RecyclerView = find(R.id.recycler_top_week)

    private fun homeAlertTitle(): String =
        find<View>(R.id.information_alert).findViewById<TextView>(R.id.tv_title).text.toString()

    private fun setNetwork(connected: Boolean) {
        // Sets what activeNetworkInfo returns, which NetworkCheck.isConnect reads: null means
        // offline, and a connected Wi-Fi NetworkInfo means online.
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(if (!connected) null else ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    @Test
    fun homeListsTopDownloadsAndKeepsTheCatalogs() {
        launch()
        assertTrue(top() is HomeFragment)
        // The grid fills only after the reply arrives, so the test waits before reading it.
        waitFor { homeGrid().adapter!!.itemCount > 0 }
        // The expected names, the count of 10 and the three catalogs all match the data that
        // ApiStandIn serves.
        assertEquals(listOf("Air Horn", "Bad Joke", "Comic", "Siren Hall", "Laser"), names(homeGrid()).take(5))
        assertEquals(10, homeGrid().adapter!!.itemCount)
        assertEquals(listOf("1" to "Funny", "2" to "Alarms", "3" to "Animals"),
            Constants.catalogList.map { it.cid to it.cname })
        assertEquals(View.GONE, find<View>(R.id.information_alert).visibility)
        assertShimmerStopped()
    }

    @Test
    fun explorerListsTheCatalogsAndOpensOnesItems() {
        launch()
        // Explorer lists Constants.catalogList, so the test waits until Home's request has filled
        // it.
        waitFor { Constants.catalogList.isNotEmpty() }
        find<View>(R.id.btn_explorer_sound).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(top() is ExplorerFragment)
        val catalogs: RecyclerView = find(R.id.recyclerView)
        assertEquals(listOf("Funny", "Alarms", "Animals"), names(catalogs))

        // Position 1 is Alarms, and the list screen takes that catalog's id and name and shows the
        // name as its toolbar title.
        clickItem(catalogs, 1)
        val list = top() as CatalogItemListFragment
        assertEquals("2" to "Alarms", list.cId to list.cName)
        assertEquals("Alarms", find<TextView>(R.id.toolbar_title).text.toString())
        waitFor { list.soundItemAdapter.itemCount > 0 }
        assertEquals(listOf("Air Horn", "Siren Hall", "Beep", "Laser"), names(find(R.id.recyclerView)))

        val toolbar: Toolbar = find(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(top() is HomeFragment)
    }

    @Test
    fun explorerWithNoCatalogsShowsAnAlertWhoseOkGoesBack() {
        launch()
        waitFor { Constants.catalogList.isNotEmpty() }
        // Clearing the list after it has loaded leaves Explorer with no catalogs, and
        // layout_sound_fx is a second way in.
        Constants.catalogList.clear()
        find<View>(R.id.layout_sound_fx).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(top() is ExplorerFragment)
        assertEquals(View.VISIBLE, find<View>(R.id.layout_information_alert).visibility)
        assertEquals(main.getString(R.string.not_found_sound_fx), find<TextView>(R.id.tv_message).text.toString())
        find<View>(R.id.btn_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(top() is HomeFragment)
    }

    @Test
    fun homeAlertsRetryUntilTheServerAnswers() {
        // When offline at launch, Home shows the no-internet alert and hides both the grid and the
        // shimmer.
        setNetwork(false)
        launch()
        assertEquals(main.getString(R.string.not_found_internet), homeAlertTitle())
        assertEquals(View.GONE, find<View>(R.id.layout_topweek).visibility)
        assertEquals(View.GONE, find<View>(R.id.shimmer_view_container).visibility)

        setNetwork(true)
        // Port 9 is closed, so the retry's request fails and the alert switches to the generic
        // error.
        Constants.MAINCONFIG = down
        find<View>(R.id.btn_action_on_alert).performClick()  // checks again, then asks: no answer
        waitFor { homeAlertTitle() == main.getString(R.string.some_error) }
        assertEquals(View.GONE, find<View>(R.id.layout_topweek).visibility)
        assertShimmerStopped()

        // With the served base URL restored, the next retry fills the grid, hides the alert and
        // shows the top-week layout.
        Constants.MAINCONFIG = api
        find<View>(R.id.btn_action_on_alert).performClick()  // asks again
        waitFor { homeGrid().adapter!!.itemCount > 0 }
        assertEquals(View.GONE, find<View>(R.id.information_alert).visibility)
        assertEquals(View.VISIBLE, find<View>(R.id.layout_topweek).visibility)
        assertShimmerStopped()
    }

    @Test
    fun catalogListAlertsRetryAndAnEmptyReplyIsAnError() {
        launch()
        waitFor { Constants.catalogList.isNotEmpty() }
        // The network drops only after the catalogs have loaded, so the list screen opens straight
        // into its alert.
        setNetwork(false)
        openCatalog(1)
        val list = top() as CatalogItemListFragment
        assertEquals(main.getString(R.string.not_found_internet), find<TextView>(R.id.tv_title).text.toString())

        setNetwork(true)
        Constants.MAINCONFIG = "${api}missing/"  // answers 404
        find<View>(R.id.btn_action).performClick()
        waitFor { find<TextView>(R.id.tv_title).text.toString() == main.getString(R.string.some_error) }
        assertShimmerStopped()

        Constants.MAINCONFIG = api
        find<View>(R.id.btn_action).performClick()
        // Alarms has four items in the served data.
        waitFor { list.soundItemAdapter.itemCount == 4 }
        assertEquals(View.VISIBLE, find<View>(R.id.recyclerView).visibility)
        assertEquals(View.GONE, find<View>(R.id.layout_information_alert).visibility)

        main.onBackPressed()
        // The wait holds until Home is on top with a filled grid, so openCatalog does not run
        // against a screen that is still loading.
        waitFor { (top() as? HomeFragment)?.soundItemAdapter?.itemCount ?: 0 > 0 }
        Constants.catalogList.add(Catalog().apply { cid = "99"; cname = "None" })  // the server has no items for it
        // Position 3 is the added catalog, after the three served ones; an empty reply must bring
        // up the generic error alert.
        openCatalog(3)
        waitFor { find<View>(R.id.layout_information_alert).visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.some_error), find<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun screensLeftBeforeTheirReplyIgnoreIt() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get()  // turned at once
        // The first activity was destroyed with its Home request still pending; the recreated Home
        // must still fill.
        waitFor { (top() as HomeFragment).soundItemAdapter.itemCount > 0 }

        find<View>(R.id.btn_explorer_sound).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val catalogs: RecyclerView = find(R.id.recyclerView)
        names(catalogs)
        catalogs.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // This runs the click's transaction without idling the looper, so the catalog's request is
        // still unanswered when back is pressed.
        main.supportFragmentManager.executePendingTransactions()
        assertTrue(top() is CatalogItemListFragment)
        main.onBackPressed()  // before the catalog's reply
        main.supportFragmentManager.executePendingTransactions()
        Thread.sleep(500)  // the catalog's reply comes meanwhile
        // Passing means that the late reply to the list screen that was closed left Home working.
        waitFor { (top() as HomeFragment).soundItemAdapter.itemCount > 0 }
    }

    @Test
    fun adGateCountsBelowTheThresholdAndShowsTheAdAtIt() {
        // Starting from the count of 1 set in reset, the first entry only raises the count to 2,
        // and the second entry reaches 2, shows the ad and sets the count back to 1.
        Constants.adsShow = 2
        launch()
        // The test also waits for an interstitial to load, so the second tap has an ad to show.
        waitFor { Constants.catalogList.isNotEmpty() && MainActivity.mInterstitialAd != null }
        val ad = MainActivity.mInterstitialAd
        find<View>(R.id.btn_explorer_sound).performClick()
        main.supportFragmentManager.executePendingTransactions()
        assertTrue(top() is ExplorerFragment)  // below the threshold: only counted, no ad
        assertEquals(2, Constants.adsCount)
        assertSame(ad, MainActivity.mInterstitialAd)

        val catalogs: RecyclerView = find(R.id.recyclerView)
        names(catalogs)
        catalogs.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        main.supportFragmentManager.executePendingTransactions()
        assertTrue(top() is ExplorerFragment)  // at it: the ad shows first
        assertEquals(1, Constants.adsCount)
        // Idling the looper moves on to the catalog list, and the next assert shows that the ad
        // was replaced by a new one.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(top() is CatalogItemListFragment)
        assertNotSame(ad, MainActivity.mInterstitialAd!!)  // used up, and a new one loaded
    }
}
