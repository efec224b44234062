/*
 * Shows the sound-effect catalogs held in the shared Constants.catalogList as a vertical list.
 * When that list is empty it shows an error panel instead, whose OK button goes back. Tapping a
 * catalog opens CatalogItemListFragment with the catalog's cid and cname. When Constants.adsCount
 * has reached Constants.adsShow, an interstitial ad is shown first and the list opens only after
 * the ad closes or fails. The ad is kept in the static MainActivity.mInterstitialAd, which is
 * cleared once shown and reloaded afterwards. The toolbar becomes the activity's action bar with
 * an up button, and every item of the main menu is hidden.
 */
package com.QuaveVex.SoundFX.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.QuaveVex.SoundFX.MainActivity
import com.QuaveVex.SoundFX.R
import com.QuaveVex.SoundFX.adapter.CatalogAdapter
import com.QuaveVex.SoundFX.models.Catalog
import com.QuaveVex.SoundFX.util.Constants
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class ExplorerFragment : Fragment(), CatalogAdapter.RecyAdapterListener {
    /**
     * Assigned in onCreateView; reading it before then throws an uninitialized-property exception.
     */
    lateinit var rootView: View
    /**
     * Created in onViewCreated with this fragment as its listener, so row taps arrive in
     * onItemSelected.
     */
    lateinit var catalogAdapter: CatalogAdapter;


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_recycler, container, false)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
        //Toolbar
        val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
        (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
        (activity as AppCompatActivity?)!!.supportActionBar!!.setDisplayShowTitleEnabled(false)
        (activity as AppCompatActivity?)!!.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity?)!!.supportActionBar!!.setHomeButtonEnabled(true)
        // The action bar's own title is disabled above, so the title text goes into this TextView
        // in the layout.
        rootView.findViewById<TextView>(R.id.toolbar_title).setText(getString(R.string.explorer_sound_fx))
        return rootView;

    }

    companion object {
        fun newInstance() = ExplorerFragment()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() here returns the rootView inflated in onCreateView.
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        catalogAdapter = CatalogAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = catalogAdapter

        // The catalog list is read synchronously from memory below, so the shimmer placeholder is
        // hidden at once.
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
        // set data to adapter list
        if (Constants.catalogList.size > 0) {
            // A non-empty list shows the RecyclerView, hides the alert panel and hands the items
            // to the adapter.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_information_alert).visibility = View.GONE
            catalogAdapter.setListItems(Constants.catalogList)
        } else {
            // An empty list hides the RecyclerView and fills the alert panel with an error icon,
            // title, message and an OK button.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_information_alert).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.image_icon).setImageResource(R.drawable.ic_server_error)
            requireView().findViewById<TextView>(R.id.tv_title).setText(getString(R.string.some_error))
            requireView().findViewById<TextView>(R.id.tv_message).setText(getString(R.string.not_found_sound_fx))
            requireView().findViewById<AppCompatButton>(R.id.btn_action).setText(getString(R.string.ok))
            requireView().findViewById<AppCompatButton>(R.id.btn_action).setOnClickListener {
                Log.d("565656", "btn click")
                // The OK button leaves this screen the same way the system back key would.
                requireActivity().onBackPressed()
            }
        }

    }

    /**
     * Alternates between plain navigation and showing an ad first, using the shared counter. For
     * example, if adsShow were 3 and adsCount were 1, the first two taps raise the count to 2 and
     * then 3. The third tap then matches, tries the ad, and resets the count to 1.
     */
    override fun onItemSelected(data: Catalog) {
        if (Constants.adsCount == Constants.adsShow) { // show Interstitial Ad
            if (MainActivity.mInterstitialAd != null) {
                // The counter is reset before showing, so the next ad turn starts counting from 1.
                Constants.adsCount = 1
                // Show the ad.
                MainActivity.mInterstitialAd!!.show(requireActivity())
                // Navigation for this branch happens only inside these callbacks, so the catalog
                // list opens after the ad has left the screen.
                MainActivity.mInterstitialAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d(TAG, "The ad was dismissed.")
                        // Starts loading the next ad so the static slot can be filled before the
                        // next ad turn.
                        loadInterstitial()
                        val fragment = CatalogItemListFragment()
                        val bundle = Bundle()
                        // The "cid" and "cname" keys must match what the list fragment reads.
                        bundle.putString("cid", data.cid)
                        bundle.putString("cname", data.cname)
                        fragment.arguments = bundle
                        // add with addToBackStack keeps this list under the new fragment, so back
                        // returns here.
                        requireActivity().supportFragmentManager.beginTransaction()
                            .add(R.id.fragment_view, fragment, "CatalogItemListFragment")
                            .addToBackStack("CatalogItemListFragment")
                            .commit()
                    }

                    // A failed show is handled like a dismissal: reload the ad and open the
                    // catalog anyway.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when fullscreen content failed to show.
                        Log.d(TAG, "The ad failed to show.")
                        loadInterstitial()
                        val fragment = CatalogItemListFragment()
                        val bundle = Bundle()
                        bundle.putString("cid", data.cid)
                        bundle.putString("cname", data.cname)
                        fragment.arguments = bundle
                        requireActivity().supportFragmentManager.beginTransaction()
                            .add(R.id.fragment_view, fragment, "CatalogItemListFragment")
                            .addToBackStack("CatalogItemListFragment")
                            .commit()
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        MainActivity.mInterstitialAd = null
                        Log.d(TAG, "The ad was shown.")
                    }
                })
            } else {
                // With no ad loaded, the ad turn is still used up: the counter resets and the list
                // opens immediately.
                Log.d(TAG, "The interstitial ad wasn't ready yet.")
                Constants.adsCount = 1
                val fragment = CatalogItemListFragment()
                val bundle = Bundle()
                bundle.putString("cid", data.cid)
                bundle.putString("cname", data.cname)
                fragment.arguments = bundle
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_view, fragment, "CatalogItemListFragment")
                    .addToBackStack("CatalogItemListFragment")
                    .commit()
            }
        } else {
            // On taps that are not ad turns, the counter grows by one and the list opens without
            // an ad.
            Constants.adsCount++
            val fragment = CatalogItemListFragment()
            val bundle = Bundle()
            bundle.putString("cid", data.cid)
            bundle.putString("cname", data.cname)
            fragment.arguments = bundle
            requireActivity().supportFragmentManager.beginTransaction()
                .add(R.id.fragment_view, fragment, "CatalogItemListFragment")
                .addToBackStack("CatalogItemListFragment")
                .commit()
        }
    }


    /**
     * Log tag shared by the ad callbacks in this class.
     */
    private val TAG = "admob"
    /**
     * Loads asynchronously and reports only through the static MainActivity.mInterstitialAd.
     * Success stores the ad there; failure sets it to null, so onItemSelected falls back to direct
     * navigation.
     */
    private fun loadInterstitial() {
        val adRequest: AdRequest = AdRequest.Builder().build()
        InterstitialAd.load(requireActivity(), getString(R.string.admob_interstitial_id), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    MainActivity.mInterstitialAd = interstitialAd
                    Log.i(TAG, "onAdLoaded")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Handle the error
                    Log.i(TAG, loadAdError.message)
                    MainActivity.mInterstitialAd = null
                }
            })
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            // The null check avoids requireActivity() throwing if the fragment has already
            // detached.
            if (activity != null) requireActivity().onBackPressed()
            return true
        }
        // Other items go to the default handling.
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the shared main menu and then hides each of its items, so this screen shows no
        // menu actions in the toolbar.
        requireActivity().menuInflater.inflate(R.menu.menu_main, menu)
        val menuSize: Int = menu.size()
        // If the menu has no items, the range 0..-1 is empty and the loop does nothing.
        for (i in 0..menuSize-1) {
            menu.getItem(i).isVisible = false
        }
    }

}
