/*
 * Shows a splash screen for four seconds while an interstitial ad loads, then either shows a
 * privacy policy dialog or shows the ad and opens MainActivity. The policy dialog appears while
 * the stored firstRun flag is true, which is also the default when the flag was never written. Its
 * text comes from a Thai or a default asset file, and accepting it requires the checkbox, which
 * stores firstRun as false. In both paths MainActivity opens when the ad is dismissed or fails to
 * show, or at once when no ad has loaded. The preferences and the editor are set up in onCreate
 * and reused by dialogPolicy.
 */
package com.QuaveVex.SoundFX

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.io.BufferedReader
import java.io.IOException

class SplashActivity : AppCompatActivity() {

	/**
	 * This activity's own ad, separate from the one in MainActivity's companion.
	 */
	private var mInterstitialAd: InterstitialAd? = null
	var sp: SharedPreferences? = null
	val PreferencesName = "App_Config"
	var editor: SharedPreferences.Editor? = null
	private val text = StringBuilder()

	private val TAG = "admob"

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_splash)


		// *** START AD ***
		MobileAds.initialize(this) {
		}

		MobileAds.setAppVolume(0.5f)

		val adRequest = AdRequest.Builder().build()

		// The load runs during the wait. A returning user sees the ad only if it has loaded within
		// the four seconds; a first-run user sees it only if it has loaded by the time they accept
		// the policy.
		InterstitialAd.load(
				this,
				getString(R.string.admob_interstitial_id),
				adRequest,
				object : InterstitialAdLoadCallback() {
					override fun onAdFailedToLoad(loadAdError: LoadAdError) {
						Log.i(TAG, loadAdError.message)
						mInterstitialAd = null
					}

					override fun onAdLoaded(interstitialAd: InterstitialAd) {
						mInterstitialAd = interstitialAd
						Log.i(TAG, "onAdLoaded")
					}
				})
		// *** END AD ***

		val sp = getSharedPreferences(PreferencesName, Context.MODE_PRIVATE)
		this.sp = sp
		editor = sp.edit()

		// Delay in milliseconds before the policy dialog or the ad.
		val waitingTime: Long = 4000

		Handler().postDelayed({
			// Back during the wait has finished the splash: then nothing is shown or opened.
			if (isFinishing) return@postDelayed
			// The policy dialog is shown on first run only, otherwise the interstitial ad
			if (this.sp!!.getBoolean("firstRun", true)) {
				dialogPolicy()
			} else {
				if (mInterstitialAd != null) {
					// MainActivity opens only from the dismiss or failure callbacks, so the user
					// stays on the splash while the ad is on screen.
					mInterstitialAd!!.show(this)
					mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
						override fun onAdDismissedFullScreenContent() {
							Log.d(TAG, "The ad was dismissed.")
							openMainActivity()
						}

						override fun onAdFailedToShowFullScreenContent(adError: AdError) {
							Log.d(TAG, "The ad failed to show.")
							openMainActivity()
						}

						override fun onAdShowedFullScreenContent() {
							mInterstitialAd = null
							Log.d(TAG, "The ad was shown.")
						}
					}
				} else {
					Log.d(TAG, "The interstitial ad wasn't ready yet.")
					openMainActivity()
				}
			}


		}, waitingTime)


	}


	private fun dialogPolicy() {
		val dialog = Dialog(this@SplashActivity)
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
		dialog.setContentView(R.layout.dialog_alert_checkbox)
		// The dialog cannot be cancelled by back or an outside touch, so it closes only through
		// its two buttons.
		dialog.setCancelable(false)
		dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

		val title = dialog.findViewById<TextView>(R.id.title)
		title.text = getString(R.string.privacy)

		val message = dialog.findViewById<TextView>(R.id.message)
		var reader: BufferedReader? = null

		try {
			// Resources.getSystem() reads the device's configuration, so a device language of "th"
			// selects the Thai asset.
			reader = if (Resources.getSystem().configuration.locale.language == "th") {
				assets.open("policy_th.txt").bufferedReader()
			} else {
				assets.open("policy.txt").bufferedReader()
			}


			// Each line is appended with a line break until readLine returns null at the end of
			// the file.
			while (true) {
				val line = reader.readLine() ?: break
				text.appendLine(line)
			}
		} catch (e: IOException) {
			e.printStackTrace()
		} finally {
			try {
				reader?.close()
			} catch (ignored: IOException) {
			}
			// Set in finally, so the dialog shows whatever was read even if reading stopped with
			// an IOException.
			message.text = text
		}

		val buttonCancel = dialog.findViewById<Button>(R.id.btn_neg)
		buttonCancel.text = getString(R.string.cancel)
		// Cancel closes the app's splash without opening MainActivity, and firstRun stays true, so
		// the dialog returns on the next launch.
		buttonCancel.setOnClickListener {
			dialog.dismiss()
			finish()
		}

		val checkBox = dialog.findViewById<CheckBox>(R.id.checkBox)
		val pleaseAppcept = dialog.findViewById<TextView>(R.id.pleaseAppcept)
		val buttonOk = dialog.findViewById<Button>(R.id.btn_pos)
		buttonOk.text = getString(R.string.ok)
		buttonOk.setOnClickListener {
			// Without the checkbox ticked, OK only reveals the prompt asking the user to accept.
			if (checkBox.isChecked) {
				// commit writes synchronously, so the flag is stored before MainActivity opens.
				editor!!.putBoolean("firstRun", false)
				editor!!.commit()
				dialog.dismiss()

				if (mInterstitialAd != null) {
					mInterstitialAd!!.show(this)
					mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
						override fun onAdDismissedFullScreenContent() {
							Log.d(TAG, "The ad was dismissed.")
							openMainActivity()
						}

						override fun onAdFailedToShowFullScreenContent(adError: AdError) {
							Log.d(TAG, "The ad failed to show.")
							openMainActivity()
						}

						override fun onAdShowedFullScreenContent() {
							mInterstitialAd = null
							Log.d(TAG, "The ad was shown.")
						}
					}
				} else {
					Log.d(TAG, "The interstitial ad wasn't ready yet.")
					openMainActivity()
				}
			} else {
				pleaseAppcept.visibility = View.VISIBLE
			}
		}


		// Copies the dialog window's attributes and widens it to the full screen width, with its
		// height fitting the content.
		val layoutParams = WindowManager.LayoutParams()
		layoutParams.copyFrom(dialog.window!!.attributes)
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
		dialog.window!!.attributes = layoutParams


		dialog.show()
	}

	/**
	 * finish removes the splash, so back from MainActivity does not return to it.
	 */
	private fun openMainActivity() {
		val main = Intent(this@SplashActivity, MainActivity::class.java)
		startActivity(main)
		finish()
	}


}
