/*
 * Hosts the app's main screen: a navigation drawer, a toolbar that a shared view model recolors
 * and retitles, a fragment frame that returns to HomeFragment, and banner and interstitial ads.
 * Fragments hand a SoundItem to showPlayerDialog, which opens a bottom sheet and stores the item's
 * name, path and id in fields. The play button's first tap prepares a new MediaPlayer in
 * PlayAudioTask, and later taps toggle that player. The download button goes through the
 * permission check to startDownload, which stops playback, closes the sheet and runs
 * DownloadFileFromURLTask with the stored fields. A successful download is then reported to the
 * server through setDownloaded.
 */
package com.QuaveVex.SoundFX

import android.Manifest
import android.annotation.TargetApi
import android.app.Dialog
import android.app.ProgressDialog
import android.app.SearchManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.PowerManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.annotation.UiThread
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.core.view.MenuItemCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.QuaveVex.SoundFX.fragment.CatalogItemListFragment
import com.QuaveVex.SoundFX.fragment.HomeFragment
import com.QuaveVex.SoundFX.models.Catalog
import com.QuaveVex.SoundFX.models.ServerResponse
import com.QuaveVex.SoundFX.models.SoundItem
import com.QuaveVex.SoundFX.util.Constants
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.navigation.NavigationView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.snackbar.Snackbar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

private const val TAG = "MainActivity"

