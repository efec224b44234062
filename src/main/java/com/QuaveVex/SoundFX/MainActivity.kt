package com.QuaveVex.SoundFX

import android.app.SearchManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.annotation.UiThread
import androidx.appcompat.app.ActionBarDrawerToggle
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
import com.QuaveVex.SoundFX.models.Catalog
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.navigation.NavigationView
import timber.log.Timber
import java.io.IOException

private const val TAG = "MainActivity"

class MainActivity :  BaseActivity() {

	/*******************************************************************
	 * Parameters
	 ******************************************************************/
	private var toggle: ActionBarDrawerToggle? = null
	private var drawerLayout: DrawerLayout? = null
	private var navigationView: NavigationView? = null

	private var searchView: SearchView? = null
	private var mInterstitialAd: InterstitialAd? = null
	/**
	 * Takes focus before each return to home and in navFirst, drawing focus off whichever view
	 * held it.
	 */
	private var mFake: TextView? = null

	/*******************************************************************
	 * Lifecycle
	 ******************************************************************/
	@UiThread
	@RequiresApi(Build.VERSION_CODES.O)
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_main)
		mFake = findViewById<TextView>(R.id.fake)

		val toolbar = findViewById<Toolbar>(R.id.toolbar)
		setSupportActionBar(toolbar)
		drawerLayout = findViewById(R.id.drawer_layout)
		toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
		drawerLayout!!.addDrawerListener(toggle!!)
		toggle!!.syncState()

		navigationView = findViewById<NavigationView>(R.id.nav_view)
		navigationView!!.setNavigationItemSelectedListener { item ->
			// Handle navigation view item clicks here.

			val id = item.itemId
			if (id == R.id.nav_home) {
				mFake!!.requestFocus()
				// Pops back-stack entries down to and including the one named Config.FRIGMENT_MAIN
				// before home is swapped in, so home is not stacked over older screens.
				supportFragmentManager.popBackStack(Config.FRIGMENT_MAIN, FragmentManager.POP_BACK_STACK_INCLUSIVE)
				supportFragmentManager.commit {
					replace<HomeFragment>(R.id.content_frame)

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
			true
		}

		val model = ViewModelProviders.of(this).get(SharedViewModel::class.java)
		// item.color is a resource id, used here both as a drawable and as a color.
		model.getCatalog().observe(this, Observer<Catalog> { item ->
			toolbar.background = resources.getDrawable(item.color)
			toolbar.title = item.cname

			// Window.statusBarColor exists only from API 21.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				window.statusBarColor = resources.getColor(item.color)
			}

			getOutRewardedAV()

		})

		// Model SearchView
		model.getIsSearch().observe(this, Observer<Boolean> { isSearch ->
			if (isSearch) {
				invalidateOptionsMenu()
			} else {
				searchView!!.onActionViewCollapsed()
			}
		})


		// *** START AD ***
		MobileAds.initialize(this) {
		}

		MobileAds.setAppVolume(0.5f)

		// Ad audio starts muted; the 0.5 volume applies only once ads are unmuted.
		MobileAds.setAppMuted(true)

		val adRequest: AdRequest? = AdRequest.Builder().build()

		// Only one interstitial is requested per onCreate. Once it is shown or fails, the
		// reference is cleared and later finish events log instead of showing an ad.
		InterstitialAd.load(this, getString(R.string.admob_interstitial_id), (adRequest)!!, object : InterstitialAdLoadCallback() {
			override fun onAdFailedToLoad(loadAdError: LoadAdError) {
				mInterstitialAd = null
			}

			override fun onAdLoaded(interstitialAd: InterstitialAd) {
				mInterstitialAd = interstitialAd
			}
		})

		// A true value shows the loaded interstitial if one is ready. Otherwise nothing is shown
		// and the event is only logged.
		model.isFinish().observe(this, Observer<Boolean> { key ->
			if (key) {

				if (mInterstitialAd != null) {
					(mInterstitialAd as InterstitialAd).show(this@MainActivity)
					;
					(mInterstitialAd as InterstitialAd).fullScreenContentCallback = object : FullScreenContentCallback() {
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

	@UiThread
	override fun onPostCreate(savedInstanceState: Bundle?) {
		super.onPostCreate(savedInstanceState)
		// Runs after onCreate and state restore. Home goes in whenever the frame is empty or holds
		// any other fragment.
		if (supportFragmentManager.findFragmentById(R.id.content_frame) !is HomeFragment) {
			supportFragmentManager.commit {
				replace<HomeFragment>(R.id.content_frame)

			}
		}

	}


	private fun getOutRewardedAV() {
	}

	protected fun navFirst() {
		mFake!!.requestFocus()
		navigationView!!.setCheckedItem(R.id.nav_home)
	}


	/**
	 * The order matters: an open drawer closes first, any non-home screen returns to home, and
	 * only home passes Back on to close the activity.
	 */
	override fun onBackPressed() {
		if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
			drawerLayout!!.closeDrawer(GravityCompat.START)
		}
		else if (supportFragmentManager.findFragmentById(R.id.content_frame) !is HomeFragment) {
			mFake!!.requestFocus()
			navigationView!!.setCheckedItem(R.id.nav_home)
			supportFragmentManager.popBackStack(Config.FRIGMENT_MAIN, FragmentManager.POP_BACK_STACK_INCLUSIVE)
			supportFragmentManager.commit {
				replace<HomeFragment>(R.id.content_frame)

			}
		} else {
			super.onBackPressed()
		}

	}

	/**
	 * A mid counts as a favorite when the stored list string contains that mid followed by '#'. A
	 * missing list reads as empty, so nothing is a favorite.
	 */
	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		val sp = getSharedPreferences(Config.PreferencesName, Context.MODE_PRIVATE)
		val mark_set = sp.getString(Config.favorite_list, "") as String

		// Home gets the main menu; other screens get a favorite or not-favorite variant. Every
		// menu inflated here must contain R.id.m_search, or the cast below fails.
		if (supportFragmentManager.findFragmentById(R.id.content_frame) is HomeFragment) {
			MenuInflater(this).inflate(R.menu.main, menu)
		} else if (mark_set.contains(Utils.getCurrentMid().toString()+"#")) {
			MenuInflater(this).inflate(R.menu.menu_favorite, menu)
		} else {
			MenuInflater(this).inflate(R.menu.menu_favorite_not, menu)
		}

		// Associate searchable configuration with the SearchView
		val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
		searchView = MenuItemCompat.getActionView(menu.findItem(R.id.m_search)) as SearchView

		searchView!!.setSearchableInfo(searchManager.getSearchableInfo(componentName))
		searchView!!.setOnSearchClickListener { v ->
			val model = ViewModelProviders.of(this).get(SharedViewModel::class.java)
			model!!.setIsSearch(false)
		}



		if (mark_set.contains(Utils.getCurrentMid().toString()+"#")) {
			val mit = menu!!.findItem(R.id.action_favorite)
			mit.icon = resources.getDrawable(R.drawable.ic_favorite_red)
		}


		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Handle item selection

		when (item.itemId) {

			R.id.action_all -> {
				supportFragmentManager.popBackStack(Config.FRIGMENT_MAIN, FragmentManager.POP_BACK_STACK_INCLUSIVE)
				supportFragmentManager.commit {
					replace<HomeFragment>(R.id.content_frame)

				}
			}
			// The icon itself records the state. The outline icon means the mid is not yet a
			// favorite, so a click adds it; the red icon means it is, so a click removes it.
			R.id.action_favorite -> {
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
			R.id.m_search -> {
			}
			else -> return super.onOptionsItemSelected(item)
		}
		// True marks the item as handled, so the superclass never sees it.
		return true
	}



}
