/*
 * After ApiStandIn.start(), asks the package manager for the launch intent and builds whatever
 * activity it names, so a change of launcher in the manifest needs no edit here. After four
 * seconds of looper time, prints each visible, non-blank TextView depth-first, first from the
 * activity window and then from the latest dialog. Paints both into one bitmap: the window first,
 * then a translucent dark layer, then the dialog centred vertically.
 */
package com.QuaveVex.SoundFX

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The README's start command (`mvn -q test -Dtest=StartApp`), not a test: Robolectric is the app's
 * host here. Starts the API stand-in, launches the manifest's launcher activity, lets the splash
 * wait pass, prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        ApiStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        // The !! throws a NullPointerException when the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Class.forName returns an untyped Class, so the launcher component is cast to an Activity
        // class.
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        val screen = activity.window.decorView
        // Null when no dialog has been shown, and then both dialog steps below are skipped.
        val dialog = ShadowDialog.getLatestDialog()?.window?.decorView
        println("== ${activityClass.simpleName}")
        printTexts(screen)
        if (dialog != null) {
            println("== dialog")
            printTexts(dialog)
        }

        val metrics = activity.resources.displayMetrics
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(screen, canvas, metrics.widthPixels, metrics.heightPixels)
        if (dialog != null) {
            canvas.drawARGB(120, 0, 0, 0)
            dialog.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST))
            // Centres the dialog vertically: on an 800-pixel screen, a 300-pixel dialog is shifted
            // down by 250.
            canvas.translate(0f, (metrics.heightPixels - dialog.measuredHeight) / 2f)
            draw(dialog, canvas, metrics.widthPixels, metrics.heightPixels)
        }
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== window written to ${png.absolutePath}")
    }

    /**
     * Sizes the tree to exactly the given width and at most the given height, lays it out at the
     * canvas origin and paints it. The dialog was measured above with the same specs, so the
     * height it is drawn with matches the offset used to centre it.
     */
    private fun draw(view: View, canvas: Canvas, width: Int, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)
    }

    private fun printTexts(view: View) {
        // A view that is not VISIBLE (INVISIBLE or GONE) hides its whole subtree, so its children
        // are never visited.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