class MainActivity : AppCompatActivity(),
    HomeFragment.OnShowPlayerDialogEventListener,
    CatalogItemListFragment.OnShowPlayerDialogEventListener,
    MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnCompletionListener {

	/*******************************************************************
	 * Parameters
	 ******************************************************************/
	private var toggle: ActionBarDrawerToggle? = null
	private var drawerLayout: DrawerLayout? = null
	private var navigationView: NavigationView? = null

	private var searchView: SearchView? = null
	private var mFake: TextView? = null

    /**
     * The player views below are assigned only in showPlayerDialog, so reading any of them before
     * the first sheet is built throws UninitializedPropertyAccessException.
     */
    lateinit var btnPlayPause: ImageButton
    lateinit var btnStartStop: ImageButton
    lateinit var progressBar: ProgressBar
    lateinit var layoutSeekBar: LinearLayout
    lateinit var seekBar: AppCompatSeekBar
    lateinit var tvTimeCurrent: TextView
    lateinit var tvTimeTotal: TextView

    /**
     * A new sheet is built on every showPlayerDialog call, and this field always refers to the
     * latest one.
     */
    lateinit var dialogPlayer: BottomSheetDialog
    lateinit var dialogDownload: BottomSheetDialog
    lateinit var btnCancelDownload: AppCompatButton
    lateinit var dlStatus: TextView
    lateinit var dlFileName: TextView
    lateinit var dlProgress: TextView
    lateinit var pgDownlaod: ProgressBar

    /**
     * These three hold the sound shown in the sheet: the close button sets them to "", and
     * startDownload and the retry action in the download task read whatever they hold at that
     * moment.
     */
    lateinit var filePath: String
    lateinit var fileName: String
    lateinit var fileSID: String

    /**
     * Created in PlayAudioTask.onPreExecute. stopPlayer resets it but keeps the object, and the
     * sheet's close button resets it and sets it to null.
     */
    var mMedia: MediaPlayer? = null
    /**
     * True only while the player has been started and not yet paused or stopped; it chooses
     * between the pause and play icons.
     */
    var isPlaying = false

    /**
     * Built while the activity is constructed on the main thread, so it posts the progress updater
     * to the main looper.
     */
    private val handler = Handler()

    /**
     * Built once in onCreate and reused by every download, which shows it in onPreExecute and
     * dismisses it in onPostExecute.
     */
    var mProgressDialog: ProgressDialog? = null
    private var downloadFileFromURLTask: DownloadFileFromURLTask? = null
    /**
     * True from the download task's onPreExecute until its onPostExecute.
     */
    var isStartDownload = false

    /**
     * Absolute path of the latest download target. It is set before any bytes are written and
     * passed to the media scanner after every download attempt.
     */
    var fullFilePath = ""
    /**
     * Makes the global layout listener load the banner only on its first call, although the
     * listener stays registered.
     */
    private var initialLayoutComplete = false
    /**
     * True means no prepared player exists, so the next play tap runs a new PlayAudioTask; false
     * means the tap pauses or resumes mMedia.
     */
    var isFirstPlay = true

    /**
     * Tags this activity's storage permission request so onRequestPermissionsResult can recognise
     * its answer.
     */
    private val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124

    companion object {
        /**
         * Inside MainActivity an unqualified TAG resolves to this companion value, so every Log
         * call in this class uses it.
         */
        internal val TAG = "admob"
        /**
         * Held in the companion, so it outlives a single activity instance. It is set when the
         * load finishes and cleared once the ad is shown, dismissed or fails to show.
         */
        var mInterstitialAd: InterstitialAd? = null
    }

    private lateinit var adView: AdView
    /**
     * Converts the container's width from pixels to dp for the adaptive banner. Before layout the
     * container is 0 wide, so the screen width is used instead; for example, 1080 px at density
     * 2.625 gives 1080 / 2.625 = 411.4, truncated to 411 dp.
     */
    private fun getAdSize(): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = findViewById<FrameLayout>(R.id.ad_view_container).width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

	/*******************************************************************
	 * Lifecycle
	 ******************************************************************/
	@UiThread
	@RequiresApi(Build.VERSION_CODES.O)
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_main)

		// A restored activity keeps the screens it had; only a new one starts on Home.
		if (savedInstanceState == null) showFragment(HomeFragment())
		mFake = findViewById<TextView>(R.id.fake)

		val toolbar = findViewById<Toolbar>(R.id.toolbar)
		setSupportActionBar(toolbar)
		drawerLayout = findViewById(R.id.drawer_layout)
		// syncState makes the toolbar's drawer icon match the drawer's current open or closed
		// state.
		toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
		drawerLayout!!.addDrawerListener(toggle!!)
		toggle!!.syncState()

		navigationView = findViewById<NavigationView>(R.id.nav_view)
		navigationView!!.setNavigationItemSelectedListener { item ->
			// Handle navigation view item clicks here.

			val id = item.itemId
			// Home pops the back stack down to and including the FRIGMENT_MAIN entry, then puts a
			// fresh HomeFragment in the frame; if no entry has that name, nothing is popped.
			if (id == R.id.nav_home) {
				mFake!!.requestFocus()
				supportFragmentManager.popBackStack(Config.FRIGMENT_MAIN, FragmentManager.POP_BACK_STACK_INCLUSIVE)
				supportFragmentManager.commit {
					replace<HomeFragment>(R.id.fragment_view)

				}
			}
			else if (id == R.id.nav_share) {
				AndroidUtils.doShareTheApp(resources.getString(R.string.app_name), this@MainActivity)
			}
			else if (id == R.id.nav_send) {
				AndroidUtils.doSendEmail(getString(R.string.app_name), this@MainActivity)
			}

			val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
			drawer.closeDrawer(GravityCompat.START)
			// Returning true marks the tapped item as the selected one in the drawer.
			true
		}

		// ViewModelProviders.of(this) scopes the model to this activity, so it lives across
		// configuration changes.
		val model = ViewModelProviders.of(this).get(SharedViewModel::class.java)
		// Each Catalog the model emits recolors the toolbar and status bar with item.color, which
		// is used both as a drawable and as a color resource id, and sets the toolbar title to
		// cname.
		model.getCatalog().observe(this, Observer<Catalog> { item ->
			toolbar.background = resources.getDrawable(item.color)
			toolbar.title = item.cname

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				window.statusBarColor = resources.getColor(item.color)
			}

			getOutRewardedAV()

		})

		// Model SearchView
		model.getIsSearch().observe(this, Observer<Boolean> { isSearch ->
			if (isSearch) {
				// invalidateOptionsMenu makes the framework call onCreateOptionsMenu again, which
				// rebuilds the menu and the searchView it holds.
				invalidateOptionsMenu()
			} else {
				searchView!!.onActionViewCollapsed()
			}
		})


		// *** START AD ***
		Log.d(TAG, "Google Mobile Ads SDK Version: " + MobileAds.getVersion())

		// The SDK is initialised before any ad request. Ads then play at half volume and muted,
		// and these settings apply to the whole app.
		MobileAds.initialize(this@MainActivity) {}

		MobileAds.setAppVolume(0.5f)

		MobileAds.setAppMuted(true)

		val adRequest = AdRequest.Builder().build()

		// Loads the interstitial asynchronously into the companion field; it is shown only later,
		// when the model's isFinish emits true.
		InterstitialAd.load(
			this@MainActivity,
			getString(R.string.admob_interstitial_id),
			adRequest,
			object : InterstitialAdLoadCallback() {
				override fun onAdLoaded(interstitialAd: InterstitialAd) {
					mInterstitialAd = interstitialAd
					Log.i(TAG, "onAdLoaded")
				}

				override fun onAdFailedToLoad(loadAdError: LoadAdError) {
					Log.i(TAG, loadAdError.message)
					mInterstitialAd = null
				}
			})

		// The banner is added now but loaded only at the container's first global layout, so
		// getAdSize can read the container's real width.
		adView = AdView(this)
		findViewById<FrameLayout>(R.id.ad_view_container).addView(adView)
		findViewById<FrameLayout>(R.id.ad_view_container).viewTreeObserver.addOnGlobalLayoutListener {
			Log.d(TAG, "initialLayoutComplete " + initialLayoutComplete)
			if (!initialLayoutComplete) {
				initialLayoutComplete = true
				loadBanner()
			}
		}

		// The dialog stays indeterminate until the download task publishes its first progress
		// value. Cancelling it cancels the running download task, whose read loop checks
		// isCancelled.
		mProgressDialog = ProgressDialog(this@MainActivity)
		with(mProgressDialog) {
			this!!.setMessage(getString(R.string.loading))
			setIndeterminate(true)
			setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
			setCancelable(true)
			setOnCancelListener { downloadFileFromURLTask!!.cancel(true) }
		}

		// Each true value shows the interstitial if one is loaded. Every callback path clears the
		// field, and this class loads an ad only once, in onCreate, so later true values only log.
		model.isFinish().observe(this, Observer<Boolean> { key ->
			if (key) {

				if (mInterstitialAd != null) {
					mInterstitialAd!!.show(this@MainActivity)
					mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
						override fun onAdDismissedFullScreenContent() {
							mInterstitialAd = null;
						}

						override fun onAdFailedToShowFullScreenContent(adError: AdError) {
							Log.d(TAG, "The ad failed to show.")
							mInterstitialAd = null;
						}

						override fun onAdShowedFullScreenContent() {
							mInterstitialAd = null
							Log.d(TAG, "The ad was shown.")
						}
					};
				} else {
					Log.d(TAG, "The interstitial ad wasn't ready yet.")
				}
			}
		})

		// *** END AD ***
	}

    /**
     * Replaces the frame's content without adding to the back stack.
     */
    fun showFragment(fragment: HomeFragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_view, fragment)
        fragmentTransaction.commit()
    }

	@UiThread
	override fun onPostCreate(savedInstanceState: Bundle?) {
		super.onPostCreate(savedInstanceState)
		// Runs after onCreate and state restore. Home goes in whenever the frame is empty.
		if (supportFragmentManager.findFragmentById(R.id.fragment_view) == null) {
			supportFragmentManager.commit {
				replace<HomeFragment>(R.id.fragment_view)

			}
		}

	}


	private fun getOutRewardedAV() {
	}

	/**
	 * Moves focus to the hidden view and checks Home in the drawer without changing the fragment.
	 */
	protected fun navFirst() {
		mFake!!.requestFocus()
		navigationView!!.setCheckedItem(R.id.nav_home)
	}


	/**
	 * Back has three cases: it first closes an open drawer; otherwise, on any screen other than
	 * Home, it returns to Home as the drawer's Home item does; only on Home does it leave the
	 * activity.
	 */
	override fun onBackPressed() {
		if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
			drawerLayout!!.closeDrawer(GravityCompat.START)
		}
		else if (supportFragmentManager.findFragmentById(R.id.fragment_view) !is HomeFragment) {
			mFake!!.requestFocus()
			navigationView!!.setCheckedItem(R.id.nav_home)
			supportFragmentManager.popBackStack(Config.FRIGMENT_MAIN, FragmentManager.POP_BACK_STACK_INCLUSIVE)
			supportFragmentManager.commit {
				replace<HomeFragment>(R.id.fragment_view)

			}
		} else {
			super.onBackPressed()
		}

	}

	/**
	 * A mid counts as a favorite when the stored list string holds that mid as a whole entry, each
	 * entry ending in '#'. A missing list reads as empty, so nothing is a favorite.
	 */
	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		val sp = getSharedPreferences(Config.PreferencesName, Context.MODE_PRIVATE)
		val mark_set = sp.getString(Config.favorite_list, "") as String

		if (supportFragmentManager.findFragmentById(R.id.fragment_view) is HomeFragment) {
			MenuInflater(this).inflate(R.menu.main, menu)
		} else if (("#" + mark_set).contains("#" + Utils.getCurrentMid().toString() + "#")) {
			// For example, stored list "12#7#" with current mid 7 gives "#12#7#", which contains
			// "#7#", so the filled favorite menu is used; mid 1 looks for "#1#" and does not find
			// it.
			MenuInflater(this).inflate(R.menu.menu_favorite, menu)
		} else {
			MenuInflater(this).inflate(R.menu.menu_favorite_not, menu)
		}
		// menu_main is added after the chosen menu in every case, so its items follow those of the
		// chosen menu.
		menuInflater.inflate(R.menu.menu_main, menu)

		// Associate searchable configuration with the SearchView
		val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
		// R.id.m_search must be in one of the inflated menus, otherwise findItem returns null and
		// the cast to SearchView throws.
		searchView = MenuItemCompat.getActionView(menu.findItem(R.id.m_search)) as SearchView

		searchView!!.setSearchableInfo(searchManager.getSearchableInfo(componentName))
		searchView!!.setOnSearchClickListener { v ->
			val model = ViewModelProviders.of(this).get(SharedViewModel::class.java)
			model.setIsSearch(false)
		}



		if (("#" + mark_set).contains("#" + Utils.getCurrentMid().toString() + "#")) {
			val mit = menu!!.findItem(R.id.action_favorite)
			mit.icon = resources.getDrawable(R.drawable.ic_favorite_red)
		}


		return super.onCreateOptionsMenu(menu)
	}

	/**
	 * Each handled item returns true to consume the event; unknown ids go to the superclass.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Handle item selection

		when (item.itemId) {

			// Shows all items by clearing back to Home, the same way the drawer's Home item does.
			R.id.action_all -> {
				supportFragmentManager.popBackStack(Config.FRIGMENT_MAIN, FragmentManager.POP_BACK_STACK_INCLUSIVE)
				supportFragmentManager.commit {
					replace<HomeFragment>(R.id.fragment_view)

				}
			}
			R.id.action_favorite -> {
				// The icon itself stores the state: the outline icon means the item is not yet a
				// favorite, so the tap marks it and turns the icon red; any other icon unmarks it.
				if (item.icon.constantState!!.equals(resources.getDrawable(R.drawable.ic_favorite).constantState)) {
					item.icon = resources.getDrawable(R.drawable.ic_favorite_red)
					try {
						AndroidUtils.SetFavorite(this, Utils.getCurrentMid().toString())
					} catch (e: IOException) {
						Timber.d(e, "MainActivity item.action_favorite Error")
					}
				} else {
					item.icon = resources.getDrawable(R.drawable.ic_favorite)
					AndroidUtils.UnSetFavorite(this, Utils.getCurrentMid().toString())
				}
			}
			R.id.action_share ->
				AndroidUtils.doShareTheApp(resources.getString(R.string.app_name), this@MainActivity)
			// Consumed with no action, since the SearchView in the action bar handles the search
			// itself.
			R.id.m_search -> {
			}
			else -> return super.onOptionsItemSelected(item)
		}
		return true
	}

    /**
     * The banner is paused before the activity pauses, resumed after it resumes and destroyed with
     * it; adView is set in onCreate, so these calls come after it exists.
     */
    override fun onPause() {
        adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView.resume()
    }

    override fun onDestroy() {
        adView.destroy()
        super.onDestroy()
    }

    /**
     * The ad unit and size must be set before loadAd, and getAdSize needs the container's laid-out
     * width, which is why this runs from the layout listener.
     */
    fun loadBanner() {
        adView.adUnitId = getString(R.string.admob_banner_id)
        adView.adSize = getAdSize()

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * soundItem must not be null, since its name is read with !! below. The sheet cannot be
     * cancelled by touch or back, so only its close button dismisses it, and that button also
     * resets the player state.
     */
    override fun showPlayerDialog(soundItem: SoundItem?) {
        dialogPlayer = BottomSheetDialog(this)

        val view = View.inflate(this, R.layout.layout_sound_player, null)
        dialogPlayer.setContentView(view)

        (view.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))
        // The line above makes the sheet container's default background transparent, so only the
        // inflated layout's own background shows.
        dialogPlayer.setCancelable(false)

        progressBar = dialogPlayer.findViewById<LinearProgressIndicator>(R.id.progress_horizontal)
        layoutSeekBar = dialogPlayer.findViewById<LinearLayout>(R.id.layout_seekbar)

        seekBar = dialogPlayer.findViewById<AppCompatSeekBar>(R.id.seekBar)
        // Consume touches so the user cannot seek manually
        seekBar.setOnTouchListener { v, event ->
            true
        }

        // Only the name is displayed; the path is what the play button passes on, and the id is
        // used after a download.
        dialogPlayer.findViewById<TextView>(R.id.sound_name).setText(soundItem!!.name)


        btnPlayPause = dialogPlayer.findViewById<ImageButton>(R.id.btn_play_pause)
        btnStartStop = dialogPlayer.findViewById<ImageButton>(R.id.btn_stop_replay)
        tvTimeCurrent = dialogPlayer.findViewById<TextView>(R.id.time_current)
        tvTimeTotal = dialogPlayer.findViewById<TextView>(R.id.time_total)
        // Stop stays disabled until playback has started once; updatePlayPauseButton enables it
        // from then on.
        btnStartStop.setEnabled(false)

        btnPlayPause.setOnClickListener {
            playPausePlayer(soundItem.path)
        }
        btnStartStop.setOnClickListener {
            stopPlayer()
        }

        dialogPlayer.findViewById<ImageButton>(R.id.btn_download)
            .setOnClickListener {
                // Download always passes through the permission check, which calls startDownload
                // directly when both storage permissions are already granted.
                checkPermission()
            }

        dialogPlayer.findViewById<ImageButton>(R.id.btn_close)
            .setOnClickListener {
                // Closing releases the player state so the next sheet starts with a new
                // MediaPlayer, and it blanks the file fields read by startDownload.
                if (mMedia != null) {
                    mMedia!!.reset()
                    mMedia = null
                }
                isFirstPlay = true
                isPlaying = false
                fileName = ""
                filePath = ""
                fileSID = ""
                dialogPlayer.dismiss()
            }

        // Stored for startDownload, which runs after this method has returned, possibly after a
        // permission request.
        fileName = soundItem.name
        filePath = soundItem.path
        fileSID = soundItem.id

        // The sheet opens fully expanded, not at its peek height.
        dialogPlayer.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialogPlayer.show()
    }

    /**
     * isPlaying picks the icon, and the stop button follows isFirstPlay. For example, after
     * stopPlayer, isPlaying false and isFirstPlay true give the play icon and a disabled stop
     * button.
     */
    fun updatePlayPauseButton() {
        if (isPlaying) {
            btnPlayPause.setImageResource(R.drawable.btn_pause)
            btnPlayPause.setEnabled(true)
            btnStartStop.setEnabled(true)
        } else {
            btnPlayPause.setImageResource(R.drawable.btn_play)
        }
        btnStartStop.setEnabled(!isFirstPlay)
    }

    override fun onBufferingUpdate(mediaPlayer: MediaPlayer?, percent: Int) {
        seekBar.setSecondaryProgress(percent)
    }

    /**
     * A finished sound goes through stopPlayer, so the next play tap prepares it again from the
     * start.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        stopPlayer()
    }

    /**
     * While the player is playing, this reschedules itself every 1000 ms to move the seek bar and
     * time label. Once the player is paused or stopped, the chain ends, and a stopped player shows
     * "00:00".
     */
    fun startPlayProgressUpdater() {
        if (mMedia != null) {
            seekBar.progress = mMedia!!.currentPosition
            tvTimeCurrent.setText(getTimeString(mMedia!!.currentPosition.toLong()))

            if (mMedia!!.isPlaying) {
                val updater = Runnable { startPlayProgressUpdater() }
                handler.postDelayed(updater, 1000)
            } else {
                tvTimeCurrent.setText("00:00")
            }
        }
    }

    /**
     * Hours are dropped: 125000 ms gives 2 minutes and 5 seconds, so "02:05", and 3725000 ms (1 h
     * 2 min 5 s) also gives "02:05".
     */
    fun getTimeString(millis: Long): String {
        val buf = StringBuffer()
        val minutes = (millis % (1000 * 60 * 60) / (1000 * 60)).toInt()
        val seconds = (millis % (1000 * 60 * 60) % (1000 * 60) / 1000).toInt()
        buf.append(String.format("%02d", minutes)).append(":").append(String.format("%02d", seconds))
        return buf.toString()
    }

    /**
     * permissions collects each storage permission not yet granted. permissionsNeeded gets an
     * entry for each of those for which the system gives no rationale, and only its size is read.
     */
    private fun checkPermission() {
        val permissionsNeeded = ArrayList<String>()
        val permissions = ArrayList<String>()

        if (!addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsNeeded.add(getString(R.string.permission_writeexternal));
        }
        if (!addPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionsNeeded.add(getString(R.string.permission_readexternal));
        }

        // If nothing is missing, the download starts at once. If a missing permission has no
        // rationale, an explanation dialog opens and its right button sends the request. Otherwise
        // the request is sent directly.
        if (permissions.size > 0) {
            if (permissionsNeeded.size > 0) {
                val dialog = Dialog(this@MainActivity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_permission)
                dialog.setCancelable(true)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                dialog.findViewById<ImageView>(R.id.image_permission)
                    .setImageResource(R.drawable.permission_storge)
                dialog.findViewById<TextView>(R.id.message)
                    .setText(getString(R.string.app_need_permission))
                dialog.findViewById<Button>(R.id.button_left)
                    .setText(getString(R.string.cancel))
                dialog.findViewById<Button>(R.id.button_left)
                    .setOnClickListener { dialog.dismiss() }
                dialog.findViewById<Button>(R.id.button_right)
                    .setText(getString(R.string.go_progress))
                dialog.findViewById<Button>(R.id.button_right).setOnClickListener {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(
                            permissions.toTypedArray(), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
                        )
                    }
                    dialog.dismiss()
                }

                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.show()
                return
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                    permissions.toTypedArray(), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
                )
            }
            return
        }

        startDownload()
    }

    /**
     * Returns true when the permission is granted or the API level is below M. Otherwise it adds
     * the permission to the list and returns whether the system recommends showing a rationale.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun addPermission(
        permissionsList: MutableList<String>,
        permission: String
    ): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission)
                return shouldShowRequestPermissionRationale(permission)
            }
            return true
        } else {
            return true
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            val perms = HashMap<String, Int>()
            perms.put(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED
            )
            perms.put(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED
            )

            // For example, permissions [WRITE] with grantResults [DENIED] makes WRITE denied while
            // READ keeps its default of granted, so the check below fails and the toast is shown.
            for (i in permissions.indices)
                perms[permissions[i]] = grantResults[i]
            // Both storage permissions must be granted. The result for each requested one
            // overrides the default. Empty arrays mean the request was interrupted: refused.
            if (grantResults.isNotEmpty() && perms[android.Manifest.permission.WRITE_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED
                && perms[android.Manifest.permission.READ_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED
            ) {

                startDownload()

            } else {
                Toast.makeText(
                    this@MainActivity,
                    getString(R.string.permission_notallowed),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Playback is stopped and the sheet closed before the task starts, and the task receives url,
     * name and id in that order, matching the indexes doInBackground reads.
     */
    private fun startDownload() {
        stopPlayer()
        dialogPlayer.dismiss()
        downloadFileFromURLTask = DownloadFileFromURLTask()
        downloadFileFromURLTask!!.execute(filePath, fileName, fileSID)
    }

    /**
     * Creates the player on the UI thread, prepares it on a background thread so the blocking
     * prepare does not freeze the UI, then starts it back on the UI thread.
     */
    inner class PlayAudioTask : AsyncTask<String, Void, Void>() {

        override fun onPreExecute() {
            super.onPreExecute()
            mMedia = MediaPlayer()
            mMedia!!.setOnCompletionListener(this@MainActivity)

            // An indeterminate bar replaces the seek bar, and the play button stays disabled until
            // preparing ends.
            progressBar.visibility = View.VISIBLE
            layoutSeekBar.visibility = View.GONE
            btnPlayPause.setEnabled(false)
        }

        override fun doInBackground(vararg songPath: String): Void? {
            try {
                try {
                    // The stored path goes straight to setDataSource, and prepare blocks this
                    // background thread until the player can start.
                    mMedia!!.setDataSource(songPath[0])
                    mMedia!!.prepare()
                } catch (e: IOException) {
                    Log.e("AudioFileError", "Could not open file for playback.", e)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        override fun onPostExecute(result: Void?) {
            progressBar.visibility = View.GONE
            layoutSeekBar.visibility = View.VISIBLE

            tvTimeCurrent.setText(getString(R.string.time_reset))
            tvTimeTotal.setText(getTimeString(mMedia!!.duration.toLong()))

            // The seek bar's range is the duration in milliseconds, so currentPosition can be used
            // directly as its progress.
            seekBar.max = mMedia!!.duration
            mMedia!!.start()

            startPlayProgressUpdater()

            // The flags are set after start so updatePlayPauseButton shows the pause icon and
            // enables the stop button.
            isPlaying = true
            isFirstPlay = false
            updatePlayPauseButton()
        }
    }

    /**
     * Takes url, base file name and id. doInBackground returns null on success and error text on
     * failure, and onPostExecute chooses between the success and retry snackbars from that result.
     */
    private inner class DownloadFileFromURLTask : AsyncTask<String, Int, String>() {
        private var sid: String? = null
        private var folder: String? = null
        private var mWakeLock: PowerManager.WakeLock? = null

        override fun onPreExecute() {
            super.onPreExecute()
            isStartDownload = true
            val pm = this@MainActivity.getSystemService(Context.POWER_SERVICE) as PowerManager
            // A partial wake lock keeps the CPU running during the download; onPostExecute
            // releases it.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, javaClass.name)
            mWakeLock!!.acquire()
            mProgressDialog!!.show()
        }

        /**
         * The first update switches the dialog to a determinate 0 to 100 scale.
         */
        override fun onProgressUpdate(vararg progress: Int?) {
            mProgressDialog!!.isIndeterminate = false
            mProgressDialog!!.max = 100
            mProgressDialog!!.progress = progress[0]!!
        }

        override fun onPostExecute(result: String?) {
            mWakeLock!!.release()
            mProgressDialog!!.dismiss()
            isStartDownload = false

            // A non-null result is error text. The retry action starts a new task with the file
            // fields as they are when it is tapped.
            if (result != null) {
                Snackbar.make(
                    findViewById<RelativeLayout>(R.id.root_view_main_activity),
                    getString(R.string.can_not_download_file),
                    Snackbar.LENGTH_INDEFINITE
                )
                    .setAction(getString(R.string.try_again)) {
                        downloadFileFromURLTask = DownloadFileFromURLTask()
                        downloadFileFromURLTask!!.execute(
                            filePath,
                            fileName,
                            fileSID
                        )
                    }.show()
            } else {
                Snackbar.make(
                    findViewById<RelativeLayout>(R.id.root_view_main_activity),
                    getString(R.string.status_download_complete),
                    Snackbar.LENGTH_INDEFINITE
                ).setAction(getString(R.string.ok)) { }.show()

                // sid was set by doInBackground from the third argument before any failure could
                // occur, so it is non-null on this success path.
                setDownloaded(sid!!)
            }

            // The scan runs after both success and failure. fullFilePath stays empty until the
            // file path is set, so a download that failed before that scans an empty path.
            MediaScannerConnection.scanFile(
                this@MainActivity,
                arrayOf(File(fullFilePath).getAbsolutePath()),
                null,
                null
            )
        }

        override fun doInBackground(vararg sUrl: String): String? {
            var input: InputStream? = null
            var output: FileOutputStream? = null
            var connection: HttpURLConnection? = null
            try {
                val url = URL(sUrl[0])
                // The saved file is always named after the sound with ".mp3" appended.
                val fileName = sUrl[1] + ".mp3"
                sid = sUrl[2]
                connection = url.openConnection() as HttpURLConnection
                // Both the connect timeout and the read timeout are 180000 ms, which is three
                // minutes.
                connection.setConnectTimeout(180000)
                connection.readTimeout = 180000

                connection.connect()

                // A non-200 status ends the task with text such as "Server returned HTTP 404 Not
                // Found", so the retry snackbar appears.
                if (connection.responseCode != HttpURLConnection.HTTP_OK)
                    return "Server returned HTTP " + connection.responseCode + " " + connection.responseMessage


                // contentLength is -1 when the server sends no length; then no progress is
                // published and the dialog stays indeterminate.
                val fileLength = connection.contentLength

                // From API 30 on, this is the public Downloads directory; below that it is the
                // external storage root plus "/Download".
                folder =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ).toString()
                    } else {
                        Environment.getExternalStorageDirectory().toString() + "/" +
                                Environment.DIRECTORY_DOWNLOADS
                    }

                val dir = File(folder)
                if (!dir.exists()) {
                    dir.mkdirs()
                }

                val file = File(folder, fileName)
                // Resolving the canonical path keeps the file directly inside the folder: a name
                // of "../x" gives "../x.mp3", which resolves outside, so the task returns an error
                // string instead of writing.
                if (!file.canonicalPath.startsWith(dir.canonicalPath + File.separator))
                    return "Invalid file name: " + fileName
                // Set before writing so the media scan in onPostExecute receives this path.
                fullFilePath = file.absolutePath

                input = connection.inputStream
                output = FileOutputStream(file)

                val data = ByteArray(4096)
                var total: Long = 0
                var count = 0
                // Copies in 4096-byte chunks until read returns -1, checking for cancellation
                // between chunks.
                while (input.read(data).also { count = it } != -1) {
                    // After cancel(true), AsyncTask passes the result to onCancelled instead of
                    // onPostExecute.
                    if (isCancelled) {
                        input.close()
                        return null
                    }
                    total += count.toLong()
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        // total is a Long, so total * 100 cannot overflow for large files. For
                        // example, 512000 of 2048000 bytes gives 25.
                        publishProgress((total * 100 / fileLength).toInt())
                    output.write(data, 0, count)
                }
            } catch (e: Exception) {
                // Any exception, including a malformed URL or a storage error, becomes its text as
                // the error result.
                return e.toString()
            } finally {
                // The output is closed before the input and close errors are ignored, then the
                // connection is released whether the task succeeded or not.
                try {
                    output?.close()
                    input?.close()
                } catch (ignored: IOException) {
                }
                connection?.disconnect()
            }
            return null
        }
    }


    /**
     * The first tap prepares and starts a new player; after that, each tap resumes a paused player
     * or pauses a playing one.
     */
    private fun playPausePlayer(path: String) {

        if (isFirstPlay) {
            // AsyncTask.execute must be called on the UI thread; runOnUiThread runs the block at
            // once when already on it.
            runOnUiThread {
                PlayAudioTask().execute(path)
            }
        } else {
            if (!isPlaying && mMedia != null) {
                mMedia!!.start()
                isPlaying = true

                startPlayProgressUpdater()
                updatePlayPauseButton()
            } else {
                if (mMedia != null) {
                    mMedia!!.pause()
                    isPlaying = false
                    updatePlayPauseButton()
                }
            }
        }
    }

    /**
     * stop followed by reset returns the player to its idle state. isFirstPlay becomes true, so
     * the next play tap builds a new player through PlayAudioTask. The updater call only shows
     * "00:00", because the player no longer reports playing.
     */
    private fun stopPlayer() {
        if (mMedia != null) {
            try {
                mMedia!!.stop()
                mMedia!!.reset()
                seekBar.progress = 0
                isPlaying = false
                isFirstPlay = true

                startPlayProgressUpdater()
                updatePlayPauseButton()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds a Retrofit client on every call and sends GET api.php?query=downloaded&id=sid
     * asynchronously; the reply is only logged.
     */
    private fun setDownloaded(sid: String) {

        val builder = Retrofit.Builder()
            .baseUrl(Constants.MAINCONFIG)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val apiService = builder.create(IServiceAPI::class.java)
        val call = apiService.setDownloaded("downloaded", sid)

        call.enqueue(object : Callback<ServerResponse> {
            override fun onResponse(
                call: Call<ServerResponse>,
                response: Response<ServerResponse>
            ) {
                Log.d("JsonServer", "json response code: ${response.code()}")

                // Only HTTP 200 is parsed; its body and response block are read with !!.
                if (response.code() == 200) {
                    val serverResponse: ServerResponse = response.body()!!
                    val status = serverResponse.response!!.statusCode
                    val message = serverResponse.response!!.statusMessage

                    Log.d("JsonServer", "json response ok: $status : $message")

                } else {
                    Log.d("JsonServer", "Server respone ERROR !!")
                }
            }

            override fun onFailure(call: Call<ServerResponse>, t: Throwable) {
                Log.d("JsonServer", "json downloaded error ,response error : ${t.message}")
            }
        })
    }



}
