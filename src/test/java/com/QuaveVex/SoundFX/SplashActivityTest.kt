/*
 * Drives SplashActivity under Robolectric through its first-run policy dialog, reading the dialog
 * through ShadowDialog and any started activity through the activity's shadow. Accepting needs the
 * checkbox ticked, and a second launch in the same test must skip the dialog. Cancelling keeps the
 * firstRun preference, and back during the wait stops both the dialog and the start.
 */
package com.QuaveVex.SoundFX

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private fun launchAndWait(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advances the main looper four seconds of fake time so the splash's delayed work has run
        // before anything is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        return splash
    }

    @Test
    fun firstRunAsksForThePolicyThenOpensMain() {
        val splash = launchAndWait()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Only the asset's first line is compared, so the check holds whatever text follows it.
        val policy = splash.assets.open("policy.txt").bufferedReader().readLine()
        assertTrue(dialog.findViewById<TextView>(R.id.message).text.contains(policy))

        dialog.findViewById<View>(R.id.btn_pos).performClick()
        // Without the checkbox, the positive button only reveals this notice: the dialog stays
        // open and nothing starts.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.pleaseAppcept).visibility)
        assertTrue(dialog.isShowing)
        assertNull(shadowOf(splash).nextStartedActivity)

        dialog.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        dialog.findViewById<View>(R.id.btn_pos).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        // Clears the recorded dialog so the null check below sees only what the second launch
        // shows.
        ShadowDialog.reset()
        val again = launchAndWait()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun cancelClosesTheSplashAndAsksAgainNextTime() {
        val splash = launchAndWait()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_neg).performClick()
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("App_Config", Context.MODE_PRIVATE)
        // getBoolean defaults to true here, so this passes whether cancel left the key unset or
        // wrote true.
        assertTrue(prefs.getBoolean("firstRun", true))
    }

    @Test
    fun backDuringTheWaitShowsAndOpensNothing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Back is pressed before the looper is idled, so the splash's pending work has not yet
        // run.
        splash.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    /**
     * The th qualifier runs this test under a Thai locale, which must pick policy_th.txt rather
     * than policy.txt.
     */
    @Test
    @Config(qualifiers = "th")
    fun aThaiSystemGetsTheThaiPolicy() {
        val splash = launchAndWait()
        val policy = splash.assets.open("policy_th.txt").bufferedReader().readLine()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.contains(policy))
    }
}
