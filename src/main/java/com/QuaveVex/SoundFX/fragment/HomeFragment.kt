/*
 * Home screen that, once its view exists, checks connectivity, fetches home data with Retrofit and
 * fills a two-column grid of top sounds, while copying the catalog into a shared list. Two entry
 * points lead onward. The explorer path goes straight to an interstitial-ad gate. The sound pad
 * path first obtains storage permissions, possibly through a custom dialog and then the system
 * prompt, and only then reaches the same gate. Both gates share the click counter in Constants and
 * the ad held in MainActivity, so taps on either path together decide when an ad appears, and
 * tapped sounds are handed to the host activity.
 */
package com.QuaveVex.SoundFX.fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.QuaveVex.SoundFX.IServiceAPI
import com.QuaveVex.SoundFX.MainActivity
import com.QuaveVex.SoundFX.R
import com.QuaveVex.SoundFX.adapter.SoundItemAdapter
import com.QuaveVex.SoundFX.models.ServerResponse
import com.QuaveVex.SoundFX.models.SoundItem
import com.QuaveVex.SoundFX.util.Constants.MAINCONFIG
import com.QuaveVex.SoundFX.util.Constants.adsCount
import com.QuaveVex.SoundFX.util.Constants.adsShow
import com.QuaveVex.SoundFX.util.Constants.catalogList
import com.QuaveVex.SoundFX.utils.NetworkCheck.isConnect
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HomeFragment : Fragment(), SoundItemAdapter.RecyAdapterListener {

    /**
     * Contract the host activity must fulfil; onAttach enforces it with a cast, and onItemSelected
     * hands each tapped sound to showPlayerDialog.
     */
    interface OnShowPlayerDialogEventListener{
        fun showPlayerDialog(s: SoundItem?)
    }

    lateinit var rootView: View
    lateinit var soundItemAdapter: SoundItemAdapter
    /**
     * Set in onAttach to the host activity and not cleared anywhere in this class, which the
     * non-null assertion in onItemSelected relies on.
     */
    var showPlayerDialogEventListener: OnShowPlayerDialogEventListener?=null
    /**
     * Holds the latest home-data request so onDestroyView can cancel it; each call to
     * callServerData overwrites it.
     */
    private var serverCall: Call<ServerResponse>? = null
    /**
     * Matches the permission result in onRequestPermissionsResult; results with any other code go
     * to the superclass.
     */
    private val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124
    private val TAG= "admob"
    companion object {
        fun newInstance() = HomeFragment()
    }

    /**
     * The cast fails at attach time with a message naming the activity, rather than later when a
     * sound is tapped.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        showPlayerDialogEventListener = try {
            activity as OnShowPlayerDialogEventListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement OnShowPlayerDialogEventListener")
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home, container, false)
        rootView.findViewById<TextView>(R.id.toolbar_title).text=getString(R.string.app_name)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lays the grid out two items per row; the adapter gets this fragment as its listener, so
        // item taps arrive in onItemSelected.
        val manager = GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.recycler_top_week).layoutManager = manager
        soundItemAdapter = SoundItemAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.recycler_top_week).adapter = soundItemAdapter
        // Decides whether the content sections or the offline alert are visible, and starts the
        // network request when online.
        checkInternetConnection()

        // The card and its button lead to the same gated navigation, so a tap on either counts
        // once toward the shared ad counter.
        requireView().findViewById<RelativeLayout>(R.id.layout_sound_fx).setOnClickListener {
            showAdsOpenExploerFragment()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_explorer_sound).setOnClickListener {
            showAdsOpenExploerFragment()
        }
        // The sound pad path needs storage access, so both of its controls go through
        // checkPermission before reaching the ad gate.
        requireView().findViewById<RelativeLayout>(R.id.layout_sound_pad).setOnClickListener {
            checkPermission()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_play_sound_pad).setOnClickListener {
            checkPermission()
        }
    }
    /**
     * An ad is considered only when adsCount equals adsShow. For example, with adsShow 3 and
     * adsCount at 1, the first tap navigates and raises the count to 2, the second raises it to 3,
     * and the third tries to show an ad and resets the count to 1.
     */
    private fun showAdsOpenSoundBardFragment() {
        if(adsCount == adsShow){

            // When an ad is ready, navigation moves into the callbacks below, so the pad opens
            // only after the ad is dismissed or fails to show.
            if (MainActivity.mInterstitialAd != null) {
                adsCount =1
                MainActivity.mInterstitialAd!!.show(requireActivity())
                MainActivity.mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d(TAG, "The ad was dismissed.")
                        loadInterstitial()
                        openFragmentPlaySoundPad()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when fullscreen content failed to show.
                        Log.d(TAG, "The ad failed to show.")
                        loadInterstitial()
                        openFragmentPlaySoundPad()
                    }

                    // Clearing the shared reference means the next threshold hit finds no ad
                    // unless loadInterstitial has stored a new one by then.
                    override fun onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        MainActivity.mInterstitialAd = null
                        Log.d(TAG, "The ad was shown.")
                    }
                }
            } else {
                // With no ad loaded, the counter still resets, so a full cycle of taps passes
                // before the next attempt.
                Log.d(TAG, "The interstitial ad wasn't ready yet.")
                adsCount =1
                openFragmentPlaySoundPad()
            }
        }else{
            // Below the threshold, the tap is only counted and the user navigates at once.
            adsCount += 1
            openFragmentPlaySoundPad()
        }


    }
    /**
     * Same gate as showAdsOpenSoundBardFragment, but it opens the explorer; both read and write
     * the same adsCount, so taps on either path advance one shared cycle.
     */
    private fun showAdsOpenExploerFragment() {
        if(adsCount == adsShow){

            if (MainActivity.mInterstitialAd != null) {
                adsCount =1
                MainActivity.mInterstitialAd!!.show(requireActivity())
                MainActivity.mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d(TAG, "The ad was dismissed.")
                        loadInterstitial()
                        openFragmentExplorerSound()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when fullscreen content failed to show.
                        Log.d(TAG, "The ad failed to show.")
                        loadInterstitial()
                        openFragmentExplorerSound()
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        MainActivity.mInterstitialAd = null
                        Log.d(TAG, "The ad was shown.")
                    }
                }
            } else {
                Log.d(TAG, "The interstitial ad wasn't ready yet.")
                adsCount =1
                openFragmentExplorerSound()
            }
        }else{
            adsCount += 1
            openFragmentExplorerSound()
        }
    }
    /**
     * Runs after every dismissed or failed ad, and the result arrives asynchronously in
     * MainActivity.mInterstitialAd, where both gates look for it.
     */
    private  fun loadInterstitial() {
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(requireActivity(), getString(R.string.admob_interstitial_id), adRequest, object : InterstitialAdLoadCallback(){
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                MainActivity.mInterstitialAd = interstitialAd
                Log.i(TAG, "onAdLoaded")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.i(TAG, loadAdError.message)
                // After a failed load no ad is held, so the gate falls back to immediate
                // navigation the next time the threshold is reached.
                MainActivity.mInterstitialAd = null
            }
        })
    }

    /**
     * permissionsList gathers every storage permission not yet granted, while permissionsNeeded
     * gets a display name only where addPermission returned false. Nothing missing leads straight
     * to the ad gate. Missing permissions with at least one name lead to the custom dialog.
     * Missing permissions with no names lead straight to the system request.
     */
    private fun checkPermission(){
        val permissionsNeeded: MutableList<String> = ArrayList()
        val permissionsList: MutableList<String> = ArrayList()
        // Example: if neither permission is granted and no rationale is due for either, both lists
        // get two entries and the dialog is shown.
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add(getString(R.string.permission_writeexternal))
        if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add(getString(R.string.permission_readexternal))
        // Below Android M, addPermission adds nothing, so both lists stay empty and control falls
        // through to the ad gate.
        if (permissionsList.size > 0) {
            if (permissionsNeeded.size > 0) {
                // The dialog explains the need before the system prompt; its right button starts
                // the request and its left button dismisses without asking.
                val permission_dialog = Dialog(requireContext())
                permission_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                permission_dialog.setContentView(R.layout.dialog_permission)
                permission_dialog.setCancelable(true)
                permission_dialog.window!!
                    .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                (permission_dialog.findViewById<View>(R.id.image_permission) as ImageView).setImageResource(
                    R.drawable.permission_storge
                )
                (permission_dialog.findViewById<View>(R.id.message) as TextView).text = getString(R.string.app_need_permission)
                (permission_dialog.findViewById<View>(R.id.button_left) as Button).text = getString(R.string.cancel)
                (permission_dialog.findViewById<View>(R.id.button_left) as Button).setOnClickListener { permission_dialog.dismiss() }
                (permission_dialog.findViewById<View>(R.id.button_right) as Button).text =
                    getString(R.string.go_progress)
                (permission_dialog.findViewById<View>(R.id.button_right) as Button).setOnClickListener {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(

                            permissionsList.toTypedArray(),
                            REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
                        )
                    }

                    permission_dialog.dismiss()
                }
                // These calls override the earlier setCancelable(true), so only the two buttons
                // close the dialog.
                permission_dialog.setCanceledOnTouchOutside(false)
                permission_dialog.setCancelable(false)
                permission_dialog.show()
                return
            }
            // Reached when permissions are missing but a rationale is due for each, since
            // addPermission returns true in that case and adds no name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                    permissionsList.toTypedArray(),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
                )
            }

            // On this path navigation waits for onRequestPermissionsResult rather than happening
            // here.
            return
        }
        showAdsOpenSoundBardFragment()
    }

    /**
     * Adds the permission to the list when it is not granted, and returns false only when
     * shouldShowRequestPermissionRationale is also false. Granted permissions, permissions with a
     * rationale due and devices below M all return true. The rationale flag is false both before
     * the first request and after the user has chosen not to be asked again.
     */
    private fun addPermission(permissionsList: MutableList<String>, permission: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requireContext().checkSelfPermission((permission)) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                permissionsList.add(permission)
                if (!shouldShowRequestPermissionRationale(permission))
                    return false
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS -> {
                // Both entries start at 0, which equals PackageManager.PERMISSION_GRANTED. A
                // storage permission absent from the returned arrays therefore counts as granted,
                // and the non-null checks below always hold for these two keys. Empty arrays mean
                // the request was interrupted, and count as refused.
                val perms: MutableMap<String, Int?> = HashMap()
                perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] = PackageManager.PERMISSION_GRANTED
                perms[Manifest.permission.READ_EXTERNAL_STORAGE] = PackageManager.PERMISSION_GRANTED
                // Pairs each returned permission with the result at the same index, overwriting
                // the defaults set above.
                for (i in permissions.indices)
                    perms[permissions[i]] = grantResults[i]

                // Check for WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE
                if (grantResults.isNotEmpty() && perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] != null && perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED && perms[Manifest.permission.READ_EXTERNAL_STORAGE] != null && perms[Manifest.permission.READ_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED) {
                    // A grant goes through the same ad gate as the direct path in checkPermission;
                    // any refusal only shows a toast and the user stays on this screen.
                    showAdsOpenSoundBardFragment()
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.permission_notallowed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Adding instead of replacing keeps this fragment beneath the new one, and the back-stack
     * entry lets Back pop the pad and return here.
     */
    private fun openFragmentPlaySoundPad() {
        val frg: Fragment = PlaySoundPadFragment()
        val ft = requireActivity().supportFragmentManager.beginTransaction()
        ft.add(R.id.fragment_view, frg, "PlaySoundPadFragment").addToBackStack("PlaySoundPadFragment").commit()
    }
    /**
     * Same add-and-back-stack pattern as openFragmentPlaySoundPad, under the explorer tag.
     */
    private fun openFragmentExplorerSound() {
        val frg: Fragment = ExplorerFragment()
        val ft = requireActivity().supportFragmentManager.beginTransaction()
        ft.add(R.id.fragment_view, frg, "ExplorerFragment").addToBackStack("ExplorerFragment").commit()
    }
    /**
     * When online, the alert is hidden, the content is shown, and the shimmer keeps running until
     * a callServerData callback stops it. When offline, the alert offers a retry that re-runs this
     * check, and the content and shimmer are hidden.
     */
    private fun checkInternetConnection(){
        if (isConnect(requireContext())) {
            requireView().findViewById<View>(R.id.information_alert).visibility=View.GONE
            requireView().findViewById<RelativeLayout>(R.id.layout_sound_fx).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_topweek).visibility = View.VISIBLE
            callServerData()
        } else {
            requireView().findViewById<View>(R.id.information_alert).visibility = View.VISIBLE

            setAlertLayout(R.drawable.bg_network, R.drawable.ic_internet_error,getString(R.string.not_found_internet),getString(R.string.net_open_info),getString(R.string.try_again))
            // This listener is set again on each offline pass, replacing any retry action that
            // showServerError installed earlier.
            requireView().findViewById<View>(R.id.information_alert).findViewById<AppCompatButton>(R.id.btn_action_on_alert).setOnClickListener {
                checkInternetConnection()
            }
            requireView().findViewById<RelativeLayout>(R.id.layout_sound_fx).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_topweek).visibility = View.GONE
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmerAnimation()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE

        }
    }

    private fun callServerData(){
                // A fresh Retrofit instance and service are built on every call, using MAINCONFIG
                // as the base URL and Gson to decode JSON into ServerResponse.
                val retrofit = Retrofit.Builder().baseUrl(MAINCONFIG).addConverterFactory(
                    GsonConverterFactory.create()
                ).build()
                val iService =
                    retrofit.create(IServiceAPI::class.java)
                val callRequest = iService.getHomeData("home")
                // Stored before enqueueing so a request still in flight can be cancelled when the
                // view is destroyed.
                serverCall = callRequest
                callRequest.enqueue(object : Callback<ServerResponse> {
                    override fun onResponse(
                        call: Call<ServerResponse>,
                        response: Response<ServerResponse>
                    ) {
                        Log.d("JsonServer", "json response code: " + response.code())
                        // Content appears only for status 200 with both topdownload and catalog
                        // non-empty; any other status, or either list empty, shows the server
                        // alert.
                        if (response.code() == 200) {
                            val serverResponse: ServerResponse = response.body()!!
                            Log.d(
                                "JsonServer",
                                "json response ok: " + serverResponse.response!!.topdownload.size
                            )
                            if (serverResponse.response!!.topdownload.size > 0) {
                                if (serverResponse.response!!.catalog.size > 0) {
                                    requireView().findViewById<View>(R.id.information_alert).visibility = View.GONE
                                    requireView().findViewById<LinearLayout>(R.id.layout_topweek).visibility = View.VISIBLE
                                    requireView().findViewById<RelativeLayout>(R.id.layout_sound_fx).visibility = View.VISIBLE
                                    soundItemAdapter.setListItems(serverResponse.response!!.topdownload)
                                    // Cleared before refilling, so a retry replaces the catalog
                                    // instead of appending duplicates.
                                    catalogList.clear()
                                    for (catalog in serverResponse.response!!.catalog) {
                                        catalogList.add(catalog)
                                    }
                                } else {
                                    showServerError()
                                }
                            } else {
                                showServerError()
                            }
                        } else {
                            showServerError()
                        }
                        // Runs after every branch, so the loading shimmer ends whether data or the
                        // error alert is shown.
                        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmerAnimation()
                        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
                    }

                    override fun onFailure(call: Call<ServerResponse>, t: Throwable) {
                        // Cancelled in onDestroyView: the fragment has no view to show it on.
                        if (call.isCanceled) return
                        // Network and decoding failures end in the same server alert as non-200
                        // responses.
                        Log.d("JsonServer", "json response error : " + t.message)
                        showServerError()
                        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmerAnimation()
                        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
                    }
                })
        }


    /**
     * Hides the content and shows the alert with server-error text. Its retry calls callServerData
     * directly, without the connectivity check, and because the shimmer is already hidden by then,
     * a retry shows no loading animation.
     */
    private fun showServerError(){
        requireView().findViewById<LinearLayout>(R.id.layout_topweek).visibility =View.GONE
        requireView().findViewById<RelativeLayout>(R.id.layout_sound_fx).visibility = View.GONE
        requireView().findViewById<View>(R.id.information_alert).visibility = View.VISIBLE
        setAlertLayout(R.drawable.bg_information,R.drawable.ic_server_error, getString(R.string.some_error), getString(
            R.string.some_error_message
        ),getString(R.string.try_again))
        requireView().findViewById<View>(R.id.information_alert).findViewById<AppCompatButton>(R.id.btn_action_on_alert).setOnClickListener {
            callServerData()
        }
    }

    /**
     * Fills the shared alert view's background, icon, title, message and button label; callers
     * attach the button's click action themselves.
     */
    private fun setAlertLayout(backIMG:Int, icon:Int, title:String, message:String, btn_text:String){
        requireView().findViewById<View>(R.id.information_alert).findViewById<ImageView>(R.id.image_background).setImageResource(backIMG)
        requireView().findViewById<View>(R.id.information_alert).findViewById<ImageView>(R.id.image_icon).setImageResource(icon)
        requireView().findViewById<View>(R.id.information_alert).findViewById<TextView>(R.id.tv_title).text = title
        requireView().findViewById<View>(R.id.information_alert).findViewById<TextView>(R.id.tv_message).text = message
        requireView().findViewById<View>(R.id.information_alert).findViewById<AppCompatButton>(R.id.btn_action_on_alert).text = btn_text
    }

    /**
     * The shimmer animates while the fragment is resumed; the network callbacks and the offline
     * path stop and hide it once loading ends.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).startShimmerAnimation()
    }

    override fun onPause() {
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmerAnimation()
        super.onPause()
    }
    override fun onDestroyView() {
        // Cancelling here keeps the response code path, with its requireView() calls, from running
        // after the view is gone; the cancelled call reaches onFailure, which returns early.
        serverCall?.cancel()
        super.onDestroyView()
    }
    /**
     * SoundItemAdapter calls this when a grid item is chosen, and it forwards the sound to the
     * host activity's player dialog.
     */
    override fun onItemSelected(data: SoundItem){
      showPlayerDialogEventListener!!.showPlayerDialog(data)
    }

}
